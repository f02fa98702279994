/*
 * Shows one store's customer summary as three counts and three line charts of daily integer
 * series, all fetched with GET requests. initView reads the "type" and "store_id" arguments and
 * picks the screen layout: a fixed "data fetched at" header for types 1 and 2, or a start/end date
 * range with a query button for type 3. It then requests the three series. load fetches the three
 * counts. Each series response refills its tuList and redraws its chart through showChartViews,
 * and the same lists decide whether the expand toggles open. operateLimitFlag blocks repeated
 * query taps, and a Handler shows and hides the loading dialog for load.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.KhglBean;
import cn.melnotec.app.cunfeng.student.entity.KhglDetailBean;
import cn.melnotec.app.cunfeng.student.entity.MonthlyIntegerYValueFormatter;
import cn.melnotec.app.cunfeng.utils.DateUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.TimePopupWindow;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every clickable view registers this fragment, so all taps are routed through onClick's switch on
 * the view id.
 */
public class StudentKeHuGuanLiFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "StudentKeHuGuanLiFragment";

    /**
     * Shown and dismissed only through handler messages, and only load sends them, so the three
     * series requests run without the dialog.
     */
    private DialogLoad progressDialog;

    private LinearLayout ll_top_time;
    private TextView tv_top_time;
    private LinearLayout ll_top_time1;
    private TextView tv_start_time;
    private TextView tv_end_time;
    private TextView tv_query;
    private TextView tv_num1;
    private TextView tv_chart1_show;
    private LinearLayout ll_chart1;
    private LineChart lc_chart1;
    private TextView tv_num2;
    private TextView tv_chart2_show;
    private LinearLayout ll_chart2;
    private LineChart lc_chart2;
    private TextView tv_num3;
    private TextView tv_chart3_show;
    private LinearLayout ll_chart3;
    private LineChart lc_chart3;

    /**
     * Replaced by a new popup on every date tap; only the latest instance is referenced.
     */
    private TimePopupWindow dateWindow;

    /**
     * 查询的开始时间
     */
    private String starttime;
    /**
     *  查询的结束时间
     */
    private String endtime;
    /**
     *  当前时间
     */
    private String nowtime;

    /**
     * 查询的标识
     */
    private String type;

    /**
     * 查询的id
     */
    private String store_id;

    /**
     * 防止重复点击操作
     */
    private boolean operateLimitFlag = false;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ke_hu_guan_li_student;
    }

    @Override
    protected void initdata() {
        initView();
    }

    /**
     * Binds all views, sets the date defaults, applies the layout chosen by type, and starts the
     * three series requests; the counts come only from load.
     */
    private void initView(){
        ll_top_time = (LinearLayout)findViewById(R.id.ll_top_time);
        tv_top_time = (TextView)findViewById(R.id.tv_top_time);
        ll_top_time1 = (LinearLayout)findViewById(R.id.ll_top_time1);
        tv_start_time = (TextView)findViewById(R.id.tv_start_time);
        tv_end_time = (TextView)findViewById(R.id.tv_end_time);
        tv_query = (TextView)findViewById(R.id.tv_query);
        tv_num1 = (TextView)findViewById(R.id.tv_num1);
        tv_chart1_show = (TextView)findViewById(R.id.tv_chart1_show);
        ll_chart1 = (LinearLayout)findViewById(R.id.ll_chart1);
        lc_chart1 = (LineChart)findViewById(R.id.lc_chart1);
        tv_num2 = (TextView)findViewById(R.id.tv_num2);
        tv_chart2_show = (TextView)findViewById(R.id.tv_chart2_show);
        ll_chart2 = (LinearLayout)findViewById(R.id.ll_chart2);
        lc_chart2 = (LineChart)findViewById(R.id.lc_chart2);
        tv_num3 = (TextView)findViewById(R.id.tv_num3);
        tv_chart3_show = (TextView)findViewById(R.id.tv_chart3_show);
        ll_chart3 = (LinearLayout)findViewById(R.id.ll_chart3);
        lc_chart3 = (LineChart)findViewById(R.id.lc_chart3);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        tv_query.setOnClickListener(this);
        tv_chart1_show.setOnClickListener(this);
        tv_chart2_show.setOnClickListener(this);
        tv_chart3_show.setOnClickListener(this);

        // Created here, before any request, because the handler dereferences it as soon as a show
        // or dismiss message arrives.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // Both range ends default to today, so a type 3 query made before any date is picked
        // covers just the current day. The same text is later read back from the date views and
        // passed to DateUtils.dateToStamp, so it must stay in a form that method accepts.
        nowtime = DateUtils.getTimeYmd();
        starttime = nowtime;
        endtime = nowtime;
        // Without arguments, type and store_id stay null: no branch below matches, both header
        // rows keep their layout visibility, and requests carry a null store_id.
        Bundle arguments = getArguments();
        if (arguments != null){
            if (arguments.containsKey("type")) {
                type =  arguments.getString("type");
            }
            if (arguments.containsKey("store_id")) {
                store_id =  arguments.getString("store_id");
            }
        }
        // Types 1 and 2 share this header; they differ only in the "type" request value and in the
        // chart description (7 versus 15 days).
        if ("1".equals(type)){
            ll_top_time.setVisibility(View.VISIBLE);
            ll_top_time1.setVisibility(View.GONE);
            tv_top_time.setText("数据获取时间："+nowtime);
        }else if ("2".equals(type)){
            ll_top_time.setVisibility(View.VISIBLE);
            ll_top_time1.setVisibility(View.GONE);
            tv_top_time.setText("数据获取时间："+nowtime);
        }else if ("3".equals(type)){
            ll_top_time.setVisibility(View.GONE);
            ll_top_time1.setVisibility(View.VISIBLE);
            tv_start_time.setText(nowtime);
            tv_end_time.setText(nowtime);
            tv_chart1_show.setVisibility(View.GONE);
            tv_chart2_show.setVisibility(View.GONE);
            tv_chart3_show.setVisibility(View.GONE);
        }
        // The series are fetched in the order 1, 2, 3, but each one lands independently whenever
        // its response arrives.
        getDetail1("1");
        getDetail1("2");
        getDetail1("3");
    }

    @Override
    protected void load(){
        // With no connection, nothing is sent; the flag is cleared so the next query tap is
        // accepted again.
        if (NetworkUtil.isNetWorkConnected(context)){
            // Either callback dismisses the dialog, so it stays up for exactly one round trip of
            // this request.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String,String> params = new HashMap<>();
            params.put("store_id",store_id);
            if ("1".equals(type)){
                params.put("type","1");
            }else if ("2".equals(type)){
                params.put("type","2");
            }else if ("3".equals(type)){
                params.put("type","3");
                // The start date is sent under "endtime" and the end date, through
                // dateToStampAddOne, under "addtime". The x-axis labels also count back from
                // dateToStampAddOne(endtime), so both must change together.
                params.put("endtime", DateUtils.dateToStamp(starttime));
                params.put("addtime",DateUtils.dateToStampAddOne(endtime));
            }
            OkGo.<KhglBean>get("https://www.server.example/index.php/home/Client/index").params(params).tag(TAG).cacheTime(5000).execute(new JsonCallback<KhglBean>() {


                @Override
                public void onSuccess(Response<KhglBean> response) {
                    // Any of the four callbacks of a query clears the flag, so it only blocks taps
                    // until the first response returns.
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    KhglBean b = response.body();
                    // A null body dismisses the dialog but shows nothing, and the previous counts
                    // stay on screen.
                    if (b != null) {
                        // A 200 code with null data also leaves the old counts; any other code
                        // only toasts.
                        if (200 == b.getCode()) {
                            if (b.getData() != null) {
                                tv_num1.setText("访问人数："+b.getData().getNum()+"人");
                                tv_num2.setText("总成交客户："+b.getData().getClient()+"人");
                                tv_num3.setText("客户收藏数："+b.getData().getCollection()+"人");
                            }
                        } else {
                            ToastUtils.showShort(context,"服务器繁忙");
                        }
                    }
                }

                @Override
                public void onError(Response<KhglBean> response) {
                    super.onError(response);
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context,"服务器繁忙");
                }
            });
            // execute is asynchronous, so this URL log is written before either callback runs.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params,"https://www.server.example/index.php/home/Client/index"));
        }else{
            operateLimitFlag = false;
            ToastUtils.showShort(context,"请检查网络");
        }
    }

    /**
     *
     * @param type1
     *         明细类型，对应图表 1、2、3
     */
    private  void  getDetail1(final String type1){

        // Builds the same parameters as load, plus "details" to choose the series; this request
        // has no loading dialog.
        if (NetworkUtil.isNetWorkConnected(context)){
            Map<String,String> params = new HashMap<>();
            params.put("store_id",store_id);
            if ("1".equals(type)){
                params.put("type","1");
            }else if ("2".equals(type)){
                params.put("type","2");
            }else if ("3".equals(type)){
                params.put("type","3");
                params.put("endtime", DateUtils.dateToStamp(starttime));
                params.put("addtime",DateUtils.dateToStampAddOne(endtime));
            }
            params.put("details",type1);
            OkGo.<KhglDetailBean>get("https://www.server.example/index.php/home/Client/select").params(params).tag(TAG).cacheTime(5000).execute(new JsonCallback<KhglDetailBean>() {


                @Override
                public void onSuccess(Response<KhglDetailBean> response) {
                    operateLimitFlag = false;
                    KhglDetailBean b = response.body();
                    if (b != null) {
                        if (200 == b.getCode()) {
                            // The list is cleared as soon as the code is 200, before data is
                            // checked. A 200 with null data therefore empties the list, which
                            // makes its toggle report no data, while the chart keeps its last
                            // drawing.
                            if ("1".equals(type1)){
                                tuList1.clear();
                            }else if ("2".equals(type1)){
                                tuList2.clear();
                            }else if ("3".equals(type1)){
                                tuList3.clear();
                            }
                            // For example, details "2" refills tuList2 and redraws lc_chart2; the
                            // other two lists are untouched.
                            if (b.getData() != null) {
                                if ("1".equals(type1)){
                                    tuList1.addAll(b.getData());
                                    showChartViews(lc_chart1,tuList1);
                                }else if ("2".equals(type1)){
                                    tuList2.addAll(b.getData());
                                    showChartViews(lc_chart2,tuList2);
                                }else if ("3".equals(type1)){
                                    tuList3.addAll(b.getData());
                                    showChartViews(lc_chart3,tuList3);
                                }

                            }
                        } else {
                            ToastUtils.showShort(context,"服务器繁忙");
                        }
                    }
                }

                @Override
                public void onError(Response<KhglDetailBean> response) {
                    super.onError(response);
                    operateLimitFlag = false;
                    ToastUtils.showShort(context,"服务器繁忙");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params,"https://www.server.example/index.php/home/Client/select"));
        }else{
            // Without a connection, each of the three calls from a query shows its own toast.
            operateLimitFlag = false;
            ToastUtils.showShort(context,"请检查网络");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_start_time:
                // Passes the popup the tapped view, the opposite date's current text, and 1 for
                // the start date or 2 for the end date.
                String end = tv_end_time.getText().toString();
                dateWindow = new TimePopupWindow(getActivity(), tv_start_time,end,1);
                // Both popups anchor to the bottom centre of the fragment's root layout.
                dateWindow.showAtLocation((View) findViewById(R.id.ll_kehuguanli_fragment),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_end_time:
                String start = tv_start_time.getText().toString();
                dateWindow = new TimePopupWindow(getActivity(), tv_end_time,start,2);
                dateWindow.showAtLocation((View) findViewById(R.id.ll_kehuguanli_fragment),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_query:
                // The dates are copied before the flag check, so even a blocked tap updates
                // starttime and endtime. The x-axis formatter of already drawn charts reads
                // endtime live, so this also shifts their labels.
                starttime = tv_start_time.getText().toString();
                endtime = tv_end_time.getText().toString();
                if (operateLimitFlag) return;
                // Sends four requests: one for the counts and one for each chart series.
                operateLimitFlag = true;
                load();
                getDetail1("1");
                getDetail1("2");
                getDetail1("3");
                break;
            case R.id.tv_chart1_show:
                // Toggling depends on the button's current text: "查看更多数据" opens the chart and
                // switches to "收起", and any other text collapses it. An empty list only toasts.
                if (tuList1.size() > 0){
                    if ("查看更多数据".equals(tv_chart1_show.getText().toString())){
                        tv_chart1_show.setText("收起");
                        tv_chart1_show.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_upon,0);
                        ll_chart1.setVisibility(View.VISIBLE);
                    }else{
                        tv_chart1_show.setText("查看更多数据");
                        tv_chart1_show.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_under,0);
                        ll_chart1.setVisibility(View.GONE);
                    }

                }else{
                    ToastUtils.showShort(context,"暂无数据");
                }
                break;
            // Same toggle as chart 1, applied to the second series and its container.
            case R.id.tv_chart2_show:
                if (tuList2.size() > 0){
                    if ("查看更多数据".equals(tv_chart2_show.getText().toString())){
                        tv_chart2_show.setText("收起");
                        tv_chart2_show.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_upon,0);
                        ll_chart2.setVisibility(View.VISIBLE);
                    }else{
                        tv_chart2_show.setText("查看更多数据");
                        tv_chart2_show.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_under,0);
                        ll_chart2.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.showShort(context,"暂无数据");
                }
                break;
            // Same toggle as chart 1, applied to the third series and its container.
            case R.id.tv_chart3_show:
                if (tuList3.size() > 0){
                    if ("查看更多数据".equals(tv_chart3_show.getText().toString())){
                        tv_chart3_show.setText("收起");
                        tv_chart3_show.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_upon,0);
                        ll_chart3.setVisibility(View.VISIBLE);
                    }else{
                        tv_chart3_show.setText("查看更多数据");
                        tv_chart3_show.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.icon_under,0);
                        ll_chart3.setVisibility(View.GONE);
                    }
                }else{
                    ToastUtils.showShort(context,"暂无数据");
                }
                break;
        }
    }

    /**
     * Each list holds the latest series for one chart. showChartViews keeps the list itself, so
     * refilling it changes that chart's label dates at its next redraw.
     */
    private List<Integer> tuList1 = new ArrayList<>();
    private List<Integer> tuList2 = new ArrayList<>();
    private List<Integer> tuList3 = new ArrayList<>();


    /**
     * Serialises show and dismiss on the thread that created the fragment. Any exception from the
     * dialog is passed to ExceptionUtil instead of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch(msg.what){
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
            // Returning false lets the Handler's own handleMessage run too; it is not overridden
            // here, so nothing more happens.
            return false;
        }
    });//END Handler

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending show or dismiss messages so none reach the dialog after the fragment is
        // destroyed; the network requests are not touched here.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 图表展示
     */
    private void showChartViews(LineChart lineChart, final List<Integer> data) {
        // Each value becomes one point at x equal to its index; for example, [3, 5, 2] gives
        // (0,3), (1,5), (2,2).
        final List<Integer> ydata =data;

        // 数据源
        List<Entry> entries = new ArrayList<Entry>();
        for (int i = 0; i < ydata.size(); i++) {
            entries.add(new Entry(i, ydata.get(i)));
        }
        //一个LineDataSet就是一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "Label");
        //当圆点过多时，将渲染过程中的圆点去掉
        lineDataSet.setDrawCircles(false);
        lineDataSet.setValueTextSize(10);
        // setDrawCircles(false) above means the circle colour has no visible effect unless circles
        // are turned back on.
        lineDataSet.setColor(Color.parseColor("#8095FF"));
        lineDataSet.setCircleColor(Color.parseColor("#8095FF"));
        lineDataSet.setLineWidth(1f);

        // With scaling off, the chart stays at the fixed axis range set below.
        lineChart.setScaleEnabled(false);
        // 右侧Y轴不显示
        lineChart.getAxisRight().setEnabled(false);
        // 左侧Y轴
        YAxis axisLeft = lineChart.getAxisLeft();
        //不从0开始，这个属性为true时，Y轴的最小值会根据添加的数据源来计算，为false时则从实际比较的最小值为开始
        axisLeft.setStartAtZero(false);
        axisLeft.setEnabled(true);
        axisLeft.setDrawGridLines(false);
        // Left-axis labels are truncated to whole numbers, because the values are integer counts.
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                return (int)value+"";
            }
        });
        // The top is twice the largest value, which leaves headroom for the point labels; for [3,
        // 5, 2] the axis runs up to 10.
        axisLeft.setAxisMaxValue(lineDataSet.getYMax()*2);

        // 底部X轴
        XAxis xAxis = lineChart.getXAxis();
        // Labels are tilted so the dates don't overlap on narrow charts.
        xAxis.setLabelRotationAngle(-45f);
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(8);
        // Label count, minimum 0 and maximum size leave one slot past the last entry (index
        // size-1). That slot is where the date formatter yields today (for type 3, the day after
        // the end date).
        xAxis.setLabelCount(ydata.size(), false);
        xAxis.setAxisMinimum(0);
        xAxis.setAxisMaximum(ydata.size());

        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // A granularity of 1 keeps labels on whole indexes, so each label maps to exactly one day.
        xAxis.setGranularity(1f);

        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //按 dataIndex 推算对应的日期
                // Type 3 counts back from the day after the queried end date, so its points read
                // as the queried days; types 1 and 2 count back from the current moment. With 7
                // points, index 0 reads as 7 days ago, index 6 as yesterday, and the axis end at 7
                // as today.
                long zero = "3".equals(type) ? Long.parseLong(DateUtils.dateToStampAddOne(endtime)) * 1000 : System.currentTimeMillis();
                // dateToStampAddOne yields seconds, hence the ×1000. The 24l keeps the product in
                // long; in int, a span of 25 days (2,160,000,000 ms) would exceed the int range.
                // For type 3 with one point, index 0 reads as one day before that stamp.
                long timestamp = zero - (ydata.size() - (int) value) * 24l * 60 * 60 * 1000;
                // Only month and day are shown, so spans that cross a year boundary show no year.
                return DateFormat.format("MM.dd", timestamp).toString();
            }
        });

        //获取底部图例
        Legend mLegend = lineChart.getLegend();
        //图例不显示形状
        mLegend.setForm(Legend.LegendForm.NONE);
        mLegend.setTextColor(Color.WHITE);

        Description description = new Description();
        // Types 1 and 2 label the chart with their fixed window; any other type gets a disabled
        // description.
        if (type.equals("1")){
            description.setEnabled(true);
            description.setText("最近7天");
            lineChart.setDescription(description);
        }else if (type.equals("2")){
            description.setEnabled(true);
            description.setText("最近15天");
            lineChart.setDescription(description);
        }else{
            description.setEnabled(false);
            lineChart.setDescription(description);
        }

        // 生成数据对象
        LineData lineData = new LineData(lineDataSet);
        //显示曲线点的值
        lineData.setDrawValues(true);
        //显示成整数
        lineData.setValueFormatter(new MonthlyIntegerYValueFormatter());
        //应用数据
        lineChart.setData(lineData);
        //设置点击单个图表点时不高亮显示
        lineChart.setHighlightPerTapEnabled(false);
        //设置拖动时不高亮显示
        lineChart.setHighlightPerDragEnabled(false);

        // Forces a redraw so the new data and axis settings appear immediately.
        lineChart.invalidate();
    }
}
