/*
 * Shows a paged list of course titles, each with a status text, fetched from a server for the type
 * taken from the fragment's arguments. initdata finds the views, installs the pull-to-refresh and
 * load-more listeners, and attaches the adapter. load and both listeners call getData, which POSTs
 * the current page and then replaces or extends dataList. The page counter is shared state:
 * refresh resets it to 1, load-more raises it, and onLoadFailed rolls a raised value back. A
 * loading dialog covers connected requests, and an empty-state view reports either no data or no
 * network.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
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
import cn.melnotec.app.cunfeng.student.studentmainpage.entity.StudentMyCourseEntity;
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

public class MyCourseFragment extends BaseFragment {

    private static final String TAG = "StudentMyCourseFragment1";

    /**
     * Rows shown by adapter. getData clears the list for page 1 and appends to it for later pages.
     */
    private List<StudentMyCourseEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Holds the item most recently bound in convert and is overwritten for every row, so it only
     * describes one row during a convert call.
     */
    private StudentMyCourseEntity.DataBean studentMyCourseDataBean;

    private RecyclerView lv_list;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private DialogLoad dialogLoad;
    private TextView tv_title;
    private ImageView iv_empty;
    private TextView tv_empty;
    /**
     * One-based page number sent with each request.
     */
    private int page = 1;
    /**
     * Stays null when there are no arguments or they lack "type". It is sent with each request
     * exactly as read.
     */
    private String type;
    private BaseRecyclerViewAdapter adapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment1_commodities;
    }

    @Override
    protected void initdata() {
        // The order matters: initView assigns refreshLayout and lv_list, which refreshLoad and
        // setData then use.
        initView();
        refreshLoad();
        setData();
    }

    @Override
    protected void load() {
        // Requests whatever page is current, which is 1 unless a listener has changed it.
        getData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);

        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            if (mBundle.containsKey("type")) {
                type = mBundle.getString("type");
            }
        }
    }

    private void setData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(mLayoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // Each row is bound from the DataBean at its position in dataList.
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_student_my_course_adapter1) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isSelect) {
                // The cast holds because dataList only ever receives
                // StudentMyCourseEntity.DataBean items.
                studentMyCourseDataBean = (StudentMyCourseEntity.DataBean) item;
                TextView my_course_title = (TextView) holder.getView(R.id.my_course_title);//标题
                TextView my_course_status = (TextView) holder.getView(R.id.my_course_status);//状态
                //添加数据
                my_course_title.setText(studentMyCourseDataBean.getTitle());
                // An expired course shows "已失效" whatever isanswer holds. isanswer 1 shows "已完成"
                // and 2 shows "未完成". Any other value clears the text.
                if (studentMyCourseDataBean.getIsoverdue() == 1) {
                    my_course_status.setText("已失效");
                } else if (studentMyCourseDataBean.getIsanswer() == 1) {
                    my_course_status.setText("已完成");
                } else if (studentMyCourseDataBean.getIsanswer() == 2) {
                    my_course_status.setText("未完成");
                } else {
                    my_course_status.setText("");
                }
            }
        };
        lv_list.setAdapter(adapter);
    }

    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown only on the connected path, and every callback branch below
            // dismisses it.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("type", type);
            params.put("page", page);
            // Ten items per page, so page 3 covers items 21 to 30.
            params.put("limit", 10);
            params.put("member_id", biz.getMember_id());
            // The TAG tag groups this request so that onDestroy can cancel it.
            PostRequest postRequest = OkGo.< StudentMyCourseEntity >post("https://www.app.example/index.php/Home/article/mycourse")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params);

            postRequest.execute(new JsonCallback<StudentMyCourseEntity>() {

                @Override
                public void onSuccess(Response<StudentMyCourseEntity> response) {
                    StudentMyCourseEntity studentMyCourseEntity = response.body();
                    if (studentMyCourseEntity != null) {
                        if (studentMyCourseEntity.getCode() == 200) {
                            List<StudentMyCourseEntity.DataBean> mlist = studentMyCourseEntity.getData();

                            // Page 1 replaces the list and later pages append to it. For example,
                            // page 1 returns 10 items and load-more moves to page 2, which returns
                            // 4, giving 14 rows. A refresh then resets to page 1 and leaves only
                            // that page's items.
                            if (dataList != null && page == 1) {
                                dataList.clear();
                            }
                            // When data is null on page 1, the list stays cleared and the empty
                            // view appears below.
                            if (mlist != null) {
                                dataList.addAll(mlist);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            if (dataList.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            // Both indicators are finished, so whichever gesture started the
                            // request stops its spinner.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            // A non-200 code leaves dataList unchanged, shows the no_data empty
                            // view and rolls back the page.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            onLoadFailed();
                        }
                    } else {
                        // A null body is shown with the no_network image, the same as having no
                        // connection.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        onLoadFailed();
                    }
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<StudentMyCourseEntity> response) {
                    super.onError(response);
                    // Network or parse errors show a busy toast and undo any page increment.
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    onLoadFailed();
                    dialogLoad.dismiss();
                }
            });
            // This logs the request URL built from params right after the request is queued. It
            // does not wait for the response.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/Home/article/mycourse"));
        } else {
            // When offline, no dialog was shown, so this branch has none to dismiss.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            onLoadFailed();
        }
    }

    /**
     * Stops both refresh indicators and undoes a load-more increment, so the next load-more asks
     * for the same page again. For example, if page was raised to 3 and the request fails, page
     * returns to 2 and the next load-more requests 3 again. Page 1 is never lowered.
     */
    private void onLoadFailed() {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
        if (page > 1) {
            page -= 1;
        }
    }

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, which makes getData replace the list.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The increment happens before the request, and onLoadFailed undoes it if the
                // request fails.
                page += 1;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still pending under TAG.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }
}
