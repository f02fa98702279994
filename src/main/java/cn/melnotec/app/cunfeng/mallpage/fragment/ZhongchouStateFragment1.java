/*
 * Loads a paged list of entries with sort 2 and shows each one with its start time and participant
 * count; tapping a row opens ZhongchouDetailsActivity with type 2. Pull-to-refresh and load-more
 * share pageNo the same way as in ZhongchouStateFragment, but there is no countdown thread. Each
 * request captures its page number, and a failed reply rolls pageNo back only if no later gesture
 * has changed it since. onDestroy cancels tagged requests, drops queued handler messages and
 * closes the dialog, so nothing acts on the views afterwards.
 */
package cn.melnotec.app.cunfeng.mallpage.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouDetailsActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.ZhongchouListBean;
import cn.melnotec.app.cunfeng.utils.DateUtils;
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
 * Fetching goes through load(), which sets no paging state itself; the refresh listeners set
 * pageNo and the flags before calling it.
 */
public class ZhongchouStateFragment1 extends BaseFragment {
    /**
     * Tags every request so onDestroy can cancel all of them with one cancelTag call.
     */
    private static final String TAG = ZhongchouStateFragment1.class.getSimpleName();
    private BaseRecyclerViewAdapter listAdapter;
    private RecyclerView rv_together;
    private SmartRefreshLayout refreshLayout;
    private int type;
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    /**
     * 1-based page sent as "page", reset to 1 by refresh and advanced by load-more before the
     * request is sent.
     */
    private int pageNo = 1;//加载页数
    private int mType;
    private DialogLoad progressDialog;
    /**
     * Filled only by the network callback; the adapter binds from this list by position.
     */
    private List<ZhongchouListBean.ListsBean.DataBean> dataList = new ArrayList<>();
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private ImageView iv_empty;

    @Override
    protected void initdata() {
        rv_together = (RecyclerView) findViewById(R.id.rv_together);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        refreshLoad();
        setData();
    }

    @Override
    protected void load() {
        getZhongchouList();
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_together.setLayoutManager(layoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_main_zhongchou_new) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_sout = holder.getView(R.id.tv_sout);
                TextView tv_title = holder.getView(R.id.tv_title);
                ImageView iv_pic = holder.getView(R.id.iv_pic);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_scale = holder.getView(R.id.tv_scale);
                TextView tv_money = holder.getView(R.id.tv_money);
                TextView tv_yichou = holder.getView(R.id.tv_yichou);
                // The badge gets a background but stays INVISIBLE, so it keeps its space in the
                // row layout without being drawn.
                tv_sout.setBackgroundResource(R.drawable.quanyaunjiao_999999);
                tv_sout.setVisibility(View.INVISIBLE);
                ProgressBar progrerss_bar_h = holder.getView(R.id.progress_bar_h);
                progrerss_bar_h.setProgress(dataList.get(position).getNum());
                tv_title.setText(dataList.get(position).getTitle());
                tv_scale.setText(dataList.get(position).getNum() + "%");
                // The money field is reused here: its label becomes a participant count and it
                // shows getNumber().
                tv_yichou.setText("众筹人数:");
                tv_money.setText(dataList.get(position).getNumber() + "");
                // starttime is a string parsed with Long.valueOf, so a non-numeric value throws
                // NumberFormatException inside convert.
                tv_time.setText("开始时间:" + DateUtils.timeStampToDateTime(Long.valueOf(dataList.get(position).getStarttime())));
                GlideUtils.loadFilletImage(context, dataList.get(position).getImg(), 8, 0, iv_pic);
            }
        };
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(context, ZhongchouDetailsActivity.class);
                // Type 2 tells the detail screen that this list opened it, as opposed to type 1
                // from the countdown list.
                intent.putExtra("type", 2);
                intent.putExtra("zhongchouId", dataList.get(position).getId());
                startActivity(intent);
            }
        });
        rv_together.setAdapter(listAdapter);

    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isRefresh = false;
                isRefreshMore = true;
                pageNo = pageNo + 1;
                load();
            }
        });
    }


    @Override
    public void onDestroy() {
        // Cancels the requests tagged with TAG, so their callbacks do not reach refreshLayout or
        // the dialog after destroy.
        OkGo.getInstance().cancelTag(TAG);
        // A null token removes every queued message and callback, including a pending
        // show-progress message.
        handler.removeCallbacksAndMessages(null);
        // Closes a dialog still on screen before the fragment goes away.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();

    }

    /**
     * 众筹列表
     */
    private void getZhongchouList() {
        boolean isConnected = NetworkUtil.isNetWorkConnected(context);
        if (isConnected) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Sort 2 selects this list's entries; the countdown fragment sends 1 to the same
            // endpoint.
            params.put("sort", 2);
            params.put("page", pageNo);
            params.put("limit", 5);
            // Captures the page this request asked for, because pageNo may change before the reply
            // comes back.
            final int requestPage = pageNo;
            OkGo.<ZhongchouListBean>post("https://api.example/index.php/Home/crowdport/crowdlist").tag(TAG).
                    cacheTime(5000).params(params).execute(new JsonCallback<ZhongchouListBean>() {
                @Override
                public void onSuccess(Response<ZhongchouListBean> response) {
                    ZhongchouListBean bean = response.body();
                    if (bean != null && bean.getCode() == 200) {
                        // Clearing depends on the current pageNo, so a refresh that set page 1
                        // replaces the rows.
                        if (pageNo == 1) {
                            dataList.clear();
                        }
                        // The empty view is re-evaluated after every successful response.
                        if (bean.getLists().getData() != null) {
                            dataList.addAll(bean.getLists().getData());
                        }
                        showEmpty();
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (requestPage > 1 && pageNo == requestPage) {
                        pageNo = requestPage - 1;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }


                @Override
                public void onError(Response<ZhongchouListBean> response) {
                    super.onError(response);
                    // Same guarded rollback as for a non-200 reply, so a stale error cannot undo a
                    // newer refresh.
                    if (requestPage > 1 && pageNo == requestPage) {
                        pageNo = requestPage - 1;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/Home/crowdport/crowdlist"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
            // No request was sent, so the flag alone decides the rollback of the increment just
            // made by load-more.
            if (isRefreshMore && pageNo > 1) {
                pageNo = pageNo - 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zhongchou_state;
    }


    /**
     * handler处理机制
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 1:
                        listAdapter.notifyDataSetChanged();
                        break;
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

    /**
     * Shows the placeholder text and image when no rows are loaded, and hides it otherwise.
     */
    private void showEmpty() {
        if (dataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无众筹信息！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }
}
