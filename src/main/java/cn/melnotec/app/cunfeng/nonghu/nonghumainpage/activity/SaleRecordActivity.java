/*
 * Shows the member's sale records as a paged list in a pull-to-refresh RecyclerView. initData
 * finds the views, registers the refresh and load-more listeners, then builds the adapter over
 * dataList. The load hook and both listeners go through getData, which posts the member id and the
 * current page. getData then replaces dataList or appends to it, and switches an empty-state panel
 * between a no-data and a no-network image. The shared page field decides both the page requested
 * and whether rows are replaced. Refresh resets it to 1, load-more raises it, and every failure
 * path steps it back through finishFailedLoad.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.nonghu.entity.SaleRecordEntity;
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
* @description 销售记录
*/
public class SaleRecordActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Also used as the OkGo request tag, so the cancelTag call in onDestroy finds this screen's
     * requests.
     */
    private static final String TAG = "SaleRecordActivity";

    private ImageView  btn_back;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView lv_list;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;

    /**
     * Changed only in place by getData: cleared on page 1, then appended to. It is the list handed
     * to the adapter.
     */
    private List<SaleRecordEntity.DataBean.GoodsListBean> dataList   = new ArrayList<>();
    /**
     * One-based page number sent as the page parameter. onRefresh sets it to 1, onLoadmore raises
     * it before fetching, and finishFailedLoad lowers it again when it is above 1.
     */
    private int                                              page       = 1;//设置默认是第一页
    private DialogLoad dialogLoad;
    private TextView       tv_title;

    /**
     * Overwritten on each convert call, so it only ever holds the row bound most recently.
     */
    private SaleRecordEntity.DataBean.GoodsListBean productBean;
    private String state_type = "state_new";
    private BaseRecyclerViewAdapter adapter;

    @Override
    public int getLayoutResource()
    {
        return R.layout.activity_sale_record;
    }

    @Override
    public void initData()
    {
        // initView must run first, because refreshLoad and setData use the refreshLayout and
        // lv_list fields that it assigns.
        initView();
        refreshLoad();
        setData();
    }

    /**
     * 初始化控件
     */
    private void initView()
    {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        refreshLayout= (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        //等待loadding
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        //返回
        btn_back.setOnClickListener(this);

    }

    /**
     * 设置适配器
     */
    private void setData()
    {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext());
        lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        // Tells the RecyclerView that adapter changes do not change its own size, so
        // notifyDataSetChanged does not force a relayout of the parent.
        lv_list.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_line));
        lv_list.addItemDecoration(divider);
        // convert is called for each visible row with the GoodsListBean at that position, and
        // fills the item_sale_record_list_adapter views from it.
        adapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), dataList, R.layout.item_sale_record_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isClick)
            {
                productBean = (SaleRecordEntity.DataBean.GoodsListBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.sale_product_name);
                TextView tv_message = (TextView) holder.getView(R.id.sale_product_num);
                TextView money = (TextView) holder.getView(R.id.sale_product_money);
                TextView tv_product_save_num = (TextView) holder.getView(R.id.save_product_num);
                TextView tv_benci = (TextView) holder.getView(R.id.sale_product_income);

                GlideUtils.loadFilletImage(SaleRecordActivity.this.context,productBean.getGoods_image(),14,0,iv_icon);
                tv_title.setText("商品名称："+productBean.getGoods_name());
                // Type 0 shows spec times quantity, for example spec "5斤" and num 3 give
                // "出售量：5斤x3". Type 1 shows spec as a number of days. Other types show empty
                // sales text.
                if (productBean.getGoods_commodity_type()==0){
                    tv_message.setText("出售量："+productBean.getGoods_spec()+"x"+productBean.getGoods_num());
                }else if (productBean.getGoods_commodity_type() == 1)
                {
                    tv_message.setText("出售量："+productBean.getGoods_spec()+"天");
                }else
                {
                    tv_message.setText("");
                }
                // Price, storage and total are printed exactly as the entity returns them, with no
                // formatting.
                money.setText("售价（￥）："+productBean.getGoods_price());
                tv_product_save_num.setText("库存量："+productBean.getGoods_storage());
                tv_benci.setText("本次收入："+productBean.getTotal());
            }
        };
        lv_list.setAdapter(adapter);

    }

    @Override
    protected void load()
    {
        // Starts the first fetch with page still at its initial value of 1.
        getData();
    }

    /**
     * 获取数据商品列表
     */
    private void getData()
    {
        // When offline, no request is sent. The panel shows the no-network image, and
        // finishFailedLoad stops whichever indicator started this call.
        if (NetworkUtil.isNetWorkConnected(context))
        {
            // Every path of both callbacks dismisses this dialog. The offline branch never shows
            // it.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // The member id comes from the inherited biz field.
            params.put("fmember_id",biz.getFmember_id());
            //设置默认初始化加载的数据为page=1
            params.put("page", page);
            PostRequest<SaleRecordEntity> request = OkGo.<SaleRecordEntity>post("https://www.app.example/index.php/home/frmers/sellerGoods");
            // The TAG tag ties this request to the cancelTag call in onDestroy.
            request.tag(TAG)//
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<SaleRecordEntity>()
                    {
                        @Override
                        public void onSuccess(final Response<SaleRecordEntity> response)
                        {
                           // This local holds the whole response entity and hides the productBean
                           // field of the same name within this method.
                           SaleRecordEntity productBean=response.body();
                            Log.d("manman","body"+productBean);

                            // A null body is shown like a lost connection, with the no-network
                            // image, and the page is rolled back.
                            if (productBean!=null){
                                // Any code other than 200 shows the no-data image and rolls the
                                // page back. tv_empty keeps whatever text it had before.
                                if (200==productBean.getCode()){
                                    List<SaleRecordEntity.DataBean.GoodsListBean> data=productBean.getData().getGoods_list();
                                    Log.d("manman","data"+data);

                                    //page==1时是单纯的刷新 page>1才是加载更多
                                    if (dataList != null && page == 1)
                                    {
                                        dataList.clear();
                                    }
                                    if (data != null)
                                    {
                                        // Example: page 1 returns 10 rows, so the list holds 10.
                                        // Load-more asks for page 2, which returns 10 more, so the
                                        // list holds 20.
                                        dataList.addAll(data);
                                        Log.d("manman","dataList"+dataList.toString());

                                    }
                                    // The check is on the whole list, not this page. An empty page
                                    // 2 therefore keeps the earlier rows visible and does not show
                                    // the empty panel.
                                    if (dataList.size() > 0)
                                    {
                                        //显示数据 隐藏空数据与无网络状态良好
                                        ll_empty.setVisibility(View.GONE);
                                        //更新列表
                                        if(adapter != null){
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else
                                    {
                                        //显示空数据 隐藏无网络状态良好
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                        if(adapter != null){
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Both indicators are finished, since this one callback serves
                                    // both pull-to-refresh and load-more.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();

                                }else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    finishFailedLoad();
                                }

                            }else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                finishFailedLoad();
                            }
                               // The dialog is dismissed after every branch above, whichever one
                               // ran.
                               dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<SaleRecordEntity> response)
                        {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // A transport failure gives the same rollback as a bad response, plus
                            // a toast.
                            finishFailedLoad();
                            dialogLoad.dismiss();
                        }

                    });
            // The full URL is built from the params only to log it. The request itself was already
            // sent with the params object.
            String requestUrl = StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/frmers/sellerGoods");
            LogUtils.i(TAG, requestUrl);
        } else
        {
            //显示无网络状态
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            finishFailedLoad();
        }
    }

    /**
     * Ends both indicators and steps the page back, so the same page is asked for again.
     */
    private void finishFailedLoad()
    {
        // Example: load-more raises page to 3 and the fetch fails, so page returns to 2. The next
        // pull-up then asks for page 3 again. A failed refresh leaves page at 1.
        if (page > 1)
        {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }


    /**
     * 进行刷新加载
     */
    private void refreshLoad()
    {
        // Resetting page to 1 makes a successful fetch clear dataList before adding rows.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request, so getData sends the next page number. A
                // failure undoes the raise.
                page++;
                getData();
            }
        });
    }


    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch (id)
        {
            // The back button only finishes the activity.
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Cancels any sale-record request still in flight with this screen's tag. The dialog is
        // then dismissed so it does not outlive the activity.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null)
        {
            dialogLoad.dismiss();
        }
    }
}
