/*
 * Opens the certificate asset twice as separate streams and passes both, with the plaintext, to
 * CertEncryptor.encrypt, returning its hex ciphertext or null; if an open fails, the trace is
 * printed and any stream not yet opened is passed as null.
 */
package com.welmebex.mp.lib.crypto;

import android.content.Context;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/** 
 * @ClassName: CertLoader.java 
 * @Description: 根据证书文件加载公钥
 */
public final class CertLoader {

	private static String certName = "CardPayeasePublic.der";
	
	public static String encrypt(Context ctx, String plainText) {
		// 获取公钥InputStream
		InputStream mInputStream = null;
		DataInputStream publicKeyFile = null;
		DataInputStream privateKeyFile = null;
		try {
			mInputStream = ctx.getAssets().open(certName);
			publicKeyFile = new DataInputStream(mInputStream);
			mInputStream = ctx.getAssets().open(certName);
			privateKeyFile = new DataInputStream(mInputStream);
		} catch (IOException e) {
			e.printStackTrace();
		}

		//公钥加密
		return CertEncryptor.encrypt(publicKeyFile, privateKeyFile, plainText);
	}
	
	
	
}
