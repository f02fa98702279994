/*
 * Shows the details of one commodity whose id, ftype, status and state come from the launching
 * Intent's extras. initData reads those extras, picks the title, binds the views and attaches
 * adapters for the spec list and the detail-content list, both over empty lists. load then posts
 * goods_commonid and ftype with OkGo. On a 200 response it fills the text fields, refills the two
 * shared lists in place and notifies their adapters. Each spec row, when bound, builds its own
 * three-column grid of that spec's images from the stored response data.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.nonghu.CommoditiesInfoEntity;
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
 * 商品信息
 */

public class CommoditiesInfo1Activity extends BaseActivity implements View.OnClickListener {

    /**
     * Used both as the OkGo request tag, so onDestroy can cancel the pending detail request, and
     * as the logging tag.
     */
    private static final String TAG = "CommoditiesInfoActivity";
    private ImageView btn_back;
    private TextView tv_title;
    private TextView commodities_type;
    private TextView commodities_name;
    private TextView commodities_price;
    private TextView commodities_sc_price;
    private TextView commodities_good;
    private TextView commodities_reason;
    /**
     * Overwritten on every bind of a detail-content row, so it only ever holds the item bound
     * last.
     */
    private CommoditiesInfoEntity.DataBean.ImgContentBean imgContentBean;
    /**
     * Overwritten on every bind of a spec row; like imgContentBean it only reflects the row bound
     * last.
     */
    private CommoditiesInfoEntity.DataBean.SpecDataBean specDataBean;
    /**
     * The same list instance is handed to adapter_guige_text, so responses clear and refill it
     * rather than replace it.
     */
    private List<CommoditiesInfoEntity.DataBean.SpecDataBean> guigeList = new ArrayList<>();//规格
    /**
     * Handed to adapter_commodities_info_pic and, like guigeList, refilled in place on each
     * successful response.
     */
    private List<CommoditiesInfoEntity.DataBean.ImgContentBean> bottomImgList = new ArrayList<>();//底部图片
    private List<CommoditiesInfoEntity.DataBean.SpecDataBean.GoodsImagesBean> guigeImgList = new ArrayList<>();//规格图片
    private BaseRecyclerViewAdapter adapter_guige_text;//规格文字
    private BaseRecyclerViewAdapter adapter_guige_pic;//规格图片
    private BaseRecyclerViewAdapter adapter_commodities_info_pic;//宝贝详情图片
    private RecyclerView lv_list;
    private RecyclerView rv_guigepic;
    private RecyclerView rv_pic;
    /**
     * Read from the extras and sent as a request parameter; stays 0 when no extras were passed.
     */
    private int goods_commonid;//商品id
    /**
     * Decides both the page title and whether the rejection-reason line is shown after loading.
     */
    private String status;//商品状态
    private String state;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_commodities_info1;
    }

    @Override
    public void initData() {
        // Must run first, because setGuigeData and setCommoditiesInfoPic use lv_list and rv_pic,
        // which are looked up here.
        initView();

        setGuigeData();
        setCommoditiesInfoPic();
    }

    private DialogLoad dialogLoad;

    private void initView() {

        // Without extras, goods_commonid and ftype keep 0 and status and state keep null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            goods_commonid = extras.getInt("goods_commonid");
            ftype = extras.getInt("ftype");
            status = extras.getString("status");
            state = extras.getString("state");
        }
        Log.d("mmmmmmmm", "status:" + status + "state:" + state);
        tv_title = findViewById(R.id.tv_title);
        // The branches are checked in order, so state "on" wins over any status. For example,
        // state "on" with status "no" still gets the approved title. If nothing matches, the title
        // keeps the text from the layout.
        if (state.equals("on")) {
            tv_title.setText("已通过审核");
        } else if (status.equals("Pending")) {
            tv_title.setText("审核中");

        } else if (status.equals("no")) {
            tv_title.setText("审核未通过");

        } else if (state.equals("off")) {
            tv_title.setText("下架");

        }
        // loadData shows this dialog and both network callbacks dismiss it, so it has to exist
        // before load runs.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        btn_back = findViewById(R.id.btn_back);
        commodities_type = findViewById(R.id.commodities_type);
        commodities_name = findViewById(R.id.commodities_name);
        commodities_price = findViewById(R.id.commodities_price);
        commodities_sc_price = findViewById(R.id.commodities_sc_price);
        commodities_good = findViewById(R.id.commodities_good);
        commodities_reason = findViewById(R.id.commodities_reason);
        lv_list = findViewById(R.id.lv_list);
        rv_pic = findViewById(R.id.rv_pic);
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void load() {
        loadData();
    }

    /**
     * Holds the spec list from the latest response. setGuigeDataPic indexes it by row position,
     * and that lines up with guigeList because both are filled from the same list.
     */
    private List<CommoditiesInfoEntity.DataBean.SpecDataBean> data = null;
    private int ftype;

    private void loadData() {
        // When there is no connection, nothing is requested, no dialog is shown and the lists stay
        // as they were.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("goods_commonid", goods_commonid);
            params.put("ftype", ftype);

            String url = "https://www.village-shop.example/index.php/home/frmers/detailGoods";
            OkGo.<CommoditiesInfoEntity>post(url)
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CommoditiesInfoEntity>() {
                        @Override
                        public void onSuccess(Response<CommoditiesInfoEntity> response) {
                            CommoditiesInfoEntity entity = response.body();
                            if (entity != null) {
                                // Only code 200 fills the page; any other code just shows the
                                // server's message in a toast.
                                if (200 == entity.getCode()) {
                                    CommoditiesInfoEntity.DataBean.DetaiDataBean detai_data = entity.getData().getDetai_data();
                                    Log.d("mmmmmmmm", "goods_commonid:" + goods_commonid + "ftype:" + ftype + "status:" + status);
                                    // The rejection reason from the response is shown only for
                                    // status "no"; every other status hides that line.
                                    if (status.equals("no")) {
                                        commodities_reason.setText("审核未通过原因：" + detai_data.getGoods_verifyremark());
                                        commodities_reason.setVisibility(View.VISIBLE);
                                    } else {
                                        commodities_reason.setVisibility(View.GONE);
                                    }

                                    commodities_type.setText("商品分类：" + detai_data.getGc_name());
                                    commodities_name.setText("商品名称：" + detai_data.getGoods_name());
                                    commodities_price.setText("商品价格（¥）：" + detai_data.getGoods_costprice());
                                    commodities_sc_price.setText("市场价格（¥）：" + detai_data.getGoods_marketprice());
                                    commodities_good.setText("商品卖点:" + detai_data.getGoods_advword());


                                    data = entity.getData().getSpec_data();
                                    List<CommoditiesInfoEntity.DataBean.ImgContentBean> img_content = entity.getData().getImg_content();
                                    // Clearing instead of reassigning keeps the list objects the
                                    // adapters were built with, so notifyDataSetChanged shows the
                                    // new content.
                                    if (guigeList != null) {
                                        guigeList.clear();
                                    }

                                    if (bottomImgList != null) {
                                        bottomImgList.clear();
                                    }
                                    Log.d("mmmmmmmm", "guigeImgList0:" + guigeImgList);

                                    // The detail content is added only when spec data is present,
                                    // so a response with no spec data leaves both lists empty.
                                    if (data != null) {
                                        guigeList.addAll(data);
                                        bottomImgList.addAll(img_content);


                                        Log.d("manman", "dataList" + guigeList.toString());

                                    }
                                    // Adapters are notified only when their list has items and the
                                    // adapter has already been created in initData.
                                    if (guigeList.size() > 0 && adapter_guige_text != null) {
                                        adapter_guige_text.notifyDataSetChanged();
                                    }

                                    Log.d("mmmmmmmm", "guigeImgList1:" + guigeImgList);

                                    if (bottomImgList.size() > 0 && adapter_commodities_info_pic != null) {
                                        adapter_commodities_info_pic.notifyDataSetChanged();
                                    }

                                } else {
                                    Toast.makeText(CommoditiesInfo1Activity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Reached for every successful HTTP response, including a null body or
                            // a non-200 code, so the loading dialog never stays open after a
                            // reply.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CommoditiesInfoEntity> response) {
                            super.onError(response);
                            // A failed request only shows a generic busy message; the previously
                            // shown data is left untouched.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the request URL with its parameters appended, for debugging.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), url));
        }

    }

    private void setGuigeData() {
        // A layout manager whose vertical scrolling check is overridden to always return true.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(linearLayoutManager);
        // Draws the divide_line drawable between consecutive spec rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divide_line);
        dividerItemDecoration.setDrawable(drawable);
        lv_list.addItemDecoration(dividerItemDecoration);
        lv_list.setOverScrollMode(View.OVER_SCROLL_NEVER);


        adapter_guige_text = new BaseRecyclerViewAdapter(MyApplication.getContext(), guigeList, R.layout.item_commoditiesinfo_guige) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

                // rv_guigepic is set to this row's nested list before setGuigeDataPic runs. That
                // method reads the field, so this assignment has to come first.
                specDataBean = (CommoditiesInfoEntity.DataBean.SpecDataBean) item;

                rv_guigepic = holder.getView(R.id.rv_guigepic);

                TextView tv_guige_titie = holder.getView(R.id.tv_guige_titie);
                TextView tv_guige = holder.getView(R.id.tv_guige);
                TextView tv_price = holder.getView(R.id.tv_price);
                TextView tv_kucun = holder.getView(R.id.tv_kucun);

                // Spec numbering is one-based: position 0 shows "规格1", position 2 shows "规格3".
                tv_guige_titie.setText("规格" + (position + 1));
                tv_guige.setText(specDataBean.getGoods_spec());
                tv_price.setText("价格（￥）：" + specDataBean.getSpce_price());
                tv_kucun.setText("库存：" + specDataBean.getGoods_storage());

                // Rebuilds this row's image grid on every bind, including when a recycled holder
                // is reused for another spec.
                setGuigeDataPic(position);


            }
        };
        lv_list.setAdapter(adapter_guige_text);
    }

    private void setGuigeDataPic(int pos) {
        // Takes the images of the spec at the same index in the response list that the row was
        // bound from.
        List<CommoditiesInfoEntity.DataBean.SpecDataBean.GoodsImagesBean> data = this.data.get(pos).getGoods_images();

        // Three images per row, so seven images lay out as rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getContext(), 3);
        rv_guigepic.setLayoutManager(gridLayoutManager);
        // Nested scrolling is turned off so that the outer spec list handles scroll gestures.
        rv_guigepic.setNestedScrollingEnabled(false);
        rv_guigepic.setHasFixedSize(true);
        rv_guigepic.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // A new adapter is created for each bound row, and the field keeps only the one created
        // last.
        adapter_guige_pic = new BaseRecyclerViewAdapter(MyApplication.getContext(), data, R.layout.item_commodities_info_adapter) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

                Log.d("mmmmmmmm", "guigeImgList2:" + guigeImgList);

                ImageView img = holder.getView(R.id.iv_icon);
                CommoditiesInfoEntity.DataBean.SpecDataBean.GoodsImagesBean goodsImagesBean = (CommoditiesInfoEntity.DataBean.SpecDataBean.GoodsImagesBean) item;
                // Loads each spec image from its URL into the cell's ImageView using GlideUtils.
                GlideUtils.loadFilletImage(context, goodsImagesBean.getGoodsimage_url(), 14, 0, img);
            }
        };

        rv_guigepic.setAdapter(adapter_guige_pic);
    }

    private void setCommoditiesInfoPic() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getContext());
        rv_pic.setLayoutManager(linearLayoutManager);
        // Nested scrolling is turned off here too, so the outer screen handles scrolling of the
        // detail content.
        rv_pic.setNestedScrollingEnabled(false);
        rv_pic.setHasFixedSize(true);
        rv_pic.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter_commodities_info_pic = new BaseRecyclerViewAdapter(MyApplication.getContext(), bottomImgList, R.layout.item_commodities_info_linear_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                imgContentBean = (CommoditiesInfoEntity.DataBean.ImgContentBean) item;
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_desc = holder.getView(R.id.tv_desc);
                // Each content item is shown either as an image or as text, depending on its type,
                // and the view used for the other kind is hidden.
                if ("image".equals(imgContentBean.getType())) {
                    GlideUtils.loadFilletImage(context, imgContentBean.getValue(), 14, 0, iv_icon);
                    iv_icon.setVisibility(View.VISIBLE);
                    tv_desc.setVisibility(View.GONE);
                } else if ("text".equals(imgContentBean.getType())) {
                    tv_desc.setText(imgContentBean.getValue());
                    tv_desc.setVisibility(View.VISIBLE);
                    iv_icon.setVisibility(View.GONE);
                }
            }
        };

        rv_pic.setAdapter(adapter_commodities_info_pic);
    }

    @Override
    public void onClick(View view) {
        // The back button is the only view registered with this listener; it closes the screen.
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under TAG, so its callback cannot touch views after
        // the activity is gone. The dialog is then dismissed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
