/*
 * Shows a horizontal row of villages, each with a circular store avatar and the village name,
 * fetched by a POST for page 1 with up to 10 entries. initdata looks up two views and calls
 * setData, which attaches villageAdapter to rvTopNum over the shared dataList. load sends the
 * request, and its success callback replaces dataList and notifies villageAdapter. A reply that is
 * null or carries a code other than 200 leaves the current row unchanged.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.main.bean.HomeYuan;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.views.CustomViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopHonourFragment extends BaseFragment {


    /**
     * Also used as the OkGo request tag for the village request.
     */
    private static final String TAG = "HomePlacesFragment";

    private int pagexcp;

    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;

    Unbinder unbinder;

    private CustomViewPager vp_xc_places;

    private LinearLayout ll_places_point;

    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Null until setData runs, hence the null check in the success callback.
     */
    private BaseRecyclerViewAdapter villageAdapter;

    /**
     * Shared with villageAdapter, whose convert indexes it by position, so each refill must be
     * followed by notifyDataSetChanged.
     */
    private List<HomeYuan.DataBean> dataList = new ArrayList<HomeYuan.DataBean>();


    @Override
    protected void initdata() {
        vp_xc_places = (CustomViewPager) findViewById(R.id.vp_xc_places);
        ll_places_point = (LinearLayout) findViewById(R.id.ll_places_point);
        // setData configures rvTopNum, so it depends on onCreateView having bound that field
        // first.
        setData();
    }

    @Override
    protected void load() {
        getFineStudentsList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is released in onDestroyView, which clears rvTopNum.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    private void setData() {

        // Vertical scrolling is disabled, while the horizontal orientation set below still lets
        // the row scroll sideways.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext()) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopNum.setLayoutManager(linearLayoutManager);

        villageAdapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_homepager_honour) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView item_good_image = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);

                // Loads the store avatar as a circle, while the text line below shows the village
                // rather than the store.
                GlideUtils.loadCircleImage(context, dataList.get(position).getStore_avatar(), item_good_image);
                tv_name.setText(dataList.get(position).getVillage());

            }
        };
        rvTopNum.setAdapter(villageAdapter);
        villageAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

            }
        });
        villageAdapter.notifyDataSetChanged();

    }

    /**
     * No connectivity check runs first, so the request is sent on every load.
     */
    private void getFineStudentsList() {

        Map<String, String> params = new HashMap<>();
        // Parameters are sent as strings, requesting the first page with at most 10 villages.
        params.put("page", "1");
        params.put("limit", "10");

        PostRequest request = OkGo.<HomeYuan>post("https://www.shop-api.example/index.php/home/Article/getvillagelistData");
        request.tag(TAG).params(params).cacheTime(5000).execute(new JsonCallback<HomeYuan>() {
            @Override
            public void onSuccess(Response<HomeYuan> response) {
                HomeYuan movieListBean = response.body();
                // Returning early keeps the previous villages on screen when the body is null or
                // the code is not 200.
                if (movieListBean == null || movieListBean.getCode() != 200) {
                    return;
                }
                List<HomeYuan.DataBean> data = movieListBean.getData();
                if (dataList != null) {
                    dataList.clear();
                }
                if (data != null) {
                    // Every returned village is added; for example, a reply with 7 entries fills 7
                    // cells, and only the limit parameter caps the count.
                    dataList.addAll(data);
                }
                // The adapter is notified after every refresh, including an empty
                // response that clears the data.
                if (villageAdapter != null) {
                    villageAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    @Override
    protected int getLayoutResource() {
        // Must contain a RecyclerView with id rv_topNum, because the binding requires that view.
        return R.layout.home_fragment_honour;
    }
}
