/*
 * Shows a paged list of comments for the crowdfunding item whose id arrives in the launching
 * Intent, fetched ten at a time from a remote endpoint. initData must wire the views first, then
 * the pull-to-refresh and load-more listeners, then the list and its adapter. getData, called from
 * load and from those listeners, fills the shared list field and refreshes the adapter. The page
 * field is shared state: gestures change it before each request, and failure paths roll a
 * load-more step back. Requests carry TAG so onDestroy can cancel them.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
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
import cn.melnotec.app.cunfeng.mallpage.entity.ZhongchouPinglunBean;
import cn.melnotec.app.cunfeng.utils.DateUtils;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ZhongchoupinglunListActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public void initData() {
        // initView must run first, because refreshLoad and setData use refreshLayout and
        // lv_comments, which stay null until it assigns them.
        initView();
        refreshLoad();
        setData();
    }

    @Override
    protected void load() {
        getData();

    }
    private static final String TAG = "ZhongchoupinglunListActivity";
    private ImageView btn_back;
    private TextView tv_all;
    private LinearLayout ll_empty;
    private RecyclerView lv_comments;
    private ImageView iv_empty;
    private TextView tv_empty;
    private int sights_id;
    /**
     * Rows shown by the adapter: on page 1 it is cleared and refilled, and later pages append to
     * it.
     */
    private List<ZhongchouPinglunBean.ListsBean.DataBean> list = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    private TextView tv_title;
    /**
     * Page number sent to the server, starting at 1. A refresh resets it to 1 and load-more
     * increments it before calling getData; failed fetches decrement it again when it is above 1.
     */
    private int page = 1;
    private DialogLoad dialogLoad;
    private SmartRefreshLayout refreshLayout;
    /**
     * Item id read from the Intent extra "id", defaulting to 0 when absent; it is sent as the id
     * request parameter.
     */
    private int id;

    private void initView() {
        id = getIntent().getIntExtra("id",0);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_comments = (RecyclerView) findViewById(R.id.lv_comments);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_all = (TextView) findViewById(R.id.tv_all);

        btn_back.setOnClickListener(this);
        tv_title.setText("评价");
        // The loading dialog is created here but only shown by getData while a request is running.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }


    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getContext());
        lv_comments.setLayoutManager(manager);
        lv_comments.setNestedScrollingEnabled(false);
        lv_comments.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_line));
        lv_comments.addItemDecoration(dividerItemDecoration);
        // Each row binds the avatar, member name, formatted add time and comment text of the item
        // at its position.
        adapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), list, R.layout.item_goods_comment_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                final ZhongchouPinglunBean.ListsBean.DataBean bean = (ZhongchouPinglunBean.ListsBean.DataBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView sv_icons = (RecyclerView) holder.getView(R.id.sv_icons);
                GlideUtils.loadCircleImage(MyApplication.getContext(), bean.getMember_avatar(), iv_icon);
                tv_name.setText(ZhongchoupinglunListActivity.this.list.get(position).getGeval_frommembername());
                tv_time.setText(DateUtils.showTime(bean.getGeval_addtime()));
                tv_content.setText(bean.getGeval_content());
            }
        };
        lv_comments.setAdapter(adapter);
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_zhongchoupinglun_list;
    }


    /**
     * 按页获取众筹评论列表
     */
    private void getData() {
        // Without a connection no request is sent and the dialog is not shown; the else branch
        // shows the no-network view and rolls the page back instead.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            String url = "https://www.crowdfund-api.example/index.php/Home/crowdport/discuss";
            httpParams.put("id", id);
            // Ten comments per page: with a total of 25, pages 1, 2 and 3 bring the list to 10, 20
            // and 25 rows.
            httpParams.put("limit", 10);
            httpParams.put("page", page);
            // TAG lets onDestroy cancel this request; the cache time is set to 5000 milliseconds
            // for OkGo's cache handling.
            GetRequest<ZhongchouPinglunBean> request = OkGo.<ZhongchouPinglunBean>get(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams);
            request.execute(new JsonCallback<ZhongchouPinglunBean>() {
                @Override
                public void onSuccess(Response<ZhongchouPinglunBean> response) {
                    final ZhongchouPinglunBean bean = response.body();
                    if (bean != null) {
                        if (200 == bean.getCode()) {
                            // Page 1 means a first load or a pull-to-refresh, so old rows are
                            // dropped and the header shows the server's total, e.g. 全部（25）.
                            if (list != null && page == 1) {
                                list.clear();
                                tv_all.setText("全部（"+bean.getLists().getTotal()+"）");
                            }
                            if (bean.getLists().getData() != null) {
                                list.addAll(bean.getLists().getData());
                            }
                            // notifyDataSetChanged runs in both branches so the view matches the
                            // list; the empty view appears only when no rows remain.
                            if (list.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                        } else {
                            // A non-200 code undoes the load-more increment: if page went from 3
                            // to 4, it returns to 3, so the next load-more asks for page 4 again.
                            // Page is never taken below 1.
                            if (page > 1) {
                                page--;
                            }
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                        }
                    } else {
                        // A null body is handled like a network failure and shows the no-network
                        // image.
                        if (page > 1) {
                            page--;
                        }
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                    }
                    // Both finish calls run whichever gesture started the request, so the
                    // active indicator is stopped either way. They run on every success path.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<ZhongchouPinglunBean> response) {
                    super.onError(response);
                    // Same rollback as the success path, then both indicators stop and the user
                    // gets a busy message.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    dialogLoad.dismiss();
                }
            });
            // Logs the full request URL built from the parameters, after the request has been
            // queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), url));
        } else {
            // The empty view appears here even when earlier pages are already listed.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * 上拉，下拉刷新
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 before getData makes the success path clear the list and update
                // the total.
                page = 1;
                getData();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request so getData asks for the next page; failure paths
                // undo it.
                page++;
                getData();
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Only btn_back is registered with this listener, so any other id falls through.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any getData request still pending under TAG, then dismisses the loading dialog
        // if it was created.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
