/*
 * Builds an Apache HTTP client socket factory for HTTPS: its TLS context presents client keys from
 * one key store, checks servers through a DelegatingTrustManager over a trust store, and checks
 * host names with HostnameListVerifier against the allowed list. loadKeyStore reads either store
 * from an APK asset, so a caller loads the stores first and then hands them to the constructor.
 */
package com.c.a.http.ssl;

import android.content.Context;

import com.c.a.http.StringEncoder;

import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * HTTPS socket factory presenting the key store, trusting the trust store through
 * {@link DelegatingTrustManager}, and accepting only the hosts of the allowed list.
 */
public final class SslSocketFactory extends SSLSocketFactory {

	/** TAG. */
	static final String TAG = SslSocketFactory.class.getSimpleName();

	public SslSocketFactory(KeyStore keyStore, String keyStorePassword, KeyStore trustStore, List allowedHosts)
			throws Exception {

		// createContext is static because it runs as an argument to super, before this object
		// exists.
		super(createContext(keyStore, keyStorePassword, trustStore), new HostnameListVerifier(allowedHosts));
	}

	private static SSLContext createContext(KeyStore keyStore, String keyStorePassword, KeyStore trustStore)
			throws Exception {

		KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		// A null password reaches init as a null char array instead of failing on toCharArray.
		keyManagerFactory.init(keyStore, keyStorePassword == null ? null : keyStorePassword.toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		// Null for the SecureRandom lets the provider use its default source of randomness.
		context.init(keyManagerFactory.getKeyManagers(), new TrustManager[] {new DelegatingTrustManager(trustStore)},
				null);
		return context;
	}

	/**
	 * Loads a key store from the application's assets, or returns null when no asset is named.
	 */
	public static KeyStore loadKeyStore(Context context, String asset, String password) throws Exception {

		if (asset == null) {
			return null;
		}
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		InputStream in = context.getAssets().open(asset);
		try {
			// The password must not be null here: decode returns it unchanged, and toCharArray on
			// null throws NullPointerException.
			keyStore.load(in, StringEncoder.decode(password).toCharArray());
		} finally {
			// The finally block closes the asset stream even when load throws, for instance on a
			// wrong password.
			in.close();
		}
		return keyStore;
	}
}
