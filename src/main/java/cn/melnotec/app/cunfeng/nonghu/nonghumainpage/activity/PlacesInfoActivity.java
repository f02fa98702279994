/*
 * Shows a read-only detail page for one lodging listing, fetched from the server using the id and
 * type passed in the launching intent. initData finds the views, reads the extras and builds a
 * three-column photo grid over bottomImgList. loadData posts goods_commonid and ftype to the
 * server. On a 200 reply it fills the labelled text fields, turns numeric hotel and room codes
 * into Chinese labels, builds the facility list, and refills the shared image list in place before
 * notifying the grid adapter. A loading dialog covers the request, and requests carry the class
 * tag so that onDestroy can cancel them.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumainpage.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import cn.melnotec.app.cunfeng.nonghu.entity.PlacesInfoEntity;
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

public class PlacesInfoActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "PlacesInfoActivity";
    private DialogLoad dialogLoad;
    private ImageView btn_back;
    /**
     * Sent as request parameters, together with ftype, to select the listing to fetch; each is 0
     * when the intent has no extras.
     */
    private int goods_commonid;
    private int ftype;
    /**
     * status and state decide the title text and whether the rejection reason is shown. Both are
     * read with equals, so they must be present in the extras.
     */
    private String status;
    private String state;
    private TextView tv_title;


    private TextView commodities_type;
    private TextView commodities_name;
    private TextView commodities_price;
    private TextView commodities_sc_price;
    private TextView commodities_good;
    private TextView commodities_remain;
    private TextView commodities_address;
    private TextView commodities_detail_address;
    private TextView commodities_reason;


    // 酒店类型
    private TextView hotel_type;
    // 房型
    private TextView house_type;
    // 住宿设施
    private TextView accommodation_facilities;
    // 入住人数
    private TextView number_of_immigrants;
    // 可住天数
    private TextView number_of_residents_available;
    // 预定须知
    private TextView reservation_notes;
    // 使用方式
    private TextView usage_mode;


    /**
     * Handed to the grid adapter in setCommoditiesInfoPic and afterwards only cleared and refilled
     * in place, never reassigned.
     */
    private List<PlacesInfoEntity.DataBean.ImgDataBean> bottomImgList = new ArrayList<>();//底部图片列表
    private RecyclerView rv_pic;
    private BaseRecyclerViewAdapter adapter_commodities_info_pic;
    /**
     * Overwritten by convert with the item currently being bound; it holds no meaning outside that
     * call.
     */
    private PlacesInfoEntity.DataBean.ImgDataBean imgDataBean;

    @Override
    public void initData() {
        // initView must run first, because setCommoditiesInfoPic uses rv_pic, which is only looked
        // up there.
        initView();
        setCommoditiesInfoPic();
    }

    private void initView() {

        // Without extras, the ids stay 0 and status/state stay null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            goods_commonid = extras.getInt("goods_commonid");
            ftype = extras.getInt("ftype");
            status = extras.getString("status");
            state = extras.getString("state");
        }
        tv_title = (TextView) findViewById(R.id.tv_title);
        // state "on" is checked first, so an approved listing shows as approved whatever its
        // status. After that come status "Pending", status "no" and finally state "off". For
        // example, state "off" with status "no" shows the rejected title, because the status check
        // wins. If nothing matches, the layout's own title is kept.
        if (state.equals("on")) {
            tv_title.setText("已通过审核");
        } else if (status.equals("Pending")) {
            tv_title.setText("审核中");
        } else if (status.equals("no")) {
            tv_title.setText("审核未通过");
        } else if (state.equals("off")) {
            tv_title.setText("下架");
        }
        // loadData shows and dismisses this dialog, so it must exist before any request is made.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        commodities_type = (TextView) findViewById(R.id.commodities_type);//商品分类
        commodities_name = (TextView) findViewById(R.id.commodities_name);//商品名称
        commodities_price = (TextView) findViewById(R.id.commodities_price);//商品价格
        commodities_sc_price = (TextView) findViewById(R.id.commodities_sc_price);//市场价格
        commodities_good = (TextView) findViewById(R.id.commodities_good);//商品卖点
        commodities_reason = (TextView) findViewById(R.id.commodities_reason);
        commodities_remain = (TextView) findViewById(R.id.commodities_remain);//库存
        commodities_address = (TextView) findViewById(R.id.commodities_address);//所在地
        commodities_detail_address = (TextView) findViewById(R.id.commodities_detail_address);//详细地址


        hotel_type = (TextView) findViewById(R.id.hotel_type);//酒店类型
        house_type = (TextView) findViewById(R.id.house_type);//房型
        accommodation_facilities = (TextView) findViewById(R.id.accommodation_facilities);//住宿设施
        number_of_immigrants = (TextView) findViewById(R.id.number_of_immigrants);//可住人数
        number_of_residents_available = (TextView) findViewById(R.id.number_of_residents_available);//可住天数
        reservation_notes = (TextView) findViewById(R.id.reservation_notes);//预定须知
        usage_mode = (TextView) findViewById(R.id.usage_mode);//使用方式

        rv_pic = (RecyclerView) findViewById(R.id.rv_pic);
    }

    @Override
    protected void load() {
        loadData();
    }

    private void loadData() {
        // When there is no network, no request is made and no message is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            httpParams.put("goods_commonid", goods_commonid);
            httpParams.put("ftype", ftype);
            // The tag equals the literal passed to cancelTag in onDestroy, which lets that call
            // drop this request. The response may be cached for 5000 ms.
            OkGo.<PlacesInfoEntity>post("https://www.farmstay-host.example/index.php/home/frmers/detailGoods").tag(TAG)//
                    .cacheTime(5000)//
                    .params(httpParams)//
                    .execute(new JsonCallback<PlacesInfoEntity>() {
                        @Override
                        public void onSuccess(Response<PlacesInfoEntity> response) {
                            PlacesInfoEntity body = response.body();
                            if (body != null) {
                                // Any other code shows the server's msg as a toast. A null body
                                // leaves the page untouched apart from closing the dialog.
                                if (200 == body.getCode()) {
                                    PlacesInfoEntity.DataBean.DetaiDataBean detai_data = body.getData().getDetai_data();
                                    Log.d("mmmmmmmm", "goods_commonid:" + goods_commonid + "ftype:" + ftype + "status:" + status);

                                    // The rejection remark is only shown for status "no" and is
                                    // hidden otherwise, so it never lingers from an earlier
                                    // result.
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
                                    commodities_remain.setText("库存：" + detai_data.getGoods_storage());
                                    commodities_address.setText("酒店所在地：" + detai_data.getArea_info());
                                    commodities_detail_address.setText("详细地址：" + detai_data.getHome_address());


                                    // Codes 1 to 7 map to hotel categories. Any other value leaves
                                    // hotel_type with its previous text.
                                    if (detai_data.getHotel_room_type() == 1) {
                                        hotel_type.setText("酒店类型：经济型酒店");
                                    } else if (detai_data.getHotel_room_type() == 2) {
                                        hotel_type.setText("酒店类型：主题酒店");
                                    } else if (detai_data.getHotel_room_type() == 3) {
                                        hotel_type.setText("酒店类型：豪华酒店");
                                    } else if (detai_data.getHotel_room_type() == 4) {
                                        hotel_type.setText("酒店类型：公寓式酒店");
                                    } else if (detai_data.getHotel_room_type() == 5) {
                                        hotel_type.setText("酒店类型：度假酒店");
                                    } else if (detai_data.getHotel_room_type() == 6) {
                                        hotel_type.setText("酒店类型：客栈");
                                    } else if (detai_data.getHotel_room_type() == 7) {
                                        hotel_type.setText("酒店类型：青年旅社");
                                    }

                                    // Room codes 1 to 5 map to labels. Other values leave
                                    // house_type unchanged.
                                    if (detai_data.getHotel_apartment() == 1) {
                                        house_type.setText("房型：大床房");
                                    } else if (detai_data.getHotel_apartment() == 2) {
                                        house_type.setText("房型：双床房");
                                    } else if (detai_data.getHotel_apartment() == 3) {
                                        house_type.setText("房型：单人房");
                                    } else if (detai_data.getHotel_apartment() == 4) {
                                        house_type.setText("房型：三人间");
                                    } else if (detai_data.getHotel_apartment() == 5) {
                                        house_type.setText("房型：其他");
                                    }

                                    // Each digit 1 to 6 is tested with contains on hotel_cexpress,
                                    // and every match appends a label plus a separator. Output
                                    // order follows these checks, not the order in the string. For
                                    // example, "5,1" gives 空调、wifi、 after the prefix. Because this
                                    // is a substring test, "16" counts as both 1 and 6.
                                    StringBuffer sb = new StringBuffer();
                                    //1空调、2娱乐、3洗浴、4游泳、5wifi、6餐饮
                                    sb.append("名宿设施：");
                                    if (detai_data.getHotel_cexpress().contains("1")) {
                                        sb.append("空调");
                                        sb.append("、");
                                    }
                                    if (detai_data.getHotel_cexpress().contains("2")) {
                                        sb.append("娱乐");
                                        sb.append("、");
                                    }
                                    if (detai_data.getHotel_cexpress().contains("3")) {
                                        sb.append("洗浴");
                                        sb.append("、");
                                    }
                                    if (detai_data.getHotel_cexpress().contains("4")) {
                                        sb.append("游泳");
                                        sb.append("、");
                                    }
                                    if (detai_data.getHotel_cexpress().contains("5")) {
                                        sb.append("wifi");
                                        sb.append("、");
                                    }
                                    if (detai_data.getHotel_cexpress().contains("6")) {
                                        sb.append("餐饮");
                                        sb.append("、");
                                    }
                                    // Drops the trailing separator left by the last match. With no
                                    // matches, the last char is the prefix's colon, so the bare
                                    // prefix is shown.
                                    accommodation_facilities.setText(sb.charAt(sb.length() - 1) == '、' ? sb.substring(0, sb.length() - 1) : sb.toString());
                                    number_of_immigrants.setText("入住人数：" + detai_data.getNum_people());
                                    number_of_residents_available.setText("可住天数：" + detai_data.getHome_days());
                                    reservation_notes.setText("预定须知：" + detai_data.getReservation());
                                    usage_mode.setText("使用方式：" + detai_data.getUsage_mode());

                                    // An empty or null img_data leaves bottomImgList empty after
                                    // the clear below.
                                    List<PlacesInfoEntity.DataBean.ImgDataBean> img_data = body.getData().getImg_data();
                                    if (bottomImgList != null) {
                                        bottomImgList.clear();
                                    }
                                    if (img_data != null) {
                                        bottomImgList.addAll(img_data);
                                    }
                                    // The adapter is only notified when at least one image
                                    // arrived; the null check covers a reply that arrives before
                                    // the grid is built.
                                    if (bottomImgList.size() > 0 && adapter_commodities_info_pic != null) {
                                        adapter_commodities_info_pic.notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(PlacesInfoActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Reached for every success callback, whether the body is null, the
                            // code is 200 or it is not.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<PlacesInfoEntity> response) {
                            super.onError(response);
                            // Every transport or parse failure shows the same generic busy message
                            // rather than details from the response.
                            ToastUtils.showShort(PlacesInfoActivity.this.context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });
            // Builds the full request URL from the parameters for logging only. It runs right
            // after the call is queued, not after the reply.
            String url = StringUtils.getRequstUrl(httpParams.toString(), "https://www.farmstay-host.example/index.php/home/frmers/detailGoods");
            LogUtils.i(TAG, url);
        }
    }

    private void setCommoditiesInfoPic() {
        // Three images per row. Nested scrolling is turned off and overscroll glow removed, so the
        // grid does not scroll by itself inside the page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MyApplication.getContext(), 3);
        rv_pic.setLayoutManager(gridLayoutManager);
        rv_pic.setNestedScrollingEnabled(false);//禁止滑动
        rv_pic.setHasFixedSize(true);
        rv_pic.setOverScrollMode(View.OVER_SCROLL_NEVER);//取消滚动到顶部或底部出现的阴影
        // Binds each image entry to item_commodities_info_adapter, loading its goodsimage_url into
        // iv_icon through GlideUtils.
        adapter_commodities_info_pic = new BaseRecyclerViewAdapter<PlacesInfoEntity.DataBean.ImgDataBean>(MyApplication.getContext(), bottomImgList, R.layout.item_commodities_info_adapter) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, final PlacesInfoEntity.DataBean.ImgDataBean data, int position, boolean isScrolling) {
                imgDataBean = data;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                GlideUtils.loadFilletImage(PlacesInfoActivity.this.context, imgDataBean.getGoodsimage_url(), 14, 0, iv_icon);
            }
        };
        rv_pic.setAdapter(adapter_commodities_info_pic);
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener; it closes the page.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending detail request so its callback does not touch views of a destroyed
        // page. The dialog is then closed if it was created.
        OkGo.getInstance().cancelTag("PlacesInfoActivity");
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    /**
     * 加载布局
     */
    @Override
    public int getLayoutResource() {
        // Supplies the layout that holds every view looked up in initView.
        return R.layout.activity_places_info;
    }

}
