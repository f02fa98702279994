/*
 * Fetches a list of users, sending limit=20, and shows each one's nickname and avatar; tapping a
 * row opens ChatUserInfoActivity with that user's avatar, nickname and username. Both the
 * pull-to-refresh listener and load go through getPossibleRememberPeople. It refills dataList in
 * place, and every path calls finishRefresh so the pull indicator stops. Load-more is turned off,
 * so each fetch replaces the whole list.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentPossiblePeopleActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentPossiblePeopleActivity";

    private ImageView iv_back;
    private RecyclerView rv_possible_remember;
    /**
     * Pull-to-refresh container; every outcome of the fetch must call finishRefresh on it, or the
     * pull indicator keeps spinning.
     */
    private SmartRefreshLayout sr_list_refresh;

    private BaseRecyclerViewAdapter listAdapter;
    /**
     * The adapter and the fetch callback share this list, so it is cleared and refilled in place
     * and never reassigned.
     */
    private List<PossibleRememberListBean.DataBean> dataList = new ArrayList<>();

    private DialogLoad progressDialog;
    // 101 shows the loading dialog, 102 dismisses it
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_possible_people;
    }

    @Override
    public void initData() {
        // The dialog must exist before the handler gets MSG_SHOW_PROGRESS, because it dereferences
        // progressDialog.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_possible_remember = (RecyclerView) findViewById(R.id.rv_possible_remember);
        sr_list_refresh = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        // refreshLoad needs sr_list_refresh and setData needs rv_possible_remember, so both views
        // are looked up first.
        refreshLoad();
        setData();
    }

    private void refreshLoad() {
        // Only pull-down is enabled; with no paging, each refresh fetches the same fixed-size
        // request again.
        sr_list_refresh.setEnableLoadmore(false);
        sr_list_refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull runs the same fetch as the first load.
                load();
            }
        });
    }

    @Override
    protected void load() {
        getPossibleRememberPeople();
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_possible_remember.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divide_line);
        dividerItemDecoration.setDrawable(drawable);
        rv_possible_remember.addItemDecoration(dividerItemDecoration);
        // Rows read from dataList by position, so the list and the adapter must stay in step.
        listAdapter = new BaseRecyclerViewAdapter<PossibleRememberListBean.DataBean>(context, dataList, R.layout.item_student_possible_remember) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, PossibleRememberListBean.DataBean item, int position, boolean isScrolling) {
                TextView tv_name = holder.getView(R.id.tv_name);
                ImageView iv_icon = holder.getView(R.id.iv_icon);
                tv_name.setText(dataList.get(position).getNickname());
                GlideUtils.loadImage(context, dataList.get(position).getAvatar(), iv_icon);
            }
        };
        rv_possible_remember.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // The username is passed as hxid, and the screen starts without a request code, so
                // nothing here reloads when it closes.
                Intent intent = new Intent(StudentPossiblePeopleActivity.this, ChatUserInfoActivity.class);
                intent.putExtra("icon", dataList.get(position).getAvatar());
                intent.putExtra("name", dataList.get(position).getNickname());
                intent.putExtra("hxid", dataList.get(position).getUsername());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void getPossibleRememberPeople() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // A fixed value, sent as a string because the params map holds strings; no offset is
            // sent, so there is no paging.
            params.put("limit", "20");
            OkGo.<PossibleRememberListBean>get("https://www.app-server.example/index.php/home/Hxcall/hx_user_infos")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<PossibleRememberListBean>() {

                        @Override
                        public void onSuccess(Response<PossibleRememberListBean> response) {
                            // The dialog closes before the code is checked, so it also closes for
                            // replies whose code is not 200.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (response.body().getCode() == 200) {
                                // Clearing first means a null data field empties the list, and
                                // both branches notify the adapter so the emptied list is redrawn.
                                dataList.clear();
                                if (response.body().getData() != null) {
                                    dataList.addAll(response.body().getData());
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    listAdapter.notifyDataSetChanged();
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                            // Runs whatever the code is, so a reply whose code is not 200 still
                            // stops the pull indicator.
                            sr_list_refresh.finishRefresh();
                        }

                        @Override
                        public void onError(Response<PossibleRememberListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                            // The error path also ends a refresh, and the current rows stay on
                            // screen.
                            sr_list_refresh.finishRefresh();
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
            // A pull can start this offline, so the indicator is stopped here even though no
            // request was sent.
            sr_list_refresh.finishRefresh();
        }
    }

}
