/*
 * Shows one practice task and lets the user sign up for it. The task id arrives as the
 * "practiceId" intent extra. initData builds the views and the outer team list, then load and
 * every onResume request the task details. Those details fill the text views, choose between the
 * personal and team layouts and set personOrTeam for the join button. A separate request fills
 * teamsList and the shared data list, and each of its rows builds a horizontal image strip through
 * setTeams; sign-up sends one request, shows the result in a dialog and reloads the task details.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.nonghu.CommoditiesInfoEntity;
import cn.melnotec.app.cunfeng.student.entity.PracticeTaskInfoEntity;
import cn.melnotec.app.cunfeng.student.sgrouppage.bean.SignUpBean;
import cn.melnotec.app.cunfeng.utils.CourseDialog;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类的作用：实践详情页
 */

public class PracticeDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Task id read from the intent in initView; it is 0 when the extra is absent, and is sent as
     * "id" and "objid" in the requests.
     */
    private int practiceId;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    private TextView grow_task_name;
    private TextView grow_task_base;
    private TextView grow_task_subject_classification;
    private TextView grow_task_form;
    private TextView grow_task_participation_requirements;
    private TextView grow_task_mode;
    private TextView grow_task_numerus_clausus;
    private TextView grow_task_entry_time;
    private TextView grow_task_active_time;
    private TextView grow_task_entry_requirements;
    private TextView grow_task_info;
    private TextView grow_task_provide_resources;
    private TextView tv_have_teams;
    private DialogLoad dialogLoad;
    private ImageView iv_img;
    private RecyclerView rv_teams_list;
    private BaseRecyclerViewAdapter adapter_teams_list;
    private RecyclerView rv_teams;
    private BaseRecyclerViewAdapter adapter_teams;
    /**
     * Item of the row last bound by the outer adapter; each bind overwrites it.
     */
    private CommoditiesInfoEntity.DataBean.SpecDataBean specDataBean;
    /**
     * Backing list of the outer team adapter; the adapter keeps this same instance, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<CommoditiesInfoEntity.DataBean.SpecDataBean> teamsList = new ArrayList<>();
    /**
     * Filled from the task details' item list in loadTaskInfo; cleared and refilled in place.
     */
    private List<PracticeTaskInfoEntity.DataBean.ModeBean.ItemBean> teamList = new ArrayList<>();
    private List<PracticeTaskInfoEntity.DataBean.ModeBean.ItemBean> dataBean;
    private static final String TAG = "PracticeDetailActivity";
    private DialogLoad progressDialog;
    private TextView tv_btn_join;
    /**
     * 1 for personal mode and 2 for team mode, set by loadTaskInfo; it stays 0 until the details
     * load, and while it is 0 the join button does nothing.
     */
    private int personOrTeam;
    /**
     * Created during field initialisation on the activity's thread, so messages are handled on
     * that thread's looper; the requests only post show and dismiss codes to it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The check keeps a second show request from calling show on a dialog that
                        // is already on screen.
                        if(!progressDialog.isShowing()){
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                    default:
                        break;


                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }


            // Returning false lets the message reach the Handler's own handleMessage as well.
            return false;
        }
    });


    @Override
    public void initData() {
        // Order matters: initView binds the views and creates the dialogs, and setTeamData then
        // configures rv_teams_list, which initView has just looked up.
        initToolBar();
        initView();
        setTeamData();
    }

    /**
     * 初始化ToolBar
     */
    private void initToolBar() {
        mTitle.setText(R.string.home_course_practice_title);
    }

    @Override
    protected void load() {
        // Both requests run in parallel, and each shows and dismisses the same dialogLoad on its
        // own.
        loadTaskInfo();
        loadData();



    }

    private void initView() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // Must run before any request, since both loadTaskInfo and signupPractice send this id.
        practiceId = getIntent().getIntExtra("practiceId",0);
        Toast.makeText(this, "practiceId:"+practiceId, Toast.LENGTH_SHORT).show();
        btnBack.setOnClickListener(this);

        iv_img = (ImageView) findViewById(R.id.iv_img);
        rv_teams_list = (RecyclerView) findViewById(R.id.rv_teams_list);
        // dialogLoad covers the two loading requests, while progressDialog is driven through the
        // handler during sign-up.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        grow_task_name = (TextView) findViewById(R.id.grow_task_name);//任务名称
        grow_task_base = (TextView) findViewById(R.id.grow_task_base);//任务基地
        grow_task_subject_classification = (TextView) findViewById(R.id.grow_task_subject_classification);
        grow_task_form = (TextView) findViewById(R.id.grow_task_form);
        grow_task_participation_requirements = (TextView) findViewById(R.id.grow_task_participation_requirements);
        grow_task_mode = (TextView) findViewById(R.id.grow_task_mode);
        grow_task_numerus_clausus = (TextView) findViewById(R.id.grow_task_numerus_clausus);
        grow_task_entry_time = (TextView) findViewById(R.id.grow_task_entry_time);
        grow_task_active_time = (TextView) findViewById(R.id.grow_task_active_time);
        grow_task_entry_requirements = (TextView) findViewById(R.id.grow_task_entry_requirements);
        grow_task_info = (TextView) findViewById(R.id.grow_task_info);
        grow_task_provide_resources = (TextView) findViewById(R.id.grow_task_provide_resources);
        tv_have_teams = (TextView) findViewById(R.id.tv_have_teams);
        tv_btn_join = (TextView) findViewById(R.id.tv_btn_join);
        // The back button and the join button both go through onClick, which switches on the view
        // id.
        tv_btn_join.setOnClickListener(this);


    }


    /**
     * Spec list from the last successful loadData response; setTeams indexes it by adapter
     * position, so it must hold at least as many items as teamsList when rows are bound.
     */
    private List<CommoditiesInfoEntity.DataBean.SpecDataBean> data = null;

    private void loadData() {
        // Without a connection the method returns silently and shows no dialog.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        dialogLoad.show();

        HttpParams httpParams = new HttpParams();
        httpParams.put("goods_commonid", 807);
        httpParams.put("ftype", 0);
        // The request runs asynchronously and the callback runs later, so the log line below is
        // written before any response arrives.
        OkGo.<CommoditiesInfoEntity>post("https://www.app-server.example/index.php/home/frmers/detailGoods")
                .tag(TAG)
                .cacheTime(5000)
                .params(httpParams)
                .execute(new JsonCallback<CommoditiesInfoEntity>() {
                    @Override
                    public void onSuccess(Response<CommoditiesInfoEntity> response) {
                        CommoditiesInfoEntity commoditiesInfoEntity = response.body();
                        if (commoditiesInfoEntity != null) {
                            // Only code 200 updates the list; any other code shows the server's
                            // message as a toast.
                            if (200 == commoditiesInfoEntity.getCode()) {
                                data = commoditiesInfoEntity.getData().getSpec_data();

                                // Clearing and adding to the same list keeps the adapter's
                                // reference valid.
                                if (teamsList != null) {
                                    teamsList.clear();
                                }
                                if (null != data) {
                                    teamsList.addAll(data);
                                }

                                // The adapter is notified only when the new list has at least one
                                // item.
                                if (teamsList.size() > 0) {
                                    if (null != adapter_teams_list) {
                                        adapter_teams_list.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                Toast.makeText(PracticeDetailActivity.this, commoditiesInfoEntity.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Dismissed for any body, including null or a non-200 code; onError
                        // dismisses it on failure.
                        dialogLoad.dismiss();
                    }


                    @Override
                    public void onError(Response<CommoditiesInfoEntity> response) {
                        super.onError(response);
                        // The same toast is shown whatever caused the failure.
                        ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        dialogLoad.dismiss();
                    }
                });

        LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-server.example/index.php/home/frmers/detailGoods"));

    }

    /**
     * 设置团队信息
     */
    private void setTeamData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext());
        rv_teams_list.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list scrolls with its parent layout rather than on its
        // own.
        rv_teams_list.setNestedScrollingEnabled(false);
        rv_teams_list.setHasFixedSize(true); //如果确定RV不动态改变数据长度，则设为true有利于性能的优化，反之为false
        rv_teams_list.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Adapter bound to teamsList; each row uses item_teams_list and gets its own inner
        // horizontal list.
        adapter_teams_list = new BaseRecyclerViewAdapter(MyApplication.getContext(), teamsList, R.layout.item_teams_list) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

                // The cast assumes every item in teamsList is a SpecDataBean.
                specDataBean = (CommoditiesInfoEntity.DataBean.SpecDataBean) item;

                // rv_teams is a field, so it must be set here before setTeams reads it; each bind
                // points it at the current row's inner list.
                rv_teams = (RecyclerView) holder.getView(R.id.rv_teams);

                TextView tv_join = (TextView) holder.getView(R.id.tv_join);

                setTeams(position);
            }
        };
        rv_teams_list.setAdapter(adapter_teams_list);
    }

    /**
     * 设置团队成员
     *
     * @param position
     */
    private void setTeams(int position) {
        // Reads the images from data rather than from the item passed to convert, so it relies on
        // data and teamsList holding the same entries in the same order, as loadData sets them.
        // For example, binding position 2 takes data.get(2).getGoods_images().
        List<CommoditiesInfoEntity.DataBean.SpecDataBean.GoodsImagesBean> goods_images = data.get(position).getGoods_images();

        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A new layout manager and adapter are created on every bind, so a recycled row gets fresh
        // ones for its new position.
        rv_teams.setLayoutManager(layoutManager);
        rv_teams.setNestedScrollingEnabled(false);
        rv_teams.setHasFixedSize(true); //如果确定RV不动态改变数据长度，则设为true有利于性能的优化，反之为false
        rv_teams.setOverScrollMode(View.OVER_SCROLL_NEVER);
        adapter_teams = new BaseRecyclerViewAdapter(MyApplication.getContext(), goods_images, R.layout.item_commodities_info_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int index, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                CommoditiesInfoEntity.DataBean.SpecDataBean.GoodsImagesBean bean = (CommoditiesInfoEntity.DataBean.SpecDataBean.GoodsImagesBean) item;
                // Each image is loaded as a circle through GlideUtils, using the activity context.
                GlideUtils.loadCircleImage(PracticeDetailActivity.this.context, bean.getGoodsimage_url(), iv_icon);

            }
        };
        rv_teams.setAdapter(adapter_teams);
    }

    @Override
    public void onClick(View v) {
        // Any other clicked view id falls through and does nothing.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_btn_join:
                // Team mode only shows a toast; personal mode is the one case that sends the
                // sign-up request.
                if(personOrTeam==1){
                    signupPractice();
                }else if (personOrTeam==2) {
                    Toast.makeText(this, "开发中", Toast.LENGTH_SHORT).show();
                }


                break;
        }

    }

    private void signupPractice() {


        // Unlike the load methods, this one tells the user when there is no connection.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查网络");
            return;
        }

        // Progress is shown through the handler, and both callbacks post the dismiss message.
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);


        Map<String, String> map = new HashMap<>();
        map.put("objid",""+practiceId);
        // member_id comes from biz, which the base class supplies.
        map.put("member_id",biz.getSmember_id() );
        map.put("apply_objtype","3" );
        map.put("type","1" );
        OkGo.<SignUpBean>get("https://www.app-server.example/index.php/Home/article/applystuTask")
                .params(map)
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<SignUpBean>() {
                    @Override
                    public void onSuccess(Response<SignUpBean> response) {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        // Reads the code from the body directly; any code other than 200 gets the
                        // same dialog about insufficient points, whatever the server's reason.
                        if (200 == response.body().getCode()) {
                            tv_btn_join.setText("报名成功");
                            new CourseDialog(context, R.style.DialogCentre, "报名成功！可在我的实践查看").show();
                        } else {
                            new CourseDialog(context, R.style.DialogCentre, "对不起，您当前的积分级别不足不能报名！ 多多参加实践活动可获得积分哟~").show();
                        }
                        // Reloading the details refreshes the button: with isapply nonzero it
                        // reads 报名成功 and is disabled. This runs after both success and refusal.
                        loadTaskInfo();
                    }

                    @Override
                    public void onError(Response<SignUpBean> response) {
                        super.onError(response);
                        // On error the button text stays unchanged and the details are not
                        // reloaded.
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        ToastUtils.showShort(context, "服务器繁忙");
                    }
                });

        LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/Home/article/applystuTask"));


    }

    /**
     * Fetches the task details for practiceId and the current member and writes them into the
     * header image and text views; it runs from load and again from every onResume.
     */
    private void loadTaskInfo() {

        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        dialogLoad.show();

        HttpParams httpParams = new HttpParams();
        httpParams.put("id", practiceId);
        httpParams.put("member_id", biz.getSmember_id());
        Log.d("mmmmmmmm", "member_id:"+biz.getSmember_id());
        OkGo.<PracticeTaskInfoEntity>post("https://www.app-server.example/index.php/Home/article/modedetails")
                .tag(TAG)
                .cacheTime(5000)
                .params(httpParams)
                .execute(new JsonCallback<PracticeTaskInfoEntity>() {
                    @Override
                    public void onSuccess(Response<PracticeTaskInfoEntity> response) {
                        PracticeTaskInfoEntity practiceTaskInfoEntity = response.body();
                        if (practiceTaskInfoEntity != null) {
                            if (200 == practiceTaskInfoEntity.getCode()) {
                                // A missing data object leaves the screen as it was, but the
                                // dialog is still dismissed below.
                                if (practiceTaskInfoEntity.getData() != null) {
                                    PracticeTaskInfoEntity.DataBean.ModeBean practiceTask = practiceTaskInfoEntity.getData().getMode();
                                    GlideUtils.loadFilletImage(MyApplication.getContext(), practiceTask.getImages(), 0, 0, iv_img);
                                    grow_task_name.setText("任务名称："+practiceTask.getTitle());
                                    grow_task_base.setText("任务基地："+practiceTask.getStore_name());
                                    grow_task_subject_classification.setText("学科分类："+practiceTask.getName());
                                    // Taskform values other than 1 or 2 leave the form field's
                                    // previous text in place.
                                    if (practiceTask.getTaskform() == 1) {
                                        grow_task_form.setText("任务形式：线上");
                                    } else if (practiceTask.getTaskform() == 2) {
                                        grow_task_form.setText("任务形式：线下");
                                    }
                                    grow_task_participation_requirements.setText("参与要求："+practiceTask.getRequire());
                                    // Pattern 1 hides the team heading and list and sets the join
                                    // button from isapply; pattern 2 shows them and relabels the
                                    // button; any other value changes neither the layout nor
                                    // personOrTeam.
                                    if (practiceTask.getPattern() == 1) {
                                        grow_task_mode.setText("任务模式：个人模式");
                                        tv_have_teams.setVisibility(View.GONE);
                                        rv_teams_list.setVisibility(View.GONE);

                                        // Isapply 0 enables the button as 立即报名; any other value
                                        // shows 报名成功 and disables it, which blocks repeat sign-ups
                                        // from this screen.
                                        if (practiceTaskInfoEntity.getData().getIsapply()==0){
                                            tv_btn_join.setText("立即报名");
                                            tv_btn_join.setEnabled(true);
                                        }else{
                                            tv_btn_join.setText("报名成功");
                                            tv_btn_join.setEnabled(false);
                                        }
                                        personOrTeam=1;
                                    } else if (practiceTask.getPattern() == 2) {
                                        grow_task_mode.setText("任务模式：团队模式");
                                        tv_have_teams.setVisibility(View.VISIBLE);
                                        rv_teams_list.setVisibility(View.VISIBLE);
                                        // In team mode the button keeps its previous enabled
                                        // state, and its click only shows a toast.
                                        tv_btn_join.setText("创建战队");
                                        personOrTeam=2;
                                    }

                                    // A limit of 0 is shown as 不限; for example, a limit of 30
                                    // gives 名额限制：30.
                                    if (practiceTask.getLarget_num() == 0) {
                                        grow_task_numerus_clausus.setText("名额限制：不限");
                                    } else {
                                        grow_task_numerus_clausus.setText("名额限制：" + practiceTask.getLarget_num());
                                    }
                                    // Start and end values are joined with "--" exactly as
                                    // received, without formatting.
                                    grow_task_entry_time.setText("报名时间：" + practiceTask.getSinupstart() + "--" + practiceTask.getSinupend());
                                    grow_task_active_time.setText("活动时间：" + practiceTask.getStarttime() + "--" + practiceTask.getEndtime());
                                    grow_task_entry_requirements.setText(practiceTask.getEntry());
                                    grow_task_info.setText(practiceTask.getDetails());
                                    grow_task_provide_resources.setText(practiceTask.getResources());

                                    // Items come from the mode object; clear and addAll keep
                                    // teamList the same instance.
                                    dataBean = practiceTaskInfoEntity.getData().getMode().getItem();

                                    if (teamList != null) {
                                        teamList.clear();
                                    }
                                    if (null != dataBean) {
                                        teamList.addAll(dataBean);
                                    }

                                    // The outer adapter is refreshed only when items arrived.
                                    if (teamList.size() > 0) {
                                        if (null != adapter_teams_list) {
                                            adapter_teams_list.notifyDataSetChanged();
                                        }
                                    }


                                }
                            }
                        }
                        // Dismissed after any response body, matching the dismiss in onError
                        // below.
                        dialogLoad.dismiss();
                    }


                    @Override
                    public void onError(Response<PracticeTaskInfoEntity> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        dialogLoad.dismiss();
                    }
                });

        LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-server.example/index.php/Home/article/modedetails"));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return to the screen, so the button reflects the current sign-up state.
        loadTaskInfo();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_practice_detail;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
