package com.telbevex.carmodel.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Reduces a contact or app name to the pinyin that is spoken: Chinese characters become their
 * pinyin without tones, letters and digits stay, spaces and punctuation go. "微信 (2)" gives
 * "weixin2", so names that sound alike ("张三", "章三") give the same text.
 */
public final class NameNormalizer {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/** lowerCase also lower-cases Latin letters, so "WeiXin" gives "weixin". */
	public static String normalize(String name, boolean lowerCase) {
		if (name == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < name.length(); i++) {
			char c = name.charAt(i);
			String[] pinyin = null;
			try {
				pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (Exception e) {
				// not a character with a reading
			}
			if (pinyin != null && pinyin.length > 0) {
				sb.append(pinyin[0]);
			} else if (Character.isLetterOrDigit(c)) {
				sb.append(c);
			}
		}
		String result = sb.toString();
		return lowerCase ? result.toLowerCase() : result;
	}
}
