/*
 * Defines a polled cancellation check and an IOException subtype that signals cancellation.
 */
package cn.melnotec.app.cunfeng.utils.ngqiniu.http;

import java.io.IOException;

public interface CancellationHandler {
	boolean isCancelled();

	class CancellationException extends IOException {
	}
}
