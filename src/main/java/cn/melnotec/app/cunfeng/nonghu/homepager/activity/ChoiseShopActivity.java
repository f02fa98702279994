/*
 * Lists stores near the user's location and lets the user pick one and join it. load posts the
 * longitude and latitude from biz to check_geo. The success callback saves the returned list in
 * dataList1, and setData builds the RecyclerView adapter around it. The row checkboxes act as a
 * single choice through map, and checking a box or tapping a row sets dataBean1. The join button
 * posts dataBean1 to join_store; code 200 opens NonghuMainActivity and closes this screen, and the
 * server's message is shown as a toast either way.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoiseShopActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ChoiseShopActivity";

    private RecyclerView rv_shop;

    private ImageView iv_back;
    /**
     * Rows from the latest successful check_geo response; both the checkbox listener and the row
     * click handler index it by position.
     */
    private List<JudgeHaveStoreEntity.DataBeanX.DataBean> dataList1;
    /**
     * Holds the row being bound inside convert and is overwritten on every bind.
     */
    private JudgeHaveStoreEntity.DataBeanX.DataBean dataBean;
    /**
     * Store that joinStore sends; checking a box or tapping a row sets it, and unchecking never
     * clears it.
     */
    JudgeHaveStoreEntity.DataBeanX.DataBean dataBean1;


    private String farmers_longitude;
    private String farmers_latitude;
    private boolean isSelect;

    private CheckBox ck_select_image;
    /**
     * Checked positions. The checkbox listener clears the map before adding, so it holds zero or
     * one entry, and convert restores every box from it.
     */
    private Map<Integer, Boolean> map = new HashMap<>();

    private LinearLayout btn_ll_join;
    private LinearLayout ll_create_shop;

    private BaseRecyclerViewAdapter listAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_choise_shop;
    }

    @Override
    public void initData() {
        // initView runs before the views are looked up and copies any bundle coordinates into the
        // fields.
        initView();
        rv_shop = (RecyclerView) findViewById(R.id.rv_shop);
        btn_ll_join = (LinearLayout) findViewById(R.id.btn_ll_join);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        btn_ll_join.setOnClickListener(this);
        iv_back.setOnClickListener(this);

    }

    /**
     * 按经纬度查询店铺
     */

    private void loadStore() {

        if (NetworkUtil.isNetWorkConnected(context)) {

            //创建请求对象
            HttpParams params = new HttpParams();

            // Sends the longitude and latitude held by biz as the query parameters.
            params.put("farmers_longitude", biz.getLng());
            params.put("farmers_latitude", biz.getLat());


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
                            // Reached only with a non-null body and data.
                            JudgeHaveStoreEntity.DataBeanX dataBean = response.body().getData();
                            dataBean.getData();
                            // This takes the inner data list from the response. A null body or
                            // data returns above, before setData runs.
                            dataList1 = response.body().getData().getData();

                            setData();
                        }

                        @Override
                        public void onError(Response<JudgeHaveStoreEntity> response) {
                            // Errors get only JsonCallback's default handling, and the list stays
                            // as it was.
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
        // A missing bundle or key leaves the matching field null.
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
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_shop.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        rv_shop.addItemDecoration(divider);

        Log.d("MANMAN", "dataList13:");

        // convert binds the row's image and text, then restores the CheckBox from map before it
        // attaches a new listener.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList1, R.layout.item_nonghu_choise_shop) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                dataBean = ((JudgeHaveStoreEntity.DataBeanX.DataBean) item);
                ck_select_image = (CheckBox) holder.getView(R.id.ck_select_image);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_createpeople = (TextView) holder.getView(R.id.tv_createpeople);
                TextView tv_location = (TextView) holder.getView(R.id.tv_location);

                GlideUtils.loadFilletImage(ChoiseShopActivity.this.context, dataBean.getStore_avatar(), 14, 0, iv_icon);
                tv_title.setText("" + dataBean.getStore_name());
                tv_createpeople.setText(dataBean.getSeller_name());
                tv_location.setText(dataBean.getFarmers_detailaddress());
                // The listener captures this bind's position, so it acts on the row index the view
                // had when it was bound.
                CompoundButton.OnCheckedChangeListener checkListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean isCheck) {
                        // Checking a box replaces any earlier choice: with row 0 checked, checking
                        // row 2 leaves map as {2=true}, and the redraw then unchecks row 0.
                        if (isCheck) {
                            map.clear();//清除原来的值
                            map.put(position, true);//设置新的值
                            dataBean1 = dataList1.get(position);
                        } else {
                            map.remove(position);//清除选中的值
                        }
                        // Rebinds every row, so each box shows the updated map.
                        notifyDataSetChanged();
                    }
                };
                // The old listener is removed before setChecked; otherwise restoring a recycled
                // view would fire the previous row's listener and change map and dataBean1.
                ck_select_image.setOnCheckedChangeListener(null);
                //根据需求每次加载选中的状态
                if (map != null && map.containsKey(position)) {
                    ck_select_image.setChecked(true);
                } else {
                    ck_select_image.setChecked(false);
                }
                // Attached only after the state is set, so later changes come from the user.
                ck_select_image.setOnCheckedChangeListener(checkListener);

            }
        };
        rv_shop.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // A row tap sets dataBean1, as does checking a row's box.
                dataBean1 = dataList1.get(position);
                // A row tap does not change map, so the boxes stay as they were after this redraw.
                listAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case  R.id.btn_ll_join:
                // joinStore does nothing when offline or when no store has been chosen.
                joinStore();
                break;
        }
    }
    /**
     * Posts a join request for the chosen store. It returns silently when offline or when no row
     * has been chosen yet.
     */
    private void joinStore(){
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
                        public void onSuccess(Response<CreateStoreEntity> response) {
                            // A null body shows nothing and keeps the page open.
                            CreateStoreEntity body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    // The server's message is shown on success as well, before
                                    // NonghuMainActivity opens and this screen finishes.
                                    ToastUtils.showShort(ChoiseShopActivity.this.context, body.getMsg());
                                    enterPage(NonghuMainActivity.class);
                                    finish();
                                } else {
                                    // Any code other than 200 shows the server's message and
                                    // leaves the page open for another try.
                                    ToastUtils.showShort(ChoiseShopActivity.this.context, body.getMsg());
                                }
                            }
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
