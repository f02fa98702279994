/*
 * Drives a password-reset screen that also offers QQ, Sina Weibo and WeChat sign-in. The user
 * enters a phone number, matches an image code drawn on the device, requests an SMS code and
 * submits a new password. onClick validates the input and starts a chain of OkGo requests; each
 * answer arrives as a map, and a code field of 200 counts as success. One operateLimitFlag blocks
 * a second action while one is running and is cleared again on each way the action can end.
 * Third-party results come back through a Handler (QQ, Weibo) or a BroadcastReceiver (WeChat),
 * pass through a platform login request and end in getMemberMessage, which stores the member data
 * and closes the screen.
 */
package cn.melnotec.app.cunfeng.loginregistration;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.MyCountDownTimer;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.OneKeyShareCallback;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.ClearEditText;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.HomeImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = "ForgetPasswordActivity";
	/**
	 * Holds the WeChat authorization code taken from the broadcast, which getwxMeaage sends to the
	 * server. The response callbacks declare a local int named code that hides this field inside
	 * them.
	 */
	String code;

	private HomeImageView btn_qq;
	private HomeImageView btn_weixin;
	private HomeImageView btn_login_weibo;
	private HomeImageView btn_login_phone;
	private TextView btn_get_code;
	private Handler handler;
	private MyCountDownTimer downTimer;

	private Button btn_find;

	private DialogLoad progressDialog;
	/**
	 * Busy flag shared by every guarded action. It is set to true when an action starts, so
	 * further taps on the code, reset and social buttons are ignored. It goes back to false on a
	 * response, an error, a cancel or a validation failure.
	 */
	private boolean operateLimitFlag = false;
	private ImageView btn_back;
	private EditText et_mobile;
	private ClearEditText et_password;
	private ImageView iv_see;
	private boolean iscansee = false;
	private ImageView iv_clear;

	private ClearEditText et_ver_code;
	private String mobile;
	private String password;
	private String vercode;
	private Platform qq;
	private Platform sina;
	/**
	 * Records which platform started the current sign-in. The share handler reads 1 as QQ and 2 as
	 * Sina Weibo; the WeChat button sets 5.
	 */
	private int loginfrom;
	private ImageView iv_code;
	private TextView tv_xieyi;
	private TextView tv_yinsi;
	/**
	 * Text of the image code now on screen, stored in lowercase. It is compared case-insensitively
	 * with the typed code before an SMS request or a reset.
	 */
	private String realCode;
	private ClearEditText et_img_ver_code;
	private TextView tv_change_code;
	private String img_code;
	/**
	 * userkey, iconurl and nickname are filled by whichever platform answered, then sent by the
	 * matching login request. For WeChat, userkey holds the unionid and wxopenid holds the openid.
	 */
	private String userkey;
	private String iconurl;
	private String nickname;
	private String member_id;
	private String wxopenid;
	/**
	 * Random state sent with the WeChat request. The receiver accepts a code only when the
	 * returned state equals this value, then clears it so the same reply is not used twice.
	 */
	private String wxState;
	private SDKReceiver mReceiver;
	/**
	 * Overrides the base setup hook; all setup is done in initView.
	 */
	@Override
	public void initData() {
		initView();
	}

	private void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		et_ver_code = (ClearEditText) findViewById(R.id.et_ver_code);
		btn_get_code = (TextView) findViewById(R.id.btn_get_code);
		et_password = (ClearEditText) findViewById(R.id.et_password);
		iv_see = (ImageView) findViewById(R.id.iv_see);
		btn_login_phone = (HomeImageView) findViewById(R.id.btn_login_phone);
		btn_login_phone.setOnClickListener(this);
		btn_find = (Button) findViewById(R.id.btn_find);
		btn_weixin = (HomeImageView) findViewById(R.id.btn_login_weixin);
		btn_qq = (HomeImageView) findViewById(R.id.btn_login_qq);
		et_img_ver_code = (ClearEditText) findViewById(R.id.et_img_ver_code);
		btn_login_weibo = (HomeImageView) findViewById(R.id.btn_login_weibo);
		iv_code = (ImageView) findViewById(R.id.iv_code);
		iv_code.setOnClickListener(this);
		// The bitmap and realCode are read from the same IdentifyingCode instance, one right after
		// the other. tv_change_code repeats the same two steps to refresh both.
		iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
		realCode = IdentifyingCode.getInstance().getCode().toLowerCase();

		tv_change_code = (TextView) findViewById(R.id.tv_change_code);
		tv_xieyi = (TextView) findViewById(R.id.tv_use);
		tv_yinsi = (TextView) findViewById(R.id.tv_yinsi);
		tv_xieyi.getPaint().setFlags(tv_xieyi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
		tv_yinsi.getPaint().setFlags(tv_yinsi.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

		tv_yinsi.setOnClickListener(this);
		tv_xieyi.setOnClickListener(this);
		tv_change_code.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		iv_clear.setOnClickListener(this);
		btn_get_code.setOnClickListener(this);
		iv_see.setOnClickListener(this);
		btn_find.setOnClickListener(this);
		btn_weixin.setOnClickListener(this);
		btn_qq.setOnClickListener(this);
		btn_login_weibo.setOnClickListener(this);
		// Listens for the WeChat result broadcast. The receiver stays registered until onDestroy
		// unregisters it.
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.melnotec.app.cunfeng.weixin.login");
		mReceiver = new SDKReceiver();
		registerReceiver(mReceiver, filter);

		// Countdown on the get-code button lasting 60 * 1000 = 60000 ms. onClick starts it just
		// before getVercode, and failure paths call its onFinish directly to end it early.
		downTimer = new MyCountDownTimer(btn_get_code, 60 * 1000, R.drawable.btn_get_vercode_shape1,
				R.drawable.btn_get_vercode_shape2, R.color.color_get_vercode);

		// Messages are handled later on this thread's looper, so progressDialog, which is assigned
		// further down in initView, exists by the time they arrive. The request methods send the
		// progress messages, and the listeners given this handler deliver MSG_SHARE_HANDLE.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				try {
					Platform platform = null;
					switch (msg.what) {
					case Constant.MSG_SHOW_PROGRESS:
						if (!progressDialog.isShowing()) {
							progressDialog.show();
						}
						break;
					case Constant.MSG_DISMISS_PROGRESS:
						progressDialog.dismiss();
						break;
					// Result of a platform authorization. The busy flag is cleared first, then
					// arg1 chooses a branch: 1, 2 and 3 are handled and any other value is
					// ignored.
					case Constant.MSG_SHARE_HANDLE: {
						platform = (Platform) msg.obj;
						operateLimitFlag = false;
						switch (msg.arg1) {
						case 1: {
							// 成功
							if (loginfrom == 1 && qq.isAuthValid()) {

								// QQ started the sign-in and its authorization is valid. The user
								// id, icon and nickname are read from its stored profile; the
								// nickname first goes through getSubString with a limit of 8.
								userkey = qq.getDb().getUserId();
								iconurl = qq.getDb().getUserIcon();
								nickname = StringUtils.getSubString(qq.getDb().getUserName(), 8);
								// With a user id, the server login starts. Without one, the stored
								// account is removed and showUser runs again with a new listener
								// to repeat the authorization, while the busy flag stays false.
								if (!StringUtils.isEmpty(userkey)) {
									LogUtils.i(TAG, "qZone返回信息：" + userkey + "," + iconurl + "," + nickname);
									qqLogin();
								} else {
									qq.removeAccount(true);
									qq.getDb().removeAccount();
									qq.setPlatformActionListener(new OneKeyShareCallback(handler));
									qq.showUser(null);
								}

							}
							// Same steps for Sina Weibo when it started the sign-in; db is used
							// only to log the whole profile.
							if (loginfrom == 2 && sina.isAuthValid()) {
								PlatformDb db = sina.getDb();
								userkey = sina.getDb().getUserId();
								iconurl = sina.getDb().getUserIcon();
								nickname = StringUtils.getSubString(sina.getDb().getUserName(), 8);
								if (!StringUtils.isEmpty(userkey)) {
									LogUtils.i(TAG, "sina返回信息：" + userkey + "," + iconurl + "," + nickname);
									LogUtils.i(TAG, "sina返回信息：" + db.toString());
									sinaLogin();
								} else {
									sina.removeAccount(true);
									sina.getDb().removeAccount();
									sina.setPlatformActionListener(new OneKeyShareCallback(handler));
									sina.showUser(null);
								}
							}
							break;
						}
						case 2: {
							// 失败
							ToastUtils.showShort(context, "授权失败");
						}
							break;
						case 3: {
							// 取消
							ToastUtils.showShort(context, "授权取消");
						}
							break;
						}
					}
						break;

					}
				} catch (Exception e) {
					// Any exception while a message is handled goes to ExceptionUtil, and the
					// method still returns false.
					ExceptionUtil.handle(e);
				}
				return false;
			}
		});

		// Loading dialog that is shown and dismissed only through the handler's progress messages.
		progressDialog = new DialogLoad(context, R.style.CustomDialog);

		// Platform objects for QQ and Sina Weibo, reused for every sign-in attempt on this screen.
		qq = ShareSDK.getPlatform(QQ.NAME);
		sina = ShareSDK.getPlatform(SinaWeibo.NAME);

	}

	@Override
	public int getLayoutResource() {
		return R.layout.activity_forget_password;
	}

	@Override
	protected void load() {

	}

	/**
	 * 获取验证码
	 */
	private void getVercode() {

		// Sends the phone number with a fixed type value to request an SMS code. On code 200
		// nothing more happens, because the countdown is already running. Any other code, an empty
		// body, a request error or no connection ends the countdown and clears the busy flag so
		// the user can try again.
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

			final Map<String, String> requestMap = new HashMap<>();
			requestMap.put("type", "3");
			requestMap.put("sms_mobile", mobile);

			// Tagged with TAG, like every request here, so onDestroy can cancel it.
			OkGo.<Object>get("https://www.appserver.example/index.php/home/Connectsms/get_captcha_n").params(requestMap).tag(TAG)
					.cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000).execute(new JsonCallback<Object>() {

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							// The JsonCallback delivers the parsed body as a map with code and
							// data keys. On failure, data holds the message shown in the toast.
							Map<String, Object> bodyMap = (Map<String, Object>) response.body();
							if (bodyMap != null && !"".equals(bodyMap)) {

								int code = StringUtils.toInt(bodyMap.get("code"));
								if (200 == code) {
									Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
								} else {
									downTimer.onFinish();
									ToastUtils.showShort(context, bodyMap.get("data").toString());
								}

							} else {
								downTimer.onFinish();
							}

						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							downTimer.onFinish();
							ToastUtils.showShort(context, "服务器繁忙");
						}

					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(requestMap, "https://www.appserver.example/index.php/home/Connectsms/get_captcha_n"));
		} else {
			downTimer.onFinish();
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}

	}

	/**
	 * 找回密码
	 */
	private void goReset() {
		// Posts the phone number, SMS code and new password. On code 200 a toast confirms the
		// change and the screen closes; on any other code the server's data text is shown. Both
		// callbacks clear the busy flag, and so does the offline branch.
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

			final Map<String, String> requestMap = new HashMap<>();
			requestMap.put("sms_mobile", mobile);
			requestMap.put("sms_captcha", vercode);
			requestMap.put("member_password", password);

			OkGo.<Object>post("https://www.appserver.example/index.php/home/connectsms/find_password_a").params(requestMap).tag(TAG).cacheTime(5000)
					.execute(new JsonCallback<Object>() {

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							Map<String, Object> bodyMap = (Map<String, Object>) response.body();
							if (bodyMap != null && !"".equals(bodyMap)) {

								int code = StringUtils.toInt(bodyMap.get("code"));
								if (200 == code) {
									ToastUtils.showShort(context, "密码设置成功");
									finish();
								} else {
									ToastUtils.showShort(context, bodyMap.get("data").toString());
								}
							}

						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							ToastUtils.showShort(context, "服务器繁忙");
						}

					});
			// the request parameters carry the new password, so only the address is logged
			LogUtils.i(TAG, "https://www.appserver.example/index.php/home/connectsms/find_password_a");
		} else {
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}
	}

	/**
	 * Sends the QQ openid, nickname and icon to the server. On code 200 the returned member_id is
	 * converted with toInt and back to text (42 becomes "42"), stored in biz, and getMemberMessage
	 * continues the chain. The progress dialog stays open until that call finishes; other codes
	 * and errors close it and show a toast.
	 */
	private void qqLogin() {

		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

			final Map<String, String> requestMap = new HashMap<>();
			requestMap.put("open_id", userkey);
			requestMap.put("nickname", nickname);
			requestMap.put("figureurl_qq_2", iconurl);

			OkGo.<Object>post("https://www.appserver.example/index.php/home/login/login_qq").params(requestMap).tag(TAG).cacheTime(5000)
					.execute(new JsonCallback<Object>() {

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {
							operateLimitFlag = false;
							Map<String, Object> bodyMap = (Map<String, Object>) response.body();
							LogUtils.i(TAG, "qq登录：" + String.valueOf(bodyMap));
							if (bodyMap != null) {
								int code = StringUtils.toInt(bodyMap.get("code"));
								if (200 == code) {
									Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
									member_id = StringUtils.toInt(data.get("member_id")) + "";

									if (!StringUtils.isEmpty(member_id)) {
										biz.setMember_id(member_id);
										getMemberMessage();
									}
								} else {
									handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
									ToastUtils.showShort(context, bodyMap.get("data").toString());
								}

							}

						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							ToastUtils.showShort(context, "服务器繁忙");
						}

					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(requestMap, "https://www.appserver.example/index.php/home/login/login_qq"));
		} else {
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}

	}

	/**
	 * First WeChat step: trades the authorization code for the user's unionid, openid, nickname
	 * and avatar. A non-empty unionid leads to wxLogin, which reuses the progress dialog shown
	 * here; otherwise the dialog is closed.
	 */
	private void getwxMeaage() {
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

			final Map<String, String> requestMap = new HashMap<>();
			requestMap.put("code", code);

			OkGo.<Object>get("https://www.appserver.example/index.php/home/login/wx_code").params(requestMap).tag(TAG).cacheTime(5000)
					.execute(new JsonCallback<Object>() {

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {

							operateLimitFlag = false;
							Map<String, Object> bodyMap = (Map<String, Object>) response.body();
							LogUtils.i(TAG, "微信信息：" + String.valueOf(bodyMap));
							if (bodyMap != null) {

								int code = StringUtils.toInt(bodyMap.get("code"));
								if (200 == code) {
									Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
									userkey = StringUtils.toString(data.get("unionid"));
									wxopenid = StringUtils.toString(data.get("openid"));
									nickname = StringUtils.toString(data.get("nickname"));
									iconurl = StringUtils.toString(data.get("headimgurl"));
									if (StringUtils.isNotEmpty(userkey)) {
										wxLogin();
									} else {
										handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
									}
								} else {
									handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
									ToastUtils.showShort(context, bodyMap.get("data").toString());
								}

							}

						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							ToastUtils.showShort(context, "服务器繁忙");
						}

					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(requestMap, "https://www.appserver.example/index.php/home/login/wx_code"));
		} else {
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}

	}

	/**
	 * 微信登录
	 */
	private void wxLogin() {
		// Second WeChat step. It shows no progress dialog itself because getwxMeaage already
		// opened one. The unionid is sent as member_wxunionid next to the openid, and a 200 answer
		// leads to getMemberMessage as in the QQ path.
		if (NetworkUtil.isNetWorkConnected(context)) {

			final Map<String, String> requestMap = new HashMap<>();
			requestMap.put("open_id", wxopenid);
			requestMap.put("nickname", nickname);
			requestMap.put("headimgurl", iconurl);
			requestMap.put("member_wxunionid", userkey);

			OkGo.<Object>post("https://www.appserver.example/index.php/home/login/login_wx").params(requestMap).tag(TAG).cacheTime(5000)
					.execute(new JsonCallback<Object>() {

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {
							operateLimitFlag = false;
							Map<String, Object> bodyMap = (Map<String, Object>) response.body();
							LogUtils.i(TAG, "微信登录：" + String.valueOf(bodyMap));
							if (bodyMap != null) {
								int code = StringUtils.toInt(bodyMap.get("code"));
								if (200 == code) {
									Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
									member_id = StringUtils.toInt(data.get("member_id")) + "";
									if (!StringUtils.isEmpty(member_id)) {
										biz.setMember_id(member_id);
										getMemberMessage();
									}
								} else {
									handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
									ToastUtils.showShort(context, bodyMap.get("data").toString());
								}

							}

						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							ToastUtils.showShort(context, "服务器繁忙");
						}

					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(requestMap, "https://www.appserver.example/index.php/home/login/login_wx"));
		} else {
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}

	}

	/**
	 * 获取用户信息
	 */
	private void getMemberMessage() {
		// Last step of every social login; it reads the member id that the caller stored in biz.
		// Each profile field, such as hx_key or member_avatar, overwrites biz only when it is
		// non-empty, so a missing value keeps the earlier one. On success it calls loginEaseUser,
		// posts the event on EventBus and closes the screen. A non-200 code calls toLogin; an
		// empty body or a request error calls outLogin.
		if (NetworkUtil.isNetWorkConnected(context)) {

			final Map<String, String> requestMap = new HashMap<>();
			requestMap.put("member_id", biz.getMember_id());

			OkGo.<Object>get("https://www.appserver.example/index.php/home/memberinformation/member_info").params(requestMap).tag(TAG).cacheTime(5000)
					.execute(new JsonCallback<Object>() {

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {

							// Closes the dialog left open by the login request, whatever the
							// result.
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

							Map<String, Object> bodyMap = (Map<String, Object>) response.body();
							LogUtils.i(TAG, "个人信息：" + String.valueOf(bodyMap));

							if (bodyMap != null) {
								int code = StringUtils.toInt(bodyMap.get("code"));
								if (200 == code) {
									Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
									String name = StringUtils.toString(data.get("member_name"));
									String icon = StringUtils.toString(data.get("member_avatar"));
									String id = StringUtils.toString(data.get("hx_key"));
									String psw = StringUtils.toString(data.get("hx_pwd"));

									if (StringUtils.isNotEmpty(id)) {
										biz.setMember_ease_id(id);
									}
									if (StringUtils.isNotEmpty(psw)) {
										biz.setMember_ease_psw(psw);
									}

									if (StringUtils.isNotEmpty(name)) {
										biz.setMember_name(name);
									}

									if (StringUtils.isNotEmpty(icon)) {
										biz.setMember_icon(icon);
									}

									loginEaseUser();
									EventBus.getDefault()
											.post(new MessageEvent("cn.melnotec.app.cunfeng.fortget.third.login.success.event"));
									finish();
								} else {
									ToastUtils.showShort(context, bodyMap.get("data").toString());
									toLogin();
								}

							} else {
								ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
								outLogin();
							}

						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							ToastUtils.showShort(context, "该账号不存在或已被删除请重新注册！");
							outLogin();
						}

					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(requestMap, "https://www.appserver.example/index.php/home/memberinformation/member_info"));
		} else {
			// When offline, only the dialog is closed; the caller's success callback has already
			// cleared the busy flag.
			handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
			ToastUtils.showShort(context, "请检查网络");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;

		case R.id.iv_clear:
			et_mobile.setText("");
			break;

		case R.id.btn_get_code:

			// Taps are ignored while another action is running. Each early return below clears the
			// flag again so the next tap works.
			if (operateLimitFlag) {
				return;
			}
			operateLimitFlag = true;

			mobile = et_mobile.getText().toString();
			img_code = et_img_ver_code.getText().toString();
			if (StringUtils.isEmpty(mobile)) {
				ToastUtils.showShort(context, "请输入手机号");
				operateLimitFlag = false;
				return;
			}

			if (!StringUtils.isInputPhone(mobile)) {
				ToastUtils.showShort(context, "您输入的手机号格式不正确");
				operateLimitFlag = false;
				return;
			}

			if (StringUtils.isEmpty(img_code)) {
				ToastUtils.showShort(context, "请输入图形验证码");
				operateLimitFlag = false;
				return;
			}

			// The comparison ignores case, so with realCode "ab3x" the input "AB3X" passes.
			if (!realCode.equalsIgnoreCase(et_img_ver_code.getText().toString())) {
				ToastUtils.showShort(context, "图形验证码错误");
				operateLimitFlag = false;
				return;
			}

			// The countdown starts before the request is sent, and failures inside getVercode end
			// it.
			downTimer.start();
			getVercode();

			break;

		// Switches between a masked field and plain text and swaps the eye icon; iscansee tracks
		// which mode is active.
		case R.id.iv_see:// 显示隐藏密码
			if (iscansee) {
				iscansee = false;
				hiddenKeyBoard();
				iv_see.setImageResource(R.drawable.icon_browser1);
				et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				iscansee = true;
				hiddenKeyBoard();
				iv_see.setImageResource(R.drawable.icon_browser2);
				et_password.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			break;

		// Checks run in this order: phone present and well formed, SMS code present, password
		// present, password passes isInputPassword, password is 6 to 16 characters, image code
		// present and matching. The first failed check shows its toast and clears the busy flag.
		case R.id.btn_find:

			if (operateLimitFlag) {
				return;
			}
			operateLimitFlag = true;

			mobile = et_mobile.getText().toString();
			vercode = et_ver_code.getText().toString();
			password = et_password.getText().toString();
			if (StringUtils.isEmpty(mobile)) {
				ToastUtils.showShort(context, "请输入手机号");
				operateLimitFlag = false;
				return;
			}

			if (!StringUtils.isInputPhone(mobile)) {
				ToastUtils.showShort(context, "您输入的手机号格式不正确");
				operateLimitFlag = false;
				return;
			}

			if (StringUtils.isEmpty(vercode)) {
				ToastUtils.showShort(context, "请输入验证码");
				operateLimitFlag = false;
				return;
			}

			if (StringUtils.isEmpty(password)) {
				ToastUtils.showShort(context, "请输入密码");
				operateLimitFlag = false;
				return;
			}

			if (!StringUtils.isInputPassword(password)) {
				ToastUtils.showShort(context, "您输入的密码格式不正确");
				operateLimitFlag = false;
				return;
			}

			// Both limits are inclusive: 6 and 16 characters pass, while 5 or 17 are refused.
			if (password.length() < 6 || password.length() > 16) {
				ToastUtils.showShort(context, "请输入6到16位密码");
				operateLimitFlag = false;
				return;
			}

			if (StringUtils.isEmpty(et_img_ver_code.getText().toString())) {
				ToastUtils.showShort(context, "请输入图形验证码");
				operateLimitFlag = false;
				return;
			}

			if (!realCode.equalsIgnoreCase(et_img_ver_code.getText().toString())) {
				ToastUtils.showShort(context, "图形验证码错误");
				operateLimitFlag = false;
				return;
			}

			goReset();

			break;

		case R.id.btn_login_weixin:

			if (operateLimitFlag) {
				return;
			}
			operateLimitFlag = true;

			loginfrom = 5;
			// WeChat must be installed and report an API level of at least PAY_SUPPORTED_SDK_INT.
			// Otherwise a dialog opens and the busy flag is released at once.
			boolean isWxInstalled = MyApplication.api.isWXAppInstalled() && MyApplication.api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
			if (isWxInstalled) {
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				// 64 random bits from SecureRandom written in hex, so at most 16 digits, used as
				// the state the receiver must see again.
				wxState = new BigInteger(64, new SecureRandom()).toString(16);
				req.state = wxState;
				// The answer comes back later as a broadcast. SDKReceiver either continues the
				// login or releases the busy flag.
				MyApplication.api.sendReq(req);
			} else {
				createAlertDialog();
				operateLimitFlag = false;
			}
			break;
		case R.id.btn_login_qq:

			if (operateLimitFlag) {
				return;
			}
			operateLimitFlag = true;

			loginfrom = 1;
			// The cached account is removed first so showUser asks for a new authorization. The
			// listener receives the handler, and its MSG_SHARE_HANDLE case reads the outcome.
			qq.removeAccount(true);
			qq.setPlatformActionListener(new OneKeyShareCallback(handler));
			qq.showUser(null);

			break;
		case R.id.btn_login_weibo:
			if (operateLimitFlag) {
				return;
			}
			operateLimitFlag = true;
			loginfrom = 2;
			sina.removeAccount(true);
			sina.setPlatformActionListener(new OneKeyShareCallback(handler));
			sina.showUser(null);
			break;
		case R.id.btn_login_phone:
			// 另一种方式手机登录
			enterPage(LoginActivity1.class);
			// Opens the other login screen and closes this one, so pressing back does not return
			// here.
			finish();
			break;

		case R.id.tv_use:
			// Opens the agreement page in the in-app browser with the share flag set to false; the
			// privacy case below does the same.
			Bundle bundle2 = new Bundle();
			bundle2.putBoolean("cunfeng.is.share", false);
			enterBrowserPage(bundle2, "https://www.appserver.example/index.php/home/article/agreement");
			break;
		case R.id.tv_tologin:
			finish();
			break;
		case R.id.tv_yinsi:
			Bundle bundle = new Bundle();
			bundle.putBoolean("cunfeng.is.share", false);
			enterBrowserPage(bundle, "https://www.policysite.example/index.php/home/dynamic/privacy_policy");
			break;

		// Draws a new image code and updates realCode to match. Text already typed in the field is
		// not cleared.
		case R.id.tv_change_code:
			iv_code.setImageBitmap(IdentifyingCode.getInstance().createBitmap());
			realCode = IdentifyingCode.getInstance().getCode().toLowerCase();
			break;

		default:
			break;
		}
	}

	/**
	 * 新浪登录
	 */
	private void sinaLogin() {
		// Same request shape as qqLogin: the Weibo user id, nickname and icon are sent under the
		// same keys, and the answer is handled the same way.
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

			final Map<String, String> requestMap = new HashMap<>();
			requestMap.put("open_id", userkey);
			requestMap.put("nickname", nickname);
			requestMap.put("figureurl_qq_2", iconurl);

			OkGo.<Object>post("https://www.appserver.example/index.php/home/login/login_sina").params(requestMap).tag(TAG).cacheTime(5000)
					.execute(new JsonCallback<Object>() {

						@SuppressWarnings("unchecked")
						@Override
						public void onSuccess(Response<Object> response) {
							operateLimitFlag = false;
							Map<String, Object> bodyMap = (Map<String, Object>) response.body();
							LogUtils.i(TAG, "sina登录：" + String.valueOf(bodyMap));
							if (bodyMap != null) {
								int code = StringUtils.toInt(bodyMap.get("code"));
								if (200 == code) {
									Map<String, Object> data = (Map<String, Object>) bodyMap.get("data");
									member_id = StringUtils.toInt(data.get("member_id")) + "";

									if (!StringUtils.isEmpty(member_id)) {
										biz.setMember_id(member_id);
										getMemberMessage();
									}
								} else {
									handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
									ToastUtils.showShort(context, bodyMap.get("data").toString());
								}

							}

						}

						@Override
						public void onError(Response<Object> response) {
							super.onError(response);
							operateLimitFlag = false;
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
							ToastUtils.showShort(context, "服务器繁忙");
						}

					});
			LogUtils.i(TAG, StringUtils.getRequstUrl(requestMap, "https://www.appserver.example/index.php/home/login/login_sina"));
		} else {
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}
	}

	/**
	 * Receives the WeChat result as a bundle under initValues. A matching state with a non-empty
	 * code starts getwxMeaage. A matching state with no code, or a code of "-2" without a matching
	 * state, only clears the busy flag. Any other broadcast is ignored and leaves the flag set.
	 */
	public class SDKReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getBundleExtra("initValues");
			if (bundle != null) {
				String state = bundle.getString("state");
				if (wxState != null && wxState.equals(state)) {
					// The state is cleared before the code is used, so a repeated broadcast with
					// the same state goes to the other branch.
					wxState = null;
					code = bundle.getString("code");
					if (StringUtils.isNotEmpty(code)) {
						LogUtils.i(TAG, "微信获取的code：" + code);
						getwxMeaage();
					} else {
						operateLimitFlag = false;
					}
				} else if ("-2".equals(bundle.getString("code"))) {
					// A cancel comes from WXEntryActivity without the state.
					operateLimitFlag = false;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending progress messages so none reach the dialog after the activity is
		// destroyed.
		handler.removeCallbacksAndMessages(null);
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}

		// Cancels every request still running under this screen's tag.
		OkGo.getInstance().cancelTag(TAG);
	}

	/**
	 * Shown when WeChat is missing or too old; its only button closes it.
	 */
	private void createAlertDialog() {

		final AlertDialog dlg = new AlertDialog.Builder(context).create();
		dlg.show();
		Window window = dlg.getWindow();
		// The layout is set on the dialog's window after show(), replacing the standard
		// AlertDialog content.
		window.setContentView(R.layout.dg_no_weixin);
		Button btn_exit_cancel = (Button) window.findViewById(R.id.btn_exit_cancel);
		btn_exit_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

}
