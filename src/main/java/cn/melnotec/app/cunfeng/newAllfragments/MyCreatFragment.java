/*
 * Shows a refreshable vertical list of post bars for one member, and tapping a row or its enter
 * button opens PostBarTetailActivity with that item's id. initdata chooses the member id from the
 * "follow_member_id" argument or else from biz, starts the request, and then sets up the layout
 * manager, adapter and pull-to-refresh listener. The adapter and the network callback share
 * postBeans. The callback refills that list in place and notifies the adapter, and convert reads
 * rows from it by position. Pull-to-refresh and onResume repeat the request with the same choice
 * of member.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Intent;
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
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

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

public class MyCreatFragment extends BaseFragment {

    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;

    private BaseRecyclerViewAdapter adapter;
    /**
     * Null when no argument supplies it. Every request site checks it and otherwise falls back to
     * biz.getMember_id().
     */
    private String follow_member_id;

    private String TAG = "MyCreatFragment";

    /**
     * Backing list for the adapter. It is only changed in place through clear and addAll, so the
     * adapter and the callback always see the same list.
     */
    private List<CorporationBean.DataBean.PostBean> postBeans = new ArrayList<>();

    @Override
    protected void initdata() {
        // No arguments (NewCorporationActivity's tab) or no "follow_member_id" key gives null, which
        // selects the biz member below.
        follow_member_id = getArguments() == null ? null : getArguments().getString("follow_member_id");
        if (follow_member_id!=null){
            // getData runs before the adapter is assigned below. Its callback uses the adapter, so
            // the adapter must be set by the time a response is delivered.
            getData(follow_member_id);
        }else {
            getData(biz.getMember_id());
        }

        LinearLayoutManager manager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // Returns true unconditionally, so vertical scrolling is never turned off by the
                // layout manager.
                return true;
            }
        };
//设置平滑滚动条
        manager.setSmoothScrollbarEnabled(true);
//设置自动测量
        manager.setAutoMeasureEnabled(true);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecycle.setLayoutManager(manager);
        myRecycle.setNestedScrollingEnabled(false);
        myRecycle.setHasFixedSize(true);

        // Each row inflates postbar_list_layout. convert takes its values from postBeans at the
        // given position rather than from the data argument.
        adapter = new BaseRecyclerViewAdapter(context,postBeans, R.layout.postbar_list_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {

                TextView pb_name = (TextView) holder.getView(R.id.pb_name);
                TextView pb_produce = (TextView) holder.getView(R.id.pb_produce);
                TextView pb_nuber = (TextView) holder.getView(R.id.pb_nuber);
                ImageView pd_img = (ImageView) holder.getView(R.id.pd_img);
                Button pb_choose_join = (Button) holder.getView(R.id.pb_choose_join);
                // The join button is hidden and the enter button shown, so a row here only offers
                // to open the post bar.
                pb_choose_join.setVisibility(View.GONE);
                Button pb_choose_in = (Button) holder.getView(R.id.pb_choose_in);
                pb_choose_in.setVisibility(View.VISIBLE);
                pb_choose_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent in1 = new Intent(getActivity(), PostBarTetailActivity.class);
                        // The numeric id is turned into a String by appending "", and
                        // PostBarTetailActivity reads it under the key "id".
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
                if (follow_member_id!=null){
                    getData(follow_member_id);
                }else {
                    getData(biz.getMember_id());
                }
                // getData returns before any response arrives, so this notify and finishRefresh
                // act on the current list. New items appear through the notify in the callback.
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();

            }
        });
        adapter.notifyDataSetChanged();

    }
    /**
     * When there is no network it does nothing, sending no request and showing no message.
     * Otherwise it sends member_id and num set to "3" as query parameters.
     */
    private void getData(String member_id) {

        if (NetworkUtil.isNetWorkConnected(context)){
            Map<String, String> map = new HashMap<>();
            map.put("member_id",member_id);
            map.put("num","3");
            // The request is tagged with TAG. With FIRST_CACHE_THEN_REQUEST, a cached copy is
            // offered before the network result, and cached entries expire after 5000
            // milliseconds.
            OkGo.<CorporationBean>get("https://www.app-host.example/index.php/home/postbar").params(map).tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000L)
                    .execute(new JsonCallback<CorporationBean>() {
                        @Override
                        public void onSuccess(Response<CorporationBean> response) {

                            CorporationBean body = response.body();
                            // A null body or any code other than 200 leaves both the list and the
                            // adapter untouched.
                            if (body != null && body.getCode() == 200) {
                                CorporationBean.DataBean data = body.getData();
                                if (data !=null){
                                    List<CorporationBean.DataBean.PostBean> post1 = data.getPost();
                                    // A missing post list keeps the items already shown.
                                    // A returned list, even an empty one, replaces them.
                                    if (post1!=null){
                                        postBeans.clear();
                                        postBeans.addAll(post1);
                                    }


                                }

                                // Notified on every code-200 response, even when data or its post
                                // list was null.
                                adapter.notifyDataSetChanged();

                            }
                        }

                        // Failures are ignored, and the list keeps its current items.
                        @Override
                        public void onError(Response<CorporationBean> response) {
                        }
                    });
        }


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_creat;
    }


    @Override
    protected void load() {


    }
    /**
     * Set only by onPause and cleared by onResume after it has been used.
     */
    Boolean up=false;
    @Override
    public void onResume() {
        super.onResume();
        // Every resume, including the first after initdata, requests the list using the same
        // member choice as initdata.
        if (follow_member_id!=null){
            getData(follow_member_id);
        }else {
            getData(biz.getMember_id());
        }
        // After a pause, this issues one more request for the same member and then resets the
        // flag.
        if (up) {
            if (follow_member_id!=null){
                getData(follow_member_id);
            }else {
                getData(biz.getMember_id());
            }
            up=false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        up=true;
    }
}
