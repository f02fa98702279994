/*
 * Loads a paged list of entries with sort 1 from the server into dataList and shows each one with
 * a remaining-time countdown; tapping a row opens ZhongchouDetailsActivity. Pull-to-refresh resets
 * pageNo to 1, load-more advances it, and failed loads step it back. A background Runnable,
 * started once from setData, wakes every second and decrements each entry's isendtime under a lock
 * on dataList. It then posts message 1 so the handler redraws the list on the main thread. The
 * network callback clears and appends to the same list under that lock, and the handler also shows
 * and hides the progress dialog.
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
 * 众筹状态，已完成或进行中
 */
public class ZhongchouStateFragment extends BaseFragment {
    /**
     * Serves both as the OkGo request tag and as the log tag.
     */
    private static final String TAG = ZhongchouStateFragment.class.getSimpleName();
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Written on the main thread in onDestroy and read by the countdown thread on each loop check;
     * volatile makes that write visible across threads.
     */
    volatile boolean endThread;
    private RecyclerView rv_together;
    /**
     * Shared by the adapter, the network callback and the countdown thread, which gets this same
     * list object, so locking either one takes the same monitor.
     */
    private List<ZhongchouListBean.ListsBean.DataBean> dataList = new ArrayList<>();
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    /**
     * 1-based page sent as "page": refresh sets it to 1, load-more adds 1 before the request, and
     * a failed load-more subtracts it again.
     */
    private int pageNo = 1;//加载页数
    private String finaltime;
    /**
     * Non-null once the countdown has started, so setData never starts a second loop for this
     * instance.
     */
    private MyThread timeThread;
    private SmartRefreshLayout refreshLayout;
    private DialogLoad progressDialog;
    private int type;
    private int mType;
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
        // With nested scrolling off, the list does not send nested scroll events to the
        // surrounding refresh layout.
        rv_together.setNestedScrollingEnabled(false);
        rv_together.setHasFixedSize(true);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_main_zhongchou_new) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_sout = holder.getView(R.id.tv_sout);
                TextView tv_title = holder.getView(R.id.tv_title);
                ImageView iv_pic = holder.getView(R.id.iv_pic);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_scale = holder.getView(R.id.tv_scale);
                TextView tv_money = holder.getView(R.id.tv_money);
                ProgressBar progrerss_bar_h = holder.getView(R.id.progress_bar_h);
                // The same num value drives both the bar and the percent label, so it is read as a
                // percentage.
                progrerss_bar_h.setProgress(dataList.get(position).getNum());
                tv_title.setText(dataList.get(position).getTitle());
                tv_scale.setText(dataList.get(position).getNum() + "%");
                tv_money.setText("￥" + dataList.get(position).getMoney());
                // isendtime is a count of seconds, split into days, hours, minutes and seconds;
                // for example 90061 gives 1天1时1分1秒.
                int time = dataList.get(position).getIsendtime();
                int d = time / (60 * 60 * 24);//天
                int h = time % (60 * 60 * 24) / (60 * 60);//时
                int m = time % (60 * 60 * 24) % (60 * 60) / 60;
                int s = time % (60 * 60 * 24) % (60 * 60) % 60;
                // Zero or negative values show all-zero fields instead of negative parts.
                if (time > 0) {
                    String timeText = d + "天" + h + "时" + m + "分" + s + "秒";
                    tv_time.setText("剩余时间:" + timeText);
                } else {
                    tv_time.setText("剩余时间:" + "0天" + 0 + "时" + 0 + "分" + 0 + "秒");
                }
                GlideUtils.loadFilletImage(context, dataList.get(position).getImg(), 8, 0, iv_pic);
            }
        };
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(context, ZhongchouDetailsActivity.class);
                // Type 1 tells the detail screen which list opened it; ZhongchouStateFragment1
                // passes 2.
                intent.putExtra("type", 1);
                intent.putExtra("zhongchouId", dataList.get(position).getId());
                MyApplication.getInstance().addActivitys(getActivity());
                startActivity(intent);
            }
        });
        rv_together.setAdapter(listAdapter);
        if (timeThread == null) {
            timeThread = new MyThread(dataList);
            // The countdown runs on a plain worker thread, so it must go through the handler to
            // touch the views.
            new Thread(timeThread).start();
        }
    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Setting page 1 makes onSuccess clear the list before it adds the new rows.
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
                // The page is advanced before the request; each failure path undoes this so the
                // next pull asks for the same page again.
                pageNo = pageNo + 1;
                load();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loop sees the flag on its next check, finishes its current pass, and then exits.
        endThread = true;
    }


    /**
     * 众筹列表
     */
    private void getZhongchouList() {
        boolean isConnected = NetworkUtil.isNetWorkConnected(context);
        if (isConnected) {
            // The dialog is shown through the handler, and every request path that sends this also
            // sends the matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("sort", 1);
            params.put("page", pageNo);
            // Five rows per page; sort 1 picks this list's entries, and ZhongchouStateFragment1
            // sends 2.
            params.put("limit", 5);
            OkGo.<ZhongchouListBean>post("https://api.example/index.php/Home/crowdport/crowdlist").tag(TAG).
                    cacheTime(5000).params(params).execute(new JsonCallback<ZhongchouListBean>() {
                @Override
                public void onSuccess(Response<ZhongchouListBean> response) {
                    ZhongchouListBean bean = response.body();
                    if (bean != null && bean.getCode() == 200) {
                        // Only page 1 replaces the list; later pages append to it.
                        if (pageNo == 1) {
                            // The lock keeps clear() from running while the countdown thread is
                            // iterating the list.
                            synchronized (dataList) {
                                dataList.clear();
                            }
                        }
                        // The empty view is re-evaluated after every successful response.
                        if (bean.getLists().getData() != null) {
                            synchronized (dataList) {
                                dataList.addAll(bean.getLists().getData());
                            }
                            showEmpty();
                        } else {
                            showEmpty();
                        }
                        if (listAdapter != null) {
                            listAdapter.notifyDataSetChanged();
                        }
                    } else if (isRefreshMore && pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    // Both animations are finished because the callback does not track which
                    // gesture started the request.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }


                @Override
                public void onError(Response<ZhongchouListBean> response) {
                    super.onError(response);
                    // A network or parse error gets the same page rollback as a non-200 reply.
                    if (isRefreshMore && pageNo > 1) {
                        pageNo = pageNo - 1;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/Home/crowdport/crowdlist"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
            if (isRefreshMore && pageNo > 1) {
                pageNo = pageNo - 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }


    /**
     * 内嵌的倒计时线程
     */
    class MyThread implements Runnable {
        List<ZhongchouListBean.ListsBean.DataBean> mRecommendActivitiesList;

        public MyThread(List<ZhongchouListBean.ListsBean.DataBean> mRecommendActivitiesList) {
            this.mRecommendActivitiesList = mRecommendActivitiesList;
        }

        @Override
        public void run() {
            while (!endThread) {

                try {
                    // Sleeps first, so the first tick comes one second after the thread starts.
                    Thread.sleep(1000);
                    int time = 0;
                    // The lock is held for the whole pass, so a concurrent clear or addAll cannot
                    // change the size during the loop.
                    synchronized (mRecommendActivitiesList) {
                    for (int i = 0; i < mRecommendActivitiesList.size(); i++) {
                        time = mRecommendActivitiesList.get(i).getIsendtime();
                        int d = time / (60 * 60 * 24);//天
                        int h = (time % (60 * 60 * 24)) / (60 * 60);//时
                        int m = (time % (60 * 60 * 24)) % (60 * 60) / 60;
                        int s = (time % (60 * 60 * 24)) % (60 * 60) % 60;
                        finaltime = d + "天" + h + "时" + m + "分" + s + "秒";
                        // The counter stops at 0, so the row shows 0天0时0分0秒 once it runs down.
                        if (time > 0) {
                            time = time - 1;
                            mRecommendActivitiesList.get(i).setIsendtime(time);
                        }

                    }
                    }
                    // A redraw is posted after every tick, even when the list is empty.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {

                }
            }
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
                    // Sent by the countdown thread each second to rebind all rows with the reduced
                    // times.
                    case 1:
                        listAdapter.notifyDataSetChanged();
                        break;
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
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
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    private void showEmpty() {
        // Called after every successful page, so appending to a non-empty list keeps the empty
        // view hidden.
        if (dataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无众筹信息！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }
}
