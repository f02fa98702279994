package cn.melnotec.app.cunfeng.utils.qiniu;

/**
 * One file to upload: its local path, the key to store it under, its kind ("image" or "video")
 * and the upload token.
 */
public class QiniuUploadFile {
    private final String filePath;
    private final String key;
    private final String type;
    private final String token;

    public QiniuUploadFile(String filePath, String key, String type, String token) {
        this.filePath = filePath;
        this.key = key;
        this.type = type;
        this.token = token;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public String getToken() {
        return token;
    }
}
