/*
 * Maps one URL string to another and returns the converted URL.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.http;

public interface UrlConverter {
    String convert(String url);
}
