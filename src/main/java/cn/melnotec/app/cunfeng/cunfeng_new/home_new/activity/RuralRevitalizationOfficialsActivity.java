/*
 * Shows a page of rural revitalization officials: a header with a colored count, and a list that
 * can be pulled to refresh or scrolled to load more. initData sets the title and header, registers
 * the refresh and load-more listeners and attaches the list adapter, while load fetches data.
 * getData posts the current page number with a limit of 10 and, on a code 200 reply, replaces the
 * list when page is 1 and appends to it otherwise. When a request fails, gets a reply without code
 * 200, or the device is offline, page is stepped back, so the next load-more asks for the same
 * page again. Every exit path ends both layout animations.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 乡村振兴官
 */

public class RuralRevitalizationOfficialsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RuralRevitalizationOfficialsActivity";
    /**
     * Endpoint for the paged POST that getData sends.
     */
    private static final String COURE_RECOMMEND_URL = "https://www.appserver.example/index.php/home/Course/coureRecommend";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_officials_title)
    TextView tv_officials_title;

    /**
     * getData shows this dialog and both callbacks dismiss it without a null check, so initView
     * must run before any fetch.
     */
    private DialogLoad dialogLoad;
    /**
     * Reassigned on every row bind, so it only holds the item bound most recently.
     */
    private CourseRecommendEntity.DataBean dataBean;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Shared by the adapter and the network callback; the adapter reads this same list object, so
     * each change is followed by notifyDataSetChanged.
     */
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    /**
     * One-based page to request next; refresh sets it to 1 and load-more adds 1 before calling
     * getData.
     */
    private int page = 1;


    @Override
    public void initData() {
        // The refresh listeners are registered before the adapter exists; the callback checks
        // adapter for null, so an early reply does not crash.
        initToolBar();
        initView();
        refreshLoad();
        setData();
    }

    @Override
    protected void load() {
        getData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_rural_revitalization_officials);
    }


    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
        // Builds "本村振兴官（2/8）", with the 2 in green and the rest in dark grey, as HTML font tags.
        String officials_title = "<font color=\"#333333\">" +
                "本村振兴官（" +
                "</font><font color=\"#2DA438\">" +
                "2" +
                "</font><font color=\"#333333\">" +
                "/8）" +
                "</font>";
        // Html.fromHtml turns the font tags into colored spans, so the color changes survive in a
        // single TextView.
        tv_officials_title.setText(Html.fromHtml(officials_title));
    }

    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that content changes do not change its own size, so
        // notifyDataSetChanged does not force a new layout of the view itself.
        rvList.setHasFixedSize(true);

        adapter = new BaseRecyclerViewAdapter(this, dataList, R.layout.item_rural_revitalization_officials) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // The adapter hands items over as Object, so the cast assumes dataList only holds
                // DataBean entries.
                dataBean = (CourseRecommendEntity.DataBean) item;

                TextView tv_num = holder.getView(R.id.tv_num);
                TextView tv_sign = holder.getView(R.id.tv_sign);

                // Evaluates left to right, so the int sum comes first: position 0 shows "1." and
                // position 9 shows "10.".
                tv_num.setText(position + 1 + ".");
                // Only the first two rows show the sign; each bind sets visibility both ways
                // because views are recycled.
                if (position == 0 || position == 1) {
                    tv_sign.setVisibility(View.VISIBLE);
                } else {
                    tv_sign.setVisibility(View.GONE);
                }


            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }

    private void getData() {
        // When offline, no request is sent and any refresh or load-more animation is ended.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog opens before the request; each callback closes it.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("page", page);
            // Ten items per page, so page 3 asks for the third block of ten.
            params.put("limit", 10);
            // The TAG lets onDestroy cancel the request by tag, and cacheTime is given in
            // milliseconds, 5000 here.
            OkGo.<CourseRecommendEntity>post(COURE_RECOMMEND_URL)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<CourseRecommendEntity>() {
                        @Override
                        public void onSuccess(Response<CourseRecommendEntity> response) {
                            CourseRecommendEntity body = response.body();
                            // Only a non-null body with code 200 updates the list. Any reply ends
                            // the refresh and load-more animations and closes the dialog.
                            if (body != null && body.getCode() == 200) {
                                List<CourseRecommendEntity.DataBean> data = body.getData();
                                // Only a first-page load clears the list, so a refresh replaces
                                // the items and a load-more adds to them.
                                if (dataList != null && page == 1) {
                                    dataList.clear();
                                }
                                // A 200 reply with a null data list still ends the animations but
                                // leaves the current items unchanged.
                                if (data != null) {
                                    dataList.addAll(data);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (page > 1) {
                                // Undoes the increment from onLoadmore: if loading page 3 gets no
                                // 200 reply, page goes back to 2 and the next load-more asks for 3
                                // again.
                                page--;
                            }
                            // Both finish calls are made because either a refresh or a load-more
                            // may have started this request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CourseRecommendEntity> response) {
                            super.onError(response);
                            // Errors show a toast, close the dialog and end the refresh and
                            // load-more animations.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Same rollback as a non-200 reply; page 1 is never decremented, so it
                            // stays at least 1.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the request URL built from the params after the request has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), COURE_RECOMMEND_URL));
        } else {
            // Offline path: no request or dialog, but page is still rolled back and the animations
            // stopped, so the layout does not stay in a loading state.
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
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the reply clear dataList before adding the new items.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advances before fetching; getData undoes this if the fetch fails.
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still pending under TAG, then closes the dialog if it is showing, so
        // nothing is left tied to the destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_rural_revitalization_officials;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
