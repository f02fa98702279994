/*
 * Shows paged search results in a RecyclerView inside a pull-to-refresh layout, and opens a detail
 * screen when an item is tapped. initdata wires up the views, the refresh and load-more listeners
 * and the adapter. The EventBus subscriber and the two pull listeners set pageNo and the gesture
 * flags, then call load(), which calls getSearchData(). That method sends a GET with type 1 and
 * merges the reply into the shared list, while the Handler closes the loading dialog and ends the
 * pull animations. pageNo, keyword and both flags are read again when a reply arrives.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.main.adapter.SearchMinSuRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.main.bean.SearchMinSu;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchCountrySideFragment extends BaseFragment {

    private static final String TAG = "SearchCountrySideFragment";
    private View tabBar;
    private RecyclerView lv_list;
    private SmartRefreshLayout refreshLayout;
    private ImageView iv_nodata;
    private TextView tv_nodata;
    private LinearLayout noDataLinerLayout;
    /**
     * Record which gesture started the current load, so a reply knows whether to end the refresh
     * or the load-more animation. A load started by a search event leaves them as the last gesture
     * set them.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    private SearchMinSuRecyclerViewAdapter adapter;
    private List<SearchMinSu.Data> list = new ArrayList<>();
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh and by a new search, and is
     * raised by load-more. A failed load-more lowers it again, so the next load-more retries the
     * same page.
     */
    private int pageNo = 1;
    /**
     * Search text from the last SearchActivity event; null until the first event arrives, and sent
     * as the keyword parameter.
     */
    private String keyword;
    private DialogLoad progressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.base_search_fragment_recycler_view_layout;
    }

    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad and setData use the views it looks up.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        tabBar = findViewById(R.id.title_bar);
        tabBar.setVisibility(View.GONE);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.base_smart_refresh);
        noDataLinerLayout = (LinearLayout) findViewById(R.id.base_no_data_linear_layout);
        iv_nodata = (ImageView) findViewById(R.id.iv_nodata);
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        lv_list = (RecyclerView) findViewById(R.id.base_recycler_view);
        //+订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }


    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(manager);
        adapter = new SearchMinSuRecyclerViewAdapter(getContext(), list);
        lv_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // position indexes list directly, so the adapter's rows must follow list order. The tapped
        // row's goods_id goes to HomeStayDetailActivity in a Bundle.
        adapter.setClickEventCallbackInterface(new ClickEventCallbackInterface() {
            @Override
            public void onRecyclerClickListener(View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("goods_id", list.get(position).getGoods_id());
                enterPage(HomeStayDetailActivity.class, bundle);
            }

            @Override
            public void onRecyclerLongClickListener(View view, int position) {
            }


        });
    }

    /**
     * 消息处理
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                int what = msg.what;
                switch (what) {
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

    /**
     * Builds a GET for the current keyword and page with a cache time of 5000 ms, then logs the
     * full URL. Without a connection it sends nothing and takes the offline branch.
     */
    private void getSearchData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("type", "1");
            params.put("keyword", keyword);
            params.put("page", pageNo + "");
            // Captured so the callbacks can tell whether pageNo moved on while this request was in
            // flight. Example: load-more asks for page 2, a second load-more raises pageNo to 3
            // before the reply, so the page-2 reply sees 2 != 3 and is ignored.
            final int requestPage = pageNo;
            GetRequest<SearchMinSu> request = OkGo.<SearchMinSu>get("https://www.search-api.example/index.php/home/goods/search").params(params);
            request.tag("SearchCountrySideFragment").cacheTime(5000).execute(new JsonCallback<SearchMinSu>() {
                @Override
                public void onSuccess(Response<SearchMinSu> response) {
                    if (requestPage != pageNo) {
                        // A response for a page that is no longer the current one is dropped.
                        return;
                    }
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    SearchMinSu searchMinSu = response.body();
                    if (null != searchMinSu) {
                        if (200 == searchMinSu.getCode()) {
                            if (null != list) {
                                // Page 1 replaces the rows and later pages append. A refresh or
                                // new search drops the old results, while page 3 is added after
                                // pages 1 and 2.
                                if (1 == pageNo) {
                                    list.clear();
                                }
                            }
                            if (null != searchMinSu.getData()) {
                                list.addAll(searchMinSu.getData());
                            }
                            if (list.size() > 0) {
                                noDataLinerLayout.setVisibility(View.GONE);
                            } else {
                                // When a keyword was given, an empty result shows a
                                // no-matching-homestays notice; with no keyword a general no-data
                                // notice is shown.
                                if (StringUtils.isNotEmpty(keyword)) {
                                    noDataLinerLayout.setVisibility(View.VISIBLE);
                                    iv_nodata.setImageResource(R.drawable.no_data);
                                    tv_nodata.setText("没有相关民宿！");
                                } else {
                                    noDataLinerLayout.setVisibility(View.VISIBLE);
                                    iv_nodata.setImageResource(R.drawable.no_data);
                                    tv_nodata.setText("非常抱歉，暂时还没有相关数据!！");
                                }
                            }
                            if (adapter != null) {
                                adapter.setSearchKeyword(keyword);
                            }
                        } else {
                            // On a non-200 code during load-more, pageNo steps back (e.g. 3 to 2),
                            // so the next load-more asks for page 3 again. Rows already in list
                            // stay.
                            if (isRefreshMore && pageNo > 1) {
                                pageNo--;
                            }
                            noDataLinerLayout.setVisibility(View.VISIBLE);
                            iv_nodata.setImageResource(R.drawable.no_data);
                            tv_nodata.setText("请求失败！");
                        }
                    } else {
                        noDataLinerLayout.setVisibility(View.VISIBLE);
                        iv_nodata.setImageResource(R.drawable.no_data);
                        tv_nodata.setText("非常抱歉，暂时还没有相关数据！");
                    }
                }

                @Override
                public void onError(Response<SearchMinSu> response) {
                    super.onError(response);
                    // Rows already loaded stay visible on failure; the notice only covers an empty
                    // list.
                    if (list.isEmpty()) {
                        noDataLinerLayout.setVisibility(View.VISIBLE);
                        iv_nodata.setImageResource(R.drawable.no_data);
                        tv_nodata.setText("非常抱歉，暂时还没有相关数据！");
                    }
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                        // Steps back only when no newer page was asked for meanwhile, so a late
                        // error cannot undo a later increment.
                        if (requestPage == pageNo && pageNo > 1) {
                            pageNo--;
                        }
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.search-api.example/index.php/home/goods/search"));
        } else {
            // Offline, no request is sent and list is untouched; the no-network notice is shown,
            // a pending refresh or load-more is ended and the dialog is dismissed.
            noDataLinerLayout.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.drawable.no_network);
            tv_nodata.setText("请检查网络！");
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                // Nothing was sent, so the page this load-more just raised is undone without a
                // requestPage check.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        }

    }

    /**
     * Registers both pull gestures. Refresh restarts at page 1 and load-more advances one page.
     * Each sets the flags before load(), so the reply ends the matching animation.
     */
    private void refreshLoad() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        //加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                pageNo++;
                load();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 event) {
        if ("SearchActivity".equals(event.getTag())) {
            keyword = event.getMessage();
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            pageNo = 1;
            load();
        }
    }

    @Override
    protected void load() {
        getSearchData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        handler.removeCallbacksAndMessages(null);
    }
}
