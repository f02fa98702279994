/*
 * Shows a list of VIP courses that it fetches from the server. initData reads the "type" extra,
 * sets the toolbar title and posts a request. It then wires a RecyclerView adapter to the shared
 * listBeans. When the request succeeds, the callback replaces the contents of listBeans and
 * notifies the adapter, so the rows always reflect that one list. load attaches the back button to
 * onClick, which closes the screen.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.VipFreeClassBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***会员->课程免费更多*/
public class VipFreeClassActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "VipFreeClassActivity";
    private BaseRecyclerViewAdapter vipclassAdapter;
    /**
     * Shared by the adapter and the request callback: the adapter keeps this same list instance
     * and reads rows from it by position, so the callback must change its contents in place rather
     * than assign a new list.
     */
    private List<VipFreeClassBean.DataBean.ListBean> listBeans = new ArrayList();
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.line)
    View line;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_vip_free_class;
    }

    @Override
    public void initData() {
        // A null or empty "type" sends no request and leaves the list empty. "1" requests type
        // "1"; any other value, such as "3", is sent as type "2" with the discount title.
        String vip = getIntent().getStringExtra("type");
        if (vip != null && !vip.equals("")) {
            if (vip.equals("1")) {
                toolbarTitle.setText("VIP专属免费课程");
                vipClass(vip);
            } else {
                toolbarTitle.setText("VIP专属折扣课程");
                vipClass("2");
            }
        }
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        // convert ignores the item argument and reads listBeans at the given position, so rows are
        // correct only while listBeans matches what the adapter was last notified of.
        vipclassAdapter = new BaseRecyclerViewAdapter(this, listBeans, R.layout.vip_class_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder viewHolder, Object item, int position, boolean isScrolling) {
                RoundImageView pioplog_img = (RoundImageView) viewHolder.getView(R.id.pioplog_img);
                TextView vip_title = (TextView) viewHolder.getView(R.id.vip_title);
                TextView vip_content = (TextView) viewHolder.getView(R.id.vip_content);
                TextView pioplog_price = (TextView) viewHolder.getView(R.id.pioplog_price);
                TextView pioplog_person = (TextView) viewHolder.getView(R.id.pioplog_person);
                // Loads the course image with rounded corners into the round image view; the
                // radius 10 and 0 are passed straight to GlideUtils.
                GlideUtils.loadFilletImage(context, listBeans.get(position).getImages(), 10,
                        0, pioplog_img);
                vip_title.setText(listBeans.get(position).getTitle());
                // Each text field adds a fixed label around the raw value, for example a signnum
                // of 12 shows as "12人报名".
                vip_content.setText("简介：" + listBeans.get(position).getDescription());
                pioplog_price.setText("￥" + listBeans.get(position).getSellingprice());
                pioplog_person.setText(listBeans.get(position).getSignnum() + "人报名");
            }
        };
        myRecycle.setAdapter(vipclassAdapter);
        vipclassAdapter.notifyDataSetChanged();
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
    }

    /****VIP课程**/
    private void vipClass(String type) {
        // When there is no network, nothing is requested and no message is shown, so the list
        // stays as it was.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> paramsInfo1 = new HashMap<>();
            paramsInfo1.put("member_id", biz.getMember_id());
            paramsInfo1.put("page", "1");
            // Asks for a single page of at most 100 courses; this screen never requests another
            // page.
            paramsInfo1.put("limit", "100");
            paramsInfo1.put("type", type);
            // FIRST_CACHE_THEN_REQUEST can deliver a cached body first and then the network body,
            // so onSuccess may run twice; each run replaces the list again. The cache entry lives
            // for 5000 ms.
            OkGo.<VipFreeClassBean>post("https://app.example/index.php/home/Curriculum/centermore").params(paramsInfo1).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000).execute(new JsonCallback<VipFreeClassBean>() {
                @Override
                public void onSuccess(Response<VipFreeClassBean> response) {
                    VipFreeClassBean bean = response.body();
                    // Only a body with code 200 updates the screen; any other code, or a null
                    // body, changes nothing.
                    if (bean != null && bean.getCode() == 200) {
                        VipFreeClassBean.DataBean data = bean.getData();
                        if (data != null) {
                            List<VipFreeClassBean.DataBean.ListBean> list = data.getList();
                            // A null or empty list keeps the previous rows instead of clearing
                            // them, but the adapter is still notified.
                            if (list != null && list.size() > 0) {
                                listBeans.clear();
                                listBeans.addAll(list);
                            }
                            vipclassAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Response<VipFreeClassBean> response) {
                    super.onError(response);
                }
            });
        }


    }
/***
 * 监听
 */
    @Override
    public void onClick(View view) {
        // Only the back button is handled; it closes this activity.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
