/*
 * Lists the student's project tasks of a single type, read from the fragment arguments under
 * "type", by posting to the taskList endpoint page by page into a RecyclerView inside a
 * SmartRefreshLayout. initdata binds the views and reads type, attaches the refresh and load-more
 * listeners, then builds the adapter, and load runs getData. pageNo follows the same rules as
 * elsewhere: refresh sets it to 1, load-more raises it, and a failure lowers it back. The progress
 * dialog is shown and dismissed through messages sent to a Handler, and type both picks the status
 * label for every row and is forwarded with the task id to StudentChuangyeDetailsActivity.
 */
package cn.melnotec.app.cunfeng.student.sminepage.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.MineTaskEntity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentChuangyeDetailsActivity;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：课题项目
 */
public class StudentKeTiXiangMuFragment extends BaseFragment {

    private static final String TAG = "StudentKeTiXiangMuFragment";
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Shared by the adapter and the request callback; the callback clears it or appends to it
     * before notifying the adapter.
     */
    private List<MineTaskEntity.Data> dataList = new ArrayList<>();
    /**
     * One-based page number sent as "page"; it is never lowered below 1.
     */
    private int pageNo = 1;
    private SmartRefreshLayout refreshLayout;
    private DialogLoad progressDialog;
    /**
     * Sent as the title filter on every request; nothing in this class assigns it again, so the
     * request always carries an empty string.
     */
    private String title = "";


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_task_student1;
    }

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // type is set only when the arguments contain the "type" key; otherwise it stays null and
        // no status label branch matches.
        Bundle bundle = getArguments();
        if (bundle!=null){
            if (bundle.containsKey("type")){
               type= bundle.getString("type");
            }
        }
    }
    /**
     * Holds one of the strings "1", "2" or "3", and each value selects a status label in convert.
     */
    private String type;
    private void setData() {
        // The override returns true unconditionally, so vertical scrolling is always reported as
        // possible.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // The divider drawable comes from the divide_line resource and is drawn between rows.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divide_line);
        dividerItemDecoration.setDrawable(drawable);
        lv_list.addItemDecoration(dividerItemDecoration);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_mine_keti_list) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, final int position, boolean isScrolling) {
                RelativeLayout rl_my_practice = (RelativeLayout) holder.getView(R.id.rl_my_practice);
                TextView title = (TextView) holder.getView(R.id.my_practice_title);
                // The title is read from dataList at the bound position rather than from the data
                // argument, which refers to the same item.
                title.setText(dataList.get(position).getTitle());

                TextView my_practice_status = (TextView) holder.getView(R.id.my_practice_status);
                // 根据type设置项目状态
                if ("1".equals(type)) {
                    my_practice_status.setText("未开始");
                } else if ("2".equals(type)) {
                    my_practice_status.setText("写报告");
                } else if ("3".equals(type)) {
                    my_practice_status.setText("已结束");
                }

                // A new listener is attached on every bind and captures that bind's position.
                rl_my_practice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // Appending an empty string turns the id into a String whatever its
                        // declared type is.
                        bundle.putString("taskid", dataList.get(position).getId()+"");
                        bundle.putString("type",type);
                        // The details screen receives the task id and the same type in the bundle.
                        enterPage(StudentChuangyeDetailsActivity.class, bundle);
                    }
                });
            }
        };
        lv_list.setAdapter(listAdapter);
    }


    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown through the handler instead of being called directly; the
            // matching dismiss is posted in both callbacks.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Log.d("mmmmmmmm","title:"+title+"type:"+type+"info_id:"+biz.getStudent_id());
            final HttpParams httpParams = new HttpParams();
            httpParams.put("title", title);
            httpParams.put("type", type);
            // The student id, not the member id, is sent as info_id.
            httpParams.put("info_id", biz.getStudent_id());
            httpParams.put("page", pageNo);
            OkGo
                    .<MineTaskEntity>post("https://www.campus-service.example/index.php/home/Stucon/taskList")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<MineTaskEntity>() {
                        @Override
                        public void onSuccess(Response<MineTaskEntity> response) {
                            // Dismiss is posted before the body is examined, so every success path
                            // closes the dialog.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            MineTaskEntity mineTaskEntity = response.body();
                            if (mineTaskEntity != null) {
                                if (mineTaskEntity.getCode() == 200) {
                                    List<MineTaskEntity.Data> list = mineTaskEntity.getData();
                                    // A first-page response replaces the list and later pages
                                    // append to it.
                                    if (pageNo == 1)
                                        dataList.clear();
                                    if (list != null)
                                        dataList.addAll(list);
                                    if (listAdapter != null)
                                        listAdapter.notifyDataSetChanged();
                                    // showEmpty runs after the adapter is notified and toggles the
                                    // empty view based on the updated list size.
                                    showEmpty();
                                }
                            }
                            // When the body is null or the code is not 200, the list and the empty
                            // view stay as they were and only a load-more page is rolled back.
                            if ((mineTaskEntity == null || mineTaskEntity.getCode() != 200) && pageNo > 1)
                                pageNo = pageNo - 1;
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }

                        @Override
                        public void onError(Response<MineTaskEntity> response) {
                            super.onError(response);
                            if (pageNo > 1)
                                pageNo = pageNo - 1;
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // After an error the empty view reflects the rows already loaded, so
                            // earlier pages stay visible.
                            showEmpty();
                            ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");
                        }
                    });
            // The request URL is logged at error level every time a request is sent.
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.campus-service.example/index.php/home/Stucon/taskList"));
        } else {
            // When offline, a toast is shown and the refresh indicators are ended. The list and the
            // dialog are not touched.
            ToastUtils.showShort(context, "网络连接错误，请检查您的网络！");
            if (pageNo > 1)
                pageNo = pageNo - 1;
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    private void showEmpty() {
        // Because size is never negative, this test is true exactly when the list is empty.
        if (dataList.size() <= 0) {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("暂无相关数据！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);
        } else {
            ll_empty.setVisibility(View.GONE);
        }
    }

    @Override
    protected void load() {
        getData();
    }

    private void refreshLoad() {
        //下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                // Refresh goes through load, which simply calls getData.
                load();
            }
        });
        //上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNo = pageNo + 1;
                load();
            }
        });
    }

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * the fragment, and the dialog calls run on that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception from the dialog calls is handed to ExceptionUtil rather than rethrown.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null)
            progressDialog.dismiss();
        // Clears queued show and dismiss messages so none of them reach the dialog after the
        // fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
