/*
 * Shows a paged list of village news fetched ten items at a time, with pull-to-refresh and
 * load-more. initData finds the views, registers the refresh listeners and binds an adapter to
 * newsList, and load() sends the GET for pageNo and writes the results into that same list. The
 * flags isRefresh and isRefreshMore record which gesture started a request, so the matching
 * indicator is finished through the handler, and a failed load-more rolls pageNo back. onDestroy
 * clears pending handler messages and cancels requests tagged with TAG.
 */
package cn.melnotec.app.cunfeng.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.main.bean.CountryNews;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:新闻列表
 */
public class HomeNewsListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used for log lines and as the OkGo request tag, so onDestroy can cancel every request this
     * screen started.
     */
    private static final String TAG = "HomeNewsListActivity";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView lv_news;
    private BaseRecyclerViewAdapter newsAdapter;
    /**
     * Set only by the refresh listener. Together with isRefreshMore it tells the callbacks which
     * indicator to finish. Both are false before any gesture, so a load() started some other way
     * finishes nothing and never changes pageNo.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;

    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;

    private ImageView btn_back;


    /**
     * The adapter keeps a reference to this list, so load() changes it with clear and addAll
     * instead of replacing it; assigning a new list would leave the adapter showing the old one.
     */
    private List<CountryNews.Data> newsList = new ArrayList<CountryNews.Data>();
    /**
     * A 1-based page sent as "page". Load-more raises it before the request, and failures undo
     * that.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_news_list;
    }

    /**
     * initView must run first, because refreshLoad registers listeners on refreshLayout and
     * setData attaches to lv_news, and both are looked up there.
     */
    @Override
    public void initData() {
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_news = (RecyclerView) findViewById(R.id.lv_list);
        btn_back.setOnClickListener(this);
    }

    private void setData() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_news.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_line));
        lv_news.addItemDecoration(divider);


        // Rows are read from newsList by position rather than from item; the image URL goes
        // through GlideUtils.
        newsAdapter = new BaseRecyclerViewAdapter(context, newsList, R.layout.item1_main_news_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {
                final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                final TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                final ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                tv_title.setText(newsList.get(position).getTitle());
                tv_name.setText(newsList.get(position).getName());
                tv_time.setText(newsList.get(position).getAddtime());
                GlideUtils.loadFilletImage(context,newsList.get(position).getImg(),14,0,iv_icon);

            }
        };
        lv_news.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putString("id", "" + newsList.get(position).getId());
                enterPage(HomeNewsDetailActivity.class, bundle);
            }
        });

    }

    @Override
    protected void load() {
        // With no connection no request is made. The no-network image is set, and tv_empty
        // keeps its previous text.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("page", pageNo + "");
            params.put("limit", "10");
            OkGo.<CountryNews>get("https://www.app-server.example/index.php/home/Article/getVillageNewsData")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000).execute(new JsonCallback<CountryNews>() {
                @Override
                public void onSuccess(Response<CountryNews> response) {
                    // The indicator is finished first, even when the body turns out to be null or
                    // the code is not 200.
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    }
                    CountryNews body = response.body();
                    if (body != null) {
                        if (200 == body.getCode()) {
                            // Page 1 replaces the list and later pages append. Example: a refresh
                            // with 25 rows loaded clears them and keeps the 10 returned, while a
                            // load-more to page 3 adds up to 10 rows after the existing ones.
                            if (newsList != null && pageNo == 1) {
                                newsList.clear();
                            }
                            if (body.getData() != null) {
                                newsList.addAll(body.getData());
                            }
                            // The empty view depends on the whole list, so an empty later page
                            // leaves the earlier rows visible.
                            if (newsList.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            newsAdapter.notifyDataSetChanged();
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("请求失败！");
                            // A load-more answered with a non-200 code rolls pageNo back, so the
                            // next pull asks for the same page again. The indicator was already
                            // finished above, so finishFailed is not called here.
                            if (isRefreshMore) {
                                pageNo--;
                            }
                        }
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_data);
                        tv_empty.setText("没有数据哦！");
                    }
                }

                @Override
                public void onError(Response<CountryNews> response) {
                    super.onError(response);
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setImageResource(R.drawable.no_data);
                    tv_empty.setText("服务器繁忙，请您稍后再试！");
                    finishFailed();
                }
            });
            // Logs the full request URL built from params; the request itself is already queued
            // and runs asynchronously.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-server.example/index.php/home/Article/getVillageNewsData"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            finishFailed();
        }
    }

    /**
     * Each gesture sets exactly one flag and adjusts pageNo before calling load(): refresh resets
     * it to 1 and load-more adds one.
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isRefresh = false;
                isRefreshMore = true;
                pageNo++;
                load();
            }
        });
    }

    /**
     * Shared failure tail for onError and the no-network path. Example: a load-more to pageNo 3
     * that fails goes back to 2, so the next load-more asks for 3 again. A failed refresh leaves
     * pageNo at 1.
     */
    private void finishFailed() {
        if (isRefresh) {
            handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
        } else if (isRefreshMore) {
            pageNo--;
            handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
        }
    }

    /**
     * Runs on the looper of the thread that constructs the activity and turns the Constant message
     * codes into finish calls. Exceptions thrown by the refresh layout go to ExceptionUtil instead
     * of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending finish messages and cancels the list request so none reach refreshLayout
        // after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
    }
}
