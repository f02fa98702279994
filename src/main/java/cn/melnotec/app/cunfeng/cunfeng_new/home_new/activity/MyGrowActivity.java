/*
 * Shows a member's growth entries as a paged list with pull-to-refresh and load-more, and opens a
 * detail screen for a tapped entry. initData sets the title, the loading dialog, the refresh
 * listeners and the adapter; getData then posts the member id from biz, the page and a page size
 * of 10, and merges the reply into dataList, the list the adapter is built over. The page field is
 * the shared cursor: refresh resets it to 1, load-more raises it before asking, and a failed reply
 * steps it back so the same page is asked for again. Requests carry TAG so onDestroy can cancel
 * any still running.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseGrowListEntity;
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

/**
 * The fields marked BindView are assigned directly by MyGrowActivity_ViewBinding, so they cannot
 * be private.
 */
public class MyGrowActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView                                    mTitle;
    @BindView(R.id.btn_back)
    ImageView                                   btnBack;
    @BindView(R.id.rv_list)
    RecyclerView                                rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout                          refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout                                ll_empty;
    @BindView(R.id.iv_empty)
    ImageView                                   iv_empty;
    @BindView(R.id.tv_empty)
    TextView                                    tv_empty;
    /**
     * Built once in setData over dataList; getData only edits dataList and then calls
     * notifyDataSetChanged.
     */
    private BaseRecyclerViewAdapter<CourseGrowListEntity.DataBean.TitleListBean> adapter;
    private DialogLoad                          dialogLoad;
    /**
     * Next page to request, counted from 1; refreshLoad moves it forward or back to 1, and getData
     * steps it back after a failure.
     */
    private int                                 page     = 1;
    /**
     * Used both as the request tag and as the log tag.
     */
    private static final String                 TAG      = "MyGrowActivity";
    private List<CourseGrowListEntity.DataBean.TitleListBean> dataList = new ArrayList<>();
    /**
     * Holds whichever item convert bound last.
     */
    private CourseGrowListEntity.DataBean.TitleListBean       titleListBean;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_grow;
    }

    @Override
    public void initData() {
        // initView must run before any getData call because it creates dialogLoad, which getData
        // shows.
        initToolBar();
        initView();
        refreshLoad();
        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_course_my_grow);
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);

    }

    @Override
    protected void load() {
        // Asks for whatever page is current; page is not reset here.
        getData();
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        // Each row shows the entry's title, score and ranking, and its view button opens
        // MyGrowDetailActivity for that entry.
        adapter = new BaseRecyclerViewAdapter<CourseGrowListEntity.DataBean.TitleListBean>(this, dataList, R.layout.item_my_grow) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, CourseGrowListEntity.DataBean.TitleListBean item, final int position, boolean isScrolling) {
                titleListBean = item;
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_jifen = helper.getView(R.id.tv_jifen);
                TextView tv_rank = helper.getView(R.id.tv_rank);
                TextView tv_see = helper.getView(R.id.tv_see);
                tv_title.setText(titleListBean.getTitle());
                tv_jifen.setText("当前积分："+titleListBean.getScore());
                tv_rank.setText("当前排名："+titleListBean.getRanking());
                tv_see.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MyGrowActivity.this, MyGrowDetailActivity.class);
                        // position is the one passed when this row was bound; the entry's id is
                        // sent under the key "cid", which MyGrowDetailActivity reads.
                        intent.putExtra("cid",dataList.get(position).getId());
                        MyGrowActivity.this.startActivity(intent);
                    }
                });
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        // Offline, no request is made and the empty area shows the no-network image.
        if(NetworkUtil.isNetWorkConnected(context)) {
            // Dismissed again in both onSuccess and onError.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // uid comes from biz; page and limit ask for the current page at 10 entries per page.
            params.put("uid", biz.getMember_id());
            params.put("page", page);
            params.put("limit", 10);
            // The TAG tag lets onDestroy cancel this request; cacheTime sets a 5000 ms cache
            // lifetime on it.
            OkGo.<CourseGrowListEntity>post("https://api.growth-app.example/index.php/home/Growth/growList")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseGrowListEntity>() {
                        @Override
                        public void onSuccess(Response<CourseGrowListEntity> response) {
                            CourseGrowListEntity entity = response.body();
                            if (entity != null) {
                                // Only code 200 touches the list. Any other code shows the empty
                                // image and leaves dataList as it was.
                                if (entity.getCode() == 200) {
                                    List<CourseGrowListEntity.DataBean.TitleListBean> titleList = entity.getData().getTitleList();
                                    // the first page replaces the list, later pages append to it
                                    if (dataList != null) {
                                        if (page == 1) {
                                            dataList.clear();
                                        }
                                    }
                                    if (titleList != null) {
                                        dataList.addAll(titleList);
                                    }
                                    // Example: page 1 returning 0 entries leaves dataList empty
                                    // after the clear, so the empty view shows; page 3 returning 0
                                    // entries keeps the 20 already loaded and the list stays
                                    // visible.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }

                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                    // A failed page 3 drops page to 2, so the next load-more asks
                                    // for page 3 again; page 1 stays 1.
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            } else {
                                // A reply with no body shows the no-network image rather than the
                                // empty image.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1) {
                                    page--;
                                }
                            }
                            // Both indicators are stopped whichever branch ran, since the reply
                            // may answer a refresh or a load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CourseGrowListEntity> response) {
                            // Rolls back the page and stops the indicators, but leaves the list
                            // and the empty view as they were.
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Runs as soon as the request is queued, before any reply arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.growth-app.example/index.php/home/Growth/growList"));
        }else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }

    private void refreshLoad() {
        // Restarting from page 1 makes the next successful reply clear dataList.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request and lowered again in getData if the reply fails.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged TAG.
        OkGo.getInstance().cancelTag(TAG);
        // dialogLoad is null only if initView never ran.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // btn_back is the only view this class registers with this listener.
                finish();
                break;
        }
    }
}
