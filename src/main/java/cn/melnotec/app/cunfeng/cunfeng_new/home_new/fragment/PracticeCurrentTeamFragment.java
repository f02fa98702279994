/*
 * Shows the teams taking part in one practice task, identified by the "practiceId" argument, and
 * lets the current member create, join or leave a team. Each screen refresh runs loadData, which
 * posts the task and member ids, stores the server's team list in data and copies it into
 * teamsList. It then sets the header text and buttons from is_in_team and redraws the outer list.
 * Each outer row binds its own horizontal member list through setTeams, which relies on the
 * rvTeams field just set by that row's convert. Create, join and exit each post a request, show a
 * success or failure dialog with the server message, and on success call loadData again so the
 * header and rows follow the new membership.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CreateTeamEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.JoinTeamEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.PracticeTeamEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;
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
 * 实践详情中的当前参与的战队
 */
public class PracticeCurrentTeamFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Vertical list with one row per team, built in setTeamData.
     */
    @BindView(R.id.rv_teams_list)
    RecyclerView rvTeamsList;

    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;

    @BindView(R.id.tv_btn_join)
    TextView tvBtnJoin;

    @BindView(R.id.tv_btn_exit)
    TextView tvBtnExit;

    @BindView(R.id.tv_show_teams)
    TextView tvShowTeams;

    /**
     * adapterTeamsList is created once; adapterTeams is replaced by a new adapter every time an
     * outer row is bound.
     */
    private BaseRecyclerViewAdapter adapterTeamsList, adapterTeams;

    /**
     * Holds the member list of the row currently being bound; convert assigns it just before
     * calling setTeams, which reads it.
     */
    private RecyclerView rvTeams;

    /**
     * Backing list of adapterTeamsList; loadData clears and refills this same instance so the
     * adapter, which holds the reference, sees the new rows after notifyDataSetChanged.
     */
    private List<PracticeTeamEntity.DataBean.TeamListBean> teamsList = new ArrayList<>();
    /**
     * Server team list from the last successful load; setTeams indexes it by row position, so it
     * stays null until the first successful response.
     */
    private List<PracticeTeamEntity.DataBean.TeamListBean> data = null;
    private static final String TAG = "PracticeCurrentTeamFragment";

    /**
     * Stays 0 when the fragment was created without a "practiceId" argument.
     */
    private int practiceId;
    /**
     * dialogLoad is shown at the start of every request and dismissed in both the success and
     * error callbacks.
     */
    private DialogLoad progressDialog, dialogLoad;
    /**
     * Set from the server on each successful load; 1 and 0 switch the header buttons and each
     * row's join views, while any other value leaves their visibility as it was.
     */
    private int is_in_team;// 是否已经参加战队
    private PracticeTeamEntity.DataBean.TeamListBean specDataBean;
    /**
     * Team sent by exitTeam; loadData overwrites it only when the list holds exactly one team,
     * otherwise the previous value (initially 0) remains.
     */
    private int teamId;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_practice_current_team;
    }

    @Override
    protected void initdata() {
        // initView runs first so the arguments and dialogs exist before the list is wired up; data
        // arrives later through load.
        initView();
        setTeamData();
    }

    private void initView() {
        Bundle arguments = getArguments();
        // Without the key, practiceId keeps its default of 0 and that value is sent to the server.
        if (arguments != null && arguments.containsKey("practiceId")) {
            practiceId = arguments.getInt("practiceId");
        }

        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);

        tvBtnJoin.setOnClickListener(this);
        tvBtnExit.setOnClickListener(this);
    }

    @Override
    protected void load() {
        // Each call to load issues a fresh team-list request.
        loadData();
    }

    private void setTeamData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rvTeamsList.setLayoutManager(manager);
        // Nested scrolling is turned off and overscroll is suppressed so this list does not scroll
        // or glow on its own.
        rvTeamsList.setNestedScrollingEnabled(false);
        rvTeamsList.setHasFixedSize(true);
        rvTeamsList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Rows come from teamsList, so the list stays empty until loadData fills it.
        adapterTeamsList = new BaseRecyclerViewAdapter(getContext(), teamsList, R.layout.item_teams_list) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // Overwritten on every bind, so after scrolling it refers to whichever row was
                // bound last, not to a fixed team.
                specDataBean = (PracticeTeamEntity.DataBean.TeamListBean) item;
                rvTeams = (RecyclerView) holder.getView(R.id.rv_teams);
                TextView tvJoin = (TextView) holder.getView(R.id.tv_join);
                TextView tvInTeam = (TextView) holder.getView(R.id.tv_in_team);
                TextView tvJoinText = (TextView) holder.getView(R.id.tv_join_text);

                // With differ 3 both texts read "还差3人"; with differ 0 tvInTeam reads "战队人数已满"
                // while tvJoin still reads "还差0人".
                tvJoin.setText("还差" + specDataBean.getDiffer() + "人");
                if (specDataBean.getDiffer() == 0) {
                    tvInTeam.setText("战队人数已满");
                } else {
                    tvInTeam.setText("还差" + specDataBean.getDiffer() + "人");
                }
                // A member who is already in a team sees only the status text; otherwise the count
                // and join button are shown instead.
                if (is_in_team == 1) {
                    tvInTeam.setVisibility(View.VISIBLE);
                    tvJoin.setVisibility(View.GONE);
                    tvJoinText.setVisibility(View.GONE);
                } else if (is_in_team == 0) {
                    tvInTeam.setVisibility(View.GONE);
                    tvJoin.setVisibility(View.VISIBLE);
                    tvJoinText.setVisibility(View.VISIBLE);
                }

                // 加入战队
                tvJoinText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Identity 11 and any value other than 10 or 4 lead to the completion
                        // prompt, 10 shows a refusal dialog, and only 4 sends a join request.
                        if (biz.getIndentity() == 11) {
                            // 完善信息
                            toCompletetPop();
                        } else if (biz.getIndentity() == 10) {
                            // 该模块只对学生开放
                            new HoneybeeFailureDialog(
                                    context, R.style.CustomDialog, "该模块只对学生开放").show();
                        } else if (biz.getIndentity() == 4) {
                            // 加入战队
                            joinTeams(teamsList.get(position).getTeam_id());
                        } else {
                            toCompletetPop();
                        }
                    }
                });

                // Must come after rvTeams is assigned above, since setTeams configures whatever
                // rvTeams holds at that moment.
                setTeams(position);
            }
        };
        rvTeamsList.setAdapter(adapterTeamsList);
    }

    private void setTeams(int position) {
        // Reads data rather than teamsList; both hold the same rows after loadData, so the
        // position lines up.
        List<PracticeTeamEntity.DataBean.TeamListBean.MemberListBean> teams = data.get(position).getMember_list();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Members of one team are laid out side by side in the row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTeams.setLayoutManager(manager);
        rvTeams.setNestedScrollingEnabled(false);
        rvTeams.setHasFixedSize(true);
        rvTeams.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // A new adapter per bind means the member list is rebuilt from scratch whenever a row
        // scrolls back into view.
        adapterTeams = new BaseRecyclerViewAdapter(getContext(), teams, R.layout.item_commodities_info_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvNickname = (TextView) holder.getView(R.id.tv_nickname);
                PracticeTeamEntity.DataBean.TeamListBean.MemberListBean bean = (PracticeTeamEntity.DataBean.TeamListBean.MemberListBean) item;
                // The avatar is loaded as a circular image from the member's avatar URL.
                GlideUtils.loadCircleImage(context, bean.getMember_avatar(), ivIcon);
                tvNickname.setText(bean.getMember_nickname());
            }
        };
        rvTeams.setAdapter(adapterTeams);
    }

    private void loadData() {
        // With no connection the method returns without showing the loading dialog or any message.
        if (!NetworkUtil.isNetWorkConnected(context)) return;
        dialogLoad.show();
        final HttpParams params = new HttpParams();
        params.put("task_id", practiceId);// 任务id
        params.put("member_id", biz.getMember_id());
        Log.d("mmmmmmmmf", "member_id:" + biz.getMember_id() + "task_id:" + practiceId);
        // The request is tagged with TAG, so all of this fragment's requests share one tag.
        OkGo.<PracticeTeamEntity>post("https://www.teamapp.example/index.php/home/team/teamlist")
                .tag(TAG).cacheTime(5000).params(params)
                .execute(new JsonCallback<PracticeTeamEntity>() {
                    @Override
                    public void onSuccess(Response<PracticeTeamEntity> response) {
                        PracticeTeamEntity entity = response.body();
                        if (entity != null) {
                            // Only code 200 updates the screen; any other code shows the server
                            // message in a toast and leaves the current list untouched.
                            if (200 == entity.getCode()) {
                                // getData() is used without a null check, so a 200 response is
                                // expected to carry a data object with a team list.
                                int teamCount = entity.getData().getTeam_count();
                                is_in_team = entity.getData().getIs_in_team();

                                // Example: a list with one team whose team_id is 7 sets teamId to
                                // 7; an empty list or one with two teams leaves teamId unchanged.
                                if (entity.getData().getTeam_list().size() == 1) {
                                    teamId = entity.getData().getTeam_list().get(0).getTeam_id();
                                }

                                // Already in a team: the team count is hidden and the create
                                // button is replaced by the exit button.
                                if (is_in_team == 1) {
                                    // 已经加入战队
                                    tvCurrentNum.setVisibility(View.GONE);
                                    tvShowTeams.setText("所在战队:");
                                    tvBtnJoin.setVisibility(View.GONE);
                                    tvBtnExit.setVisibility(View.VISIBLE);
                                } else if (is_in_team == 0) {
                                    // 未加入战队
                                    tvCurrentNum.setVisibility(View.VISIBLE);
                                    // Not in a team: with team_count 3 the header reads "当前已有3个战队"
                                    // and the create button is shown.
                                    tvCurrentNum.setText("当前已有" + teamCount + "个战队");
                                    tvShowTeams.setText("加入战队:");
                                    tvBtnJoin.setVisibility(View.VISIBLE);
                                    tvBtnExit.setVisibility(View.GONE);
                                }

                                // The contents are replaced in place rather than reassigning
                                // teamsList, keeping the adapter bound to the same list object.
                                data = entity.getData().getTeam_list();
                                if (teamsList != null) teamsList.clear();
                                if (data != null) teamsList.addAll(data);
                                if (adapterTeamsList != null)
                                    adapterTeamsList.notifyDataSetChanged();
                            } else {
                                Toast.makeText(getActivity(), entity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Runs whether or not the body was null or the code was 200, so the dialog
                        // always closes after a response.
                        dialogLoad.dismiss();
                    }

                    @Override
                    public void onError(Response<PracticeTeamEntity> response) {
                        // Network or parse failures show a generic busy message and close the
                        // loading dialog.
                        super.onError(response);
                        ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        dialogLoad.dismiss();
                    }
                });
        // Logs the full request as a URL with its parameters for debugging.
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.teamapp.example/index.php/home/team/teamlist"));
    }

    @Override
    public void onClick(View view) {
        // tv_btn_join creates a new team; tv_btn_exit leaves the team stored in teamId.
        switch (view.getId()) {
            // 创建战队
            case R.id.tv_btn_join:
                // Same identity check as a row's join button, except identity 4 creates a team
                // instead of joining one.
                if (biz.getIndentity() == 11) {
                    // 完善信息
                    toCompletetPop();
                } else if (biz.getIndentity() == 10) {
                    // 该模块只对学生开放
                    new HoneybeeFailureDialog(
                            context, R.style.CustomDialog, "该模块只对学生开放").show();
                } else if (biz.getIndentity() == 4) {
                    // 创建战队
                    createTeam();
                } else {
                    toCompletetPop();
                }
                break;

            // 退出战队
            case R.id.tv_btn_exit:
                // 退出战队
                exitTeam();
                break;
        }
    }

    /**
     * Posts task and member ids to create a team owned by the current member, then reloads so the
     * header switches to the joined state.
     */
    private void createTeam() {
        if (!NetworkUtil.isNetWorkConnected(context)) return;
        dialogLoad.show();

        Log.d("mmmmmmmmf", "member_id:" + biz.getMember_id());

        final HttpParams params = new HttpParams();
        params.put("task_id", practiceId);// 任务id
        params.put("member_id", biz.getMember_id());
        OkGo.<CreateTeamEntity>post("https://www.teamapp.example/index.php/home/team/createTeam")
                .tag(TAG).cacheTime(5000).params(params)
                .execute(new JsonCallback<CreateTeamEntity>() {
                    @Override
                    public void onSuccess(Response<CreateTeamEntity> response) {
                        CreateTeamEntity entity = response.body();
                        if (entity != null) {
                            if (200 == entity.getCode()) {
                                new HoneybeeSuccessDialog(
                                        context, R.style.DialogCentre, entity.getMsg()).show();
                                // Reloading refreshes is_in_team and the rows so the buttons match
                                // the new membership.
                                loadData();
                            } else {
                                // 失败
                                new HoneybeeFailureDialog(
                                        context, R.style.DialogCentre, entity.getMsg()).show();
                            }
                        }
                        dialogLoad.dismiss();
                    }

                    @Override
                    public void onError(Response<CreateTeamEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        dialogLoad.dismiss();
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.teamapp.example/index.php/home/team/createTeam"));
    }

    /**
     * Leaves the team whose id is held in teamId, which loadData sets only when the list contained
     * exactly one team.
     */
    private void exitTeam() {
        if (!NetworkUtil.isNetWorkConnected(context)) return;
        dialogLoad.show();

        final HttpParams params = new HttpParams();
        params.put("task_id", practiceId);// 任务id
        params.put("member_id", biz.getMember_id());
        // Sends the field value, not a value taken from a list row.
        params.put("team_id", teamId);
        Log.d("mmmmmmmmf", "task_id:" + practiceId + "team_id:" + teamId);
        OkGo.<CreateTeamEntity>post("https://www.teamapp.example/index.php/home/team/outTheTeam")
                .tag(TAG).cacheTime(5000).params(params)
                .execute(new JsonCallback<CreateTeamEntity>() {
                    @Override
                    public void onSuccess(Response<CreateTeamEntity> response) {
                        CreateTeamEntity entity = response.body();
                        if (entity != null) {
                            if (200 == entity.getCode()) {
                                new HoneybeeSuccessDialog(
                                        context, R.style.DialogCentre, entity.getMsg()).show();
                                loadData();
                            } else {
                                // 失败
                                new HoneybeeFailureDialog(
                                        context, R.style.DialogCentre, entity.getMsg()).show();
                            }
                        }
                        dialogLoad.dismiss();
                    }

                    @Override
                    public void onError(Response<CreateTeamEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        dialogLoad.dismiss();
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.teamapp.example/index.php/home/team/outTheTeam"));
    }

    /**
     * The teamId parameter shadows the field, so joining does not change the id that exitTeam
     * later sends.
     */
    private void joinTeams(int teamId) {
        if (!NetworkUtil.isNetWorkConnected(context)) return;
        dialogLoad.show();

        final HttpParams params = new HttpParams();
        params.put("task_id", practiceId);// 任务id
        params.put("member_id", biz.getMember_id());
        params.put("team_id", teamId);
        OkGo.<JoinTeamEntity>post("https://www.teamapp.example/index.php/home/team/JoinTheTeam")
                .tag(TAG).cacheTime(5000).params(params)
                .execute(new JsonCallback<JoinTeamEntity>() {
                    @Override
                    public void onSuccess(Response<JoinTeamEntity> response) {
                        JoinTeamEntity entity = response.body();
                        if (entity != null) {
                            if (200 == entity.getCode()) {
                                new HoneybeeSuccessDialog(
                                        context, R.style.DialogCentre, entity.getMsg()).show();
                                // On success the list is reloaded, which makes is_in_team 1 and
                                // hides each row's join views.
                                loadData();
                            } else {
                                // 失败
                                new HoneybeeFailureDialog(
                                        context, R.style.DialogCentre, entity.getMsg()).show();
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
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.teamapp.example/index.php/home/team/JoinTheTeam"));
    }

    /**
     * 提示完善学生认证信息
     */
    private void toCompletetPop() {
        // show() is called before setContentView because an AlertDialog fills its own window when
        // first shown, which would replace a layout set earlier.
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dl_to_login_dialog_layout);

        TextView tvCancle = (TextView) window.findViewById(R.id.tv_cancle);
        TextView tvSure = (TextView) window.findViewById(R.id.tv_sure);
        TextView tv_title = (TextView) window.findViewById(R.id.tv_title);
        TextView tv_content = (TextView) window.findViewById(R.id.tv_content);

        // The shared layout's title is cleared and hidden so only the content text and the two
        // buttons appear.
        tv_title.setText("");
        tv_title.setVisibility(View.GONE);
        tvSure.setText("完善");
        tv_content.setText("该模块只针对学生开放，是否完成学生认证，解锁该模块？");

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before navigating so it is not left open when the
                // completion screen opens.
                dlg.dismiss();
                // 跳转到完善信息页面
                enterPage(CompleteInfoActivity.class);
            }
        });

    }
}
