/*
 * Lists the member's goods that are on sale and have review status adopt, page by page, in a
 * pull-to-refresh RecyclerView, and lets each row be taken off sale. The page field and dataList
 * work as in the other list screens: refresh sets page to 1 and replaces the rows, load-more
 * raises it and appends, and failures lower it again. Tapping a row opens a detail activity chosen
 * by the row's getFype value. Tapping the row's tv_off view posts a state change of off for that
 * item. On success that request resets page to 1 and reloads the list through getData.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.fragment;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.nonghu.entity.CommoditiesEntity;
import cn.melnotec.app.cunfeng.nonghu.entity.CommoditiesOnOrOffEntity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.CommoditiesInfo1Activity;
import cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity.PlacesInfoActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
* @description  上架中的商品列表
*/
public class CommoditiesFragment1 extends BaseFragment  implements BaseRecyclerViewAdapter.OnItemClickListener
{

    /**
     * Both the list request and the off-sale request carry this tag, so onDestroy cancels either
     * one that is still pending.
     */
    private static final String TAG = "CommoditiesFragment1";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView lv_list;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private TextView tv_title;

    /**
     * Filled only by getData. onItemClick and offCommodities index it by adapter position, so its
     * order must match the rows on screen.
     */
    private List<CommoditiesEntity.DataBean.GoodsListBean> dataList   = new ArrayList<>();
    /**
     * One-based page sent with the list request. It is set to 1 by refresh and by a successful
     * off-sale action, raised by load-more, and lowered on failure when above 1.
     */
    private int                                              page       = 1;//设置默认是第一页
    private DialogLoad dialogLoad;
    /**
     * Reassigned by each convert call, so it only reflects the row bound most recently.
     */
    private CommoditiesEntity.DataBean.GoodsListBean productBean;
    private String state_type = "state_new";
    private BaseRecyclerViewAdapter adapter;

    @Override
    protected int getLayoutResource()
    {
        return R.layout.fragment1_commodities;
    }

