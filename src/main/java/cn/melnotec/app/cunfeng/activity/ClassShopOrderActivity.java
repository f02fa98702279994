/*
 * Collects an order for a course. initData reads the course's prices and details from the
 * launching Intent and shows them, load wires the listeners, and onClick keeps the child count,
 * the adult count and the total in step. Each count lives both in its TextView and in the
 * babynum/oldynum fields. A count button re-reads its count from the view, changes it, writes it
 * back, and then getAllmoney recomputes the total into three views. Submitting checks the name,
 * the phone format, the agreement checkbox and a non-zero count, then posts the order to one of
 * three endpoints chosen by the Intent's tag; on a 200 reply with data it opens
 * ClassOrderPayActivity with the returned pay_sn.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;

import cn.elnevio.ClassOrderPayBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

public class ClassShopOrderActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ClassShopOrderActivity";
    /**
     * Agreement state set by the checkbox listener: 0 when checked and 1 when unchecked. It starts
     * at 2, which, like 1, makes the pay button refuse to submit until the box has been checked.
     */
    private int listentype = 2;
    /**
     * Course values copied from the Intent extras in initData. On submit, tag picks the order
     * endpoint, group_id is sent only by getPaySing3, and type is forwarded to the payment screen.
     * price and adultprice are the per-child and per-adult prices as strings, parsed in
     * getAllmoney.
     */
    private String type, group_id, tag, curriculum_id, adultprice, price, title, images, description, time;
    /**
     * Child count mirrored from order_baby_con; it is seeded from the layout's initial text in
     * initData and re-read from the view on each child button click.
     */
    private int babynum;
    /**
     * Adult count mirrored from order_old_con and kept the same way; the child buttons use this
     * field's current value without re-reading the view.
     */
    private int oldynum;
    /**
     * Parsed child and adult prices, refreshed on every getAllmoney call. If parsing fails they
     * keep their last values, which are 0.0 before any successful parse.
     */
    private double bPrice, oPrice;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.btn_back)
    ImageView btn_back;

    @BindView(R.id.line)
    View line;
    @BindView(R.id.order_img)
    RoundImageView order_img;
    @BindView(R.id.order_title)
    TextView order_title;
    @BindView(R.id.order_content)
    TextView order_content;
    @BindView(R.id.order_time)
    TextView order_time;
    @BindView(R.id.order_baby)
    TextView order_baby;
    @BindView(R.id.order_baby_con)
    TextView order_baby_con;
    @BindView(R.id.order_old)
    TextView order_old;
    @BindView(R.id.order_old_con)
    TextView order_old_con;
    @BindView(R.id.order_name)
    EditText order_name;
    @BindView(R.id.order_phone)
    EditText order_phone;
    @BindView(R.id.order_des)
    EditText order_des;
    @BindView(R.id.order_allmoney)
    TextView order_allmoney;
    @BindView(R.id.order_allmoney_two)
    TextView order_allmoney_two;
    @BindView(R.id.tv_upper)
    CheckBox tv_upper;
    @BindView(R.id.order_allmoney_three)
    TextView order_allmoney_three;

    @BindView(R.id.order_truepay)
    TextView order_truepay;
    @BindView(R.id.baby_clear)
    ImageView baby_clear;
    @BindView(R.id.baby_add)
    ImageView baby_add;
    @BindView(R.id.old_clear)
    ImageView old_clear;
    @BindView(R.id.old_add)
    ImageView old_add;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_class_shop_order;
    }

    /**
     * Copies the Intent extras into fields and fills the header views; the total views are not set
     * here, so they first change on a count button click.
     */
    @Override
    public void initData() {
        toolbar_title.setText("填写订单");

        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        group_id = intent.getStringExtra("group_id");
        tag = intent.getStringExtra("tag");
        curriculum_id = intent.getStringExtra("curriculum_id");

        adultprice = intent.getStringExtra("adultprice");
        price = intent.getStringExtra("price");
        title = intent.getStringExtra("title");
        images = intent.getStringExtra("images");
        description = intent.getStringExtra("description");
        time = intent.getStringExtra("time");

        order_baby.setText("￥" + price + "/人");
        order_old.setText("￥" + adultprice + "/人");
        // Integer.valueOf needs the count views to start with plain integer text; anything else
        // throws NumberFormatException here.
        babynum = Integer.valueOf(order_baby_con.getText().toString().trim());
        oldynum = Integer.valueOf(order_old_con.getText().toString().trim());
        order_title.setText(title);
        GlideUtils.loadFilletImage(context, images, 10, 0, order_img);
        order_content.setText("简介：" + description);
        order_time.setText("有效期：" + time);
    }

    /**
     * Registers this activity as the click handler for back, pay and the four count buttons; the
     * checkbox gets its own listener because it also recolours the pay button.
     */
    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        order_truepay.setOnClickListener(this);

        //监听复选框
        tv_upper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Checked turns the pay button green and allows submit; unchecked greys it and
                // blocks submit through listentype 1.
                if (isChecked) {//选中
                    listentype = 0;
                    order_truepay.setBackgroundColor(Color.rgb(45, 164, 56));
                } else {
                    listentype = 1;
                    order_truepay.setBackgroundColor(Color.rgb(236, 236, 236));
                }

            }
        });

        baby_clear.setOnClickListener(this);
        baby_add.setOnClickListener(this);
        old_clear.setOnClickListener(this);
        old_add.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. The four count cases share one pattern: re-read one count from its
     * view, change it, show it, then show the total.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.baby_clear:
                // The count is floored at 0: at 0 the minus button rewrites "0" and leaves babynum
                // at 0.
                babynum = Integer.valueOf(order_baby_con.getText().toString().trim());
                if (babynum > 0) {
                    babynum--;
                    order_baby_con.setText("" + babynum);
                } else {
                    order_baby_con.setText("0");
                }
                // The total is written three times: with a payable label, as a bare number in
                // order_allmoney_two (whose text is later sent as allmoney), and with a currency
                // sign. For price "30", adultprice "50", 2 children and 1 adult this is 30×2 +
                // 50×1 = 110.0, shown as "110.0".
                order_allmoney_three.setText("应付金额：￥" + getAllmoney(babynum, oldynum));
                order_allmoney_two.setText("" + getAllmoney(babynum, oldynum));
                order_allmoney.setText("￥" + getAllmoney(babynum, oldynum));
                break;
            case R.id.baby_add:
                babynum = Integer.valueOf(order_baby_con.getText().toString().trim());
                babynum++;
                order_baby_con.setText("" + babynum);
                order_allmoney_three.setText("应付金额：￥" + getAllmoney(babynum, oldynum));
                order_allmoney_two.setText("" + getAllmoney(babynum, oldynum));
                order_allmoney.setText("￥" + getAllmoney(babynum, oldynum));
                break;
            case R.id.old_clear:
                oldynum = Integer.valueOf(order_old_con.getText().toString().trim());
                if (oldynum > 0) {
                    oldynum--;
                    order_old_con.setText("" + oldynum);
                } else {
                    order_old_con.setText("0");
                }
                order_allmoney_three.setText("应付金额：￥" + getAllmoney(babynum, oldynum));
                order_allmoney_two.setText("" + getAllmoney(babynum, oldynum));
                order_allmoney.setText("￥" + getAllmoney(babynum, oldynum));
                break;
            case R.id.old_add:
                oldynum = Integer.valueOf(order_old_con.getText().toString().trim());
                oldynum++;
                order_old_con.setText("" + oldynum);
                order_allmoney_three.setText("应付金额：￥" + getAllmoney(babynum, oldynum));
                order_allmoney_two.setText("" + getAllmoney(babynum, oldynum));
                order_allmoney.setText("￥" + getAllmoney(babynum, oldynum));
                break;

            // The counts are sent as the text of the count views and the amount as the text of
            // order_allmoney_two; nothing is recomputed at submit time.
            case R.id.order_truepay:
                String name = order_name.getText().toString().trim();
                String phone = order_phone.getText().toString().trim();
                String grownnum = order_old_con.getText().toString().trim();
                String childnum = order_baby_con.getText().toString().trim();
                String remarks = order_des.getText().toString().trim();
                // Checks run in this order: name present, phone present, phone format, agreement,
                // non-zero counts. The first failure shows a toast and nothing is sent.
                if (!TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(phone)) {
                        if (!StringUtils.isInputPhone(phone)) {
                            ToastUtils.showShort(context, "您输入的手机号格式不正确");
                            return;
                        }
                        if (listentype == 0) {
                            // Compares the text with "0", so the order is rejected only when both
                            // counts are zero.
                            if (childnum.equals("0") && grownnum.equals("0")) {
                                ToastUtils.showShort(context, "请选择您购买课程的数量");
                            } else {
                                // Tags "1" and "2" both use getPaySing, "3" uses getPaySing2 and
                                // "4" uses getPaySing3; any other tag value sends nothing and
                                // shows no message.
                                if (tag.equals("1")) {
                                    getPaySing(curriculum_id, name, phone, grownnum, childnum, remarks, order_allmoney_two.getText().toString().trim());

                                } else if (tag.equals("2")) {
                                    getPaySing(curriculum_id, name, phone, grownnum, childnum, remarks, order_allmoney_two.getText().toString().trim());

                                } else if (tag.equals("3")) {
                                    getPaySing2(curriculum_id, name, phone, grownnum, childnum, remarks, order_allmoney_two.getText().toString().trim());
                                } else if (tag.equals("4")) {
                                    getPaySing3(curriculum_id, name, phone, grownnum, childnum, remarks, order_allmoney_two.getText().toString().trim());
                                }
                            }

                        } else {
                            ToastUtils.showShort(context, "请阅读并同意相关协议");
                        }

                    } else {
                        ToastUtils.showShort(context, "请输入您的手机号");
                    }
                } else {
                    ToastUtils.showShort(context, "请输入你的姓名");
                }
                break;
        }
    }

    /**
     * Returns price × childCount + adultprice × adultCount, parsing both price strings again on
     * each call. The products and sum are done in BigDecimal from the doubles' decimal forms, so
     * only the final doubleValue rounds.
     */
    public double getAllmoney(int childCount, int adultCount) {
        try {
            bPrice = Double.parseDouble(price);
            oPrice = Double.parseDouble(adultprice);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Example: price "12.5", adultprice "20", 3 children and 2 adults give 12.5×3 + 20×2 =
        // 37.5 + 40 = 77.5.
        return BigDecimal.valueOf(bPrice).multiply(BigDecimal.valueOf(childCount))
                .add(BigDecimal.valueOf(oPrice).multiply(BigDecimal.valueOf(adultCount))).doubleValue();
    }

    /**
     * Posts the order form for tags "1" and "2" with the current member id from biz. It sends
     * nothing, and shows nothing, when NetworkUtil reports no connection. The request is tagged
     * with TAG so OkGo can cancel it by that tag.
     */
    public void getPaySing(String index_id, String name, String telephone, String grownnum, String childnum, String remarks, String allmoney) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("curriculum_id", index_id);

            params.put("member_id", biz.getMember_id());
            params.put("name", name);
            params.put("phone", telephone);
            params.put("grownnum", grownnum);
            params.put("childnum", childnum);
            params.put("remarks", remarks);
            params.put("allmoney", allmoney);

            OkGo.<ClassOrderPayBean>post("https://www.shop.example/index.php/home/buy/buy_step2_curr")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<ClassOrderPayBean>() {

                        @Override
                        public void onSuccess(Response<ClassOrderPayBean> response) {
                            ClassOrderPayBean classOrderPayBean = response.body();
                            if (null != classOrderPayBean) {
                                // Only code 200 with non-null data moves on. biz's tag id is set
                                // to 2 before the payment screen opens, and that screen gets
                                // pay_sn, the amount string that was sent, and the type extra. A
                                // 200 reply with null data does nothing.
                                if (classOrderPayBean.getCode() == 200) {
                                    ClassOrderPayBean.DataBean orderpaydata = classOrderPayBean.getData();
                                    if (null != orderpaydata) {
                                        biz.setTagId(2);
                                        String pay_sn = orderpaydata.getPay_sn();
                                        Log.i("tag", "" + pay_sn);
                                        Intent intent = new Intent(ClassShopOrderActivity.this, ClassOrderPayActivity.class);
                                        intent.putExtra("pay_sn", pay_sn);
                                        intent.putExtra("allmoney", allmoney);
                                        intent.putExtra("type", ClassShopOrderActivity.this.type);
                                        startActivity(intent);
                                    }

                                } else {
                                    // A non-200 reply shows the data object's toString when data
                                    // is present, else a fixed stock message; a null body is
                                    // ignored.
                                    ClassOrderPayBean.DataBean errData = classOrderPayBean.getData();
                                    ToastUtils.showShort(context, errData != null ? errData.toString() : "库存不足");
                                }
                            }
                        }

                        // Any request or parse failure shows the same fixed message as a non-200
                        // reply without data.
                        @Override
                        public void onError(Response<ClassOrderPayBean> response) {
                            ToastUtils.showShort(context, "库存不足");
                        }
                    });
        }
    }

    /**
     * Works like getPaySing, with the same parameters and reply handling, but is used for tag "3"
     * and posts to its own endpoint.
     */
    public void getPaySing2(String index_id, String name, String telephone, String grownnum, String childnum, String remarks, String allmoney) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("curriculum_id", index_id);

            params.put("member_id", biz.getMember_id());
            params.put("name", name);
            params.put("phone", telephone);
            params.put("grownnum", grownnum);
            params.put("childnum", childnum);
            params.put("remarks", remarks);
            params.put("allmoney", allmoney);

            OkGo.<ClassOrderPayBean>post("https://www.shop.example/index.php/home/buy/buy_step2_group")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<ClassOrderPayBean>() {

                        @Override
                        public void onSuccess(Response<ClassOrderPayBean> response) {
                            ClassOrderPayBean classOrderPayBean = response.body();
                            if (null != classOrderPayBean) {
                                if (classOrderPayBean.getCode() == 200) {
                                    ClassOrderPayBean.DataBean orderpaydata = classOrderPayBean.getData();
                                    if (null != orderpaydata) {
                                        biz.setTagId(2);
                                        String pay_sn = orderpaydata.getPay_sn();
                                        Log.i("tag", "" + pay_sn);
                                        Intent intent = new Intent(ClassShopOrderActivity.this, ClassOrderPayActivity.class);
                                        intent.putExtra("pay_sn", pay_sn);
                                        intent.putExtra("allmoney", allmoney);
                                        intent.putExtra("type", ClassShopOrderActivity.this.type);
                                        startActivity(intent);
                                    }

                                } else {
                                    ClassOrderPayBean.DataBean errData = classOrderPayBean.getData();
                                    ToastUtils.showShort(context, errData != null ? errData.toString() : "库存不足");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ClassOrderPayBean> response) {
                            ToastUtils.showShort(context, "库存不足");
                        }
                    });
        }
    }

    /**
     * Works like getPaySing, but is used for tag "4", posts to its own endpoint, and adds group_id
     * to the parameters.
     */
    public void getPaySing3(String index_id, String name, String telephone, String grownnum, String childnum, String remarks, String allmoney) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("curriculum_id", index_id);

            params.put("member_id", biz.getMember_id());
            params.put("name", name);
            params.put("phone", telephone);
            params.put("grownnum", grownnum);
            params.put("childnum", childnum);
            params.put("remarks", remarks);
            params.put("allmoney", allmoney);
            // group_id is sent exactly as received from the Intent extra.
            params.put("group_id", group_id);

            OkGo.<ClassOrderPayBean>post("https://www.shop.example/index.php/home/buy/buy_step2_spell")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<ClassOrderPayBean>() {

                        @Override
                        public void onSuccess(Response<ClassOrderPayBean> response) {
                            ClassOrderPayBean classOrderPayBean = response.body();
                            if (null != classOrderPayBean) {
                                if (classOrderPayBean.getCode() == 200) {
                                    ClassOrderPayBean.DataBean orderpaydata = classOrderPayBean.getData();
                                    if (null != orderpaydata) {
                                        biz.setTagId(2);
                                        String pay_sn = orderpaydata.getPay_sn();
                                        Log.i("tag", "" + pay_sn);
                                        Intent intent = new Intent(ClassShopOrderActivity.this, ClassOrderPayActivity.class);
                                        intent.putExtra("pay_sn", pay_sn);
                                        intent.putExtra("allmoney", allmoney);
                                        intent.putExtra("type", ClassShopOrderActivity.this.type);
                                        startActivity(intent);
                                    }

                                } else {
                                    ClassOrderPayBean.DataBean errData = classOrderPayBean.getData();
                                    ToastUtils.showShort(context, errData != null ? errData.toString() : "库存不足");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ClassOrderPayBean> response) {
                            ToastUtils.showShort(context, "库存不足");
                        }
                    });
        }
    }

}
