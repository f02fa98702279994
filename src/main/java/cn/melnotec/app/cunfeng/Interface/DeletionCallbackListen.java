/*
 * Callback invoked for a delete action, given the view and an integer id.
 */
package cn.melnotec.app.cunfeng.Interface;

import android.view.View;

public interface DeletionCallbackListen {
    void onDeletionListener(View view, int id);
}
