/*
 * ImageView that plays ScaleAnimationHelper's scale-in animation when pressed and its scale-out
 * animation on release or cancel. The scale factor comes from the home_scale_size attribute of the
 * HomeRelativeLayout styleable and is 1 when the attribute is absent. A click goes to the
 * registered OnViewClick only when the finger is lifted inside the view's on-screen bounds. The
 * view consumes every touch event, so it receives the whole gesture.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;

public class HomeImageView extends ImageView {

    /**
     * Scale factor handed to ScaleAnimationHelper; it stays 1 when the attribute is missing.
     */
    private float scale_size = 1;

    public interface OnViewClick{
        void onClick(View view);
    }

    /**
     * Optional click callback; while it is null, releases only animate and report nothing.
     */
    private OnViewClick mOnViewClick;

    private ScaleAnimationHelper scaleAnimationHelper;

    public HomeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scale_size = 1;
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HomeRelativeLayout);
        scale_size = a.getFloat(R.styleable.HomeRelativeLayout_home_scale_size,1);
        // The helper is built once per view with the factor read above, so later changes to
        // scale_size do not reach it.
        scaleAnimationHelper = new ScaleAnimationHelper(scale_size);
    }

    public HomeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.HomeRelativeLayout);
        scale_size = a.getFloat(R.styleable.HomeRelativeLayout_home_scale_size,1);
        scaleAnimationHelper = new ScaleAnimationHelper(scale_size);
    }

    public void setOnViewClick(OnViewClick onViewClick){
        mOnViewClick = onViewClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs so ImageView's own touch handling still happens, but its return value is
        // ignored in favour of the fixed true below.
        super.onTouchEvent(event);
        // Masking removes the pointer-index bits from the action code, so only the base action
        // type is compared.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            //scale in on press
            case MotionEvent.ACTION_DOWN: {
                scaleAnimationHelper.ScaleInAnimation(this);

                break;
            }

            case MotionEvent.ACTION_UP: {
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                // Only a release inside the bounds counts as a click; dragging off the view and
                // lifting there gives no callback but still scales the view back.
                if (this.inRangeOfView(this, event)) {
                    //up is in range
                    if(mOnViewClick!=null){
                        Log.e("water","is range");
                        mOnViewClick.onClick(this);
                    }
                }

                scaleAnimationHelper.ScaleOutAnimation(this);

                break;
            }

            // A cancelled gesture, such as one taken over by a parent, only restores the scale and
            // never triggers a click.
            case MotionEvent.ACTION_CANCEL: {
                scaleAnimationHelper.ScaleOutAnimation(this);

                break;
            }

        }

        // Returning true for every event, DOWN included, keeps the later MOVE and UP events of the
        // gesture coming to this view.
        return true;
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, with every edge
     * inclusive; for example, a 50x40 view at (100,200) accepts x from 100 to 150 and y from 200
     * to 240.
     */
    private boolean inRangeOfView(View view, MotionEvent ev) {
        int[] location = new int[2];
        float x = ev.getRawX();
        float y = ev.getRawY();
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        if (x < left || x > right || y < top || y > bottom) {
            return false;
        }
        return true;
    }
}
