/*
 * Shows a paged list of crowdfunding projects that can be re-sorted by three tabs, refreshed by
 * pulling down and extended by pulling up. initData finds the views, builds an inline adapter over
 * the list field and attaches the pull listeners. Each pull, and each tab change that alters sort,
 * sets pageNo or sort and calls load. load sends a GET with sort and page, then replaces or
 * extends list, toggles the empty view and notifies the adapter. Pull animations are ended through
 * messages to handler, and a failed load-more steps pageNo back so the next pull asks for the same
 * page again.
 */
package cn.melnotec.app.cunfeng.raiseprackage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.raiseprackage.entity.ZhongChouModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.androidkun.xtablayout.XTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description: 众筹列表
 **/

public class TheRaiseActivity extends BaseActivity implements View.OnClickListener, XTabLayout.OnTabSelectedListener {

    /**
     * Also used as the OkGo request tag and as the log tag for the request URL.
     */
    private final static String TAG = "TheRaiseActivity";
    private ImageView btn_back;
    private XTabLayout tabLayout;

    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private RecyclerView lv_list;
    /**
     * Backing list shared by the inline adapter, the item click handler and load; load clears or
     * appends to it and then calls notifyDataSetChanged.
     */
    private List<ZhongChouModel.Data> list;
    private BaseRecyclerViewAdapter adapter;
    private SmartRefreshLayout mRefeesh;
    /**
     * isRefresh and isRefreshMore record which gesture started the current load so its reply ends
     * the matching animation; a tab change leaves both flags as they were.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;


    /**
     * Order matters: setData needs lv_list and setRefreshLoad needs mRefeesh, and both are found
     * in initView.
     */
    @Override
    public void initData() {
        initView();
        setData();
        setRefreshLoad();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.antivity_the_raise_layout;
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        mRefeesh = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);


        // Tab order fixes the positions that onTabSelected maps to the sort values "1", "2" and
        // "4".
        tabLayout.addTab(tabLayout.newTab().setText("综合"));
        tabLayout.addTab(tabLayout.newTab().setText("最新"));
        tabLayout.addTab(tabLayout.newTab().setText("支持更多"));


