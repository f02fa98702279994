/*
 * Lists the members of a sports community and lets a long press remove one. initData reads the
 * "id" extra, fills dataBeans through getMessageList and sets up the member list. onResume calls
 * getMessageList again. A long press calls showDialog, which places a delete popup above the row;
 * tapping it calls getDeleteMember, which reloads the list after a "200" reply. getMessageList
 * shows and hides progressDialog by sending messages to handler.
 */
package cn.melnotec.app.cunfeng.activity;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CreatPostBarBean;
import cn.elnevio.MemberListBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：运动社群的成员
 */
public class PostBarMembersActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;

    /**
     * Inflated on the first long press and reused for later ones, together with tvDelete.
     */
    private PopupWindow popupWindow;
    private TextView tvDelete;

    /**
     * The community's id, sent as "id" to memberlist and memberout.
     */
    private String id;

    /**
     * Shown and dismissed only through messages to handler.
     */
    private DialogLoad progressDialog;

    private String TAG = "PostBarMembersActivity";

    private BaseRecyclerViewAdapter adapter;
    /**
     * Shared by the adapter and the delete popup, which looks up a member's id by row position.
     */
    private List<MemberListBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    public void initData() {
        toolbar_title.setText("运动社群成员");

        // Created before the first request, because the handler uses it as soon as getMessageList
        // starts.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        id = getIntent().getStringExtra("id");
        // The first load runs only for a non-empty id.
        if (!id.equals("")) {
            getMessageList(id);
        }

        myRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the member's round avatar and nickname, read from dataBeans by position.
        adapter = new BaseRecyclerViewAdapter(context, dataBeans, R.layout.pd_member_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, final int position, boolean isScrolling) {
                ImageView mem_img = holder.getView(R.id.mem_img);
                TextView mem_text = holder.getView(R.id.mem_text);
                GlideUtils.loadCircleImage(context,
                        dataBeans.get(position).getMember_avatar(), mem_img);
                mem_text.setText(dataBeans.get(position).getMember_nickname());
            }
        };
        myRecycle.setAdapter(adapter);

        adapter.setOnItemLongClickListener(new BaseRecyclerViewAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView parent, View view, int position) {
                showDialog(position, view);
                // Returning true consumes the long press.
                return true;
            }
        });

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
    }


    /**
     * Posts a show-progress message, then dismisses it in both callbacks. After a "200" reply the
     * list is replaced only if it is non-empty. An empty reply keeps the old members but still
     * notifies the adapter. While offline it dismisses the progress dialog and shows a network
     * prompt.
     */
    public void getMessageList(String s) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("id", s);

            OkGo.<MemberListBean>post("https://www.app-backend.example/index.php/home/postbar/memberlist")
                    .params(map)
                    .tag(TAG)// 使用 tag 请务必保证其唯一性
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MemberListBean>() {
                        @Override
                        public void onSuccess(Response<MemberListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            MemberListBean bean = response.body();
                            if (bean.getCode().equals("200")) {
                                List<MemberListBean.DataBean> data = bean.getData();
                                if (data != null && data.size() > 0) {
                                    dataBeans.clear();
                                    dataBeans.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<MemberListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "加载失败");
                        }
                    });
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    //长按点击删除
    private void showDialog(final int position, View view) {
        if (popupWindow == null) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.layout_long_click_dialog, null);
            tvDelete = inflate.findViewById(R.id.tv_delete);
            popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 点击外面消失
            popupWindow.setOutsideTouchable(true);
            // A background drawable lets the popup close on outside touches.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        }

        //弹窗尚未测量时使用默认尺寸
        int viewHeight = tvDelete.getHeight();
        if (viewHeight == 0) {
            viewHeight = 145;
        }
        int viewWidth = tvDelete.getWidth();
        if (viewWidth == 0) {
            viewWidth = 212;
        }
        //在条目上方水平居中显示
        popupWindow.showAsDropDown(view, (view.getWidth() - viewWidth) / 2, -view.getHeight() - viewHeight);

        // The listener is set again on each show, so it uses the row that was just long-pressed.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // The member id is turned into text by appending "".
                getDeleteMember(dataBeans.get(position).getMember_id() + "", id);
            }
        });
    }

    //删除成员的接口
    public void getDeleteMember(String m_id, final String postbarId) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", m_id);
            map.put("id", postbarId);

            OkGo.<CreatPostBarBean>post("https://www.app-backend.example/index.php/home/postbar/memberout")
                    .params(map)
                    .tag(TAG)// 使用 tag 请务必保证其唯一性
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            CreatPostBarBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode().equals("200")) {
                                    ToastUtils.showShort(context, bean.getData());
                                    //再次的请求
                                    getMessageList(postbarId);
                                } else {
                                    ToastUtils.showShort(context, bean.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                            ToastUtils.showShort(context, "删除失败");
                        }
                    });
        }
    }

    /**
     * Created with the activity, so it handles messages on the main thread's looper. Errors are
     * passed to ExceptionUtil instead of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    // The show and dismiss cases check isShowing, so repeated or out-of-order
                    // messages are harmless.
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
    protected void onResume() {
        // Reloads the member list each time the screen comes back to the foreground.
        super.onResume();
        //更新的加载
        if (!id.equals("")) {
            getMessageList(id);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before the activity's window is torn down.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_bar_members;
    }
}
