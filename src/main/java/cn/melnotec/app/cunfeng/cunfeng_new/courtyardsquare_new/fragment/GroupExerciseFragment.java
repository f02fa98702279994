/*
 * Shows a paged crowdfunding list from the crowdlist endpoint, with a placeholder when no rows are
 * present. ButterKnife binds the view fields in onCreateView, and onDestroyView cancels requests
 * and unbinds them. initdata creates the progress dialog, registers the refresh listeners, builds
 * the adapter and requests the first page. The progress dialog is shown and hidden only through
 * messages to the handler field. The adapter is built over dataList, which the success callback
 * clears or extends in place.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupAnnouncementDetailsActivity;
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

/**
 * 功能：本群员工管理—动态—本群活动
 **/
public class GroupExerciseFragment extends BaseFragment {
    /**
     * Serves as the log tag and as the OkGo request tag that onDestroyView cancels.
     */
    private static final String TAG = "GroupExerciseFragment";

    /**
     * These fields are package-visible because GroupExerciseFragment_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.rv_exercise)
    RecyclerView rvExercise;
    @BindView(R.id.im_empty)
    ImageView imEmpty;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    /**
     * Holds the binding from onCreateView; onDestroyView releases it.
     */
    Unbinder unbinder;

    private BaseRecyclerViewAdapter listAdapter;
    private DialogLoad progressDialog;
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    /**
     * The adapter is built over this list object, so it must be mutated in place rather than
     * replaced.
     */
    private List<ZhongchouListBean.ListsBean.DataBean> dataList = new ArrayList<>();
    /**
     * One-based page index sent to the server; each page holds up to 5 rows because
     * getZhongchouList sends limit 5.
     */
    private int pageNo = 1;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_thisgroupexercise;
    }

    /**
     * The calls below use rvExercise and srListRefresh, so the ButterKnife bindings from
     * onCreateView must already be in place.
     */
    @Override
    protected void initdata() {
        progressDialog = new DialogLoad(context,R.style.CustomDialog);
        refreshLoad();
        setData();
        getZhongchouList();
    }

    @Override
    protected void load() {

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder= ButterKnife.bind(this,view);
        return view;
    }

    /**
     * Requests are cancelled before unbinding, because unbind sets the view fields to null.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        OkGo.getInstance().cancelTag(TAG);
        unbinder.unbind();
    }

    private void setData() {
        // The override always reports that the list can scroll vertically.
        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rvExercise.setLayoutManager(manager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_groupannouncement) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

            }
        };
        // Every row opens the same announcement details screen; the position is not used.
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                enterPage(GroupAnnouncementDetailsActivity.class);
            }
        });
        rvExercise.setAdapter(listAdapter);
    }

    private void refreshLoad() {
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The flags record which gesture started the load, and pageNo is reset or advanced
                // before load() runs.
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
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
    /*
* 获取众筹列表
* */
    private void getZhongchouList() {
        // Offline, only a toast is shown; the dialog and the refresh indicators are not touched.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown through the handler rather than directly.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Requests page pageNo, 5 rows at a time, with sort fixed at 1.
            params.put("sort", 1);
            params.put("page", pageNo);
            params.put("limit", 5);
            OkGo.<ZhongchouListBean>post("https://www.app.example/index.php/Home/crowdport/crowdlist")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<ZhongchouListBean>() {
                        @Override
                        public void onSuccess(Response<ZhongchouListBean> response) {
                            ZhongchouListBean zhongchouListBean = response.body();
                            if (zhongchouListBean != null) {
                                if (zhongchouListBean.getCode() == 200) {
                                    // Page 1 replaces the list, and later pages append to it.
                                    if (pageNo == 1) dataList.clear();
                                    if (zhongchouListBean.getLists().getData() != null) {
                                        dataList.addAll(zhongchouListBean.getLists().getData());
                                    }
                                    // The empty state is re-evaluated after every page.
                                    // showEmpty() keeps it hidden if earlier pages are
                                    // already listed.
                                    showEmpty();

                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    // The indicators are finished only when the code is 200.
                                    srListRefresh.finishRefresh();
                                    srListRefresh.finishLoadmore();
                                }
                                // The dialog is dismissed for any non-null body, whatever its
                                // code.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                }

                @Override
                public void onError(Response<ZhongchouListBean> response) {
                    super.onError(response);
                   // On error, only the dialog is dismissed; pageNo and the list stay as they
                   // were.
                   handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            // Logs the full request URL with its parameters after the call has been queued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/Home/crowdport/crowdlist"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }
    /**
     * Created with the fragment, so it runs on the Looper of the thread that constructs it.
     * Returning false also lets the Handler's own handleMessage run, and any exception from the
     * dialog goes to ExceptionUtil instead of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // The showing checks make repeated show or dismiss messages harmless.
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }

    });
    private void showEmpty() {
        // An empty list shows the placeholder with its text and image, and any rows hide it.
        if (dataList.size() <= 0) {
            llEmpty.setVisibility(View.VISIBLE);
            tvEmpty.setText("暂无群活动信息！");
            GlideUtils.loadImage(context, R.drawable.bg_nodata, imEmpty);
        } else {
            llEmpty.setVisibility(View.GONE);
        }
    }
}
