/*
 * Lists goods page by page, with pull-to-refresh and load-more, posting status "adopt", the farmer
 * id from biz, the goods_state intent extra and the current page. Results are written into
 * dataList, which the adapter shares. No record is kept of which gesture started a request, so
 * every response finishes both indicators, and a failure undoes a page increment whenever page is
 * above 1. A loading dialog is shown for each request actually sent and is dismissed on success,
 * on error and in onDestroy.
 */
package cn.melnotec.app.cunfeng.main.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.nonghu.entity.CommoditiesEntity;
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

public class HomePersonalityRecommendationActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "CommoditiesFragment1";
    private ImageView iv_empty;
    private TextView tv_empty;
    private BaseRecyclerViewAdapter adapter;
    private RecyclerView lv_list;
    private ImageView personality_recommendation_back;
    private LinearLayout ll_empty;
    private SmartRefreshLayout refreshLayout;
    /**
     * Filled in the constructor so that the adapter built in setData gets a non-null list. getData
     * only clears and appends to it, which keeps the adapter's reference valid.
     */
    private List<CommoditiesEntity.DataBean.GoodsListBean> dataList;
    private DialogLoad dialogLoad;
    /**
     * A 1-based page number posted with each request. The rollback steps never take it below 1.
     */
    private int page = 1;
    /**
     * Holds the item most recently bound by the adapter and is overwritten on every bind.
     */
    private CommoditiesEntity.DataBean.GoodsListBean productBean;
    private String goods_state;
    private TextView tv_title;

    public HomePersonalityRecommendationActivity() {
        dataList = new ArrayList<CommoditiesEntity.DataBean.GoodsListBean>();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_personality_recommendation;
    }

    @Override
    public void initData() {
        initView();
        refreshLoad();
        setData();

    }

    private void initView() {
        // If the extra is absent, goods_state stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            goods_state = bundle.getString("goods_state");
        }
        Toast.makeText(this,"mmmgoods_state11:" + goods_state,Toast.LENGTH_SHORT).show();
        personality_recommendation_back = (ImageView) findViewById(R.id.personality_recommendation_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        personality_recommendation_back.setOnClickListener(this);
        // Created once here and reused for every request in getData.
        dialogLoad = new DialogLoad(context,R.style.CustomDialog);
    }

    private void setData() {
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        lv_list.setLayoutManager(layoutManager2);
        // Nested scrolling is off, and setHasFixedSize declares that changes to the adapter's
        // content do not change the RecyclerView's own size.
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        DividerItemDecoration divide = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divide.setDrawable(ContextCompat.getDrawable(this,R.drawable.divide_line));
        lv_list.addItemDecoration(divide);
        adapter = new BaseRecyclerViewAdapter(this,dataList,R.layout.item_home_personality_recommendation_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                productBean = (CommoditiesEntity.DataBean.GoodsListBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView textView_pro_name = (TextView) holder.getView(R.id.sale_product_name);
                TextView textView_pro_money = (TextView) holder.getView(R.id.sale_product_money);
                GlideUtils.loadFilletImage(context,productBean.getGoods_image(),14,0,iv_icon);
                textView_pro_name.setText(productBean.getGoods_name());
                textView_pro_money.setText("￥"+productBean.getGoods_price());


            }
        };
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void load() {
        getData();
    }


    /**
     * Called from load() and from the refresh listeners, which set page before the call.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("status", "adopt");
            params.put("farmers_id", biz.getFmember_id());
            params.put("goods_state",goods_state);
            params.put("page", page);
            OkGo.<CommoditiesEntity>post("https://www.app-server.example/index.php/home/frmers/farmersReview")
                    .tag(TAG)
                    .cacheTime(5000).params(params).execute(new JsonCallback<CommoditiesEntity>() {

                @Override
                public void onSuccess(Response<CommoditiesEntity> response) {
                    CommoditiesEntity body = response.body();
                    Log.d("mmmmmmmm","body" + body + "farmers_id:" + biz.getFmember_id());
                    if (body != null) {
                        if (body.getCode() == 200) {
                            List<CommoditiesEntity.DataBean.GoodsListBean> data = body.getData().getGoods_list();
                            Log.d("manman", "data" + data);
                            // Page 1 replaces the list and later pages append. Example: a refresh
                            // with 30 goods loaded keeps only the first page's result, while page
                            // 2 adds its rows after the existing ones.
                            if (dataList != null && page == 1) {
                                dataList.clear();
                            }
                            if (data != null) {
                                dataList.addAll(data);
                                Log.d("manman", "dataList" + dataList.toString());

                            }
                            // The adapter is notified only when the list has rows; otherwise the
                            // empty view is shown.
                            if (dataList.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");

                            }
                        } else {
                            // A non-200 response undoes the load-more increment, and at page 1
                            // nothing is undone. Example: a failed page 3 drops to 2, so the next
                            // load-more asks for 3 again.
                            if (page > 1) {
                                page--;
                            }
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);

                        }
                    } else {
                        // A null body shows the no-network image and leaves page unchanged.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);

                    }
                    // Both indicators are finished because the request does not record which
                    // gesture started it.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dialogLoad.dismiss();
                }


                @Override
                public void onError(Response<CommoditiesEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context,"系统繁忙，请稍后再试！");
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dialogLoad.dismiss();
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/frmers/farmersReview"));
        } else {
            // With no connection no request is made and the dialog is never shown, so only the
            // page and the indicators need handling.
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);

        }
    }

    /**
     * Refresh resets page to 1 and load-more adds one before the request. The failure paths in
     * getData take the increment back.
     */
    private void refreshLoad() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null){
            dialogLoad.dismiss();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.personality_recommendation_back) {
             finish();
        }
    }
}
