/*
 * Verifies a hex-encoded RSA signature. compareSignature decrypts it with an embedded public key
 * through PKCS#1 v1.5, then compares the recovered text, ignoring case, with the lowercase hex MD5
 * of the original text's platform-default bytes; like String.compareToIgnoreCase, it returns 0 on
 * a match. One static instance holds the cipher, which is re-initialized on each decryption.
 */
package com.welmebex.mp.lib.crypto;

import java.math.BigInteger;

import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.digests.MD5Digest;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.util.encoders.Hex;

/**
 * @ClassName: RsaVerifier.java 
 * @Description: 通讯验签
 */
public final class RsaVerifier {

	AsymmetricBlockCipher cipher = new RSAEngine();
	
	static RsaVerifier instance = new RsaVerifier();
	
	public RsaVerifier() {
		// Wraps the raw RSA engine so that decryption also strips the PKCS#1 padding.
		cipher = new PKCS1Encoding(cipher);
	}
	
	//验签逻辑
	public static int compareSignature(String sign,String originSign){
		//验签逻辑
		byte[] codes=Hex.decode(sign); //解码
		byte[] result = instance.decryptWithKey("b831414e0b4613922bd35b4b36802bc1e1e81c95a27c958f5382003df646154ca92fc1ce02c3be047a45e9b02a9089b4b90278237c965192a0fcc86bb49bc82ae6fdc2de709006b86c7676efdf597626fad633a4f7dc48c445d37eb55fcb3b1abb95baaa826d5390e15fd14ed403fa2d0cb841c650609524ec555e3bc56ca957", "010001", codes);
		// On decryption failure result is empty, so "" is compared with the 32-character digest,
		// giving -32, never 0.
		String origText = new String(result);
		
		byte[] originSignBs = originSign.getBytes(); // 平台默认编码
		Digest digest = new MD5Digest();
		digest.update(originSignBs, 0, originSignBs.length);
		
		byte[] digOut = new byte[16];
		digest.doFinal(digOut, 0);
		byte[] encodeDigOut = Hex.encode(digOut);
		
		return origText.compareToIgnoreCase(new String(encodeDigOut));
	}
	
	private byte[] decryptWithKey(String hexModules,String hexExpON,byte[] code)
	  {
	    byte[] rsa_decrypt = new byte[0];

	    RSAKeyParameters key = new RSAKeyParameters(false, new 
	      BigInteger(hexModules, 16), new 
	      BigInteger(hexExpON, 16));
	    cipher.init(false, key);

	    try
	    {
	      rsa_decrypt = cipher.processBlock(code, 0, code.length);
	    } catch (Exception ex) {
	      ex.printStackTrace();
	    }
	    return rsa_decrypt;
	  }
	
	
}
