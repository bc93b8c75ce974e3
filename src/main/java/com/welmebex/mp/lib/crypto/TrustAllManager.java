/*
 * Checks certificate chains by passing them to the platform's default X509 trust manager, which
 * each instance looks up once. TrustAllSocketFactory builds one of these and installs it in its
 * TLS context, so every socket that factory creates is checked this way. If no default manager is
 * found, both checks reject the chain and no accepted issuers are reported.
 */
package com.welmebex.mp.lib.crypto;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 证书校验逻辑，交由系统默认的证书校验器处理
 */
final class TrustAllManager implements X509TrustManager {
	
	final TrustAllSocketFactory outer;

	private final X509TrustManager defaultManager = findDefaultManager();

	TrustAllManager(TrustAllSocketFactory anOuter) {
        super();
        outer = anOuter;
    }

	// 取系统默认的X509证书校验器
	private static X509TrustManager findDefaultManager() {
		try {
			// Initializing the factory with a null KeyStore loads the platform's default trust
			// store. The first X509 manager it offers is used, and a lookup failure is only
			// printed, giving null.
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// With no default manager the check rejects the chain.
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkClientTrusted(chain, authType);
    }

	@Override
	public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (defaultManager == null) {
			throw new CertificateException("No default trust manager");
		}
		defaultManager.checkServerTrusted(chain, authType);
    }

	@Override
	public final X509Certificate[] getAcceptedIssuers() {
        return defaultManager != null ? defaultManager.getAcceptedIssuers() : new X509Certificate[0];
    }
}
