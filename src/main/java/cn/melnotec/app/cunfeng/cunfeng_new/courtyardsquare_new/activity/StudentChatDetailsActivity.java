/*
 * Shows the details of a one-to-one chat: the peer's avatar and nickname in a five-column grid,
 * followed by two tiles that open the member-add and member-remove screens. initData reads the
 * "hxid" extra, binds the views and builds the grid and its adapter through setData1. load calls
 * getUserInfo, which fetches that user, puts the nickname in the title and refills fileList with
 * the user plus two blank entries for the tiles. The Handler shows and hides the loading dialog
 * around the request, and onDestroy cancels every request tagged with TAG.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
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
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GroupDetailsBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.UserInfoBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述:单聊天详情:相关信息
 */
public class StudentChatDetailsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Tag attached to the request so onDestroy can cancel it in one call.
     */
    private static final String TAG = "StudentChatDetailsActivity";
    private DialogLoad progressDialog;
    //组件标题
    private TextView tv_title;
    private ImageView iv_back;
    private RecyclerView rv_friendslist;
    /**
     * Backing list shared by the adapter and the click listener; after a successful load it holds
     * the user at index 0 and two blank entries at 1 and 2, and the last two indices are always
     * treated as action tiles.
     */
    private List<GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean> fileList = new ArrayList<>();

    private BaseRecyclerViewAdapter friendsAdapter;
    /**
     * User name taken from the launching intent and sent as the "username" query parameter.
     */
    private String hxid;


    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        hxid = getIntent().getStringExtra("hxid");
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        rv_friendslist = findViewById(R.id.rv_friendslist);

        iv_back.setOnClickListener(this);
        setData1();
    }


    @Override
    protected void load() {
        getUserInfo();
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
     * The Handler is created during field initialisation, so it runs on the activity's thread and
     * dialog calls from network callbacks are posted back here; returning false lets the Handler's
     * own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {

                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Guard so a second show request while the dialog is up does nothing.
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

    private void setData1() {
        // Five columns with vertical scrolling switched off, so the grid lays out every row
        // instead of scrolling on its own inside its parent.
        LinearLayoutManager manager = new GridLayoutManager(this, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //this guarantees that this RecyclerView will not recalculate its
        //size and effectively will not call requestLayout
        //at the parent
        rv_friendslist.setNestedScrollingEnabled(false);
        rv_friendslist.setHasFixedSize(true);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv_friendslist.setLayoutManager(manager);
        // Binds the nickname and a rounded avatar (radius 8) for every row, then overwrites the
        // last two rows with the add and delete icons and empty text; with three items, position 0
        // is the user, 1 is add and 2 is delete.
        friendsAdapter = new BaseRecyclerViewAdapter<GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean>(context, fileList, R.layout.item_image_add_chat) {
            @Override
            public void convert(BaseRecyclerViewHolder viewHolder, GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean item, int position, boolean isScrolling) {
                ImageView picImg = (ImageView) viewHolder.getView(R.id.iv_chaticon);
                TextView tv_nicheng = (TextView) viewHolder.getView(R.id.tv_nicheng);
                tv_nicheng.setText(fileList.get(position).getHx_nickname());
                GlideUtils.loadFilletImage(context, fileList.get(position).getHx_avatar(), 8, 0, picImg);

                // With fileList.size() == 3 this is position 1, the add tile.
                if (position == fileList.size() - 2) {
                    GlideUtils.loadImage(context, R.drawable.icon_add_img_chat, picImg);
                    tv_nicheng.setText("");
                }
                if (position == fileList.size() - 1) {
                    GlideUtils.loadImage(context, R.drawable.icon_add_img_del, picImg);
                    tv_nicheng.setText("");
                }
            }
        };

        rv_friendslist.setAdapter(friendsAdapter);
        // Uses the same last-two-index rule as convert; both tiles start their screen with request
        // code 106.
        friendsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                //最后面的两个按钮
                if (position == fileList.size() - 2) {//添加成员
                    Intent intent = new Intent(StudentChatDetailsActivity.this, StudentChatChoisePeopleActivity.class);
                    // The group id is read from this activity's intent under "groupid" and passed
                    // on under "groupId", the key StudentGroupChoisePeopleActivity reads.
                    intent.putExtra("groupId", getIntent().getStringExtra("groupid"));
                    startActivityForResult(intent, 106);

                }
                if (position == fileList.size() - 1) {//删除成员
                    Intent intent = new Intent(StudentChatDetailsActivity.this, StudentGroupChoisePeopleActivity.class);
                    intent.putExtra("groupId", getIntent().getStringExtra("groupid"));
                    startActivityForResult(intent, 106);

                }
            }
        });
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // The result of either member screen only reaches super; fileList is not reloaded here.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_chat_details;
    }

    @Override
    protected void onDestroy() {
        // Cancels pending requests with this TAG so their callbacks do not touch views after the
        // activity is gone.
        OkGo.getInstance().cancelTag(TAG);
        super.onDestroy();
    }

    private void getUserInfo() {

        // Offline: only a toast is shown, no request is sent and the dialog never appears.
        if (NetworkUtil.isNetWorkConnected(context)) {

            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            Map<String, String> params = new HashMap<>();
            params.put("username", hxid);

            OkGo.<UserInfoBean>get("https://www.server.example/index.php/home/Hxcall/getUser")
                    .params(params)

                    .tag(TAG)
                    .cacheTime(5000) //缓存5秒钟

                    .execute(new JsonCallback<UserInfoBean>() {
                        @Override
                        public void onSuccess(Response<UserInfoBean> response) {

                            // Dismiss is sent on every successful response, whatever its code.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Any code other than 200 leaves fileList and the grid as they were,
                            // with no message.
                            if (response.body().getCode() == 200) {
                                // Cleared first so a repeated load does not append a second user
                                // and second pair of tiles.
                                fileList.clear();
                                if (response.body().getData() != null && response.body().getData().getEntities() != null && !response.body().getData().getEntities().isEmpty()) {

                                    UserInfoBean.DataBean data = response.body().getData();

                                    // Only the first entity in the response is used, both for the
                                    // title and the grid.
                                    tv_title.setText(data.getEntities().get(0).getNickname());
                                    GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean bean = new GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean();
                                    bean.setHx_key(data.getEntities().get(0).getUsername());
                                    bean.setHx_avatar(data.getEntities().get(0).getAvatar());
                                    bean.setHx_nickname(data.getEntities().get(0).getNickname());
                                    fileList.add(bean);
                                    // Two empty beans fill the add and delete positions; convert
                                    // replaces their blank nickname and avatar with the icons.
                                    fileList.add(new GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean());
                                    fileList.add(new GroupDetailsBean.DataBeanX.DataBean.AffiliationsBean());

                                    friendsAdapter.notifyDataSetChanged();

                                } else {
                                    // fileList is empty at this point, so the grid is emptied
                                    // before the toast.
                                    friendsAdapter.notifyDataSetChanged();
                                    ToastUtils.showShort(context, "暂无数据");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<UserInfoBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            // Any failed request shows the same busy message after the dialog is
                            // dismissed.
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }

    }
}
