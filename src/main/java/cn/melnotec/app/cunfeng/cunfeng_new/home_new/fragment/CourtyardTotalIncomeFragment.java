/*
 * Shows a paged vertical list of course recommendation entries loaded by POST, with
 * pull-to-refresh and load-more. initdata creates the loading dialog, wires the two gesture
 * listeners and attaches an adapter backed by dataList, and load sends a request for the current
 * page. Each request sends page with a limit of 10. A page-1 response replaces the list and later
 * pages are appended. When a later page fails, page is rolled back so the next load-more asks for
 * it again. Every request carries TAG, so onDestroy can cancel the ones still pending.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CourtyardTotalIncomeFragment extends BaseFragment {

    /**
     * Labels the log line for each request and tags every request so onDestroy can cancel it by
     * this value.
     */
    private static final String TAG = "CourtyardTotalIncomeFragment";
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * One-based page index shared by the gesture listeners and getData: refresh resets it to 1 and
     * load-more raises it before the request is sent.
     */
    private int page=1;
    private DialogLoad dialogLoad;
    /**
     * The adapter is built over this same list object, so it is only ever cleared or appended to
     * and never reassigned.
     */
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    private CourseRecommendEntity.DataBean dataBean;

    @Override
    protected void initdata() {
        // initView must come before any getData call because getData shows dialogLoad; setData
        // creates the adapter that the response callback refreshes only when it is non-null.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    @Override
    protected void load() {
        getData();
    }

    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(manager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        adapter=new BaseRecyclerViewAdapter(getActivity(), dataList,R.layout.item_courtyard_income){

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // Each bound row's object is cast to DataBean and kept in dataBean, which ends up
                // holding the last row bound.
                dataBean = (CourseRecommendEntity.DataBean) item;


            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求网络
     */
    private void getData() {
        // With no connection no request is sent; the page number is restored and the indicators
        // are finished.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            //拼接参数
            HttpParams httpParams = new HttpParams();
            // For example, a load-more from page 2 sends page 3 with limit 10.
            httpParams.put("page", page);
            httpParams.put("limit",10);

            String url = "https://www.api-server.example/index.php/home/Course/coureRecommend";
            OkGo.<CourseRecommendEntity>post(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<CourseRecommendEntity>() {
                        @Override
                        public void onSuccess(Response<CourseRecommendEntity> response) {
                            CourseRecommendEntity body = response.body();
                            // Only a non-null body with code 200 counts as success; any other code
                            // is treated like a failure for paging purposes.
                            if (body != null && body.getCode() == 200) {
                                List<CourseRecommendEntity.DataBean> data = body.getData();

                                // On page 1 the earlier rows are dropped, so a refresh replaces
                                // the list instead of adding to it.
                                if (dataList != null && page == 1) {
                                    dataList.clear();
                                }

                                if (data != null) {
                                    dataList.addAll(data);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (page > 1) {
                                // Undoes the increment from load-more: a rejected page 3 puts page
                                // back to 2, and the next load-more asks for 3 again.
                                page--;
                            }
                            // Both finish calls run on every outcome because the same request
                            // serves refresh and load-more, and whichever indicator is active must
                            // stop.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();

                        }

                        @Override
                        public void onError(Response<CourseRecommendEntity> response) {
                            // A network or parse failure shows a toast, closes the dialog and
                            // rolls the page back, just like a rejected response.
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    });
            // execute is asynchronous, so this log of the full request URL is written right after
            // sending, usually before any response.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), url));
        } else {
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * 上下拉加载
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at the first page, which makes the success path clear
                // the list.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request so the new value is sent; getData lowers
                // it again if that page cannot be loaded.
                page++;
                getData();
            }
        });
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_courtyard_total_income;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops pending requests so their callbacks no longer touch views or the
        // dialog after the fragment is gone.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }


}
