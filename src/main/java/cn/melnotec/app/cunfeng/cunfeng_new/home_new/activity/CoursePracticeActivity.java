/*
 * Shows a paged list of practice tasks for one course and opens a task's detail screen when it is
 * tapped. initData runs four steps: read the launch extras and fill the header, wire the refresh
 * gestures, and attach an adapter over the shared dataList. getData posts the course, member and
 * page number and writes the reply into dataList in place. The page field moves forward before
 * each load-more request and is rolled back when that request fails. load() fetches with whatever
 * page is current, and onDestroy cancels requests still in flight under TAG.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.PracticeTaskListEntity;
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

/**
 * 习练任务列表
 */
public class CoursePracticeActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Used as the OkGo request tag, so onDestroy can cancel pending calls, and as the log tag.
     */
    private static final String TAG = "CoursePracticeActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_img)
    ImageView ivImg;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * The same list the adapter renders; getData clears and appends to it in place instead of
     * assigning a new list.
     */
    private List<PracticeTaskListEntity.DataBean.ListBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    /**
     * 1-based page number. Refresh resets it to 1 and load-more increments it before the request.
     * A failed page above 1 is decremented, so after page 3 fails the value is 2 and the next
     * load-more asks for page 3 again.
     */
    private int page = 1;
    /**
     * Set from the tapped item. 1 opens the personal detail screen, 2 opens the team detail
     * screen, and any other value does nothing.
     */
    private int pattern;
    private String titleId;
    private String pictureId;
    private int courseId;
    private DialogLoad dialogLoad;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_course_practice;
    }

    @Override
    public void initData() {
        initToolBar();
        initView();
        refreshLoad();
        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_course_practice_title);
    }

    private void initView() {
        // Defaults to 0 if the launching intent has no courseId. pictureId and titleId stay null
        // when absent.
        courseId = getIntent().getIntExtra("courseId", 0);
        pictureId = getIntent().getStringExtra("pictureId");
        titleId = getIntent().getStringExtra("titleId");
        btnBack.setOnClickListener(this);
        // Must exist before getData runs, since getData shows and dismisses it.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        GlideUtils.loadFilletImage(this.context, pictureId, 0, 0, ivImg);
        // titleId is shown as header text and is passed on unchanged to the detail screens.
        tv_title.setText(titleId);
    }

    @Override
    protected void load() {
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the adapter over dataList. Each row shows the task image with a 14 corner value, the
     * title, and the points text built from getIntegral.
     */
    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        // Disabled so the list scrolls together with its parent instead of on its own.
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(this, dataList, R.layout.item_train_class_practice) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                PracticeTaskListEntity.DataBean.ListBean entity = (PracticeTaskListEntity.DataBean.ListBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_renshu = (TextView) holder.getView(R.id.tv_renshu);
                GlideUtils.loadFilletImage(CoursePracticeActivity.this.context, entity.getImages(), 14, 0, iv_icon);
                tv_title.setText(entity.getTitle());
                tv_renshu.setText("可获得" + entity.getIntegral() + "积分");
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Requests one page of at most 10 tasks for this course and member, using the current value of
     * page.
     */
    private void getData() {
        // Without a connection nothing is sent and no message is shown; the indicators are
        // finished.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("course_id", courseId);
            params.put("member_id", biz.getMember_id());
            params.put("page", this.page);
            params.put("limit", 10);
            // Responses are cached for 5 seconds, so a repeat request inside that window may be
            // answered from the cache.
            OkGo.<PracticeTaskListEntity>post("https://www.practice-server.example/index.php/home/newinterface/taskList")
                    .tag(TAG)//设置 Tag
                    .cacheTime(5000)//设置缓存时间5秒
                    .params(params)
                    .execute(new JsonCallback<PracticeTaskListEntity>() {
                        @Override
                        public void onSuccess(Response<PracticeTaskListEntity> response) {
                            PracticeTaskListEntity bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // On code 200, getData() is dereferenced without a null check.
                                    List<PracticeTaskListEntity.DataBean.ListBean> info = bean.getData().getList();
                                    // Page 1 means a first load or a refresh, so the old rows are
                                    // dropped and replaced instead of having the reply appended to
                                    // them.
                                    if(null != dataList && page == 1){//首次加载｜刷新
                                        dataList.clear();
                                    }
                                    if (info != null) {
                                        dataList.addAll(info);
                                    }
                                    // On page 1 the adapter is notified even when the list ends up
                                    // empty, so a refresh that returns nothing clears the rows on
                                    // screen.
                                    if (dataList.size() > 0 || page == 1) {
                                        if (null != adapter) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                } else if (page > 1) {
                                    page--;
                                }
                            } else if (page > 1) {
                                page--;
                            }
                            // Both finish calls run whichever gesture started the load.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<PracticeTaskListEntity> response) {
                            super.onError(response);
                            // Network or parse errors show a "system busy" toast, then roll back
                            // the page and stop the refresh and load-more indicators.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the full request URL with its parameters, built from params.toString().
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.practice-server.example/index.php/home/newinterface/taskList"));
        } else {
            // While offline only the page rollback and indicator reset happen; the loading dialog
            // is never shown.
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View v, int position) {
        // Reads the item at the clicked position. The id, image and course are passed as extras,
        // with the same keys that initView reads.
        pattern = dataList.get(position).getPattern();
        if (pattern == 1) {//个人
            Intent intentPerson = new Intent(CoursePracticeActivity.this, PracticePersonDetailActivity.class);
            intentPerson.putExtra("courseId", courseId);
            intentPerson.putExtra("practiceId", dataList.get(position).getId());
            intentPerson.putExtra("pictureId", dataList.get(position).getImages());
            intentPerson.putExtra("titleId", titleId);
            startActivity(intentPerson);
        } else if (pattern == 2) {//团队
            Intent intentTeam = new Intent(CoursePracticeActivity.this, PracticeTeamDetailActivity.class);
            intentTeam.putExtra("courseId", courseId);
            intentTeam.putExtra("practiceId", dataList.get(position).getId());
            intentTeam.putExtra("pictureId", dataList.get(position).getImages());
            intentTeam.putExtra("titleId", titleId);
            startActivity(intentTeam);
        }
    }

    /**
     * Pull-to-refresh restarts at page 1. Load-more advances the page before fetching, relying on
     * getData's rollback when the fetch fails.
     */
    private void refreshLoad() {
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
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
