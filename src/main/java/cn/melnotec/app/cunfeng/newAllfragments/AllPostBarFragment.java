/*
 * Shows a list of groups fetched from the server in a pull-to-refresh RecyclerView, where the user
 * can open a group's detail screen or join it. initdata creates the loading dialog, starts getData
 * and wires the adapter and refresh listener. getData refills the shared postBeans list and stores
 * the cBean summary that the join button reads. A Handler turns show and dismiss messages into
 * dialog calls, and a successful joinPostBar reloads the list through getData. onDestroy cancels
 * requests tagged with TAG and drops pending handler messages.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CorporationBean;
import cn.elnevio.CreatPostBarBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.ClassCityListActivity;
import cn.melnotec.app.cunfeng.activity.PostBarTetailActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllPostBarFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    private BaseRecyclerViewAdapter adapter;
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    private DialogLoad progressDialog;
    /**
     * Both requests carry this tag, so onDestroy can cancel them together with cancelTag.
     */
    private String TAG = "AllPostBarFragment";
    /**
     * Cleared and refilled in place, never replaced. convert and the click listeners read rows
     * from it by position.
     */
    private List<CorporationBean.DataBean.PostBean> postBeans = new ArrayList<>();
    /**
     * Sent as the Page parameter with limit 100. This class only ever sets it to 1.
     */
    private int page = 1;

    @BindView(R.id.choose_gps)
    RelativeLayout choose_gps;
    @BindView(R.id.tv_gps)
    TextView tv_gps;

    /**
     * Data section of the latest code-200 list response; the join button reads its joins count.
     */
    private CorporationBean.DataBean cBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_all_post_bar;
    }

    @Override
    protected void initdata() {
        // Must exist before getData, which at once posts MSG_SHOW_PROGRESS to the handler that
        // shows this dialog.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        postBeans.clear();
        // Starts the request before the adapter is created. Its success callback calls
        // adapter.notifyDataSetChanged, so it must not be delivered before the assignment below.
        getData();

        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerViewAdapter(context, postBeans, R.layout.postbar_list_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, Object postBean, final int position, boolean isScrolling) {
                TextView pb_name = (TextView) baseRecyclerViewHolder.getView(R.id.pb_name);
                TextView pb_produce = (TextView) baseRecyclerViewHolder.getView(R.id.pb_produce);
                TextView pb_nuber = (TextView) baseRecyclerViewHolder.getView(R.id.pb_nuber);
                ImageView pd_img = (ImageView) baseRecyclerViewHolder.getView(R.id.pd_img);
                Button pb_choose_in = (Button) baseRecyclerViewHolder.getView(R.id.pb_choose_in);
                Button pb_choose_delete = (Button) baseRecyclerViewHolder.getView(R.id.pb_choose_delete);
                Button pb_choose_shenhe = (Button) baseRecyclerViewHolder.getView(R.id.pb_choose_shenhe);

                GlideUtils.loadCircleImage(context, postBeans.get(position).getPortrait(), pd_img);
                pb_name.setText(postBeans.get(position).getName());
                pb_produce.setText("简介：" + postBeans.get(position).getContent());
                // For 12 members and 5 topics this shows 人数：12话题：5, with no separator between the
                // two counts.
                pb_nuber.setText("人数："+postBeans.get(position).getMember_num()+"话题："+postBeans.get(position).getPost_num());
                Button pb_choose_join = (Button) baseRecyclerViewHolder.getView(R.id.pb_choose_join);

                //进入
                pb_choose_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The group id goes to the detail screen as a string extra named id.
                        Intent intent = new Intent(getActivity(), PostBarTetailActivity.class);
                        intent.putExtra("id", "" + postBeans.get(position).getId());
                        startActivity(intent);
                    }
                });

                //加入
                pb_choose_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A joins value of 0 shows only a limit-reached toast; any other value
                        // sends a join request for this row's id.
                        if(cBean.getJoins()==0){
                            ToastUtils.showShort(context,"加入社团已达上限");
                        }else {
                            joinPostBar(""+postBeans.get(position).getId());
                        }
                    }
                });


            }

        };
        // Tapping the row opens the same detail screen as the enter button.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), PostBarTetailActivity.class);
                intent.putExtra("id", "" + postBeans.get(position).getId());
                startActivity(intent);
            }
        });
        myRecycle.setAdapter(adapter);

        mySmlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page and requests again. The indicator closes at once, not
                // when the response arrives, and rows change only when onSuccess refills
                // postBeans.
                page = 1;
                getData();
                adapter.notifyDataSetChanged();
                refreshlayout.finishRefresh();
            }
        });

        adapter.notifyDataSetChanged();
    }

    //101 显示加载框，102 关闭加载框
    private Handler handler = new Handler(new Handler.Callback() {

        // Checks isShowing first, so repeated show or dismiss messages have no extra effect, and
        // ignores other what values. Returning false lets the Handler's own handleMessage run too.
        // The Handler uses the looper of the thread that constructs the fragment.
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
                // An exception from a dialog call goes to ExceptionUtil instead of leaving the
                // message loop.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * When offline, this dismisses the dialog and shows a check-network toast instead of sending a
     * request.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());//用户id
            map.put("num", "1");
            map.put("Page", "" + page);//当前页数
            map.put("limit", "100");//显示多少条数据
            // GET request with the member id, page and limit as parameters, tagged with TAG, in
            // FIRST_CACHE_THEN_REQUEST mode with a cache time of 5000 ms.
            OkGo.<CorporationBean>get("https://www.app.example/index.php/home/postbar")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CorporationBean>() {
                        @Override
                        public void onSuccess(Response<CorporationBean> response) {
                            // Dismissed before the body is checked, so the dialog closes whatever
                            // code comes back.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CorporationBean cb = response.body();
                            if (cb != null && cb.getCode() == 200) {
                                if (cb.getData() != null) cb.getData().getPost();
                                cBean = cb.getData();
                                if (cBean != null) {
                                    List<CorporationBean.DataBean.PostBean> snsBabelBeans = cBean.getPost();
                                    // An empty or missing post list keeps the previous rows. For
                                    // example, a refresh that returns zero posts still shows the
                                    // old list.
                                    if (snsBabelBeans != null && snsBabelBeans.size() > 0) {
                                        postBeans.clear();
                                        postBeans.addAll(snsBabelBeans);
                                    }
                                }
                                // Runs for every code-200 response, even when the old rows were
                                // kept.
                                adapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onError(Response<CorporationBean> response) {
                            // On failure only the dialog closes; no message is shown and the list
                            // stays as it was.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * 加入社团
     */
    public void joinPostBar(String postId) {
        // Sends the join request with the member id and group id, without the loading dialog. When
        // offline it does nothing.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("id", postId);
            OkGo.<CreatPostBarBean>post("https://www.app.example/index.php/home/postbar/joinpost")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            CreatPostBarBean cb = response.body();
                            if (cb != null) {
                                // The code is compared with the string "200" here, while the list
                                // response compares an int. Either way the server's data text is
                                // shown. Only on 200 is the list reloaded, which refreshes the
                                // counts and cBean's joins value.
                                if (cb.getCode().equals("200")) {
                                    ToastUtils.showShort(context, cb.getData());
                                    getData();
                                } else {
                                    ToastUtils.showShort(context, cb.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                        }
                    });
        }
    }


    @Override
    protected void load() {
        // Routes taps on the location row to this fragment's onClick.
        choose_gps.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cancels in-flight requests tagged with TAG so their callbacks do not run after
        // destruction. It then drops queued dialog messages and closes a showing dialog before the
        // base teardown.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_gps:
                // Opens the city list screen.
                Intent intent = new Intent(context, ClassCityListActivity.class);
                startActivity(intent);
                break;
        }
    }
}
