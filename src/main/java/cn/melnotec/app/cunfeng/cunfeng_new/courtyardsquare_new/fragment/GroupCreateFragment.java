/*
 * Shows a paged, pull-to-refresh list fetched by POST from the course endpoint, with a placeholder
 * for empty, error and offline states. initdata finds the views, registers the refresh and
 * load-more listeners and builds the adapter; the data itself arrives when BaseFragment calls
 * load(), which runs getData(). The page field is shared by the listeners and getData: refresh
 * resets it to 1, load-more advances it, and failed requests step it back. The adapter is built
 * over dataList, which getData clears or extends in place before notifying the adapter.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupCreateDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.OneCourseEntity;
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
 * 功能：社联创建管理
 **/
public class GroupCreateFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag, so onDestroy can cancel every request
     * this fragment started.
     */
    private static final String TAG = "GroupCreateFragment";


    private DialogLoad dialogLoad;
    private String type;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private TextView tv_title;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter adapter;
    private SmartRefreshLayout refreshLayout;

    /**
     * The adapter is constructed with this same list object, and getData only clears or appends to
     * it, so notifyDataSetChanged sees the new rows.
     */
    private List<OneCourseEntity.DataBean> dataList = new ArrayList<>();
    /**
     * One-based page index sent to the server; each page holds up to 10 rows because getData sends
     * limit 10.
     */
    private int page = 1;
    private OneCourseEntity.DataBean studentMyCourseDataBean;

    /**
     * initView must run first, because refreshLoad and setData use refreshLayout and lv_list,
     * which are only assigned there.
     */
    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setData();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_group_create;
    }

    private void initView() {
        refreshLayout = findViewById(R.id.sr_list_refresh);
        ll_empty = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);
        tv_title = findViewById(R.id.tv_title);
        lv_list = findViewById(R.id.lv_list);

        // Created here because getData shows it on every online request and both callbacks dismiss
        // it.
        dialogLoad = new DialogLoad(context,R.style.CustomDialog);
        // type is only assigned when the arguments bundle carries a "type" key; otherwise it stays
        // null.
        Bundle bundle = getArguments();
        if (bundle != null){
            if (bundle.containsKey("type")){
                type=bundle.getString("type");
            }
        }
    }

    private void setData() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(manager);
        // Nested scrolling is turned off and the size is treated as fixed, so content changes do
        // not trigger a relayout of the RecyclerView itself.
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);

        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_group_create) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

            }
        };
        lv_list.setAdapter(adapter);
        // The fragment is the click listener; onItemClick below handles every row.
        adapter.setOnItemClickListener(this);
    }

    /**
     * Fetches whatever page the page field currently holds, which is 1 on the first call.
     */
    @Override
    protected void load() {
        getData();
    }

    private void getData() {
        // Offline requests are never sent; the else branch shows the no-network placeholder
        // instead.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // The type sent is fixed at 2 and does not use the type argument; member_id identifies
            // the signed-in member through biz.
            params.put("type",2);
            params.put("page", page);
            params.put("limit", 10);
            params.put("member_id",biz.getMember_id());
            // The tag lets cancelTag abort the request, and cacheTime allows a cached response to
            // be reused for 5000 ms.
            OkGo.<OneCourseEntity>post("https://www.app.example/index.php/home/Course/mycourse")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<OneCourseEntity>() {
                        @Override
                        public void onSuccess(Response<OneCourseEntity> response) {
                            OneCourseEntity courseEntity = response.body();
                            if (courseEntity != null) {
                                if (courseEntity.getCode() == 200) {
                                    List<OneCourseEntity.DataBean> list = courseEntity.getData();
                                    // Page 1 replaces the list, while later pages append to it.
                                    // For example, a refresh that returns 4 rows leaves 4 rows,
                                    // and a following page-2 load returning 10 more gives 14.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    if (list != null) {
                                        dataList.addAll(list);
                                    }
                                    // The placeholder depends on the whole list, so an empty later
                                    // page keeps earlier rows visible.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);

                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                } else {
                                    // A non-200 code shows the empty image but leaves the
                                    // placeholder text as it was.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                }
                            } else {
                                // A null body is treated like a network failure and shows the
                                // no-network image.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                            }
                           // Both indicators are finished whichever gesture started the request,
                           // so neither spinner stays stuck.
                           dialogLoad.dismiss();
                           refreshLayout.finishRefresh();
                           refreshLayout.finishLoadmore();
                }

                @Override
                public void onError(Response<OneCourseEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                   dialogLoad.dismiss();
                    // Undoes the increment from onLoadmore, so the next load-more asks for the
                    // same page again. For example, load-more moves page from 3 to 4, and an error
                    // returns it to 3.
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                }
            });
            // Logs the full request URL with its parameters after the call has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/Course/mycourse"));
        } else {
            // No dialog was shown on this path, so only the placeholder and the indicators need
            // updating.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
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
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarts from the first page so the response replaces the list.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request; getData steps it back if the request fails.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with TAG before the dialog is dismissed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad!=null){
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Opens the detail screen without extras; the clicked position is not passed on.
        Intent intent = new Intent(getActivity(), GroupCreateDetailActivity.class);
        startActivity(intent);
    }
}
