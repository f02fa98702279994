/*
 * Callback reporting which view was acted on, together with an integer id.
 */
package cn.melnotec.app.cunfeng.Interface;

import android.view.View;

public interface CallBackItemListener {
    void onItemListener(View view, int id);
}
