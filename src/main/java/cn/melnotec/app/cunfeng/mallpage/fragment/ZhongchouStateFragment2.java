/*
 * Shows a paged, pull-to-refresh list of crowdfunding items requested with sort 3, where each row
 * counts its remaining time down every second. initdata installs the refresh and load-more
 * listeners and builds the adapter. load fetches page pageNo, and onSuccess clears dataList on
 * page 1 or appends later pages. A background MyThread, started once in setData, takes one second
 * off every item's isendtime under a lock on dataList and then posts message 1 to handler, which
 * redraws the list. onDestroy stops that loop through endThread, cancels requests tagged TAG,
 * drops queued messages and closes the loading dialog.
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

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.activity.ZhongchouDetailsActivity;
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
 * 进行中的众筹列表Fragment，带剩余时间倒计时
 */

@SuppressWarnings({"unchecked", "unused"})
public class ZhongchouStateFragment2 extends BaseFragment {


    private static final String TAG = "ZhongchouStateFragment2";
    private RecyclerView rv_together;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private ImageView iv_empty;
    // Backing list shared by the adapter, the network callback and the countdown thread. The
    // callback and the thread lock this same object when they change it, so it is only cleared and
    // refilled, never replaced: MyThread keeps the original reference and would go on ticking a
    // stale list.
    private List<ZhongchouListBean.ListsBean.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;

    private int type;

    private int mType;


    private DialogLoad progressDialog;




