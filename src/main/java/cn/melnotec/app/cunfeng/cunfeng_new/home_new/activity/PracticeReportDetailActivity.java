/*
 * Shows one practice report: its title, text, an image grid and an optional video, fetched from
 * the server by report id. initData finds the views, reads the id from the launching intent, and
 * fixes the image grid to three columns without vertical scrolling. load() sends the GET request
 * and fills the views on success. A Handler on the thread that built the activity shows and hides
 * the DialogLoad spinner in response to messages sent around the request. The edit button hands
 * the last fetched model to BaoGaoEditActivity; a 4098 result from it triggers a fresh load() and
 * is set as this activity's own result.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.adapter.BaoGaoIconsGridAdpater;
import cn.melnotec.app.cunfeng.student.entity.BaoGaoDetailModel;
import cn.melnotec.app.cunfeng.student.sminepage.BaoGaoEditActivity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.Map;

public class PracticeReportDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Also used as the OkGo request tag in load(), so requests can be found by this name.
     */
    private static final String TAG = "PracticeReportDetailActivity";

    private ImageView btn_back, btn_edit;

    private JCVideoPlayerStandard videoplayer;

    private TextView tv_user;
    private TextView tv_time;
    private TextView tv_content1;

    private RecyclerView rc_icons;
    private DialogLoad progressDialog;
    /**
     * Set only when the "initValues" bundle carries an "id" key; otherwise it stays null and
     * load() sends a null id parameter.
     */
    private String id;
    /**
     * Holds the last response body, assigned before its code is checked. It is null until a
     * response arrives, and the edit button ignores clicks while it is null.
     */
    private BaoGaoDetailModel detailModel;

    private String type;

    /**
     * 异步处理
     */
    private Handler handler = new Handler(new Handler.Callback() {

        // Runs on the looper of the thread that created the activity, so the dialog is always
        // touched there even though the messages are sent from network callbacks.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless: a
                        // second show does not reopen the dialog, and a dismiss with nothing
                        // showing is skipped.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }

            } catch (Exception e) {
                // Any exception from the dialog is passed to ExceptionUtil instead of being thrown
                // on the looper.
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_practice_report_detail;
    }

    @Override
    public void initData() {
        // initView must run first, because setData uses rc_icons, which initView looks up.
        initView();
        setData();
    }

    /**
     * 初始化View控件
     */
    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_edit = (ImageView) findViewById(R.id.btn_edit);

        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);

        rc_icons = (RecyclerView) findViewById(R.id.rc_icons);

        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);

        btn_back.setOnClickListener(this);
        btn_edit.setOnClickListener(this);
        // The dialog must exist before any progress message arrives. The only senders are in
        // load(), which relies on this line having run.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // The id is read from a Bundle nested under the "initValues" extra, not from a top-level
        // intent extra.
        Bundle initValues = getIntent().getBundleExtra("initValues");
        if (initValues != null && initValues.containsKey("id")) {
            id = initValues.getString("id");
        }
    }

    /**
     * 设置数据Data
     *
     */
    private void setData() {
        // Three columns per row, and canScrollVertically returns false, so the RecyclerView never
        // scrolls its images vertically itself.
        GridLayoutManager manager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_icons.setLayoutManager(manager);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_edit:
                // Clicks before a response has arrived do nothing. The model passes under the
                // "detail" key.
                if (detailModel!=null){
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detail",detailModel);
                    // The request code is matched again in onActivityResult to decide whether to
                    // reload.
                    enterPageForResult(BaoGaoEditActivity.class,bundle,Constant.START_ACTIVITY_REQUESTCODE1);
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code together with result 4098 reloads. The same code is then set as
        // this activity's result, so its own caller receives 4098 too.
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            load();
            setResult(4098);
        }
    }

    @Override
    protected void load() {
        // With no network, the only effect is a toast; no request is sent and the spinner is never
        // shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shown before the request starts; onSuccess and onError each send the dismiss
            // message, so the spinner closes on either outcome.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            Log.d("mmmmmmff", "id:" + id);
            //创建一个Request
            GetRequest<BaoGaoDetailModel> request = OkGo.<BaoGaoDetailModel>get("https://www.campus-app.example/index.php/home/Stucon/logDetail").tag(TAG);

            // cacheTime is 5000 ms. The callback parses the body into BaoGaoDetailModel before
            // onSuccess runs.
            request.params(params).cacheTime(5000).execute(new JsonCallback<BaoGaoDetailModel>() {
                @Override
                public void onSuccess(Response<BaoGaoDetailModel> response) {
                    // Dismissed first, whatever the body holds, so a malformed response cannot
                    // leave the spinner up.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    detailModel = response.body();
                    // Views change only for code 200 with non-null data. Any other body leaves the
                    // previous content on screen and shows no message.
                    if (detailModel != null && 200 == detailModel.getCode()) {
                        if (detailModel.getData() != null) {
                            tv_user.setText(detailModel.getData().getTitle());
                            tv_content1.setText(detailModel.getData().getContent());
                            // Both a null and an empty image list hide the grid entirely. The
                            // adapter is rebuilt on every successful load.
                            if (detailModel.getData().getImage() != null && detailModel.getData().getImage().size() > 0) {
                                rc_icons.setVisibility(View.VISIBLE);
                                BaoGaoIconsGridAdpater adpater = new BaoGaoIconsGridAdpater(PracticeReportDetailActivity.this.context, detailModel.getData().getImage());
                                rc_icons.setAdapter(adpater);
                            } else {
                                rc_icons.setVisibility(View.GONE);
                            }
                            // The player is set up only for a non-empty URL. The thumbnail comes
                            // from the same URL with a fixed query suffix appended, and shows
                            // light gray if that image fails to load.
                            if (StringUtils.isNotEmpty(detailModel.getData().getVideo_url())) {
                                videoplayer.setUp(detailModel.getData().getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                                Glide.with(context).load(detailModel.getData().getVideo_url()+"?vframe/jpg/offset/1")
                                        .error(new ColorDrawable(Color.LTGRAY)).into(videoplayer.thumbImageView);
                                videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                                    @Override
                                    public void OnFinish() {
                                    }
                                });
                            }

                        }
                    }
                }

                @Override
                public void onError(Response<BaoGaoDetailModel> response) {
                    super.onError(response);
                    // Network or parse failure: the spinner closes and a "server busy" toast
                    // appears, and the views keep what they had.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });

            // Logs the full request URL with its parameters. This runs right after the request is
            // queued, before any response.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.campus-app.example/index.php/home/Stucon/logDetail"));

        } else {
            ToastUtils.showShort(context, "请检查网路");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending show and dismiss messages so none reach the dialog after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases every JCVideoPlayer whenever this screen leaves the foreground, not
        // only this activity's player.
        JCVideoPlayer.releaseAllVideos();
    }
}
