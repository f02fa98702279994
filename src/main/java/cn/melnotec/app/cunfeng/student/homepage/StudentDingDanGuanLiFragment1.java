/*
 * Lists a store's completed orders (state_type "state_success") with paging driven by
 * SmartRefreshLayout. Pull-to-refresh resets pageNo to 1 and load-more increments it, and both go
 * through load into getData, which posts store_id, state and page. In the response, page 1
 * replaces dataList and later pages append to it, while a failure rolls pageNo back so the same
 * page is requested again. Each order row nests a NoScrollListview of its goods, and tapping
 * either the row or any goods line opens StudentDingdanDetailsActivity with the order id and
 * isFinish set to true. A Handler shows and hides the progress dialog, and showEmpty switches the
 * placeholder on or off after each response.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.StudentDingDanGuanLiEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.NoScrollListview;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StudentDingDanGuanLiFragment1 extends BaseFragment {
    private RecyclerView lv_list;
    private static final String TAG = "StudentDingDanGuanLiFragment1";
    private BaseRecyclerViewAdapter listAdapter;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private DialogLoad progressDialog;
    /**
     * Reassigned on every convert call, so it holds the most recently bound order rather than any
     * particular row.
     */
    private StudentDingDanGuanLiEntity.DataBean.OrderListBean dataBean;
    private SmartRefreshLayout refreshLayout;
    private boolean isRefresh = false, isRefreshMore = false;
    private List<StudentDingDanGuanLiEntity.DataBean.OrderListBean> dataList = new ArrayList<>();
    private TextView tv_empty;
    /**
     * The 1-based page sent to the server; the listeners change it before a request, and the
     * callbacks undo an increment when a request fails.
     */
    private int pageNo=1;

    @Override
    protected void initdata() {
        // initView must run first, since refreshLoad and setData use the views it looks up.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        //进度调
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

    }


    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        //设置分隔线
        DividerItemDecoration divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        lv_list.addItemDecoration(divider);
        //适配
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_my_order_list) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, final int position, boolean isScrolling) {
                dataBean = (StudentDingDanGuanLiEntity.DataBean.OrderListBean) o;
                //初始化控件
                TextView tv_order_shop_title = holder.getView(R.id.tv_order_shop_title);
                Button btn_see = holder.getView(R.id.btn_see);
                Button btn_next = holder.getView(R.id.btn_next);
                NoScrollListview item_order_no_List = holder.getView(R.id.item_order_no_List);
                LinearLayout ll_div = holder.getView(R.id.ll_div);
                RelativeLayout rel_btn_see_layout_div = holder.getView(R.id.rel_btn_see_layout_div);
                //先隐藏
                tv_order_shop_title.setVisibility(View.GONE);
                rel_btn_see_layout_div.setVisibility(View.GONE);
                btn_next.setVisibility(View.GONE);
                btn_see.setVisibility(View.GONE);
                // Only orders that come with a goods list get a nested adapter and a click
                // listener.
                if (dataBean.getExtend_order_goods() != null) {
                    item_order_no_List.setAdapter(new BaseListViewAdapter(context, dataBean.getExtend_order_goods(), R.layout.item_ding_dan_guan_li_list_adapter) {
                        @Override
                        public void convert(ViewHolder holder, Object o, int postion) {
                            StudentDingDanGuanLiEntity.DataBean.OrderListBean.ExtendOrderGoodsBean extendOrderGoodsBean = (StudentDingDanGuanLiEntity.DataBean.OrderListBean.ExtendOrderGoodsBean) o;
                            //初始化控件
                            ImageView iv_icon = holder.getView(R.id.iv_icon);
                            TextView tv_no = holder.getView(R.id.tv_no);
                            TextView tv_yes = holder.getView(R.id.tv_yes);
                            TextView tv_title = holder.getView(R.id.tv_title);
                            TextView tv_price = holder.getView(R.id.tv_price);
                            TextView tv_money = holder.getView(R.id.tv_money);
                            TextView tv_danjia = holder.getView(R.id.tv_danjia);
                            TextView tv_num = holder.getView(R.id.tv_num);
                            //设置值
                            tv_title.setText(extendOrderGoodsBean.getGoods_name());
                            // The values are shown as received, e.g. price 12.5 and quantity 2
                            // show "12.5元" and "x2"; the total comes from goods_pay_price and is
                            // not computed here.
                            tv_danjia.setText(extendOrderGoodsBean.getGoods_price() + "元");
                            tv_num.setText("x" + extendOrderGoodsBean.getGoods_num());
                            tv_money.setText("￥" + extendOrderGoodsBean.getGoods_pay_price());  //总金额
                            //加载图片
                            GlideUtils.loadFilletImage(context, extendOrderGoodsBean.getGoods_image(), 14, 0, iv_icon);


                        }
                    });
                    //列表点击事件，打开所在订单的详情
                    item_order_no_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int goodsPosition, long id) {

                            Intent intent = new Intent(getActivity(), StudentDingdanDetailsActivity.class);
                            // Uses the captured outer order position, not goodsPosition, so every
                            // goods line opens the same parent order.
                            StudentDingDanGuanLiEntity.DataBean.OrderListBean orderListBean = dataList.get(position);
                            intent.putExtra("order_id", orderListBean.getOrder_id());
                            intent.putExtra("isFinish", true);
                            startActivity(intent);

                        }
                    });

                }

            }
        };
        lv_list.setAdapter(listAdapter);
        //每条点击事件
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(getActivity(), StudentDingdanDetailsActivity.class);
                StudentDingDanGuanLiEntity.DataBean.OrderListBean orderListBean = dataList.get(position);
                intent.putExtra("order_id", orderListBean.getOrder_id());
                intent.putExtra("isFinish", true);
                startActivity(intent);

            }
        });
    }

    @Override
    protected void load() {
        // The only path into the request; the refresh and load-more listeners set pageNo and then
        // call this.
        getData();

    }

    /**
     * 手动刷新加载
     */
    private void refreshLoad() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isRefreshMore = false;
                // Resetting to 1 makes the success callback clear dataList before adding, so the
                // list is replaced.
                pageNo = 1;
                load();
            }
        });
        //加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // Incremented before the request; if page 3 fails, the callback drops pageNo back
                // to 2, so the next load-more asks for page 3 again.
                pageNo++;
                load();
            }


        });

    }

    /**
     * 网络请求获取订单减表
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown through the handler before the request goes out, and the
            // callbacks send the matching dismiss message.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            //转圈
            HttpParams params = new HttpParams();
            params.put("store_id", biz.getSStore_id());
            params.put("state_type", "state_success");//状态为已完成的
            // Sends the current page, so the server returns only that slice of completed orders.
            params.put("page", pageNo);
            OkGo.<StudentDingDanGuanLiEntity>post("https://www.api-host.example/index.php/home/Article/order_management")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<StudentDingDanGuanLiEntity>() {
                        @Override
                        public void onSuccess(Response<StudentDingDanGuanLiEntity> response) {
                            StudentDingDanGuanLiEntity bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    List<StudentDingDanGuanLiEntity.DataBean.OrderListBean> list = bean.getData().getOrder_list();
                                    //清空集合
                                    if (pageNo==1){
                                        dataList.clear();
                                    }
                                    //添加数据
                                    if (list != null) {
                                        dataList.addAll(list);
                                    }
                                    //刷新适配器
                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    showEmpty();
                                } else if (pageNo > 1) {
                                    pageNo--;
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                            // Both finish calls are made because the callback cannot tell whether
                            // a refresh or a load-more started the request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();

                        }

                        @Override
                        public void onError(Response<StudentDingDanGuanLiEntity> response) {
                            super.onError(response);
                            // Rolls back the page just as the non-200 branch does; page 1 stays at
                            // 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Called on error too, so the placeholder matches whatever dataList
                            // still holds.
                            showEmpty();
                            ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");

                        }
                    });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.api-host.example/index.php/home/Article/order_management"));

        } else {
            ToastUtils.showShort(context, "网络连接错误，请检查您的网络！");
        }

    }

    /***
     * 是否显示空页面
     */
    private void showEmpty() {
        // An empty list shows the placeholder text and image; any rows hide it again.
        if (dataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无相关的订单！");
            GlideUtils.loadImage(context,R.drawable.no_data,iv_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }


    /**
     * 进度
     */

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    //加载进度调
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    //取消进度调
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any show or dismiss messages still queued, so none reach the dialog after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_ding_dan_guan_li_student1;
    }

}
