/*
 * Mutable holder for a POST request's form parameters, its file or byte payload, MIME type and
 * file name.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.http;

import cn.melnotec.app.cunfeng.utils.ngqiniu.utils.StringMap;

import java.io.File;

public final class PostArgs {
    public StringMap params;
    public File file;
    public byte[] data;
    public String mimeType;
    public String fileName;
}
