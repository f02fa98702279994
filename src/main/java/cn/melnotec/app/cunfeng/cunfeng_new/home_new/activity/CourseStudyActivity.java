/*
 * Shows a course's study screen: a video player above a three-page pager of block, key-point and
 * exam fragments, each given the courseId and blockId from the launching intent. load fetches the
 * course block list from the server, keeps the enrollment flag and sets up the player with the
 * first course's video and cover. A local course_video broadcast can later replace the video,
 * cover, block id and play permission. When a video finishes, the player's listener reports the
 * block to the server, and on success the activity broadcasts course_module with the block id and
 * a finished flag. The receiver registered in initView is removed in onDestroy.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseBlockEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CourseBlockFragment2;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CourseExamFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment.CoursePointFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.AutoViewPager;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.student.sgrouppage.bean.SignUpBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CourseStudyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "CourseStudyActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.viewPager)
    AutoViewPager viewPager;
    @BindView(R.id.videoplayer)
    JCVideoPlayerStandard videoplayer;
    @BindView(R.id.iv_video)
    ImageView iv_video;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    /**
     * List order is pager order: index 0 is the block list, 1 the key points and 2 the exam, and
     * the tab clicks in onClick depend on these indices.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private CourseBlockFragment2 fragment1;
    private CoursePointFragment fragment2;
    private CourseExamFragment fragment3;
    /**
     * Intent extra courseId, 0 when absent; it goes only into the fragments' arguments, while the
     * server requests take the course id from biz.
     */
    private int courseId;
    /**
     * Starts as the intent's blockId extra, null if missing, and a course_video broadcast replaces
     * it; saveState sends this value as the change extra of its course_module broadcast.
     */
    private String blockId;
    private LocalBroadcastManager broadcastManager;
    /**
     * URL and cover image of the loaded video, set from the first server course or from a
     * course_video broadcast and then read by videoPlayer.
     */
    private String playerVideo;
    private String playerVideoIcon;
    /**
     * Latest server course list; each successful getData clears it before adding, so repeated
     * loads do not duplicate entries.
     */
    private List<CourseBlockEntity.DataBean.CourseBean> dataList = new ArrayList<CourseBlockEntity.DataBean.CourseBean>();
    /**
     * Checked when the play button is tapped: true once the server reports an isapply value other
     * than 0, or set to whatever iscanPlay flag the latest course_video broadcast carried, false
     * if missing.
     */
    private boolean iscanplay = false;
    private boolean operateLimitFlag = false;
    private DialogLoad progressDialog;
    /**
     * Shows or dismisses progressDialog by message code; any exception while doing so goes to
     * ExceptionUtil.handle instead of propagating, and returning false lets the Handler's own
     * handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_course_study;
    }

    @Override
    public void initData() {
        // initView must run before initTabFragment, because the fragment bundles copy the courseId
        // and blockId that initView reads from the intent.
        initToolBar();
        initView();
        initTabFragment();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_course_study);
    }

    private void initView() {
        //注册课程广播
        registerReceiver();
        courseId = getIntent().getIntExtra("courseId", 0);
        blockId = getIntent().getStringExtra("blockId");
        btnBack.setOnClickListener(this);
    }

    private void initTabFragment() {
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        tvState3.setOnClickListener(this);

        fragment1 = new CourseBlockFragment2();
        fragment2 = new CoursePointFragment();
        fragment3 = new CourseExamFragment();

        // Each fragment gets its own Bundle, and all three carry identical keys and values.
        Bundle bundle1 = new Bundle();
        bundle1.putInt("courseId", courseId);
        bundle1.putString("blockId", blockId);
        fragment1.setArguments(bundle1);

        Bundle bundle2 = new Bundle();
        bundle2.putInt("courseId", courseId);
        bundle2.putString("blockId", blockId);
        fragment2.setArguments(bundle2);

        Bundle bundle3 = new Bundle();
        bundle3.putInt("courseId", courseId);
        bundle3.putString("blockId", blockId);
        fragment3.setArguments(bundle3);


        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        // The adapter serves the fragments list in order, so pager item indices match list
        // indices.
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(context, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    private void videoPlayer() {
        videoplayer.bottomProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        videoplayer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
        // When playback completes, saveState reports the block to the server.
        videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
            @Override
            public void OnFinish() {
                saveState();
            }
        });


        /*视频封面*/
        GlideUtils.loadFilletImage(getApplicationContext(), playerVideoIcon, 0, 0, iv_video);

        // Loads the URL in list layout with an empty title; playback does not start here, only
        // through the play button handler below.
        videoplayer.setUp(playerVideo, JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
        videoplayer.bottomProgressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;
            }
        });
        videoplayer.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            }
        });
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When iscanplay is true, the tap is forwarded to the player's own start view,
                // then the cover and play button are hidden so the player shows through; otherwise
                // a toast asks the user to sign up for the course first.
                if (iscanplay) {
                    LogUtils.i(TAG, "已报名可播放");
                    videoplayer.onClick(videoplayer.getStartView());
                    iv_video.setVisibility(View.GONE);
                    iv_play.setVisibility(View.GONE);
                } else {
                    LogUtils.i(TAG, "未报名不可播放");
                    ToastUtils.showShort(context, "请先报名课程");
                }

            }
        });


    }

    @Override
    protected void load() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_state1:  //课程区块
                tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(0);
                break;

            case R.id.tv_state2: //课程要点
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                ivState3.setVisibility(View.INVISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_state3: //课程考试
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_2DA438));
                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    /*暂停时释放所有视频*/
    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Requests page 1, at most 10 entries, of the course block list for biz's course and member;
     * with no network it returns without a request or a message. The call is asynchronous, so the
     * URL is logged right after enqueueing, before any response.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String requestUrl = "https://www.course-server.example/index.php/home/Course/courseBlock";
            HttpParams params = new HttpParams();
            params.put("id", biz.getCourseId());
            params.put("member_id", biz.getMember_id());
            params.put("page", 1);
            params.put("limit", 10);
            OkGo.<CourseBlockEntity>post(requestUrl)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseBlockEntity>() {
                        @Override
                        public void onSuccess(Response<CourseBlockEntity> response) {
                            operateLimitFlag = false;
                            CourseBlockEntity entity = response.body();
                            // Only a non-null body with code 200 changes state; any other code
                            // leaves the list, the enrollment flag and the player as they were.
                            if (entity != null && entity.getCode() == 200) {
                                //解析数据
                                List<CourseBlockEntity.DataBean.CourseBean> data = entity.getData().getCourse();
                                if (dataList != null) {
                                    dataList.clear();
                                }
                                if (data != null) {
                                    dataList.addAll(data);
                                }

                                // isapply 0 means not enrolled; any other value, for example 1,
                                // enables playback.
                                if (entity.getData().getIsapply() == 0) {
                                    iscanplay = false;
                                } else {
                                    iscanplay = true;
                                }

                                //准备播放数据
                                if (dataList.size() != 0) {
                                    playerVideo = dataList.get(0).getVideo();
                                    playerVideoIcon = dataList.get(0).getVideoicon();
                                    videoPlayer();
                                }


                            }
                        }

                        @Override
                        public void onError(Response<CourseBlockEntity> response) {
                            super.onError(response);
                            // On a request or parse failure only a busy-server toast appears and
                            // state is unchanged.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), requestUrl));
        }
    }

    //注册广播
    private void registerReceiver() {
        // Registered with LocalBroadcastManager, so only in-process broadcasts sent through the
        // same manager with action course_video arrive; onDestroy unregisters this same receiver
        // object.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("course_video");
        broadcastManager.registerReceiver(courseVideoReceiver, intentFilter);
    }

    //接收切换课程视频的广播
    private BroadcastReceiver courseVideoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing string extra is null and is passed on to videoPlayer as null.
            final String change = intent.getStringExtra("change");
            final String video = intent.getStringExtra("video");
            final String video_icon = intent.getStringExtra("video_icon");
            // The play permission changes at once, while the video fields change only in the
            // runnable posted below.
            iscanplay = intent.getBooleanExtra("iscanPlay", false);

            // new Handler() binds to the looper of the thread running onReceive, and posting
            // defers the field changes and the player rebuild to a later message on that looper.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    blockId = change;
                    playerVideo = video;
                    playerVideoIcon = video_icon;
                    videoPlayer();
                }
            });

        }
    };

    /**
     * Reports the finished video for biz's block and course; offline it only shows a check-network
     * toast. The code must be 200 and data.success must parse to the integer 1 before the
     * broadcast and dialog run; a non-numeric success string makes Integer.parseInt throw
     * NumberFormatException inside the callback.
     */
    private void saveState() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String requestUrl = "https://www.course-server.example/index.php/home/Article/aftervideo";
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("id", biz.getBlockId() + "");
            params.put("courseid", biz.getCourseId() + "");
            OkGo.<SignUpBean>post(requestUrl)
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<SignUpBean>() {
                        @Override
                        public void onSuccess(Response<SignUpBean> response) {
                            operateLimitFlag = false;
                            // The dismiss message is sent before the body is checked, so it is
                            // sent even when the code is not 200.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            SignUpBean signUpBean = response.body();
                            if (signUpBean.getCode() == 200) {
                                int success = Integer.parseInt(signUpBean.getData().getSuccess());
                                Log.d("mmmmmmmmaa", "success:" + success);
                                if (success == 1) {
                                    // Sends change, holding the blockId field (the intent value or
                                    // the last course_video value), together with isfinish set to
                                    // true, then shows a dialog telling the user they can go
                                    // answer the questions.
                                    Intent intent = new Intent("course_module");
                                    intent.putExtra("change", "" + blockId);
                                    intent.putExtra("isfinish", true);
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                    new HoneybeeSuccessDialog(CourseStudyActivity.this, R.style.DialogCentre, "您可以去答题了").show();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<SignUpBean> response) {
                            super.onError(response);
                            // Failure clears the flag and dismisses progress just as success does,
                            // then shows a server-busy toast.
                            operateLimitFlag = false;
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initView; without it the local manager would keep a
        // reference to this destroyed activity and keep delivering to it.
        broadcastManager.unregisterReceiver(courseVideoReceiver);
    }
}