    @Override
    protected void initdata()
    {
        // initView has to come first, since refreshLoad and setData use the views it finds.
        initView();
        refreshLoad();
        setData();
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        //等待loadding
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    /**
     * 设置适配器
     */
    private void setData()
    {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(manager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        DividerItemDecoration dielineItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dielineItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.divide_line));
        lv_list.addItemDecoration(dielineItemDecoration);
        // Each bind fills the image, name and price, and sets a new click listener on tv_off that
        // is tied to this row's position.
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_commodities_on_fragment_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isClick)
            {
                productBean = (CommoditiesEntity.DataBean.GoodsListBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_product_name = (TextView) holder.getView(R.id.sale_product_name);
                TextView tv_price = (TextView) holder.getView(R.id.sale_product_money);
                TextView tv_start = (TextView) holder.getView(R.id.tv_off);

                GlideUtils.loadFilletImage(CommoditiesFragment1.this.context,productBean.getGoods_image(),14,0,iv_icon);
                tv_product_name.setText(productBean.getGoods_name());
                // The price is shown after a yuan sign, as returned by the server.
                tv_price.setText("￥"+productBean.getGoods_price());

                //下架
                tv_start.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The position captured at bind time indexes dataList when the tap
                        // arrives.
                        offCommodities(position);
                    }
                });

            }
        };
        lv_list.setAdapter(adapter);
        // Row taps, as opposed to tv_off taps, reach onItemClick in this fragment.
        adapter.setOnItemClickListener( this);
    }

    @Override
    protected void load()
    {
        // Loads the first page, since page starts at 1.
        getData();
    }

    /**
     * 获取数据商品列表
     */
    private void getData()
    {
        // Offline, nothing is posted. The no-network panel shows, and the page is rolled back by
        // hand below.
        if (NetworkUtil.isNetWorkConnected(context))
        {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // The status value adopt is also passed on to the detail screens from onItemClick.
            params.put("status","adopt");//审核状态
            // The same fmember id from biz is sent here as farmers_id.
            params.put("farmers_id",biz.getFmember_id());
            //设置默认初始化加载的数据为page=1
            params.put("page", page);
            PostRequest<CommoditiesEntity> request = OkGo.<CommoditiesEntity>post("https://www.app.example/index.php/home/frmers/farmersReview");
            request.tag(TAG)//
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CommoditiesEntity>()
                    {
                        @Override
                        public void onSuccess(final Response<CommoditiesEntity> response)
                        {

                            CommoditiesEntity entity=response.body();

                            Log.d("mmmmmmmm","body"+entity+"farmers_id:"+biz.getFmember_id());

                            // A null body counts as no network. A code other than 200 counts as no
                            // data. Both roll the page back.
                            if (entity!=null){
                                if (200==entity.getCode()){
                                    // The rows come from the goods_list of the data object.
                                    List<CommoditiesEntity.DataBean.GoodsListBean> data=entity.getData().getGoods_list();
                                    Log.d("manman","data"+data);

                                    //page==1时是单纯的刷新 page>1才是加载更多
                                    if (dataList != null && page == 1)
                                    {
                                        dataList.clear();
                                    }
                                    if (data != null)
                                    {
                                        // Rows are appended, so after a successful load-more the
                                        // list holds every page fetched so far.
                                        dataList.addAll(data);
                                        Log.d("manman","dataList"+dataList.toString());

                                    }
                                    //更新列表
                                    if(adapter != null){
                                        // The adapter is notified before the empty check, so
                                        // cleared rows also disappear when the list ends up empty.
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The check covers the whole list, so an empty later page
                                    // leaves the earlier rows on screen.
                                    if (dataList.size() > 0)
                                    {
                                        //显示数据 隐藏空数据与无网络状态良好
                                        ll_empty.setVisibility(View.GONE);
                                    } else
                                    {
                                        //显示空数据 隐藏无网络状态良好
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }

                                }else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    // Example: page 2 returns a non-200 code, so page goes back to
                                    // 1 and the next load-more retries page 2.
                                    if (page > 1)
                                    {
                                        page--;
                                    }
                                }

                            }else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1)
                                {
                                    page--;
                                }
                            }
                            // Both indicators and the dialog are closed after every onSuccess
                            // branch, since one callback serves refresh and load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CommoditiesEntity> response)
                        {
                            super.onError(response);
                            // The page rollback happens before the toast, so a later pull-up asks
                            // for the failed page again.
                            if (page > 1)
                            {
                                page--;
                            }
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                    });
            // The URL is built only for the log line. The request was already sent with params.
            String requestUrl = StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/frmers/farmersReview");
            LogUtils.i(TAG, requestUrl);
        } else
        {
            //显示无网络状态
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1)
            {
                page--;
            }
            // No dialog was shown on this path, so only the indicators need finishing.
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }


    /**
     * 进行刷新加载
     */
    private void refreshLoad()
    {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A successful fetch now clears the old rows before adding new ones.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the fetch. Every failure path in getData undoes it.
                page++;
                getData();
            }
        });
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Cancels list or off-sale requests still pending under this tag, then dismisses the
        // dialog.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null)
        {
            dialogLoad.dismiss();
        }
    }


    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position)
    {
        // An ftype of 0 opens CommoditiesInfo1Activity and 1 opens PlacesInfoActivity. Any other
        // value does nothing. Both screens receive the goods_commonid, the ftype, status adopt and
        // state on.
        if (dataList.get(position).getFype()==0) {
            Intent intent = new Intent(getActivity(),CommoditiesInfo1Activity.class);
            intent.putExtra("goods_commonid",dataList.get(position).getGoods_commonid());
            intent.putExtra("ftype",dataList.get(position).getFype());
            intent.putExtra("status","adopt");
            intent.putExtra("state","on");
            startActivity(intent);
        }else if(dataList.get(position).getFype()==1)
        {
            Intent intent = new Intent(getActivity(),PlacesInfoActivity.class);
            intent.putExtra("goods_commonid",dataList.get(position).getGoods_commonid());
            intent.putExtra("ftype",dataList.get(position).getFype());
            intent.putExtra("status","adopt");
            intent.putExtra("state","on");
            startActivity(intent);
        }
    }

    /**
     * 下架商品
     */
    private void offCommodities(int  position)
    {
        // The item is read from dataList at the bound position, so the list must still hold the
        // row the user tapped.
        if (NetworkUtil.isNetWorkConnected(context))
        {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            //商品ID
            params.put("goods_id",dataList.get(position).getGoods_commonid());
            params.put("state","off");
            PostRequest<CommoditiesOnOrOffEntity> request = OkGo.<CommoditiesOnOrOffEntity>post("https://www.app.example/index.php/home/frmers/goodsState");
            request.tag(TAG)//
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CommoditiesOnOrOffEntity>()
                    {
                        @Override
                        public void onSuccess(final Response<CommoditiesOnOrOffEntity> response)
                        {
                          CommoditiesOnOrOffEntity entity=response.body();
                            Log.d("manman","body"+entity);

                            if (entity!=null){
                                // On code 200 the server message is shown and the list is fetched
                                // again from the first page. On any other code only the server
                                // message is shown.
                                if (200==entity.getCode()){
                                    ToastUtils.showShort(context,entity.getMsg());
                                    // The dialog is dismissed before getData, which shows it again
                                    // for the reload.
                                    dialogLoad.dismiss();
                                    // Resetting page to 1 makes the reload clear dataList and
                                    // fetch the first page again.
                                    page = 1;
                                    getData();
                                }else {
                                    ToastUtils.showShort(context,entity.getMsg());
                                    dialogLoad.dismiss();
                                }

                            }else {
                                // A null body only closes the dialog. No toast is shown and the
                                // list is left unchanged.
                                dialogLoad.dismiss();
                            }
                        }

                        @Override
                        public void onError(Response<CommoditiesOnOrOffEntity> response)
                        {
                            super.onError(response);
                            // A failed off-sale request leaves the list and page as they were.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }

                    });
            String requestUrl = StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/frmers/goodsState");
            LogUtils.i(TAG, requestUrl);
        } else
        {
            //显示无网络状态
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }

}
