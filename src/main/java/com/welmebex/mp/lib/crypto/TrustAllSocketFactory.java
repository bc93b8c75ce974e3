/*
 * Supplies TLS sockets to Apache HttpClient. The superclass gets the given truststore, but both
 * createSocket overrides take their sockets from a private TLS SSLContext whose only trust manager
 * is TrustAllManager. Key managers and the random source are passed as null, which leaves them to
 * the installed provider's defaults.
 */
package com.welmebex.mp.lib.crypto;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * 自定义安全加密通信
 */
public final class TrustAllSocketFactory extends SSLSocketFactory {
	
	/**
	 * Field initializers run after super(truststore) returns, so this context exists before the
	 * constructor body initializes it. A getInstance failure surfaces as the declared
	 * NoSuchAlgorithmException.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustAllSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
            KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        TrustAllManager trustAllManager = new TrustAllManager(this);
        sslContext.init(null, new TrustManager[]{trustAllManager}, null);   // 用该证书校验器初始化SSLContext，后续Socket均由其工厂建立
    }

	/** 产生SSLSocket */
	@Override
    public final Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
	
	@Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }
}
