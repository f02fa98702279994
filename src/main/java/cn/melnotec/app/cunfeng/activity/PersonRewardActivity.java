/*
 * Shows the current member's rewards in a two-column grid below a fixed header image. initData
 * sets the header texts and image, starts getReward, then builds the grid and an adapter over
 * dataBeanList. getReward's success handler refills that same list in place and tells the adapter
 * to redraw. Tapping a card opens RewardDetailActivity with that item's id, and load wires the
 * back button and the rules label, which onClick handles.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.RewardBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonRewardActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = PersonRewardActivity.class.getSimpleName();
    /**
     * Shared by the adapter and the network callback: the adapter reads items by position from
     * this list, so the callback refills it in place rather than replacing it.
     */
    private List<RewardBean.DataBean> dataBeanList = new ArrayList<>();
    private BaseRecyclerViewAdapter rewardAdapter;
    /**
     * Header banner image, loaded once in initData and never changed afterwards.
     */
    private String path = "http://image.media-host.example/webimage201912261115238641.png";

    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.line)
    View line;

    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;


    @BindView(R.id.reward_img)
    RoundImageView reward_img;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_person_reward;
    }

    @Override
    public void initData() {
        toolbarTitle.setText("荣誉奖励");
        tvMessage.setText("奖励规则");

        GlideUtils.loadFilletImage(context, path, 0, 0, reward_img);

        getReward();

        // Two columns, with vertical scrolling turned off in the manager itself and nested
        // scrolling disabled below, so the grid lays out at its full content height instead of
        // scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        gridLayoutManager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the RecyclerView size itself to its rows, which the non-scrolling
        // setup relies on.
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        myRecycle.setLayoutManager(gridLayoutManager);
        myRecycle.setNestedScrollingEnabled(false);
        myRecycle.setHasFixedSize(true);

        // convert ignores the passed object and reads the item at position from dataBeanList, so
        // the adapter and the list must stay the same size.
        rewardAdapter = new BaseRecyclerViewAdapter(PersonRewardActivity.this, dataBeanList, R.layout.reward_item_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, int position, boolean isScrolling) {

                RoundImageView rewardImg = holder.getView(R.id.reward_img);
                TextView rewardTitle = holder.getView(R.id.reward_title);
                TextView rewardMessage = holder.getView(R.id.reward_message);
                TextView piont = holder.getView(R.id.reward_piont);

                GlideUtils.loadFilletImage(PersonRewardActivity.this.context, dataBeanList.get(position).getIcon(), 0, 0, rewardImg);
                rewardTitle.setText(dataBeanList.get(position).getName());
                rewardMessage.setText(dataBeanList.get(position).getDescript());
                piont.setText(dataBeanList.get(position).getSubtitle());

            }
        };

        myRecycle.setAdapter(rewardAdapter);
        // The list may still be empty here; the request callback calls notifyDataSetChanged again
        // once data arrives.
        rewardAdapter.notifyDataSetChanged();

        rewardAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter .OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(PersonRewardActivity.this, RewardDetailActivity.class);
                // Appending "" turns the id into a String, so the detail screen receives the extra
                // as text.
                intent.putExtra("id", dataBeanList.get(position).getId()+"");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void load() {
        // Both listeners route to onClick below.
        btnBack.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            // Opens SchoolStudentActivity with the rules page address passed in the url extra.
            case R.id.tv_message:
                Intent intent = new Intent(this, SchoolStudentActivity.class);
                intent.putExtra("url", "https://www.app-server.example/index.php/home/Curriculum/awardrules");
                startActivity(intent);

                break;
        }
    }


    public void getReward(){

        // With no connection nothing is requested, and the grid keeps whatever the list already
        // holds.
        if (NetworkUtil.isNetWorkConnected(context)) {

            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            // Asks for up to 100 entries from page 1; no later page is ever requested.
            params.put("page", "1");
            params.put("limit", "100");

            // Tagged with TAG so the request can be cancelled by tag. With
            // FIRST_CACHE_THEN_REQUEST a cached result (kept for 5000 ms) is delivered first and
            // the network result after it, each through onSuccess.
            OkGo.<RewardBean>post("https://www.app-server.example/index.php/home/Curriculum/eagleawardlist")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<RewardBean>() {
                        @Override
                        public void onSuccess(Response<RewardBean> response) {
                            RewardBean rewardBean = response.body();
                            if (rewardBean != null) {
                                // A null body or any code other than 200 is ignored and the grid
                                // is left untouched.
                                if (rewardBean.getCode() == 200) {
                                    List<RewardBean.DataBean> data = rewardBean.getData();
                                    // A null or empty data list keeps the previous entries: a
                                    // cached 5-item reply followed by an empty network reply still
                                    // shows those 5 items.
                                    if (data != null && data.size() > 0) {
                                        dataBeanList.clear();
                                        dataBeanList.addAll(data);
                                    }

                                    // Runs for every 200 reply, even when the list was not
                                    // changed.
                                    rewardAdapter.notifyDataSetChanged();

                                }
                            }
                        }

                        @Override
                        public void onError(Response<RewardBean> response) {
                            // Errors only go through JsonCallback's own handling; the grid is not
                            // changed.
                            super.onError(response);

                        }
                    });
        }
    }


}
