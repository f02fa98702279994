/*
 * Shows a horizontal row of enterprise entries (circular image and title) in rvTopNum, filled from
 * a POST request. ButterKnife binds rvTopNum in onCreateView and releases it in onDestroyView.
 * initdata looks up the pager and point container and builds the enterprise adapter over
 * dataList_enterprise, and load asks for the list. Each accepted response replaces the list
 * contents. A parallel pair, setData and getFineStudentsList, builds the same kind of row from
 * dataList and attaches studentAdapter to the same rvTopNum, so whichever setup runs last decides
 * what the row shows.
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.FineStudentsListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.LoveEnterpriseEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.views.CustomViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeHonourFragment extends BaseFragment {
    /**
     * Tags every request sent from this fragment.
     */
    private static final String TAG = "HomePlacesFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView; it clears rvTopNum when unbound.
     */
    Unbinder unbinder;
    private int pagexcp;
    private CustomViewPager vp_xc_places;
    private LinearLayout ll_places_point;
    private BaseRecyclerViewAdapter studentAdapter;
    /**
     * Backs studentAdapter and is only cleared or appended to, so the adapter keeps seeing the
     * same list.
     */
    private List<FineStudentsListBean.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter_enterprise;
    /**
     * Backs listAdapter_enterprise; every accepted response replaces its contents in place.
     */
    private List<LoveEnterpriseEntity.DataBean> dataList_enterprise = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;


    @Override
    protected void initdata() {
        vp_xc_places = (CustomViewPager) findViewById(R.id.vp_xc_places);
        ll_places_point = (LinearLayout) findViewById(R.id.ll_places_point);
        setData_enterprise();//爱心企业
    }

    @Override
    protected void load() {
       getLoveEnterpriseList();//加载爱心企业数据
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // rvTopNum stays null until this bind runs, so any setup that touches it must happen after
        // onCreateView returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

        @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets rvTopNum to null and throws IllegalStateException if called a second time.
        unbinder.unbind();
    }

    /**
     * 爱心企业数据
     */
    private void setData_enterprise() {
        // The manager reports that it cannot scroll vertically, so this horizontal row does not
        // consume vertical drags.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopNum.setLayoutManager(manager);
        //从数组取出数据
        listAdapter_enterprise = new BaseRecyclerViewAdapter(getContext(), dataList_enterprise, R.layout.item_homepager_honour) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                // Rows read from dataList_enterprise by position instead of the passed item;
                // positions match because the adapter is backed by that same list.
                GlideUtils.loadCircleImage(context, dataList_enterprise.get(position).getImg(), iv_icon);
                tv_name.setText(dataList_enterprise.get(position).getAdv_title());
            }

        };

        rvTopNum.setAdapter(listAdapter_enterprise);

        listAdapter_enterprise.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

            }
        });

        // Draws whatever dataList_enterprise holds at this point, which is empty until a response
        // has been added.
        listAdapter_enterprise.notifyDataSetChanged();
    }

    /**
     * 精品学员
     */
    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Setting a manager and adapter on rvTopNum replaces whatever the enterprise setup
        // attached there before.
        rvTopNum.setLayoutManager(manager);
        //从数组取出数据
        studentAdapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_homepager_honour) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                // Uses the student image and contact name, read from dataList by position in the
                // same way as the enterprise row.
                GlideUtils.loadCircleImage(context, dataList.get(position).getStu_image(), iv_icon);
                tv_name.setText(dataList.get(position).getContact());
            }

        };
        rvTopNum.setAdapter(studentAdapter);
        studentAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

            }
        });

        studentAdapter.notifyDataSetChanged();
    }



       /**
        * 爱心企业接口
        */
    private void getLoveEnterpriseList() {
        // An empty raw map, so the request carries no parameters.
        HashMap params = new HashMap();
        String url = "https://www.api-server.example/index.php/home/Course/loveenterprise";
        OkGo.<LoveEnterpriseEntity>post(url)
                .params(params)
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<LoveEnterpriseEntity>() {
                    @Override
                    public void onSuccess(Response<LoveEnterpriseEntity> response) {

                        LoveEnterpriseEntity body = response.body();

                        // Only a non-null body with code 200 changes the row; there is no onError
                        // override here, so failures leave the current entries as they are.
                        if (body != null && body.getCode() == 200) {
                            List<LoveEnterpriseEntity.DataBean> data_list = body.getData();
                            if (dataList_enterprise != null) {
                                // The list is cleared and then refilled, so each success replaces
                                // all entries, and null data leaves the list empty.
                                dataList_enterprise.clear();
                            }
                            if (data_list != null) {
                                dataList_enterprise.addAll(data_list);
                            }
                            // The adapter is refreshed whenever it exists, also when the list is empty.
                            if (listAdapter_enterprise != null) {
                                listAdapter_enterprise.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }


    /**
     * 优秀学员接口
     */
    private void getFineStudentsList() {
        HashMap params = new HashMap();
        String url = "https://www.api-server.example/index.php/home/Course/excellentStudy";
        OkGo.<FineStudentsListBean>post(url)
                .params(params)
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<FineStudentsListBean>() {
                    @Override
                    public void onSuccess(Response<FineStudentsListBean> response) {

                        FineStudentsListBean body = response.body();
                        // The same acceptance rule as the enterprise request: only code 200 with a
                        // body replaces dataList.
                        if (body != null && body.getCode() == 200) {
                            List<FineStudentsListBean.DataBean> data_list = body.getData();

                            if (dataList != null) {
                                dataList.clear();
                            }
                            if (data_list != null) {
                                dataList.addAll(data_list);
                            }
                            if (studentAdapter != null) {
                                studentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }


    @Override
    protected int getLayoutResource() {
        // Uses the home_fragment_honour layout, which is also used by HomePingxuanFragment.
        return R.layout.home_fragment_honour;
    }



}
