package com.c.a.http.ssl;

import com.misator.logging.Logger;
import com.c.a.http.StringEncoder;

import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ssl.AbstractVerifier;

/**
 * Accepts a host only when its name equals one decoded entry of allowedHosts and the certificate
 * names it.
 */
final class HostnameListVerifier extends AbstractVerifier {

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Data.
	////////////////////////////////////////////////////////////////////////////////////////////////

	private final List allowedHosts;

	////////////////////////////////////////////////////////////////////////////////////////////////
	// Methods.
	////////////////////////////////////////////////////////////////////////////////////////////////

	HostnameListVerifier(List allowedHosts) {
		this.allowedHosts = allowedHosts;
	}

	@Override
	public final void verify(String athost, String[] cns, String[] subjectAlts) throws SSLException {

		boolean authorized = false;
		try {
			for (Iterator allowedHostIterator = allowedHosts.iterator(); allowedHostIterator.hasNext();) {
				String current = (String)allowedHostIterator.next();
				// Entries are kept encoded and decoded on each check. The match is exact and
				// case-sensitive, with no wildcards.
				if (athost.equals(StringEncoder.decode(current))) {
					// Ok, the certificate belongs to the host we wish to communicate with.
					authorized = true;
					break;
				}
			}
			if (!authorized) {
				throw new SSLException("Hostname not authorized: '" + athost + "'");
			}
			// The certificate must be issued for that host too.
			verify(athost, cns, subjectAlts, true);

		} catch (Exception ex) {
			// Every failure, including a null list, becomes SSLException, so the connection is
			// refused.
			Logger.errorWithThrowable(SslSocketFactory.TAG, "verifyHostname(...) KO: " + ex, ex);
			throw new SSLException("verifyHostname(...) KO: " + ex, ex);
		}
	}
}
