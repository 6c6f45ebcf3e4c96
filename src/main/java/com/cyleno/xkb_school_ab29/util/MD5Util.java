/*
 * Computes an MD5 digest of a string and returns it as 32 lowercase hex characters.
 * byteArrayToHexString turns each digest byte into two characters by calling byteToHexString.
 */
package com.cyleno.xkb_school_ab29.util;

import java.security.MessageDigest;

public class MD5Util
{
    //16进制数字，用于字节和16进制数字的转换
    private static final String[] hexDigits =
            {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * 字节数组转换为十六进制字符串
     */
    private static String byteArrayToHexString(byte[] bytes)
    {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
            buffer.append(byteToHexString(bytes[i]));
        return buffer.toString();
    }

    /**
     * 字节转换为十六进制字符
     */
    private static String byteToHexString(byte b)
    {
        // A Java byte is signed, so adding 256 maps it into 0..255. For example, -1 becomes 255,
        // which splits into 15 and 15 and gives "ff".
        int i = b;
        if (i < 0) i = i + 256;
        int d1 = i / 16;
        int d2 = i % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    public static String MD5Encode(String value, String charset)
    {
        String encodedStr = null;
        try
        {
            encodedStr = new String(value);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // A null or empty charset name encodes with the platform default charset.
            if (charset == null || "".equals(charset))
                encodedStr = byteArrayToHexString(messageDigest.digest(encodedStr.getBytes()));
            else
                encodedStr = byteArrayToHexString(messageDigest.digest(encodedStr.getBytes(charset)));
        }
        catch (Exception exception) { }

        // A null value makes the copy on the first line of the try throw, and null is returned. An
        // unknown charset name throws after the copy, and the text of value is returned unhashed.
        return encodedStr;
    }
}
