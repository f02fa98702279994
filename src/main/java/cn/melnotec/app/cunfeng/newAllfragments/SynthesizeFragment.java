/*
 * Shows a vertical list of courses fetched with a POST request for type 1 entries, up to 100 of
 * them. initdata starts the request and then attaches an adapter over hDataBeans. A successful
 * reply with code 200 and a non-empty list replaces the list contents, after which the adapter is
 * refreshed. Each row shows an image, the title, a "name | min-max | area" line, the sign-up count
 * and a starting price.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SynthesizeFragment extends BaseFragment {
    private static final String TAG = "SynthesizeFragment";
    /**
     * Shared by the adapter and the response callback; it is updated in place and never replaced,
     * so the adapter keeps seeing the current contents.
     */
    private List<ClassHomeBean.DataBean> hDataBeans = new ArrayList<>();
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    private BaseRecyclerViewAdapter hotshijianAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_synthesize;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        // The request is started before hotshijianAdapter is assigned, so the callback relies on
        // arriving after the adapter below has been set.
        allClassList();
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        hotshijianAdapter = new BaseRecyclerViewAdapter(getContext(), hDataBeans, R.layout.pipology_layout_item) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                RoundImageView recyImg = holder.getView(R.id.pioplog_img);
                TextView tvTitle = holder.getView(R.id.pioplog_title);
                TextView tvValue = holder.getView(R.id.pioplog_message);
                TextView pioplog_person = holder.getView(R.id.pioplog_person);
                TextView pioplog_price = holder.getView(R.id.pioplog_price);
                GlideUtils.loadFilletImage(context, hDataBeans.get(position).getImages(), 10, 0, recyImg);
                tvTitle.setText(hDataBeans.get(position).getTitle());
                // For name "A", min_age 3, max_age 6 and area_info "B", the line reads "A | 3-6 |
                // B".
                String strSend = hDataBeans.get(position).getName() + " | " + hDataBeans.get(position).getMin_age() + "-" +
                        hDataBeans.get(position).getMax_age() + " | " + hDataBeans.get(position).getArea_info();
                tvValue.setText(strSend);
                // The sign-up count is followed by "人报名", the text for people who have signed up.
                pioplog_person.setText(hDataBeans.get(position).getSignnum() + "人报名");
                // The price gets a "￥" prefix and a "起" suffix, so a price of 99 shows as "￥99起",
                // meaning from 99.
                String strPrice = "￥" + hDataBeans.get(position).getSellingprice() + "起";
                pioplog_price.setText(strPrice);
            }

        };
        myRecycle.setAdapter(hotshijianAdapter);
        hotshijianAdapter.notifyDataSetChanged();
    }

    public void allClassList() {
        // When offline nothing is requested and the list stays empty.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("limit", "100");
            map.put("type", "1");
            OkGo.<ClassHomeBean>post("https://www.service.example/index.php/home/Curriculum/curriculumlist").params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000).execute(new JsonCallback<ClassHomeBean>() {
                @Override
                public void onSuccess(Response<ClassHomeBean> response) {
                    ClassHomeBean classHomeBean = response.body();
                    // A null body or any code other than 200 leaves both the list and the adapter
                    // untouched.
                    if (classHomeBean != null && classHomeBean.getCode() == 200) {
                        List<ClassHomeBean.DataBean> hDataBeans_ = classHomeBean.getData();
                        // A null or empty data list keeps the previous items instead of clearing
                        // them, but the adapter is still refreshed below.
                        if (hDataBeans_ != null && hDataBeans_.size() > 0) {
                            hDataBeans.clear();
                            hDataBeans.addAll(hDataBeans_);
                        }
                        hotshijianAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response<ClassHomeBean> response) {
                    // Errors only reach JsonCallback's default handling; the list is left as it
                    // was.
                    super.onError(response);
                }

            });
        }
    }
}
