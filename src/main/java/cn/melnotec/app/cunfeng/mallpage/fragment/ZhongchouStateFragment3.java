/*
 * Shows a paged, pull-to-refresh list of crowdfunding items requested with sort 4, where each row
 * shows a title, an amount, a review count and a picture, with no countdown. initdata installs the
 * refresh and load-more listeners and builds the adapter. load fetches page pageNo, and onSuccess
 * clears dataList on page 1 or appends later pages. The handler only shows and hides the loading
 * dialog. finishFailedRequest closes both indicators and undoes a failed load-more page step.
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
import android.widget.TextView;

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
 * 已结束的众筹列表Fragment
 */

@SuppressWarnings({"unchecked", "unused"})
public class ZhongchouStateFragment3 extends BaseFragment {


    private static final String TAG = "ZhongchouStateFragment3";
    private RecyclerView rv_together;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private ImageView iv_empty;
    // No background thread touches this list, so unlike the in-progress list it is changed without
    // a lock. It is only cleared and refilled, because the adapter holds this same object.
    private List<ZhongchouListBean.ListsBean.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;

    private int type;

    private int mType;


    private DialogLoad progressDialog;




    private boolean isRefresh = false;
    // True while the pending request came from a load-more gesture; it decides whether a failure
    // steps pageNo back.
    private boolean isRefreshMore = false;
    // 1-based page sent to the server; page 1 replaces the list contents, higher pages are
    // appended.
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
        listAdapter = new BaseRecyclerViewAdapter<ZhongchouListBean.ListsBean.DataBean>(context, dataList, R.layout.item_main_zhongchou_end) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ZhongchouListBean.ListsBean.DataBean item, final int position, boolean isScrolling) {
                // Rows are read from dataList by position rather than from the item argument.
                ImageView ivPic = holder.getView(R.id.iv_pic);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tvMoney = holder.getView(R.id.tv_money);
                TextView tvDesNum = holder.getView(R.id.tv_desNum);
                tv_title.setText(dataList.get(position).getTitle());
                //本次众筹金额：
                tvMoney.setText("本次众筹金额：" + dataList.get(position).getMoney());
                // The review count from getListscount is shown between the label and the unit
                // text.
                tvDesNum.setText("评价：" + dataList.get(position).getListscount()+"条");
                GlideUtils.loadFilletImage(context, dataList.get(position).getImg(), 8, 0, ivPic);




            }
        };
        rv_together.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {


                // 众筹结束详情
                Intent intent = new Intent(context,ZhongchouDetailsActivity.class);
                // Type 4 is the value this list sends to the details screen; the in-progress list
                // sends 3. Unlike that list, the hosting activity is not passed to MyApplication
                // before launching.
                intent.putExtra("type",4);
                intent.putExtra("zhongchouId",dataList.get(position).getId());

                startActivity(intent);

            }
        });


    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                isRefresh = true;
                isRefreshMore = false;
                // Pull-to-refresh resets to page 1 so that onSuccess clears the list before adding
                // to it.
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page is advanced before the request is sent; a failure steps it back.
                pageNo = pageNo + 1;
                load();
            }
        });
    }

    @Override
    public void onDestroy() {
        // There is no countdown thread here; pending requests and the loading dialog are ended.
        OkGo.getInstance().cancelTag(TAG);
        // Drops queued dialog messages so none is handled after destruction.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    // Bound to the looper of the thread that constructs the fragment; it handles only the show and
    // dismiss messages for the loading dialog, and it returns false for every message.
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

    private void getZhongchouList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown through the handler, and every reply path below posts the
            // matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Sort 4 selects this list's items, and 5 items are asked for per page.
            params.put("sort", 4);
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
                                    // Page 1 replaces the contents and later pages append; a null
                                    // data array adds nothing, but pageNo stays advanced.
                                    if (pageNo == 1) {
                                        dataList.clear();
                                    }
                                    if (bean.getLists().getData() != null) {
                                        dataList.addAll(bean.getLists().getData());
                                    }
                                    showEmpty();
                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                } else if (isRefreshMore && pageNo > 1) {
                                    // A non-200 reply keeps the current list and steps a load-more
                                    // page back, as finishFailedRequest does, but leaves closing
                                    // the indicators to the lines below.
                                    pageNo = pageNo - 1;
                                }
                                // Both indicators are closed because either gesture may have
                                // started this request. This runs for any reply code.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            } else {
                                // A null body changes no data and rolls the page back.
                                finishFailedRequest();
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<ZhongchouListBean> response) {
                            super.onError(response);
                            finishFailedRequest();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            // Logs the request URL built from the parameters. It runs right after the request is
            // queued, not after the reply.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/Home/crowdport/crowdlist"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
            finishFailedRequest();
        }
    }

    // Ends whichever gesture started the request and undoes its page step: a failed request for
    // page 3 leaves pageNo at 2, so the next load-more asks for 3 again. Refresh failures leave
    // pageNo at 1.
    private void finishFailedRequest() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (isRefreshMore && pageNo > 1) {
            pageNo = pageNo - 1;
        }
    }

    // On page 1 the list has just been cleared, so an empty reply shows this view; an empty later
    // page keeps the earlier items and hides it.
    private void showEmpty() {
        // Shows the empty view only when no items are held. onSuccess calls this after each
        // page with code 200.
        if (dataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无众筹信息！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);

        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }
}
