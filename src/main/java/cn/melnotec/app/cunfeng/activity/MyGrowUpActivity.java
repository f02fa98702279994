/*
 * Shows the member's growth screen, filled from one GET request: a points total, a level name and
 * icon, a list of level ranges and a list of ways to earn points. initData styles the toolbar,
 * starts the request and then builds two RecyclerView adapters over the fields ruleBeans and
 * sportsBeans. The response callback later refills those same lists in place and notifies both
 * adapters, so it depends on the adapters having been assigned by then. load wires the two
 * clickable views, and onClick either finishes the screen or starts PointDefinteActivity.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.MyGrowPointBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyGrowUpActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the OkGo request tag, which groups this screen's requests under one key.
     */
    private String TAG = MyGrowUpActivity.class.getSimpleName();

    @BindView(R.id.line)
    View line;

    @BindView(R.id.btn_back)
    ImageView btn_back;

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.member_points)
    TextView memberPoints;
    @BindView(R.id.member_level)
    TextView memberLevel;
    @BindView(R.id.progress_bar_h)
    ProgressBar progressBarH;

    @BindView(R.id.recyview)
    RecyclerView recyview;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    @BindView(R.id.member_ptp)
    ImageView member_ptp;

    /**
     * Backing rows for reAdapter. convert reads items straight from this field by position, so the
     * response callback clears and refills the list in place and never reassigns it.
     */
    List<MyGrowPointBean.DataBean.SportsBean> sportsBeans = new ArrayList<>();

    /**
     * Adapter for recycleView, showing sportsBeans; note that recyAdapter belongs to the similarly
     * named recyview.
     */
    private BaseRecyclerViewAdapter reAdapter;

    private BaseRecyclerViewAdapter recyAdapter;

    /**
     * Backing rows for recyAdapter, kept in place the same way as sportsBeans.
     */
    private List<MyGrowPointBean.DataBean.RuleBean> ruleBeans = new ArrayList<>();

    @Override
    public void initData() {
        line.setVisibility(View.GONE);

        btn_back.setImageResource(R.drawable.white_back);
        toolbar_title.setText("我的成长");
        toolbar_title.setTextColor(getResources().getColor(R.color.colorWhite));
        tv_message.setTextColor(getResources().getColor(R.color.colorWhite));

        // The request is asynchronous, so its callback runs after the adapters below exist; until
        // then both lists are empty and the screen shows no rows.
        getPointData();
        recyview
                .setLayoutManager(new LinearLayoutManager(context));
        // Each level row shows the rule's name and its point range, read from ruleBeans by
        // position rather than from the item argument.
        recyAdapter = new BaseRecyclerViewAdapter(context, ruleBeans, R.layout.leven_prize_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView level = holder.getView(R.id.point_level);
                TextView fen = holder.getView(R.id.point_fen);
                level.setText(ruleBeans.get(position).getName());

                // a negative maximum marks the open-ended top level
                if(ruleBeans.get(position).getMax_mum() < 0){
                    // Example: min 500 with max -1 shows "500枚以上".
                    fen.setText(ruleBeans.get(position)
                            .getMin_mum() + "枚以上");
                }else{
                    // Example: min 100 with max 499 shows "100-499枚".
                    fen.setText(ruleBeans.get(position)
                            .getMin_mum() +"-"+ ruleBeans.get(position).getMax_mum() + "枚");
                }
            }
        };
        recyview.setAdapter(recyAdapter);
        recyAdapter.notifyDataSetChanged();



        recycleView
                .setLayoutManager(new LinearLayoutManager(context));

        // Each earning row shows the rule text, then the per-item score and the daily score, each
        // prefixed with "+"; for example, a score of 5 and a daily score of 20 show "+5" and
        // "+20".
        reAdapter = new BaseRecyclerViewAdapter(context, sportsBeans, R.layout.point_from_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView content = holder.getView(R.id.point_content);
                TextView pointNumOne = holder.getView(R.id.point_num_one);
                TextView pointNum = holder.getView(R.id.point_num);

                content.setText(sportsBeans.get(position).getFintegral_function());
                pointNumOne.setText("+" + sportsBeans.get(position).getFintegral_score());
                pointNum.setText("+" + sportsBeans.get(position).getFintegral_dayscore());
            }
        };
        recycleView.setAdapter(reAdapter);

        reAdapter.notifyDataSetChanged();

    }

    @Override
    protected void load() {
        // The back button and the message text are registered as click listeners here.
        btn_back.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_grow_up;
    }


    /**
     * Does nothing but show a toast when there is no network. It asks for page 1 with a limit of
     * 100, and no later page is ever requested. The cache mode reads a cached copy first and then
     * requests, and cacheTime keeps that cache for 5000 ms.
     */
    private void getPointData(){
        if(NetworkUtil.isNetWorkConnected(context)){
            Map<String, String> kv = new HashMap<>();
            kv.put("page","1");
            kv.put("limit","100");
            kv.put("member_id",biz.getMember_id());

            OkGo.<MyGrowPointBean>get("https://www.app.example/index.php/home/Curriculum/mygrowth")
                    .params(kv)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MyGrowPointBean>() {
                        @Override
                        public void onSuccess(Response<MyGrowPointBean> response) {
                            MyGrowPointBean pointBean = response.body();
                            // Only a body with code 200 and non-null data changes the screen; any
                            // other reply leaves it as it was.
                            if(pointBean != null && pointBean.getCode() == 200){
                                MyGrowPointBean.DataBean dataBean = pointBean.getData();
                                if(dataBean != null){
                                    // Appending "" makes a String whatever the getter returns, so
                                    // the CharSequence overload of setText is used.
                                    memberPoints.setText(dataBean.getMember_points()+"");

                                    MyGrowPointBean.DataBean.LevelBean levelBean = dataBean.getLevel();
                                    if(levelBean != null) {
                                        GlideUtils.loadImage(context,levelBean.getIcon(),member_ptp);
                                        memberLevel.setText(levelBean.getName());
                                    }

                                    List<MyGrowPointBean.DataBean.SportsBean> sportsBeanList = dataBean.getSports();
                                    // A null or empty list keeps the previous rows; the adapter is
                                    // notified either way.
                                    if(sportsBeanList != null && sportsBeanList.size() > 0){
                                        sportsBeans.clear();
                                        sportsBeans.addAll(sportsBeanList);
                                    }
                                    reAdapter.notifyDataSetChanged();

                                    List<MyGrowPointBean.DataBean.RuleBean> ruleBeanList = dataBean.getRule();
                                    if(ruleBeanList != null && ruleBeanList.size() > 0){
                                        ruleBeans.clear();
                                        ruleBeans.addAll(ruleBeanList);
                                    }
                                    recyAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<MyGrowPointBean> response) {
                        }
                    });
        }else{
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_message:
                startActivity(new Intent(MyGrowUpActivity.this, PointDefinteActivity.class));
                break;
        }
    }
}
