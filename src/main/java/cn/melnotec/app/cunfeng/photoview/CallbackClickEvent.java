/*
 * Callbacks for forward and collect clicks, each given the clicked view and its dialog.
 */
package cn.melnotec.app.cunfeng.photoview;

import android.app.Dialog;
import android.view.View;

public interface CallbackClickEvent {
	public void OnclickForwardListener(View view, Dialog dialog);
	public void OnclickCollectionListener(View view, Dialog dialog);

}
