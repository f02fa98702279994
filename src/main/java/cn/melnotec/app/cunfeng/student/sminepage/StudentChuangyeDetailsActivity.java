/*
 * Fetches one project's detail over HTTP and fills three text views with its title, date range and
 * content. initData looks up the views and resolves the id and optional type from the intent; load
 * then posts them, relying on those fields, and tags the request with TAG so onDestroy can cancel
 * it. A Handler shows and hides the loading dialog around the request, and its pending messages
 * are removed on destroy.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.MineTaskDetial;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 描述：项目详情（标题、时间、内容）。课题项目列表在 "initValues" 里传 "taskid" 和 "type"，
 * 创业项目列表直接传 "courseId"；两者都作为 id 查询。
 */
public class StudentChuangyeDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentChuangyeDetailsActivity";
    private ImageView base_title_bar_back; // 返回
    private TextView base_title_bar_title; // 标题
    private TextView tv_ctitle, tv_time, tv_content;
    private DialogLoad progressDialog;
    /**
     * id stays null when neither intent source supplies one; type stays null unless initValues
     * contains it.
     */
    private String id, type;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_chuangye_details;
    }

    @Override
    public void initData() {
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        tv_ctitle = (TextView) findViewById(R.id.tv_ctitle);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        base_title_bar_title.setText("项目详情");
        base_title_bar_back.setOnClickListener(this);
        // Created once here and reused by the handler for every show and dismiss.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // Bundle values take precedence: courseId is read only when no taskid was found.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("taskid")) {
                id = bundle.getString("taskid");
            }
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }
        }
        // The course lists put the id straight into the intent; its type follows the list's bean.
        if (id == null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("courseId")) {
            // String.valueOf accepts whatever type was stored under courseId; for example, an int
            // 42 becomes "42".
            id = String.valueOf(getIntent().getExtras().get("courseId"));
        }
    }

    @Override
    protected void load() {
        // With no connection, no request is sent and the dialog is never shown; only a toast
        // appears.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", id);
            // type is added only when present, so a request built from courseId carries just the
            // id.
            if (type != null) {
                httpParams.put("type", type);
            }
            // Tagging with TAG lets onDestroy cancel this request by its tag.
            OkGo.<MineTaskDetial>post("https://www.api-host.example/index.php/home/Stucon/taskDetail")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<MineTaskDetial>() {
                        @Override
                        public void onSuccess(Response<MineTaskDetial> response) {
                            // The dialog is dismissed first, so it closes even when the body turns
                            // out to be unusable.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            MineTaskDetial detail = response.body();
                            // Only code 200 with a data object fills the views; any other body
                            // leaves them unchanged and shows the user no message.
                            if (detail != null && detail.getCode() == 200 && detail.getData() != null) {
                                MineTaskDetial.Data data = detail.getData();
                                tv_ctitle.setText(data.getTitle());
                                // Joins the start and end times, each formatted by
                                // StringUtils.getStandardTime1, into one "时间：start至end" line.
                                tv_time.setText("时间：" + StringUtils.getStandardTime1(data.getStarttime()) + "至" + StringUtils.getStandardTime1(data.getEndtime()));
                                tv_content.setText(data.getContent());
                            }
                        }

                        @Override
                        public void onError(Response<MineTaskDetial> response) {
                            // super.onError runs the callback's own error handling before the
                            // dialog is hidden and the toast is shown.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");
                        }
                    });
            // Logs the request URL built from the params; execute is asynchronous, so this runs
            // before the reply arrives.
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.api-host.example/index.php/home/Stucon/taskDetail"));
        } else {
            ToastUtils.showShort(context, "网络连接错误，请检查您的网络！");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_bar_back:
                finish();
                break;
        }
    }

    /**
     * 101 shows the loading dialog, 102 hides it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Any exception thrown while showing or dismissing the dialog is passed to
            // ExceptionUtil rather than propagated.
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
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
            // by default.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so no queued message runs after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        // Cancels any request still running under TAG.
        OkGo.getInstance().cancelTag(TAG);
    }
}
