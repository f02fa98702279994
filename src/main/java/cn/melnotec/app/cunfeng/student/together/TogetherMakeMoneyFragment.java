/*
 * Pages through one crowdfunding list from crowdList. Each request sends the member id, the
 * current page, a fixed limit of 5, and the "type" the parent tab put in the arguments.
 * Pull-to-refresh resets to page 1, and load-more moves to the next page. A page-1 success
 * replaces the list and a later page appends to it; failures step pageNo back so the same page is
 * asked for next time. Tapping an item opens TogetherMakeMoneyDetailActivity with that item's id,
 * and an empty view is shown whenever a successful response leaves the list empty.
 */
package cn.melnotec.app.cunfeng.student.together;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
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
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.ZhongchouListEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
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
 * 描述 学生端众筹列表
 */
public class TogetherMakeMoneyFragment extends BaseFragment {
    private static final String TAG = "TogetherMakeMoneyFragment";
    private RecyclerView rv_together;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * List selector sent to the server; stays 0 when the "type" argument is missing, and
     * StudentTogetherFragment sets it to 0 through 3.
     */
    private int type;
    private SmartRefreshLayout refreshLayout;
    private List<ZhongchouListEntity.DataBeanX.DataBean> dataList = new ArrayList<ZhongchouListEntity.DataBeanX.DataBean>();
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private DialogLoad progressDialog;
    private ImageView iv_empty;
    private boolean isRefresh = false;//是否刷新
    private boolean isRefreshMore = false;//是否上滑加载
    /**
     * One-based page of the last request. Load-more increments it before the request, and every
     * failure path decrements it again (never below 1).
     */
    private int pageNo = 1;//页码
    //显示/关闭加载框（101 显示，102 关闭）
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_student_make_money_together;
    }

    @Override
    protected void initdata() {
        Bundle bundle = this.getArguments();
        // containsKey guards against absent arguments so type keeps its default of 0.
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getInt("type");
        }
        rv_together = (RecyclerView) findViewById(R.id.rv_together);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        // Created before any load so the Handler's show message finds a dialog.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        // Listeners go on the refresh layout here; each gesture sets pageNo and then calls load,
        // which sends the request.
        refreshLoad();
        setData();
    }
    @Override
    protected void load() {
        getZhongchouList();
    }

    //设置适配器
    private void setData() {
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            public boolean canScrollVertically() {
                return true;
            }
        };

        rv_together.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        rv_together.addItemDecoration(divider);

        // convert reads dataList by position, the same list the adapter was built with.
        listAdapter = new BaseRecyclerViewAdapter<ZhongchouListEntity.DataBeanX.DataBean>(context, dataList, R.layout.item_student_make_money_together) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ZhongchouListEntity.DataBeanX.DataBean data, int position, boolean isScrolling) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_state = (TextView) holder.getView(R.id.tv_state);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                TextView tv_people = (TextView) holder.getView(R.id.tv_people);
                ImageView iv_pic = (ImageView) holder.getView(R.id.iv_pic);
                tv_title.setText(dataList.get(position).getTitle());
                tv_state.setText("状态：" + dataList.get(position).getStatus());
                tv_money.setText("已筹金额：" + dataList.get(position).getMoney() + "元");
                tv_people.setText("参与众筹人数：" + dataList.get(position).getNum() + "人");
                // Image URL per item loaded through GlideUtils into the row's picture.
                GlideUtils.loadImage(context,dataList.get(position).getImg(),iv_pic);

            }
        };

        rv_together.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), TogetherMakeMoneyDetailActivity.class);
                // The detail activity reads this back with getIntExtra("id", 0).
                intent.putExtra("id", dataList.get(position).getId());
                startActivity(intent);
            }
        });
    }
    //下拉刷新，上滑加载
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                isRefreshMore = false;
                // Resetting to 1 makes onSuccess clear the list before adding, so a refresh
                // replaces rather than appends.
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // Example: with pages 1 and 2 loaded pageNo is 2; load-more makes it 3, and if
                // that request fails it drops back to 2, so the next load-more asks for page 3
                // again.
                pageNo++;
                load();
            }
        });
    }

    /**
     * 获取众筹列表
     */
    private void getZhongchouList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", biz.getSmember_id());
            httpParams.put("page", pageNo);
            // Fixed page size of 5 entries per request.
            httpParams.put("limit", 5);
            httpParams.put("type", type);
            OkGo.<ZhongchouListEntity>post("https://www.app-server.example/index.php/home/Crowdport/crowdList")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<ZhongchouListEntity>() {
                        @Override
                        public void onSuccess(Response<ZhongchouListEntity> response) {
                            ZhongchouListEntity data = response.body();
                            // Both indicators are stopped whichever gesture started the request,
                            // and this happens before the body is checked.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            if (data != null) {
                                if (data.getCode() == 200) {
                                    // Page 1 means a first load or a refresh, so the old rows are
                                    // dropped before the new ones are added.
                                    if (pageNo==1){
                                        dataList.clear();
                                    }
                                    // The empty view is updated after every successful response.
                                    if (data.getData() != null) {
                                        dataList.addAll(data.getData().getData());

                                    }
                                    // Runs after the list is updated, so it sees the final size,
                                    // including when page 1 came back empty.
                                    showEmpty();
                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                } else if (pageNo > 1) {
                                    pageNo--;
                                }

                                // The dismiss is sent only when the body is non-null.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }

                        }

                        @Override
                        public void onError(Response<ZhongchouListEntity> response) {
                            super.onError(response);
                            // Same rollback as a non-200 reply, so the failed page is requested
                            // again on the next load-more.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-server.example/index.php/home/Crowdport/crowdList"));
        } else {
            // No request is sent offline, so the page increment is undone and both indicators are
            // stopped here instead; no dialog was shown.
            if (pageNo > 1) {
                pageNo--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }
    /**
     * 是否显示空界面
     */
    private void showEmpty() {
        // Empty view text and image are set each time the list is empty; otherwise the view is
        // hidden again.
        if (dataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无众筹信息！");
            GlideUtils.loadImage(context,R.drawable.no_data,iv_empty);
        }else {
            ll_empty.setVisibility(View.GONE);
        }
    }
}
