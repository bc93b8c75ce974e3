/*
 * Signs a string with the private key of a PKCS#12 keystore and returns the signature as lowercase
 * hex. sign loads the store with storePass and takes the last alias the store enumerates. The
 * first certificate of that alias's chain only picks the signature algorithm by name; the key
 * under the same alias, unlocked with keyPass, then signs the input's UTF-8 bytes. If that alias
 * has no certificate chain, nothing is signed and null is returned.
 */
package com.welmebex.mp.lib.crypto;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;

/** 
* @ClassName: KeystoreSigner.java 
* @Description: 签名实现类
* 
*/
public final class KeystoreSigner {

	private static final char lowerHexChars[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	private static final char upperHexChars[] = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

	/**
	 * 签名逻辑
	 * @param input
	 * @return
	 * @throws IOException
	 * @throws InvalidKeyException 
	 * @throws KeyStoreException 
	 * @throws NoSuchAlgorithmException 
	 * @throws SignatureException 
	 * @throws UnrecoverableKeyException 
	 * @throws CertificateException 
	 */
	public static String sign(String input, InputStream keyStoreStream, 
			String storeAlias, String storePass, String keyPass) throws IOException, InvalidKeyException, KeyStoreException,
			NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {
		String result = null;
		// 获得证书中的公钥，公钥相关信息
		Certificate cert = null;
		String alias = "";
		
		// 加载KeyStore
		KeyStore keyStore = loadKeyStore(keyStoreStream, storePass);
		
		// 获取密钥库中最后一个成员alias
		alias = lastAlias(keyStore);
		
		// getCertificateChain returns null for an alias that is not a key entry or has no chain;
		// the resulting null cert skips signing.
		Certificate[] chain = keyStore.getCertificateChain(alias);
		if (chain != null && chain.length > 0) {
			cert = chain[0];
			chain[0].getPublicKey();
		}else {
			cert = null;
		}
		keyStore.getCertificate(storeAlias);
		
		X509Certificate x509 = (X509Certificate) cert;
		if (x509 != null) {
			// The algorithm comes from the certificate, e.g. a certificate whose signature
			// algorithm is SHA256withRSA gives a SHA256withRSA signer.
			Signature sig = Signature.getInstance(x509.getSigAlgName());
			//先尝试上层有没有加载过密钥库，没有则加载
			if (keyStore == null)
				keyStore = loadKeyStore(keyStoreStream, storePass);
			//获取密钥库中最后一个成员alias
			alias = lastAlias(keyStore);
			sig.initSign((PrivateKey) keyStore.getKey(alias, keyPass.toCharArray()));
			sig.update(input.getBytes("UTF-8"));
			new org.apache.commons.codec.binary.Base64();
			byte[] signed = sig.sign();
			
			// Each byte becomes two hex digits, so a 256-byte signature from a 2048-bit key
			// becomes 512 characters.
			result = new String(toHexChars(signed, lowerHexChars));
			
		}
		return result;
	}
	
	/**
	 * 获取证书别名
	 * @param keyStore
	 * @return
	 */
	private static String lastAlias(KeyStore keyStore) {
		Enumeration<String> aliases = null;
		String alias = "";
		try {
			aliases = keyStore.aliases();
			while (aliases.hasMoreElements()) {
				alias = aliases.nextElement();
			}
		} catch (KeyStoreException e) {
			e.printStackTrace();
		}
		
		return alias;
	}
	
	/**
	 * 从私钥InputStream中读取KeyStore
	 * @param keyStoreStream
	 * @param storePass
	 * @return
	 * @throws IOException
	 * @throws KeyStoreException
	 * @throws NoSuchAlgorithmException
	 * @throws CertificateException
	 */
	private static KeyStore loadKeyStore(InputStream keyStoreStream, String storePass) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
		// storePass must be non-null because its characters are taken; a wrong password makes load
		// throw.
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		keyStore.load(keyStoreStream, storePass.toCharArray());
		return keyStore;
	}
	
	private static char[] toHexChars(byte src[], char table[]) {
		int index = 0;
		int len = src.length;
		char dest[] = new char[len << 1];
		for (int i = 0; i < len; i++) {
			// Masking with 0xf0 before the unsigned shift keeps negative bytes in range: byte 0xC3
			// gives index 12 then 3, i.e. "c3" with the lowercase table.
			dest[index++] = table[(src[i] & 0xf0) >>> 4];
			dest[index++] = table[src[i] & 0xf];
		}
		return dest;
	}
	

	
}
