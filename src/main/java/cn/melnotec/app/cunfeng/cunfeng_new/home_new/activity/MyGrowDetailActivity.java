/*
 * Shows a member's progress within one growth entry: a header with level, rank and welfare text,
 * and a paged log of score gains. The entry id arrives as the "cid" intent extra and is sent with
 * each request along with the member id from biz, the page and a page size of 10. Each code-200
 * reply rewrites the header and merges its score log into dataList, the list the adapter is built
 * over. page follows the same cursor rules as in MyGrowActivity, with failed and offline attempts
 * routed through finishFailed. Tapping the level name opens GrowLevelActivity once a reply has
 * loaded.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseGrowDetailEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.GrowLevelActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyGrowDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView                                        mTitle;
    @BindView(R.id.btn_back)
    ImageView                                       btnBack;
    @BindView(R.id.rv_list)
    RecyclerView                                    rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout                              refreshLayout;
    @BindView(R.id.progress_bar_h)
    ProgressBar                                     progress_bar_h;
    @BindView(R.id.tv_level_name)
    TextView                                        tvLevelName;
    @BindView(R.id.iv_icon)
    ImageView                                       iv_icon;
    @BindView(R.id.tv_total)
    TextView                                        tvTotal;
    @BindView(R.id.tv_detail_rank)
    TextView                                        tvDetailRank;
    @BindView(R.id.tv_title)
    TextView                                        tvTitle;
    @BindView(R.id.tv_welfare)
    TextView                                        tvWelfare;
    @BindView(R.id.nickname)
    TextView                                        nickname;
    /**
     * Holds whichever log entry convert bound last.
     */
    private CourseGrowDetailEntity.DataBean.ScoreLogBean scoreLogBean;
    private BaseRecyclerViewAdapter<CourseGrowDetailEntity.DataBean.ScoreLogBean> adapter;
    private DialogLoad dialogLoad;
    /**
     * Next page of the score log to request, counted from 1.
     */
    private int                                     page = 1;
    /**
     * The entry id read from the intent in initView.
     */
    private int                                     cid;
    private static final String                     TAG = "MyGrowDetailActivity";
    private List<CourseGrowDetailEntity.DataBean.ScoreLogBean> dataList = new ArrayList<>();
    /**
     * Null until the first code-200 reply; onClick uses it to tell whether the level is known.
     */
    private CourseGrowDetailEntity.DataBean detailData;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_grow_detail;
    }

    @Override
    public void initData() {
        // initView must run before any getData call because it reads cid and creates dialogLoad.
        initToolBar();
        initView();
        refreshLoad();
        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_course_my_grow);
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        // A missing "cid" extra gives 0, which is still sent to the server unchanged.
        cid = this.getIntent().getIntExtra("cid", 0);
        btnBack.setOnClickListener(this);
        // The avatar and the name come from biz and are set once here, not from the replies.
        GlideUtils.loadCircleImage(this, biz.getMember_icon(), iv_icon);
        nickname.setText(biz.getMember_name());
        tvLevelName.setOnClickListener(this);
    }

    @Override
    protected void load() {
        getData();
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        // Each row shows the log entry's title, its score and its creation time; rows have no
        // click handling.
        adapter = new BaseRecyclerViewAdapter<CourseGrowDetailEntity.DataBean.ScoreLogBean>(this, dataList, R.layout.item_my_grow_detail) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, CourseGrowDetailEntity.DataBean.ScoreLogBean item, final int position, boolean isScrolling) {
                scoreLogBean = item;
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_jifen = helper.getView(R.id.tv_jifen);
                TextView tv_time = helper.getView(R.id.tv_time);
                tv_title.setText(scoreLogBean.getTitle());
                // Example: a score of 5 shows as "+5分".
                tv_jifen.setText("+" + scoreLogBean.getScore() + "分");
                tv_time.setText(scoreLogBean.getCreate_time());
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        // Offline, no request is made and nothing is shown; it ends as a failed request does.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Dismissed after the reply in onSuccess and onError; the offline branch never shows
            // it.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("uid", biz.getMember_id());
            params.put("cid", cid);
            params.put("page", page);
            params.put("limit", 10);
            // The TAG tag lets onDestroy cancel this request; cacheTime sets a 5000 ms cache
            // lifetime on it.
            OkGo.<CourseGrowDetailEntity>post("https://api.growth-app.example/index.php/home/Growth/growDetail")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseGrowDetailEntity>() {
                        @Override
                        public void onSuccess(Response<CourseGrowDetailEntity> response) {
                            CourseGrowDetailEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {
                                    // The header is rewritten from every code-200 reply, load-more
                                    // pages included, so it shows the latest reply's values.
                                    detailData = entity.getData();
                                    progress_bar_h.setProgress(detailData.getLevelBar());
                                    tvLevelName.setText(detailData.getLevelName());
                                    tvTotal.setText("此阶段共有" + detailData.getPeoNum() + "人");
                                    // Built from three server numbers: the current rank, the
                                    // points still needed to pass the member ranked above, and the
                                    // points still needed for the next stage's welfare.
                                    tvDetailRank.setText("排名" + detailData.getRankingNum() + "名，距离上一名还差" + detailData.getRankingScore() + "积分，距离领取下一阶段福利还差" + detailData.getRankingGift() + "积分");
                                    tvTitle.setText(detailData.getTitle());
                                    tvWelfare.setText(detailData.getPackageX());
                                    List<CourseGrowDetailEntity.DataBean.ScoreLogBean> scoreLog = entity.getData().getScoreLog();
                                    // the first page replaces the list, later pages append to it
                                    if (dataList != null) {
                                        if (page == 1) {
                                            dataList.clear();
                                        }
                                    }
                                    if (scoreLog != null) {
                                        dataList.addAll(scoreLog);
                                    }
                                    // Example: a page-1 reply with no entries clears dataList and
                                    // still notifies, so old rows disappear; the notify is skipped
                                    // only on a later page while nothing at all has been loaded.
                                    if (dataList.size() > 0 || page == 1) {
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    // Only reached for code 200; other replies end in finishFailed.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {
                                    finishFailed();
                                }
                            } else {
                                finishFailed();
                            }
                            // Dismissed whether or not the reply was used.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CourseGrowDetailEntity> response) {
                            // After the toast, rolls back like any failure; the list and the
                            // header keep their last content.
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            finishFailed();
                            dialogLoad.dismiss();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.growth-app.example/index.php/home/Growth/growDetail"));
        } else {
            finishFailed();
        }
    }

    /**
     * Example: a failed page 2 returns page to 1, so the next load-more asks for page 2 again;
     * page 1 never goes below 1.
     */
    private void finishFailed() {
        if (page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting from page 1 makes the next successful reply clear the log.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request; finishFailed lowers it again if the attempt fails.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged TAG.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_level_name:
                // the level is only known once the detail data has loaded
                if (detailData == null) {
                    break;
                }
                Intent intent=new Intent(this, GrowLevelActivity.class);
                // The rank from the loaded reply is sent to GrowLevelActivity under the key
                // "type".
                intent.putExtra("type",detailData.getRank());
                startActivity(intent);
                break;
        }
    }
}
