/*
 * String, number and date helpers in one stateless class of static methods that call each other
 * only through isEmpty. Each date method builds its own SimpleDateFormat per call, so no formatter
 * is shared between threads. Parse failures in the comparison and normalisation methods are
 * printed and turned into false or null rather than thrown. getNetTime needs the network and falls
 * back to the local clock.
 */
package cn.melnotec.app.cunfeng.utils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtils {

	/**
	 * The two bounds span the CJK Unified Ideographs block; getSubString's regex class uses the
	 * same range.
	 */
	static final char CN_CHAR_START = '\u4e00';
	static final char CN_CHAR_END = '\u9FA5';

	/**
	 * @return str is empty return true;else return false
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only text counts as empty because of the trim check, so "  " returns true.
		return null == str || "".equals(str) || str.trim().length() == 0;
	}

	/**
	 * @return str is not empty return true;else return false
	 */
	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static String toUpperCaseFirstOne(String s) {
		// The string must be non-empty and non-null, or charAt(0) throws.
		if (Character.isUpperCase(s.charAt(0)))
			return s;
		else
			return (new StringBuilder()).append(
					Character.toUpperCase(s.charAt(0))).append(s.substring(1))
					.toString();
	}

	public static String throwable2String(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		// printStackTrace writes the full trace, including causes, into the StringWriter buffer.
		e.printStackTrace(pw);
		return sw.toString();
	}

	public static boolean containsChineseChar(String s) {
		char[] cc = s.toCharArray();
		for (int i = 0; i < cc.length; i++) {
			// The loop returns on the first char inside the range, so the scan stops early.
			if (cc[i] >= CN_CHAR_START && cc[i] <= CN_CHAR_END)// 有一个中文字符就返回
				return true;
		}
		return false;
	}

	public static String[] splitFirst(String str, String split) {
		// The limit of 2 yields at most two pieces, and split is a regex; for example "a=b=c" with
		// "=" gives ["a", "b=c"].
		return str.split(split, 2);
	}

	final public static String[] toStringAndSplit(String str, String split) {
		// Blank input returns null rather than an empty array.
		if (isEmpty(str))
			return null;
		else
			return String.valueOf(str).split(split);
	}

	// 判断手机格式是否正确
	public static boolean isInputPhone(String phone)
			throws PatternSyntaxException {
		// Accepts exactly 11 digits starting with 1; a null phone throws from matcher.
		Pattern pattern = Pattern.compile("^1\\d{10}$");
		// 匹配手机号码
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}

	// 密码内任意数字或字母组成，不能为空
	public static boolean isInputPassword(String str)
			throws PatternSyntaxException {
		// The + requires at least one ASCII letter or digit, so "" fails.
		Pattern pattern = Pattern.compile("^[A-Za-z0-9]+$");
		Matcher matcher = pattern.matcher(str);
		return matcher.matches();
	}

	/***
	 * 验证手机号码
	 */
	public static boolean isMobile(String mobile) {
		if (isEmpty(mobile))
			return false;
		else {
			// Prefixes 13x, 15x except 154, 145, 147, 17x and 18x, then 8 more digits, for 11 in
			// all; the class [^4,\D] excludes 4, commas and non-digits.
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(14[5,7])|(17[0-9])|(18[0-9]))\\d{8}$");
			Matcher m = p.matcher(mobile);
			return m.matches();
		}
	}

	public static String getRequstUrl(Map<String, String> urlParams, String url) {
		// A null map returns null, not the bare url.
		if (urlParams != null) {
			StringBuilder sb = new StringBuilder();
			for (String key : urlParams.keySet()) {
				sb.append(key).append("=").append(urlParams.get(key))
						.append("&");
			}
			String text = sb.toString();
			// Drops the trailing "&"; {a=1, b=2} yields url?a=1&b=2, in keySet order.
			String params = text.substring(0, text.length() - 1);
			url = url + "?" + params;
			return url;
		}
		return null;
	}

	public static String getRequstUrl(String urlParams, String url) {
		// Only text wrapped with both brackets is appended, after every bracket is removed:
		// "[a=1]" gives url?a=1; anything else returns url unchanged.
		if (!isEmpty(urlParams) && urlParams.indexOf("[") != -1
				&& urlParams.indexOf("]") != -1) {
			urlParams = urlParams.replace("[", "").replace("]", "");
			url = url + "?" + urlParams;
		}
		return url;
	}

	public static String toString(Object object) {
		// Both "" and the literal text "null" map to "", so a value serialised as "null" reads as
		// empty.
		if (object == null || "".equals(object) || "null".equals(object))
			return "";
		else
			return String.valueOf(object);
	}

	public static int toInt(Object object) {
		if (object == null || "".equals(object))
			return 0;
		else
			return (int) Float.parseFloat(String.valueOf(object));
	}

	public static double toDouble(Object object) {
		if (object == null || "".equals(object))
			return 0;
		else
			return Double.parseDouble(String.valueOf(object));
	}

	public static String getSubString(String inputString, int length) {
		// Counts display width, with ideographs worth 2 and other chars 1, and stops before width
		// would pass length. With "中文ab" and length 3, '中' brings j to 2, then '文' hits j >=
		// length - 1 and "中" is returned.
		if (!isEmpty(inputString)) {
			String temp = "";
			int j = 0;
			int i = 0;
			while (i < inputString.length()) {
				if (j >= length)
					return temp;

				// ++i advances past the current char, so substring(i - 1, i) below re-reads that
				// same char.
				String substring = inputString.substring(i, ++i);
				if (substring.matches("[一-龥]")) {
					if (j >= (length - 1))
						return temp;

					temp = temp + inputString.substring(i - 1, i);
					j += 2;
					continue;
				}

				temp = temp + inputString.substring(i - 1, i);
				j++;
			}
			return temp;
		} else {
			return "";
		}
	}

	public static String doubleToString(String string) {
		int indexOf = string.indexOf(".");

		// Pads to two decimals: "5" gives "5.00", "5.0" and "5.5" get one "0", and "5.55" is
		// unchanged.
		if (indexOf > 0) {
			String substring = string.substring(indexOf + 1);
			if ("0".equals(substring)) {
				string = string + "0";
			} else if (substring.length() == 1) {
				string = string + "0";
			}
		} else {
			string = string + ".00";
		}
		return string;
	}

	@SuppressWarnings("unused")
	public static boolean twoTimeCompress(String strreftime, String strothertime) {
		Date reftime;
		Date othertime;
		boolean bChcek = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		try {
			reftime = format.parse(strreftime);
			othertime = format.parse(strothertime);

			long maxtime = Math.max(reftime.getTime(), othertime.getTime());
			// Returns true only when reftime is strictly later than othertime; equal or earlier
			// times, and unparseable input, give false.
			if (maxtime == reftime.getTime()) {
				bChcek = (reftime.getTime() != othertime.getTime());
			} else {
				bChcek = (reftime.getTime() == othertime.getTime());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bChcek;
	}

	public static String getStandardTime(String strreftime) {
		Date reftime;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
				Locale.CHINA);
		String result = null;
		try {
			reftime = format.parse(strreftime);
			result = format.format(reftime);
			// Reformatting normalises the parsed value, then cutting 3 chars removes ":ss",
			// leaving minute precision.
			result = result.substring(0, result.length() - 3);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@SuppressWarnings("unused")
	public static boolean twoTimeCompress0(String strreftime,
			String strothertime) {
		Date reftime;
		Date othertime;
		boolean bChcek = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		try {
			reftime = format.parse(strreftime);
			othertime = format.parse(strothertime);

			long maxtime = Math.max(reftime.getTime(), othertime.getTime());
			// Same strict-later test as twoTimeCompress, at minute precision.
			if (maxtime == reftime.getTime()) {
				bChcek = (reftime.getTime() != othertime.getTime());
			} else {
				bChcek = (reftime.getTime() == othertime.getTime());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bChcek;
	}

	public static String getStandardTime0(String strreftime) {
		Date reftime;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		String result = null;
		try {
			reftime = format.parse(strreftime);
			result = format.format(reftime);
			// Here the format ends in ":mm", so cutting 3 chars leaves only the hour.
			result = result.substring(0, result.length() - 3);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	@SuppressWarnings("unused")
	public static boolean twoTimeCompress1(String strreftime,
			String strothertime) {
		Date reftime;
		Date othertime;
		boolean bChcek = false;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		try {
			reftime = format.parse(strreftime);
			othertime = format.parse(strothertime);

			long maxtime = Math.max(reftime.getTime(), othertime.getTime());
			// Same strict-later test, at day precision.
			if (maxtime == reftime.getTime()) {
				bChcek = (reftime.getTime() != othertime.getTime());
			} else {
				bChcek = (reftime.getTime() == othertime.getTime());
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return bChcek;
	}

	public static String getStandardTime1(String strreftime) {
		Date reftime;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINA);
		String result = null;
		try {
			reftime = format.parse(strreftime);
			// No trimming here; the result is the date normalised to the pattern.
			result = format.format(reftime);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	public static Date getNetTime() {
		URL url = null;
		try {
			url = new URL("http://www.ntsc.ac.cn");// 取得资源对象
			URLConnection uc = url.openConnection();// 生成连接对象
			uc.setReadTimeout(5000);
			uc.setConnectTimeout(5000);
			uc.connect(); // 发出连接
			// getDate reads the response's Date header and is 0 when the header is absent, which
			// yields the epoch rather than the fallback.
			long ld = uc.getDate(); // 取得网站日期时间
			return new Date(ld); // 转换为标准时间对象
		} catch (Exception e) {
			// Any failure, including a timeout after 5 seconds, falls back to the device clock.
			return new Date();
		}
	}

	public static String dateToStamp(String dateTime) throws ParseException {
		// Uses the default time zone, so the stamp is local midnight of that day in milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = sdf.parse(dateTime);
		return String.valueOf(date.getTime());
	}

	public static String getHomeType(int homeType) {
		String result = "";
		// Codes 1 to 7 map to hotel categories; every other code maps to "其他".
		switch (homeType) {
		case 1:
			result = "经济型酒店";
			break;
		case 2:
			result = "主题酒店";
			break;
		case 3:
			result = "豪华酒店";
			break;
		case 4:
			result = "公寓式酒店";
			break;
		case 5:
			result = "度假酒店";
			break;
		case 6:
			result = "客栈";
			break;
		case 7:
			result = "青年旅舍";
			break;
		default:
			result = "其他";
			break;
		}
		return result;
	}

	public static String getHotelApartment(int roomType) {
		String result = "";
		// Code 5 and the default both return "其他", so only 1 to 4 have their own labels.
		switch (roomType) {
		case 1:
			result = "大床房";
			break;
		case 2:
			result = "双床房";
			break;
		case 3:
			result = "单人房";
			break;
		case 4:
			result = "三人间";
			break;
		case 5:
			result = "其他";
			break;
		default:
			result = "其他";
			break;
		}
		return result;
	}

}