        btn_back.setOnClickListener(this);
        // Selecting a tab reloads only when it changes sort.
        tabLayout.setOnTabSelectedListener(this);
    }

    private void setData() {
        list = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(context);
        lv_list.setLayoutManager(manager);
        // convert reads the row through list.get(position) rather than the item argument, so list
        // must hold the same contents the adapter was last notified about.
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_the_raise_recycler_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_progress = holder.getView(R.id.tv_progress);
                ProgressBar pb_progress = holder.getView(R.id.pb_progress);
                TextView tv_num = holder.getView(R.id.tv_num);
                TextView tv_time = holder.getView(R.id.tv_time);


                tv_title.setText(list.get(position).getTitle());
                // Progress is money divided by amount, rounded to two decimals, times 100 and
                // rounded; for example 350 of 1000 gives 0.35, shown as 35%.
                DecimalFormat decimalFormat = new DecimalFormat("#.00");
                double money = list.get(position).getMoney();
                // Integer.valueOf needs getAmount to be a whole-number string; a value such as
                // "12.5" throws NumberFormatException during binding.
                double amount = Integer.valueOf(list.get(position).getAmount());
                int progress = (int) Math.round(StringUtils.toDouble(decimalFormat.format(money / amount)) * 100);
                tv_progress.setText(progress + "%");
                pb_progress.setProgress(progress);
                // Money is shown as stored with the 元 suffix, and istime with the 天 suffix.
                tv_num.setText(list.get(position).getMoney() + "元");
                tv_time.setText(list.get(position).getIstime() + "天");

                GlideUtils.loadFilletImage(MyApplication.getContext(), list.get(position).getImage(), 14, 0, iv_icon);

            }
        };
        // Opens RaiseDetailActivity with the row's id as a string under the key "rid".
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("rid", "" + list.get(position).getId());
                enterPage(RaiseDetailActivity.class, bundle);
            }
        });
        lv_list.setAdapter(adapter);
    }


    private void setRefreshLoad() {
        mRefeesh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isRefreshMore = false;
                // Going back to page 1 makes a successful reply clear the list before adding the
                // new rows.
                pageNo = 1;
                load();
            }
        });
        mRefeesh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page advances before the request; finishFailedLoad and the failure branches
                // of onSuccess step it back.
                ++pageNo;
                load();
            }
        });
    }

    /**
     * pageNo starts at 1 and sort at "1", which matches the first tab.
     */
    private int pageNo = 1;
    private String sort = "1";


    @Override
    protected void load() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("sort", sort);
            params.put("page", "" + pageNo);
            // GET with sort and page; FIRST_CACHE_THEN_REQUEST with a 5000 ms cache time lets a
            // stored reply be used before the network one arrives.
            OkGo.<ZhongChouModel>get("https://www.crowdfund.example/index.php/home/Crowdfunding/index").params(params).tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000).execute(new JsonCallback<ZhongChouModel>() {
                @Override
                public void onSuccess(Response<ZhongChouModel> response) {
                    // The pull animation is ended first, whatever the body turns out to hold.
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    }

                    ZhongChouModel body = response.body();
                    if (body != null) {
                        if (200 == body.getCode()) {
                            // A code-200 response for the first page replaces the list contents;
                            // later pages are added to them.
                            if (list != null && list.size() > 0 && pageNo == 1) {
                                list.clear();
                            }
                            if (body.getData() != null) {
                                list.addAll(body.getData());
                            }
                            // An empty result, including page 1 returning no data, shows the
                            // no-data image and text instead of the list.
                            if (list.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code shows the failure message in the empty view but
                            // leaves the rows already in list in place.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("请求失败！");
                            // For example, a failed load-more for page 3 sets pageNo back to 2, so
                            // the next pull asks for page 3 again.
                            if (isRefreshMore && pageNo > 1) {
                                --pageNo;
                            }
                        }
                    } else {
                        // A null body is reported as a network problem, with the same page
                        // rollback as a non-200 code.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        tv_empty.setText("请检查网络！");
                        if (isRefreshMore && pageNo > 1) {
                            --pageNo;
                        }
                    }
                }

                @Override
                public void onError(Response<ZhongChouModel> response) {
                    super.onError(response);
                    // Ends the active pull animation and undoes a load-more page advance before
                    // showing the busy toast.
                    finishFailedLoad();
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            // Logs the full request URL built from the same params map.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.crowdfund.example/index.php/home/Crowdfunding/index"));
        } else {
            // Offline, nothing is requested; the no-network image is shown, tv_empty keeps its
            // previous text, and finishFailedLoad ends the animation.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            finishFailedLoad();
        }
    }

    /**
     * Ends whichever pull animation started this load; only a load-more rolls pageNo back, and
     * never below 1.
     */
    private void finishFailedLoad() {
        if (isRefresh) {
            handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
        } else if (isRefreshMore) {
            handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
            if (pageNo > 1) {
                --pageNo;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onTabSelected(XTabLayout.Tab tab) {
        // Positions 0, 1 and 2 map to sort "1", "2" and "4"; choosing the sort already active does
        // nothing, and a change resets pageNo to 1 so the reply replaces the list.
        switch (tab.getPosition()) {
            case 0:
                if (!"1".equals(sort)) {
                    sort = "1";
                    pageNo = 1;
                    load();
                }
                break;
            case 1:
                if (!"2".equals(sort)) {
                    sort = "2";
                    pageNo = 1;
                    load();
                }
                break;
            case 2:
                if (!"4".equals(sort)) {
                    sort = "4";
                    pageNo = 1;
                    load();
                }
                break;
        }
    }

    @Override
    public void onTabUnselected(XTabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(XTabLayout.Tab tab) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending finish messages so none reach mRefeesh after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Created while the activity is constructed, so messages run on that thread's looper; each
     * message ends the refresh or load-more animation named by msg.what, and exceptions go to
     * ExceptionUtil.handle.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_PULL_TOP_HANDLE:
                        mRefeesh.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        mRefeesh.finishLoadmore();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

}
