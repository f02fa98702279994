/*
 * Runs a 150 ms scale animation about the view's centre: ScaleInAnimation goes from full size to
 * the given scale, and ScaleOutAnimation goes back.
 */
package cn.melnotec.app.cunfeng.views;

import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * 按下缩放、抬起复原的动画
 */
public class ScaleAnimationHelper {

    private final float scale;

    public ScaleAnimationHelper(float scale) {
        this.scale = scale;
    }

    public void ScaleInAnimation(View view) {
        start(view, 1f, scale);
    }

    public void ScaleOutAnimation(View view) {
        start(view, scale, 1f);
    }

    private void start(View view, float from, float to) {
        ScaleAnimation animation = new ScaleAnimation(from, to, from, to,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(150);
        // fillAfter keeps the end scale once the animation stops, so a pressed view stays at the
        // pressed scale until ScaleOutAnimation runs.
        animation.setFillAfter(true);
        view.startAnimation(animation);
    }
}
