/*
 * Callback with three separate click hooks, each receiving the clicked view, a position and an
 * integer type.
 */
package cn.melnotec.app.cunfeng.Interface;

import android.view.View;

public interface ClickCallbackInterface {
    void onRecyclerClickListener1(View view, int position,int type);
    void onRecyclerClickListener2(View view, int position,int type);
    void onRecyclerClickListener3(View view, int position,int type);
}
