/*
 * Apache DefaultHttpClient whose connections use plain sockets for http on port 80 and an
 * SslSocketFactory for https on port 443. The SSL factory is built from the key store, trust
 * store, passwords and allowed host list that HttpUtils.configure keeps in static fields, so
 * configure must run before the first HTTPS client is set up. Loaded stores are cached in those
 * same static fields and shared by every later instance.
 */
package com.c.a.http;

import android.content.Context;

import com.misator.logging.Logger;
import com.c.a.http.ssl.SslSocketFactory;
import org.apache.commons.lang.StringUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;

final class TrustedHttpClient extends DefaultHttpClient {

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data.
	////////////////////////////////////////////////////////////////////////////////////////////////

	private final Context context;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods.
	////////////////////////////////////////////////////////////////////////////////////////////////

	TrustedHttpClient(Context context) {
		// Passed to SslSocketFactory.loadKeyStore when the key and trust stores are first loaded.
		this.context = context;
	}

	@Override
	protected final ClientConnectionManager createClientConnectionManager() {

		// SingleClientConnManager handles one connection at a time; HttpUtils builds a new client
		// for each post.
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", createSslSocketFactory(), 443));
		return new SingleClientConnManager(getParams(), schemeRegistry);
	}

	private SocketFactory createSslSocketFactory() {

		// This check sits outside the try, so a missing or empty trust store setting surfaces as
		// IllegalStateException rather than the wrapped RuntimeException below; the key store
		// settings are not checked here.
		if (StringUtils.isEmpty(HttpUtils.trustStoreAsset) || StringUtils.isEmpty(HttpUtils.trustStorePassword)) {
			throw new IllegalStateException("newSslSocketFactory() KO: trustStore is undefined !");
		}
		try {
			// A store is loaded only while its static field is null, and configure never clears
			// these fields, so a later configure call with other assets keeps the stores already
			// loaded.
			if (HttpUtils.keyStore == null) {
				HttpUtils.keyStore = SslSocketFactory.loadKeyStore(context, HttpUtils.keyStoreAsset,
						HttpUtils.keyStorePassword);
			}
			if (HttpUtils.trustStore == null) {
				HttpUtils.trustStore = SslSocketFactory.loadKeyStore(context, HttpUtils.trustStoreAsset,
						HttpUtils.trustStorePassword);
			}
			// The factory receives the decoded key store password, while loadKeyStore above
			// receives the stored value as is.
			return new SslSocketFactory(HttpUtils.keyStore, StringEncoder
					.decode(HttpUtils.keyStorePassword), HttpUtils.trustStore, HttpUtils.allowedHosts);

		} catch (Exception ex) {
			// Any load or construction failure is logged and rethrown unchecked, with the cause
			// attached.
			Logger.errorWithThrowable(HttpUtils.TAG, "newSslSocketFactory() KO: " + ex, ex);
			throw new RuntimeException("newSslSocketFactory() KO: " + ex, ex);
		}
	}
}
