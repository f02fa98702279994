/*
 * Shows a refreshable list of post bars for the current biz member, with a loading dialog while a
 * request is pending, and tapping a row opens PostBarTetailActivity with the item id. initdata
 * creates the dialog, starts the request, then sets up the layout manager, adapter and refresh
 * listener. The adapter and the request callback share postBeans, and the callback refills it only
 * with a non-empty result. The dialog is shown and dismissed through handler messages. onResume
 * refetches only after a pause, and onDestroy cancels tagged requests, drops queued messages and
 * closes the dialog.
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
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CorporationBean;
import cn.melnotec.app.cunfeng.R;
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

public class MyJoinFragment extends BaseFragment {

    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;



    private BaseRecyclerViewAdapter adapter;

    private String TAG = "MyJoinFragment";

    private List<CorporationBean.DataBean.PostBean> postBeans = new ArrayList<>();

    /**
     * Handler(Callback) uses the looper of the thread that creates the fragment. The isShowing
     * checks make repeated show or dismiss messages harmless. Any exception, including a null
     * dialog, goes to ExceptionUtil. Returning false lets Handler's own empty handleMessage run
     * afterwards.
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
    private DialogLoad progressDialog;

    @Override
    protected void initdata() {
        // The dialog must exist before getData, because getData posts MSG_SHOW_PROGRESS.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        postBeans.clear();
        getData();



        myRecycle.setLayoutManager(new LinearLayoutManager(context));//这里用线性显示 类似于listview

        // Each row inflates postbar_list_layout and is filled from postBeans at the given
        // position, not from the data argument.
        adapter = new BaseRecyclerViewAdapter(context,postBeans, R.layout.postbar_list_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {

                TextView pb_name = (TextView) holder.getView(R.id.pb_name);
                TextView pb_produce = (TextView) holder.getView(R.id.pb_produce);
                TextView pb_nuber = (TextView) holder.getView(R.id.pb_nuber);
                ImageView pd_img = (ImageView) holder.getView(R.id.pd_img);
                Button pb_choose_join = (Button) holder.getView(R.id.pb_choose_join);
                // The join button is hidden and the enter button shown, so a row only offers to
                // open the post bar.
                pb_choose_join.setVisibility(View.GONE);
                Button pb_choose_in = (Button) holder.getView(R.id.pb_choose_in);
                pb_choose_in.setVisibility(View.VISIBLE);
                pb_choose_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in1 = new Intent(getActivity(), PostBarTetailActivity.class);
                        in1.putExtra("id",postBeans.get(position).getId() + "");
                        startActivity(in1);
                    }
                });
                GlideUtils.loadCircleImage(context, postBeans.get(position).getPortrait(), pd_img);
                pb_name.setText(postBeans.get(position).getName());
                pb_produce.setText("简介："+postBeans.get(position).getContent());
                // The two counts are joined with no separator; for example, 5 members and 12
                // topics give 人数：5话题：12.
                pb_nuber.setText("人数："+postBeans.get(position).getMember_num()+"话题："+postBeans.get(position).getPost_num());
            }
        };

        // Tapping anywhere on the row does the same as the enter button.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent in1 = new Intent(getActivity(), PostBarTetailActivity.class);
                in1.putExtra("id",postBeans.get(position).getId() + "");
                startActivity(in1);
            }
        });

        myRecycle.setAdapter(adapter);

        mySmlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared before the request, so an empty result leaves it empty.
                postBeans.clear();
                getData();
                // getData is asynchronous, so this notify shows the emptied list until the
                // callback notifies again with the results.
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
        adapter.notifyDataSetChanged();

    }
    /**
     * When there is no network, it dismisses any dialog and shows a toast instead of sending a
     * request. When online, it shows the dialog and sends biz's member_id with num set to "2".
     */
    private void getData() {

        if (NetworkUtil.isNetWorkConnected(context)){
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id",biz.getMember_id());
            map.put("num","2");

            // The request is tagged with TAG, a cached copy is offered before the network result,
            // and cached entries expire after 5000 milliseconds.
            OkGo.<CorporationBean>get("https://www.app-host.example/index.php/home/postbar").params(map).tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000L)
                    .execute(new JsonCallback<CorporationBean>() {
                        @Override
                        public void onSuccess(Response<CorporationBean> response) {
                            // The dialog is dismissed first, so it closes even when the body is
                            // then rejected.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CorporationBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                CorporationBean.DataBean data = body.getData();
                                if (data !=null){
                                    List<CorporationBean.DataBean.PostBean> post1 = data.getPost();
                                    // Only a non-empty post list replaces postBeans; a null or
                                    // empty one keeps the current items.
                                    if (post1!=null && post1.size() >0){
                                        postBeans.clear();
                                        postBeans.addAll(post1);
                                    }


                                }

                                // Notified on every code-200 response, whether or not the list
                                // changed.
                                adapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void onError(Response<CorporationBean> response) {
                            // An error only closes the dialog; the list keeps whatever it holds.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
        }else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_join;
    }


    @Override
    protected void load() {


    }
    /**
     * Set only by onPause. Because it starts false, the first resume after initdata does not fetch
     * a second time.
     */
    Boolean up=false;
    @Override
    public void onResume() {
        super.onResume();
        if (up) {
            // The list is cleared and the adapter notified before the request, so stale rows
            // disappear while the new data loads.
            postBeans.clear();
            adapter.notifyDataSetChanged();
            getData();
            up=false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        up=true;
    }

    @Override
    public void onDestroy() {
        // Cancels requests still pending under TAG and removes queued dialog messages, so neither
        // acts on the fragment after it is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

}
