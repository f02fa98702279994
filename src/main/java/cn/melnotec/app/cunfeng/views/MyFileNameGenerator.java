/*
 * Turns video URLs into cache file names. A long URL whose last dot lies past index 18 keeps its
 * tail from 18 characters before that dot. Any other URL becomes the MD5 of the whole URL plus its
 * short extension, if it has one.
 */
package cn.melnotec.app.cunfeng.views;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class MyFileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override
    public String generate(String url) {
        String extension = getExtension(url);
        int lastDotIndex = url.lastIndexOf(('.'));
        // Example: if the last dot is at index 40, the name is the substring from index 22, the 18
        // characters before the dot followed by the dot and everything after it.
        if (url.length()>18 && lastDotIndex >18) {
            return url.substring(lastDotIndex-18);
        }
        String name = ProxyCacheUtils.computeMD5(url);
        // Without a recognised extension the bare MD5 hex string is the name.
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        String extension = url;
        int index = url.lastIndexOf('.');
        // The dot counts only if it comes after the last slash and leaves at most
        // MAX_EXTENSION_LENGTH characters after it: index + 6 > length means length - index - 1 <=
        // 4, so "mp4" qualifies and a five-character suffix does not.
        if (index != -1 && index > url.lastIndexOf('/') && index + 2 + MAX_EXTENSION_LENGTH > url.length()) {
            extension = url.substring(index + 1, url.length());
        } else {
            extension = "";
        }
        return extension;
    }
}
