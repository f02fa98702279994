package cn.melnotec.app.cunfeng.screens;


import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.melnotec.app.cunfeng.AppTestBase;

/** What the screen tests share: the device's connectivity broadcast, opening the screen that the app started. */
abstract class ScreensTestBase extends AppTestBase {

    /** The list of this id, laid out full length so that all its rows are children. */
    static RecyclerView list(View parent, int id) {
        RecyclerView list = (RecyclerView) parent.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    static RecyclerView list(Activity activity, int id) {
        return list(activity.getWindow().getDecorView(), id);
    }
}
