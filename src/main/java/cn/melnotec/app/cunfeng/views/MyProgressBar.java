/*
 * Compound LinearLayout that inflates view_progress, which holds a ProgressBar, a floating label
 * for the current percentage, and milestone labels for 20, 50 and 80. setProgress turns a raw
 * value into a whole percentage of the bar's max and passes it to setColorAndLocation. That method
 * moves the labels by margins derived from the bar's measured width, then colours the milestones
 * already reached with the first colour and the rest with the second. onLayout runs the same
 * positioning again, so the margins use real widths once the views are measured. The max comes
 * from the progress_max attribute, -1 by default, or from setMaxProgress.
 */
package cn.melnotec.app.cunfeng.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.utils.DensityUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;

@SuppressLint("NewApi")
public class MyProgressBar extends LinearLayout {

    /**
     * Holds the last max passed to setMaxProgress; the percentage math reads the max from
     * progressBar and not from this field.
     */
    private int maxProgress;
    /**
     * Last whole percentage from 0 to 100, kept so onLayout can place the labels again.
     */
    private int currentProgress;
    private TextView tv_current_progress;
    private TextView tv_20;
    private TextView tv_50;
    private TextView tv_80;
    private ProgressBar progressBar;
    /**
     * Index 0 is the colour for milestones reached and index 1 the colour for those not yet
     * reached; both are read from resources when the field is initialised.
     */
    private int[] colors = new int[]{getResources().getColor(R.color.color_333333),getResources().getColor(
            R.color.color_light_gray2)};
	private Context context;
    private static final int MARGIN_LEFT = 10;
    private static final int MARGIN_RIGHT = 15;

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
    	this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyProgressBar);
        // Gives -1 when progress_max is absent, and that value goes straight to the ProgressBar.
        maxProgress = typedArray.getInteger(R.styleable.MyProgressBar_progress_max, -1);
        // Inflating with this view as the root attaches view_progress's children here, so the
        // findViewById calls below must come after it.
        View.inflate(context, R.layout.view_progress, this);
        tv_current_progress = (TextView) findViewById(R.id.tv_current_progress);
        tv_20 = (TextView) findViewById(R.id.tv_20);
        tv_50 = (TextView) findViewById(R.id.tv_50);
        tv_80 = (TextView) findViewById(R.id.tv_80);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        setMaxProgress(maxProgress);
        typedArray.recycle();
    }

	@Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Before the first layout every width is 0, so margins set earlier are off; doing the
        // positioning again here uses the measured sizes.
        setColorAndLocation(currentProgress);
    }

    public void setProgress(int progress) {
        // progress is read against progressBar's max and scaled to 0..100; for example, 30 of max
        // 120 gives 25.0, stored as 25. The bar then receives that percentage, not the raw value.
        float percent = progress * 1.0f / progressBar.getMax() * 100;
        currentProgress = (int) percent;
        progressBar.setProgress(currentProgress);
        setColorAndLocation(currentProgress);
    }

    private void setColorAndLocation(int progress) {
        tv_current_progress.setText(progress + "%");
        LinearLayout.LayoutParams tv_current_progress_llp = (LinearLayout.LayoutParams) tv_current_progress.getLayoutParams();
        RelativeLayout.LayoutParams tv_20_rlp = (RelativeLayout.LayoutParams) tv_20.getLayoutParams();
        RelativeLayout.LayoutParams tv_80_rlp = (RelativeLayout.LayoutParams) tv_80.getLayoutParams();
        int wideOfprogress = progressBar.getWidth();
        // Half widths are used so that a label's centre, not its left edge, lands on its target
        // point.
        int tv_current_progress_wide = tv_current_progress.getWidth() / 2;
        int tv_20_wide = tv_20.getWidth() / 2;
        int tv_80_wide = tv_80.getWidth() / 2;

        int tv_current_progress_wide1 = tv_current_progress.getWidth();
        LogUtils.i("progress","progress"+progress);
        // At 100 the label's full width is subtracted so its right edge meets the bar's end;
        // otherwise its centre sits at progress% of the bar. Example: a 400px bar, a 60px label
        // and progress 25 give 400*0.25-30 = 70, plus MARGIN_LEFT dp converted to pixels.
        int tv_current_progress_margin = progress == 100 ? (int) ((wideOfprogress)* (progress * 1.0f / 100) - tv_current_progress_wide1) + DensityUtil.dip2px(context,MARGIN_LEFT) : (int) ((wideOfprogress) * (progress * 1.0f / 100) - tv_current_progress_wide) + DensityUtil.dip2px(context,MARGIN_LEFT);
        // Centres the 20 label at 20% of the bar width, shifted by the same left offset.
        int tv_20_margin = (int) ((wideOfprogress) * 0.2 - tv_20_wide) + DensityUtil.dip2px(context,MARGIN_LEFT);
        // This value is applied as a right margin below, so 0.2 of the width counted from the
        // right side matches the 80% point, with MARGIN_RIGHT dp added.
        int tv_80_margin = (int) ((wideOfprogress) * 0.2 - tv_80_wide) + DensityUtil.dip2px(context,MARGIN_RIGHT);
        tv_current_progress_llp.setMargins(tv_current_progress_margin, 0, 0, 0);
        tv_20_rlp.setMargins(tv_20_margin, 0, 0, 0);
        tv_80_rlp.setMargins(0, 0, tv_80_margin, 0);
        tv_current_progress.setLayoutParams(tv_current_progress_llp);
        tv_20.setLayoutParams(tv_20_rlp);
        tv_80.setLayoutParams(tv_80_rlp);

        // Thresholds are inclusive: exactly 50 colours the 20 and 50 labels as reached and 80 as
        // not reached.
        if (progress >= 80) {
            tv_20.setTextColor(colors[0]);
            tv_50.setTextColor(colors[0]);
            tv_80.setTextColor(colors[0]);
        } else if (progress >= 50) {
            tv_20.setTextColor(colors[0]);
            tv_50.setTextColor(colors[0]);
            tv_80.setTextColor(colors[1]);
        } else if (progress >= 20) {
            tv_20.setTextColor(colors[0]);
            tv_50.setTextColor(colors[1]);
            tv_80.setTextColor(colors[1]);
        } else {
            tv_20.setTextColor(colors[1]);
            tv_50.setTextColor(colors[1]);
            tv_80.setTextColor(colors[1]);
        }
    }

    /**
     * Stores the max and passes it on to the inner ProgressBar; later setProgress calls divide by
     * that max.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        progressBar.setMax(maxProgress);
    }
}
