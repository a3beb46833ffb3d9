/*
 * Trust manager that hands every check to the first trust manager the platform's default
 * TrustManagerFactory builds from a given trust store. Client checks and the accepted issuer list
 * pass straight through. Server checks first reorder a multi-certificate chain in place so each
 * certificate is followed by its issuer, then call the delegate; any failure there is logged and
 * rethrown as CertificateException.
 */
package com.c.a.http.ssl;

import com.misator.logging.Logger;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class DelegatingTrustManager implements X509TrustManager {

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Constants.
	////////////////////////////////////////////////////////////////////////////////////////////////

	/** TAG. */
	private static final String TAG = DelegatingTrustManager.class.getSimpleName();

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data.
	////////////////////////////////////////////////////////////////////////////////////////////////

	private X509TrustManager delegate = null;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods.
	////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * Construct a new {@link DelegatingTrustManager} which delegates to the default trust manager
	 * built from the specified {@link KeyStore}.
	 * 
	 * @param trustStore
	 *            The trust store to use.
	 */
	public DelegatingTrustManager(KeyStore trustStore) throws KeyStoreException,
			NoSuchAlgorithmException {

		TrustManagerFactory trustManagerFactory = TrustManagerFactory
				.getInstance(TrustManagerFactory.getDefaultAlgorithm());

		trustManagerFactory.init(trustStore);

		TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();

		// An empty result fails construction here, so a successfully built instance always has a
		// delegate.
		if (trustManagers.length == 0) {
			throw new NoSuchAlgorithmException("no trust manager found");
		}

		// Assumes the first manager implements X509TrustManager; otherwise the cast throws
		// ClassCastException.
		this.delegate = (X509TrustManager)trustManagers[0];
	}

	/**
	 * Delegate encapsulated instance.
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] cert, String authType)
			throws CertificateException {

		this.delegate.checkClientTrusted(cert, authType);
	}

	/**
	 * Re-order certificates and validate them with the encapsulated instance.
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {

		try {
			// Chains of zero or one certificate go to the delegate unchanged; a null chain throws
			// a NullPointerException that the catch turns into a CertificateException.
			if (chain.length > 1) {
				// Re-order certificates.
				int i = 0;
				// Walks forward, pulling the issuer of chain[i] into slot i+1, and modifies the
				// caller's array in place. Example: for [leaf, root, intermediate], i=0 finds the
				// intermediate at j=2 and swaps it into slot 1, giving [leaf, intermediate, root];
				// i=1 finds the root already at j=2; i=2 has no later entry, so the loop breaks
				// with i=2.
				for (; i < chain.length; i++) {
					boolean found = false;
					// Only later slots are searched, so a self-signed certificate never matches
					// itself, and the last index always ends the loop, which keeps i inside the
					// array.
					for (int j = (i + 1); j < chain.length; j++) {
						if (chain[i].getIssuerDN().equals(chain[j].getSubjectDN())) {
							if (j != (i + 1)) {
								X509Certificate tmp = chain[j];
								chain[j] = chain[i + 1];
								chain[i + 1] = tmp;
							}
							found = true;
							break;
						}
					}
					if (!found) {
						break;
					}
				}
				// Expiry check of the certificate where re-ordering stopped (result is not used).
				X509Certificate cert0 = chain[i];
				Date kk = new Date();
				if (cert0.getSubjectDN().equals(cert0.getIssuerDN())) {
					kk.after(cert0.getNotAfter());
				}
			}
			// The delegate validates the reordered array.
			this.delegate.checkServerTrusted(chain, authType);

		} catch (Exception ex) {
			// Delegate rejections are also caught and rewrapped here, so callers see this message
			// with the delegate's exception as its cause.
			Logger.errorWithThrowable(TAG, "checkServerTrusted() KO: " + ex, ex);
			throw new CertificateException("checkServerTrusted() KO: " + ex, ex);
		}
	}

	/**
	 * Delegate encapsulated instance.
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {

		// Returns the issuers accepted by the wrapped platform trust manager.
		return this.delegate.getAcceptedIssuers();
	}
}
