/*
 * Lists course entries from the curriculumlist endpoint in a vertical RecyclerView. initdata sends
 * the request, then builds an adapter whose convert fills each row from hDataBeans by position.
 * onSuccess replaces hDataBeans with a non-empty reply and notifies the adapter. The list is
 * requested once, when initdata runs.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.ClassHomeBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PriceFragment extends BaseFragment {
    private static final String TAG = "PriceFragment";
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    /**
     * Row data read by convert; replaced wholesale by the success callback, never appended to.
     */
    private List<ClassHomeBean.DataBean> hDataBeans = new ArrayList<>();
    /**
     * Assigned in initdata after the request is sent; onSuccess calls it, so the reply must arrive
     * after initdata returns.
     */
    private BaseRecyclerViewAdapter hotshijianAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_price;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        // Sent first; its callback touches hotshijianAdapter, which is assigned a few lines below
        // before initdata returns.
        allClassList();
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        hotshijianAdapter = new BaseRecyclerViewAdapter(getContext(), hDataBeans, R.layout.pipology_layout_item) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, final int position, boolean isScrolling) {
                ImageView imgView = (ImageView) helper.getView(R.id.pioplog_img);
                TextView pioplogTitle = (TextView) helper.getView(R.id.pioplog_title);
                TextView pioplogMessage = (TextView) helper.getView(R.id.pioplog_message);
                TextView pioplogPerson = (TextView) helper.getView(R.id.pioplog_person);
                TextView pioplogPrice = (TextView) helper.getView(R.id.pioplog_price);
                GlideUtils.loadFilletImage(context, hDataBeans.get(position).getImages(), 0, 0, imgView);
                pioplogTitle.setText(hDataBeans.get(position).getTitle());
                pioplogMessage.setText(hDataBeans.get(position).getName() + " | " + hDataBeans.get(position).getMin_age()
                        + "-" + hDataBeans.get(position).getMax_age() + " | " + hDataBeans.get(position).getArea_info());
                pioplogPerson.setText(hDataBeans.get(position).getSignnum() + "人报名");
                pioplogPrice.setText("￥" + hDataBeans.get(position).getSellingprice() + "起");
            }
        };

        myRecycle.setAdapter(hotshijianAdapter);
        // Rows appear once onSuccess fills hDataBeans and notifies again.
        hotshijianAdapter.notifyDataSetChanged();
    }

    public void allClassList() {
        // Offline, nothing is sent and the list stays as it is.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            // Asks for up to 100 entries in one call, with fixed type and opttype values; there is
            // no paging.
            params.put("limit", "100");
            params.put("type", "2");
            params.put("opttype", "1");

            // FIRST_CACHE_THEN_REQUEST can show a cached list before the network reply; cacheTime
            // is 5000 milliseconds.
            OkGo.<ClassHomeBean>post("https://www.service-host.example/index.php/home/Curriculum/curriculumlist")
                    .params(params).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000).execute(new JsonCallback<ClassHomeBean>() {
                @Override
                public void onSuccess(Response<ClassHomeBean> response) {
                    ClassHomeBean bean = response.body();
                    if (bean != null) {
                        if (200 == bean.getCode()) {
                            List<ClassHomeBean.DataBean> data = bean.getData();
                            // A null or empty list keeps the old rows, so a blank reply never
                            // clears the screen; notify still runs.
                            if (data != null && data.size() > 0) {
                                hDataBeans.clear();
                                hDataBeans.addAll(data);
                            }
                            hotshijianAdapter.notifyDataSetChanged();
                        }
                    }
                }

                // Errors only run the base handling and leave the list unchanged.
                @Override
                public void onError(Response<ClassHomeBean> response) {
                    super.onError(response);
                }
            });
        }
    }
}
