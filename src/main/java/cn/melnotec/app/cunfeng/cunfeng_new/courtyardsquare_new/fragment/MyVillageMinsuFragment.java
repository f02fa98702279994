/*
 * Shows a horizontal row of entries fetched from a remote list endpoint, and each item displays
 * its contact name. initdata looks up the pager and dot container, then builds the list through
 * setData. load sends the network request, and its success handler refills the shared dataList and
 * refreshes the adapter. The adapter and the callback hold the same list instance, so new results
 * arrive by changing that list in place. The ButterKnife binding made in onCreateView must be in
 * place before setData runs, because setData dereferences rvTopNum.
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

public class MyVillageMinsuFragment extends BaseFragment{

    private static final String TAG = "HomePlacesFragment";
    private BaseRecyclerViewAdapter goodAdapter3;
    private int pagexcp;
    private CustomViewPager vp_xc_places;
    private LinearLayout ll_places_point;
    /**
     * Shared with the adapter built in setData, so keep changing this instance; assigning a new
     * list would leave the adapter rendering the old one.
     */
    private List<FineStudentsListBean.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;

    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    /**
     * Kept so onDestroyView can clear the bound view reference.
     */
    Unbinder unbinder;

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
        // super.onCreateView supplies the layout named by getLayoutResource, and binding it here
        // fills rvTopNum.
        unbinder = ButterKnife.bind(this,view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setData() {
        // Vertical scrolling is turned off so the row only scrolls sideways inside its parent.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically(){
                return false;
            }
        };
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopNum.setLayoutManager(manager);
        goodAdapter3 = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_myvillage_minsu) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView ivIcon =(ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                // Reads dataList by position instead of using the item argument; both refer to the
                // same list.
                tvName.setText(dataList.get(position).getContact());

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

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_honour;
    }


    /**
     * 优秀学员排行
     */
    private void getFineStudentsList() {

        HashMap<String,String> map=new HashMap<>();

        // Sends an empty parameter map, caches the response for 5*1000 = 5000 ms and tags the
        // request with TAG.
        OkGo.<FineStudentsListBean>post("https://app.example/index.php/home/Course/excellentStudy")
                .params(map)
                .tag(TAG)
                .cacheTime(5*1000)
                .execute(new JsonCallback<FineStudentsListBean>() {
                    @Override
                    public void onSuccess(Response<FineStudentsListBean> response) {
                        FineStudentsListBean body = response.body();
                        // A null body or any code other than 200 leaves the current list
                        // unchanged.
                        if(body!=null&&body.getCode()==200){
                            List<FineStudentsListBean.DataBean> data = body.getData();
                            // Clearing before adding replaces the contents instead of appending,
                            // so repeated loads don't duplicate entries; a null data array still
                            // empties the list.
                            if(dataList!=null)  dataList.clear();
                            if(data!=null)dataList.addAll(data);
                            // The adapter may not exist yet if load runs before setData; the list
                            // is still filled, and an adapter created later over the same instance
                            // shows it.
                            if(goodAdapter3!=null){   goodAdapter3.notifyDataSetChanged();}
                        }
                    }
                });

    }
}
