/*
 * Shows a paged list of comments for one object, whose type and id come from the launching
 * intent's "initValues" bundle. initData looks up the views, installs the pull-to-refresh and
 * load-more listeners, then binds a RecyclerView adapter to the shared list. The base class's load
 * hook triggers the first fetch. getData requests one page of ten comments for the current page
 * counter, replacing the list on page 1 and appending on later pages, and toggles the empty-state
 * view. Refresh resets the page to 1 and load-more increments it, while onLoadFailed rolls the
 * increment back so a retried load-more asks for the same page again.
 */
package cn.melnotec.app.cunfeng.countrysidestay.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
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
import cn.melnotec.app.cunfeng.countrysidestay.entity.CommentDataBean;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CommentsListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CommentsListActivity";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private RecyclerView lv_comments;
    /**
     * Backing list shared by reference with the adapter; getData clears and fills it in place and
     * then notifies the adapter, so it must not be reassigned.
     */
    private List<CommentDataBean.DataBean.CommentBean> list = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    /**
     * One-based page number sent with each request; set to 1 by refresh, incremented by load-more
     * and decremented again by onLoadFailed.
     */
    private int page = 1;
    /**
     * Stays 0 when the bundle lacks the key, which matches none of the title branches; also sent
     * as a request parameter, and the value 3 hides comment images.
     */
    private int objtype;
    /**
     * Id of the commented object, sent as "sights_id"; 0 when absent from the bundle.
     */
    private int sights_id;
    private DialogLoad dialogLoad;
    private TextView tv_title;
    private ImageView btn_back;

    @Override
    public void initData() {
        // initView must run first, because refreshLoad and setData use the views it looks up.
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
        lv_comments = findViewById(R.id.lv_comments);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_back.setOnClickListener(this);
        // Both keys are optional; a missing key leaves its field at the default 0.
        Bundle initValues = getIntent().getBundleExtra("initValues");
        if (initValues != null) {
            if (initValues.containsKey("objtype")) {
                objtype = initValues.getInt("objtype");
            }
            if (initValues.containsKey("sights_id")) {
                sights_id = initValues.getInt("sights_id");
            }
        }
        // Each of the values 1 to 4 picks its own title; any other value keeps the layout's
        // default title text.
        if (objtype == 2) {
            tv_title.setText("景点评论");
        }
        if (objtype == 1) {
            tv_title.setText("民宿评论");
        }
        if (objtype == 3) {
            tv_title.setText("评价列表");
        }
        if (objtype == 4) {
            tv_title.setText("资讯评论");
        }
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext());
        lv_comments.setLayoutManager(layoutManager);
        lv_comments.setNestedScrollingEnabled(false);
        lv_comments.setHasFixedSize(true);
        DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decor.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_line));
        lv_comments.addItemDecoration(decor);
        // The adapter receives this same list instance, so the later clear and addAll calls in
        // getData appear once notifyDataSetChanged runs.
        adapter = new BaseRecyclerViewAdapter<CommentDataBean.DataBean.CommentBean>(MyApplication.getContext(), list, R.layout.item_goods_comment_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, CommentDataBean.DataBean.CommentBean entity, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView sv_icons = (RecyclerView) holder.getView(R.id.sv_icons);
                GlideUtils.loadCircleImage(MyApplication.getContext(), entity.getMember_avatar(), iv_icon);
                // Only the exact string "1" counts as anonymous; null or any other value shows the
                // member name.
                if ("1".equals(entity.getGeval_isanonymous())) {
                    tv_name.setText("匿名用户");
                } else {
                    tv_name.setText(list.get(position).getGeval_frommembername());
                }
                tv_time.setText(DateUtils.showTime(entity.getGeval_addtime()));
                tv_content.setText(entity.getGeval_content());
                final List<String> image_items = entity.getImage_item();
                // With objtype 3 no images are ever shown. Otherwise the grid appears only for a
                // comment with at least one image, and iv_image is hidden on every branch.
                if (objtype == 3) {
                    iv_image.setVisibility(View.GONE);
                    sv_icons.setVisibility(View.GONE);
                } else {
                    if (image_items != null && image_items.size() > 0) {
                        iv_image.setVisibility(View.GONE);
                        sv_icons.setVisibility(View.VISIBLE);
                        //三列网格，禁止纵向滑动
                        GridLayoutManager layoutManager = new GridLayoutManager(CommentsListActivity.this.context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        //设置布局管理器
                        sv_icons.setLayoutManager(layoutManager);
                        CommentsIconsGridAdpater adpater = new CommentsIconsGridAdpater(CommentsListActivity.this.context, image_items);
                        sv_icons.setAdapter(adpater);
                    } else {
                        iv_image.setVisibility(View.GONE);
                        sv_icons.setVisibility(View.GONE);
                    }
                }
            }
        };
        lv_comments.setAdapter(adapter);
    }

    @Override
    protected void load() {
        getData();
    }

    private void getData() {
        // Offline path: no dialog is shown; the no-network placeholder appears and onLoadFailed
        // undoes any pending page increment.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("sights_id", sights_id);
            params.put("objtype", objtype);
            params.put("limit", 10);
            params.put("page", page);
            // The request is tagged with TAG so onDestroy can cancel it.
            OkGo.<CommentDataBean>get("https://api.service.example/index.php/home/article/commentlist").tag(TAG).cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CommentDataBean>() {
                        @Override
                        public void onSuccess(Response<CommentDataBean> response) {
                            CommentDataBean commentDataBean = response.body();
                            if (commentDataBean != null) {
                                if (200 == commentDataBean.getCode()) {
                                    // Page 1 means the first load or a refresh, so old rows are
                                    // dropped before adding and refresh replaces rather than
                                    // appends; later pages append to what is already there.
                                    if (list != null && page == 1) {
                                        list.clear();
                                    }
                                    // A null comment array adds nothing. On page 1 the list is
                                    // then empty and the placeholder is shown.
                                    if (commentDataBean.getData().getComment() != null) {
                                        list.addAll(commentDataBean.getData().getComment());
                                    }
                                    // Both branches notify the adapter, so a refresh that returns
                                    // no rows still clears the displayed list as well as showing
                                    // the "no data" view.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Both indicators are stopped because this one callback serves
                                    // both the refresh and the load-more gesture.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {
                                    // A non-200 code shows the no-data image and rolls back the
                                    // page counter; the rows already in the list are kept.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    onLoadFailed();
                                }
                            } else {
                                // A null body is treated like a connection problem and shows the
                                // no-network image.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                onLoadFailed();
                            }
                            // Reached on every onSuccess path, so the dialog shown before the
                            // request is always closed there.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CommentDataBean> response) {
                            super.onError(response);
                            // On transport errors a toast is shown, the page counter is rolled
                            // back and the dialog is closed.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            onLoadFailed();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the full request URL built from the parameters.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.service.example/index.php/home/article/commentlist"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            onLoadFailed();
        }
    }

    /**
     * Undoes a load-more increment so page again names the last page that loaded. For example, a
     * failed request for page 3 returns the counter to 2, and the next load-more asks for 3 again;
     * page 1 is never lowered.
     */
    private void onLoadFailed() {
        if (page > 1) {
            page -= 1;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * Only registers listeners; each gesture adjusts page before calling getData, which reads it
     * when building the request.
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page += 1;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request still tagged with TAG when the activity is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_comments_list;
    }
}
