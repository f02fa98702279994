/*
 * Subclasses the standard player view only to offer a setUp taking the title before the screen
 * mode; it reorders the arguments into the superclass's setUp(url, screen, title).
 */
package cn.melnotec.app.cunfeng.views;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 视频播放控件（节操播放器标准界面），setUp 按 (地址, 标题, 屏幕模式) 传参
 */
public class MyVideoPlayer extends JCVideoPlayerStandard {

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param screen 屏幕模式，如 SCREEN_LAYOUT_NORMAL（0）
     */
    public void setUp(String url, String title, int screen) {
        setUp(url, screen, title);
    }
}
