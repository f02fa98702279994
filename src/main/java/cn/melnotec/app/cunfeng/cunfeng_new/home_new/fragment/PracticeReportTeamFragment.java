/*
 * Lists the teams of one practice activity and lets the current member join one or open the
 * add-report screen. loadData posts the activity and member ids, stores whether the member is
 * already in a team, updates the header texts and copies the team list into teamsList, which backs
 * the outer adapter. Each outer row shows how many members the team still needs and toggles its
 * join or in-team labels from the fragment-wide is_in_team flag. Through setTeams, each row also
 * builds a nested four-column grid of member avatars. Joining posts the chosen team id and, on
 * success, reloads the whole list.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeBaoGaoAddActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.JoinTeamEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.PracticeTeamEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 实践团队--报告
 */

public class PracticeReportTeamFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PracticeReportTeamFragment";

    @BindView(R.id.rv_teams_list)
    RecyclerView rvTeamsList;
    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_show_teams)
    TextView tvShowTeams;
    @BindView(R.id.tv_report)
    TextView tv_report;//提交报告

    /**
     * Outer adapter for team rows. adapterTeams is recreated for every row bound, so it holds the
     * member grid of the most recently bound row.
     */
    private BaseRecyclerViewAdapter adapterTeamsList, adapterTeams;
    /**
     * Set by each row's convert just before setTeams runs, so setTeams always configures the grid
     * of the row being bound. It has no meaning outside that call.
     */
    private RecyclerView rvTeams;
    /**
     * Team of the row currently being bound. Every bind overwrites it.
     */
    private PracticeTeamEntity.DataBean.TeamListBean specDataBean;
    private int practiceId;//活动id
    //是否已加入战队：1 已加入，0 未加入
    private int is_in_team;
    private List<PracticeTeamEntity.DataBean.TeamListBean> teamsList = new ArrayList<>();
    private DialogLoad progressDialog;
    private DialogLoad dialogLoad;
    /**
     * Set only when the server returns exactly one team.
     */
    private int teamId;
    /**
     * Last team list returned by the server. setTeams indexes it by row position, which matches
     * teamsList because teamsList is refilled from it in the same order.
     */
    private List<PracticeTeamEntity.DataBean.TeamListBean> data = null;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_practice_report_team;
    }

    @Override
    protected void initdata() {
        // initView reads practiceId and creates dialogLoad before anything requests data.
        initView();
        setTeamData();
    }

    private void initView() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("practiceId")) {
                // Stays 0 when the argument is missing, and that 0 is then sent as task_id.
                practiceId = arguments.getInt("practiceId");
            }
        }

        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        tv_report.setOnClickListener(this);
    }

    @Override
    protected void load() {
        loadData();
    }


    private void setTeamData() {
        //设置布局格式为线性布局
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvTeamsList.setLayoutManager(manager);
        rvTeamsList.setNestedScrollingEnabled(false);
        rvTeamsList.setHasFixedSize(true);
        rvTeamsList.setOverScrollMode(View.OVER_SCROLL_NEVER);//当内容滚到最底时的回弹效果
        adapterTeamsList = new BaseRecyclerViewAdapter(getContext(), teamsList, R.layout.item_teams_list) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                specDataBean = (PracticeTeamEntity.DataBean.TeamListBean) item;
                rvTeams = (RecyclerView) holder.getView(R.id.rv_teams);
                TextView tv_join = (TextView) holder.getView(R.id.tv_join);
                TextView tv_in_team = (TextView) holder.getView(R.id.tv_in_team);
                TextView tv_join_text = (TextView) holder.getView(R.id.tv_join_text);

                // getDiffer is the number of members the team still lacks, and the label embeds
                // it; for example, 2 yields the "still short of 2 people" text.
                tv_join.setText("还差" + specDataBean.getDiffer() + "人");
                // The same is_in_team value drives every row, so a member already in a team sees
                // the in-team label and no join controls on any row.
                if (is_in_team == 1) {
                    tv_in_team.setVisibility(View.VISIBLE);
                    tv_join.setVisibility(View.GONE);
                    tv_join_text.setVisibility(View.GONE);
                } else if (is_in_team == 0) {
                    tv_in_team.setVisibility(View.GONE);
                    tv_join.setVisibility(View.VISIBLE);
                    tv_join_text.setVisibility(View.VISIBLE);
                }
                //还差多少人
                if (specDataBean.getDiffer() == 0) {
                    tv_in_team.setText("战队人数已满");
                    tv_in_team.setVisibility(View.GONE);
                } else {
                    tv_in_team.setText("还差" + specDataBean.getDiffer() + "人");
                }
                //加入战队
                tv_join_text.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The team id is read from teamsList by the bound position, not from
                        // specDataBean, because later binds may have overwritten that field.
                        joinTeams(teamsList.get(position).getTeam_id());
                    }
                });
                // Must follow the rvTeams assignment above, since setTeams configures that field.
                setTeams(position);
            }
        };

        rvTeamsList.setAdapter(adapterTeamsList);
    }


    private void setTeams(int position) {
        // Reads members from data rather than teamsList. After loadData, both hold the same teams
        // in the same order.
        List<PracticeTeamEntity.DataBean.TeamListBean.MemberListBean> member_list = data.get(position).getMember_list();
        //设置布局格式为网格布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTeams.setNestedScrollingEnabled(false);
        rvTeams.setHasFixedSize(true);
        rvTeams.setOverScrollMode(View.OVER_SCROLL_NEVER);//当内容滚到最底时的回弹效果
        rvTeams.setLayoutManager(gridLayoutManager);
        adapterTeams = new BaseRecyclerViewAdapter(getContext(), member_list, R.layout.item_commodities_info_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_nickname = (TextView) holder.getView(R.id.tv_nickname);
                PracticeTeamEntity.DataBean.TeamListBean.MemberListBean memberListBean = (PracticeTeamEntity.DataBean.TeamListBean.MemberListBean) item;
                GlideUtils.loadCircleImage(context, memberListBean.getMember_avatar(), iv_icon);
                tv_nickname.setText(memberListBean.getMember_nickname());

            }
        };
        rvTeams.setAdapter(adapterTeams);
    }

    /**
     * 请求战队列表
     */
    private void loadData() {
        // Offline calls do nothing, and no message is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("task_id", practiceId);
            params.put("member_id", biz.getMember_id());
            OkGo.<PracticeTeamEntity>post("https://www.server.example/index.php/home/team/teamlist")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<PracticeTeamEntity>() {
                        @Override
                        public void onSuccess(Response<PracticeTeamEntity> response) {
                            PracticeTeamEntity body = response.body();
                            if (body != null) {
                                if (200 == body.getCode()) {
                                    // team_count is used only in the header text shown when the
                                    // member has not joined.
                                    int team_count = body.getData().getTeam_count();
                                    is_in_team = body.getData().getIs_in_team();
                                    // teamId is recorded only for a single-team result. With zero
                                    // or several teams, it keeps its previous value.
                                    if (body.getData().getTeam_list().size() == 1) {
                                        teamId = body.getData().getTeam_list().get(0).getTeam_id();
                                    }
                                    //判断是否已加入战队
                                    //0：未加入--展示共多少战队
                                    //1：已加入文案不一样--展示加入的战队
                                    if (is_in_team == 1) {
                                        tvCurrentNum.setVisibility(View.GONE);
                                        tvShowTeams.setText("我的战队:");
                                    } else if (is_in_team == 0) {
                                        tvCurrentNum.setVisibility(View.VISIBLE);
                                        tvCurrentNum.setText("当前已有" + team_count + "个战队");
                                        tvShowTeams.setText("加入战队:");
                                    }

                                    // data is replaced before teamsList is refilled, so the rebind
                                    // after notifyDataSetChanged reads member lists that match the
                                    // new rows.
                                    data = body.getData().getTeam_list();
                                    if (teamsList != null) {
                                        teamsList.clear();
                                    }
                                    if (data != null) {
                                        teamsList.addAll(data);
                                    }
                                    if (adapterTeamsList != null) {
                                        adapterTeamsList.notifyDataSetChanged();
                                    }
                                } else {
                                    // A non-200 code shows the server's message and leaves the
                                    // current list and headers unchanged.
                                    Toast.makeText(getActivity(), body.getMsg(), Toast.LENGTH_SHORT).show();
                                }

                            }
                            // Dismissed on every success outcome, including a null body.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<PracticeTeamEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/team/teamlist"));
        }
    }

    /**
     * 加入战队
     */
    private void joinTeams(int teamId) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("task_id", practiceId);
            params.put("member_id", biz.getMember_id());
            // The teamId parameter is the tapped row's team, not the teamId field.
            params.put("team_id", teamId);
            OkGo.<JoinTeamEntity>post("https://www.server.example/index.php/home/team/JoinTheTeam")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<JoinTeamEntity>() {
                        @Override
                        public void onSuccess(Response<JoinTeamEntity> response) {
                            JoinTeamEntity body = response.body();
                            if (body != null) {
                                if (200 == body.getCode()) {
                                    new HoneybeeSuccessDialog(context, R.style.DialogCentre, body.getMsg())
                                            .show();
                                    // Reloading refetches is_in_team and the member lists, so
                                    // every row reflects the membership state the server now
                                    // reports.
                                    loadData();
                                } else {
                                    // On a non-200 code, the failure dialog shows the server's
                                    // message and the list is not reloaded.
                                    new HoneybeeFailureDialog(context, R.style.DialogCentre, body.getMsg()).show();
                                }
                            }
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<JoinTeamEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.server.example/index.php/home/team/JoinTheTeam"));
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_report:
                Bundle bundle = new Bundle();
                // The activity id is passed as text under "taskid", the same key the my-report
                // list uses.
                bundle.putString("taskid",""+practiceId);
                enterPage(PracticeBaoGaoAddActivity.class,bundle);
                break;
        }
    }
}
