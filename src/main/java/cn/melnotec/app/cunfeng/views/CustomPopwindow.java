/*
 * Full-width popup that shows the dg_no_weixin layout with a cancel button. It dims the host
 * activity window to half alpha as soon as it is constructed, not when it is shown. Any dismissal,
 * by the cancel button or otherwise, goes through the dismiss listener and restores full alpha.
 * backgroundAlpha is public, so callers can also change the dimming directly.
 */
package cn.melnotec.app.cunfeng.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import cn.melnotec.app.cunfeng.R;

public class CustomPopwindow extends PopupWindow {
	private View mView;

	public CustomPopwindow(final Activity activity, View.OnClickListener itemClickListener) {
		super(activity);
		initView(activity, itemClickListener);
	}

	private void initView(final Activity activity, View.OnClickListener itemClickListener) {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(activity.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.dg_no_weixin,null);

		//设置取消按钮
		Button cancelBtn = (Button)mView.findViewById(R.id.btn_exit_cancel);
		//设置取消按钮监听器
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismiss also fires the dismiss listener, which resets the alpha as well, so the
				// reset on the next line repeats it.
				dismiss();
				backgroundAlpha(activity,1f);
			}
		});

		this.setContentView(mView);

		// Spans the full width of the screen and wraps its height to the inflated content.
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		this.setFocusable(true);
		this.setTouchable(true);

		// A non-null transparent background is set, so any visible background comes from the
		// layout itself.
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Dimming starts at construction, so building this popup without showing it leaves the
		// activity dimmed until dismiss runs.
		backgroundAlpha(activity,0.5f); //0.0-1.0
		// This listener restores full alpha however the popup is closed, so the window never stays
		// dimmed after dismissal.
		this.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(activity,1f);
			}
		});
	}

	/**
	 * 设置窗口背景透明度
	 * @param activity
	 * @param bgAlpha
	 */
	public void backgroundAlpha(Activity activity, float bgAlpha){
		// Alpha applies to the whole activity window: 0.5 makes it half transparent and 1 fully
		// opaque. FLAG_DIM_BEHIND is added on every call and never cleared in this class.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		activity.getWindow().setAttributes(lp);
	}


}
