/*
 * Shows paged goods search results for a keyword that arrives as an EventBus MessageEvent2 tagged
 * "SearchActivity". Each load sends an OkGo GET with type 3, the keyword and the page number, and
 * fills one shared list that backs the RecyclerView adapter. Pull-to-refresh reloads page 1 and
 * load-more moves to the next page, with the page rolled back when a load-more fails. Network
 * callbacks do not touch the dialog or refresh layout directly; they post message codes to a
 * Handler that shows or hides the progress dialog and ends the refresh or load-more animation.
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
import cn.melnotec.app.cunfeng.main.adapter.SearchNongcpRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.main.bean.SearchGoods;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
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

public class SearchNongcpFragment extends BaseFragment {

    private static final String TAG = "SearchNongcpFragment";

    private DialogLoad progressDialog;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout noDataLinerLayout;
    private ImageView iv_nodata;
    private TextView tv_nodata;
    private RecyclerView lv_list;
    private SearchNongcpRecyclerViewAdapter adapter;
    /**
     * Records which gesture started the current load, so the response path knows whether to end a
     * refresh or a load-more; the two listeners always set exactly one of them.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;

    /**
     * Given to the adapter and changed only in place with clear and addAll; the item click handler
     * also indexes into it by adapter position.
     */
    private List<SearchGoods.Data> list = new ArrayList<>();
    /**
     * Page numbers start at 1; load-more increments this before the request is sent, and the
     * failure paths step it back.
     */
    private int pageNo = 1;
    private String keyword;
    private View tabBar ;

    /**
     * initView must run first, because refreshLoad and setData use the refresh layout and
     * RecyclerView it looks up.
     */
    @Override
    protected void initdata() {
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
        // The isRegistered check keeps a second initdata call from registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(layoutManager);
        adapter = new SearchNongcpRecyclerViewAdapter<>(getContext(), list);
        lv_list.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setClickEventCallbackInterface(new ClickEventCallbackInterface() {
            @Override
            public void onRecyclerClickListener(View v, int position) {
                Bundle bundle = new Bundle();
                // The position from the adapter is used directly as an index into list, and the
                // goods id is turned into a String by concatenation.
                bundle.putString("goods_id", list.get(position).getGoods_id() + "");
                enterPage(GoodsDetailActivity.class, bundle);
            }

            @Override
            public void onRecyclerLongClickListener(View v, int position) {
            }
        });
    }

    private void getSearchData() {
        // Without a network no request is sent; the no-network image is shown, a pending refresh or
        // load-more is ended and the dialog is closed.
        if (NetworkUtil.isNetWorkConnected(context)) {
            String uri = "https://www.shop-api.example/index.php/home/goods/search";
            Map<String, String> params = new HashMap<String, String>();
            params.put("type", "3");
            params.put("keyword", keyword);
            params.put("page", pageNo + "");
            // Captures the page this request asked for, so the callbacks can compare it with
            // pageNo, which may have changed since. For example, load-more sends page 2, then a
            // pull-to-refresh sets pageNo to 1, so the late page-2 reply fails the check below.
            final int requestPage = pageNo;

            GetRequest request = OkGo.<SearchGoods>get(uri)
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000);//缓存时间
            request.execute(new JsonCallback<SearchGoods>() {
                @Override
                public void onSuccess(Response<SearchGoods> response) {
                    if (requestPage != pageNo) {
                        // A response for a page that is no longer the current one is dropped.
                        return;
                    }
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    }
                    // The dialog is closed on every reply that reaches this point, whatever its
                    // code.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    SearchGoods searchGoods = response.body();

                    if (searchGoods != null) {
                        if (200 == searchGoods.getCode()) {
                            // Page 1 replaces the whole list, while later pages are appended, so
                            // load-more grows the list across pages.
                            if (list != null && pageNo == 1) {
                                list.clear();
                            }
                            if (searchGoods.getData() != null) {
                                list.addAll(searchGoods.getData());
                            }
                            if (list.size() > 0) {
                                //已搜索到商品
                                noDataLinerLayout.setVisibility(View.GONE);
                            } else {
                                //未搜素到商品
                                if (StringUtils.isNotEmpty(keyword)) {
                                    noDataLinerLayout.setVisibility(View.VISIBLE);
                                    iv_nodata.setImageResource(R.drawable.no_data);
                                    tv_nodata.setText("没有相关农产品！");
                                } else {
                                    noDataLinerLayout.setVisibility(View.VISIBLE);
                                    iv_nodata.setImageResource(R.drawable.no_data);
                                    tv_nodata.setText("非常抱歉，暂时还没有相关数据！");
                                }
                            }
                            if (adapter != null) {
                                adapter.setSearchKeyword(keyword);
                            }
                        } else {
                            // A load-more page that came back with a non-200 code is undone, so
                            // the next load-more asks for the same page again: pageNo 3 fails,
                            // drops to 2, and the next gesture sends 3 once more.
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
                public void onError(Response<SearchGoods> response) {
                    super.onError(response);
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    }
                    // Only rolls back when this request is still the current page, so an error
                    // from an older request cannot undo a newer page change.
                    if (isRefreshMore && requestPage == pageNo && pageNo > 1) {
                        pageNo--;
                    }
                    // The empty-state message appears only when nothing is listed, so results
                    // already on screen stay visible after a failed load-more.
                    if (list.isEmpty()) {
                        noDataLinerLayout.setVisibility(View.VISIBLE);
                        iv_nodata.setImageResource(R.drawable.no_data);
                        tv_nodata.setText("非常抱歉，暂时还没有相关数据！");
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            // Logs the full request URL built from the same params map.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, uri));
        } else {
            noDataLinerLayout.setVisibility(View.VISIBLE);
            iv_nodata.setImageResource(R.drawable.no_network);
            tv_nodata.setText("请检查网络！");
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                // No request was sent, so the load-more increment is undone at once without the
                // requestPage check.
                if (pageNo > 1) {
                    pageNo--;
                }
            }
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
        }
    }

    /**
     * Each listener sets both flags and pageNo before calling load, since the response callbacks
     * read them to pick the finish message and the page handling.
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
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

    /**
     * Runs on the main thread because of ThreadMode.MAIN. Events with any other tag are ignored. A
     * new keyword always restarts at page 1 and shows the dialog, but isRefresh and isRefreshMore
     * keep the values from the last gesture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 event) {
        if ("SearchActivity".equals(event.getTag())) {
            keyword = event.getMessage();
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            pageNo = 1;
            load();
        }
    }

    /**
     * Created without a Looper argument, so it is bound to the Looper of the thread that builds
     * the fragment. Returning false lets Handler.handleMessage run after this callback, and any
     * exception from the dialog or layout calls goes to ExceptionUtil instead of reaching the
     * Looper.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks mean repeated show or dismiss messages do nothing
                        // extra, which matters because several paths send MSG_DISMISS_PROGRESS
                        // when the dialog is already closed.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    // Ends the pull-to-refresh animation started by onRefresh; the next case does
                    // the same for load-more.
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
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


    /**
     * Base-class hook for loading; every load here goes through getSearchData, which reads the
     * current keyword, pageNo and flags.
     */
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
        // Passing null removes every pending message, so no queued show, dismiss or finish message
        // reaches the dialog or refresh layout after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * This layout must contain every view id looked up in initView, including the title bar that
     * is hidden there.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.base_search_fragment_recycler_view_layout;
    }
}
