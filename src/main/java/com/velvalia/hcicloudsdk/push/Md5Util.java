/*
 * Produces MD5 digests as 32-character lowercase hex strings. md5 encodes the text with the
 * platform default charset, toHexMd5 digests the bytes and expands each byte into two hex
 * characters, and md5OfNow applies this to the current time in milliseconds. Null or empty input,
 * or an encoding or digest failure, gives null instead of an exception.
 */
package com.velvalia.hcicloudsdk.push;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * MD5 工具类
 */
public final class Md5Util
{

	/**
	 * 数字的十六进制表示<br>
	 * 用于MD5计算出bytes之后的字符串化<br>
	 */
	private static final char HEX_DIGITS[] =
	{ '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd',
			'e', 'f' };

	/**
	 * 计算当前时间的MD5
	 * 
	 * @return 当前系统时间毫秒数的MD5（小写16进制形式）
	 */
	public static String md5OfNow()
	{
		return md5(Long.toString(System.currentTimeMillis()));
	}

	/**
	 * @param s
	 *            要md5的字符串
	 * @return 计算得到的 md5 值
	 */
	public static String md5(String s)
	{
		return md5WithCharset(s, Charset.defaultCharset().name());
	}

	/**
	 * @param s
	 *            要md5的字符串
	 * @param charset
	 *            指定的字符集
	 * @return 返回的md5摘要（如果失败，返回null）
	 */
	private static String md5WithCharset(String s, String charset)
	{
		String md5 = null;
		// An empty string returns null, not the digest of zero bytes.
		if (s == null || s.length() == 0)
		{
			return null;
		}

		try
		{
			byte[] strTemp = s.getBytes(charset);
			md5 = toHexMd5(strTemp);
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return md5;
	}

	/**
	 * @param bytes
	 *            要md5的比特
	 * @return 计算得到的 md5 值
	 */
	private static String toHexMd5(byte[] bytes)
	{
		String s = null;
		if (bytes == null || bytes.length == 0)
		{
			return null;
		}
		try
		{
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(bytes);
			final byte[] tmp = md.digest();
			final int len = tmp.length;
			// Two characters per byte, so the 16-byte MD5 digest gives 32 characters.
			char str[] = new char[len << 1];
			for (int i = 0, k = 0; i < len; i++)
			{
				// High nibble first. The sign-extended byte is shifted and masked with 0xf, so
				// negative bytes still index 0..15; byte 0xA7 (-89) gives 'a' then '7'.
				str[k++] = HEX_DIGITS[tmp[i] >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[tmp[i] & 0xf];
			}
			s = new String(str);

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return s;
	}

}
