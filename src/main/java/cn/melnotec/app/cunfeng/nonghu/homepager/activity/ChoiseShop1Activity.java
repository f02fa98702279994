/*
 * Shows stores near a location and lets the user mark stores and join one. initData reads a
 * longitude and latitude from the launching intent's "initValues" bundle and wires the back and
 * confirm buttons, while load posts the coordinates to check_geo. The success callback saves the
 * returned list in dataList1, and setData builds the RecyclerView adapter around it. Tapping a row
 * toggles that store's selected flag, adds or removes it in map1, and makes it dataBean1. The
 * confirm button posts dataBean1 to join_store, and code 200 opens NonghuMainActivity and closes
 * this screen.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.nonghu.NonghuMainActivity;
import cn.melnotec.app.cunfeng.nonghu.entity.CreateStoreEntity;
import cn.melnotec.app.cunfeng.nonghu.entity.JudgeHaveStoreEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiseShop1Activity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChoiseShopActivity";

    private RecyclerView rv_shop;

    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Rows from the latest successful check_geo response, null before one arrives; the row click
     * handler indexes it by adapter position.
     */
    private List<JudgeHaveStoreEntity.DataBeanX.DataBean> dataList1;
    /**
     * Holds the row being bound inside convert and is overwritten on every bind, so it has no
     * meaning outside convert.
     */
    private JudgeHaveStoreEntity.DataBeanX.DataBean dataBean;
    /**
     * Store that joinStore sends; it is the most recently tapped row, and joinStore does nothing
     * while it is null.
     */
    private JudgeHaveStoreEntity.DataBeanX.DataBean dataBean1;
    private String farmers_longitude;
    private String farmers_latitude;

    private CheckBox ck_select_image;
    private Map<Integer, Boolean> map = new HashMap<>();

    /**
     * Selected stores keyed by fmember_id as a string; with duplicate ids, the last row put
     * replaces the earlier one.
     */
    private Map<String ,JudgeHaveStoreEntity.DataBeanX.DataBean> map1 = new HashMap<>();
    private LinearLayout ll_goods_upper_shelf_btn;

    private BaseRecyclerViewAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_choise_shop;
    }

    @Override
    public void initData() {
        // Coordinates are read first so the fields are set before any request uses them; if load
        // ran earlier, the fallback coordinates would be sent.
        initView();
        rv_shop = (RecyclerView) findViewById(R.id.rv_shop);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_goods_upper_shelf_btn = (LinearLayout) findViewById(R.id.ll_goods_upper_shelf_btn);

        ll_goods_upper_shelf_btn.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    /**
     * 按经纬度查询店铺
     */

    private void loadStore() {

        if (NetworkUtil.isNetWorkConnected(context)) {

            //创建请求对象
            HttpParams params = new HttpParams();

            // A null field means the bundle or its key was missing, and the fixed fallback is sent
            // so both parameters are always present; an empty string passed in is sent unchanged.
            params.put("farmers_longitude", farmers_longitude != null ? farmers_longitude : "116.557424");
            params.put("farmers_latitude", farmers_latitude != null ? farmers_latitude : "39.918649");


            // The request is tagged with TAG and given a 5000 millisecond cache time, and the
            // parsed body reaches onSuccess through JsonCallback.
            OkGo.<JudgeHaveStoreEntity>post("https://api.shop-service.example/index.php/home/frmers/check_geo")//
                    .tag(TAG)//
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<JudgeHaveStoreEntity>() {
                        @Override
                        public void onSuccess(Response<JudgeHaveStoreEntity> response) {
                            if (response.body() == null || response.body().getData() == null) {
                                return;
                            }
                            JudgeHaveStoreEntity.DataBeanX dataBean = response.body().getData();
                            dataBean.getData();
                            // This replaces the list with the inner data list of the response, and
                            // the adapter is rebuilt around it. A null body or data leaves the list
                            // as it was.
                            dataList1 = response.body().getData().getData();
                            setData();
                        }

                        @Override
                        public void onError(Response<JudgeHaveStoreEntity> response) {
                            // Errors get only JsonCallback's default handling; dataList1 and the
                            // list on screen stay as they were.
                            super.onError(response);
                        }
                    });
        }

    }

    /**
     * 读取传入的经纬度
     */
    private void initView() {
        //接受传来的数据
        Bundle bundleExtra = getIntent().getBundleExtra("initValues");
        // A missing bundle or key leaves the field null, which loadStore replaces with its
        // fallback.
        if (bundleExtra != null) {
            if (bundleExtra.containsKey("farmers_longitude")) {
                farmers_longitude = bundleExtra.getString("farmers_longitude");
            }
            if (bundleExtra.containsKey("farmers_latitude")) {
                farmers_latitude = bundleExtra.getString("farmers_latitude");
            }
        }

    }

    @Override
    protected void load() {
        // Each call queries again and, on success, rebuilds the adapter.
        loadStore();
    }

    /**
     * Runs after dataList1 has been replaced and attaches a layout manager, a divider and a new
     * adapter to rv_shop.
     */
    private void setData() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getContext());
        rv_shop.setLayoutManager(linearLayoutManager);
        rv_shop.setNestedScrollingEnabled(false);
        rv_shop.setHasFixedSize(true);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_line));
        rv_shop.addItemDecoration(divider);

        // convert fills each row's avatar, name, seller name and address but never sets the
        // CheckBox; its state changes only in the click handler below.
        adapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), dataList1, R.layout.item_nonghu_choise_shop) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                dataBean = ((JudgeHaveStoreEntity.DataBeanX.DataBean) item);
                ck_select_image = (CheckBox) holder.getView(R.id.ck_select_image);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_createpeople = (TextView) holder.getView(R.id.tv_createpeople);
                TextView tv_location = (TextView) holder.getView(R.id.tv_location);


                GlideUtils.loadFilletImage(ChoiseShop1Activity.this.context, dataBean.getStore_avatar(), 14, 0, iv_icon);
                // Concatenating with an empty string turns a null store name into the text "null"
                // rather than passing null to setText.
                tv_title.setText("" + dataBean.getStore_name());
                tv_createpeople.setText(dataBean.getSeller_name());
                tv_location.setText(dataBean.getFarmers_detailaddress());

            }
        };
        rv_shop.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The tapped row becomes the join target whether this tap selects or deselects it.
                dataBean1 = dataList1.get(position);
                if (dataBean1.isSelected()){
                    dataBean1.setSelected(false);
                    // The key is the fmember_id turned into a string, so an id of 12 becomes "12"
                    // and matches the key the put below stores.
                    map1.remove(""+dataBean1.getFmember_id());
                    ((CheckBox) view.findViewById(R.id.ck_select_image)).setChecked(false);
                }else{
                    dataBean1.setSelected(true);
                    map1.put(""+dataBean1.getFmember_id(),dataBean1);
                    ((CheckBox) view.findViewById(R.id.ck_select_image)).setChecked(true);
                }
                // Rebinds every row after the flag change.
                adapter.notifyDataSetChanged();
            }

        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_goods_upper_shelf_btn:
                joinStore();

                break;
        }
    }

    private void joinStore(){
        // Offline, nothing is sent and no message appears.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // 尚未选择店铺
            if (dataBean1 == null) {
                return;
            }

            //创建请求对象
            HttpParams params = new HttpParams();

            // The chosen store's fmember_id goes as seller_id, and the fmember_id from biz goes as
            // fmember_id.
            params.put("seller_id", dataBean1.getFmember_id());
            params.put("fmember_id", biz.getFmember_id());



            OkGo.<CreateStoreEntity>post("https://api.shop-service.example/index.php/home/frmers/join_store")//
                    .tag(TAG)//
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CreateStoreEntity>() {
                        @Override
                        public void onSuccess(Response<CreateStoreEntity> res) {
                            // Only code 200 reports success and leaves; any other code shows the
                            // server's message and keeps the page open.
                            if (res.body() == null || res.body().getCode() != 200) {
                                if (res.body() != null) {
                                    Toast.makeText(ChoiseShop1Activity.this, res.body().getMsg(), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                            Toast.makeText(ChoiseShop1Activity.this,"加入店铺成功",Toast.LENGTH_SHORT).show();
                            // enterPage opens NonghuMainActivity and finish then closes this
                            // screen, so the join flow ends only on code 200.
                            enterPage(NonghuMainActivity.class);
                            finish();
                        }

                        @Override
                        public void onError(Response<CreateStoreEntity> response) {
                            // Network or parse errors get only JsonCallback's default handling,
                            // and the page stays open.
                            super.onError(response);
                        }
                    });
        }

    }
}
