/*
 * Runs a monthly check-in screen for the current member: a calendar of signed days, a monthly
 * count with a progress bar and a timeline of journal entries. initData seeds the shared day-mark
 * map with a grey "0" mark for days 1 to 31 of the calendar's current month and binds a
 * non-scrolling list to datalist. load calls getBounsList, which posts member_id, turns the
 * reported days green in that same map and refreshes the counters and list. Tapping the write
 * button calls toBouns to check in, which either reloads the list or first chains toBounsContent
 * to upload journal text. Every request shows and hides one loading dialog by posting messages to
 * the handler.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.DailyBonusBean;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.entity.BaseStringDataBean;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.WriteDailyDialog;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日奖金
 */
public class DailyBonusActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "DailyBonusActivity";
    @BindView(R.id.btn_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView tvTitile;
    @BindView(R.id.iv_bg)
    ImageView ivBg;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.rv_timeaxis)
    RecyclerView rvTimeaxis;
    /**
     * Built in initData over datalist; getBounsList calls notifyDataSetChanged on it after
     * refilling that list.
     */
    private BaseRecyclerViewAdapter timeaxisAdapter;

    @BindView(R.id.iv_writedaily)
    ImageView ivWritedaily;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.progress_bar_h)
    ProgressBar progressBarH;
    @BindView(R.id.tv_percentage)
    TextView tvPercentage;
    /**
     * Read by getSchemeCalendar, so year and month must be set before any mark is built.
     */
    private int year;
    private int month;
    /**
     * Day marks keyed by Calendar.toString(); a later put for the same day replaces the earlier
     * mark, which is how a signed day turns from grey to green.
     */
    private Map<String, Calendar> map;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never reassigned.
     */
    private List<DailyBonusBean.DataBean.JournalBean> datalist = new ArrayList<>();
    @BindView(R.id.layout)
    RelativeLayout layout;
    private WriteDailyDialog writeDailyDialog;
    private DialogLoad progressDialog;

    //101显示加载框，102关闭加载框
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
                        progressDialog.dismiss();
                        break;
                    default:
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
        return R.layout.activity_daily_bonus;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields by looking each id up in the window's view tree.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        tvTitile.setText("每日签到");
        // The handler dereferences progressDialog, so loading messages must not be posted before
        // this line.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        ivWritedaily.setOnClickListener(this);

        // Taken before the map is built, since getSchemeCalendar stamps these into every mark.
        year = calendarView.getCurYear();
        month = calendarView.getCurMonth();
        // The month is not zero-padded, so month 3 shows as the year followed by "-3".
        tvTime.setText(year + "-" + month);
        map = new HashMap<>();
        // Each day gets its own entry: the key comes from one Calendar and the value is a second,
        // equal one. Days past the month's real length still get entries.
        map.put(getSchemeCalendar(1, R.color.color_666666, "0").toString(), getSchemeCalendar(1, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(2, R.color.color_666666, "0").toString(), getSchemeCalendar(2, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(3, R.color.color_666666, "0").toString(), getSchemeCalendar(3, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(4, R.color.color_666666, "0").toString(), getSchemeCalendar(4, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(5, R.color.color_666666, "0").toString(), getSchemeCalendar(5, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(6, R.color.color_666666, "0").toString(), getSchemeCalendar(6, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(7, R.color.color_666666, "0").toString(), getSchemeCalendar(7, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(8, R.color.color_666666, "0").toString(), getSchemeCalendar(8, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(9, R.color.color_666666, "0").toString(), getSchemeCalendar(9, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(10, R.color.color_666666, "0").toString(), getSchemeCalendar(10, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(11, R.color.color_666666, "0").toString(), getSchemeCalendar(11, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(12, R.color.color_666666, "0").toString(), getSchemeCalendar(12, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(13, R.color.color_666666, "0").toString(), getSchemeCalendar(13, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(14, R.color.color_666666, "0").toString(), getSchemeCalendar(14, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(15, R.color.color_666666, "0").toString(), getSchemeCalendar(15, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(16, R.color.color_666666, "0").toString(), getSchemeCalendar(16, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(17, R.color.color_666666, "0").toString(), getSchemeCalendar(17, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(18, R.color.color_666666, "0").toString(), getSchemeCalendar(18, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(19, R.color.color_666666, "0").toString(), getSchemeCalendar(19, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(20, R.color.color_666666, "0").toString(), getSchemeCalendar(20, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(21, R.color.color_666666, "0").toString(), getSchemeCalendar(21, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(22, R.color.color_666666, "0").toString(), getSchemeCalendar(22, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(23, R.color.color_666666, "0").toString(), getSchemeCalendar(23, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(24, R.color.color_666666, "0").toString(), getSchemeCalendar(24, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(25, R.color.color_666666, "0").toString(), getSchemeCalendar(25, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(26, R.color.color_666666, "0").toString(), getSchemeCalendar(26, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(27, R.color.color_666666, "0").toString(), getSchemeCalendar(27, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(28, R.color.color_666666, "0").toString(), getSchemeCalendar(28, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(29, R.color.color_666666, "0").toString(), getSchemeCalendar(29, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(30, R.color.color_666666, "0").toString(), getSchemeCalendar(30, R.color.color_666666, "0"));
        map.put(getSchemeCalendar(31, R.color.color_666666, "0").toString(), getSchemeCalendar(31, R.color.color_666666, "0"));

        //设置日历上的默认选中
        calendarView.setSelected(false);
        calendarView.setOnClickListener(null);
        calendarView.setEnabled(false);
        calendarView.setOnCalendarSelectListener(null);


        ivBack.setOnClickListener(this);
        layout.setOnClickListener(null);

        // canScrollVertically returns false, so the timeline never scrolls inside itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                //禁止recyclerView垂直滑动
                return false;
            }
        };
        rvTimeaxis.setLayoutManager(layoutManager);
        timeaxisAdapter = new BaseRecyclerViewAdapter(context, datalist, R.layout.item_timeaxis) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_day = (TextView) holder.getView(R.id.tv_day);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                tv_day.setText(datalist.get(position).getCreatetime());
                tv_content.setText(datalist.get(position).getContent());
            }
        };
        //设置adpater
        rvTimeaxis.setAdapter(timeaxisAdapter);

    }

    /**
     * Copy of the server's state from the last getBounsList reply. Only 0 lets the write dialog
     * open, and it stays 0 until the first reply arrives.
     */
    private int isSign = 0;

    @Override
    protected void load() {
        getBounsList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_writedaily:
                //判断身份，身份不是4和11的直接签到
                if (biz.getIndentity() == 4 || biz.getIndentity() == 11) {
                } else {
                    toBouns(true, "");
                }
                //签到
                if (biz.getIndentity() == 4) {
                    //判断是否签到了
                    if (isSign == 0) {
                        writeDailyDialog = new WriteDailyDialog(context, R.style.DialogCentre, "");
                        writeDailyDialog.show();
                        writeDailyDialog.setSkipListener(new WriteDailyDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, String comfirm) {
                                if (!StringUtils.isEmpty(comfirm)) {
                                    //写了内容就上传内容
                                    toBouns(false, comfirm);
                                } else {
                                    //空传递就是单纯签到
                                    toBouns(true, comfirm);
                                }
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * 构建一个圆点标记
     */
    private Calendar getSchemeCalendar(int day, int color, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(color);
        calendar.setScheme(text);
        return calendar;
    }


    /**
     * With isEmpty true it only checks in and reloads; with false it checks in, then hands content
     * to toBounsContent. The loading dialog opened here is closed on error, on a non-200 code,
     * after the reload starts, or by toBounsContent. Offline it opens no loader, shows a toast and
     * closes the write dialog if one exists.
     */
    private void toBouns(final boolean isEmpty, final String content) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            OkGo.<BaseStringDataBean>post("https://www.app-server.example/index.php/home/checkin/member_sign").params(params).tag("DailyBonusActivity")
                    .cacheTime(5000).execute(new JsonCallback<BaseStringDataBean>() {
                @Override
                public void onSuccess(Response<BaseStringDataBean> response) {
                    BaseStringDataBean body = response.body();
                    if (body.getCode() == 200) {
                        // The icon changes as soon as the server accepts, before the reload
                        // confirms the state.
                        ivWritedaily.setImageResource(R.drawable.icon_yiqiandao);

                        if (isEmpty) {
                            // getBounsList queues SHOW first and this DISMISS comes after it, so
                            // the loader closes before the list reply arrives.
                            getBounsList();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        } else {
                            // The loader stays open here; toBounsContent's callbacks close it.
                            toBounsContent(content);
                        }
                    } else {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        // On a non-200 code, data is shown as the message text.
                        ToastUtils.showShort(context, "" + body.getData());
                    }
                }

                @Override
                public void onError(Response<BaseStringDataBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
        } else {
            ToastUtils.showShort(context, "请检查网络");
            if (writeDailyDialog != null) {
                writeDailyDialog.dismiss();
            }
        }
    }

    /**
     * Runs only after a successful check-in. It posts member_id and the text, closes the loader
     * and the write dialog, then reloads on code 200 or shows data as a toast otherwise. Offline
     * it closes the loader that toBouns opened.
     */
    private void toBounsContent(final String content) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("content", content);
            OkGo.<BaseStringDataBean>post("https://www.app-server.example/index.php/home/checkin/content").params(params).tag("DailyBonusActivity")
                    .cacheTime(5000).execute(new JsonCallback<BaseStringDataBean>() {
                @Override
                public void onSuccess(Response<BaseStringDataBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    BaseStringDataBean body = response.body();
                    if (body.getCode() == 200) {
                        writeDailyDialog.dismiss();
                        getBounsList();
                    } else {
                        writeDailyDialog.dismiss();
                        ToastUtils.showShort(context, "" + body.getData());
                    }
                }

                @Override
                public void onError(Response<BaseStringDataBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
        } else {
            ToastUtils.showShort(context, "请检查网络");
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        }
    }


    /**
     * Reloads the month's state for member_id. Signed days go into map in green, isSign is saved,
     * and the percentage text, day count, progress bar and journal list are updated. Offline it
     * shows only a toast and opens no loader.
     */
    private void getBounsList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            OkGo.<DailyBonusBean>post("https://www.app-server.example/index.php/home/checkin").params(params).tag("DailyBonusActivity")
                    .cacheTime(5000).execute(new JsonCallback<DailyBonusBean>() {
                @Override
                public void onSuccess(Response<DailyBonusBean> response) {
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    DailyBonusBean body = response.body();
                    if (body != null) {
                        if (body.getData().getState() == 1) {
                            //已签到
                            ivWritedaily.setImageResource(R.drawable.icon_yiqiandao);
                            for (int i = 0; i < body.getData().getSlit().size(); i++) {
                                // For a createtime in yyyy-MM-dd form, characters 8 to 9 are the
                                // day, so "07" parses to 7; the local month holds that day, not a
                                // month.
                                String month = body.getData().getSlit().get(i).getCreatetime().substring(8, 10);
                                Log.i("tag", month + "");
                                // Same key as the grey mark for that day, so this overwrites it
                                // with a green "100" mark.
                                map.put(getSchemeCalendar(Integer.parseInt(month), R.color.color_2dA438, "100").toString(), getSchemeCalendar(Integer.parseInt(month), R.color.color_2dA438, "100"));
                            }
                        } else {
                            //未签到
                            ivWritedaily.setImageResource(R.mipmap.icon_main_dailybonus);
                        }
                        //根据后台的标识保存是否签到
                        isSign = body.getData().getState();

                        tvPercentage.setText(body.getData().getPercentage());
                        tvTotal.setText("本月累计签到" + body.getData().getDay() + "天");
                        //根据签到天数设置进度
                        if (body.getData().getDay() > 0) {
                            // Integer division: 10 days gives 1000 / 31 = 32, and 31 days gives
                            // 100.
                            progressBarH.setProgress(body.getData().getDay() * 100 / 31);
                        } else {
                            progressBarH.setProgress(0);
                        }
                        // The whole map is applied each time. It is never cleared, so green marks
                        // from earlier loads stay.
                        calendarView.setSchemeDate(map);
                        calendarView.setSelected(false);
                        //student为1时才取日志数据
                        if (body.getData().getStudent() == 1) {
                            datalist.clear();
                            datalist.addAll(body.getData().getJournal());
                        }
                        if (timeaxisAdapter != null) {
                            timeaxisAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Response<DailyBonusBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /**
     * Returns the text between the first prefixString and the first posfixString, both searched
     * from index 0, or "" if either is absent. Example: ("a[b]c", "[", "]") finds "[" at 1 and "]"
     * at 3, so substring(2, 3) gives "b".
     */
    public String getInsideString(String fromString, String prefixString, String posfixString) {
        int fromIndex = 0;
        int prePos = fromString.indexOf(prefixString, fromIndex);
        if (prePos < 0) {
            return "";// prefixString not found
        } else {
            int posfixPos = fromString.indexOf(posfixString, fromIndex);
            if (posfixPos < 0) {
                return ""; // posfixString not found
            } else {
                String value = fromString.substring(fromString.indexOf(prefixString) + prefixString.length(),
                        fromString.indexOf(posfixString));
                return value;
            }

        }
    }


}
