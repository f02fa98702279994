/*
 * Shows a vertical list of courses fetched from the curriculum list endpoint with limit 100 and
 * type 3. initdata starts the request, then builds an adapter over the shared hDataBeans list and
 * attaches it to myRecycle. When a reply with code 200 arrives, its rows replace the contents of
 * that same list in place, and the adapter is told to redraw. Each row is filled by reading
 * hDataBeans at the row's position.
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

public class MostNewFragment extends BaseFragment {
    private static final String TAG = "MostNewFragment";

    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;

    /**
     * Backing list handed to the adapter. It is only ever cleared and refilled, never reassigned,
     * so the adapter keeps seeing the current rows.
     */
    private List<ClassHomeBean.DataBean> hDataBeans = new ArrayList<>();
    private BaseRecyclerViewAdapter hotshijianAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_most_new;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        // The reply handler calls notifyDataSetChanged on hotshijianAdapter, which is assigned a
        // few lines below.
        allClassList();
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        hotshijianAdapter = new BaseRecyclerViewAdapter(getContext(), hDataBeans, R.layout.pipology_layout_item) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView pioplog_img = (ImageView) holder.getView(R.id.pioplog_img);
                TextView pioplog_title = (TextView) holder.getView(R.id.pioplog_title);
                TextView pioplog_message = (TextView) holder.getView(R.id.pioplog_message);
                TextView pioplog_person = (TextView) holder.getView(R.id.pioplog_person);
                TextView pioplog_price = (TextView) holder.getView(R.id.pioplog_price);

                // Fields come from hDataBeans by position rather than from the item argument, so
                // the row always matches the shared list's current contents.
                GlideUtils.loadFilletImage(context, hDataBeans.get(position).getImages(), 0, 0, pioplog_img);
                pioplog_title.setText(hDataBeans.get(position).getTitle());
                // Joins the name, age range and area. For example, min_age 3 and max_age 6 give
                // "name | 3-6 | area".
                pioplog_message.setText(hDataBeans.get(position).getName() + " | "
                        + hDataBeans.get(position).getMin_age() + "-" + hDataBeans.get(position).getMax_age()
                        + " | " + hDataBeans.get(position).getArea_info());
                pioplog_person.setText(hDataBeans.get(position).getSignnum() + "人报名");
                pioplog_price.setText("￥" + hDataBeans.get(position).getSellingprice() + "起");
            }
        };
        myRecycle.setAdapter(hotshijianAdapter);
        hotshijianAdapter.notifyDataSetChanged();
    }

    public void allClassList() {
        // When there is no connection, no request is sent and the list keeps whatever it already
        // holds.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("limit", "100");
            map.put("type", "3");
            // The TAG groups this call with the fragment's other requests.
            // FIRST_CACHE_THEN_REQUEST with cacheTime 5000 lets a cached reply up to 5000 ms old
            // be used before the network result.
            OkGo.<ClassHomeBean>post("https://api.course-backend.example/index.php/home/Curriculum/curriculumlist")
                    .tag(TAG)
                    .params(map)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ClassHomeBean>() {
                        @Override
                        public void onSuccess(Response<ClassHomeBean> response) {
                            ClassHomeBean classHomeBean = response.body();
                            // A null body or any code other than 200 leaves the list and the
                            // adapter untouched.
                            if (classHomeBean != null && classHomeBean.getCode() == 200) {
                                List<ClassHomeBean.DataBean> data = classHomeBean.getData();
                                // A null or empty data list keeps the previous rows instead of
                                // clearing the screen, but the adapter is still notified.
                                if (data != null && data.size() > 0) {
                                    hDataBeans.clear();
                                    hDataBeans.addAll(data);
                                }
                                hotshijianAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<ClassHomeBean> response) {
                            super.onError(response);
                        }
                    });
        }
    }
}
