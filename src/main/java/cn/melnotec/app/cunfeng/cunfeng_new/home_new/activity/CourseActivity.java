/*
 * Shows the signed-in member's avatar, name and growth level, and a pull-to-refresh, paged list of
 * recommended courses that opens a course detail screen on tap. initView and refreshLoad wire the
 * views and listeners, and setData attaches an adapter over dataList. load sends two independent
 * requests. getTopGrowIndex fills the level widgets and stores the result in data, which the
 * level-name tap reads. getData fills dataList one page at a time, using the shared page counter.
 * Both requests carry TAG, so onDestroy can cancel whatever is still pending.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseGrowthIndexEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseRecommendEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.GrowLevelActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.GrowRuleActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.student.adapter.CardPagerAdapter;
import cn.melnotec.app.cunfeng.student.adapter.ShadowTransformer;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CourseActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {
    private static final String TAG = "CourseActivity";
    /**
     * Backing list handed to the adapter in setData. getData clears and refills this same
     * instance, and onItemClick indexes into it by row position, so it must not be replaced by a
     * new list.
     */
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    /**
     * One-based page number sent to the recommend endpoint. Pull-down resets it to 1 and load-more
     * increments it. When a later page fails it is rolled back, so the next load-more asks for
     * that page again.
     */
    private int page = 1;
    private CourseRecommendEntity.DataBean recommendDataBean;
    private DialogLoad dialogLoad;
    /**
     * Grow-index result: null until that request succeeds with code 200, and kept from the last
     * success after that; the level-name tap is ignored while it is null.
     */
    private CourseGrowthIndexEntity.DataBean data;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_course;
    }

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;

    @BindView(R.id.tv_course_and_practice)
    TextView tvCourseAndPractice;

    @BindView(R.id.tv_grow)
    TextView tvGrow;

    @BindView(R.id.tv_welfare)
    TextView tvWelfare;

    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.mine_user_head_img)
    ImageView mine_user_head_img;

    @BindView(R.id.nickname)
    TextView nickname;

    @BindView(R.id.tv_level_name)
    TextView tvLevelName;


    @BindView(R.id.iv_level_badge)
    ImageView ivLevelBadge;

    @BindView(R.id.progress_bar_h)
    ProgressBar progress_bar_h;

    @BindView(R.id.tv_total)
    TextView tvTotal;

    @BindView(R.id.tv_detail_rank)
    TextView tvDetailRank;
    @BindView(R.id.tv_jifen_rule)
    TextView tvJifenRule;

    @Override
    public void initData() {
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        tvCourseAndPractice.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvGrow.setOnClickListener(this);
        tvWelfare.setOnClickListener(this);
        rlBg.setOnClickListener(this);
        tvJifenRule.setOnClickListener(this);

        // Avatar (drawn as a circle) and name come from the base class's biz object, not from a
        // request, so they show before anything loads.
        GlideUtils.loadCircleImage(this, biz.getMember_icon(), mine_user_head_img);
        nickname.setText(biz.getMember_name());
        tvLevelName.setOnClickListener(this);
        Log.d("mmmmmm", "Member_id:" + biz.getMember_id());
    }

    @Override
    protected void load() {
        // The two requests are independent; either can finish first and neither waits for the
        // other.
        getTopGrowIndex();
        getData();
    }

    private void getTopGrowIndex() {
        // Offline, the level area is left as laid out with no message, unlike the course list,
        // which at least stops its refresh animation.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        final String url = "https://www.sports-app.example/index.php/home/Growth/getGrowIndex";   //积分详情
        HttpParams params = new HttpParams();
        params.put("uid", biz.getMember_id());

        // TAG lets onDestroy cancel this call; the 5000 ms cache time is passed to OkGo along with
        // the params.
        PostRequest postRequest = OkGo.<CourseGrowthIndexEntity>post(url).tag(TAG)
                .cacheTime(5000L).params(params);
        postRequest.execute(new JsonCallback<CourseGrowthIndexEntity>(){
            @Override
            public void onSuccess(Response<CourseGrowthIndexEntity> response) {
                CourseGrowthIndexEntity entity = response.body();
                if (entity == null) {
                    return;
                }
                // Any code other than 200 is ignored silently, so data keeps its previous value,
                // null on the first attempt.
                if (entity.getCode() == 200) {
                    data = entity.getData();
                    tvLevelName.setText(data.getLevelName());
                    GlideUtils.loadImage(CourseActivity.this, data.getLevelBadge(), ivLevelBadge);
                    // The raw levelBar value becomes the progress, so its meaning depends on the
                    // bar's maximum set in the layout.
                    progress_bar_h.setProgress(data.getLevelBar());
                    tvTotal.setText("此阶段共有" + data.getPeoNum() + "人");
                    tvDetailRank.setText("排名" + data.getRankingNum() + "名，距离上一名还差" + data.getRankingScore() + "积分，距离领取下一阶段福利还差" + data.getRankingGift() + "积分");
                }
            }

            @Override
            public void onError(Response<CourseGrowthIndexEntity> response) {
                super.onError(response);
                ToastUtils.showShort(context, "系统繁忙，请稍后再试！");

            }
        });
        // Logged right after the request is queued, before any response arrives.
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), url));
    }

    private void setData() {
        // Vertical list. Nested scrolling is turned off, and fixed size tells the RecyclerView
        // that adapter changes do not change its own size.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        //设置适配器
        adapter = new BaseRecyclerViewAdapter<CourseRecommendEntity.DataBean>(this, dataList, R.layout.item_course_student) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, CourseRecommendEntity.DataBean item, int position, boolean isScrolling) {
                // Each row shows the cover image with a corner radius argument of 14 and the
                // course title.
                recommendDataBean = item;
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_title = holder.getView(R.id.tv_title);
                GlideUtils.loadFilletImage(context, recommendDataBean.getCoverimg(), 14, 0, iv_icon);
                tv_title.setText(recommendDataBean.getTitle());
            }
        };
        // dataList is usually still empty here; rows appear when getData adds items and calls
        // notifyDataSetChanged.
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_course_and_practice:
                enterPage(CourseAndPracticeActivity.class);
                break;
            case R.id.tv_grow:
                enterPage(MyGrowActivity.class);
                break;
            case R.id.tv_welfare:
                // Welfare only shows a dialog; it opens no screen.
                new HoneybeeSuccessDialog(context, R.style.CustomDialog, "敬请期待").show();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bg:
                // Hides the rl_bg layer for the rest of this activity's life; nothing shown here
                // makes it visible again.
                rlBg.setVisibility(View.GONE);
                break;
            case R.id.tv_jifen_rule:
                enterPage(GrowRuleActivity.class);
                break;
            case R.id.tv_level_name:
                // level data arrives with the grow index request
                if (data == null) {
                    break;
                }
                // The level screen gets the rank from the grow-index result under the extra key
                // "type".
                Intent intent = new Intent(this, GrowLevelActivity.class);
                intent.putExtra("type", data.getRank());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // position maps straight into dataList, and the course id goes under "courseId".
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("courseId", dataList.get(position).getId());
        startActivity(intent);
    }

    /**
     * 推荐课程
     */
    private void getData() {
        // Offline, both refresh animations are stopped so a spinner does not hang. page is not
        // rolled back here, because onLoadmore only increments it when connected.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            return;
        }
        // Shown before each fetch and dismissed on every onSuccess path and in onError.
        dialogLoad.show();
        final String url = "https://www.sports-app.example/index.php/home/Course/coureRecommend";   //推荐课程
        HttpParams params = new HttpParams();
        // For example, the third load-more after a refresh sends page 4 with limit 10.
        params.put("page", page);
        params.put("limit", 10);

        PostRequest postRequest = OkGo.<CourseRecommendEntity>post(url).tag(TAG)
                .cacheTime(5000L).params(params);
        postRequest.execute(new JsonCallback<CourseRecommendEntity>(){
            @Override
            public void onSuccess(Response<CourseRecommendEntity> response) {
                CourseRecommendEntity courseRecommendEntity = response.body();
                // Both animations are finished because a response can come from either a pull-down
                // or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                if (courseRecommendEntity == null) {
                    // Empty body: undo the increment. If page 3 fails, page drops back to 2, and
                    // the next load-more asks for 3 again.
                    if (page > 1) {
                        page--;
                    }
                    dialogLoad.dismiss();
                    return;
                }
                if (courseRecommendEntity.getCode() == 200) {
                    List<CourseRecommendEntity.DataBean> data = courseRecommendEntity.getData();
                    // Page 1 replaces the list (refresh or first load) and later pages append; a
                    // null data array adds nothing but still notifies.
                    if (dataList != null && page == 1) {
                        dataList.clear();
                    }
                    if (data != null) {
                        dataList.addAll(data);
                    }
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
                dialogLoad.dismiss();
            }

            @Override
            public void onError(Response<CourseRecommendEntity> response) {
                super.onError(response);
                ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                // Network or parse error: toast, roll back the page as in onSuccess, stop both
                // animations and close the dialog.
                if (page > 1) {
                    page--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadmore();
                dialogLoad.dismiss();
            }
        });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), url));

    }


    private void refreshLoad() {
        // Pull-down restarts paging at page 1, which makes getData clear the list before adding
        // rows.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page only moves forward when a request will really be sent, which keeps it in
                // step with getData's offline early return.
                if (NetworkUtil.isNetWorkConnected(context)) {
                    page++;
                }
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every pending request tagged TAG, which covers both the grow-index call and the
        // course-list call.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null)
            dialogLoad.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through CourseActivity_ViewBinding, after super.onCreate.
        ButterKnife.bind(this);
    }
}
