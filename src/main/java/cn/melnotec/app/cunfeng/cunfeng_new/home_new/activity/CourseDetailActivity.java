/*
 * Shows one course's detail screen: a cover image, title, advantage and honor text, and a
 * horizontal row of related tutors, with buttons that open the study, practice and tutor-list
 * screens. initData sets the toolbar title, click listeners and tutor adapter; load then sends
 * three independent POST requests whose callbacks fill fields that the click handlers read later.
 * The detail request sets data, which the practice button needs. The block request sets blockId,
 * which goes to the study screen. The tutor request refills dataList2, which both the adapter and
 * onItemClick read by position.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.userhome.BaseRecyclerViewAdapter3;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseBlockEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseRecommendDetailEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseTutorsEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;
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

import java.util.ArrayList;
import java.util.List;

public class CourseDetailActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter3.OnItemClickListener {
    private static final String TAG = "CourseDetailActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_study_course)
    TextView tvStudyCourse;
    @BindView(R.id.tv_take_practice)
    TextView tvTakePractice;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.course_detail_title)
    TextView courseDetailTitle;
    @BindView(R.id.course_detail_advantage)
    TextView courseDetailAdvantage;
    @BindView(R.id.course_detail_honor)
    TextView courseDetailHonor;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.course_tutor_more)
    ImageView courseTutorMore;

    /**
     * Read from the launching intent in initView and defaults to 0 when that extra is absent;
     * every request and every outgoing intent carries it.
     */
    private int courseId;
    /**
     * Filled by getMoreFragment; in this class it is used only to take blockId from its first
     * entry.
     */
    private List<CourseBlockEntity.DataBean.CourseBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter3 adapter;
    private DialogLoad dialogLoad;
    /**
     * Course detail from the last successful getData response; it stays null until then, which
     * onClick checks before opening practice.
     */
    private CourseRecommendDetailEntity.DataBean data;
    private CourseTutorsEntity.DataBean courseTutorsBean;
    /**
     * Id of the first course block, held as a string; it is null until the block request returns a
     * non-empty list, and it is passed as is to the study screen.
     */
    private String blockId;
    /**
     * This is the same list instance handed to the adapter in setData, so loadTutorData refills it
     * in place and only has to call notifyDataSetChanged.
     */
    private List<CourseTutorsEntity.DataBean> dataList2 = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_course_detail;
    }

    @Override
    public void initData() {
        initToolBar();
        initView();
        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_course_detail);
    }

    /**
     * getData and loadTutorData call dialogLoad.show() and read courseId, so this must have run
     * before load.
     */
    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        courseId = getIntent().getIntExtra("courseId", 0);
        btnBack.setOnClickListener(this);
        tvStudyCourse.setOnClickListener(this);
        tvTakePractice.setOnClickListener(this);
        courseTutorMore.setOnClickListener(this);
    }

    @Override
    protected void load() {
        // The three requests complete asynchronously in any order. getData and loadTutorData share
        // dialogLoad, so whichever of the two finishes first dismisses it.
        getData();
        getMoreFragment();
        loadTutorData();
    }

    /**
     * 请求数据
     */
    private void getData() {
        // With no network nothing is sent and no message is shown, so the views keep their layout
        // defaults.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", courseId);
            // All three requests carry the TAG tag; cacheTime is 5 * 1000 milliseconds, that is
            // five seconds.
            PostRequest<CourseRecommendDetailEntity> mPostRequest = OkGo.<CourseRecommendDetailEntity>post("https://www.course-platform.example/index.php/home/Course/coursedetails").
                    tag(TAG).cacheTime(5 * 1000).params(httpParams);
            mPostRequest.execute(new JsonCallback<CourseRecommendDetailEntity>() {
                @Override
                public void onSuccess(Response<CourseRecommendDetailEntity> response) {
                    CourseRecommendDetailEntity body = response.body();
                    // Any other code leaves data and the views unchanged, but the loading dialog
                    // is still dismissed below.
                    if (body != null && body.getCode() == 200) {
                        data = body.getData();
                        GlideUtils.loadFilletImage(context, data.getCoverimg(), 0, 0, ivImg);
                        courseDetailTitle.setText(data.getTitle());
                        courseDetailAdvantage.setText(data.getAdvantage());
                        courseDetailHonor.setText(data.getHonor());
                    }
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<CourseRecommendDetailEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    dialogLoad.dismiss();
                }
            });
            // Logs the URL built from these params; it runs right after execute, before any reply
            // arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.course-platform.example/index.php/home/Course/coursedetails"));

        }
    }

    /**
     * Dispatches on the clicked view's id. Only the four views registered in initView reach here.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_study_course: //学习课程
                intent = new Intent(this, CourseStudyActivity.class);
                intent.putExtra("courseId", courseId);
                // blockId is still null here if the block request has not returned or found no
                // blocks, and the extra then carries null.
                intent.putExtra("blockId", blockId);
                biz.setCourseId(courseId);
                startActivity(intent);
                break;
            case R.id.tv_take_practice: //训练
                // 课程详情尚未加载成功时不跳转
                if (data == null) {
                    break;
                }
                intent = new Intent(this, CoursePracticeActivity.class);
                intent.putExtra("courseId", courseId);
                intent.putExtra("pictureId", data.getCoverimg());
                intent.putExtra("titleId", data.getTitle());
                startActivity(intent);
                break;
            case R.id.course_tutor_more: //教练更多
                Intent intent1 = new Intent(this, CourseTutorListActivity.class);
                intent1.putExtra("courseId", courseId);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 拿课程板块数据，记录第一个板块的id
     */
    private void getMoreFragment() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", courseId);
            // Unlike the other two requests, this one also sends the member id, and it asks for
            // page 1 with up to 10 blocks.
            httpParams.put("member_id", biz.getMember_id());
            httpParams.put("page", 1);
            httpParams.put("limit", 10);
            PostRequest<CourseBlockEntity> mPostRequest = OkGo.<CourseBlockEntity>post("https://www.course-platform.example/index.php/home/Course/courseBlock").
                    tag(TAG).cacheTime(5 * 1000).params(httpParams);
            mPostRequest.execute(new JsonCallback<CourseBlockEntity>() {
                @Override
                public void onSuccess(Response<CourseBlockEntity> response) {
                    CourseBlockEntity body = response.body();
                    if (body != null && body.getCode() == 200) {
                        List<CourseBlockEntity.DataBean.CourseBean> course = body.getData().getCourse();

                        // The list is cleared before refilling so a repeated load does not append
                        // duplicates; a null course list leaves it empty.
                        if (dataList != null) {
                            dataList.clear();
                        }
                        if (course != null) {
                            dataList.addAll(course);
                        }

                        // Example: blocks with ids 7 and 9 give blockId "7". An empty list leaves
                        // the previous blockId in place.
                        if (dataList.size() != 0) {
                            blockId = dataList.get(0).getId() + "";
                        }
                    }
                }

                @Override
                public void onError(Response<CourseBlockEntity> response) {
                    super.onError(response);
                    // This request shows no loading dialog, so its error path only shows a toast.
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.course-platform.example/index.php/home/Course/courseBlock"));

        }
    }

    private void setData() {
        // Horizontal row. canScrollVertically is forced to false and nested scrolling is turned
        // off, so the row never takes vertical scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvList.setLayoutManager(linearLayoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        // Binds each tutor's avatar, drawn as a circle, and their name into item_homepager_honour.
        // Items arrive as Object and are cast to the tutor bean, so dataList2 must hold only that
        // type.
        adapter = new BaseRecyclerViewAdapter3(CourseDetailActivity.this, dataList2, R.layout.item_homepager_honour) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                courseTutorsBean = (CourseTutorsEntity.DataBean) item;
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);

                GlideUtils.loadCircleImage(context, courseTutorsBean.getImg(), ivIcon);
                tvName.setText(courseTutorsBean.getName());
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(CourseDetailActivity.this);
    }

    /**
     * 相关教练
     */
    private void loadTutorData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            // Uses the key course_id rather than id and caps the result at 3 tutors, the same
            // number the more-arrow check compares against below.
            httpParams.put("course_id", courseId);
            httpParams.put("page", 1);
            httpParams.put("limit", 3);
            Log.d("mmmmmmkk", "course_id:" + courseId);
            PostRequest<CourseTutorsEntity> mPostRequest = OkGo.<CourseTutorsEntity>post("https://www.course-platform.example/index.php/home/Course/relevanttutors").
                    tag(TAG).cacheTime(5 * 1000).params(httpParams);
            mPostRequest.execute(new JsonCallback<CourseTutorsEntity>() {
                @Override
                public void onSuccess(Response<CourseTutorsEntity> response) {
                    CourseTutorsEntity body = response.body();
                    if (body != null && body.getCode() == 200) {
                        List<CourseTutorsEntity.DataBean> data = body.getData();

                        // Cleared and refilled in place; a null data list leaves the row empty.
                        if (dataList2 != null) {
                            dataList2.clear();
                        }
                        if (data != null) {
                            dataList2.addAll(data);
                        }
                        if (dataList2.size() > 0 && adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The "more" arrow is shown when the row is full (three tutors, the most
                        // asked for); otherwise it is hidden.
                        if (dataList2.size() >= 3) {
                            courseTutorMore.setVisibility(View.VISIBLE);
                        } else {
                            courseTutorMore.setVisibility(View.GONE);
                        }
                    }
                    // Dismissed whether or not the code was 200.
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<CourseTutorsEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    dialogLoad.dismiss();

                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.course-platform.example/index.php/home/Course/relevanttutors"));
        }
    }

    /**
     * item 点击跳转
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // position indexes dataList2 directly, which matches the adapter rows because both use
        // that one list. Six fields of the tapped tutor are read from that element and sent as
        // extras.
        Intent intent = new Intent(CourseDetailActivity.this, CourseTutorIntroduceActivity.class);
        intent.putExtra("headImage", dataList2.get(position).getImg());
        intent.putExtra("nickname", dataList2.get(position).getName());
        intent.putExtra("review", dataList2.get(position).getReview());
        intent.putExtra("traincount", dataList2.get(position).getTraincount());
        intent.putExtra("stucount", dataList2.get(position).getStucount());
        intent.putExtra("pratime", dataList2.get(position).getPratime());
        startActivity(intent);
    }

    /**
     * Builds a two-button prompt with no title. Cancel only closes it; confirm closes it and opens
     * CompleteInfoActivity through enterPage.
     */
    private void toCompletetPop() {
        final AlertDialog dlg = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        // show() comes before setContentView so that the custom layout replaces the content the
        // dialog sets up when it is shown.
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dl_to_login_dialog_layout);
        TextView tvcancle = (TextView) window.findViewById(R.id.tv_cancle);
        TextView ok = (TextView) window.findViewById(R.id.tv_sure);
        TextView title = (TextView) window.findViewById(R.id.tv_title);
        TextView content = (TextView) window.findViewById(R.id.tv_content);
        title.setText("");
        title.setVisibility(View.GONE);
        ok.setText("完善");
        content.setText("该模块只针对学生开放，是否完成学生认证，解锁该模块？");
        //取消按钮的操作
        tvcancle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        //确认按钮的操作
        ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dlg.dismiss();
                enterPage(CompleteInfoActivity.class);
            }
        });
    }

}
