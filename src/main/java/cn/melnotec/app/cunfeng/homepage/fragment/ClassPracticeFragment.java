/*
 * Shows the member's growth header (level, badge, progress bar and ranking text) above a paged
 * list of recommended courses, and sends taps on to other screens. initdata hides the back icon,
 * wires click listeners, fills the avatar and name from biz, installs the refresh and load-more
 * listeners and sets up an adapter over dataList; load then asks for the growth header and the
 * course page. getData is the single course loader: page is its shared cursor, reset to 1 by
 * refresh, raised by load-more and lowered again when a request fails or the device is offline.
 * Page 1 replaces dataList, later pages append to it, and each path ends the refresh and load-more
 * animations.
 */
package cn.melnotec.app.cunfeng.homepage.fragment;

import android.content.Intent;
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

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseAndPracticeActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.MyGrowActivity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 */
public class ClassPracticeFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Used both as the OkGo request tag and as the log tag for the request URLs.
     */
    private static final String TAG = "BaseFragment";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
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
    private CardPagerAdapter mCardAdapter;
    private ShadowTransformer mCardShadowTransformer;
    private DialogLoad dialogLoad;
    /**
     * The adapter keeps this exact list, so it is only cleared and appended to, never replaced.
     */
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    /**
     * Overwritten on every row bind, so it holds whichever item was bound last, not a selected
     * item.
     */
    private CourseRecommendEntity.DataBean recommendDataBean;
    /**
     * One-based page number sent with each course request.
     */
    private int page = 1;
    /**
     * Null until getTopGrowIndex succeeds; the tv_level_name click reads it and does nothing while
     * it is null.
     */
    private CourseGrowthIndexEntity.DataBean data;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_practice;
    }

    @Override
    protected void initdata() {
        ivBack.setVisibility(View.GONE);
        initView();
        refreshLoad();
        // The success handler in getData checks adapter for null, so a response that arrives
        // before this call skips notifying instead of failing.
        setData();
    }

    @Override
    protected void load() {
        // The two requests are independent; either can finish first.
        getTopGrowIndex();
        getData();
    }

    private void initView() {
        // getData shows this dialog, so initView must run before any course request.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        tvCourseAndPractice.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvGrow.setOnClickListener(this);
        tvWelfare.setOnClickListener(this);
        rlBg.setOnClickListener(this);
        tvJifenRule.setOnClickListener(this);
        // Avatar and nickname are read from biz once, at init; neither request below updates them.
        GlideUtils.loadCircleImage(context, biz.getMember_icon(), mine_user_head_img);
        nickname.setText(biz.getMember_name());
        tvLevelName.setOnClickListener(this);
        Log.d("mmmmmm", "Member_id:" + biz.getMember_id());
    }

    /**
     * 成长顶部信息
     */
    private void getTopGrowIndex() {
        // When offline nothing is sent and no message is shown, so the header keeps whatever it
        // showed before.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("uid", biz.getMember_id());
            OkGo.<CourseGrowthIndexEntity>post("https://www.app-server.example/index.php/home/Growth/getGrowIndex")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseGrowthIndexEntity>() {
                        @Override
                        public void onSuccess(Response<CourseGrowthIndexEntity> response) {
                            CourseGrowthIndexEntity entity = response.body();
                            // Only a body with code 200 updates the header; any other code is
                            // ignored without a message.
                            if (entity != null && entity.getCode() == 200) {
                                data = entity.getData();
                                tvLevelName.setText(data.getLevelName());
                                GlideUtils.loadImage(context, data.getLevelBadge(), ivLevelBadge);
                                progress_bar_h.setProgress(data.getLevelBar());
                                tvTotal.setText("此阶段共有" + data.getPeoNum() + "人");
                                // With rankingNum 3, rankingScore 20 and rankingGift 50 the text
                                // reads 排名3名，距离上一名还差20积分，距离领取下一阶段福利还差50积分.
                                tvDetailRank.setText("排名" + data.getRankingNum() + "名，距离上一名还差" + data.getRankingScore() + "积分，距离领取下一阶段福利还差" + data.getRankingGift() + "积分");
                            }
                        }

                        @Override
                        public void onError(Response<CourseGrowthIndexEntity> response) {
                            super.onError(response);
                            // A failed request only shows a toast; the header keeps its previous
                            // values.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        }
                    });
            // Logs the full request URL with its parameters right after the request is queued,
            // before any response.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Growth/getGrowIndex"));
        }
    }

    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvList.setLayoutManager(manager);
        rvList.setNestedScrollingEnabled(false);
        // Tells RecyclerView that changes in the adapter's content do not change the list view's
        // own size.
        rvList.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_course_student) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, int i, boolean b) {
                // The row's item comes in as Object and must be a CourseRecommendEntity.DataBean,
                // which holds while only getData fills dataList.
                recommendDataBean = (CourseRecommendEntity.DataBean) o;
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView TvTitle = (TextView) holder.getView(R.id.tv_title);
                GlideUtils.loadFilletImage(ClassPracticeFragment.this.context, recommendDataBean.getCoverimg(), 14, 0, ivIcon);
                TvTitle.setText(recommendDataBean.getTitle());
            }
        };
        rvList.setAdapter(adapter);
        // dataList may still be empty here; rows appear once getData adds items and notifies
        // again.
        adapter.notifyDataSetChanged();
        // The fragment is the click listener, and onItemClick reads dataList by the clicked
        // position.
        adapter.setOnItemClickListener(this);
    }

    /**
     * 推荐课程
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown only when online; both the success and the error handler dismiss
            // it.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("page", page);
            // Each request asks for up to 10 items of the current page.
            params.put("limit", 10);
            OkGo.<CourseRecommendEntity>post("https://www.app-server.example/index.php/home/Course/coureRecommend")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseRecommendEntity>() {
                        @Override
                        public void onSuccess(Response<CourseRecommendEntity> response) {
                            CourseRecommendEntity entity = response.body();
                            if (entity != null && entity.getCode() == 200) {
                                List<CourseRecommendEntity.DataBean> data = entity.getData();
                                // Page 1 replaces the list and later pages append: after a refresh
                                // the old rows are cleared before the new ones go in, while a
                                // load-more to page 2 adds its rows after the existing ones.
                                if (dataList != null && page == 1) {
                                    dataList.clear();
                                }
                                if (data != null) {
                                    dataList.addAll(data);
                                }
                                // 更新数据
                                if (dataList.size() > 0 && adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            }
                            // Both refresh and load-more are finished, since either one may
                            // have started this request. This happens whatever the code.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CourseRecommendEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                            // Undo the increment made by load-more so the next load-more asks for
                            // the same page again: if page 3 fails, page goes back to 2 and the
                            // next load-more requests 3 again. Page never drops below 1.
                            if (page > 1) {
                                page = page - 1;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Course/coureRecommend"));
        } else {
            // Offline follows the same rollback as a failed request, but shows no dialog and no
            // toast.
            if (page > 1) {
                page = page - 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts at page 1, which makes the success handler clear
                // dataList.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // page is raised before the request; getData lowers it again if the request fails
                // or cannot be sent.
                page = page + 1;
                getData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each case matches one of the views given this listener in initView.
        switch (v.getId()) {
            case R.id.tv_welfare:
                // Shows a dialog with 敬请期待 and opens no screen.
                new HoneybeeSuccessDialog(context, R.style.CustomDialog, "敬请期待").show();
                break;
            case R.id.tv_jifen_rule:
                enterPage(GrowRuleActivity.class);
                break;
            case R.id.tv_grow:
                enterPage(MyGrowActivity.class);
                break;
            case R.id.rl_bg:
                // The background panel hides itself on tap; no code here makes it visible again.
                rlBg.setVisibility(View.GONE);
                break;
            case R.id.tv_course_and_practice:
                enterPage(CourseAndPracticeActivity.class);
                break;
            case R.id.tv_level_name:
                // 成长信息尚未加载时不跳转
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(context, GrowLevelActivity.class);
                // The rank from the loaded growth data is sent under the extra key "type".
                intent.putExtra("type", data.getRank());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        // position indexes dataList, the list the adapter shows, and its id is sent as the
        // "courseId" extra.
        intent.putExtra("courseId", dataList.get(position).getId());
        startActivity(intent);
    }

}
