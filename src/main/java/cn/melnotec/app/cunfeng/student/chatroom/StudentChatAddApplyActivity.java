/*
 * Sends a friend request for the username passed in the intent. Tapping send sets operateLimitFlag
 * and calls sendApply, which shows progress and sends a GET with the owner's ease id and the
 * friend's username. The owner's id comes from the student or the other member type, depending on
 * which is logged in. Every outcome clears the flag so the button works again: success, error or
 * no network. On code 200 the screen closes and the server's msg is toasted; any other code only
 * toasts the msg.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 申请添加好友界面
 */

public class StudentChatAddApplyActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "StudentChatAddApplyActivity";

	private ImageView iv_back;
	private TextView tv_send_apply;
	private EditText et_reason;
	/**
	 * This is null when the intent has no "username" extra, and then onClick ignores the send
	 * button.
	 */
	private String username;

	/**
	 * Blocks repeat sends while a request is in flight. onClick sets it to true, and each exit
	 * path of sendApply sets it back to false.
	 */
	private boolean operateLimitFlag = false;

	private DialogLoad progressDialog; //dialog
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case Constant.MSG_SHOW_PROGRESS:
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
			return false;
		}
	});

	@Override
	public int getLayoutResource() {
		return R.layout.activity_student_chat_add_apply;
	}

	@Override
	public void initData() {
		username=getIntent().getStringExtra("username");
		progressDialog = new DialogLoad(context, R.style.CustomDialog);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_send_apply = (TextView) findViewById(R.id.tv_send_apply);
		et_reason = (EditText) findViewById(R.id.et_reason);
		tv_send_apply.setOnClickListener(this);
	}

	@Override
	protected void load() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.tv_send_apply:
				// A second tap before the reply arrives finds the flag already true and is
				// dropped, so only one request goes out.
				if(username!=null && !operateLimitFlag){
					operateLimitFlag = true;
					sendApply();
				}
				break;
		}
	}

	//发送好友申请
	private void sendApply(){
		//如果有网络链接
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
			Map<String, String> params = new HashMap<>();
			// The owner id follows the login type: the student ease id when biz.isStudentLogin()
			// is true, and the other member's ease id otherwise.
			if(biz.isStudentLogin()){
				params.put("owner_username",biz.getSmember_ease_id());
			}else{
				params.put("owner_username",biz.getFmember_ease_id());
			}

			params.put("friend_username",username);
			OkGo.<Object>get("https://www.app-server.example/index.php/home/Hxcall/hx_contacts")
					.params(params)
					.tag(TAG)
					.cacheTime(5000)
					.execute(new JsonCallback<Object>() {

						@Override
						public void onSuccess(Response<Object> response) {
							// The flag is cleared and the dialog dismissed before the body is
							// read, so both happen whatever the body holds.
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							// The body is read as a map. Its "code" entry is turned into an int
							// with StringUtils.toInt before it is compared with 200.
							Map<String, Object> setResult = (Map) response.body();
							if (setResult != null && !"".equals(setResult)){
								if (200 == StringUtils.toInt(setResult.get("code"))) {
									finish();
									ToastUtils.showShort(context, setResult.get("msg").toString());
								}else {
									ToastUtils.showShort(context, setResult.get("msg").toString());
								}
							}
						}
						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							// Request errors always show the same fixed busy message, whatever the
							// cause.
							ToastUtils.showShort(context, "服务器繁忙");
						}
					});
		} else {
			ToastUtils.showShort(context, "请检查网络");
			// Without this reset, a send attempted while offline would leave the button blocked
			// for the rest of the screen's life.
			operateLimitFlag = false;
		}
	}
}
