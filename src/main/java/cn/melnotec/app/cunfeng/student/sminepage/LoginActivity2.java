/*
 * Runs a role-switching login screen. Three tabs set type (1 student, 2 teacher, 3 farmer), and
 * the login button validates the account and password before posting them. A type of 3 goes to the
 * farmer endpoint; anything else goes to the student endpoint, so teachers share the student
 * request. The student path makes two requests in order: the login reply supplies smember_id and
 * student_id, which are stored through biz, and getMemberMessage then reads the id back to fetch
 * the profile and open MainActivity2. The farmer path stores its ids and chat credentials from a
 * single reply, opens NonghuMainActivity and finishes this screen. progressDialog is shown by the
 * login methods and dismissed on their end paths.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.nonghu.NonghuRegisterActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.StudentForgetPassActivity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.ClearEditText;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @title 登录
 * 
 */
public class LoginActivity2 extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "LoginActivity2";
	/**
	 * Filled from the two inputs only when the login button is tapped. goLogin and goLoginNonghu
	 * read these fields rather than the views, so text typed after the tap does not reach the
	 * request.
	 */
	private String mobile;
    /**登录操作频率限制标记**/
    private boolean operateLimitFlag = false;
	private String password;
	private Button btn_login;
	private ImageView btn_back;
	private EditText et_mobile;
    private ImageView iv_clear;
    private Button btn_register;
    private ClearEditText et_password;
    private TextView tv_forgetpass,tv_student,tv_teacher,tv_nonghu;
	private DialogLoad progressDialog;
	private TextView tv_xieyi,tv_yinsi;
	private LinearLayout ll_nonghu;
	private String smember_id,student_id;
	private String fmember_id;
	/**
	 * Changed only by the three role tabs in onClick. The login button checks this value for 3
	 * alone, so 1 and 2 both go through goLogin.
	 */
	private int type=1;//1=学生；2=老师；3=农户


	@Override
	public int getLayoutResource() {
		return R.layout.activity_login2;
	}

	@Override
	public void initData() {
		initView();
	}

	/**
	 * Binds every view and routes all clicks to this activity's onClick, which dispatches on the
	 * view id. The loading dialog is created once here and reused by every request.
	 */
	private void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
        iv_clear = (ImageView) findViewById(R.id.iv_clear);
        et_password = (ClearEditText) findViewById(R.id.et_password);
		btn_login = (Button) findViewById(R.id.btn_login);
		tv_forgetpass = (TextView) findViewById(R.id.tv_forgetpass);
		tv_student = (TextView) findViewById(R.id.tv_student);
		tv_teacher = (TextView) findViewById(R.id.tv_teacher);
		tv_nonghu = (TextView) findViewById(R.id.tv_nonghu);
		ll_nonghu = (LinearLayout) findViewById(R.id.ll_nonghu);
		btn_register = (Button) findViewById(R.id.btn_register);
        btn_back.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
		btn_login.setOnClickListener(this);
		tv_forgetpass.setOnClickListener(this);
		tv_student.setOnClickListener(this);
		tv_teacher.setOnClickListener(this);
		tv_nonghu.setOnClickListener(this);
		progressDialog = new DialogLoad(context, R.style.CustomDialog);
		tv_xieyi = (TextView) findViewById(R.id.tv_use);
		tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
		// setFlags keeps the paint's existing flags and adds the underline flag.
		tv_xieyi.getPaint().setFlags(tv_xieyi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_yinsi.getPaint().setFlags(tv_yinsi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_yinsi.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		btn_register.setOnClickListener(this);
	}

	@Override
	protected void load() {
	}

	/**
	 * 登陆
	 */
	private void goLogin() {
		// Without a connection no request is sent, and operateLimitFlag is cleared so the button
		// can be tapped again.
		if (NetworkUtil.isNetWorkConnected(context)) {
			// Guarded so that a dialog already on screen is not shown a second time.
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			final Map<String, String> params = new HashMap<String, String>();
			// 手机号
			params.put("member_name", mobile);
			// 密码
			params.put("member_pass", password);
			// FIRST_CACHE_THEN_REQUEST asks OkGo to deliver a stored reply, if one younger than
			// the 5000 ms cache time exists, before the network reply.
			OkGo.<Object> post("https://www.village-app.example/index.php/home/Studentlogin/login")//
					.params(params)//
					.tag(TAG)//
					.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
					.cacheTime(5000L)//
					.execute(new JsonCallback<Object>() {
						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {
							// The tap guard is cleared as soon as this reply arrives, before the
							// profile request on the student path has finished.
							operateLimitFlag = false;
							Map<String, Object> object = (Map<String, Object>) response.body();
							if (object != null && !"".equals(object)) {
								// Only code 200 counts as success; for any other code the data
								// field carries the message that is toasted.
								if (200 == StringUtils.toInt(object.get("code"))) {
									Map<String, Object> obj = (Map<String, Object>) object.get("data");
									// 会员id
									smember_id = StringUtils.toInt(obj.get("smember_id").toString()) + "";

									// Both ids pass through StringUtils.toInt and are turned back
									// into text, so the stored ids are decimal strings.
									student_id = StringUtils.toInt(obj.get("student_id").toString()) + "";
							
									LogUtils.i(TAG, "登录member_id：" + smember_id);
								
									// A string built from an int and an empty string always has at
									// least one digit, so this check passes whenever the parsing
									// above completes.
									if (!StringUtils.isEmpty(smember_id)) {
										biz.setSmember_id(smember_id);
										biz.setStudent_id(student_id);
								        // The dialog stays open here; getMemberMessage dismisses
								        // it when the profile reply or an error arrives.
								        getMemberMessage();
									}
								} else {
									progressDialog.dismiss();
									ToastUtils.showShort(context, object.get("data").toString());
								}
							} else {
								progressDialog.dismiss();
							}
						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							progressDialog.dismiss();
							ToastUtils.showShort(context, "服务器繁忙");
						}
					});
			LogUtils.i(TAG, "https://www.village-app.example/index.php/home/Studentlogin/login");
		} else {
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}
	}
	
	/**
	 * 农户登陆
	 */
	private void goLoginNonghu() {
		// Mirrors goLogin, but sends the password as member_password instead of member_pass and
		// completes on a single reply with no profile request.
		if (NetworkUtil.isNetWorkConnected(context)) {
			if (!progressDialog.isShowing()) {
				progressDialog.show();
			}
			final Map<String, String> params = new HashMap<String, String>();
			// 手机号
			params.put("member_name", mobile);
			// 密码
			params.put("member_password", password);
			OkGo.<Object> post("https://www.village-app.example/index.php/home/frmers/login")//
					.params(params)//
					.tag(TAG)//
					.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
					.cacheTime(5000L)//
					.execute(new JsonCallback<Object>() {
						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {
							operateLimitFlag = false;
							Map<String, Object> object = (Map<String, Object>) response.body();
							if (object != null && !"".equals(object)) {
								if (200 == StringUtils.toInt(object.get("code"))) {
									Map<String, Object> obj = (Map<String, Object>) object.get("data");
									// 会员id
									fmember_id = StringUtils.toInt(obj.get("fmember_id").toString()) + "";
							
									LogUtils.i(TAG, "登录fmember_id：" + fmember_id);
								
									if (!StringUtils.isEmpty(fmember_id)) {
										// Marks the session as a farmer one; the ease login reads
										// the farmer ids stored here.
										biz.setStudentLogin(false);
										biz.setFmember_id(fmember_id);
										// The chat credentials arrive under hx_key and hx_password
										// in this reply, while the student profile uses hx_key and
										// hx_pwd.
										biz.setFmember_ease_id(obj.get("hx_key").toString());
										biz.setFmember_ease_psw(obj.get("hx_password").toString());
								        loginFEaseUser();
										progressDialog.dismiss();
										// Unlike the student path, this one finishes the login
										// screen, so leaving the farmer home does not return here.
										Intent intent = new Intent(context, NonghuMainActivity.class);
										startActivity(intent);
										finish();
									}else{
										ToastUtils.showShort(context, object.get("data").toString());
									}
								} else {
									progressDialog.dismiss();
									ToastUtils.showShort(context, object.get("data").toString());
								}
							} else {
								progressDialog.dismiss();
							}
						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							progressDialog.dismiss();
							ToastUtils.showShort(context, "服务器繁忙");
						}
					});
			LogUtils.i(TAG, "https://www.village-app.example/index.php/home/frmers/login");
		} else {
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}
	}

		/**
		 * 根据学生登录获取个人信息
		 */
		private void getMemberMessage(){
			// Runs only after goLogin has stored smember_id, which it reads back from biz and
			// sends as member_id. The request uses GET and sets no cache mode.
			if (NetworkUtil.isNetWorkConnected(context)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("member_id", biz.getSmember_id());
				OkGo.<Object> get("https://www.village-app.example/index.php/home/memberinformation/member_info")//
						.params(params)//
						.tag(TAG)//
						.cacheTime(5000L)//
						.execute(new JsonCallback<Object>() {
							@SuppressWarnings("unchecked")
							@Override
							public void onSuccess(Response<Object> response) {
								// Dismissed first so that every branch below, success or failure,
								// leaves the dialog closed.
								progressDialog.dismiss();
								Map<String, Object> result = (Map<String, Object>) response.body();
								LogUtils.i(TAG, "个人信息：" + (result != null ? result.get("code") : null));
								if (result != null) {
									if (200 == StringUtils.toInt(result.get("code"))) {
									
										Map<String, Object> data = (Map<String, Object>) result.get("data");
										String member_name = StringUtils.toString(data.get("member_name"));
										String member_icon = StringUtils.toString(data.get("member_avatar"));
										// hx_key：环信账号，hx_pwd：环信密码，store_id：门店（农户Id）
										String hx_key = StringUtils.toString(data.get("hx_key"));
										String hx_pwd = StringUtils.toString(data.get("hx_pwd"));
										String store_id = StringUtils.toInt(data.get("store_id"))+"";
										
										// store_id is built from an int like the ids in goLogin,
										// so it is never empty and is always written.
										if (StringUtils.isNotEmpty(store_id)) {
											biz.setSStore_id(store_id);
										}
										// Each profile field is stored only when non-empty, so a
										// blank field in the reply leaves any stored value
										// unchanged.
										if (StringUtils.isNotEmpty(hx_key)) {
											biz.setSmember_ease_id(hx_key);
										}
										if (StringUtils.isNotEmpty(hx_pwd)) {
											biz.setSmember_ease_psw(hx_pwd);
										}
										
										if (StringUtils.isNotEmpty(member_name)) {
											biz.setSmember_name(member_name);
										}
										if (StringUtils.isNotEmpty(member_icon)) {
											biz.setSmember_icon(member_icon);
										}
								        // The chat login runs after the credentials above are
								        // stored, and setStudentLogin(true) is set before the
								        // student home opens. This screen is not finished on this
								        // path.
								        loginSEaseUser();
										
										biz.setStudentLogin(true);
										Intent intent = new Intent(context, MainActivity2.class);
										startActivity(intent);
									} else {
										// A non-200 profile reply toasts the server's data text
										// and calls outLogin.
										ToastUtils.showShort(context, result.get("data").toString());
										outLogin();
									}
								} else {
									ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
									outLogin();
								}

							}

							@Override
							public void onError(Response<Object> response) {
								super.onError(response);
								progressDialog.dismiss();
								// Broadcasts a MessageEvent with this action string on the default
								// EventBus, then shows the account message and calls outLogin.
								EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.login1.success.event"));
								ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
								outLogin();
							}

						});
				LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.village-app.example/index.php/home/memberinformation/member_info"));
			} else {
				// The dialog shown by goLogin is still open, so it is closed here when the profile
				// request cannot be sent.
				progressDialog.dismiss();
				ToastUtils.showShort(context, "请检查网络");
			}

		}

	/**
	 * 点击事件
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Only btn_login reads the inputs. Each role tab sets type, gives the chosen tab the green
		// text and white background, and greys the other two.
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_clear:
            // Clears only the account field.
            et_mobile.setText("");
			break;
		case R.id.tv_use:
			Bundle params1 = new Bundle();
			// Both legal pages open through enterBrowserPage with cunfeng.is.share set to false.
			params1.putBoolean("cunfeng.is.share", false);
			enterBrowserPage(params1,"https://www.village-app.example/index.php/home/article/agreement");
			break;
			
		case R.id.tv_yinsi:
			Bundle params = new Bundle();
			params.putBoolean("cunfeng.is.share", false);
			enterBrowserPage(params,"https://www.village-app.example/index.php/home/dynamic/privacy_policy");
			break;
		case R.id.btn_login:
			 // operateLimitFlag blocks repeated taps. It is set here and cleared on every
			 // validation failure, on no network and in the login callbacks, so a second tap while
			 // a login request runs does nothing.
			 if (!operateLimitFlag) {
	                operateLimitFlag = true;
	                mobile = et_mobile.getText().toString();
					password = et_password.getText().toString();
					if (StringUtils.isEmpty(mobile)) {
						ToastUtils.showShort(context, "请输入账号号");
						operateLimitFlag = false;
						return;
					}
					if (StringUtils.isEmpty(password)) {
						ToastUtils.showShort(context, "请输入密码");
						operateLimitFlag = false;
						return;
					}
					// The checks run in order: account present, password present, format through
					// isInputPassword, then length. For example, a password "abc12" that passes
					// the format check still fails the length check because 5 is below 6, and a
					// 17-character one fails because 17 exceeds 16.
					if(!StringUtils.isInputPassword(password)){
						ToastUtils.showShort(context, "您输入的密码格式不正确");
						operateLimitFlag = false;
						return;
					}
					if(password.length()<6 || password.length()>16){
						ToastUtils.showShort(context, "请输入6到16位密码");
						operateLimitFlag = false;
						return;
					}
					if(type==3){
						goLoginNonghu();
					}else{
						goLogin();
					}
	                
	            }
			break;

		case R.id.btn_register:
			// Registration opens NonghuRegisterActivity whatever role is selected.
			enterPage(NonghuRegisterActivity.class);
			break;

		case R.id.tv_student:
			type=1;
			tv_student.setTextColor(getResources().getColor(R.color.color_2DA438));
			tv_teacher.setTextColor(getResources().getColor(R.color.color_cccccc));
			tv_nonghu.setTextColor(getResources().getColor(R.color.color_cccccc));
			tv_student.setBackgroundResource(R.drawable.btn_background_ffffff);
			tv_teacher.setBackgroundResource(R.drawable.btn_background_ededed);
			tv_nonghu.setBackgroundResource(R.drawable.btn_background_ededed);
			tv_forgetpass.setVisibility(View.VISIBLE);
			ll_nonghu.setVisibility(View.GONE);
			break;
		case R.id.tv_teacher:
			type=2;
			tv_student.setTextColor(getResources().getColor(R.color.color_cccccc));
			tv_teacher.setTextColor(getResources().getColor(R.color.color_2DA438));
			tv_nonghu.setTextColor(getResources().getColor(R.color.color_cccccc));
			tv_student.setBackgroundResource(R.drawable.btn_background_ededed);
			tv_teacher.setBackgroundResource(R.drawable.btn_background_ffffff);
			tv_nonghu.setBackgroundResource(R.drawable.btn_background_ededed);
			tv_forgetpass.setVisibility(View.VISIBLE);
			ll_nonghu.setVisibility(View.GONE);
			break;
		case R.id.tv_nonghu:
			type=3;
			tv_student.setTextColor(getResources().getColor(R.color.color_cccccc));
			tv_teacher.setTextColor(getResources().getColor(R.color.color_cccccc));
			tv_nonghu.setTextColor(getResources().getColor(R.color.color_2DA438));
			tv_student.setBackgroundResource(R.drawable.btn_background_ededed);
			tv_teacher.setBackgroundResource(R.drawable.btn_background_ededed);
			tv_nonghu.setBackgroundResource(R.drawable.btn_background_ffffff);
			// The farmer tab hides forget-password and shows ll_nonghu; the student and teacher
			// tabs reverse both.
			tv_forgetpass.setVisibility(View.GONE);
			ll_nonghu.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_forgetpass:
			enterPage(StudentForgetPassActivity.class);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
