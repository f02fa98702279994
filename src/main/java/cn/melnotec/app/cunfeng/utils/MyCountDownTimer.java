/*
 * Runs a countdown on a TextView for a verification-code button. Every second the view is made
 * unclickable and shows the remaining whole seconds. On finish it shows 获取验证码 again, becomes
 * clickable and gets background bg1. Call start() on the timer to begin.
 */
package cn.melnotec.app.cunfeng.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时逻辑
 */
public class MyCountDownTimer extends CountDownTimer {
    private TextView mTextView;
    private int bg1, bg2, tcolor;

    public MyCountDownTimer(TextView textView, long millisInFuture, int bg1, int bg2, int tcolor) {
        super(millisInFuture, 1000); // 第一个参数是总的倒计时时间，第二个是间隔时间都是毫秒为单位
        this.mTextView = textView;
        this.bg1 = bg1;
        this.bg2 = bg2;
        this.tcolor = tcolor;
    }

    //计时进行，每过一秒把秒更新到textView上
    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        // Integer division rounds down, so 59,980 ms remaining shows 59秒.
        mTextView.setText(millisUntilFinished / 1000 + "秒");
    }

    //结束倒计时，恢复成开始时的状态
    @Override
    public void onFinish() {
        cancel();
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
        mTextView.setBackgroundResource(bg1);
    }
}
