/*
 * Shows one task's details to a student. initData binds the views and reads taskid and type from
 * the launching intent, and load posts both to the task-detail endpoint and fills in the course
 * title, time range and content from the reply. The type string ("1", "2" or "3") decides which
 * background each button gets and where btn_see and btn_up navigate. A main-thread Handler shows
 * and hides the loading dialog in response to the show and dismiss message codes. onDestroy
 * cancels requests carrying TAG and clears any queued messages.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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

public class StudentMineTaskDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves as both the log tag and the OkGo request tag, so onDestroy can cancel this screen's
     * requests by it.
     */
    private static final String TAG = "StudentMineTaskDetailsActivity";
    private Button btn_see,btn_up;
    private ImageView base_title_bar_back; // 返回
    private TextView base_title_bar_title; // 标题
    private TextView tv_ctitle,tv_time,tv_content;
    private DialogLoad progressDialog;
    /**
     * Both stay null when the bundle or a key is missing; every comparison is written
     * constant-first ("1".equals(type)), so a null type simply matches no branch instead of
     * throwing.
     */
    private String taskid,type;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_mine_task_details;
    }

    @Override
    public void initData() {
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        tv_ctitle = (TextView) findViewById(R.id.tv_ctitle);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        btn_up = (Button) findViewById(R.id.btn_up);
        btn_see = (Button) findViewById(R.id.btn_see);
        base_title_bar_title.setText("任务详情");

        base_title_bar_back.setOnClickListener(this);
        btn_up.setOnClickListener(this);
        btn_see.setOnClickListener(this);
        // The dialog is created here, and the handler dereferences it; a message handled before
        // this line would throw inside handleMessage, where the try/catch passes it to
        // ExceptionUtil.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // Arguments arrive as a Bundle stored under the "initValues" extra rather than as direct
        // extras; each key is read only when present.
        Bundle bundle =getIntent().getBundleExtra("initValues");
        if (bundle!=null){
            if (bundle.containsKey("taskid")){
                taskid = bundle.getString("taskid");
            }
            if (bundle.containsKey("type")){
                type = bundle.getString("type");
            }
        }
    }

    @Override
    protected void load(){
        // Offline, only a toast is shown: no request is made and the dialog is never opened.
        if (NetworkUtil.isNetWorkConnected(context)){
            // The dialog is shown through the handler, and onSuccess and onError each post the
            // matching dismiss message, so every request that starts the dialog also closes it.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams httpParams = new HttpParams();
            httpParams.put("id",taskid);
            httpParams.put("type",type);
            // cacheTime is given in milliseconds, here five seconds.
            OkGo.<MineTaskDetial>post("https://www.api-host.example/index.php/home/Stucon/taskDetail")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<MineTaskDetial>() {
                        @Override
                        public void onSuccess(Response<MineTaskDetial> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            MineTaskDetial list = response.body();
                            // The views change only for a non-null body whose code is 200; any
                            // other reply leaves the screen as the layout drew it, with no
                            // message.
                            if (list!=null){
                                if (list.getCode()==200) {
                                    MineTaskDetial.Data data = list.getData();
                                    tv_ctitle.setText(data.getTitle() + "课程");
                                    // Both timestamps go through StringUtils.getStandardTime1 and
                                    // are joined as "time: start to end".
                                    tv_time.setText("时间："+ StringUtils.getStandardTime1(data.getStarttime()) +"至"+ StringUtils.getStandardTime1(data.getEndtime()));
                                    tv_content.setText(data.getContent());
                                    // Type 1 gives both buttons shape1, type 2 gives both the
                                    // plain shape, and type 3 gives btn_up shape1 and btn_see the
                                    // plain shape; any other value keeps the layout's backgrounds.
                                    if ("1".equals(type)){
                                        btn_up.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_smine_baogao_shape1));
                                        btn_see.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_smine_baogao_shape1));
                                    }else if ("2".equals(type)){
                                        btn_up.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_smine_baogao_shape));
                                        btn_see.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_smine_baogao_shape));
                                    }else if ("3".equals(type)){
                                        btn_up.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_smine_baogao_shape1));
                                        btn_see.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_smine_baogao_shape));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<MineTaskDetial> response) {
                            // The JsonCallback base handling runs first; then the dialog is
                            // dismissed and a generic busy-server toast is shown.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");
                        }
                    });
        // Logs the request URL built from the params; this runs as soon as the request is queued,
        // not after it completes.
        LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.api-host.example/index.php/home/Stucon/taskDetail"));
        }else {
            ToastUtils.showShort(context,"网络连接错误，请检查您的网络！");
        }
    }

    @Override
    public void onClick(View view) {
        // btn_see opens StudentBaoGaoActivity, passing type, for types 2 and 3; btn_up opens
        // BaoGaoAddActivity, passing taskid, only for type 2.
        switch (view.getId()) {
            case R.id.base_title_bar_back:// 返回
                finish();
                break;
            case R.id.btn_see:
                if ("1".equals(type)){
                }else if ("2".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    enterPage(StudentBaoGaoActivity.class,bundle);
                }else if ("3".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("type",type);
                    enterPage(StudentBaoGaoActivity.class,bundle);
                }
                break;
            case R.id.btn_up:
                if ("1".equals(type)){
                }else if ("2".equals(type)){
                    Bundle bundle = new Bundle();
                    bundle.putString("taskid",taskid);
                    enterPage(BaoGaoAddActivity.class,bundle);
                }else if ("3".equals(type)){
                }
                break;
            default:
                break;
        }
    }

    /**
     * The field initializer runs while the activity is constructed on the main thread, so messages
     * are handled there and can touch the dialog; returning false lets Handler's own handleMessage
     * run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS: // 查询开始
                        // The isShowing checks make repeated show or dismiss messages harmless,
                        // for example a dismiss that arrives when nothing is showing.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS: // 查询结束
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }//END_SWITCH
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the pending request, drops queued 101/102 messages and closes the dialog so
        // nothing is touched after the activity is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
