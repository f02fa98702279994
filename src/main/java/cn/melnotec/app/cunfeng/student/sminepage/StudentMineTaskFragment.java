/*
 * Lists the student's tasks of one type in a paged, pull-to-refresh RecyclerView with a title
 * search box. The type comes from the fragment arguments. getData posts the title, type, student
 * id and page number, then either replaces the list (page 1) or appends to it, and showEmpty
 * toggles the empty view. Pull-down resets pageNo to 1 and load-more raises it; each failure path
 * steps it back so the next load-more asks for the same page again. Tapping a row or its button
 * opens StudentMineTaskDetailsActivity with that task's id and the type.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.MineTaskEntity;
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

public class StudentMineTaskFragment extends BaseFragment implements TextView.OnEditorActionListener, TextWatcher {
    private static final String TAG = "StudentMineTaskFragment";
    private SmartRefreshLayout refreshLayout;
    private EditText et_search_content;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * The adapter is given this same list object, which is only cleared and refilled in place and
     * never reassigned, so notifyDataSetChanged sees the new rows.
     */
    private List<MineTaskEntity.Data> dataList = new ArrayList<>();
    private DialogLoad progressDialog;
    /**
     * One-based page number: it is raised before a load-more request, and the failure paths lower
     * it only while it is above 1.
     */
    private int pageNo = 1;
    /**
     * The search filter sent with every request. afterTextChanged updates it on each keystroke, so
     * a pull-to-refresh also filters by whatever is currently typed, even without pressing search.
     */
    private String title = "";
    private String type;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_task_student;
    }

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);

        et_search_content.setOnEditorActionListener(this);
        et_search_content.addTextChangedListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        Bundle bundle =getArguments();
        // Without arguments, type stays null and is passed on unchanged to requests and to the
        // detail screen.
        if (bundle!=null&&bundle.containsKey("type")){
            type = bundle.getString("type");
        }
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItem = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divide_line);
        dividerItem.setDrawable(drawable);
        lv_list.addItemDecoration(dividerItem);

        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_mine_task_list) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, final int position, boolean isScrolling) {
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                Button btn_done = (Button) holder.getView(R.id.btn_done);
                tv_name.setText(dataList.get(position).getTitle());

                btn_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The id is turned into a String by concatenation because the detail
                        // activity reads taskid with getString.
                        bundle.putString("taskid",""+dataList.get(position).getId());
                        bundle.putString("type",type);
                        enterPage(StudentMineTaskDetailsActivity.class,bundle);
                    }
                });
                // The whole row opens the same detail screen as the button, with the same extras.
                ll_item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("taskid",""+dataList.get(position).getId());
                        bundle.putString("type",type);
                        enterPage(StudentMineTaskDetailsActivity.class,bundle);
                    }
                });

            }
        };
        lv_list.setAdapter(listAdapter);
    }

    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams httpParams = new HttpParams();
            httpParams.put("title",title);
            httpParams.put("type",type);
            // The student id comes from biz, a member of BaseFragment.
            httpParams.put("info_id",biz.getStudent_id());
            httpParams.put("page",pageNo);
            OkGo.<MineTaskEntity>post("https://www.api-host.example/index.php/home/Stucon/taskList")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<MineTaskEntity>() {
                        @Override
                        public void onSuccess(Response<MineTaskEntity> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            MineTaskEntity list = response.body();
                            if (list!=null){
                                if (list.getCode()==200) {
                                    List<MineTaskEntity.Data> data = list.getData();
                                    // Page 1 replaces the list and later pages append to it; for
                                    // example, a refresh returning 8 rows leaves 8, and a page-2
                                    // load-more returning 8 more leaves 16.
                                    if (pageNo == 1) {
                                        dataList.clear();
                                    }
                                    // Null data keeps the rows already loaded; on page 1 the list
                                    // has just been cleared, so showEmpty then shows the empty
                                    // view.
                                    if (data != null) {
                                        dataList.addAll(data);
                                    }

                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    showEmpty();
                                }
                            }
                            // A null body or a non-200 code on a later page rolls the counter
                            // back; for example, a failed page 3 sets pageNo to 2, so the next
                            // load-more requests page 3 again.
                            if ((list == null || list.getCode() != 200) && pageNo > 1) {
                                pageNo -= 1;
                            }
                            // Both indicators are finished because this one callback serves both
                            // pull-to-refresh and load-more.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }

                        @Override
                        public void onError(Response<MineTaskEntity> response) {
                            super.onError(response);
                            // The same rollback as on a bad reply; showEmpty leaves any rows
                            // already loaded on screen.
                            if (pageNo > 1) {
                                pageNo -= 1;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            showEmpty();
                            ToastUtils.showShort(context, "服务器繁忙。请稍后再试！");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.api-host.example/index.php/home/Stucon/taskList"));
        } else {
            // Offline, no dialog was opened, so only the page rollback and finishing both
            // indicators are needed to keep the spinners from hanging.
            ToastUtils.showShort(context, "网络连接错误，请检查您的网络！");
            if (pageNo > 1) {
                pageNo -= 1;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }
    /**
     * 无数据时显示空视图
     */
    private void showEmpty() {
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
    /**
     * 刷新加载
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the success handler clear the old rows before adding
                // the new ones.
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request; each failure path in getData undoes it.
                pageNo += 1;
                load();
            }
        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog and drops queued show and dismiss messages so none are handled after
        // the fragment is destroyed.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
    }


    /**
     * Runs on the main thread like the activity's handler; the isShowing checks make repeated
     * messages harmless.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a query, but the method returns true for every action, so
        // the editor's default handling never runs.
        if(actionId == EditorInfo.IME_ACTION_SEARCH){
            title = et_search_content.getText().toString();
            // An empty box or the literal text "null" is rejected with a toast and no request is
            // sent.
            if(title == null || "".equals(title) || "null".equals(title)){
                ToastUtils.showShort(context, "请输入要搜索的内容");
                return true;
            }
            // The page is reset to 1 so the search results replace the current list instead of
            // being appended.
            hiddenKeyBoard();
            pageNo = 1;
            load();
        }
        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Clearing the box sets title to "", so the next refresh or load-more is sent without a
        // title filter.
        String key = editable.toString();
        title = key;
    }
}
