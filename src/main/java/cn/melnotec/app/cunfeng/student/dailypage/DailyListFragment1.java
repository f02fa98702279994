/*
 * Shows the current student's logs as a paged list with pull-to-refresh and load-more. A pull-down
 * sets pageNo to 1, and a load-more increments it. Both then call load, which runs getListData: a
 * reply for page 1 replaces list, later pages append to it, and the adapter built over list is
 * notified. The isRefresh and isRefreshMore flags tell the callbacks which animation to end, and
 * pageNo is stepped back when a load-more fails. Tapping a row opens DailyDetailActivity with that
 * row's id.
 */
package cn.melnotec.app.cunfeng.student.dailypage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.DailyListModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的日志的主要界面
 **/
public class DailyListFragment1 extends BaseFragment{
    private static final String TAG = "DailyListFragment1";
    private ImageView iv_empty;
    private TextView tv_empty;
    private LinearLayout ll_empty;
    private SmartRefreshLayout refreshLayout;
    private ListView lv_list;
    private DialogLoad progressDialog;
    private BaseListViewAdapter adapter;
    /**
     * Set by the two refresh listeners so that exactly one is true after either fires. Both are
     * false before the first gesture, so the first load ends no animation.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    /**
     * The adapter is built over this same object, which is never reassigned; every change is made
     * in place with clear and addAll.
     */
    private List<DailyListModel.Data> list = new ArrayList<>();
    /**
     * One-based page number, sent as the "page" parameter.
     */
    private int pageNo = 1;
    /**
     * Works like the detail screen's handler, and also ends the pull-to-refresh and load-more
     * animations when asked.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 显示dialog
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    // 隐藏dialog
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_PULL_TOP_HANDLE:
                        //结束下拉刷新
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        //结束加载更多
                        refreshLayout.finishLoadmore();
                        break;

                }
            } catch (Exception error) {
                ExceptionUtil.handle(error);
            }
            return false;
        }
    });

    /**
     * 初始化数据
     **/
    @Override
    protected void initdata() {
        // Order matters. initView finds refreshLayout and lv_list, which refreshLoad and setData
        // use. setData creates the adapter that the request callbacks notify.
        initView();
        refreshLoad();
        setData();
    }

    /**
     * 初始化View
     **/
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (ListView) findViewById(R.id.lv_list);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        adapter = new BaseListViewAdapter(context, list, R.layout.item_daily_list_adapter) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                TextView tv_title = (TextView) helper.getView(R.id.tv_title);
                TextView tv_content = (TextView) helper.getView(R.id.tv_content);
                // The row is read straight from list by position: the time, the contact as the
                // title, and the content.
                tv_time.setText(list.get(position).getAddtime());
                tv_title.setText(list.get(position).getContact());
                tv_content.setText(list.get(position).getContent());
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The id is converted to a string because DailyDetailActivity reads it with
                // getString("id").
                bundle.putString("id", "" + list.get(position).getId());
                enterPage(DailyDetailActivity.class, bundle);
            }
        });
    }

    /**
     * 加载日志列表数据
     **/
    private void getListData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown on every load, including pull gestures.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<String, String>();
            // Requests page pageNo of the logs for the student id that biz supplies.
            params.put("id", biz.getStudent_id());
            params.put("page", pageNo+"");
            OkGo.<DailyListModel>get("https://www.app.example/index.php/home/Studentapplog/loglist").
                    tag(TAG).params(params).cacheTime(5000L)
                    .execute(new JsonCallback<DailyListModel>() {
                        @Override
                        public void onSuccess(Response<DailyListModel> response) {
                            // Ends whichever animation the last gesture started; else-if means at
                            // most one message is sent.
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            DailyListModel model = response.body();
                            if (model != null) {
                                if (model.getCode() == 200) {
                                    // Page 1 replaces the list. For example, after pages 1 to 3
                                    // have loaded 30 rows, a pull-down whose reply has 10 rows
                                    // leaves 10. A later page appends: page 2 with 10 rows gives
                                    // 20.
                                    if (list != null && pageNo == 1) {
                                        list.clear();
                                    }
                                    if (model.getData() != null) {
                                        list.addAll(model.getData());
                                    }
                                    // The empty view depends on the whole list, not on this page.
                                    // A load-more that returns no rows still shows the earlier
                                    // rows.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                    //数据变化刷新适配器
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A code other than 200 shows the "request failed" text and
                                    // leaves list and the adapter untouched.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText("请求失败！");
                                }
                            } else {
                                // A null body shows the no-network image together with the no-data
                                // text.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("没有数据哦！");
                            }
                        }

                        @Override
                        public void onError(Response<DailyListModel> response) {
                            super.onError(response);
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                                // pageNo is only rolled back after a failed load-more, so the next
                                // swipe asks for the same page again. For example, a failed page 3
                                // returns pageNo to 2, and the next load-more requests 3 again.
                                // The check keeps it at 1 or above.
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                            }
                            // The empty view becomes visible, but list is not cleared.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.app.example/index.php/home/Studentapplog/loglist"));
        } else {
            // The offline path mirrors onError: it ends the animation, rolls back pageNo after a
            // load-more, and shows the no-network image. It shows no toast and no dialog.
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                if (pageNo > 1) {
                    pageNo--;
                }
            }
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_daily_list1;
    }

    /**
     * 加载数据
     **/
    @Override
    protected void load() {
        // Only forwards to getListData; both listeners and upDataList go through here.
        getListData();
    }

    private void refreshLoad() {
        // The flags and pageNo are set before load because the callbacks read them when the reply
        // arrives.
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
                pageNo++;
                load();
            }
        });
    }

    /**
     * Reloads from page 1 so the reply replaces the list. It leaves isRefresh and isRefreshMore as
     * the last gesture set them.
     */
    public void upDataList(){
        pageNo = 1;
        load();
    }


    /**
     * 销毁资源
     **/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes queued dialog and animation messages so they do not run after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
