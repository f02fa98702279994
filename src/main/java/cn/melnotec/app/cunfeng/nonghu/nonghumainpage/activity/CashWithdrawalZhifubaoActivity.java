/*
 * Shows the store's withdrawable balance and submits a withdrawal to the alipayCash endpoint,
 * sending the typed amount as Alicashnumber. getSumbalance, called from load(), fills body and the
 * balance text. The full-amount button copies that balance into the input field.
 * zhifubaoCashWithdrawal validates the input against body and checks connectivity again before
 * posting. A Handler toggles the shared loading dialog, and the text watcher limits the field to
 * two decimals.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.nonghu.entity.AlipayCashEntity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.bean.NonghuWalletBean;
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
 * @Description:支付宝提现
 */
public class CashWithdrawalZhifubaoActivity extends BaseActivity implements
		View.OnClickListener ,TextWatcher{
	/**
	 * Used as the log tag and as the tag on every OkGo request sent from this screen.
	 */
	private static final String TAG = "CashWithdrawalZhifubaoActivity";

	private ImageView btn_back;
	private TextView tv_money;//余额
	private TextView tv_money_withdrawal;//全部提现
	private EditText tv_money_remain;//其他金额
	private TextView tv_cash_withdrawal_zhifubao;//提现按钮
	
	private DialogLoad progressDialog;
	/**
	 * Filled by the balance response and read by both the full-amount button and the submit check.
	 * While it is null, neither the copy nor a submit happens.
	 */
	private NonghuWalletBean body;
	
	@Override
	public int getLayoutResource() {
		return R.layout.activity_cash_withdrawal_zhifubao;
	}

	@Override
	public void initData() {
		initView();
	}

	

	/**
	 * Views must exist before load's callbacks write the balance text, and progressDialog must
	 * exist before the handler gets a message.
	 */
	private void initView() {
		progressDialog = new DialogLoad(context, R.style.CustomDialog);
		
		btn_back = (ImageView) findViewById(R.id.btn_back);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_money_withdrawal = (TextView) findViewById(R.id.tv_money_withdrawal);
		tv_money_remain = (EditText) findViewById(R.id.tv_money_remain);
		tv_cash_withdrawal_zhifubao = (TextView) findViewById(R.id.tv_cash_withdrawal_zhifubao);
		
		btn_back.setOnClickListener(this);
		tv_money_withdrawal.setOnClickListener(this);
		tv_cash_withdrawal_zhifubao.setOnClickListener(this);
		tv_money_remain.addTextChangedListener(this);
		
	}

	@Override
	protected void load() {
		getSumbalance();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back: //返回键
			finish();
			break;
		case R.id.tv_money_withdrawal: //全部提现
			// Copies the loaded balance into the field. The text watcher then trims it, so a
			// balance of 12.345 becomes "12.34".
			if (body != null && body.getData() != null) {
				tv_money_remain.setText(body.getData().getOrderamount()+"");
			}
			break;
		case R.id.tv_cash_withdrawal_zhifubao: //提现
			zhifubaoCashWithdrawal();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 余额查询
	 */
	private void getSumbalance() {
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);//加载
			
			HttpParams params = new HttpParams();
			params.put("store_id",biz.getFStore_id());
			OkGo.<NonghuWalletBean>post("https://www.shop.example/index.php/home/Cashout/sumbalance")
			.tag(TAG)
			.cacheTime(5000)
			.params(params)
			.execute(new JsonCallback<NonghuWalletBean>() {
				@Override
				public void onSuccess(Response<NonghuWalletBean> response) {
					// Logs the store id when a balance response arrives.
					Log.d("mmmmmmmm", "store_id:"+biz.getFStore_id());
					body = response.body();
					if (body != null) {
						if (body.getCode() == 200) {
							
							// Only code 200 writes the balance text, but body is kept whatever the
							// code is.
							tv_money.setText(body.getData().getOrderamount()+"");//余额

						} 
						handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭加载
					}
				}

				@Override
				public void onError(Response<NonghuWalletBean> response) {
					super.onError(response);
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭加载
				}
			});
			// Logs the request URL right after queuing, before any response arrives.
			LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/Cashout/sumbalance"));
		} else {
			ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
		}
	}
	
	/**
	 * 支付宝提现
	 */
	private void zhifubaoCashWithdrawal() {
		// 空输入时不解析，交由下方的空值判断提示
		double cashmoney = "".equals(tv_money_remain.getText().toString()) ? 0 : Double.parseDouble(tv_money_remain.getText().toString());
		if (NetworkUtil.isNetWorkConnected(context)) {
			if ("".equals(tv_money_remain.getText().toString())) {
				Toast.makeText(CashWithdrawalZhifubaoActivity.this, "请输入提现金额", Toast.LENGTH_SHORT).show();
			} else if(body == null || body.getData() == null || cashmoney>body.getData().getOrderamount()){
				Toast.makeText(CashWithdrawalZhifubaoActivity.this, "请输入正确的提现金额", Toast.LENGTH_SHORT).show();
			}else {
				// Connectivity is checked a second time right before building the request. If it
				// fails here, only a toast is shown.
				if (NetworkUtil.isNetWorkConnected(context)) {
					handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);//加载
					
					HttpParams params = new HttpParams();
					params.put("store_id",biz.getFStore_id());
					params.put("member_id",biz.getFmember_id());
					// The raw field text is sent as typed rather than the parsed double.
					params.put("Alicashnumber",tv_money_remain.getText().toString());
					OkGo.<AlipayCashEntity>post("https://www.shop.example/index.php/home/Cashout/alipayCash")
					.tag(TAG)
					.cacheTime(5000)
					.params(params)
					.execute(new JsonCallback<AlipayCashEntity>() {
						@Override
						public void onSuccess(Response<AlipayCashEntity> response) {
							AlipayCashEntity abody = response.body();
							if (abody != null) {
								// A success value of 1 shows the server message and closes the
								// screen. Any other value shows the message and stays. A non-200
								// code shows nothing.
								if (abody.getCode() == 200) {
									if (abody.getData().getSuccess()==1) {										
										Toast.makeText(CashWithdrawalZhifubaoActivity.this, abody.getData().getMessage(), Toast.LENGTH_SHORT).show();
										finish();
									}else {
										Toast.makeText(CashWithdrawalZhifubaoActivity.this, abody.getData().getMessage(), Toast.LENGTH_SHORT).show();
									}

								} 


								// Closes the dialog once the result has been handled, after the
								// toast and any finish.
								handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭加载
							}
						}

						@Override
						public void onError(Response<AlipayCashEntity> response) {
							super.onError(response);
							handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);//关闭加载
						}
					});
					LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop.example/index.php/home/Cashout/alipayCash"));
				} else {
					ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
				}



			}

		}
	}

	/**
	 * 消息处理：101 显示加载框，102 关闭加载框
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		// show and dismiss only act when the dialog is in the other state, so duplicate messages
		// change nothing.
		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case Constant.MSG_SHOW_PROGRESS:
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
				ExceptionUtil.handle(e); // 异常情况处理
			}
			// Returning false also lets the Handler's own handleMessage run; that method is not
			// overridden here.
			return false;
		}
	});

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//监控的是否有小数点
		if (s.toString().contains(".")) {
			// For "3.141" the length is 5 and the dot is at index 1, so 5-1-1=3 is greater than 2.
			// The text becomes "3.14", and the watcher fires again on the shorter text.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				tv_money_remain.setText(s);
				tv_money_remain.setSelection(s.length());
			}
		}
		// A lone "." is rewritten as "0." with the cursor after the dot, so the value always
		// starts with a digit.
		if (s.toString().trim().equals(".")) {
			s = "0" + s;
			tv_money_remain.setText(s);
			tv_money_remain.setSelection(2);
		}

		// "07" is reset to "0" and the method returns, while "0.7" passes because its second
		// character is the dot.
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				tv_money_remain.setText(s.subSequence(0, 1));
				tv_money_remain.setSelection(1);
				return;
			}
		}
	}

	/**
	 * Left empty; all normalisation happens in onTextChanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
