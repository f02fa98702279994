/*
 * Shows one report fetched by id. initView reads id and type from the launching intent's
 * "initValues" bundle, and load requests the detail from the server to fill the title, time,
 * content, an image grid and an optional video player. A Handler shows and dismisses the loading
 * dialog around the request, and the fetched model is kept so the edit button can pass it on.
 * Returning from the edit screen with result 4098 reloads the detail and hands the same result
 * back to this screen's caller.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.adapter.BaoGaoIconsGridAdpater;
import cn.melnotec.app.cunfeng.student.entity.BaoGaoDetailModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.HashMap;
import java.util.Map;

public class SbaoGaoDetailActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = SbaoGaoDetailActivity.class.getSimpleName();

    private ImageView btn_back;
    private ImageView btn_edit;
    private TextView tv_user;
    private TextView tv_time;
    private TextView tv_content1;
    private RecyclerView rc_icons;
    /**
     * Both are filled only from the "initValues" bundle. If a key is missing the field stays null,
     * and id then goes into the request map as null.
     */
    private String id;
    private String type;
    private DialogLoad progressDialog;
    /**
     * Assigned on every successful response before its code is checked. The edit button only tests
     * it for null.
     */
    private BaoGaoDetailModel detailModel;
    private JCVideoPlayerStandard videoplayer;

    @Override
    public void initData() {
        // initView must run first because setData uses rc_icons, which is only assigned there.
        initView();
        setData();
    }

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

        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
            }
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }
        }
        // Only the exact string "2" shows the edit button. A missing type (null) or any other
        // value makes it INVISIBLE, which keeps its space in the layout.
        if ("2".equals(type)) {
            btn_edit.setVisibility(View.VISIBLE);
        } else {
            btn_edit.setVisibility(View.INVISIBLE);
        }
    }

    private void setData(){
        // Three images per row. canScrollVertically returns false, so the grid does not take
        // vertical scroll gestures itself.
        GridLayoutManager gridLayoutManager= new GridLayoutManager(context,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_icons.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void load() {
        // With no connection no request is made and only a toast appears. The dialog is never
        // shown on this path.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            String url = "https://www.app-host.example/index.php/home/Stucon/logDetail";
            Map<String, String> map = new HashMap<>();
            map.put("id", id);

            // Tagging with TAG lets onDestroy cancel this request. cacheTime gives its cached
            // response a 5000 ms lifetime.
            OkGo.<BaoGaoDetailModel>get(url).tag(TAG).params(map).cacheTime(5000).execute(new JsonCallback<BaoGaoDetailModel>() {
                @Override
                public void onSuccess(Response<BaoGaoDetailModel> response) {
                    // The dialog is dismissed before the body is examined, so it closes on every
                    // success whatever the response code.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    detailModel = response.body();
                    if (detailModel != null) {
                        // A code other than 200, a null body or null data leaves the views as they
                        // were, with no message shown.
                        if (200 == detailModel.getCode()) {
                            if (detailModel.getData() != null) {
                                tv_user.setText(detailModel.getData().getTitle());
                                tv_time.setText(detailModel.getData().getAddtime());
                                tv_content1.setText(detailModel.getData().getContent());

                                // The grid appears only for a non-empty image list. A null or
                                // empty list hides it with GONE, so it takes no space.
                                if (detailModel.getData().getImage() != null && detailModel.getData().getImage().size() > 0) {
                                    rc_icons.setVisibility(View.VISIBLE);
                                    BaoGaoIconsGridAdpater adpater = new BaoGaoIconsGridAdpater(context, detailModel.getData().getImage());
                                    rc_icons.setAdapter(adpater);
                                } else {
                                    rc_icons.setVisibility(View.GONE);
                                }
                                // The player is set up only for a non-empty video URL. Otherwise
                                // it keeps whatever state the layout gives it.
                                if(StringUtils.isNotEmpty(detailModel.getData().getVideo_url())){
                                    videoplayer.setUp(detailModel.getData().getVideo_url(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                                    // The thumbnail is loaded from the video URL with a query
                                    // suffix appended. If that load fails, a light gray drawable
                                    // fills the thumbnail instead.
                                    Glide.with((Context) context)
                                            .load(detailModel.getData().getVideo_url()+"?vframe/jpg/offset/1")
                                            .error(new ColorDrawable(Color.LTGRAY))
                                            .into(videoplayer.thumbImageView);
                                    videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                                        @Override
                                        public void OnFinish() {

                                        }
                                    });
                                }

                            }
                        }
                    }
                }

                @Override
                public void onError(Response<BaoGaoDetailModel> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            // Runs right after the request is queued, so the log holds the request URL built from
            // the map, not the response.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map,url));
        } else {
            ToastUtils.showShort(context, "请检查网路");
        }
    }

    // 101 shows the loading dialog, 102 dismisses it
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless,
                        // for example a reload from onActivityResult while the dialog is already
                        // up.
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
            // Returning false lets the Handler also call its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_baogao_detail;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_edit:
                // Until a response has arrived detailModel is null, and tapping edit does nothing.
                if (detailModel != null) {
                    Bundle bundle = new Bundle();
                    // The whole response model is passed through putSerializable, so
                    // BaoGaoDetailModel has to stay Serializable.
                    bundle.putSerializable("detail", detailModel);
                    enterPageForResult(BaoGaoEditActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 4098 on this request code does anything. It fetches the detail again and
        // passes 4098 on to this screen's caller, which the list screen answers by reloading its
        // first page.
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            load();
            setResult(4098);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so a queued 101 or 102 cannot reach the
        // dialog after the activity is destroyed; the pending request is cancelled too.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing video each time the screen leaves the foreground, which includes
        // opening the edit screen.
        JCVideoPlayer.releaseAllVideos();
    }
}
