/*
 * VideoView that ignores the video's aspect ratio when measuring and takes the size its parent's
 * measure specs give, so it fills its container.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullWindowVideoView extends VideoView{
	public FullWindowVideoView(Context context) {
		super(context);
	}

	public FullWindowVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullWindowVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize with a preferred size of 0 returns the spec size for AT_MOST and EXACTLY
		// and returns 0 for UNSPECIFIED.
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
