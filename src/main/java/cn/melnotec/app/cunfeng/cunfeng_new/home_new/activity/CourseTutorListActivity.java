/*
 * Shows a paged list of tutors for one course, fetched from a remote endpoint into a RecyclerView
 * inside a pull-to-refresh layout. initData sets the title, reads the course id, registers the
 * refresh and load-more listeners and builds the adapter over dataList. Every fetch goes through
 * loadTutorData, which posts course_id, page and limit, then clears or appends dataList and
 * notifies the adapter. The page field is shared state: refresh resets it to 1, load more raises
 * it, and a failed fetch of a later page steps it back. Tapping a row opens
 * CourseTutorIntroduceActivity with that tutor's fields as extras.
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseTutorsEntity;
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

public class CourseTutorListActivity extends BaseActivity implements View.OnClickListener, BaseRecyclerViewAdapter.OnItemClickListener {

    private static final String TAG = "CourseTutorListActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    private DialogLoad dialogLoad;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Shared by the adapter and onItemClick, so a list position is also a row position; it is
     * cleared for page 1 and appended to for later pages.
     */
    private List<CourseTutorsEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Overwritten by convert for each row it binds, so it holds whichever item was bound last, not
     * a chosen tutor.
     */
    private CourseTutorsEntity.DataBean courseTutorsBean;
    /**
     * 1-based page number sent with each request; load more raises it before fetching.
     */
    private int page = 1;
    /**
     * Read from the courseId intent extra, and 0 when that extra is absent.
     */
    private int courseId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_course_tutor_list;
    }

    @Override
    public void initData() {
        initToolBar();
        // Must run before any fetch: it creates dialogLoad and reads courseId, both used by
        // loadTutorData.
        initView();
        refreshLoad();
        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_course_tutor_list);
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        courseId = getIntent().getIntExtra("courseId", 0);
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void load() {
        loadTutorData();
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

    private void setData() {
        // 设置布局方向
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);

        // Each row casts its item to DataBean, loads the image as a circle and sets the name.
        adapter = new BaseRecyclerViewAdapter(this, dataList, R.layout.item_course_tutor) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                courseTutorsBean = (CourseTutorsEntity.DataBean) item;
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                GlideUtils.loadCircleImage(CourseTutorListActivity.this.context, courseTutorsBean.getImg(), ivIcon);
                tvName.setText(courseTutorsBean.getName());
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(this);
    }

    /**
     * Sends one request for the current page; every outcome finishes both the refresh and the
     * load-more indicators, so neither spinner is left running.
     */
    private void loadTutorData() {
        // Without a connection nothing is sent; the indicators are finished and a message is shown.
        if(NetworkUtil.isNetWorkConnected(context)){
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("course_id", courseId);
            params.put("page", page);
            // Ten items per page; page is read at call time, e.g. 2 after one load more.
            params.put("limit", 10);

            // Tagged with TAG so onDestroy can cancel it; the reply is parsed into
            // CourseTutorsEntity by JsonCallback.
            OkGo.<CourseTutorsEntity>post("https://www.app-api.example/index.php/home/Course/relevanttutors")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CourseTutorsEntity>() {
                        @Override
                        public void onSuccess(Response<CourseTutorsEntity> response) {
                            CourseTutorsEntity courseTutorsEntity = response.body();
                            // Only a non-null body with code 200 counts as success; anything else
                            // goes to the rollback branch.
                            if (courseTutorsEntity != null && courseTutorsEntity.getCode() == 200) {
                                List<CourseTutorsEntity.DataBean> tutors = courseTutorsEntity.getData();
                                // Page 1 replaces the list; later pages append, so page 1 giving
                                // A, B and then page 2 giving C leaves A, B, C.
                                if (dataList != null && page == 1) {
                                    dataList.clear();
                                }
                                if (tutors != null) {
                                    dataList.addAll(tutors);
                                }
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else if (page > 1) {
                                page--;
                            }
                            // Both are finished whichever gesture started the fetch.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<CourseTutorsEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Same rollback as a non-200 reply.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the full request URL with its parameters; this runs right after execute,
            // without waiting for the reply.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-api.example/index.php/home/Course/relevanttutors"));
        } else {
            // No request was sent, so the load-more increment is undone; dialogLoad was not shown
            // on this path and is not dismissed.
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
            ToastUtils.showShort(context, "网络连接失败，请检查网络！");
        }
    }

    /**
     * Pull-to-refresh restarts at page 1; load more moves to the next page before fetching it.
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                loadTutorData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                page++;
                loadTutorData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending request tagged TAG when the screen is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Intent intent = new Intent(this, CourseTutorIntroduceActivity.class);
        intent.putExtra("headImage", dataList.get(position).getImg());
        intent.putExtra("nickname", dataList.get(position).getName());
        intent.putExtra("review", dataList.get(position).getReview());
        intent.putExtra("traincount", dataList.get(position).getTraincount());
        intent.putExtra("stucount", dataList.get(position).getStucount());
        intent.putExtra("pratime", dataList.get(position).getPratime());
        startActivity(intent);
    }
}
