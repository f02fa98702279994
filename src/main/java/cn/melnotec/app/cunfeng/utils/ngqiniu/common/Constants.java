/*
 * Holds shared string constants: a version label and the UTF-8 charset name.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.common;

public final class Constants {

	public static final String VERSION = "7.2.0";
	public static final String UTF_8 = "utf-8";
}
