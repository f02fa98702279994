/*
 * Shows one training course's details and lets the member apply for it. The course is chosen by
 * the training_id passed in the "initValues" bundle. initView binds the views, registers with
 * EventBus and reads the id. load posts the id and the member id and fills the page, and its
 * isapply answer sets both the join button and the iscanplay flag that gates the play overlay.
 * singUpCourse posts an application and, on success, calls load again and broadcasts a
 * MessageEvent2; login or register events also re-run load, and videos are released on pause.
 */
package cn.melnotec.app.cunfeng.trainingpage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.trainingpage.entity.TrainDetailsBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @fileName：TrainingDetailActivity
 * @Description：新培训-课程详情
 */
public class TrainingDetailActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "TrainingDetailActivity";

    private ImageView btn_back;//返回
    private ImageView btn_share;//分享

    private ImageView iv_video,iv_play;
    private JCVideoPlayerStandard videoplayer;//视频
    private TextView tv_class_title;//课程名称
    private TextView tv_class_content;//课程简介
    private TextView tv_class_num;//报名人数
    private ImageView iv_teacher_icon;//教授人图标
    private Button btn_join_class;//报名授课

    private TextView tv_teacher_name;//教授人姓名
    private TextView tv_teacher_content;//教授人简介

    private TextView tv_class_bg;//课程背景
    private TextView tv_class_knowledge;//课程知识点

    /**
     * Stays 0 when the bundle or its training_id key is absent, and is sent as-is in both the
     * details request and the apply request.
     */
    private int training_id;

    /**
     * Starts false, so the play overlay refuses to start the video until a details response
     * reports isapply == 1. Every details response with non-null data rewrites it.
     */
    private boolean iscanplay=false;//用于播放

    /**
     * One dialog shared by load and singUpCourse; each shows it only if it is not already showing,
     * and dismisses it in both onSuccess and onError.
     */
    private DialogLoad progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_training_detail;
    }

    @Override
    public void initData() {
        initView();
    }

    private void initView(){
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_share = (ImageView) findViewById(R.id.scenic_shop_detail_more);
        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        iv_video = (ImageView) findViewById(R.id.iv_video);
        iv_play = (ImageView) findViewById(R.id.iv_play);

        tv_class_title = (TextView) findViewById(R.id.tv_class_title);
        tv_class_content = (TextView) findViewById(R.id.tv_class_content);
        tv_class_num = (TextView) findViewById(R.id.tv_class_num);
        iv_teacher_icon = (ImageView) findViewById(R.id.iv_teacher_icon);
        btn_join_class = (Button) findViewById(R.id.btn_join_class);

        tv_teacher_name = (TextView) findViewById(R.id.tv_teacher_name);
        tv_teacher_content = (TextView) findViewById(R.id.tv_teacher_content);

        tv_class_bg = (TextView) findViewById(R.id.tv_class_bg);
        tv_class_knowledge = (TextView) findViewById(R.id.tv_class_knowledge);

        btn_back.setOnClickListener(this);
        btn_share.setOnClickListener(this);
        btn_join_class.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // The guard matters because EventBus rejects registering the same subscriber twice;
        // onDestroy pairs this with an unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle=getIntent().getBundleExtra("initValues");
        if (bundle!=null){
            if (bundle.containsKey("training_id")){
                training_id=bundle.getInt("training_id");
            }
        }
        iv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is started through the player's own start view, then the cover image
                // and the play icon are both hidden so the player surface is exposed.
                if (iscanplay){
                    LogUtils.i(TAG,"已报名可播放");
                    videoplayer.onClick(videoplayer.getStartView());
                    iv_video.setVisibility(View.GONE);
                    iv_play.setVisibility(View.GONE);
                }else {
                    LogUtils.i(TAG,"未报名不可播放");
                    ToastUtils.showShort(context,"请先报名课程");
                }
            }
        });
    }

    @Override
    protected void load() {
        //判断是否有网络连接
        boolean isNetWorkConnected = NetworkUtil
                .isNetWorkConnected(context);
        // With no connection no request is sent and the page keeps whatever it showed before; only
        // a toast appears.
        if (isNetWorkConnected) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("training_id",training_id);
            // member_id lets the server tell whether this member has already applied, which comes
            // back as isapply.
            httpParams.put("member_id", biz.getMember_id());
            OkGo.<TrainDetailsBean>post("https://www.training-app.example/index.php/home/Article/trainingDetails").tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<TrainDetailsBean>() {
                        @Override
                        public void onSuccess(Response<TrainDetailsBean> response) {
                            // Dismissed first so the dialog closes even when the body is null or
                            // the code is not 200; in those cases nothing else on the page
                            // changes.
                            progressDialog.dismiss();
                            TrainDetailsBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    TrainDetailsBean.DataBean dataBean=bean.getData();
                                    // trainingBean is derived null-safely, so a response that has
                                    // data but no training block still updates the join state
                                    // below.
                                    TrainDetailsBean.DataBean.TrainingBean trainingBean=dataBean!=null?dataBean.getTraining():null;
                                    if (dataBean!=null){
                                        if (trainingBean!=null){
                                            tv_class_title.setText(trainingBean.getTraining_title());//课程名称
                                            tv_class_content.setText(trainingBean.getTraining_desc());//课程简介
                                            // For a signnum of 12 this reads 报名人数12人, with the
                                            // count styled green through the builder.
                                            tv_class_num.setText(SpannableStringUtils.getBuilder("报名人数")
                                                    .append(""+trainingBean.getTraining_signnum()).setForegroundColor(getResources().getColor(R.color.color_green))
                                                    .append("人").create());//报名人数

                                            tv_teacher_name.setText(trainingBean.getTraining_name());//教授人姓名
                                            tv_teacher_content.setText(trainingBean.getTraining_description());//教授人简介

                                            tv_class_bg.setText(trainingBean.getTraining_background());//课程背景
                                            tv_class_knowledge.setText(trainingBean.getTraining_core());//课程知识点

                                            GlideUtils.loadCircleImage(context,trainingBean.getTraining_dsimg(),iv_teacher_icon);
                                            GlideUtils.loadFilletImage(context,trainingBean.getTraining_videoicon(),0,0,iv_video);
                                            // Only prepares the player with the video address;
                                            // playback starts from the iv_play handler, which
                                            // checks iscanplay first.
                                            videoplayer.setUp(trainingBean.getTraining_video(),JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");//播放资源
                                        }
                                        // isapply == 1 locks the button as already applied and
                                        // allows playback; any other value re-enables applying and
                                        // blocks playback.
                                        if (dataBean.getIsapply()==1){
                                            btn_join_class.setText("已报名");
                                            btn_join_class.setEnabled(false);

                                            iscanplay=true;
                                        }else {
                                            btn_join_class.setText("报名课程");
                                            btn_join_class.setEnabled(true);

                                            iscanplay=false;
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<TrainDetailsBean> response) {
                            super.onError(response);
                            progressDialog.dismiss();
                            ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
                        }
                    });
            // Logs the request URL with its params right after execute queues the call, so the log
            // line appears before the callback runs.
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.training-app.example/index.php/home/Article/trainingDetails"));
        } else {
            //当网络未连接，提示用户连接网络
            ToastUtils.showShort(context, getResources().getString(R.string.ssdk_sina_web_net_error));
        }
    }

    /**
     * 报名课程
     */
    private void singUpCourse(){
        //判断是否有网络连接
        boolean isNetWorkConnected = NetworkUtil
                .isNetWorkConnected(context);
        if (isNetWorkConnected) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("apply_objtype",1);
            httpParams.put("objid",training_id);
            // The member id and the member name both go with the application; onClick calls this
            // method only when the member id is non-empty.
            httpParams.put("apply_memberid", biz.getMember_id());
            httpParams.put("apply_membername", biz.getMember_name());
            OkGo.<BaseCodeBean>post("https://www.training-app.example/index.php/home/Article/applyCourse").tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            progressDialog.dismiss();
                            BaseCodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    BaseCodeBean.DataBean dataBean=bean.getData();
                                    if (dataBean!=null){
                                        // success is compared as the string "1"; any other value,
                                        // null included, counts as a refusal, and the server's
                                        // message is shown.
                                        if ("1".equals(dataBean.getSuccess())){
                                            btn_join_class.setText("已报名");
                                            btn_join_class.setEnabled(false);
                                            ToastUtils.showShort(context,dataBean.getMessage());
                                            //成功报名课程 刷新课程信息
                                            load();
                                            // Other subscribers receive the sender name
                                            // TrainingDetailActivity and the key trainjoinsuccess.
                                            EventBus.getDefault().post(new MessageEvent2("TrainingDetailActivity","trainjoinsuccess"));//通知课程报名成功
                                        }else {
                                            btn_join_class.setText("报名课程");
                                            btn_join_class.setEnabled(true);
                                            ToastUtils.showShort(context,dataBean.getMessage());
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            progressDialog.dismiss();
                            // Unlike load, a failed application only logs the failure and leaves
                            // the button as it was, with no toast.
                            LogUtils.e(TAG,"服务器繁忙");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.training-app.example/index.php/home/Article/applyCourse"));
        } else {
            //当网络未连接，提示用户连接网络
            ToastUtils.showShort(context, getResources().getString(R.string.ssdk_sina_web_net_error));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any video still playing when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.scenic_shop_detail_more:
                finish();
                break;
            case R.id.btn_join_class:
                // An empty member id means no one is signed in, so the user is sent to login; a
                // later login success event then triggers load.
                if (!isSoFastClick()){
                    if (StringUtils.isEmpty(biz.getMember_id())){
                        toLogin();
                    }else {
                        singUpCourse();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Any of the four login or register success messages reloads the details, so isapply and
        // the join button reflect the newly signed-in member; other messages are ignored.
        if ("cn.melnotec.app.cunfeng.login.success.event".equals(messageEvent.getMessage()) || "cn.melnotec.app.cunfeng.login1.success.event".equals(messageEvent.getMessage()) ||
                "cn.melnotec.app.cunfeng.register.success.event".equals(messageEvent.getMessage())||"cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(messageEvent.getMessage())) {
            load();
        }
    }
}
