/*
 * Shows a paged, pull-to-refresh list of the student's course entries requested with type 1, and
 * opens StudentChuangyeDetailsActivity for a tapped row. initdata looks up the views, registers
 * the refresh and load-more listeners, then builds the adapter over dataList. load() and both
 * listeners all go through getData, which posts the current page with OkGo. Its callbacks either
 * replace or extend dataList, toggle the empty-state panel and end both refresh animations. The
 * page field is shared by the listeners and the callbacks, and the callbacks roll it back when a
 * later page fails.
 */
package cn.melnotec.app.cunfeng.student.sminepage.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.student.sminepage.StudentChuangyeDetailsActivity;
import cn.melnotec.app.cunfeng.student.studentmainpage.entity.StudentMyCourseEntity;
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

public class StudentChuangyexiangmuFragment1 extends BaseFragment {

    /**
     * Used both as the OkGo request tag, so onDestroy can cancel pending calls from this fragment,
     * and as the log tag.
     */
    private static final String TAG = "StudentChuangyexiangmuFragment1";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty,tv_title;
    private DialogLoad dialogLoad;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Handed to the adapter by reference; getData changes it in place and then notifies the
     * adapter, so the field has to keep pointing at this same list.
     */
    private List<StudentMyCourseEntity.DataBean> dataList = new ArrayList<StudentMyCourseEntity.DataBean>();
    /**
     * Overwritten on every row bind, so it holds only the most recently bound item, not the tapped
     * one.
     */
    private StudentMyCourseEntity.DataBean studentMyCourseDataBean;
    /**
     * One-based page index sent with each request: refresh resets it to 1, load-more increments it
     * before the call, and a failed call on a page above 1 decrements it again.
     */
    private int page = 1;
    private RecyclerView lv_list;
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment1_commodities;
    }

    @Override
    protected void initdata() {
        // initView has to run first because refreshLoad and setData use the views it looks up.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(manager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);

        // The adapter is given dataList itself, so the clear and addAll calls in getData show up
        // once notifyDataSetChanged runs.
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_student_my_course_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                studentMyCourseDataBean = (StudentMyCourseEntity.DataBean) item;

                TextView my_course_title = (TextView) holder.getView(R.id.my_course_title);
                TextView my_course_time = (TextView) holder.getView(R.id.my_course_time);
                TextView my_course_status = (TextView) holder.getView(R.id.my_course_status);


                my_course_title.setText(studentMyCourseDataBean.getTitle());

                // Start and end values are joined with a hyphen as they come, with no formatting.
                my_course_time.setText(studentMyCourseDataBean.getShakystarttime() + "-" + studentMyCourseDataBean.getShakyenttime());

                // isoverdue 1 wins over the answer state and shows the expired label; otherwise
                // isanswer 1 shows completed and 2 shows not completed. Any other value sets no
                // text, so a recycled row keeps the label of the item it showed before.
                if (studentMyCourseDataBean.getIsoverdue() == 1){
                    my_course_status.setText("已失效");
                }else if (studentMyCourseDataBean.getIsanswer() == 1){
                    my_course_status.setText("已完成");
                }else if (studentMyCourseDataBean.getIsanswer() == 2){
                    my_course_status.setText("未完成");
                }
            }
        };

        lv_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // position indexes dataList directly, which matches the rows because the adapter
                // wraps the same list.
                Intent intent = new Intent(getContext(),StudentChuangyeDetailsActivity.class);
                // The detail screen gets the row's id under the "courseId" extra key.
                intent.putExtra("courseId", dataList.get(position).getId());
                getContext().startActivity(intent);

            }
        });
    }

    @Override
    protected void load() {
        // Fetches whatever page is current, without resetting it.
        getData();
    }

    private void getData() {
        // The network check comes before the dialog is shown, so the offline branch below has no
        // dialog to dismiss.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams httpParams = new HttpParams();
            // type 1 is this fragment's list kind; limit 10 is the page size.
            httpParams.put("type", 1);
            httpParams.put("page", page);
            httpParams.put("limit", 10);
            httpParams.put("member_id", biz.getSmember_id());
            OkGo.<StudentMyCourseEntity>post("https://www.app-backend.example/index.php/Home/article/mycourse")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<StudentMyCourseEntity>() {
                        @Override
                        public void onSuccess(Response<StudentMyCourseEntity> response) {
                            StudentMyCourseEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {//200 返回信息是正确的
                                    List<StudentMyCourseEntity.DataBean> infoList = entity.getData();
                                    if (dataList != null) {
                                        // Page 1 drops the old rows, higher pages append. Example:
                                        // with pages 1 and 2 loaded (20 rows), a refresh returning
                                        // 10 leaves 10 rows, while loading page 3 with 4 results
                                        // leaves 24.
                                        if (page == 1) {
                                            dataList.clear();
                                        }
                                    }

                                    if (infoList != null) {
                                        dataList.addAll(infoList);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The panel depends on the whole list, not this response: an
                                    // empty page 3 keeps earlier rows visible and the panel
                                    // hidden.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);

                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                } else {
                                    // A non-200 code keeps the current rows, shows the panel with
                                    // the no-data image without changing tv_empty's text, and
                                    // rolls page back so the same page is asked for next time.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            } else {
                                // A null body gets the no-network image, and page is rolled back
                                // as well.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1) {
                                    page--;
                                }
                            }
                            // Both finish calls run whichever gesture started the request, so
                            // neither indicator is left spinning.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<StudentMyCourseEntity> response) {
                            super.onError(response);
                            // Example: a failed load-more of page 3 returns page to 2, so the next
                            // pull asks for page 3 again.
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // Logs a readable URL built from the params and endpoint; the request is already
            // queued by then.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-backend.example/index.php/Home/article/mycourse"));
        } else {
            // Offline, the existing rows stay, the no-network panel is shown and page is rolled
            // back.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    /**
     * 刷新加载
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Reset before fetching so that onSuccess clears the list instead of appending.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Advanced before the request; the failure paths in getData undo it.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged TAG so they do not keep running after the fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        // Dismissed in case a request was still showing it.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
