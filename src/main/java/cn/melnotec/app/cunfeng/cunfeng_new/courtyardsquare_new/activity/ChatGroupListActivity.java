/*
 * Shows the chat groups the signed-in user belongs to and opens a group chat when one is tapped.
 * initData finds the views and builds the RecyclerView and its adapter over groupList. load()
 * fetches the groups from the server and refills that same list in place before refreshing the
 * adapter. The progress dialog is shown and hidden only through messages posted to handler, so the
 * network callbacks never touch the dialog directly. Coming back from a chat with RESULT_OK on
 * request 106 calls load() again, so the list is fetched afresh.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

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
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.AllHuanxinzuBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatGroupListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the OkGo request tag for the group fetch.
     */
    private static final String TAG = "StudentPossiblePeopleActivity";

    private ImageView btn_back;
    private DialogLoad progressDialog;
    private RecyclerView rv_grouplist;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Backing list shared by the adapter and the click listener; it is cleared and refilled in
     * place and never reassigned, so the adapter keeps seeing the same object.
     */
    List<AllHuanxinzuBean.DataBeanX.DataBean> groupList=new ArrayList<>();

    @Override
    public void initData() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        rv_grouplist=findViewById(R.id.rv_grouplist);
        // setData must run after rv_grouplist is found, since it attaches the layout manager and
        // adapter to that view.
        setData();
    }

    @Override
    protected void load() {
        getGroupList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_chat_group_list;
    }

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_grouplist.setLayoutManager(layoutManager);//这里用线性显示 类似于listview
        DividerItemDecoration decoration =new DividerItemDecoration(context,DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context,R.drawable.divide_line));
        rv_grouplist.addItemDecoration(decoration);
        // The adapter reads groupList by position rather than using the obj argument, so each row
        // shows whatever the list holds at bind time.
        listAdapter = new BaseRecyclerViewAdapter(context, groupList, R.layout.item_student_possible_remember) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object obj, int position, boolean isScrolling) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_change = (TextView) holder.getView(R.id.tv_change_phone);
                // The reused row layout has a phone-change label that this list does not use, so
                // it is hidden on every bind.
                tv_change.setVisibility(View.GONE);
                tv_name.setText(groupList.get(position).getGroupname());
            }
        };
        rv_grouplist.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(context, GroupChatActivity.class);
                // The group id travels under the "userId" key together with chatType 2; request
                // code 106 is what onActivityResult checks before reloading.
                intent.putExtra("chatType", 2);
//              传入的群聊的groupid
                intent.putExtra("userId",groupList.get(position).getGroupid());
                startActivityForResult(intent, 106);
            }
        });
    }

    /**
     * Created with no Looper argument while the activity is being constructed, so messages are
     * handled on the main thread, where the dialog may be touched; returning false lets Handler's
     * own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Any exception while showing or dismissing the dialog goes to ExceptionUtil.handle
            // instead of escaping the message loop.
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
                    default:
                        break;
                }

            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }

    });

    //获取群聊的列表
    private void getGroupList() {
        // With no connection, no request is sent and the dialog is never shown; only a
        // check-network toast appears.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("username", biz.getSmember_ease_id());
            // cacheTime gives this response a cache lifetime of 5000 ms.
            OkGo.<AllHuanxinzuBean>get("https://www.server.example/index.php/home/Hxcall/getGroupsForUser").params(params).tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<AllHuanxinzuBean>() {
                        @Override
                        public void onSuccess(Response<AllHuanxinzuBean> response) {
                            // The dialog is dismissed before the body is checked, so it closes on
                            // every reply; a code other than 200 leaves the list unchanged and
                            // shows no message.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (response.body().getCode() == 200) {
                                // Clearing first makes a successful reply replace the old rows
                                // instead of appending duplicates; with null data the list stays
                                // empty, and the adapter is still notified so stale rows
                                // disappear.
                                groupList.clear();
                                if (response.body().getData()!=null){
                                    groupList.addAll(response.body().getData().getData());
                                    listAdapter.notifyDataSetChanged();
                                }else {
                                    listAdapter.notifyDataSetChanged();
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<AllHuanxinzuBean> response) {
                            super.onError(response);
                            // On error the dialog closes and a server-busy toast is shown, but the
                            // current rows are kept.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else ToastUtils.showShort(context, "请检查网络");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the chat started with code 106 triggers a refetch; a
        // cancelled return leaves the list as it is.
        if (requestCode==106){
            if (resultCode==RESULT_OK){
                load();
            }
        }
    }
}
