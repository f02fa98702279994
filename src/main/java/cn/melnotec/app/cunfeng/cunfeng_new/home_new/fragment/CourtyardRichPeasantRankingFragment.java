/*
 * Shows a paged list of entries from the course recommendation endpoint, with the member's avatar
 * above it. The page field drives paging: pull-to-refresh sets it to 1 and reloads, and load-more
 * increments it before fetching. Every outcome ends both refresh animations. A page-1 success
 * clears dataList before appending, and later pages append. A failed fetch on a later page steps
 * page back, so the next load-more asks for the same page again. onDestroy cancels pending
 * requests by tag and closes the dialog.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseRecommendEntity;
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

/**
 * 院富农排名
 */
public class CourtyardRichPeasantRankingFragment extends BaseFragment {

    private static final String TAG = "CourtyardRichPeasantRankingFragment";
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Number of the page last requested, starting at 1. The failure branches roll it back, but
     * never below 1.
     */
    private int page = 1;
    private DialogLoad dialogLoad;
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    /**
     * Overwritten each time a row is bound, so it holds whichever item was bound most recently.
     */
    private CourseRecommendEntity.DataBean dataBean;

    @Override
    protected void initdata() {
        // initView builds dialogLoad and refreshLoad attaches the listeners before setData creates
        // the adapter. getData needs the dialog, and its success path skips notifying while
        // adapter is still null.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        GlideUtils.loadCircleImage(getActivity(), biz.getMember_icon(), ivIcon);
    }

    @Override
    protected void load() {
        getData();
    }

    private void setData() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(getActivity(), dataList, R.layout.item_courtyard_rich_peasant_ranking) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, final Object item, final int position, boolean isScrolling) {
                dataBean = (CourseRecommendEntity.DataBean) item;
                TextView tvNum = helper.getView(R.id.tv_num);
                TextView tvSign = helper.getView(R.id.tv_sign);
                // The rank text is the 1-based position, for example position 0 shows "1.".
                tvNum.setText((position + 1) + ".");
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("page", page);
            params.put("limit", 10);
            OkGo
                    .<CourseRecommendEntity>post("https://www.app-server.example/index.php/home/Course/coureRecommend")
                    .tag(TAG)
                    .cacheTime(5 * 1000)                          //缓存时间
                    .params(params)                                 //添加请求参数
                    .execute(new JsonCallback<CourseRecommendEntity>() {

                        @Override
                        public void onSuccess(Response<CourseRecommendEntity> response) {
                            CourseRecommendEntity entity = response.body();
                            if (entity != null && entity.getCode() == 200) {
                                List<CourseRecommendEntity.DataBean> dataBeans = entity.getData();
                                // Only a page-1 response clears the list. Later pages are appended
                                // after the existing rows.
                                if (dataList != null && page == 1) {
                                    dataList.clear();
                                }
                                if (dataBeans != null) {
                                    dataList.addAll(dataBeans);
                                }
                                // The adapter is notified whenever the list has changed.
                                if (adapter!=null){
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (page > 1) {
                                page--;
                            }
                            // Both finish calls run every time, because the callback cannot tell
                            // whether a refresh or a load-more started the fetch.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CourseRecommendEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Same rollback as a rejected response: page 1 stays 1, and a later
                            // page steps back by one.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Course/coureRecommend"));
        } else {
            // When offline no dialog or toast is shown; only the page is rolled back and the
            // animations are ended.
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refresh) {
                // A refresh restarts paging at 1, which makes the success path clear dataList
                // before adding rows.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refresh) {
                // Incremented before fetching, and getData steps it back on any failure.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by tag stops pending requests so their callbacks do not touch refreshLayout
        // or the dialog after the fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_courtyard_rich_peasant_ranking;
    }
}
