/*
 * Upload-level form of CancellationHandler that adds no members of its own.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.storage;

import cn.melnotec.app.cunfeng.utils.ngqiniu.http.CancellationHandler;

@SuppressWarnings("unused")
public interface UpCancellationSignal extends CancellationHandler {
}
