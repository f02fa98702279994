/*
 * Searches one store's products by keyword and shows them page by page in a two-column grid, with
 * pull-down refresh, pull-up load-more and tap-to-open goods detail. store_id comes from the
 * launching intent. keyword, pageNo and the refresh and load-more flags are shared by the
 * listeners and by load(), which sends the request and merges its result into the list the adapter
 * draws. A search from the keyboard resets to page 1; load-more adds one to the page and takes it
 * back if the request fails or the device is offline.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.GoodsNewBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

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
 * 搜索列表
 */
public class ShopProductionSearchListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Tags requests so onDestroy can cancel them, and tags log lines.
     */
    private static final String TAG = "ShopProductionSearchListActivity";

    private ImageView btn_back;
    private EditText et_search_content;
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView list_View;
    /**
     * Says which pull indicator to finish when a reply or failure comes back; the refresh listener
     * sets isRefresh and clears isRefreshMore, and load-more does the reverse.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    private BaseRecyclerViewAdapter adapter;
    /**
     * The same list object backs the adapter, so it is cleared and filled in place and then
     * followed by notifyDataSetChanged.
     */
    private List<GoodsNewBean.Data> list = new ArrayList<>();

    /**
     * Pages start at 1; load-more adds one and a failed or offline load-more takes it back.
     */
    private int pageNo = 1;
    private int store_id;
    /**
     * Stays null until a search or a refresh with an empty box sets it, and is sent unchanged as
     * the keyword parameter.
     */
    private String keyword;

    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;

    /**
     * Finishes the refresh or load-more animation; any exception is passed to ExceptionUtil.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_PULL_TOP_HANDLE:
                        smartRefreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        smartRefreshLayout.finishLoadmore();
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
        return R.layout.activity_the_shop_production_search_list;
    }

    @Override
    public void initData() {
        // initView must run first because the listeners and the adapter use the views it looks up.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        list_View = (RecyclerView) findViewById(R.id.list_View);
        ll_empty = (LinearLayout) findViewById(R.id.layout_empty);
        iv_empty = (ImageView) findViewById(R.id.empty_img);
        tv_empty = (TextView) findViewById(R.id.empty_text);

        btn_back.setOnClickListener(this);
        et_search_content.setOnEditorActionListener(this);

        // store_id stays 0 when the "initValues" bundle or its key is missing.
        Bundle mBundle = getIntent().getBundleExtra("initValues");
        if (mBundle != null) {
            if (mBundle.containsKey("store_id")) {
                store_id = mBundle.getInt("store_id");
            }
        }
    }


    private void setData() {
        // Draws each item's name, its price with a "￥" sign and a rounded image.
        adapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), list, R.layout.item_jx_shopping_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                GoodsNewBean.Data mItem = (GoodsNewBean.Data) item;

                ImageView ivImage = (ImageView) holder.getView(R.id.item_jx_shopping_image);
                TextView tvName = (TextView) holder.getView(R.id.item_jx_shopping_tv_content);
                TextView tvPrice = (TextView) holder.getView(R.id.item_jx_shopping_tv_xianjia);

                tvName.setText(mItem.getGoods_name());
                tvPrice.setText("￥" + mItem.getGoods_price());

                GlideUtils.loadFilletImage(context, mItem.getGoods_image(), 14, 0, ivImage);
            }
        };
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        list_View.setLayoutManager(gridLayoutManager);
        list_View.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle mBundle = new Bundle();
                // The goods id is passed to the detail page as a string.
                mBundle.putString("goods_id", "" + list.get(position).getGoods_id());
                enterPage(GoodsDetailActivity.class, mBundle);
            }
        });
    }

    private void refreshLoad() {
        //刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                String query = et_search_content.getText().toString();
                // Typed text is not copied into keyword here: with "abc" in the box after a search
                // for "xyz", the refresh reloads page 1 for "xyz". Only an empty box, or the
                // literal text "null", clears keyword.
                if (query == null || "".equals(query) || "null".equals(query)) {
                    keyword = "";
                }
                load();
            }
        });

        //上拉加载
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isRefresh = false;
                isRefreshMore = true;
                // For example, going from page 2 to 3 requests page 3; a failure sets it back to
                // 2, so the next pull asks for page 3 again.
                pageNo += 1;
                load();
            }
        });
    }

    @Override
    protected void load() {
        // When offline, the pull is finished and only the no-network image is shown; the empty
        // text is left unchanged.
        if (NetworkUtil.isNetWorkConnected(context)) {
            String url = "https://www.mall-api.example/index.php/home/goods/new_list";

            // All values are sent as strings, so store_id 0 goes as "0".
            Map<String, String> params = new HashMap<>();
            params.put("store_id", "" + store_id);
            params.put("keyword", keyword);
            params.put("page", "" + pageNo);

            OkGo.<GoodsNewBean>get(url)
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<GoodsNewBean>() {
                        @Override
                        public void onSuccess(Response<GoodsNewBean> response) {
                            // A load from the keyboard search keeps whatever flags the last pull
                            // left, so it may finish an indicator that is not running.
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            }

                            GoodsNewBean entity = response.body();
                            if (entity != null) {
                                if (200 == entity.getCode()) {//返回200
                                    // Page 1 replaces the list, while later pages are added to its
                                    // end.
                                    if (list != null && pageNo == 1) {
                                        list.clear();
                                    }
                                    if (entity.getData() != null) {
                                        list.addAll(entity.getData());
                                    }

                                    // Checks the whole list rather than this page, so an empty
                                    // later page keeps the earlier items visible.
                                    if (list.size() > 0) {//有数据
                                        ll_empty.setVisibility(View.GONE);
                                    } else {//无数据
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }

                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-200 code shows the failure state but leaves the old
                                    // items in the list.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText("请求失败！");
                                }
                            } else {
                                // A null body shows the no-network state.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("请检查网络！");
                            }
                        }

                        @Override
                        public void onError(Response<GoodsNewBean> response) {
                            super.onError(response);
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                // Takes back the page that load-more added, so a retry asks for
                                // the same page.
                                pageNo--;
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            }
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                        }
                    });
            // Logs the request URL built from the params map and the endpoint.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, url));
        } else {
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                pageNo--;
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
            }
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Closes without setting any result.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Cancels requests still under this tag so their callbacks do not update views that are
        // gone.
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard search action starts a search; other actions are consumed with no
        // effect.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String query = et_search_content.getText().toString();
            // Empty text, or the literal text "null", shows a prompt instead of searching.
            if (query == null || "".equals(query) || "null".equals(query)) {
                ToastUtils.showShort(getApplicationContext(), "请输入要搜索的内容");
                return true;
            }

            // A new search starts again at page 1, which makes the reply replace the list.
            keyword = query;
            pageNo = 1;
            load();
            hiddenKeyBoard();
        }
        // Returns true for every action, so the editor's default handling never runs.
        return true;
    }
}
