/*
 * Shows a paged list of the member's crowdfunding rights and opens UseZhongchouQuanliActivity for
 * the tapped row. initData wires the views, the pull-to-refresh and load-more listeners and the
 * RecyclerView adapter. Each gesture sets the isRefresh/isRefreshMore flags and pageNo and then
 * calls load(), which fetches one page of 10 items into the shared list. Page 1 replaces the list,
 * and later pages are appended to it. All dialog and refresh-animation changes go through the
 * handler's messages, and a failed request ends the animation and gives back a load-more page.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import cn.melnotec.app.cunfeng.minepage.entity.ZhongchouquanliBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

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
 * 说明：众筹权益列表
 */

public class ZhongchouquanliListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_back;

    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;

    // 刷新控件
    private SmartRefreshLayout refreshLayout;
    /**
     * These flags record which gesture started the current request: a pull to refresh, a
     * load-more, or neither (a plain load). onSuccess and listLoadFailed read them to decide which
     * animation or dialog to end.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;

    private RecyclerView lv_list;

    /**
     * The adapter is built on this same list instance, so clearing or appending here and then
     * calling notifyDataSetChanged updates the rows. Item clicks index into it by position.
     */
    private List<ZhongchouquanliBean.ListsBean.DataBean> list = new ArrayList<>();
    /**
     * Starts at 1 and goes back to 1 on every pull to refresh. The response handler treats page 1
     * as a replace and any higher page as an append.
     */
    private int pageNo = 1;//页数
    private BaseRecyclerViewAdapter adapter;

    /**
     * Shown and hidden only through MSG_SHOW_PROGRESS and MSG_DISMISS_PROGRESS on the handler.
     */
    private DialogLoad progressDialog;

    private static final String TAG = "ZhongchouquanliListActivity";


    @Override
    public int getLayoutResource() {
        return R.layout.activity_zhongchouquanli_list;
    }


    @Override
    public void initData() {
        // initView must run before setRefresh and setData, because those two use refreshLayout and
        // lv_list, which it looks up.
        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        initView();

        setRefresh();

        setData();

    }

    private void initView() {
        //标题栏
        this.btn_back = findViewById(R.id.btn_back);
        // 刷新控件
        this.refreshLayout = findViewById(R.id.sr_list_refresh);
        //没有数据
        this.ll_empty = findViewById(R.id.ll_empty);
        this.iv_empty = findViewById(R.id.iv_empty);
        this.tv_empty = findViewById(R.id.tv_empty);

        this.lv_list = findViewById(R.id.lv_list);


        this.btn_back.setOnClickListener(this);
        // The handler reads this field, so it must exist before the first request is sent.
        this.progressDialog = new DialogLoad(this, R.style.CustomDialog);

    }


    /**
     * Both refresh listeners call this after setting pageNo and the flags, so it always fetches
     * the page that pageNo holds at that moment.
     */
    @Override
    protected void load() {
        //加载网络数据
        getListData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回键
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * Created with no Looper argument while the activity is being built, so it runs on the main
     * thread, and the network callbacks touch the dialog and refresh layout through it. Returning
     * false also lets the Handler's own default handleMessage run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless;
                        // onSuccess can send a dismiss twice for one request.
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

    //刷新方法
    private void setRefresh() {
        // A pull to refresh always restarts from page 1, and onSuccess then clears the old rows
        // before adding the new ones.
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
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // Incremented before the request, so after the first page a load-more asks for
                // page 2, then 3, and so on; a failed request takes it back.
                pageNo++;
                load();
            }
        });
    }

    /**
     * 获取数据
     */
    private void getListData() {
        // With no connection, no request is made: the empty panel shows the no-network image and
        // listLoadFailed ends any running animation.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            // 10 items per page, and the page number is sent as text. For example, after one
            // refresh and two load-mores the request carries page=3.
            params.put("limit", "10");
            params.put("page", pageNo + "");
            // Cached responses for this request are used first and the network is then asked.
            // Entries older than 5 * 1000 ms are not used as cache.
            OkGo.<ZhongchouquanliBean>get("https://www.app-host.example/index.php/Home/crowdport/valid").params(params)
                    .tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<ZhongchouquanliBean>() {
                        @Override
                        public void onSuccess(Response<ZhongchouquanliBean> response) {
                            // Ends the animation that matches the gesture. A plain load has none,
                            // so it closes the progress dialog instead.
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else {
                                if (isRefreshMore) {
                                    handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                }
                            }
                            ZhongchouquanliBean bean = response.body();
                            if (bean != null) {
                                if (200 == bean.getCode()) {
                                    // Page 1 replaces the rows and later pages are appended. For
                                    // example, a refresh returning 10 items leaves 10 rows, and a
                                    // following page 2 with 4 items leaves 14.
                                    if (list != null && pageNo == 1) {
                                        list.clear();
                                    }
                                    if (bean.getLists().getData() != null) {
                                        list.addAll(bean.getLists().getData());
                                    }
                                    // The empty panel depends on the whole accumulated list, not
                                    // on this page. A load-more that returns nothing keeps the
                                    // earlier rows visible.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A code other than 200 leaves the list and page number
                                    // unchanged and only shows the failure panel over the existing
                                    // state.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText("请求失败！");
                                }
                            } else {
                                // A null body shows the no-network image together with the no-data
                                // text.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("没有数据哦！");
                            }
                            // Sent on every success path so the dialog closes even after a refresh
                            // or load-more, since only a plain load dismisses it above.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<ZhongchouquanliBean> response) {
                            super.onError(response);
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                            // Rolls pageNo back for a failed load-more, so retrying asks for the
                            // same page again.
                            listLoadFailed();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app-host.example/index.php/Home/crowdport/valid"));
        } else {
            // Only the image changes here; the text keeps whatever it showed before.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            listLoadFailed();
        }
    }

    /**
     * Ends the pull-to-refresh or load-more animation of a request that failed. A failed
     * load-more gives its page back, so the next load-more asks for the same page again.
     */
    private void listLoadFailed() {
        if (isRefresh) {
            handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
        } else if (isRefreshMore) {
            handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    private void setData() {
        // Vertical scrolling is turned off for the RecyclerView itself, and nested scrolling is
        // disabled below, so it does not scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        this.lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // Each row shows the image, the title and the pay time of one DataBean from list.
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_main_zhongcou_quanli) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ZhongchouquanliBean.ListsBean.DataBean bean = (ZhongchouquanliBean.ListsBean.DataBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);

                GlideUtils.loadImage(ZhongchouquanliListActivity.this.context, bean.getImg(), iv_icon);
                tv_title.setText(bean.getTitle());
                tv_time.setText( "购买时间："+bean.getPaytime());

            }
        };
        lv_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position) {
                Intent intent=new Intent(ZhongchouquanliListActivity.this,UseZhongchouQuanliActivity.class);
                // The row's id is passed under the key "orderId" to the next screen.
                intent.putExtra("orderId",list.get(position).getId());
                startActivity(intent);
            }
        });
    }

}
