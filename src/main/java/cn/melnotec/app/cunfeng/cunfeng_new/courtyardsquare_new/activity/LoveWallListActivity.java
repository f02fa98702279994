/*
 * Shows a paged list of CourseRecommendEntity.DataBean items in a RecyclerView, fetched by POST
 * from a course recommendation endpoint ten at a time. initData sets the toolbar, back button and
 * loading dialog, registers the pull-to-refresh and load-more listeners, then attaches the adapter
 * to dataList; load() calls getData with the current page. The page field is shared state: refresh
 * sets it to 1 and load-more increments it just before getData reads it, and each successful
 * response either replaces (page 1) or extends dataList in place. Tapping any row opens
 * LoveWallDetailActivity.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseRecommendEntity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LoveWallListActivity extends BaseActivity implements View.OnClickListener,BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Used both as the request tag that onDestroy cancels by and as the log tag.
     */
    private static final String TAG = "LoveWallListActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;

    /**
     * One-based page number sent as the "page" parameter; it is changed only by the refresh and
     * load-more listeners, never by the response callback.
     */
    private int page=1;
    private DialogLoad dialogLoad;
    private BaseRecyclerViewAdapter adapter;

    private CourseRecommendEntity.DataBean recommendDataBean;

    /**
     * The adapter is built over this same list instance, so responses must clear and addAll on it
     * rather than assign a new list, or the adapter would keep showing the old one.
     */
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    @Override
    public void initData() {
        // initView must run before any request, because getData calls dialogLoad.show() with no
        // null check.
        initToolBar();
        initView();
        refreshLoad();
        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.love_wall);
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_love_wall_list;
    }

    @Override
    protected void load() {
        getData();
    }

    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        // With nested scrolling off, the RecyclerView does not pass its scroll events to a
        // nested-scrolling parent.
        rvList.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not change its own size, so notifies do not
        // trigger a full relayout of the view itself.
        rvList.setHasFixedSize(true);

        adapter = new BaseRecyclerViewAdapter<CourseRecommendEntity.DataBean>(this,dataList,R.layout.item_love_wall) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, CourseRecommendEntity.DataBean item, int position, boolean isScrolling) {

            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // The listener is read at click time, so setting it after setAdapter still takes effect.
        adapter.setOnItemClickListener(this);

    }

    /**
     * Offline, no request is sent and no dialog appears; only the refresh and load-more animations
     * are ended so the layout does not stay stuck in its loading state.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("page", this.page);
            // The page size is fixed at 10; only page changes between requests.
            params.put("limit", 10);
            // Tagging with TAG lets onDestroy cancel this request by the same key.
            OkGo.<CourseRecommendEntity>post("https://www.app-server.example/index.php/home/Course/coureRecommend")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseRecommendEntity>() {
                        @Override
                        public void onSuccess(Response<CourseRecommendEntity> response) {
                            // A null body or a code other than 200 skips the list update but still
                            // falls through to ending the animations and closing the dialog below.
                            CourseRecommendEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {
                                    List<CourseRecommendEntity.DataBean> list = entity.getData();
                                    if (dataList != null) {
                                        // Page 1 clears first so a refresh replaces the rows
                                        // instead of appending duplicates.
                                        if (page == 1) {
                                            dataList.clear();
                                        }
                                    }
                                    if (list != null) {
                                        dataList.addAll(list);
                                    }
                                    // An empty later page leaves the list as it was and sends no notify.
                                    if (dataList.size() > 0 || page == 1) {
                                        // On page 1 the notify is sent even when the list came
                                        // back empty, e.g. a refresh returning no items clears
                                        // dataList and the view is emptied too.
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            // Both are ended because the callback does not know whether a refresh
                            // or a load-more started this request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CourseRecommendEntity> response) {
                            // Lets JsonCallback run its own error handling before the toast and
                            // cleanup.
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logged right after execute returns, so it records the URL and parameters sent, not
            // the result.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Course/coureRecommend"));
        } else {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before the request so the success callback sees page 1 and clears the old
                // rows.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Incremented before the request, so getData sends the next page number, e.g. 1
                // becomes 2.
                page++;
                getData();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged TAG, and the dialog is dismissed so its window is
        // not left attached to a finished activity.
        OkGo.getInstance().cancelTag(TAG);
        if(dialogLoad!=null){
            dialogLoad.dismiss();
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
    public void onItemClick(RecyclerView parent, View view, int position) {
        // The tapped position is not used; the detail screen is started with no extras.
        startActivity(new Intent(this,LoveWallDetailActivity.class));
    }

}
