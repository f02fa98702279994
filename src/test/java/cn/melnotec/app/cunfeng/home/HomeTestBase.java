package cn.melnotec.app.cunfeng.home;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.lzy.okgo.OkGo;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.HomePagerFragment;
import okhttp3.Dispatcher;

/** The home tab's village feed (HomePagerFragment in MainFrameActivity), as the jobs of this area read and touch it. */
abstract class HomeTestBase extends AppTestBase {

    /** Lets a few frames pass, so lists lay out the rows of data that came in. */
    static void frames() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits until the app's requests have answered and lets the screens take the answers. */
    protected static void settle() {
        Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
        // An answer may start another request (a list reloaded after a post): wait for that one too.
        for (int round = 0; round < 5; round++) {
            waitFor("the requests to answer", () -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
            frames();
            if (calls.runningCallsCount() + calls.queuedCallsCount() == 0) return;
        }
    }

    static View homeTab(MainFrameActivity frame) {
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomePagerFragment) return f.getView();
        }
        throw new AssertionError("no home tab");
    }

    static RecyclerView feed(MainFrameActivity frame) {
        return (RecyclerView) homeTab(frame).findViewById(R.id.lv_list);
    }

    static View row(MainFrameActivity frame, int position) {
        frames();
        return feed(frame).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The post texts of the feed's rows, in order. */
    static List<String> posts(MainFrameActivity frame) {
        frames();
        RecyclerView list = feed(frame);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            out.add(holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_content)).getText().toString());
        }
        return out;
    }

    /** The texts under id of each row of a list, laid out full length so that all its rows are children. */
    static List<String> column(View list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) list).getChildCount(); i++) {
            out.add(((TextView) ((RecyclerView) list).getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** The bitmap that Glide put into the view (at the end of its cross-fade), or null while it shows none. */
    static Bitmap loaded(ImageView view) {
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(((TransitionDrawable) drawable).getNumberOfLayers() - 1);
        }
        return drawable instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) drawable).getBitmap()
                : drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /** A finger drags down (to refresh) or up (to load more) across the middle of the view. */
    static void pull(View view, boolean down) {
        float x = view.getWidth() / 2f;
        float from = view.getHeight() * (down ? 0.2f : 0.8f);
        float to = view.getHeight() * (down ? 0.8f : 0.2f);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
    }

    /** Picks one picture from the album into a post's photo grid (its first cell adds). */
    static void pickInto(Activity add, File picture) {
        frames();
        list(add, R.id.recy_xcp_phote_view).getChildAt(0).performClick(); // the add cell
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).performClick(); // 相册选择
        pickPicture(add, picture);
    }

    /** Sends the post while no upload host answers: it says so, closes its spinner and stays open. */
    static void sendWithNoUploadHost(Activity add) {
        String host = System.getProperty("qiniu.upload.host");
        System.setProperty("qiniu.upload.host", "http://127.0.0.1:1");
        try {
            add.findViewById(R.id.tv_xcp_send).performClick();
            waitFor("the upload's failure", () -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("qiniu.upload.host", host);
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 正在发布中...
        assertFalse(add.isFinishing());
    }
}
