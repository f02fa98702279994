/*
 * Shows a store's orders as image grids: once the views are bound and both adapters are built over
 * the shared lists, getData fetches one page of orders and refreshes them. The top grid rv_pic and
 * the nested grid in each row of lv_list all read the same dataList, and each cell shows the first
 * goods image of one order. lv_list has one row per entry of guigeList, and binding a row builds a
 * fresh grid adapter for that row through setdata3. The adapters start out empty, so nothing
 * appears until a successful response fills dataList.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.student.entity.StudentDingDanGuanLiEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */
public class CommoditiesInfoActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Tags the order request so onDestroy can cancel it by the same value; it also labels log
     * output.
     */
    private static final String TAG = "CommoditiesInfoActivity";
    private ImageView btn_back;
    private RecyclerView rv_pic;
    private String status;
    private BaseRecyclerViewAdapter adapter;
    private int ftype;
    /**
     * Set by every convert call in both image adapters, so it holds whichever order was bound
     * last, not a selected one.
     */
    private StudentDingDanGuanLiEntity.DataBean.OrderListBean productBean;
    /**
     * Shared by rv_pic and every nested row grid; getData clears and refills it in place, so all
     * adapters keep pointing at the same list.
     */
    private List<StudentDingDanGuanLiEntity.DataBean.OrderListBean> dataList = new ArrayList<>();
    private int goods_commonid;
    private DialogLoad dialogLoad;
    /**
     * page is never changed in this class, so getData always asks for the first page of orders in
     * state "state_new".
     */
    private int page = 1;
    private String state_type = "state_new";
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter adapter1;
    /**
     * Only its size matters to lv_list, which shows one row per entry.
     */
    private List<String> guigeList = new ArrayList<>();
    /**
     * Reassigned on every row bind, so after layout it points to the grid of the last row bound;
     * adapter_guigepic follows the same pattern.
     */
    private RecyclerView rv_guigepic;
    private BaseRecyclerViewAdapter adapter_guigepic;


    @Override
    public void initData() {
        // initView must run first, because setData and setData1 use the views it looks up.
        initView();
        setData();
        setData1();
    }

    private void initView() {
        // Missing extras leave goods_commonid and ftype at 0 and status null; none of the three is
        // read again in this class.
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            goods_commonid=extras.getInt("goods_commonid");
            ftype = extras.getInt("ftype");
            status = extras.getString("status");
        }
        // Three fixed entries give lv_list exactly three rows.
        guigeList.add("a");
        guigeList.add("b");
        guigeList.add("c");
        btn_back= (ImageView) findViewById(R.id.btn_back);
        lv_list= (RecyclerView) findViewById(R.id.lv_list);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        rv_pic= (RecyclerView) findViewById(R.id.rv_pic);
        btn_back.setOnClickListener(this);
    }

    private void setData() {
        GridLayoutManager manager=new GridLayoutManager(MyApplication.getContext(),3);
        rv_pic.setLayoutManager(manager);
        // Turning off nested scrolling hands scroll gestures to the enclosing layout instead of
        // this three-column grid.
        rv_pic.setNestedScrollingEnabled(false);
        rv_pic.setHasFixedSize(true);
        rv_pic.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.adapter = new BaseRecyclerViewAdapter<StudentDingDanGuanLiEntity.DataBean.OrderListBean>(MyApplication.getContext(), this.dataList, R.layout.item_commodities_info_adapter) {
            public void convert(BaseRecyclerViewHolder holder, StudentDingDanGuanLiEntity.DataBean.OrderListBean item, final int position, boolean isScrolling) {
                CommoditiesInfoActivity.this.productBean = item;
                ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                // Each order must carry at least one goods entry, because only the first entry's
                // image is loaded.
                GlideUtils.loadFilletImage(CommoditiesInfoActivity.this.context, CommoditiesInfoActivity.this.productBean.getExtend_order_goods().get(0).getGoods_image(), 14, 0, imageView);
            }
        };
        rv_pic.setAdapter(adapter);
    }
    private void setData1() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        lv_list.addItemDecoration(itemDecoration);
        lv_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.adapter1 = new BaseRecyclerViewAdapter<String>(MyApplication.getContext(), this.guigeList, R.layout.item_commoditiesinfo_guige) {
            public void convert(BaseRecyclerViewHolder holder, String item, final int position, boolean isScrolling) {
                // Each bind looks up this row's own nested grid and gives it a new adapter, so a
                // recycled row never keeps an adapter from an earlier bind.
                rv_guigepic = (RecyclerView) holder.getView(R.id.rv_guigepic);
                setdata3();

            }
        };
        lv_list.setAdapter(adapter1);
    }

    @Override
    protected void load() {
        // load only starts the request; its results reach the screen through the adapters built in
        // initData.
        getData();

    }

    /**
     * Each call creates a new adapter over the same dataList as rv_pic, so every row grid shows
     * the same order images. getData also notifies adapter1, so the rows rebind and these grids are
     * rebuilt over the current dataList.
     */
    private void setdata3() {
        GridLayoutManager manager=new GridLayoutManager(MyApplication.getContext(),3);
        rv_guigepic.setLayoutManager(manager);
        rv_guigepic.setNestedScrollingEnabled(false);
        rv_guigepic.setHasFixedSize(true);
        rv_guigepic.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.adapter_guigepic = new BaseRecyclerViewAdapter<StudentDingDanGuanLiEntity.DataBean.OrderListBean>(MyApplication.getContext(), this.dataList, R.layout.item_commodities_info_adapter) {
            public void convert(BaseRecyclerViewHolder holder, StudentDingDanGuanLiEntity.DataBean.OrderListBean item, final int position, boolean isScrolling) {
                CommoditiesInfoActivity.this.productBean = item;
                ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                GlideUtils.loadFilletImage(CommoditiesInfoActivity.this.context, CommoditiesInfoActivity.this.productBean.getExtend_order_goods().get(0).getGoods_image(), 14, 0, imageView);
            }
        };
        rv_guigepic.setAdapter(adapter_guigepic);

    }


    private void getData() {
        // When offline, the method returns without a request, dialog or message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // store_id is the farmer's own store, from biz.
            params.put("store_id", biz.getFStore_id());
            params.put("state_type",state_type);
            params.put("page",page);
            OkGo.<StudentDingDanGuanLiEntity>post("https://api.cunfeng.example/index.php/home/Article/order_management")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<StudentDingDanGuanLiEntity>() {
                        @Override

                        public void onSuccess(Response<StudentDingDanGuanLiEntity> response) {
                            //获取数据
                            StudentDingDanGuanLiEntity body = response.body();
                            Log.d("manman", "body"+body);
                            if (body != null) {
                                //显示数据
                                if (200==(body.getCode())) {
                                    List<StudentDingDanGuanLiEntity.DataBean.OrderListBean> data=body.getData().getOrder_list();
                                    Log.d("manman", "data"+data);
                                    // Because page stays at 1, each success replaces dataList
                                    // instead of appending to it.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    if (data != null) {
                                        dataList.addAll(data);
                                        Log.d("manman", "dataList"+dataList.toString());
                                    }
                                    // The adapters are notified only when at least one order is
                                    // held.
                                    if (dataList.size() > 0) {
                                        if (adapter != null) adapter.notifyDataSetChanged();
                                        if (adapter1 != null) adapter1.notifyDataSetChanged();
                                    }
                                }
                            }
                            // This line runs for a null body and for any code, so non-200 replies
                            // close the dialog without a message.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<StudentDingDanGuanLiEntity> response) {
                            super.onError(response);
                            // On error a generic busy message is shown and dataList is left
                            // unchanged.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the full request URL built from params; the call above is asynchronous, so this
            // runs before any reply arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.cunfeng.example/index.php/home/Article/order_management"));
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_commodities_info1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any order request still tagged with TAG, then closes the dialog so its window is
        // not left on a destroyed activity.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
