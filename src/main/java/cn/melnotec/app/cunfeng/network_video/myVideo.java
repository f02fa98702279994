/*
 * Video player view built on StandardGSYVideoPlayer, inflated from the sample_video layout. It can
 * be set up from a list of SwitchVideoModel sources, and it plays the entry at mSourcePosition.
 */
package cn.melnotec.app.cunfeng.network_video;

import android.content.Context;
import android.util.AttributeSet;

import cn.melnotec.app.cunfeng.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description : 网络视频简单播放，继承于 StandardGSYVideoPlayer.
 */

public class myVideo extends StandardGSYVideoPlayer {
    private List<SwitchVideoModel> mUrlList = new ArrayList<>();
    /**
     * Nothing in this class changes this index from 0, so the first list entry is the one played.
     */
    private int mSourcePosition = 0;

    public myVideo(Context context) {
        super(context);
    }

    public myVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public myVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    /**
     * Stores the caller's list and passes the URL at mSourcePosition to the base setUp, returning
     * its result. An empty list makes get throw IndexOutOfBoundsException.
     */
    public boolean setUp(List<SwitchVideoModel> urlList, boolean cacheWithPlay, String title) {
        //注意：方法参数引用赋值
        mUrlList = urlList;
        return setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, title);
    }

    /**
     * Same as the overload above, but also forwards cachePath to the base setUp.
     */
    public boolean setUp(List<SwitchVideoModel> urlList, boolean cacheWithPlay, File cachePath, String title) {
        //注意：方法参数引用赋值
        mUrlList = urlList;
        return setUp(mUrlList.get(mSourcePosition).getUrl(), cacheWithPlay, cachePath, title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.sample_video;
    }


}
