/*
 * Confirms a crowdfunding order before payment. initData fills the views from the order model and
 * ids in the "initValues" bundle, then fetches the member's addresses and preselects the first
 * one. Tapping pay either prompts the user to add an address or posts the order; a 200 reply opens
 * the payment screen with the returned pay_sn. The address list, opened with request code 1002,
 * can replace or clear the chosen address through onActivityResult. A Handler shows and hides the
 * loading dialog for both requests.
 */
package cn.melnotec.app.cunfeng.raiseprackage.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.mallpage.activity.ConfirmPaymentActivity;
import cn.melnotec.app.cunfeng.mallpage.activity.TheGoodsAddressListActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.AddressListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单的Activity
 * 
 */
public class MakeSureRaiseOrderActivity extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = "MakeSureRaiseOrderActivity";
	private ImageView base_title_bar_back;// ,返回图片
	private TextView base_title_bar_title;// ,文本标题
	private LinearLayout tv_no_receiving_address_div;// 不存在的地址按钮，并且添加点击事件
	private TextView tv_no_receiving_address;// 无收货地址
	private RelativeLayout ral_yes_address;// 存在的地址
	private TextView tv_person;// 收件人
	private TextView tv_phone;// 手机号码
	private TextView tv_address;// 地址
	private TextView item_tv_shop;// ,店铺名称
	private ImageView iv_image;// ,商品图片
	private TextView tv_describe;
	private TextView tv_price;// 店铺单价
	private TextView tv_money;// 总价
	private TextView tv_num;// 数量
	private TextView tv_money2;// 总价
	private TextView tv_sure;// 立即付款
	/**
	 * Set when a submit starts. Every path of submitDingDan clears it: success, error and no
	 * network. This makes a second tap on pay while a request is running return early.
	 */
	private boolean operateLimitFlag = false;// 防止重复点击的标志变量
	/**
	 * Becomes true once an address is shown, either from the server list or from a picked result.
	 * It becomes false on result code 4098. The pay button reads it to choose between prompting
	 * and submitting.
	 */
	private boolean isAddress = false;// 有无收货地址
	/**
	 * Cleared at the start of every non-null address reply and then refilled; only element 0 is
	 * ever displayed.
	 */
	private List<AddressListBean.Data> addresslist = new ArrayList<AddressListBean.Data>();// /收货地址实体集合
	/**
	 * Holds the latest no-address dialog so onDestroy can dismiss it.
	 */
	private AlertDialog alertDialog;
	/**
	 * The order being confirmed, read from the "model" key. Its data supplies the shop name,
	 * image, description, unit price, total and quantity.
	 */
	private ZhongChouDd model;
	private String crof_id;
	private String sp_id;
	private DialogLoad progressDialog;// 弹出进度条
	/**
	 * The shown address's id as a string, sent with the order. It stays null until an address is
	 * loaded or picked.
	 */
	private String address_id;

	@Override
	public void initData() {
		initView();
	}

	private void initView() {
		base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
		base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
		tv_no_receiving_address_div = (LinearLayout) findViewById(R.id.tv_no_receiving_address_div);
		tv_no_receiving_address = (TextView) findViewById(R.id.tv_no_receiving_address);
		ral_yes_address = (RelativeLayout) findViewById(R.id.ral_yes_address);
		tv_person = (TextView) findViewById(R.id.tv_person);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_address = (TextView) findViewById(R.id.tv_address);

		item_tv_shop = (TextView) findViewById(R.id.item_tv_shop);
		iv_image = (ImageView) findViewById(R.id.iv_image);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_money2 = (TextView) findViewById(R.id.tv_money2);
		tv_sure = (TextView) findViewById(R.id.tv_sure);

		// 给部分控件设置事件
		// 1,标题
		base_title_bar_title.setText("确认订单");
		base_title_bar_back.setOnClickListener(this);
		tv_no_receiving_address_div.setOnClickListener(this);
		tv_sure.setOnClickListener(this);

		// 5,进度条
		progressDialog = new DialogLoad(context, R.style.CustomDialog);

		// isAddress is always false on first creation, so the no-address prompt shows until
		// getAddress or a picked address replaces it.
		if (!isAddress) {
			tv_no_receiving_address.setVisibility(View.VISIBLE);
			ral_yes_address.setVisibility(View.GONE);
		}
		Bundle bundle = this.getIntent().getBundleExtra("initValues");
		if (bundle != null) {

			if (bundle.containsKey("model")) {
				model = (ZhongChouDd) bundle.getSerializable("model");
			}

			if (bundle.containsKey("crof_id")) {
				crof_id = bundle.getString("crof_id");
			}
			if (bundle.containsKey("sp_id")) {
				sp_id = bundle.getString("sp_id");
			}
		}

		// The caller must pass "model" in the bundle, because these lines read it without a null
		// check.
		item_tv_shop.setText(model.getData().getStore_name());
		GlideUtils.loadFilletImage(context, model.getData().getImage(), 14, 0,
				iv_image);
		tv_describe.setText(model.getData().getContent());
		tv_price.setText("￥" + model.getData().getMoney());
		// The total fills both the item row and the bottom bar, so both always show the same
		// figure.
		tv_money.setText("￥" + model.getData().getTotal());
		tv_num.setText("X" + model.getData().getNum());
		tv_money2.setText("￥" + model.getData().getTotal());

		getAddress();// 请求收货地址

	}

	/**
	 * 请求地址列表
	 */
	private void getAddress() {
		// Without a connection nothing is requested and no toast is shown; the no-address layout
		// simply stays.
		boolean isnetworkstatus = NetworkUtil.isNetWorkConnected(context);
		if (isnetworkstatus) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
			Map<String, String> params = new HashMap<String, String>();
			params.put("member_id", biz.getMember_id());

			GetRequest<AddressListBean> request = OkGo.<AddressListBean> get(
					"https://api.farmshop.example/index.php/home/memberaddress/index_a").tag(TAG);
			request.params(params);
			request.cacheTime(5000);
			request.execute(new JsonCallback<AddressListBean>() {
				@Override
				public void onSuccess(Response<AddressListBean> response) {
					// The dialog is dismissed before the body is inspected, so it closes even for
					// an empty or failed reply.
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					AddressListBean addressListBean = response.body();
					if (addressListBean != null) {
						// 1，如果有收货地址
						addresslist.clear();
						if (addressListBean.getCode() == 200) {
							if (addressListBean.getData() != null)
								addresslist.addAll(addressListBean.getData());// 添加地址
							// With, say, three addresses, index 0 fills the recipient, phone and
							// address fields and its id becomes address_id; the others are kept
							// only in the list.
							if (addresslist.size() > 0) {
								isAddress = true;
								ral_yes_address.setVisibility(View.VISIBLE);
								tv_no_receiving_address.setVisibility(View.GONE);
								tv_person.setText("收件人："
										+ addresslist.get(0)
												.getAddress_realname());
								tv_phone.setText("电话："
										+ addresslist.get(0)
												.getAddress_tel_phone());
								tv_address.setText("地址："
										+ addresslist.get(0)
												.getAddress_detail());
								// Appending "" turns the id into the string form that the request
								// params and the picker bundle need.
								address_id = addresslist.get(0).getAddress_id()
										+ "";
							}
						}
					}
				}

				@Override
				public void onError(Response<AddressListBean> response) {
					// On failure the dialog closes and a busy toast appears; isAddress stays
					// false, so pay will show the add-address prompt.
					super.onError(response);
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					ToastUtils.showShort(context, "服务器繁忙");
				}
			});
			// Logs the URL built from params right after execute, not after the reply arrives.
			LogUtils.i(TAG, StringUtils.getRequstUrl(params,
					"https://api.farmshop.example/index.php/home/memberaddress/index_a"));
		}
	}

	/**
	 * 网络请求提交订单
	 */
	protected void submitDingDan() {
		boolean isnetworkstatus = NetworkUtil.isNetWorkConnected(context);
		if (isnetworkstatus) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
			Map<String, String> params = new HashMap<String, String>();
			params.put("member_id", biz.getMember_id());
			// crof_id and sp_id are null if the bundle lacked those keys; they are sent as they
			// are.
			params.put("crof_id", crof_id);
			params.put("sp_id", sp_id);
			params.put("num", model.getData().getNum() + "");
			// This is non-null here: pay only calls this method when isAddress is true, and both
			// places that set isAddress to true also set address_id.
			params.put("address_id", address_id);

			PostRequest<BaseCodeBean> request = OkGo.<BaseCodeBean> post(
					"https://api.farmshop.example/index.php/home/buy/buy_step2_crowdfunding").params(params).tag(TAG);
			request.cacheTime(5000);
			request.execute(new JsonCallback<BaseCodeBean>() {
				@Override
				public void onSuccess(Response<BaseCodeBean> response) {
					// The flag is cleared before any check, so even an empty body or a missing
					// model allows another tap.
					operateLimitFlag = false;
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					BaseCodeBean baseCodeBean = response.body();
					if (baseCodeBean == null) {
						return;
					}
					if (model == null) {
						return;
					}

					// On 200, the pay_sn from the reply goes to ConfirmPaymentActivity and this
					// screen finishes. Any other code shows the text of the reply's data object as
					// a toast.
					if (200 == baseCodeBean.getCode()) {
						Bundle bundle = new Bundle();
						bundle.putString("pay_sn", baseCodeBean.getData()
								.getPay_sn());

						enterPage(ConfirmPaymentActivity.class, bundle);
						finish();
					} else {
						ToastUtils.showShort(context, baseCodeBean.getData()
								.toString());
					}

				}

				@Override
				public void onError(Response<BaseCodeBean> response) {
					super.onError(response);
					operateLimitFlag = false;
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					ToastUtils.showShort(context, "服务器繁忙");
				}
			});
			LogUtils.i(TAG, StringUtils.getRequstUrl(params,
					"https://api.farmshop.example/index.php/home/buy/buy_step2_crowdfunding"));
		} else {
			// No callback will run here, so the flag must be released on this branch, or pay would
			// stay blocked.
			ToastUtils.showShort(context, "请检查网络");
			operateLimitFlag = false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.base_title_bar_back:// 返回
			finish();
			break;
		case R.id.tv_no_receiving_address_div:// /收货地址（如果有地址或没有地址的布局），并且添加事件
			// 打开收货地址列表，已选地址时带上其id
			Bundle bundle2 = new Bundle();
			// The picker gets the current address id only when one is set, so an empty id opens it
			// with no preselection.
			if (StringUtils.isNotEmpty(address_id))
				bundle2.putString("address_id", address_id);
			// Request code 1002 is the one onActivityResult matches to apply the chosen address.
			enterPageForResult(TheGoodsAddressListActivity.class, bundle2, 1002);
			break;
		case R.id.tv_sure:// ,立即付款
			// Without an address a prompt dialog is shown and no submit happens, so the flag is
			// untouched.
			if (!isAddress) {
				showDialog();
			} else {
				if (operateLimitFlag) {
					return;
				}
				operateLimitFlag = true;
				submitDingDan();
			}

			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a prompt that is still on screen, so it does not outlive the activity's window.
		if (alertDialog != null) {
			alertDialog.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1002) {
			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					// The picked address arrives as a Parcelable under "AddressListBeanData". A
					// missing extra or null value leaves the current address in place.
					AddressListBean.Data address = data.getParcelableExtra("AddressListBeanData");
					if (address != null) {
						isAddress = true;
						ral_yes_address.setVisibility(View.VISIBLE);
						tv_no_receiving_address.setVisibility(View.GONE);
						tv_person.setText("收件人：" + address.getAddress_realname());
						tv_phone.setText("电话：" + address.getAddress_tel_phone());
						tv_address.setText("地址：" + address.getAddress_detail());
						address_id = address.getAddress_id() + "";
					}
				}
			} else if (resultCode == 4098) {
				isAddress = false;
				ral_yes_address.setVisibility(View.GONE);
				tv_no_receiving_address.setVisibility(View.VISIBLE);

			}

		}
	}

	/**
	 * 没有收获地址时的提醒对话框，以供添加地址
	 */
	private void showDialog() {
		// Each tap on pay without an address builds a new dialog, and alertDialog keeps only the
		// most recent one.
		alertDialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		// The custom layout is set after show(), once the dialog has built its own content, so it
		// replaces the default view.
		window.setContentView(R.layout.dialog_address_layout);
		TextView tv_add_address = (TextView) window.findViewById(R.id.tv_add_address);
		tv_add_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the same request code, 1002, that onActivityResult checks.
				startActivityByIntent(context, TheGoodsAddressListActivity.class, false, 1002);
				alertDialog.dismiss();
			}
		});
	}

	// 4，进度条
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			// An exception from showing or dismissing the dialog goes to ExceptionUtil instead of
			// escaping the message loop.
			try {
				switch (msg.what) {
				case Constant.MSG_SHOW_PROGRESS:
					// The isShowing check prevents a second show when requests overlap; a single
					// dismiss message then closes the dialog for both.
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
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
		return R.layout.activity_make_sure_raise_order;
	}

	@Override
	protected void load() {

	}
}
