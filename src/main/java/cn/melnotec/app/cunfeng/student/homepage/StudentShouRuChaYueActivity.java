/*
 * Shows a store's income totals and two collapsible lists, one built from the reply's today items
 * and one from its month items. initData finds the views and builds one adapter for each of
 * dayList and monthList. getData is reached only through load. It posts the store id and, on a
 * reply with code 200, writes the three totals, appends the reply's items to the two lists and
 * notifies both adapters. Tapping tv_money2 or tv_money3 toggles the matching list between visible
 * and gone and swaps the arrow icon; isDayShow and isMonthShow track which list is open. A Handler
 * shows or dismisses the loading dialog on request and is emptied in onDestroy.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.IncomeCheckingEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentShouRuChaYueActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tags the request in getData so it can be cancelled by this tag, and labels the logged URL.
     */
    private static final String TAG = "StudentShouRuChaYueActivity";
    private ImageView btn_back;
    private TextView tv_money1, tv_bill_detail, tv_money2, tv_money3;
    private RecyclerView lv_dayin, lv_monthin;

    private DialogLoad progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_shouru_chayue_student;
    }

    @Override
    public void initData() {
        initView();
        // The order matters: setData attaches layout managers and adapters to lv_dayin and
        // lv_monthin, and those are only assigned in initView.
        setData();
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        tv_money1 = findViewById(R.id.tv_money1);
        tv_bill_detail = findViewById(R.id.tv_bill_detail);
        tv_money2 = findViewById(R.id.tv_money2);
        lv_dayin = findViewById(R.id.lv_dayin);
        tv_money3 = findViewById(R.id.tv_money3);
        lv_monthin = findViewById(R.id.lv_monthin);
        btn_back.setOnClickListener(this);
        tv_bill_detail.setOnClickListener(this);
        tv_money2.setOnClickListener(this);
        tv_money3.setOnClickListener(this);

        //进度条
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    @Override
    protected void load() {
        // Nothing in this class calls load, so the class itself does not decide when the income
        // request runs.
        getData();
    }

    /**
     * Rows of the today list; getData appends to it and the adapter built in setData renders it.
     */
    private List<IncomeCheckingEntity.DataBean.TodayBean> dayList = new ArrayList<>();
    private BaseRecyclerViewAdapter dayListAdapter;
    /**
     * Starts false, so the first tap on tv_money2 shows the today list; each later tap flips it.
     */
    private boolean isDayShow = false;
    private List<IncomeCheckingEntity.DataBean.MonthBean> monthList = new ArrayList<>();
    private BaseRecyclerViewAdapter monthListAdapter;
    private boolean isMonthShow = false;

    private void setData() {
        // Vertical scrolling is turned off in this list's layout manager; the month list gets the
        // same setting.
        LinearLayoutManager day = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_dayin.setLayoutManager(day);
        dayListAdapter = new BaseRecyclerViewAdapter(context, dayList, R.layout.item_shouruchayue_list_adapter) {

            @Override
            public void convert(BaseRecyclerViewHolder viewHolder, Object item, int position, boolean isScrolling) {
                // Each row is cast to TodayBean, so only TodayBean items may be put into dayList;
                // any other type would throw a ClassCastException here.
                IncomeCheckingEntity.DataBean.TodayBean today = (IncomeCheckingEntity.DataBean.TodayBean) item;
                TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                TextView tv_money = (TextView) viewHolder.getView(R.id.tv_money);
                tv_name.setText(today.getGoods_name());
                tv_money.setText(today.getGoods_price());
            }
        };
        lv_dayin.setAdapter(dayListAdapter);

        LinearLayoutManager month = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_monthin.setLayoutManager(month);
        // Uses the same row layout as the today list, so both lists show goods name and price in
        // the same views.
        monthListAdapter = new BaseRecyclerViewAdapter(context, monthList, R.layout.item_shouruchayue_list_adapter) {

            @Override
            public void convert(BaseRecyclerViewHolder viewHolder, Object item, int position, boolean isScrolling) {
                // As with the today list, every item in monthList must be a MonthBean or the cast
                // fails.
                IncomeCheckingEntity.DataBean.MonthBean month = (IncomeCheckingEntity.DataBean.MonthBean) item;
                TextView tv_name = (TextView) viewHolder.getView(R.id.tv_name);
                TextView tv_money = (TextView) viewHolder.getView(R.id.tv_money);
                tv_name.setText(month.getGoods_name());
                tv_money.setText(month.getGoods_price());
            }
        };
        lv_monthin.setAdapter(monthListAdapter);
    }

    private void getData() {
        //1.网络连接
        if (NetworkUtil.isNetWorkConnected(context)) {
            //2.请求服务，获取响应
            Map<String, String> map = new HashMap<>();
            // The store id from biz is sent as the only form parameter of the POST.
            map.put("store_id", biz.getSStore_id());
            PostRequest<IncomeCheckingEntity> request = OkGo.<IncomeCheckingEntity>post("https://app-server.example/index.php/home/dynamic/income_review")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(map);
            request.execute(new JsonCallback<IncomeCheckingEntity>() {
                @Override
                public void onSuccess(Response<IncomeCheckingEntity> response) {
                    // A null body skips every update and shows no message.
                    IncomeCheckingEntity incomeCheckingEntity = response.body();
                    if (incomeCheckingEntity != null) {
                        if (incomeCheckingEntity.getCode() == 200) {
                            IncomeCheckingEntity.DataBean data = incomeCheckingEntity.getData();
                            if (data != null) {
                                // The three totals go into the views unchanged.
                                tv_money1.setText(data.getTotal_amount());
                                tv_money2.setText(data.getToday_total());
                                tv_money3.setText(data.getMonth_total());

                                List<IncomeCheckingEntity.DataBean.MonthBean> month = data.getMonth();
                                List<IncomeCheckingEntity.DataBean.TodayBean> today = data.getToday();

                                // addAll appends: the lists are never cleared here, so a second
                                // successful reply places its rows after those of the first.
                                if (month != null) {
                                    monthList.addAll(month);
                                }

                                // A null today or month list in the reply leaves the matching list
                                // as it was, but both adapters are still notified.
                                if (today != null) {
                                    dayList.addAll(today);
                                }

                                // The adapters are assigned in setData during initData; the null
                                // checks skip the notify if a reply arrives before that.
                                if (dayListAdapter != null) {
                                    dayListAdapter.notifyDataSetChanged();
                                }

                                if (monthListAdapter != null) {
                                    monthListAdapter.notifyDataSetChanged();
                                }

                            }
                        } else {
                            // For any code other than 200, the server's msg text is shown and the
                            // totals and lists keep their earlier values.
                            ToastUtils.showShort(context, incomeCheckingEntity.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<IncomeCheckingEntity> response) {
                    super.onError(response);
                    // Every failed request shows the same generic message; nothing on screen
                    // changes.
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            // Runs right after the request is queued, before any reply, and logs the URL built
            // from the endpoint and map.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://app-server.example/index.php/home/dynamic/income_review"));
        } else {
            // Offline, no request is sent and only this message appears.
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_bill_detail:
                // The bill detail link closes the page, just like the back button.
                finish();
                break;
            case R.id.tv_money2:
                // Worked case: isDayShow is false, so a tap sets it to true, shows icon_upon and
                // makes lv_dayin VISIBLE; the next tap restores icon_under and sets GONE.
                if (isDayShow) {
                    isDayShow = false;
                    tv_money2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_under, 0);
                    lv_dayin.setVisibility(View.GONE);
                } else {
                    isDayShow = true;
                    tv_money2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_upon, 0);
                    lv_dayin.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_money3:
                // Same toggle as for the today list, driven by isMonthShow and applied to
                // lv_monthin.
                if (isMonthShow) {
                    isMonthShow = false;
                    tv_money3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_under, 0);
                    lv_monthin.setVisibility(View.GONE);
                } else {
                    isMonthShow = true;
                    tv_money3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_upon, 0);
                    lv_monthin.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing guards make repeated show or dismiss messages do nothing
                        // beyond the first.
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
            // Returning false lets Android go on to the Handler's own handleMessage.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message and callback, so none is handled after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
