/*
 * Encrypts a string with the RSA public key of an X.509 certificate stream and returns the
 * ciphertext as hex text. The static encrypt creates one shared instance on first use, stores the
 * given streams in a fresh map under key 2 of keyParams, and calls encryptString, which gets the
 * key from loadPublicKey and encrypts it through rsaEncrypt. loadPublicKey parses the certificate
 * and caches the key in that map, but each encrypt call replaces the map, so every call parses its
 * own stream. Any failure inside encryptString is printed and yields null.
 */
package com.welmebex.mp.lib.crypto;

import java.io.DataInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Hashtable;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.commons.codec.binary.Hex;
import org.bouncycastle.crypto.engines.RSAEngine;

/** 
 * @ClassName: CertEncryptor.java 
 * @Description: 本地加密模块
 */
public final class CertEncryptor {

	/** 证书文件列表 */
	private Map keyParams;
	
	//加密逻辑引擎
	Hex hexEncoder;
	
	private static CertEncryptor instance = null;
	
	/**
	 * Only reached from encrypt while no instance exists, so later calls reuse the same hex
	 * encoder and key table.
	 */
	private CertEncryptor() {
		hexEncoder = new Hex();
		rsaEngine = new RSAEngine();
		keyParams = new Hashtable();
	}
	
	public static String encrypt(DataInputStream publicKeyFile, DataInputStream privateKeyFileDin, String plainText) {
		//初始化
		if (instance == null) {
			System.out.println("new Instance...");
			instance = new CertEncryptor();
		}
		//加载交易公钥
		Map keyFile = new Hashtable();
		keyFile.put("PublicKeyFile", publicKeyFile);
		keyFile.put("PrivateKeyFile", privateKeyFileDin);
		// Key 2 is the slot loadPublicKey reads; putting a new map there on each call drops any
		// PublicKey cached by an earlier call.
		instance.keyParams.put(2, keyFile);
		//公钥加密
		String eData = instance.encryptString(plainText);
		System.out.println("公钥加密密文："+eData);
		return eData;
	}

	RSAEngine rsaEngine;
	

	
	/**
	 * 使用公钥(不带签名)加密字符串
	 * @param oldData
	 * @return
	 */
	private String encryptString(String oldData)
	{
		String resultData = null;
		PublicKey publicKey = null;
		try
		{
			publicKey = loadPublicKey();
			System.out.println(publicKey.toString());
			// Plaintext is encoded as GBK; PKCS#1 v1.5 padding caps input at the key length minus
			// 11 bytes, e.g. 117 bytes for a 1024-bit key, and longer input makes doFinal throw,
			// which the catch turns into null.
			byte[] enc = rsaEncrypt(oldData.getBytes("GBK"), publicKey);
			resultData = new String(hexEncoder.encode(enc));
		}
		catch (Exception e)
		{
			resultData = null;
			System.out.println("公钥加密异常");
			e.printStackTrace();
		}
		return resultData;
	}
	
	// 使用RSA/ECB/PKCS1Padding加密
    private synchronized static byte[] rsaEncrypt(byte[] plainText_, PublicKey key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException 
    {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");// 封装rsa加密解密算法
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(plainText_);
    }
    
    /**
   	 *使用默认公钥
   	 * @return
   	 */
   	private synchronized PublicKey loadPublicKey() throws CertificateException
   	{
   		PublicKey publicKey = null;
   		Map keyVal = null;
   		if (keyParams.get(2) != null)
   		{
   			keyVal = (Map)keyParams.get(2);
   		}
   		else
   		{
   			Exception e = new Exception("没有找到对应的密钥!");
   		}
   		if (keyVal.get("PublicKey") != null)
   			publicKey = (PublicKey) keyVal.get("PublicKey");
   		else
   		{
   			DataInputStream din = (DataInputStream) keyVal.get("PublicKeyFile");
   			System.out.println("loadCertificate from file...");
			
   	   		CertificateFactory cf = CertificateFactory.getInstance("X.509");
   	   		// Reads the certificate from the stream and consumes it, which is why the extracted
   	   		// key is stored back into the same map below.
   	   		Certificate cert = cf.generateCertificate(din);
   	   		
   	   		publicKey = cert.getPublicKey();
   	   		keyVal.put("PublicKey", publicKey);
   		}
   		return publicKey;
   	}
}
