/*
 * Lists the entries returned for the current member by the agree-list request and lets the user
 * agree to each one. getMessageData posts the member id, clears and refills dataBeanList from a
 * code "200" reply, and refreshes the RecyclerView adapter. aggreeMent posts one entry's member
 * and post ids with agree set to 1 and reloads the list on success. Both requests show and hide a
 * loading dialog through messages to the handler, and the list is loaded on setup, on every
 * onResume and on pull-to-refresh.
 */
package cn.melnotec.app.cunfeng.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CreatPostBarBean;
import cn.elnevio.MessageListBean;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageTetailActivity extends BaseActivity implements View.OnClickListener {

    private String TAG=MessageTetailActivity.class.getSimpleName();
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    /**
     * The adapter reads this list by reference, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<MessageListBean.DataBean> dataBeanList=new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    /**
     * Created in initData; the handler dereferences it, so it must exist before any progress
     * message is handled.
     */
    private DialogLoad progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_message_tetail;
    }
    /**
     * Both cases check isShowing first, so repeated show or dismiss messages do nothing, and any
     * exception goes to ExceptionUtil; returning false lets the Handler's own handleMessage run
     * afterwards as well.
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
    /**
     * 刷新界面,自动调用下拉刷新
     */
    public void refreshLayoutData() {
        // Starts the pull-to-refresh animation, then replaces the listener from initData with one
        // that also clears the list before reloading.
        mySmlayout.autoRefresh();
        mySmlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clearing first leaves the screen empty until a reply refills the list.
                dataBeanList.clear();
                getMessageData();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
    }
    @Override
    public void initData() {
        toolbar_title.setText("消息");
        // Created before getMessageData so the dialog exists when the handler processes the show
        // message.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // The request starts before the adapter below is built; its success callback calls
        // adapter.notifyDataSetChanged, so it relies on the adapter being set by the time a reply
        // is delivered.
        getMessageData();
        myRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerViewAdapter(context, dataBeanList, R.layout.message_tetail_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView message_img=(ImageView) holder.getView(R.id.message_img);//头像
                TextView message_name=(TextView) holder.getView(R.id.message_name);//用户名
                TextView message_time=(TextView) holder.getView(R.id.message_time);//时间
                Button message_aggre=(Button) holder.getView(R.id.message_aggre);//同意按钮
                // Each row reads its data from dataBeanList by position, not from item.
                GlideUtils.loadCircleImage(context,dataBeanList.get(position).getMember_avatar(),message_img);
                message_name.setText(dataBeanList.get(position).getMember_nickname());
                // user_time is parsed as a long count of seconds, which getCurrentTime scales to
                // milliseconds.
                message_time.setText(getCurrentTime((Long.valueOf(dataBeanList.get(position).getUser_time()))));
                message_aggre.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads the row at the position bound here and sends its ids as
                        // strings, e.g. member id 12 and post id 30 become "12" and "30".
                        aggreeMent(dataBeanList.get(position).getMember_id()+"",dataBeanList.get(position).getPost_id()+"");
                    }
                });
            }
        };
        myRecycle.setAdapter(adapter);
        // Unlike refreshLayoutData, this listener does not clear the list first; onSuccess clears
        // and refills it anyway when a code "200" reply arrives.
        mySmlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The adapter refresh and finishRefresh run as soon as the request is sent, so the
                // indicator closes before the reply; the rows change later, when onSuccess
                // notifies the adapter.
                getMessageData();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    public String getCurrentTime(long user_time) {
        // Formatting uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        // Multiplying by 1000L in long arithmetic turns seconds into milliseconds without int
        // overflow, e.g. 1500000000 seconds becomes 1500000000000 ms.
        return sdf.format(new Date(user_time * 1000L));
    }

    public void getMessageData() {
        // Without a connection no request is sent; only the dismiss message and a toast follow.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map map=new HashMap<String,String>();
            map.put("member_id",biz.getMember_id());
            // Requests carry TAG as their OkGo tag, and cached replies are kept for 5000 ms.
            OkGo.<MessageListBean>post("https://www.app-server.example/index.php/home/postbar/memberagreelist").params(map).tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MessageListBean>() {
                        @Override
                        public void onSuccess(Response<MessageListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            MessageListBean bean = response.body();
                            // The rows are replaced by the server's list, so a request agreed to
                            // leaves it (an empty list empties the screen).
                            if (bean != null && bean.getCode().equals("200")) {
                                List<MessageListBean.DataBean> data = bean.getData();
                                dataBeanList.clear();
                                if (data != null && data.size() > 0) {
                                    dataBeanList.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<MessageListBean> response) {
                            // On failure the current rows stay as they were, and only a toast is
                            // shown.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "加载失败");
                        }
                    });
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    /**
     * Takes ids that the row click has already turned into strings.
     */
    public void aggreeMent(String member_id,String post_id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map map=new HashMap<String,String>();
            map.put("member_id",member_id);
            map.put("id",post_id);
            // agree is always sent as "1"; this screen has no path that sends another value.
            map.put("agree","1");
            OkGo.<CreatPostBarBean>post("https://www.app-server.example/index.php/home/postbar/memberagree").params(map).tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CreatPostBarBean bean = response.body();
                            // Both branches show the reply's data text as the toast; only a "200"
                            // code reloads the list.
                            if (bean.getCode().equals("200")) {
                                ToastUtils.showShort(context,bean.getData());
                                // Reloading replaces the rows with the server's new list.
                                getMessageData();
                            } else {
                                ToastUtils.showShort(context,bean.getData());
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "操作失败");
                        }
                    });
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the activity resumes, so changes made elsewhere appear on return.
        getMessageData();
    }
}
