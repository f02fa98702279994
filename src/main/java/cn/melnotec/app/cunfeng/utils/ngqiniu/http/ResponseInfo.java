package cn.melnotec.app.cunfeng.utils.ngqiniu.http;

/**
 * Result of one upload request: the HTTP status code, or a negative code when no answer came.
 */
public final class ResponseInfo {
    /**
     * The request could not be sent or no answer was read.
     */
    public static final int NetworkError = -1;
    /**
     * The caller's cancellation signal stopped the upload.
     */
    public static final int Cancelled = -2;
    /**
     * The file, key or token given was not usable.
     */
    public static final int InvalidArgument = -4;

    public final int statusCode;
    /**
     * Error text from the server or the client; null when the upload succeeded.
     */
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean isOK() {
        return statusCode == 200 && error == null;
    }

    public boolean isCancelled() {
        return statusCode == Cancelled;
    }

    @Override
    public String toString() {
        return "{statusCode:" + statusCode + ", error:" + error + "}";
    }
}
