/*
 * Callback that reports transfer progress as a count out of a total.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.http;

public interface ProgressHandler {
	void onProgress(int progress, int total);
}
