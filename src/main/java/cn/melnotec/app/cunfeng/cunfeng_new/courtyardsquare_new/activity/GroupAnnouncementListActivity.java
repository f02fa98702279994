/*
 * Lists group announcements in a RecyclerView with pull-to-refresh and load-more. initData creates
 * the loading dialog, registers the refresh listeners, attaches the adapter and then requests the
 * first page. On code 200, getZhongchouList replaces the list for page 1 or appends later pages,
 * notifies the adapter and ends both refresh indicators. Show and dismiss messages go through one
 * Handler that controls the loading dialog. An empty view appears when a reply has no data and the
 * list is empty.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.ZhongchouListBean;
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

public class GroupAnnouncementListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GroupAnnouncementListActivity";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_publish)
    ImageView tvPublish;
    @BindView(R.id.rv_groupAnnouncement)
    RecyclerView rvGroupAnnouncement;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    @BindView(R.id.im_empty)
    ImageView imEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * isRefresh and isRefreshMore record which gesture set the current page; the refresh listeners
     * set them.
     */
    private boolean isRefresh = false;
    //是否加载更多
    private boolean isRefreshMore = false;
    /**
     * 1-based page number sent as "page"; page 1 clears dataList before adding results, and any
     * larger value appends.
     */
    private int pageNo = 1;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Backing list shared with the adapter; only the success callback changes it, and
     * notifyDataSetChanged follows.
     */
    private List<ZhongchouListBean.ListsBean.DataBean> dataList = new ArrayList<>();
    private DialogLoad progressDialog;

    /**
     * Created with the activity, so messages from network callbacks run on that thread. Both
     * branches check isShowing, so repeated show or dismiss messages do no harm. Exceptions, such
     * as a message that arrives before progressDialog exists, go to ExceptionUtil.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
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
    public int getLayoutResource() {
        return R.layout.activity_group_announcement_list;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
        tvPublish.setOnClickListener(this);

        // Listeners and adapter are set before getZhongchouList runs, so the first reply finds
        // listAdapter set and the refresh layout wired.
        refreshLoad();
        setData();
        getZhongchouList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;

            default:
                break;
        }
    }

    private void setData() {
        //RecyclerView样式
        LinearLayoutManager LinearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvGroupAnnouncement.setLayoutManager(LinearLayoutManager);
        listAdapter = new BaseRecyclerViewAdapter<ZhongchouListBean.ListsBean.DataBean>(context, dataList, R.layout.item_groupannouncement) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ZhongchouListBean.ListsBean.DataBean data, final int position, boolean isScrolling) {

            }
        };
//        设置Item点击监听
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            // Every item opens the same detail screen; the position is not passed along.
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                enterPage(GroupAnnouncementDetailsActivity.class);
            }
        });

        rvGroupAnnouncement.setAdapter(listAdapter);
    }

    /**
     * 刷新加载
     */
    private void refreshLoad() {

        // Pull-to-refresh resets pageNo to 1, so the next getZhongchouList reply replaces dataList
        // instead of appending to it.
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();

            }
        });
        // Load-more raises pageNo, say from 1 to 2, so the next request sends page=2 and its
        // results are added after the first page.
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                pageNo++;
                load();
            }
        });

    }

    private void getZhongchouList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // sort is fixed at 1 and limit at 5, so each request differs only in pageNo.
            params.put("sort", 1);
            params.put("page", pageNo);
            params.put("limit", 5);

            OkGo.<ZhongchouListBean>post("https://www.server.example/index.php/Home/crowdport/crowdlist").tag(TAG).cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<ZhongchouListBean>() {
                        @Override
                        public void onSuccess(Response<ZhongchouListBean> response) {

                            ZhongchouListBean result = response.body();
                            if (result != null) {
                                if (result.getCode() == 200) {
                                    if (pageNo == 1) {
                                        dataList.clear();
                                    }
                                    // A null data array calls showEmpty, which shows the empty
                                    // view only if dataList is now empty, as after page 1 cleared
                                    // it. On a later page with null data, the earlier items stay
                                    // and the empty view is hidden.
                                    if (result.getLists().getData() != null) {

                                        dataList.addAll(result.getLists().getData());

                                    } else {
                                        showEmpty();
                                    }

                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    // Both indicators are finished because the same callback
                                    // serves refresh and load-more.
                                    srListRefresh.finishRefresh();
                                    srListRefresh.finishLoadmore();

                                }

                                // Dismiss runs for any non-null body, whatever its code.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<ZhongchouListBean> response) {
                            super.onError(response);
                            // On failure only the dialog is closed; dataList, pageNo and the
                            // refresh indicators stay as they were.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            // Logs the request URL with its parameters at error level, right after the
            // asynchronous execute call.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/Home/crowdport/crowdlist"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    private void showEmpty() {

        if (dataList.size() <= 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无群公告信息！");
            GlideUtils.loadImage(context, R.drawable.bg_nodata,
                    imEmpty);
        } else {
            llEmpty.setVisibility(View.GONE);
        }

    }

}
