/*
 * Shows a group's details: its name with the member count, a five-column grid of member avatars,
 * the viewer's own nickname in the group, and an exit action. load fetches the group from the
 * server, and the success callback records the owner id and rebuilds fileList from the first group
 * entry. It then appends placeholder tiles: two (add and delete) when the viewer owns the group,
 * one (add) otherwise. The adapter and the click listener use isOwner and the list size to tell
 * those tiles apart, so they must agree with how the list was built. Screens started with request
 * code 106 trigger a reload when they return RESULT_OK, and exit either deletes the group or
 * removes the viewer, then finishes and calls the application's exit.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupAddFriendBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupDetailsBean;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChatDetailsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GroupChatDetailsActivity";
    private TextView tv_title, et_name, tv_more, tv_myname, tv_exit;
    private ImageView iv_back;
    private RecyclerView rv_friendslist;
    private BaseRecyclerViewAdapter friendsAdapter;
    private DialogLoad progressDialog;
    /**
     * Backing list of the grid: the group's members followed by empty placeholder beans for the
     * action tiles. The adapter holds this same list, so it is cleared and refilled in place and
     * then notifyDataSetChanged is called.
     */
    private List<GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean> fileList = new ArrayList<>();
    private GroupDetailsBean.DataBeanX.DataBean bean;
    /**
     * Chat id of the group owner from the last successful details response; it is null until then,
     * which makes isOwner false.
     */
    private String qunzhuId;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_group_chat_details;
    }

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_friendslist = (RecyclerView) findViewById(R.id.rv_friendslist);
        iv_back.setOnClickListener(this);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        et_name = (TextView) findViewById(R.id.et_name);
        et_name.setOnClickListener(this);
        tv_myname = (TextView) findViewById(R.id.tv_myname);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(this);
        //初始化成员列表
        setData1();
    }

    @Override
    protected void load() {
        getGroupDetails();
    }

    /**
     * Picks the chat id that matches the current login: the student id when a student is logged
     * in, otherwise the member id.
     */
    private String myEaseId() {
        return biz.isStudentLogin() ? biz.getSmember_ease_id() : biz.getMember_ease_id();
    }

    /**
     * True only once the owner id is known and equals the viewer's own chat id. Before the first
     * successful load, every branch treats the viewer as a plain member.
     */
    private boolean isOwner() {
        return qunzhuId != null && qunzhuId.equals(myEaseId());
    }

    /**
     * Builds the avatar grid and its click handling once; the items come from fileList, which
     * stays empty until getGroupDetails fills it.
     */
    private void setData1() {
        // Five columns per row. Vertical scrolling is switched off so the grid never scrolls by
        // itself, and nested scrolling is disabled below as well.
        LinearLayoutManager manager = new GridLayoutManager(this, 5) {
            /**
             * 禁止滑动
             */
            @Override
            public boolean canScrollVertically() {
                return false;
            }

        };
        rv_friendslist.setNestedScrollingEnabled(false);
        rv_friendslist.setHasFixedSize(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_friendslist.setLayoutManager(manager);
        friendsAdapter = new BaseRecyclerViewAdapter(context, fileList, R.layout.item_image_add_chat) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView iv_room_pic = holder.getView(R.id.iv_chaticon);
                TextView tv_nicheng = holder.getView(R.id.tv_nicheng);
                tv_nicheng.setText(fileList.get(position).getHx_nickname());
                GlideUtils.loadFilletImage(context, fileList.get(position).getHx_avatar(), 8, 0, iv_room_pic);
                // Placeholder tiles replace the avatar and clear the name set just above. For an
                // owner with 3 members the size is 5: position 3 shows the add icon and position 4
                // the delete icon. For a non-owner with 3 members the size is 4 and position 3
                // shows the add icon.
                if (isOwner()) {
                    if (position == fileList.size() - 2) {
                        GlideUtils.loadImage(context, R.drawable.icon_add_img_chat, iv_room_pic);
                        tv_nicheng.setText("");
                    }
                    if (position == fileList.size() - 1) {
                        GlideUtils.loadImage(context, R.drawable.icon_add_img_del, iv_room_pic);
                        tv_nicheng.setText("");
                    }
                } else {
                    if (position == fileList.size() - 1) {
                        GlideUtils.loadImage(context, R.drawable.icon_add_img_chat, iv_room_pic);
                        tv_nicheng.setText("");
                    }
                }
            }
        };
        rv_friendslist.setAdapter(friendsAdapter);
        friendsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Uses the same position rules as the tiles. The owner's second-to-last tile opens
                // StudentChatChoisePeopleActivity and the last opens
                // StudentGroupChoisePeopleActivity, while a member's last tile opens
                // StudentChatChoisePeopleActivity. Taps on real member avatars match no branch and
                // do nothing.
                if (isOwner()) {
                    if (position == fileList.size() - 2) {
                        Intent intent = new Intent(GroupChatDetailsActivity.this, StudentChatChoisePeopleActivity.class);
                        // The pickers receive the group id under the key groupId, while this
                        // screen reads groupid. Both pickers use request code 106, so a RESULT_OK
                        // return reloads the details.
                        intent.putExtra("groupId", getIntent().getStringExtra("groupid"));
                        startActivityForResult(intent, 106);
                    }
                    if (position == fileList.size() - 1) {
                        Intent intent = new Intent(GroupChatDetailsActivity.this, StudentGroupChoisePeopleActivity.class);
                        intent.putExtra("groupId", getIntent().getStringExtra("groupid"));
                        startActivityForResult(intent, 106);
                    }
                } else {
                    if (position == fileList.size() - 1) {
                        Intent intent = new Intent(GroupChatDetailsActivity.this, StudentChatChoisePeopleActivity.class);
                        intent.putExtra("groupId", getIntent().getStringExtra("groupid"));
                        startActivityForResult(intent, 106);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_more:
                // Started without a request code, so returning from the full member list does not
                // reach onActivityResult's reload.
                Intent intent1 = new Intent(this, AllGroupUsersListActivity.class);
                intent1.putExtra("groupid", getIntent().getStringExtra("groupid"));
                startActivity(intent1);
                break;
            case R.id.et_name:
                Intent intent2 = new Intent(this, SetGroupNameActivity.class);
                intent2.putExtra("groupid", getIntent().getStringExtra("groupid"));
                // Request code 106 is shared with the pickers, so a RESULT_OK from the rename
                // screen reloads the details and with them the shown name.
                startActivityForResult(intent2, 106);
                break;
            case R.id.tv_exit:
                // Owners delete the whole group. Other members remove only themselves, by the chat id that their
                // login stored (a student's or a member's).
                if (isOwner()) {
                    delGroup();
                } else {
                    groupDelPeople(biz.isStudentLogin() ? biz.getSmember_ease_id() : biz.getMember_ease_id());
                }
                break;
        }
    }

    /**
     * Fetches the group named by the groupid extra and rebuilds the screen; without a network
     * connection it only shows a toast. The progress dialog is driven through the handler, so
     * showing and dismissing it run as messages on the handler's thread.
     */
    private void getGroupDetails() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("group_ids", getIntent().getStringExtra("groupid"));
            // The group id is sent as the group_ids query parameter, and JsonCallback parses the
            // reply into GroupDetailsBean.
            OkGo.<GroupDetailsBean>get("https://api.example/index.php/home/Hxcall/getGroupDetail").params(params).tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<GroupDetailsBean>() {
                        @Override
                        public void onSuccess(Response<GroupDetailsBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Any other code leaves the list and the views as they were; the
                            // dialog has already been dismissed above.
                            if (response.body().getCode() == 200) {
                                // Cleared before the empty check, so an empty reply also empties
                                // the grid.
                                fileList.clear();
                                if (response.body().getData().getData() != null && !response.body().getData().getData().isEmpty()) {
                                    // Only the first group entry is used. The owner must be stored
                                    // before isOwner is checked below, because the number of
                                    // placeholders depends on it.
                                    qunzhuId = response.body().getData().getData().get(0).getOwner();
                                    //是群主
                                    if (isOwner()) {
                                        fileList.addAll(response.body().getData().getData().get(0).getAffiliations());
                                        fileList.add(new GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean());
                                        fileList.add(new GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean());
                                        // The title subtracts the placeholders, so it shows the
                                        // member count: 3 members plus 2 owner tiles gives size 5
                                        // and a title ending in (3).
                                        tv_title.setText(response.body().getData().getData().get(0).getName() + "(" + (fileList.size() - 2) + ")");
                                    } else {
                                        fileList.addAll(response.body().getData().getData().get(0).getAffiliations());
                                        fileList.add(new GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean());
                                        tv_title.setText(response.body().getData().getData().get(0).getName() + "(" + (fileList.size() - 1) + ")");
                                    }

                                    friendsAdapter.notifyDataSetChanged();
                                    et_name.setText(response.body().getData().getData().get(0).getName());
                                    // Finds the viewer's own entry by chat id. If several entries
                                    // match, the last one's nickname stays; with no match,
                                    // tv_myname keeps its previous text.
                                    for (int i = 0; i < fileList.size(); i++) {
                                        if (myEaseId() != null && myEaseId().equals(fileList.get(i).getHx_key())) {
                                            tv_myname.setText(fileList.get(i).getHx_nickname());
                                        }
                                    }
                                } else {
                                    // In this branch qunzhuId keeps any value from an earlier
                                    // load.
                                    friendsAdapter.notifyDataSetChanged();
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<GroupDetailsBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every screen started for a result here uses 106, so any of them returning RESULT_OK
        // fetches the group again.
        if (requestCode == 106 && resultCode == Activity.RESULT_OK) {

            getGroupDetails();
        }
    }

    /**
     * Created during field initialization with the Callback constructor, so it is bound to the
     * looper of the thread that constructs the activity. Show is skipped while the dialog is
     * already visible, and exceptions from the dialog go to ExceptionUtil. Returning false lets
     * the Handler's own handleMessage run afterwards.
     */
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
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * Removes the member with the given chat id by posting group_id and username. On code 200 the
     * screen finishes and the application's exit is called; a reply with any other code only
     * dismisses the dialog.
     */
    private void groupDelPeople(String hxId) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("group_id", getIntent().getStringExtra("groupid"));
            params.put("username", hxId);
            OkGo.<GroupAddFriendBean>post("https://api.example/index.php/home/Hxcall/deleteGroupMember")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<GroupAddFriendBean>() {
                        @Override
                        public void onSuccess(Response<GroupAddFriendBean> response) {
                            GroupAddFriendBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    finish();
                                    MyApplication.getInstance().exit();
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<GroupAddFriendBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            // Logs the parameters together with the endpoint right after the call is queued,
            // because OkGo's execute runs the request asynchronously.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/home/Hxcall/deleteGroupMember"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }


    /**
     * Deletes the whole group by posting only group_id. Success is handled as in groupDelPeople:
     * the screen finishes and then the application's exit is called.
     */
    private void delGroup() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("group_id", getIntent().getStringExtra("groupid"));
            OkGo.<GroupAddFriendBean>post("https://api.example/index.php/home/Hxcall/deleteGroup")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<GroupAddFriendBean>() {
                        @Override
                        public void onSuccess(Response<GroupAddFriendBean> response) {
                            GroupAddFriendBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    finish();
                                    MyApplication.getInstance().exit();
                                }

                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<GroupAddFriendBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/home/Hxcall/deleteGroup"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

}
