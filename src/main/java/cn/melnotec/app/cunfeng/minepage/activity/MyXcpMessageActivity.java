/*
 * Shows the member's XCPai message list. A single request fills the shared list that backs a
 * RecyclerView adapter. initData must run initView, then setData, then getListData. initView
 * creates the progress dialog, and setData creates the adapter that the response callback
 * refreshes. The request shows the loading dialog through a Handler and replaces the list on a 200
 * response. In every other outcome it fills the empty-state views, and it dismisses the dialog on
 * both success and error. Tapping a row opens that post's detail page when it has a positive
 * objid. Tapping an avatar opens either the member's own page or another member's page. The back
 * button posts a refresh event before closing.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.main.bean.XcpMessageEvent;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的乡村派消息
 *
 */

public class MyXcpMessageActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyXcpMessageActivity";

    private ImageView btn_back;
    private DialogLoad progressDialog;//加载动画
    private ImageView iv_empty;
    private TextView tv_empty;
    private LinearLayout ll_empty;
    private RecyclerView rl_list;
    private BaseRecyclerViewAdapter adapter;
    private boolean isRefresh = false;//是否刷新
    private boolean isRefreshMore = false;//是否加载更多

    /**
     * The adapter holds this same list object, so its contents are changed in place (clear and
     * addAll) and never replaced.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();

    @Override
    protected void load() {
    }

    @Override
    public void initData() {
        initView();
        setData();
        getListData();
    }

    /**
     * 初始化
     */
    private void initView() {
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        rl_list = (RecyclerView) findViewById(R.id.rl_list);
        btn_back = (ImageView) findViewById(R.id.btn_back);

        btn_back.setOnClickListener(this);
        // The dialog is created here, before getListData sends the show message, so the handler
        // never sees a null dialog.
        progressDialog = new DialogLoad(this, R.style.CustomDialog);//加载窗口
    }

    //加载动画：101 显示，102 关闭
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The isShowing checks mean repeated show or dismiss messages do nothing. Any
            // exception is passed to ExceptionUtil instead of being thrown out of the message
            // loop.
            try {
                switch (msg.what) {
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
            // Returning false lets the Handler go on to its own handleMessage after this callback.
            return false;
        }
    });

    /**
     * 获取列表数据
     */
    private void getListData() {
        //请求
        if (NetworkUtil.isNetWorkConnected(context)) {
            //显示进度框
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            // The member id from biz is both built into the request URL and sent as a parameter.
            map.put("member_id", biz.getMember_id());
            //请求接口
            OkGo.<XCPaiBean>get(StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/Dynamic/dynamic_message_list"))
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<XCPaiBean>() {
                        @Override
                        public void onSuccess(Response<XCPaiBean> response) {
                            XCPaiBean baseBean = response.body();
                            if (baseBean != null) {
                                if (200 == baseBean.getCode()) {
                                    //加载完成
                                    if (list != null) {
                                        // The list is cleared before it is refilled, so each
                                        // successful response replaces the rows instead of adding
                                        // to them.
                                        list.clear();
                                    }
                                    if (baseBean.getData() != null) {
                                        list.addAll(baseBean.getData());
                                    }

                                    // An empty data array still counts as success, but it shows
                                    // the empty layout with 没有数据哦！.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        //空页面
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                    // The adapter is notified only after the list has changed, and
                                    // only on a 200 response. Other outcomes leave the rows
                                    // already shown.
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //空页面
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText("请求失败！");
                                }

                            } else {
                                //空页面
                                ll_empty.setVisibility(View.VISIBLE);
                                // A null response body uses the no_network image, while a non-200
                                // code uses no_data with 请求失败！.
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("没有数据哦！");
                            }
                            //刷新完成
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<XCPaiBean> response) {
                            super.onError(response);
                            //空页面
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                            // The dialog is also dismissed on error, so a failed request never
                            // leaves the loading animation on screen.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            // This logs the same request URL after the call has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/Dynamic/dynamic_message_list"));
        } else {
            // No request is sent offline. Only the empty layout and image change, and tv_empty
            // keeps whatever text it already had.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }


    /**
     * 设置数据
     */
    private void setData() {
        // canScrollVertically returns false, and together with nested scrolling turned off, this
        // list does not scroll on its own.
        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rl_list.setLayoutManager(manager);
        rl_list.setNestedScrollingEnabled(false); //解决嵌套滑动卡顿的问题
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size.
        rl_list.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xcp_mymessage) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, int position, boolean isScrolling) {
                // The cast holds because the adapter was built from list, which only contains
                // XCPaiBean.Data rows.
                final XCPaiBean.Data data = (XCPaiBean.Data) item;

                ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_reply = (TextView) holder.getView(R.id.tv_reply);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);

                GlideUtils.loadCircleImage(MyApplication.getContext(), data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());
                // Adding "" turns the time into a String, so setText shows it as text and never
                // takes a number as a resource id.
                tv_time.setText(data.getAdd_time() + "");
                tv_content.setText(data.getAct_content());
                // Only type 1 rows show the reply text. Other types must set GONE explicitly
                // because row views are reused, and a reused view could still show an earlier
                // reply.
                if (data.getType() == 1){
                    tv_reply.setVisibility(View.VISIBLE);
                    tv_reply.setText(data.getContent());
                }else {
                    tv_reply.setVisibility(View.GONE);
                }

                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (data != null) {
                            // The row's member id is turned into a String before it is compared
                            // with the id from biz. A match opens MyXiangcunpaiActivity, and
                            // otherwise OthersXiangcunpaiActivity opens. Both get the same three
                            // extras.
                            if (biz.getMember_id().equals(data.getMember_id() + "")) {//判断是否是自己
                                Bundle bundle = new Bundle();
                                bundle.putString("member_id", data.getMember_id() + "");
                                bundle.putString("user_name", data.getMember_nickname());
                                bundle.putString("user_head", data.getMember_avatar());
                                enterPage(MyXiangcunpaiActivity.class, bundle);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("member_id", data.getMember_id() + "");
                                bundle.putString("user_name", data.getMember_nickname());
                                bundle.putString("user_head", data.getMember_avatar());
                                enterPage(OthersXiangcunpaiActivity.class, bundle);
                            }
                        }
                    }
                });

            }
        };
        rl_list.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Rows with an objid of 0 or less do nothing. Otherwise the id goes to
                // XiangCunPaiDetailActivity as the string extra "xcpid", for example 37 becomes
                // "37".
                if (list.get(position).getObjid() > 0){
                    Bundle bundle = new Bundle();
                    bundle.putString("xcpid", list.get(position).getObjid()+ "");
                    enterPage(XiangCunPaiDetailActivity.class, bundle);
                }
            }
        });



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                // The refresh event is posted before finish, so it goes out while this screen is
                // still open.
                EventBus.getDefault().post(new XcpMessageEvent("mess","cn.melnotec.app.cunfeng.xcp.list.refresh",null,-1));
                finish();
                break;
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_xcp_message;
    }


}
