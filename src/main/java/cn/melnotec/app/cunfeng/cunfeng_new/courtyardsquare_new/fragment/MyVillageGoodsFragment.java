/*
 * Shows the items of one fetched list in a horizontal row of cards, each with its contact name.
 * initdata looks up two views and builds the adapter over dataList; load runs getFineStudentsList,
 * which posts a request with no parameters. When the body has code 200, the callback replaces the
 * whole list and refreshes the adapter. There is no paging, progress dialog or error handling in
 * this class.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.FineStudentsListBean;
import cn.melnotec.app.cunfeng.views.CustomViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVillageGoodsFragment extends BaseFragment {
    private static final String TAG = "HomePlacesFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    Unbinder unbinder;
    private CustomViewPager vp_xc_places;
    private LinearLayout ll_places_point;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Shared by the adapter's convert and the network callback, and initialised at declaration, so
     * it is never null here.
     */
    private List<FineStudentsListBean.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter goodAdapter3;
    private int pagexcp;

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_honour;
    }

    @Override
    protected void initdata() {

        vp_xc_places = (CustomViewPager) findViewById(R.id.vp_xc_places);
        ll_places_point = (LinearLayout) findViewById(R.id.ll_places_point);
        setData();

    }


    @Override
    protected void load() {
        getFineStudentsList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定ButterKnife
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        unbinder.unbind();
    }

    private void setData() {
        // Vertical scrolling is disabled and the orientation is set to horizontal, so the row
        // scrolls sideways only.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopNum.setLayoutManager(manager);
        goodAdapter3 = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_myvillage_minsu) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                // The name comes from dataList by position, not from the item argument.
                tv_name.setText(dataList.get(position).getContact());

            }
        };
        rvTopNum.setAdapter(goodAdapter3);
        goodAdapter3.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
        goodAdapter3.notifyDataSetChanged();
    }

    private void getFineStudentsList() {
        // The map stays empty, so the request carries no parameters.
        Map<String, String> params = new HashMap<>();
        OkGo.<FineStudentsListBean>post("https://www.village-app.example/index.php/home/Course/excellentStudy")
                .params(params)
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<FineStudentsListBean>() {
                    @Override
                    public void onSuccess(Response<FineStudentsListBean> response) {
                        FineStudentsListBean loginBean = response.body();
                        // A null body or a code other than 200 leaves the current list on screen;
                        // failures pass to JsonCallback without touching it.
                        if (loginBean != null && loginBean.getCode() == 200) {
                            List<FineStudentsListBean.DataBean> data = loginBean.getData();
                            // Clearing before adding means each response replaces the list; a
                            // code-200 response with null data leaves the list empty.
                            if (dataList != null)
                                dataList.clear();
                            if (data != null) {
                                dataList.addAll(data);
                            }
                            // goodAdapter3 is created in setData during initdata, before any
                            // response can arrive.
                            if (goodAdapter3 != null)
                                goodAdapter3.notifyDataSetChanged();
                        }

                    }
                });
    }

}
