/*
 * Shows a horizontal row of student contact names in rvTopNum, filled by a POST request.
 * ButterKnife binds rvTopNum in onCreateView and clears it in onDestroyView. initdata looks up the
 * pager and point container and builds studentAdapter over dataList, and load asks for the list.
 * Each response with a body and code 200 replaces dataList and refreshes the adapter; any other
 * outcome leaves the row unchanged.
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
import cn.melnotec.app.cunfeng.views.CustomViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomePingxuanFragment extends BaseFragment {
    /**
     * Tags every request sent from this fragment.
     */
    private static final String TAG = "HomePlacesFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    /**
     * Returned by ButterKnife.bind; unbinding nulls rvTopNum and may be done only once.
     */
    Unbinder unbinder;
    private int pagexcp;
    private CustomViewPager vp_xc_places;
    private LinearLayout ll_places_point;
    private BaseRecyclerViewAdapter studentAdapter;
    /**
     * Shared with studentAdapter and changed only in place, so the adapter keeps reading the
     * current contents.
     */
    private List<FineStudentsListBean.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;

    @Override
    protected void initdata() {
        vp_xc_places = (CustomViewPager) findViewById(R.id.vp_xc_places);
        ll_places_point = (LinearLayout) findViewById(R.id.ll_places_point);
        // setData must run before the response arrives, because a null studentAdapter means the view
        // is never refreshed.
        setData();
    }

    @Override
    protected void load() {
        getFineStudentsList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // rvTopNum is null until this bind, so setData can only work after onCreateView returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    /**
     * 精品学员
     */
    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                // With vertical scrolling reported as impossible, this horizontal row does not
                // consume vertical drags.
                return false;
            }
        };

        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTopNum.setLayoutManager(manager);
        //从数组取出数据
        studentAdapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_homepager_pingxuan) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // Only the contact name is bound in this row. It is read from dataList by
                // position, which lines up because the adapter is backed by the same list.
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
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
     * 优秀学员接口
     */
    private void getFineStudentsList() {
        // An empty raw map, so no parameters are sent with the request.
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
                        // A null body, a code other than 200 or a failed request (no onError
                        // override here) leaves dataList and the row as they were.
                        if (body != null && body.getCode() == 200) {
                            List<FineStudentsListBean.DataBean> data_list = body.getData();

                            if (dataList != null) {
                                // The list is cleared and then refilled, so each success replaces
                                // all entries, and null data leaves the row empty.
                                dataList.clear();
                            }
                            if (data_list != null) {
                                dataList.addAll(data_list);
                            }
                            // The adapter is refreshed whenever the list is replaced, even when it is empty.
                            if (studentAdapter != null) {
                                studentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });

    }


    @Override
    protected int getLayoutResource() {
        // Uses the home_fragment_honour layout, which is shared with HomeHonourFragment.
        return R.layout.home_fragment_honour;
    }


}
