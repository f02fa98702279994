/*
 * Popup window that shows three text rows from one inflated layout and sends taps on any of them
 * to a single listener supplied by the caller. The constructor inflates the layout, looks up the
 * three TextViews, attaches the listener to each and sets a white background. The setters then
 * change the text and colour of those same views, so they only have an effect after construction
 * has bound them.
 */
package cn.melnotec.app.cunfeng.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

/**
 * 描述：排序Pop
 *
 */
public class PopWinShare extends PopupWindow{

	private View mainView;

	private TextView popWindowTitle1;
	private TextView popWindowTitle2;
	private TextView popWindowTitle3;

	private Activity activity;

	/**
	 * 自定义分享或选择条件的弹出框
	 * @param activity
	 * @param itemsOnClick 监听事件
	 */
	public PopWinShare(Activity activity, View.OnClickListener itemsOnClick) {
		super(activity);

		this.activity = activity;

		this.mainView = LayoutInflater.from(activity).inflate(
				R.layout.goods_list_paixu_pop_window, null);
		this.popWindowTitle1 = (TextView) mainView.findViewById(R.id.pop_window_title1);
		this.popWindowTitle2 = (TextView) mainView.findViewById(R.id.pop_window_title2);
		this.popWindowTitle3 = (TextView) mainView.findViewById(R.id.pop_window_title3);

        // With a null listener the rows still appear, but nothing here reacts to taps on them.
        if (itemsOnClick != null) {
            popWindowTitle1.setOnClickListener(itemsOnClick);
            popWindowTitle2.setOnClickListener(itemsOnClick);
            popWindowTitle3.setOnClickListener(itemsOnClick);
        }

		setContentView(mainView);
		// The colour is resolved through the activity's resources, so a valid activity is needed
		// at construction time.
		setBackgroundDrawable(new ColorDrawable(this.activity.getResources().getColor(R.color.colorWhite)));

	}

    /**
     * textcolor is a colour resource id, not an ARGB value. It goes through
     * getResources().getColor, so passing a raw colour such as 0xFF000000 fails the resource
     * lookup.
     */
    public void setPopWindowTitle1(String popWindowTitle1 , int textcolor) {
        // If the view or activity reference is missing, the call does nothing instead of throwing.
        if (this.popWindowTitle1 != null && this.activity != null) {
            this.popWindowTitle1.setText(popWindowTitle1);
            this.popWindowTitle1.setTextColor(this.activity.getResources().getColor(textcolor));
        }
    }

    public void setPopWindowTitle2(String popWindowTitle2 , int textcolor) {
        if (this.popWindowTitle2 != null && this.activity != null) {
            this.popWindowTitle2.setText(popWindowTitle2);
            this.popWindowTitle2.setTextColor(this.activity.getResources().getColor(textcolor));
        }
    }

    public void setPopWindowTitle3(String popWindowTitle3, int textcolor) {
        if (this.popWindowTitle3 != null && this.activity != null) {
            this.popWindowTitle3.setText(popWindowTitle3);
            this.popWindowTitle3.setTextColor(this.activity.getResources().getColor(textcolor));
        }
    }

    /**
     * Only the first row's view is exposed. The other two rows can be changed only through their
     * setters.
     */
    public TextView getPopWindowTitle1() {
        return popWindowTitle1;
    }
}
