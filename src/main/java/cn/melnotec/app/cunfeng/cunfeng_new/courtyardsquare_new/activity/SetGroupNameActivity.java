/*
 * Lets the user rename a group chat and reports success to the calling screen. initData reads the
 * group id and a create flag from the launching intent and wires the cancel and finish buttons.
 * Tapping finish reads the name field and, when it is non-empty and the device is online, sends
 * the id and name to the server. The response callback dismisses the loading dialog through the
 * shared handler and, on code 200, sets RESULT_OK and closes the screen. The handler is the only
 * place the progress dialog is shown or hidden.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.SetGroupNameBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

public class SetGroupNameActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "SetGroupNameActivity";
    private DialogLoad progressDialog;
    private TextView tv_cacle;
    private EditText et_name;
    private TextView tv_finish;
    /**
     * Holds the text last read from the name field; it stays empty until finish is tapped.
     */
    private String chatName = "";
    private String groupid = "";
    /**
     * Read from the intent with a default of false, but no code here consults it.
     */
    private boolean isfromCreate;

    @Override
    protected void load() {

    }



    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        groupid = getIntent().getStringExtra("groupid");
        isfromCreate = getIntent().getBooleanExtra("isfromCreate",false);
        tv_cacle = (TextView) findViewById(R.id.tv_cacle);
        tv_cacle.setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        tv_finish = (TextView) findViewById(R.id.tv_finish);
        tv_finish.setOnClickListener(this);
    }



    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tv_cacle:
                finish();
                break;

            case R.id.tv_finish:
                chatName = et_name.getText().toString();
                // Only the exact empty string is rejected, so a name made only of spaces passes
                // and is sent.
                if ("".equals(chatName))
                {
                    ToastUtils.showShort(context,"请输入群聊名称");
                }
                else {
                    setGroupName();
                }
                break;
        }
    }



    private void setGroupName() {

        if (NetworkUtil.isNetWorkConnected(context))
        {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("group_id",groupid);
            params.put("groupname",chatName);
            // Both values go out as parameters of a GET request, and both onSuccess and onError
            // send the dismiss message, so the dialog shown above closes on either outcome.
            OkGo.<SetGroupNameBean>get("https://www.cunfeng-service.example/index.php/home/Hxcall/modifyGroupInfo")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<SetGroupNameBean>() {
                        @Override
                        public void onSuccess(Response<SetGroupNameBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Any code other than 200 leaves the screen open with the dialog
                            // dismissed and no message shown.
                            if (response.body().getCode() == 200)
                            {
                                // The intent carries no extras; the caller learns of the rename
                                // only through RESULT_OK.
                                Intent intent = new Intent(SetGroupNameActivity.this,GroupChatDetailsActivity.class);
                                setResult(RESULT_OK,intent);
                                SetGroupNameActivity.this.finish();
                            }
                        }

                        @Override
                        public void onError(Response<SetGroupNameBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        }
        else
        {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing check keeps repeated show messages from stacking, and
                        // exceptions from the dialog are passed to ExceptionUtil instead of
                        // escaping the handler.
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;

                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

            // Returning false lets the Handler's own handleMessage run afterwards, which does
            // nothing because it is not overridden.
            return false;
        }
    });


    @Override
    public int getLayoutResource() {
        return R.layout.activity_set_group_name;
    }
}
