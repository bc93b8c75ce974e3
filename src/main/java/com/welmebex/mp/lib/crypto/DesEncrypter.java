/*
 * Encrypts text with DES in CBC mode with PKCS5 padding and returns the ciphertext as a lowercase
 * hex string, using one key string as both the DES key and the IV.
 */
package com.welmebex.mp.lib.crypto;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DesEncrypter
{
  private static Random random = new Random();
  private static Base64 base64Encoder = new Base64();
  private static Hex hexEncoder = new Hex();

  /**
   * 对字符使用DES加密，key同时作为密钥和IV
   */
  public static String encryptDes(String key, String plainText)
  {
	  // The key's bytes in the platform default charset feed both DESKeySpec, which needs at least
	  // 8 bytes, and IvParameterSpec, which DES/CBC needs to be exactly 8 bytes, so in practice
	  // the key must be 8 bytes long or the catch below is reached.
	  byte keyBytes[] = key.getBytes();
	  String encr = "";
	 
	  try
      {
	    //KeySpec指定所使用的具体转移规则
	    DESKeySpec deskeyspec = new DESKeySpec(keyBytes);
	    //KeyFactory可以是发布Key和Keyspec间的转换
	    SecretKeyFactory secretkeyfactory = SecretKeyFactory.getInstance("DES");
	    //通过调用KeyFactory的generateSecret() 方法，把DESKeySpec转换成私钥，SecretKey是一个接口，继承了Key接口
	    SecretKey secretkey = secretkeyfactory.generateSecret(deskeyspec);
	   
	    IvParameterSpec iv = new IvParameterSpec(keyBytes);
	    ///得到一个加密算法的实例，返回一个实现了指定算法的密码器
	    Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
	    //初始化这个Cipher
	    cipher.init(Cipher.ENCRYPT_MODE, secretkey, iv);
	    //加密数据，返回一个新的字节数组
        byte encryptedBytes[] = cipher.doFinal(plainText.getBytes());
        // PKCS5 padding adds 1 to 8 bytes, so 5 plaintext bytes become 8 ciphertext bytes and 16
        // hex characters, and 8 plaintext bytes become 16 ciphertext bytes and 32 hex characters.
        encr = new String(hexEncoder.encode(encryptedBytes));
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
      // Any exception leaves encr as the empty string, and that is what the caller gets back.
      return encr;
  }

}
