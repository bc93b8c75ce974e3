/*
 * String helpers: number parsing with -1 as the failure value, regex checks for phone numbers,
 * passwords, numeric text and 18-character ID numbers, MD5 hashing to lowercase hex, DecimalFormat
 * output and reading an asset file as one string. isIdCard builds on isNumeric, and md5 relies on
 * toHex and the HEX_DIGITS table.
 */
package com.caltavia.library.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Lowercase hex characters indexed by a 4-bit value, used by toHex.
     */
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'};

    public static long parseLong(String content) {
        // -1 comes back both for unparsable text and for the text "-1", so callers cannot tell
        // them apart; null also lands in the catch and gives -1.
        long longValue = -1;
        try {
            longValue = Long.parseLong(content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return longValue;
    }

    public static int parseInt(String content) {
        int intValue = -1;
        try {
            intValue = Integer.parseInt(content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return intValue;
    }

    public static float parseFloat(String content) {
        float floatValue = -1;
        try {
            floatValue = Float.parseFloat(content);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return floatValue;
    }

    /**
     * 格式化float
     */
    public static String formatFloat(float value, String pattern) {
        // Example: pattern "0.00" turns 3.14159f into "3.14"; DecimalFormat rounds half-even by
        // default.
        return new DecimalFormat(pattern).format(value);
    }

    /**
     * 判断手机号
     */
    public static boolean isPhoneNumber(String phone) {
        // Matches exactly 11 ASCII digits starting with 1; the ^ and $ anchors make find act as a
        // whole-string check.
        String regExp = "^[1]\\d{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(phone);
        return m.find();
    }

    /**
     * 判断密码
     */
    public static boolean isValidPassword(String psw) {
        // Six to twenty ASCII letters or digits; a space, symbol or any other character fails.
        String regExp = "^[0-9a-zA-Z]{6,20}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(psw);
        return m.find();
    }

    /**
     * 判断身份证
     */
    public static boolean isIdCard(String idCard) {
        // Only length and character classes are checked: 17 digits, then a digit or an X in either
        // case.
        if (idCard != null && idCard.length() == 18) {
            String lastNum = idCard.substring(17);
            String preNum = idCard.substring(0, 17);
            return isNumeric(preNum) && (isNumeric(lastNum) || lastNum.equalsIgnoreCase("X"));
        } else {
            return false;
        }
    }

    /**
     * 判断是否都是数字
     */
    public static boolean isNumeric(String content) {
        // The + means an empty string returns false.
        String regExp = "^\\d+$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(content);
        return m.find();
    }

    /**
     * md5加密
     */
    public static String md5(String text) {
        // If MD5 is unavailable the input text comes back unchanged; otherwise the 16-byte digest
        // becomes 32 hex characters. getBytes uses the platform default charset.
        String md5Result = text;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(text.getBytes());
            md5Result = toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return md5Result;
    }

    private static String toHex(byte[] buffer) {
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            // Masking before the shift matters because bytes are signed: for 0xff (-1) the high
            // nibble comes out as 15, giving "ff" rather than a negative index.
            sb.append(HEX_DIGITS[(buffer[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[buffer[i] & 0x0f]);
        }

        return sb.toString();
    }

    public static String readAssetText(Context context, String fileName) {
        AssetManager am = context.getAssets();
        InputStream is = null;
        InputStreamReader inputReader = null;
        BufferedReader bufferReader = null;
        String result = "";
        try {
            is = am.open(fileName);
            inputReader = new InputStreamReader(is);
            bufferReader = new BufferedReader(inputReader);
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = bufferReader.readLine()) != null) {
                // readLine drops line breaks, so a file holding "a" and "b" on two lines returns
                // "ab".
                sb.append(line);
            }
            result = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Each stream is closed only if it was opened, outermost reader first.
                if (bufferReader != null)
                    bufferReader.close();
                if (inputReader != null)
                    inputReader.close();
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
