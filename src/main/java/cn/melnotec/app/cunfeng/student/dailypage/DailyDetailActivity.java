/*
 * Shows the detail of one log entry. initView reads the entry id from the "initValues" bundle of
 * the launching intent, and setData gives the image grid its layout manager. load then asks the
 * server for that id and, on a 200 reply, fills the name, time, content, remarks and image grid.
 * initData has to run before load, because load reads id and the views that initView finds. The
 * progress dialog is only shown or hidden through messages to handler, and onDestroy drops pending
 * messages and cancels requests tagged with TAG.
 */
package cn.melnotec.app.cunfeng.student.dailypage;

import android.content.Intent;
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
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.student.entity.DailyDetailModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 日志详情
 */
public class DailyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag that onDestroy cancels.
     */
    private static final String TAG = "DailyDetailActivity";
    private boolean operateLimitFlag = false;
    private ImageView btn_back;
    private TextView tv_user;
    private TextView tv_time;
    private TextView tv_content1;
    private TextView tv_content2;
    private RecyclerView rc_icons;
    /**
     * Entry id from the launching bundle. It stays null when the bundle or its "id" key is
     * missing, and load still puts it into the request parameters.
     */
    private String id;
    private DialogLoad progressDialog;
    /**
     * Shows and hides the progress dialog on the thread that created this handler; the callbacks
     * in this class only send it messages. Returning false also lets Handler's own handleMessage
     * run afterward.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 显示dialog
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make a repeated show or dismiss message harmless.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    // 隐藏dialog
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception error) {
                // Any exception here goes to ExceptionUtil and does not escape, for example a
                // message arriving while progressDialog is still null.
                ExceptionUtil.handle(error);
            }
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_daily_detail;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // initView must come first: it finds rc_icons, which setData configures.
        initView();
        setData();
    }


    /**
     * 初始化View
     */
    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tv_user = (TextView) findViewById(R.id.tv_user);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content1 = (TextView) findViewById(R.id.tv_content1);
        tv_content2 = (TextView) findViewById(R.id.tv_content2);
        rc_icons = (RecyclerView) findViewById(R.id.rc_icons);
        btn_back.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        //获得从上个页面动态传递过来的值，可以是单个，也可以是多个
        Bundle bundle = getIntent().getBundleExtra("initValues");
        // Both the bundle and its "id" key are optional; if either is missing, id is left unset.
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
            }
        }
    }

    private void setData() {
        // Three columns with vertical scrolling turned off, so the grid does not scroll by itself;
        // six images lay out as two rows of three.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_icons.setLayoutManager(layoutManager);

    }

    /**
     * 加载数据
     **/
    @Override
    protected void load() {
        // When offline, only a toast is shown: no request is sent and no dialog appears.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("id", id);
            // cacheTime is given in milliseconds, so 5000 here.
            OkGo.<DailyDetailModel>get("https://www.app.example/index.php/home/Studentapplog/onelog").
                    tag(TAG).params(params).cacheTime(5000L)
                    .execute(new JsonCallback<DailyDetailModel>() {
                        @Override
                        public void onSuccess(Response<DailyDetailModel> response) {
                            // The dialog is dismissed before the checks. It therefore closes even
                            // when the body is null or the code is not 200, and in those cases the
                            // views stay as they were.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            DailyDetailModel model = response.body();
                            if (model != null) {
                                if (200 == model.getCode()) {
                                    if (model.getData() != null) {
                                        tv_user.setText(model.getData().getContact());
                                        tv_time.setText(model.getData().getAddtime());
                                        tv_content1.setText(model.getData().getContent());
                                        tv_content2.setText(model.getData().getRemarks());
                                        // A null or empty image list sets the grid to GONE, so it
                                        // takes no space. Otherwise a new adapter is built for
                                        // each reply.
                                        if(model.getData().getImage()!=null&&model.getData().getImage().size()>0){
                                            rc_icons.setVisibility(View.VISIBLE);
                                            CommentsIconsGridAdpater adapter = new CommentsIconsGridAdpater(context, model.getData().getImage());
                                            rc_icons.setAdapter(adapter);
                                        }else {
                                            rc_icons.setVisibility(View.GONE);
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<DailyDetailModel> response) {
                            // JsonCallback's onError runs first; then the dialog closes and a
                            // generic "server busy" toast appears.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            // Logs the full request URL right after the request is queued, not when it completes.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app.example/index.php/home/Studentapplog/onelog"));
        } else {
            ToastUtils.showShort(context, "请检查网路");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 销毁资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 移除所有待处理的消息
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
    }

}
