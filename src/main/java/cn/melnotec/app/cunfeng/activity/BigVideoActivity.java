/*
 * Plays a video whose address comes from the intent's "url" extra by handing it to two player
 * views. Without that extra neither player is set up.
 */
package cn.melnotec.app.cunfeng.activity;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.views.MyVideoPlayer;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

public class BigVideoActivity extends BaseActivity {
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard   videoplayer;
    @BindView(R.id.mp_video)
    MyVideoPlayer mp_video;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_big_video;
    }
    @Override
    public void initData() {
        String stringExtra = getIntent().getStringExtra("url");
        if(stringExtra!=null){
            // Only mp_video is started. videoplayer gets the same address with the list screen
            // layout and an empty title, but is only set up.
            mp_video.setUp(stringExtra,"",0);
            mp_video.startVideo();
            videoplayer.setUp(stringExtra,JCVideoPlayer.SCREEN_LAYOUT_LIST,"");
        }
    }

    @Override
    protected void load() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
