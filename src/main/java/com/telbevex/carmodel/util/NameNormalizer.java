package com.telbevex.carmodel.util;

/**
 * Reduces a contact or app name to the part that is spoken: letters, digits and Chinese
 * characters, without spaces or punctuation. "Wei Xin (2)" gives "WeiXin2".
 */
public final class NameNormalizer {

	/** lowerCase also lower-cases Latin letters, so "WeiXin" gives "weixin". */
	public static String normalize(String name, boolean lowerCase) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			}
		}
		String result = sb.toString();
		return lowerCase ? result.toLowerCase() : result;
	}
}
