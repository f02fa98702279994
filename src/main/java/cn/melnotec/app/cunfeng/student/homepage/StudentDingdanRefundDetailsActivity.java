/*
 * Shows one refund order's details and lets the user submit a refusal with a written reason.
 * initData reads the order id and a state flag from the intent extras and binds every view. load
 * then fetches the order from the backend, fills those views and keeps the result in data. Tapping
 * tv_fail opens a dialog whose confirm button takes the refund id from that stored data and posts
 * the refusal, finishing the activity on success. The progress dialog for that post is shown and
 * hidden through handler messages.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.student.entity.StudentRefundOrderDetailBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * //学生中心 学员端-弹框拒绝退款和同意退款接口(弹框里面填写拒绝退款原因)
 * 退款订单详情----根据订单ID,获取订单详情
 */

public class StudentDingdanRefundDetailsActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "StudentDingdanRefundDetailsActivity";
	private ImageView btn_back;
	/**
	 * Comes from the intent. 1 shows the action buttons, 2 also shows the refund number, and any
	 * other value hides the buttons.
	 */
	private int sller_state;
	/**
	 * Order whose details are fetched. It stays 0 when the intent has no extras, and getInt also
	 * returns 0 when the key is absent.
	 */
	private int order_id;
	private TextView tv_fail;
	private DialogLoad progressDialog;
	private TextView tv_dingdanhao, tv_dinggouzhuangtai, tv_dinggoushijian, tv_zhifushijian, tv_personname,
			tv_yonghuzhanghao, tv_shoujianren, tv_address, tv_phone, peisongfangshi, tv_paystate, tv_zhifufangshi;
	//商品详情
	private ImageView im_icon;
	private TextView tv_goods_details, tv_goods_num, tv_danjia, tv_geshu, tv_jifen, tv_youhuiquan, tv_yunfei,
			tv_zongjia, tv_shenqingshijian, tv_refundreason, tv_shenheyijian;
	/**
	 * Last successful detail payload. It is null until the fetch returns, and while it is null the
	 * dialog's confirm button sends nothing.
	 */
	private StudentRefundOrderDetailBean.DataBean data;
	private ScrollView sv_data;
	private ImageView iv_nodata;
	private TextView tv_tuikuandanhao;
	private LinearLayout ll_shenheyijian;
	private RelativeLayout rl_btn;

	@Override
	public int getLayoutResource() {
		return R.layout.activity_student_dingdan_refund_details;
	}

	@Override
	public void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			order_id = bundle.getInt("order_id");
   			sller_state = bundle.getInt("sller_state");
		}
		btn_back = (ImageView) findViewById(R.id.btn_back);
		btn_back.setOnClickListener(this);
		tv_fail = (TextView) findViewById(R.id.tv_fail);
		tv_fail.setOnClickListener(this);
		progressDialog = new DialogLoad(context, R.style.CustomDialog);
		tv_dingdanhao = (TextView) findViewById(R.id.tv_dingdanhao);
		tv_dinggouzhuangtai = (TextView) findViewById(R.id.tv_dinggouzhuangtai);
		tv_dinggoushijian = (TextView) findViewById(R.id.tv_dinggoushijian);
		tv_zhifushijian = (TextView) findViewById(R.id.tv_zhifushijian);
		tv_personname = (TextView) findViewById(R.id.tv_personname);
		tv_yonghuzhanghao = (TextView) findViewById(R.id.tv_yonghuzhanghao);
		tv_shoujianren = (TextView) findViewById(R.id.tv_shoujianren);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		peisongfangshi = (TextView) findViewById(R.id.peisongfangsji);
		tv_paystate = (TextView) findViewById(R.id.tv_paystate);
		tv_zhifufangshi = (TextView) findViewById(R.id.zhifufangshi);
		im_icon = (ImageView) findViewById(R.id.im_icon);
		tv_goods_details = (TextView) findViewById(R.id.tv_goods_details);
		tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
		tv_danjia = (TextView) findViewById(R.id.tv_danjia);
		tv_geshu = (TextView) findViewById(R.id.tv_geshu);
		tv_jifen = (TextView) findViewById(R.id.tv_jifen);
		tv_youhuiquan = (TextView) findViewById(R.id.tv_youhuiquan);
		tv_yunfei = (TextView) findViewById(R.id.tv_yunfei);
		tv_zongjia = (TextView) findViewById(R.id.tv_zongjia);
		tv_refundreason = (TextView) findViewById(R.id.tv_refundreason);
		tv_shenqingshijian = (TextView) findViewById(R.id.tv_shenqingshijian);
		tv_shenheyijian = (TextView) findViewById(R.id.tv_shenheyijian);
		rl_btn = (RelativeLayout) findViewById(R.id.rl_btn);
		iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
		sv_data = (ScrollView) findViewById(R.id.sv_data);
		ll_shenheyijian = (LinearLayout) findViewById(R.id.ll_shenheyijian);
		tv_tuikuandanhao = (TextView) findViewById(R.id.tv_tuikuandanhao);
	}

	@Override
	protected void load() {
		// getDetails writes into the views found in initData, so those must already be bound when
		// its response arrives.
		getDetails();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.tv_fail:
				showDialog();
				break;
		}
	}

	/**
	 * Holds the most recent dialog. Each tap on tv_fail builds a new one and overwrites this
	 * field, and a successful submit dismisses whatever it holds.
	 */
	private AlertDialog sendGoodAddressInfo;
	private void showDialog() {
		sendGoodAddressInfo = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
		// Back press and outside touches won't close it, so only the cancel button or a successful
		// submit does.
		sendGoodAddressInfo.setCancelable(false);
		final View sendGoodAddressInfoView = LayoutInflater.from(context).inflate(R.layout
				.item_student_goods_refund_layout, null);
		sendGoodAddressInfo.setView(sendGoodAddressInfoView);
		/**设置对话框布局*/
		sendGoodAddressInfo.show();
		TextView tv_item_dialog_title = sendGoodAddressInfoView.findViewById(R.id.tv_item_dialog_title);
		final EditText et_reason = sendGoodAddressInfoView.findViewById(R.id.et_reason);
		TextView tv_cancle = sendGoodAddressInfoView.findViewById(R.id.tv_cancle);
		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendGoodAddressInfo.dismiss();
			}
		});
		TextView tv_sure = sendGoodAddressInfoView.findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty reason only shows a toast, while whitespace-only text passes this
				// check. If no details have loaded yet, the tap does nothing.
				if(et_reason.getText().toString().isEmpty()){
					ToastUtils.showShort(StudentDingdanRefundDetailsActivity.this,"请填写拒绝原因");
				}else if (data != null) {
					// Sends the refund id from the loaded details, seller_state fixed at 3, and
					// the typed reason.
					isRefundGoods(data.getRefund_extramsg().getRefund_id(),3,et_reason.getText().toString());
				}
			}
		});
	}

	/**
	 * 同意退款和拒绝退款
	 */
	private void isRefundGoods(int refund_id,int seller_state,String seller_message) {
		// When offline only a toast appears and the progress dialog is never raised, so each
		// dismiss message in the callbacks pairs with this show.
		if (NetworkUtil.isNetWorkConnected(context)) {
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
			HttpParams params = new HttpParams();
			// store_id comes from biz, and the other three values are the method's arguments.
			params.put("store_id", biz.getSStore_id());
			params.put("refund_id", refund_id );
			params.put("seller_state", seller_state );
			params.put("seller_message", seller_message );
			final String url = "https://www.app-backend.example/index.php/home/dynamic/refund_edit";
			OkGo.<CodeBean>post(url).tag(TAG).cacheTime(5000L).params(params).execute(new
					JsonCallback<CodeBean>() {
				@Override
				public void onSuccess(Response<CodeBean> response) {
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					CodeBean orderBean = response.body();
					// A null body still dismisses the progress dialog but shows no message. With
					// code 200 the dialog closes and the activity finishes. The server's msg is
					// toasted for any code, so a non-200 reply leaves the dialog open for another
					// try.
					if (orderBean != null) {
						if (orderBean.getCode() == 200) {
							//同意 拒绝退款
							sendGoodAddressInfo.dismiss();
							StudentDingdanRefundDetailsActivity.this.finish();
						}
						ToastUtils.showShort(context, orderBean.getMsg());
					}
				}

				@Override
				public void onError(Response<CodeBean> response) {
					super.onError(response);
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
				}
			});
			// Runs as soon as the request is queued, not after it returns, because execute is
			// asynchronous.
			LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
		} else {
			ToastUtils.showShort(context, "网络连接错误，请稍后再试！");
		}

	}

	/**
	 * 根据订单ID,获取订单详情
	 */
	private void getDetails() {
		// When offline nothing is shown and the views keep their layout defaults. This fetch uses
		// no progress dialog.
		if (NetworkUtil.isNetWorkConnected(context)) {
			Map<String, String> map = new HashMap<>();
			map.put("order_id", "" + order_id);
			final String url = "https://www.app-backend.example/index.php/home/Article/order_detail";
			OkGo.<StudentRefundOrderDetailBean>get(url).tag(TAG).cacheTime(5000L).params(map).execute(new
					JsonCallback<StudentRefundOrderDetailBean>() {
				@Override
				public void onSuccess(Response<StudentRefundOrderDetailBean> response) {
					StudentRefundOrderDetailBean orderBean = response.body();
					if (orderBean != null) {
						if (orderBean.getCode() == 200) {
							data = orderBean.getData();
							if (data != null) {
								// With state 2 the refund number is also filled in, and further
								// down the action buttons are hidden.
								if(sller_state == 2){
									tv_tuikuandanhao.setText("退款单号："+data.getRefund_extramsg().getRefund_sn());
								}
								tv_dingdanhao.setText("订单号："+data.getOrder_sn());
								tv_dinggouzhuangtai.setText("订购状态:"+data.getOrder_state());
								tv_dinggoushijian.setText("订购时间："+data.getAdd_time());
								tv_zhifushijian.setText("支付时间："+data.getPayment_time());
								tv_personname.setText("用户名："+data.getMember_nickname());
								tv_yonghuzhanghao.setText("用户账号："+data.getMember_name());
								tv_zhifufangshi.setText("支付方式："+data.getPayment_name());
								tv_shoujianren.setText("收件人："+data.getReciver_name());
								// Address and phone are set only when receiver info is present.
								// Otherwise those two views keep their layout text.
								if(data.getReciver_info() != null){
									tv_address.setText("收货地址："+data.getReciver_info().getAddress());
									tv_phone.setText("手机号码："+data.getReciver_info().getMob_phone());
								}
								peisongfangshi.setText("支付状态："+data.getGoods_amount()+"("+data.getOrder_state()+")");
								tv_paystate.setText("配送方式："+data.getExpress_method());
								GlideUtils.loadImage(StudentDingdanRefundDetailsActivity.this,data.getGoods_image(),im_icon);
								tv_goods_details.setText(data.getGoods_name());
								tv_danjia.setText("单价");
								tv_geshu.setText("x"+data.getNum());
								tv_goods_num.setText("商品编号："+data.getGoods_serial());
								tv_jifen.setText("￥"+data.getIntegral());
								tv_youhuiquan.setText("￥"+data.getDiscount());
								tv_yunfei.setText("￥"+data.getShipping_fee());
								tv_zongjia.setText("￥"+data.getGoods_pay_price());
								tv_shenqingshijian.setText("申请退款时间："+data.getRefund_extramsg().getAdd_time());
								tv_refundreason.setText(data.getRefund_extramsg().getReason_info());
								tv_shenheyijian.setText(data.getRefund_extramsg().getSeller_message());
								// State 1 keeps the action buttons in rl_btn and hides
								// ll_shenheyijian. Every other state hides the buttons and leaves
								// ll_shenheyijian showing the seller message.
								if (sller_state != 1) {
									rl_btn.setVisibility(View.GONE);
								}else{
									ll_shenheyijian.setVisibility(View.GONE);
								}

							}
						}else{
							// Any non-200 code swaps the scroll view for the no-data image. A 200
							// reply with null data changes nothing on screen.
							sv_data.setVisibility(View.GONE);
							iv_nodata.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onError(Response<StudentRefundOrderDetailBean> response) {
					// A failed fetch leaves the screen as laid out, with no toast and no no-data
					// image.
					super.onError(response);
				}
			});
			LogUtils.e(TAG, StringUtils.getRequstUrl(map, url));
		}
	}

	/**
	 * Built in a field initializer while the activity is constructed, so it uses that thread's
	 * looper. Show and dismiss requests from the network callbacks therefore reach the progress
	 * dialog through this queue.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case Constant.MSG_SHOW_PROGRESS:
						// Both branches check isShowing, so a repeated show or a dismiss with
						// nothing showing does no harm.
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
				// An exception from showing or dismissing the dialog goes to ExceptionUtil instead
				// of propagating out of the message loop.
				ExceptionUtil.handle(e);
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});
}
