/*
 * Shows a pull-to-refresh list of people fetched from the server and opens a chat user profile
 * when a row is tapped. initData finds the views, connects the refresh gesture to load(), and
 * builds the adapter over the shared dataList. Each refresh runs getPossibleRememberPeople, which
 * refills dataList in place and notifies the adapter. The progress dialog is shown and hidden
 * through handler messages. Each branch of the request, success, error or no network, ends with
 * finishRefresh so the refresh indicator stops.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PossibleRememberListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 这是一个可能认识的人页面
 *
 */
public class StudentPossiblePeopleActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = StudentPossiblePeopleActivity.class.getSimpleName();
    private RecyclerView rv_possible_remember;
    /**
     * One list instance is shared by the adapter and the network callback. It is cleared and
     * refilled in place rather than replaced, so the adapter built in setData always reads the
     * current rows.
     */
    private List<PossibleRememberListBean.DataBean> dataList = new ArrayList<PossibleRememberListBean.DataBean>();
    private BaseRecyclerViewAdapter listAdapter;
    private DialogLoad progressDialog;
    /**
     * The handler is created when the activity is constructed, so dialog work runs on that
     * thread's looper. The callback returns false, so Handler's own handleMessage still runs after
     * it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing check means a repeated show message does not call show on
                        // a dialog that is already on screen.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                // Exceptions from the dialog calls go to ExceptionUtil instead of escaping the
                // looper.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    private ImageView iv_back;
    private SmartRefreshLayout sr_list_refresh;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_possible_people;
    }

    @Override
    public void initData() {
        // The dialog must exist before any request, because the handler dereferences it on the
        // first progress message.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_possible_remember = (RecyclerView) findViewById(R.id.rv_possible_remember);
        sr_list_refresh = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        refreshLoad();
        setData();
    }

    private void refreshLoad() {
        // Only pull-down refresh is enabled. Each request asks for the same fixed limit, so there
        // is no load-more paging.
        sr_list_refresh.setEnableLoadmore(false);
        sr_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load();
            }
        });
    }

    @Override
    protected void load() {
        getPossibleRememberPeople();
    }

    private void setData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_possible_remember.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        rv_possible_remember.addItemDecoration(divider);

        // convert reads from dataList by position and ignores the item argument o, so adapter
        // positions must stay aligned with dataList indexes.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_student_possible_remember) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object o, int position, boolean b) {
                TextView tv_name = holder.getView(R.id.tv_name);
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                tv_name.setText(dataList.get(position).getNickname());
                GlideUtils.loadImage(context,dataList.get(position).getAvatar(),iv_icon);
            }
        };

        rv_possible_remember.setAdapter(listAdapter);

        // A tap passes that person's avatar, nickname and username to ChatUserInfoActivity under
        // the extra keys icon, name and hxid.
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(StudentPossiblePeopleActivity.this, ChatUserInfoActivity.class);
                intent.putExtra("icon", dataList.get(position).getAvatar());
                intent.putExtra("name", dataList.get(position).getNickname());
                intent.putExtra("hxid", dataList.get(position).getUsername());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 从服务器端获取可能认识的人
     */
    private void getPossibleRememberPeople() {
        // With no connection, no request is sent. A toast is shown and the refresh indicator is
        // stopped.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // The limit parameter is sent as the string 20.
            params.put("limit", "20");
            // The request is tagged with the class's simple name and given a cache time of 5000
            // ms. JsonCallback parses the body into PossibleRememberListBean.
            OkGo.<PossibleRememberListBean>get("https://www.app-server.example/index.php/home/Hxcall/hx_user_infos")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<PossibleRememberListBean>() {
                        @Override
                        public void onSuccess(Response<PossibleRememberListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Only code 200 changes the list, and any other code leaves the
                            // previous rows on screen. With code 200 and null data, the list is
                            // emptied, the adapter is notified, and a no-data toast is shown.
                            if (response.body().getCode() == 200) {
                                dataList.clear();
                                if (response.body().getData() != null) {
                                    dataList.addAll(response.body().getData());
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    listAdapter.notifyDataSetChanged();
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                            sr_list_refresh.finishRefresh();
                        }

                        @Override
                        public void onError(Response<PossibleRememberListBean> response) {
                            // The error path dismisses the dialog, shows a server-busy toast and
                            // leaves dataList untouched.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                            sr_list_refresh.finishRefresh();
                        }
                    });

        } else {
            ToastUtils.showShort(context, "请检查网络");
            sr_list_refresh.finishRefresh();
        }
    }

}