    private boolean isRefresh = false;
    // True while the pending request came from a load-more gesture; onLoadFailed reads it to undo
    // the page step.
    private boolean isRefreshMore = false;
    // 1-based page sent to the server; page 1 rebuilds the list from scratch, higher pages are
    // appended to it.
    private int pageNo = 1;



    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_zhongchou_state;
    }

    @Override
    protected void initdata() {
        rv_together = (RecyclerView) findViewById(R.id.rv_together);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        // Only installs listeners; the first fetch comes through load(), which this method does
        // not call.
        refreshLoad();
        setData();

    }

    @Override
    protected void load() {

        getZhongchouList();

    }

    private void setData() {


        // Returns true unconditionally, so vertical scrolling is always reported as available.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_together.setLayoutManager(layoutManager);
        // convert reads each row from dataList by position rather than from the item argument, so
        // every redraw shows the latest isendtime written by the countdown thread.
        listAdapter = new BaseRecyclerViewAdapter<ZhongchouListBean.ListsBean.DataBean>(context, dataList, R.layout.item_main_zhongchou_new) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ZhongchouListBean.ListsBean.DataBean item, final int position, boolean isScrolling) {
                TextView tv_sout = holder.getView(R.id.tv_sout);
                TextView tv_title = holder.getView(R.id.tv_title);
                ImageView ivPic = holder.getView(R.id.iv_pic);

                TextView tvTime = holder.getView(R.id.tv_time);
                TextView tvScale = holder.getView(R.id.tv_scale);
                TextView tvMoney = holder.getView(R.id.tv_money);
                ProgressBar progressBarH = holder.getView(R.id.progress_bar_h);
                // num serves both as the progress bar value and as the percentage text.
                progressBarH.setProgress(dataList.get(position).getNum());
                tv_title.setText(dataList.get(position).getTitle());
                tvScale.setText(dataList.get(position).getNum() + "%");
                tvMoney.setText("￥" + dataList.get(position).getMoney());

                int isendtime = dataList.get(position).getIsendtime();

                // Splits the remaining seconds into units: isendtime 90061 gives 90061/86400 = 1
                // day, the remainder 3661 gives 1 hour, and the remaining 61 gives 1 minute and 1
                // second.
                int days = isendtime / (60 * 60 * 24);//天
                int hours = isendtime % (60 * 60 * 24) / (60 * 60);//小时
                int mins = isendtime % (60 * 60 * 24) % (60 * 60) / 60;//分钟
                int seconds = isendtime % (60 * 60 * 24) % (60 * 60) % 60;//秒


                tvTime.setText("剩余时间:" + days + "天" + hours + "时" + mins + "分" + seconds + "秒");

                GlideUtils.loadFilletImage(context, dataList.get(position).getImg(), 8, 0, ivPic);


            }
        };
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {


                // 跳转众筹详情
                Intent intent = new Intent(context,ZhongchouDetailsActivity.class);
                // Type 3 is the value this list sends to the details screen; the ended list sends
                // 4.
                intent.putExtra("type",3);
                intent.putExtra("zhongchouId",dataList.get(position).getId());
                MyApplication.getInstance().addActivitys(getActivity());
                startActivity(intent);
            }
        });
        rv_together.setAdapter(listAdapter);

        // The null check keeps a repeated setData from starting a second ticker. Because the
        // thread holds dataList itself, later refills are picked up without restarting it.
        if (timeThread == null) {
            timeThread = new MyThread(dataList);
            new Thread(timeThread).start();
        }

    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // Pull-to-refresh resets to page 1 so that onSuccess clears the list before adding
                // to it.
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page is advanced before the request is sent; onLoadFailed steps it back if
                // the request fails.
                pageNo = pageNo + 1;
                load();
            }
        });
    }

    @Override
    public void onDestroy() {
        // 停止倒计时线程
        endThread = true;
        // getZhongchouList tags every request with TAG, so this cancels any page still in flight.
        OkGo.getInstance().cancelTag(TAG);
        // Drops queued tick and dialog messages so none of them is handled after destruction.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // Bound to the looper of the thread that constructs the fragment. Message 1 comes from the
    // countdown thread and redraws every row; the other two show or hide the loading dialog.
    // Exceptions go to ExceptionUtil, and false is returned for every message.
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
    private String finaltime;
    // Volatile so the countdown thread sees the write from onDestroy; the loop tests it once per
    // pass, before the one-second sleep.
    volatile boolean endThread;


    /**
     * 每秒将各众筹的剩余时间减一秒并刷新列表
     */
    class MyThread implements Runnable {
        /**
         * Same object as dataList, so locking it here excludes the clear and addAll in the network
         * callback.
         */
        List<ZhongchouListBean.ListsBean.DataBean> mRecommendActivitiesList;

        public MyThread(List<ZhongchouListBean.ListsBean.DataBean> recommendActivitiesList) {
            this.mRecommendActivitiesList = recommendActivitiesList;
        }

        @Override
        public void run() {
            while (!endThread) {
                try {
                    // One tick per second: every item loses one second of isendtime, then message
                    // 1 asks the handler's thread to redraw. Any exception in a pass is dropped
                    // and the loop goes on.
                    Thread.sleep(1000);
                    synchronized (mRecommendActivitiesList) {
                    for (int i = 0; i < mRecommendActivitiesList.size(); i++) {
                        int isendtime = mRecommendActivitiesList.get(i).getIsendtime();


                        int days = isendtime / (60 * 60 * 24);//天
                        int hours = isendtime % (60 * 60 * 24) / (60 * 60);//小时
                        int mins = isendtime % (60 * 60 * 24) % (60 * 60) / 60;//分钟
                        int seconds = isendtime % (60 * 60 * 24) % (60 * 60) % 60;//秒

                        finaltime = days + "天" + hours + "时" + mins + "分" + seconds + "秒";

                        // The countdown stops at 0, so an expired item shows 0天0时0分0秒 and
                        // never goes negative.
                        if (isendtime > 0) {
                            mRecommendActivitiesList.get(i).setIsendtime(isendtime - 1);
                        }

                    }
                    }

                    // The redraw is posted instead of being done here, because adapter
                    // notifications must run on the thread that owns the views.
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                }
            }
        }
    }

    // Set once by setData and never cleared afterwards.
    private MyThread timeThread;

    // On page 1 the list has just been cleared, so an empty reply shows this view; an empty later
    // page keeps the earlier items and hides it.
    private void showEmpty() {
        // Shows the empty view only when no items are held. onSuccess calls this after every
        // successful page.
        if (dataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无众筹信息！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);

        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }


    // Undoes the load-more page step so the next gesture asks for the same page again: a failed
    // request for page 3 leaves pageNo at 2, and the next load-more requests 3 again. Both
    // indicators are finished, since either gesture may have started the request.
    private void onLoadFailed() {
        if (isRefreshMore && pageNo > 1) {
            pageNo = pageNo - 1;
        }
        isRefreshMore = false;
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    private void getZhongchouList() {
        // Without a connection no request is sent; the toast and onLoadFailed end the gesture and
        // restore the page.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown through the handler, and every reply path below posts the
            // matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Sort 3 selects this list's items, and 5 items are asked for per page.
            params.put("sort", 3);
            params.put("page", pageNo);
            params.put("limit", 5);
            OkGo.<ZhongchouListBean>post("https://www.shop-api.example/index.php/Home/crowdport/crowdlist")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<ZhongchouListBean>() {
                        @Override
                        public void onSuccess(Response<ZhongchouListBean> response) {
                            ZhongchouListBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // The clear-or-append runs under the same lock the countdown
                                    // thread takes, so a tick never walks a half-rebuilt list. A
                                    // null data array adds nothing, but pageNo still stays
                                    // advanced.
                                    synchronized (dataList) {
                                    if (pageNo == 1) {
                                        dataList.clear();
                                    }
                                    if (bean.getLists().getData() != null) {
                                        dataList.addAll(bean.getLists().getData());
                                    }
                                    }
                                    showEmpty();
                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {
                                    // A reply with a non-200 code is handled like a failure and
                                    // rolls the page back.
                                    onLoadFailed();
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            } else {
                                onLoadFailed();
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<ZhongchouListBean> response) {
                            super.onError(response);
                            onLoadFailed();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            // Logs the request URL built from the parameters. It runs right after the request is
            // queued, not after the reply.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/Home/crowdport/crowdlist"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
            onLoadFailed();
        }
    }
}
