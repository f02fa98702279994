/*
 * Callback pair for item clicks and long clicks, each given the touched view and its position.
 */
package cn.melnotec.app.cunfeng.Interface;

import android.view.View;

public interface ClickEventCallbackInterface {
    void onRecyclerClickListener(View view, int position);
    void onRecyclerLongClickListener(View view, int position);
}
