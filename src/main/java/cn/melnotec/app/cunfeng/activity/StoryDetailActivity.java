/*
 * Plays the audio of one story episode and moves to the previous or next episode. initData reads
 * the episode id from the Intent, and getData posts it with the member id. On success the reply
 * fills the image, title and description, playMusic starts streaming the voice URL, and sid
 * records the id just loaded. The prev and next buttons send that sid, the story id and a
 * direction to upOrDown, whose reply id is fed back into getData. Once playback starts, mHandler
 * runs a one-second loop that moves the seek bar and elapsed time; onDestroy stops the loop,
 * cancels tagged requests and releases the player.
 */
package cn.melnotec.app.cunfeng.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.StoryDetailBean;
import cn.elnevio.StoryUpOrDownbean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.hrb.library.MiniMusicView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class StoryDetailActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, MediaPlayer.OnCompletionListener {

    @BindView(R.id.current_time_tv)
    TextView currentTimeTv;
    @BindView(R.id.total_time_tv)
    TextView totalTimeTv;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.ib_cang)
    ImageButton ibCang;
    @BindView(R.id.ib_pre)
    ImageButton ibPre;
    @BindView(R.id.ib_play)
    ImageView ibPlay;
    @BindView(R.id.ib_next)
    ImageButton ibNext;
    @BindView(R.id.ib_shared)
    ImageButton ibShared;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.story_de_img)
    ImageView storyDeImg;
    @BindView(R.id.mmv_music)
    MiniMusicView mmvMusic;
    @BindView(R.id.story_de_title)
    TextView storyDeTitle;
    @BindView(R.id.story_de_des)
    TextView storyDeDes;
    /**
     * One player is reused for every episode: playMusic resets it rather than creating a new one,
     * and onDestroy releases it.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private boolean isPlay = true;
    /**
     * Delay in milliseconds between seek bar refreshes.
     */
    private static final int INTERNAL_TIME = 1000;
    private String TAG = StoryDetailActivity.class.getSimpleName();
    private String id;
    /**
     * Holds the last episode reply; prev and next do nothing until it is set, because they need
     * its story id.
     */
    private StoryDetailBean.DataBean data;
    /**
     * Id of the episode currently loaded, sent to the server as the starting point for prev and
     * next.
     */
    private String sid;
    private StoryUpOrDownbean.DataBean data2;

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // An empty id skips loading, leaving the screen with no episode.
        id = getIntent().getStringExtra("id");
        if (!id.equals("")){
            getData(id);
        }
        // Starts with the zanting icon, the same icon playOrPause sets while the player is
        // running.
        ibPlay.setImageResource(R.drawable.zanting);
    }

    public void playMusic(String sid) {
        Log.i(TAG,"playMusic");
        try {
            // Clears any refresh loop left from the previous episode, so only the loop that
            // onPrepared starts polls the player.
            mHandler.removeCallbacksAndMessages(null);
            // reset returns the player to its idle state, which setDataSource requires when an
            // earlier episode was loaded.
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(sid);
            // Looping is on, so an episode restarts from the beginning instead of ending.
            mMediaPlayer.setLooping(true);
            // prepareAsync returns at once; playback starts in the listener when the source is ready.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    seekBar.setProgress(0);
                    // The seek bar range is the duration in milliseconds, so progress maps
                    // directly to the positions used by seekTo and getCurrentPosition.
                    seekBar.setMax(mp.getDuration());

                    totalTimeTv.setText(parseTime(mp.getDuration()));
                    updateProgress();
                }
            });
            mMediaPlayer.prepareAsync();

        } catch (Exception e) {
            // A bad source or player state is only logged; nothing plays and the refresh loop
            // stays stopped.
            e.printStackTrace();
        }

    }

    /**
     * Formats milliseconds as minutes and seconds by treating the value as a time after the epoch,
     * e.g. 125000 gives 02:05.
     */
    private String parseTime(int duration) {
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        // UTC keeps the local zone's offset out of the result; a zone with a partial-hour offset
        // would otherwise shift the minutes.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(duration));
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        ibPre.setOnClickListener(this);
        ibNext.setOnClickListener(this);
        ibPlay.setOnClickListener(this);
        
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ib_next:
                if (data != null) {
                    // The story id comes from the loaded episode, and sid names the episode to
                    // move from.
                    upOrDown("next",""+data.getStory_id(),sid);
                }
                break;
            case R.id.ib_play:
                playOrPause();
                break;
            case R.id.ib_pre:
                if (data != null) {
                    upOrDown("prev",""+data.getStory_id(),sid);
                }
                break;
        }
    }

    /**
     * Toggles on the player's own state; the icon shows begin while paused and zanting while
     * playing.
     */
    private void playOrPause() {
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            ibPlay.setImageResource(R.drawable.begin);
        } else {
            mMediaPlayer.start();
            ibPlay.setImageResource(R.drawable.zanting);
        }


    }

    private DialogLoad progressDialog;
    // 101 shows the loading dialog, 102 hides it
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;

                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }

            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * Returns its argument as is, whether empty or not.
     */
    public String getSid(String sid) {

        if (!sid.equals("")){

        }else{
        }
        return sid;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_story_detail;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

    }

    private void getData(String id){
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            String url = "https://www.story-app.example/index.php/home/Curriculum/dadastorylist";
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            // biz supplies the member id sent with every detail and navigation request.
            params.put("member_id", biz.getMember_id());

            OkGo.<StoryDetailBean>post(url)
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<StoryDetailBean>() {
                        @Override
                        public void onSuccess(Response<StoryDetailBean> response) {
                            // Dismissed before the body is checked, so an empty reply still hides
                            // the dialog.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            StoryDetailBean body = response.body();
                            if (body != null) {
                                // data is replaced even when the new reply has none, which
                                // disables prev and next until a later reply fills it.
                                data = body.getData();
                                if (data !=null ){
                                    GlideUtils.loadImage(context, data.getIcon(),storyDeImg);

                                    toolbarTitle.setText(data.getTitle());
                                    storyDeTitle.setText(data.getTitle());
                                    storyDeDes.setText(data.getDescript());
                                    playMusic(data.getVoice());
                                    // Here id is the method's parameter, so after a prev or next
                                    // jump sid follows the episode just loaded rather than the one
                                    // the screen opened with.
                                    sid = getSid(id);
                                }

                            }
                        }

                        @Override
                        public void onError(Response<StoryDetailBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);


                        }
                    });
        }
    }

    /**
     * The parameter id carries the story id and shadows the field of the same name, while sid is
     * the current episode; no loading dialog is shown for this request.
     */
    public void upOrDown(final String where, final String id,String sid){
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.story-app.example/index.php/home/Curriculum/lastnextsong";
            Map<String, String> params = new HashMap<>();
            params.put("id", sid);
            params.put("story_id", id);
            params.put("state", where);
            params.put("member_id",biz.getMember_id());


            OkGo.<StoryUpOrDownbean>post(url)
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<StoryUpOrDownbean>() {
                        @Override
                        public void onSuccess(Response<StoryUpOrDownbean> response) {
                            StoryUpOrDownbean body = response.body();
                            // Only a 200 reply moves on; its data id is the neighbouring episode,
                            // loaded through getData exactly like the first one.
                            if (body != null && body.getCode()==200) {
                                data2 = body.getData();
                                getData(data2.getId()+"");
                            }
                        }

                        @Override
                        public void onError(Response<StoryUpOrDownbean> response) {


                        }
                    });
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is in milliseconds because setMax used the duration, so it goes straight to
        // seekTo when the user lets go of the thumb.
        int progress = seekBar.getProgress();
        mMediaPlayer.seekTo(progress);

    }

    /**
     * Schedules one empty message a second ahead; mHandler schedules the next one after each,
     * forming the refresh loop.
     */
    private void updateProgress() {
        Message msg = Message.obtain();
        mHandler.sendMessageDelayed(msg, INTERNAL_TIME);
    }

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Reads the player position in milliseconds and mirrors it onto the seek bar and the
            // elapsed-time label, e.g. 65000 shows 01:05.
            int position = mMediaPlayer.getCurrentPosition();
            Log.i("tag", position + "..." + mMediaPlayer.getDuration());
            seekBar.setProgress(position);
            currentTimeTv.setText(parseTime(position));
            // Rescheduling here keeps the loop running while paused too; only
            // removeCallbacksAndMessages in playMusic or onDestroy ends it.
            updateProgress();
            return true;
        }
    });

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        // Requests the next episode of the same story, the same call the next button makes.
        upOrDown("next",""+data.getStory_id(),sid);

    }

    @Override
    protected void onDestroy() {
        mMediaPlayer.pause();
        // The refresh loop and tagged requests are stopped before release, so no later tick or
        // reply reaches the released player.
        mHandler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
        mMediaPlayer.release();
        super.onDestroy();
    }
}
