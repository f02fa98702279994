/*
 * Shows a paged list of a store's goods, requested with goods_state 0, and lets the user put each
 * one back on sale. Pull-to-refresh, load-more, the two sort headers and an incoming EventBus
 * message all set pageNo and the isEmpty flag first and then call load(), which posts the list
 * request. The reply either replaces dataList or extends it, and refreshData then redraws the
 * list. Confirming the shelf button on a row posts a goods_show request; on code 200 that row is
 * dropped locally and a message is broadcast over EventBus. initdata must run initView before
 * refreshLoad and setData, because those two use the views that initView looks up.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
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
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.student.StudentMessageEvent;
import cn.melnotec.app.cunfeng.student.entity.GoodsManageListEntity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学生端下架商品管理
 */
public class StudentShangPinGuanLiFragment2 extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "StudentShangPinGuanLiFragment2";

    private RecyclerView lv_list;
    private SmartRefreshLayout refreshLayout;

    /**
     * The list handed to the adapter; replies and shelf actions change it in place and then call
     * refreshData so the adapter redraws.
     */
    private List<GoodsManageListEntity.DataBean> dataList = new ArrayList<GoodsManageListEntity.DataBean>();
    /**
     * 1-based page to request next; load-more raises it before the request and onError lowers it
     * again, so a failed page 3 leaves it at 2.
     */
    private int pageNo = 1;
    /**
     * True when the next reply should replace dataList (first load, refresh, re-sort, event);
     * false when it should be appended (load-more). onError also reads it to decide whether to
     * undo the page increment.
     */
    private boolean isEmpty = true;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Set by whichever sort header was tapped last and sent as the fla parameter.
     */
    private int fla = 0;//0时间，1销量

    private LinearLayout ll_time;
    private TextView tv_time1;
    private TextView tv_time2;
    private LinearLayout ll_xiaoliang;
    private TextView tv_xiaoliang1;
    private TextView tv_xiaoliang2;
    /**
     * Each tap on the time header flips this between 0 and 1 and swaps which of tv_time1 and
     * tv_time2 is visible; it is sent as addtime on every request.
     */
    private int addtime = 0;
    /**
     * Flipped by the sales header; it is sent as goods_salenum only while it is 1, so 0 means the
     * parameter is left out.
     */
    private int goods_salenum = 0;


    private LinearLayout ll_empty;//无数据显示的图片
    private ImageView iv_empty;
    private TextView tv_empty;

    /**
     * Shown and dismissed only through the handler messages.
     */
    private DialogLoad progressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shang_pin_guan_li_student2;
    }

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {

        ll_time = (LinearLayout) findViewById(R.id.ll_time);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        ll_xiaoliang = (LinearLayout) findViewById(R.id.ll_xiaoliang);
        tv_xiaoliang1 = (TextView) findViewById(R.id.tv_xiaoliang1);
        tv_xiaoliang2 = (TextView) findViewById(R.id.tv_xiaoliang2);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);

        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        lv_list = (RecyclerView) findViewById(R.id.lv_list);

        ll_time.setOnClickListener(this);
        ll_xiaoliang.setOnClickListener(this);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // When the key is absent, store_id keeps the int default 0, and getGoodsManageList still
        // sends that 0.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("store_id")) {
                store_id = arguments.getInt("store_id");
            }
        }

        // The isRegistered check stops a second initdata call from registering twice, which
        // EventBus rejects with an exception; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private int store_id;


    private void setData() {
        // The override returns true, so vertical scrolling stays on, as in a plain vertical
        // LinearLayoutManager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        lv_list.addItemDecoration(decoration);

        // Rows bind from dataList; each row's shelf button is forced visible and asks for
        // confirmation before goodsUpperShelf runs with that row's bean.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_shang_pin_guan_li_list_adapter) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object entity, int position, boolean isScrolling) {
                final GoodsManageListEntity.DataBean dataBean = (GoodsManageListEntity.DataBean) entity;

                final ImageView iv_icon;//商品图片
                final TextView tv_title;//商品名称
                final TextView tv_price;//商品价格
                final TextView tv_xiaoliang;//商品销量
                final LinearLayout upper_goods_div;//上架按钮
                final TextView tv_kucun;//库存

                iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                tv_title = (TextView) holder.getView(R.id.tv_title);
                tv_price = (TextView) holder.getView(R.id.tv_price);
                tv_xiaoliang = (TextView) holder.getView(R.id.tv_xiaoliang);
                upper_goods_div = (LinearLayout) holder.getView(R.id.upper_goods_div);
                tv_kucun = (TextView) holder.getView(R.id.tv_kucun);

                upper_goods_div.setVisibility(View.VISIBLE);

                GlideUtils.loadFilletImage(StudentShangPinGuanLiFragment2.this.context, dataBean.getGoods_image(), 14, 0,iv_icon);

                tv_title.setText(dataBean.getGoods_name());
                tv_price.setText("￥" + dataBean.getGoods_price());
                tv_kucun.setText("库存：" + dataBean.getGoods_storage());
                tv_xiaoliang.setText("销量：" + dataBean.getGoods_salenum());

                // A new listener is set on every bind, so a recycled row acts on the bean it shows
                // now and not on the one it showed first.
                upper_goods_div.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getActivity()).setTitle("上架商品").setMessage("您确定上架该商品吗？").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The request runs asynchronously; the dialog closes at once
                                // without waiting for the reply.
                                goodsUpperShelf(dataBean);
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                });

            }
        };
        lv_list.setAdapter(listAdapter);
    }

    @Override
    protected void load() {
        // Every list load goes through here, and callers set pageNo and isEmpty before calling it.
        getGoodsManageList();
    }



    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 and, with isEmpty true, clears the list when the
                // reply arrives.
                pageNo = 1;
                isEmpty = true;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Load-more asks for the following page and appends it; if the request fails,
                // onError takes pageNo back.
                pageNo++;
                isEmpty = false;
                load();
            }
        });
    }


    /**
     * The Handler built without a looper binds to the looper of the thread that creates the
     * fragment, and every dialog show or dismiss is routed through it; the isShowing checks make a
     * repeated message harmless.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS: {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    }
                    case Constant.MSG_DISMISS_PROGRESS: {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    }
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler's own handleMessage run as well, and that method does
            // nothing by default.
            return false;
        }
    });


    /**
     * 获取商品列表信息
     */
    private void getGoodsManageList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // store_id is left out only when it equals -1.
            if (store_id != -1) {
                params.put("store_id", store_id);
            }
            // Page size of 8 rows, sent with the current pageNo.
            params.put("limit", 8);
            params.put("page", pageNo);
            params.put("addtime", addtime);
            params.put("fla", fla);
            if (goods_salenum == 1) {
                params.put("goods_salenum", goods_salenum);
            }
            // goods_state is always 0 for this list.
            params.put("goods_state", 0);
            // Tagging with TAG lets onDestroy cancel requests still in flight; cacheTime 5000 ms
            // is the cache window handed to OkGo.
            OkGo.<GoodsManageListEntity>post("https://www.mall-api.example/index.php/home/Mall/goodslist")//
                    .tag(TAG)//
                    .cacheTime(5000L)//
                    .params(params)//
                    .execute(new JsonCallback<GoodsManageListEntity>() {

                        @Override
                        public void onSuccess(Response<GoodsManageListEntity> response) {
                            GoodsManageListEntity body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    // Replace on refresh or re-sort, append on load-more; a
                                    // non-200 code leaves dataList as it was, but the empty view
                                    // is still updated and the spinners stopped.
                                    if (isEmpty) {
                                        dataList.clear();
                                    }
                                    List<GoodsManageListEntity.DataBean> data = body.getData();
                                    if (data != null) {
                                        dataList.addAll(data);
                                    }
                                }
                                refreshData();
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                // Both finish calls run whichever gesture started the load, so the
                                // active spinner stops.
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            }
                        }

                        @Override
                        public void onError(Response<GoodsManageListEntity> response) {
                            super.onError(response);
                            // Undoes the load-more increment, so if page 3 fails pageNo goes back
                            // to 2 and the next load-more asks for page 3 again; a failed refresh
                            // (isEmpty true) stays at page 1.
                            if (!isEmpty && pageNo > 1) {
                                pageNo--;
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            // If dataList is still empty after the failure, the empty placeholder
                            // is shown.
                            refreshData();
                        }
                    });
            // Logs the request URL with its parameters at error level, after the request has been
            // queued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.mall-api.example/index.php/home/Mall/goodslist"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    private void refreshData() {
        // Shows the placeholder only when dataList is empty, then redraws the list; the null check
        // covers the case where listAdapter has not been built yet.
        int size = dataList.size();
        //无数据时显示空视图
        if (size > 0) {
            ll_empty.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有商品！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_time:
                // Taps that isSoFastClick reports are ignored before any state changes.
                if (isSoFastClick()) {
                    return;
                }
                // Switching to time sort leaves goods_salenum as it is, so a value of 1 is still
                // sent.
                fla = 0;
                // Each tap flips the direction: 0 becomes 1 and shows tv_time2, 1 becomes 0 and
                // shows tv_time1.
                if (addtime == 0) {
                    tv_time1.setVisibility(View.GONE);
                    tv_time2.setVisibility(View.VISIBLE);
                    addtime = 1;
                } else {
                    tv_time1.setVisibility(View.VISIBLE);
                    tv_time2.setVisibility(View.GONE);
                    addtime = 0;
                }
                // A new sort order starts again at page 1 and replaces the list.
                isEmpty = true;
                pageNo = 1;
                load();
                break;
            case R.id.ll_xiaoliang:
                if (isSoFastClick()) {
                    return;
                }
                // addtime likewise keeps its last value and is still sent with sales sort.
                fla = 1;
                if (goods_salenum == 0) {
                    tv_xiaoliang2.setVisibility(View.VISIBLE);
                    tv_xiaoliang1.setVisibility(View.GONE);
                    goods_salenum = 1;
                } else {
                    tv_xiaoliang1.setVisibility(View.VISIBLE);
                    tv_xiaoliang2.setVisibility(View.GONE);
                    goods_salenum = 0;
                }
                isEmpty = true;
                pageNo = 1;
                load();
                break;
            default:
                break;
        }
    }


    /**
     * 商品上架
     *
     * @param dataBean
     */
    private void goodsUpperShelf(final GoodsManageListEntity.DataBean dataBean) {
        // Only a non-null bean is sent; goods_commonid and store_id come from the row, and type
        // "1" is the fixed value this action sends.
        if (NetworkUtil.isNetWorkConnected(context)) {
            if (dataBean != null) {
                HttpParams params = new HttpParams();
                params.put("goods_commonid", dataBean.getGoods_commonid());
                params.put("type", "1");
                params.put("store_id", dataBean.getStore_id());
                OkGo.<CodeBean>post("https://www.mall-api.example/index.php/home/Mall/goods_show")//
                        .tag(TAG)//
                        .cacheTime(5000L)//
                        .params(params)//
                        .execute(new JsonCallback<CodeBean>() {

                            @Override
                            public void onSuccess(Response<CodeBean> response) {
                                CodeBean body = response.body();
                                if (body != null) {
                                    int code = body.getCode();
                                    if (code == 200) {
                                        // The row is removed locally instead of reloading.
                                        // List.remove matches with equals, and this bean was taken
                                        // from dataList, so its own entry matches.
                                        dataList.remove(dataBean);
                                        refreshData();
                                        // This fragment's own subscriber ignores this message,
                                        // because it reacts only to "GoodsLowerShelfRefreshTrue".
                                        EventBus.getDefault().post(new StudentMessageEvent("cn.melnotec.app.student.goodsUpperShelfRefreshTrue"));
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<CodeBean> response) {
                                super.onError(response);
                                // Only a failed request shows a toast; a reply with a code other
                                // than 200 changes nothing and shows nothing.
                                ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                            }
                        });
                LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.mall-api.example/index.php/home/Mall/goods_show"));
            } else {
                ToastUtils.showShort(context, "请选择下架的商品！");
            }
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * 接收下架商品成功的消息
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentMessageEvent event) {
        // Delivered on the main thread; the matching message reloads from page 1 and replaces the
        // list.
        if ("GoodsLowerShelfRefreshTrue".equals(event.getMessage())) {
            pageNo = 1;
            isEmpty = true;
            load();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued dialog messages are discarded and tagged requests cancelled before this fragment
        // is unregistered from EventBus.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
