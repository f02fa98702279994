package cn.melnotec.app.cunfeng.utils.ngqiniu.storage;

import java.util.HashMap;
import java.util.Map;

/**
 * Optional settings of one upload; every argument may be null (or false).
 */
public final class UploadOptions {
    /**
     * Custom variables; only keys starting with "x:" are sent.
     */
    public final Map<String, String> params;
    public final String mimeType;
    /**
     * Sends the file's CRC32 so that the server can check what it got.
     */
    public final boolean checkCrc;
    public final UpProgressHandler progressHandler;
    public final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        this.params = params == null ? new HashMap<String, String>() : params;
        this.mimeType = mimeType == null || mimeType.length() == 0 ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }

    static UploadOptions defaultOptions() {
        return new UploadOptions(null, null, false, null, null);
    }
}
