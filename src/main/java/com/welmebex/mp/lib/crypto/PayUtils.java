/*
 * Static helpers for the payment screens: masking of card, ID and name text, option lists for
 * expiry dates, certificate types and genders, digest, encryption and signature wrappers, and a
 * parser for the server's pipe-separated reply. The crypto helpers take keys from PayConfig and
 * delegate to DesEncrypter, Md5Digest, RsaVerifier and CertLoader, so the PayConfig keys must be
 * assigned before those helpers are called.
 */
package com.welmebex.mp.lib.crypto;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.welmebex.mp.lib.config.TextBundle;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 支付相关常用方法
 *
 */
public class PayUtils
{

  private static final String TAG = PayUtils.class.getName().toUpperCase();

  public PayUtils()
  {
  }

  public static String getCurrentDateString()
  {
    // Formats today's date in the default time zone as eight digits, year then month then day,
    // with no separators.
    return (new SimpleDateFormat("yyyyMMdd")).format(new Date());
  }

  public static String encryptWithCert(Context context, String plainText)
  {
    return CertLoader.encrypt(context, plainText);
  }

  /**
   * 使用默认key计算摘要
   */
  public static String encodeWithDefaultKey(String src)
  {
    Md5Digest md5digest = new Md5Digest("");
    byte digestBytes[] = null;
    try
    {
      // PayConfig.encryptKey is the HMAC key; if hmac or digest throws IOException, digestBytes
      // stays null and that null is what toHex receives.
      md5digest.hmac(src, PayConfig.encryptKey);
      digestBytes = md5digest.digest();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return Md5Digest.toHex(digestBytes);
  }

  /**
   * 验证签名
   */
  public static boolean verifySignature(String data, String cipher)
  {
    boolean valid = false;
    try
    {
      // Only a zero result from compareSignature counts as valid; any other value, or any
      // exception, gives false.
      int result = RsaVerifier.compareSignature(cipher, data);
      valid = result == 0;
    }
    catch (Exception e)
    {
      DialogUtils.logDebug(TAG, "验证异常.\n" + e);
    }
    return valid;
  }

  public static String maskCardNumber(String cardNumber)
  {
    if (TextUtils.isEmpty(cardNumber))
    {
      return "";
    }
    String digits = cardNumber.trim().replaceAll(" ", "");
    // Spaces are removed after trimming; four or fewer remaining characters return "", so nothing
    // is shown when there is no prefix to hide.
    if (digits.length() <= 4)
    {
      return "";
    }
    StringBuffer stringbuffer = new StringBuffer();
    // Each hidden digit becomes an asterisk, with a space before every group of four; "6222 0000
    // 1111 2345" has 16 digits, so 12 asterisks give " **** **** ****2345", leading space
    // included.
    for (int i = 0; i < digits.length() - 4; i++)
    {
      if (i % 4 == 0)
      {
        stringbuffer.append(" ");
      }
      stringbuffer.append("*");
    }

    return stringbuffer.toString().concat(digits.substring(digits.length() - 4, digits.length()));
  }

  public static String encodeWithKey(String src, String key)
  {
    Md5Digest md5digest = new Md5Digest("");
    byte digestBytes[] = null;
    try
    {
      md5digest.hmac(src, key);
      digestBytes = md5digest.digest();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    return Md5Digest.toHex(digestBytes);
  }

  public static String[] getExpiryYearsFromCurrent()
  {
    // Works with two-digit years, so a current year ending in 31 gives "31" through "40".
    int currentYear = Calendar.getInstance().get(Calendar.YEAR) % 100;
    String expiryYears[] = new String[10];
    for (int i = 0; i < 10; i++)
    {
      int year = currentYear + i;
      if (year > 10)
      {
        expiryYears[i] = new StringBuilder(String.valueOf(year)).toString();
      }
      else
      {
        expiryYears[i] = "0" + year;
      }
    }
    return expiryYears;
  }

  public static String maskFirstCharacter(String text)
  {
    if (TextUtils.isEmpty(text))
      return "";
    // Removes spaces and swaps only the first remaining character for an asterisk, so " ab cd"
    // becomes "*bcd".
    String trimmed = text.trim().replaceAll(" ", "");
    StringBuffer stringbuffer = new StringBuffer();
    stringbuffer.append("*");
    return stringbuffer.toString().concat(trimmed.substring(1, trimmed.length()));
  }

  public static String[] getNextTenYears()
  {
    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    String nextTenYears[] = new String[10];
    for (int i = 0; i < 10; i++)
    {
      // Four-digit years from the current year onward, so a current year Y gives Y through Y+9.
      nextTenYears[i] = new StringBuilder(String.valueOf(currentYear + i)).toString();
    }
    return nextTenYears;
  }

  public static String maskIdNumber(String idNumber)
  {
    if (!TextUtils.isEmpty(idNumber))
    {
      // Keeps the first six and last four characters with eight asterisks in between, so
      // "123456789012345678" becomes "123456********5678", and the output is always 18 characters
      // whatever the input length.
      String trimmed = idNumber.trim().replaceAll(" ", "");
      StringBuffer stringbuffer = new StringBuffer();
      stringbuffer.append(trimmed.subSequence(0, 6));
      for (int i = 0; i < 8; i++)
      {
        stringbuffer.append("*");
      }
      return stringbuffer.toString().concat(trimmed.substring(trimmed.length() - 4, trimmed.length()));
    }
    else
    {
      return "";
    }
  }

  public static String[] getMonthNumbers()
  {
    String monthNumbers[] = new String[12];
    for (int i = 0; i < 12; i++)
    {
      // Indexes 0 to 8 get a leading zero, giving "01" to "09", then "10" to "12".
      if (i < 9)
      {
        monthNumbers[i] = "0" + (i + 1);
      }
      else
      {
        monthNumbers[i] = "" + (i + 1);
      }
    }
    return monthNumbers;
  }

  public static String getCertTypeName(String code)
  {
	// Maps codes "01" to "05" to their Chinese display names; any other code returns null, and a
	// null code throws NullPointerException.
	if (code.equals("01"))
      return "身份证";
    if (code.equals("02"))
      return "护照";
    if (code.equals("03"))
      return "军人证";
    if (code.equals("04"))
      return "台胞证";
    if (code.equals("05"))
      return "港澳居民通行证";
    else
      return null;
  }

  public static String[] getCertTypeNames()
  {
    return (new String[]
        {
          "\u8EAB\u4EFD\u8BC1", "\u62A4\u7167", "\u519B\u4EBA\u8BC1", "\u53F0\u80DE\u8BC1", "\u6E2F\u6FB3\u5C45\u6C11\u901A\u884C\u8BC1"
        });
  }

  public static String encryptDes(String plainText)
  {
    // Uses the shared PayConfig.desKey, so DesEncrypter's 8-byte key rule and its empty result on
    // failure apply here.
    return DesEncrypter.encryptDes(PayConfig.desKey, plainText);
  }

  public static CharSequence[] getGenderNames()
  {
    return (new String[]
        {
          "\u7537", "\u5973"
        });
  }

  /**
   * 解析服务端返回数据
   */
  public static TextBundle parseResponseFields(String src)
  {
    // Splits the reply on '|' and, for each segment, takes the text between the first and second
    // '=' and splits it on commas; "KC=a,b|KT=x,y" gives kcs {a, b} and kt "x".
    TextBundle textBundle = new TextBundle();
    if (!TextUtils.isEmpty(src))
    {
      String segs[] = src.split("\\|");
      String segs1[] = src.split("\\|");
      for (int i = 0; i < segs.length; i++)
        if (segs1[i].contains("KC"))
        {
          try
          {
            textBundle.kcs = (segs1[i].split("=")[1]).split(",");
          }
          catch (Exception e)
          {
            // A matching segment with nothing after an '=' makes the index lookup throw, and the
            // field is set to null.
            textBundle.kcs = null;
            e.printStackTrace();
          }
        }
        else if (segs1[i].contains("ZF"))
        {
          try
          {
            textBundle.zfs = (segs1[i].split("=")[1]).split(",");
          }
          catch (Exception e)
          {
            textBundle.zfs = null;
            e.printStackTrace();
          }
        }
        else if (segs1[i].contains("BV"))
        {
          try
          {
            textBundle.bvs = (segs1[i].split("=")[1]).split(",");
          }
          catch (Exception e)
          {
            textBundle.bvs = null;
            e.printStackTrace();
          }
        }
        else if (segs1[i].contains("KT"))
          try
          {
            // kt keeps only the first comma-separated value.
            textBundle.kt = (segs1[i].split("=")[1]).split(",")[0];
          }
          catch (Exception e)
          {
            textBundle.kt = null;
            e.printStackTrace();
          }

      // Pauses the calling thread for 100 ms before returning; SystemClock.sleep keeps sleeping
      // through interrupts.
      SystemClock.sleep(100L);
      return textBundle;
    }
    else
    {
      // An empty or null reply returns null rather than an empty bundle, so callers must check for
      // null.
      return null;
    }
  }
}
