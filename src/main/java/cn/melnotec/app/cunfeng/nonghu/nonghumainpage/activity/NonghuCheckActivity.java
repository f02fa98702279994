/*
 * Shows a list of income rows in a RecyclerView and lets the user pick a year and month, with the
 * result written as yyyy-MM-dd text into the selector view. initData binds the views, fills
 * dateList and then calls setData, which attaches a layout manager, a divider and an adapter built
 * on that same list. getIncomeList posts the member's owner_username and, when the response code
 * is 200, clears dateList and tells the adapter to redraw. The progress dialog is shown and hidden
 * only through messages to the Handler. Taps on the back icon and on the selector both arrive in
 * onClick.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description:农户首页-查看收入
 */

public class NonghuCheckActivity extends BaseActivity implements View.OnClickListener {
    /**
     * All three activities use this same value, so their log lines and request tags carry one
     * label.
     */
    private static final String TAG = "NonghuCheckActivity";
    private TextView tv_timechoise;
    private TextView tv_income;
    private RecyclerView rv_checkitem;
    private ImageView iv_back;
    private DialogLoad progressDialog;
    private TimePickerView pvTime1;
    /**
     * Backing list handed to the adapter in setData. getIncomeList clears this object in place
     * rather than assigning a new list, so the reference given to the adapter is never replaced.
     */
    private List<String> dateList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_nonghu_check;
    }

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        tv_timechoise = (TextView) findViewById(R.id.tv_timechoise);
        tv_income = (TextView) findViewById(R.id.tv_income);
        rv_checkitem = (RecyclerView) findViewById(R.id.rv_checkitem);

        // The activity itself is the listener for both clickable views, and onClick tells them
        // apart by view id.
        tv_timechoise.setOnClickListener(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        // The list holds these three entries by the time setData passes it to the adapter.
        dateList.add("A");
        dateList.add("B");
        dateList.add("C");

        // setData has to run after rv_checkitem is bound above, because it calls methods on that
        // view.
        setData();


    }

    private void setData() {
        // This anonymous subclass returns true from canScrollVertically, so vertical scrolling
        // stays enabled.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_checkitem.setLayoutManager(manager);

        // A vertical divider is drawn between rows, using the divide_line drawable instead of the
        // default one.
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divide_line);
        divider.setDrawable(drawable);
        rv_checkitem.addItemDecoration(divider);

        // Each row is inflated from item_nonghu_check, and convert looks up its four child views
        // by id.
        listAdapter = new BaseRecyclerViewAdapter(context, dateList, R.layout.item_nonghu_check) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_type = (TextView) holder.getView(R.id.tv_type);

                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);

                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);

            }
        };
        rv_checkitem.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
    }


    /**
     * When offline it stops at a toast. Otherwise the show message is queued before the
     * asynchronous POST, so the dialog is up while the request is in flight.
     */
    private void getIncomeList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            String action_url = "https://www.app-server.example/index.php/home/Hxcall/hx_contacts_user";
            HttpParams params = new HttpParams();
            params.put("owner_username", biz.getSmember_ease_id());
            PostRequest<PhoneBookListBean> postRequest = OkGo.<PhoneBookListBean>post(action_url).tag(TAG).cacheTime(5000);
            postRequest.params(params).execute(new JsonCallback<PhoneBookListBean>() {
                @Override
                public void onSuccess(Response<PhoneBookListBean> response) {
                    PhoneBookListBean bean = response.body();
                    if (bean != null) {
                        int code = bean.getCode();
                        // Only a 200 code changes the list. Any other code leaves the rows as they
                        // were, while the dialog is still dismissed below.
                        if (code == 200) {
                            dateList.clear();//代表获取数据成功

                            bean.getData();

                            //通知适配器刷新数据
                            if (listAdapter != null) {
                                // The null check covers a response that arrives before setData has
                                // created the adapter.
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                }

                @Override
                public void onError(Response<PhoneBookListBean> response) {
                    // The parent onError still runs before the dismiss message is queued.
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });


            // This runs right after the request is queued, before any response arrives. It logs
            // action_url combined with the posted parameters.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), action_url));

        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }


    @Override
    protected void load() {
    }


    /**
     * The back icon closes the activity. The selector builds and shows a fresh picker on every
     * tap.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_timechoise:
                initTimePicker1();
                break;
        }
    }


    /**
     * Built in a field initializer with no Looper argument, so it is tied to the looper of the
     * thread that constructs the activity. The isShowing checks make a repeated show or dismiss
     * message harmless, and any exception from the dialog goes to ExceptionUtil. Returning false
     * lets the Handler's own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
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
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * Builds a year-and-month picker limited to the range from the start of 1900 up to today,
     * opens it at the current time and shows it.
     */
    private void initTimePicker1() {
        Date net_date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf_year = new SimpleDateFormat("yyyy ");
        SimpleDateFormat sdf_month = new SimpleDateFormat("MM ");
        SimpleDateFormat sdf_day = new SimpleDateFormat("dd ");
        // Each pattern leaves a trailing space, which Double.parseDouble ignores. For example, the
        // month text "03 " parses to 3.0, and the cast gives 3.
        int net_year = (int) Double.parseDouble(sdf_year.format(net_date));
        int net_month = (int) Double.parseDouble(sdf_month.format(net_date));
        int net_day = (int) Double.parseDouble(sdf_day.format(net_date));
        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        // Calendar months are zero-based, so the month value 3 read above becomes 2 here. The
        // remaining time fields keep the current time of day, because endDate came from
        // getInstance.
        endDate.set(net_year, net_month - 1, net_day);
        //时间选择器
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv_timechoise.setText(getTime(date));
            }
        })
                //年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("年", "月", "", "", "", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_333333))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setContentSize(21)
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime1.show();
    }

    //第一个时间选择器获得值
    private String getTime(Date date) {//可根据需要自行截取数据显示
        // The pattern yields a four-digit year and a two-digit month and day joined by hyphens.
        // The text therefore includes a day even though the picker shows only year and month.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


}
