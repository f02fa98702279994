/*
 * Touch input handler that reports its scaling state and passes recognised gestures to an
 * OnGestureListener.
 */
package cn.melnotec.app.cunfeng.photoview;

import android.view.MotionEvent;

/**
 * 手势识别接口
 *
 */
public interface GestureDetector {

	public boolean onTouchEvent(MotionEvent ev);

	/** 是否在缩放 */
	public boolean isScaling();

	public void setOnGestureListener(OnGestureListener listener);

}
