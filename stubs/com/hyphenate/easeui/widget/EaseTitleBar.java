// Stand-in for EaseUI's title bar (com.hyphenate.easeui.widget.EaseTitleBar), built in code: a left
// button, the title in the middle and a right button that shows once it has an image.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class EaseTitleBar extends RelativeLayout {

    public TextView titleView;
    private final FrameLayout leftLayout;
    private final ImageView leftImage;
    private final FrameLayout rightLayout;
    private final ImageView rightImage;

    /**
     * Only a Context constructor exists, so this bar can be made in code but not inflated from
     * XML. EaseUI's title bar also takes an AttributeSet and reads its title and images from
     * layout attributes.
     */
    public EaseTitleBar(Context context) {
        super(context);
        int buttonSize = (int) (48 * context.getResources().getDisplayMetrics().density);

        leftLayout = new FrameLayout(context);
        leftImage = new ImageView(context);
        leftLayout.addView(leftImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        LayoutParams leftParams = new LayoutParams(buttonSize, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(leftLayout, leftParams);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setSingleLine(true);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightLayout = new FrameLayout(context);
        rightImage = new ImageView(context);
        rightLayout.addView(rightImage, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        rightLayout.setVisibility(View.INVISIBLE);
        LayoutParams rightParams = new LayoutParams(buttonSize, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightLayout, rightParams);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }
}
