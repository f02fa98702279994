/*
 * Keeps touch gestures inside a multi-line edit text placed in a scrolling parent: while its own
 * text can scroll either way, it asks the parent not to intercept until the gesture ends, then
 * passes each event to the normal EditText handling.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放在 ScrollView 中的多行输入框：内容超出时由输入框自己上下滚动，而不是外层 ScrollView
 */
public class EditTextWithScrollView extends AppCompatEditText {

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the text fits, the parent scrolls as usual; the request is renewed on every event,
        // and UP or CANCEL lifts it.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            int action = event.getActionMasked();
            // While the finger is down the parent must not take the gesture.
            getParent().requestDisallowInterceptTouchEvent(
                    action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
