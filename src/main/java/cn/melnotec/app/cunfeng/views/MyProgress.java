/*
 * ProgressBar that draws its progress as a centred red percentage on top of the normal bar. The
 * text is recomputed whenever setProgress is called, and onDraw paints it.
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public  class MyProgress extends ProgressBar {

	//自绘文本相关
	String text;
	/**
	 * Red paint with text size 40 pixels, created by initText in every constructor.
	 */
	Paint mPaint;
	public MyProgress(Context context) {
		super(context);
		System.out.println("1");
		initText();
	}

	public MyProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		System.out.println("2");
		initText();
	}

	public MyProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		System.out.println("3");
		initText();
	}

	@Override
	public synchronized void setProgress(int progress) {
		// The text is updated before super, so the redraw that the new progress triggers shows the
		// new percentage.
		setText(progress);
		super.setProgress(progress);

	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Rect rect = new Rect();
		// text is set only through setProgress, so setProgress must run before the first draw for
		// there to be text to measure.
		this.mPaint.getTextBounds(this.text, 0, this.text.length(), rect);
		// Subtracting the centre of the text bounds from the view centre centres the glyphs on
		// both axes; for example, a 200x60 view with a bounds centre of (40,-14) draws at (60,44).
		int x = (getWidth() / 2) - rect.centerX();
		int y = (getHeight() / 2) - rect.centerY();
		canvas.drawText(this.text, x, y, this.mPaint);
	}

	//初始化，画笔
	private  void  initText(){
		this.mPaint = new Paint();
		this.mPaint.setColor(Color.RED);
		this.mPaint.setTextSize(40);
	}

	//设置文字内容
	private  void setText(){
		int i = this.getProgress();
		setText(i);
	}
	//设置文字内容
	private  void setText(int i){

		// Integer arithmetic truncates: progress 33 with max 200 gives 3300/200 = 16, shown as
		// "16%"; a max of 0 throws ArithmeticException.
		int progress = i * 100 / this.getMax();
		this.text = String.valueOf(progress) + "%";
	}


}
