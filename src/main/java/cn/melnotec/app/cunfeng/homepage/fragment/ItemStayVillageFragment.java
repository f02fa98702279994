/*
 * Shows a paged list of stay listings for one area in a ListView inside a pull-to-refresh layout.
 * initdata binds the views, reads area_id from the arguments, installs the refresh and load-more
 * listener and attaches an adapter to the shared list. load() and both gestures then go through
 * getData, which posts the area, a page size of 10 and the page number. A successful response
 * replaces or extends the list depending on isEmpty, while failures go through undoLoadmore so a
 * failed page can be asked for again. Requests carry the class tag so that onDestroy can cancel
 * them.
 */
package cn.melnotec.app.cunfeng.homepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.countrysidestay.entity.MinSuListBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class ItemStayVillageFragment extends BaseFragment {

    private static final String TAG = "ItemStayVillageFragment";
    private SmartRefreshLayout smart_refresh;
    private ImageView im_empty;
    private LinearLayout ll_empty;
    private ListView lv_list;
    private TextView tv_empty;
    /**
     * The adapter reads these rows, and getData changes this same instance in place, so
     * reassigning it would leave the adapter showing the old rows.
     */
    private List<MinSuListBean.DataBean> list = new ArrayList<>();
    /**
     * Stays 0 unless the arguments carry an "area_id" int, and is sent as "areaid_1" with every
     * request.
     */
    private int area_id;
    /**
     * 1-based page number sent with each request; load-more raises it before fetching and
     * undoLoadmore lowers it again on failure.
     */
    private int page = 1;
    // true when the next response replaces the list instead of being appended
    private boolean isEmpty = true;
    private BaseListViewAdapter adapter;
    @Override
    protected int getLayoutResource() {
        return R.layout.base_fragment_list_view_layout;
    }

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setAdapter();
    }

    @Override
    protected void load() {
        getData();
    }

    private void initView() {
        lv_list = (ListView) findViewById(R.id.base_list_view);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        im_empty = (ImageView) findViewById(R.id.im_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        // A missing bundle or key leaves area_id at 0, and requests are still made with that
        // value.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("area_id")) {
                area_id = bundle.getInt("area_id");
            }
        }
    }

    private void refreshLoad() {
            smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // The page moves forward before the request, e.g. from 2 to 3; if the request
                    // fails, undoLoadmore sets it back to 2, so the next pull asks for page 3
                    // again.
                    page++;
                    isEmpty = false;
                    getData();
                }

                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Asks the layout to close the header after 10000 ms; the failure paths never
                    // call finishRefresh, so this delay is what ends a refresh whose request
                    // fails.
                    refreshlayout.finishRefresh(10000);
                    // Restarts at page 1 and marks the next response as a replacement, so rows
                    // from earlier load-mores are dropped.
                    page = 1;
                    isEmpty = true;
                    getData();
                }
            });
    }

    private void setAdapter() {
        // The adapter is built on the same list object that getData fills, which is why
        // notifyDataSetChanged is enough to show new rows.
        adapter = new BaseListViewAdapter(context, list, R.layout.item_home_sub_min_su) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                MinSuListBean.DataBean dataBean = (MinSuListBean.DataBean) item;
                ImageView im_sub_minsu = (ImageView) holder.getView(R.id.im_sub_minsu);
                TextView tv_minsu_title = (TextView) holder.getView(R.id.tv_minsu_title);
                TextView tv_xian_jia = (TextView) holder.getView(R.id.tv_xian_jia);
                TextView tv_yuan_jia = (TextView) holder.getView(R.id.tv_yuan_jia);
                TextView tv_minsu_type = (TextView) holder.getView(R.id.tv_minsu_type);

                tv_minsu_title.setText(dataBean.getGoods_name());

                tv_minsu_type.setText(StringUtils.getHomeType(dataBean.getHotel_room_type()) + StringUtils.getHotelApartment(dataBean.getHotel_apartment()));
                // Promotion type "0" shows only the promotion price and hides the original price;
                // any other value, null included, shows both, e.g. "￥88" and "￥120".
                if ("0".equals(dataBean.getGoods_promotion_type())) {
                    tv_xian_jia.setText("￥" + dataBean.getGoods_promotion_price());
                    tv_yuan_jia.setVisibility(View.GONE);
                } else {
                    tv_xian_jia.setText("￥" + dataBean.getGoods_promotion_price());
                    tv_yuan_jia.setText("￥" + dataBean.getGoods_price());
                    tv_yuan_jia.setVisibility(View.VISIBLE);
                }
                GlideUtils.loadFilletImage(ItemStayVillageFragment.this.context, dataBean.getGoods_image(), 14, 0, im_sub_minsu);
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The ListView position is used directly as the index into list, the object the
                // adapter was built on.
                bundle.putInt("goods_id",list.get(position).getGoods_id());
                enterPage(HomeStayDetailActivity.class, bundle);
            }
        });

    }

    private void getData() {
        // With no connection no request is made: a load-more is rolled back and the no-network
        // image is shown over the list.
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("areaid_1", area_id);
            params.put("limit", 10);
            params.put("page", page);
            // execute is asynchronous, so the log line after this call runs before either callback
            // does.
            OkGo.<MinSuListBean>post("https://www.village-service.example/index.php/home/Article/getHomestaylistData")
                    .tag(TAG)
                    .cacheTime(1000 * 5)
                    .params(params)
                    .execute(new JsonCallback<MinSuListBean>() {
                        @Override
                        public void onSuccess(Response<MinSuListBean> response) {
                            MinSuListBean listBean = response.body();
                            // A null body or a code other than 200 leaves the list, the empty view
                            // and the refresh indicator as they were. A load-more is rolled back.
                            if (listBean != null && listBean.getCode() == 200) {
                                // isEmpty true (first load or refresh) replaces the rows and false
                                // (load-more) appends to them; a null data array empties the list
                                // on refresh and adds nothing on load-more.
                                if (isEmpty) {
                                    list.clear();
                                }
                                List<MinSuListBean.DataBean> data = listBean.getData();
                                if (data != null) {
                                    list.addAll(data);
                                }
                                if (list.size() > 0) {
                                    ll_empty.setVisibility(View.GONE);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // The no-data image and text appear only when no rows are held
                                    // after this response, e.g. a refresh that returns an empty
                                    // array.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                    tv_empty.setText("沒有相关数据！");
                                }
                                // Both indicators are closed because this callback cannot tell
                                // which gesture started the request.
                                smart_refresh.finishRefresh();
                                smart_refresh.finishLoadmore();
                            } else {
                                undoLoadmore();
                            }
                        }

                        @Override
                        public void onError(Response<MinSuListBean> response) {
                            // The error path keeps the current rows but covers them with the
                            // no-network empty view.
                            super.onError(response);
                            undoLoadmore();
                            ll_empty.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.village-service.example/index.php/home/Article/getHomestaylistData"));
        } else {
            undoLoadmore();
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
        }
    }

    /**
     * Acts only for a load-more (isEmpty false): it steps the page back by one and closes the
     * footer. After a failed first load or refresh it does nothing, and the header is left to its
     * delayed finish.
     */
    private void undoLoadmore() {
        if (!isEmpty) {
            page--;
            smart_refresh.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TAG is a class-wide constant, so this cancels the in-flight requests of every instance
        // of this fragment, not only this one.
        OkGo.getInstance().cancelTag(TAG);
    }
}
