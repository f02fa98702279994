/*
 * Shows the signed-in member's fans in a pull-to-refresh list, loaded page by page from the
 * fslist_a endpoint, and lets each row follow or unfollow that fan. initdata binds the views, then
 * attaches the refresh listener and the adapter. Every resume, including one forced by
 * setUserVisibleHint, reloads page 1. getData, the refresh listener and loadMoreFailed share page
 * and isEmpty: when isEmpty is true the next successful response replaces the rows, and when it is
 * false the response is appended. A row's button sends add_attention and, on code 200, flips that
 * row's is_attention in the shared list before redrawing.
 */
package cn.melnotec.app.cunfeng.minepage.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.entity.FansListBean;
import cn.melnotec.app.cunfeng.minepage.activity.OthersXiangcunpaiActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的粉丝
 */
public class MineFansFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Tag for log output and for the requests, so onDestroy can cancel every pending request made
     * with it.
     */
    private static final String TAG = "MineFansActivity";
    private ImageView mBack;
    private BaseListViewAdapter adapter;
    /**
     * Rows backing the adapter. getData fills it and the button callback updates single entries in
     * place, so the adapter and both callbacks must keep working on this same instance.
     */
    private List<FansListBean.DataBean> list = new ArrayList<>();
    /**
     * 1-based page number sent with each list request. Load-more raises it before requesting, and
     * refresh and resume reset it to 1.
     */
    private int page = 1;
    /**
     * When true, the next successful list response clears the rows first (first page); when false,
     * it appends them (load-more). loadMoreFailed also reads it to decide whether to step page
     * back.
     */
    private boolean isEmpty = true;
    private ListView mListView;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private ImageView im_empty;
    private SmartRefreshLayout smart_refresh;
    /**
     * The f_type value sent by the last button click: 2 when the row was followed (is_attention
     * 1), 1 when it was not (0).
     */
    private int isAttention;

    @Override
    protected int getLayoutResource() {
        return R.layout.item_fragment_minefans;
    }



    @Override
    protected void initdata() {
        // Views must be bound before refreshLoad and setListViewAdapter use smart_refresh and
        // mListView.
        initView();
        refreshLoad();
        setListViewAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment becomes visible while already resumed, onResume is called by hand so
        // the list reloads from page 1. Hiding it runs onPause, which only logs.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume from page 1, replacing the rows shown.
        page = 1;
        isEmpty = true;
        getData();

        LogUtils.e(TAG,"Fansfragment====onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG,"Fansfragment====onPause");
    }

    private void initView() {
        smart_refresh  = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        mListView = (ListView) findViewById(R.id.mine_follow_stop_list);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        im_empty = (ImageView) findViewById(R.id.im_empty);

    }

    private void refreshLoad() {

        //下拉刷新和上拉加载更多
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Asks for the next page and appends it. For example, with page 2 shown this
                // requests page 3, and a failure steps page back to 2 through loadMoreFailed.
                page += 1;
                isEmpty = false;
                getData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the header to close after at most 10000 ms. getData closes it earlier
                // on code 200; on the failure paths only this delay closes it, because
                // loadMoreFailed touches only the footer.
                refreshlayout.finishRefresh(10000);
                page = 1;
                isEmpty = true;
                getData();
            }
        });
    }

    private void setListViewAdapter() {
        adapter = new BaseListViewAdapter(context, list, R.layout.item_mine_follow_stop_layout) {
            @Override
            public void convert(ViewHolder holder, Object item, final int position) {

                // The row is read from the fragment's list by position rather than from item, so
                // edits made through list.set show on the next bind.
                final FansListBean.DataBean dataBean = MineFansFragment.this.list.get(position);

                ImageView avatar = (ImageView) holder.getView(R.id.item_follow_stop_image);
                final TextView title = (TextView) holder.getView(R.id.item_follow_stop_title);
                final TextView tv_shop_btn = (TextView) holder.getView(R.id.tv_shop_btn);

                // Label and background follow is_attention: 0 shows the follow prompt, and any
                // other value shows the mutual label.
                if (dataBean.getIs_attention() == 0) {
                    tv_shop_btn.setText("+ 关注");
                    tv_shop_btn.setBackgroundResource(R.drawable.quanyuan_8abe2e);

                } else {
                    tv_shop_btn.setText("互相关注");
                    tv_shop_btn.setBackgroundResource(R.drawable.quanyaunjiao_444444);
                }


                title.setText(dataBean.getMember_nickname());
                GlideUtils.loadCircleImage(context, dataBean.getMember_avatar(), avatar);

                tv_shop_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Without a network no request is sent; the empty layout is shown with the
                        // no-network image over the list.
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            HttpParams params = new HttpParams();
                            params.put("follow_id",dataBean.getMember_id());
                            params.put("member_id",biz.getMember_id());

                            // is_attention 1 sends f_type 2 and is_attention 0 sends f_type 1; any
                            // other value sends no f_type at all.
                            if (dataBean.getIs_attention()==1){
                                isAttention = 2;
                                params.put("f_type",isAttention);
                            }

                            if (dataBean.getIs_attention()==0){

                                isAttention = 1;
                                params.put("f_type",isAttention);
                            }



                            OkGo.<Object>get("https://www.appserver.example/index.php/home/Dynamic/add_attention")
                                    .params(params)
                                    .tag(TAG)
                                    .cacheTime(5000)
                                    .execute(new JsonCallback<Object>() {
                                        @Override
                                        public void onSuccess(Response<Object> response) {

                                            Map map = (Map) response.body();
                                            int code = StringUtils.toInt(map.get("code"));
                                            // On code 200 the flag flips locally without a reload:
                                            // 0 becomes 1, and any other value becomes 0. Any
                                            // other code shows the server's msg text.
                                            if (200 == code) {
                                                //切换关注状态
                                                if (dataBean.getIs_attention()==0){
                                                    dataBean.setIs_attention(1);
                                                }else {
                                                    dataBean.setIs_attention(0);
                                                }
                                                isZan(tv_shop_btn, dataBean.getIs_attention());

                                                // Writing the same object back and notifying makes
                                                // the adapter rebind its rows, so convert sets the
                                                // label again from the new flag.
                                                MineFansFragment.this.list.set(position, dataBean);
                                                notifyDataSetChanged();


                                            } else {

                                                ToastUtils.showShort(context, map.get("msg").toString());
                                            }
                                        }

                                        @Override
                                        public void onError(Response<Object> response) {
                                            super.onError(response);
                                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                                        }
                                    });
                            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.appserver.example/index.php/home/Memberfavorites/favoritesstore_a"));

                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, R.drawable.no_network,im_empty);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

               Bundle bundle = new Bundle();
                // The member id is passed as a string by concatenating it with "".
                bundle.putString("member_id", "" + list.get(position).getMember_id());
                bundle.putString("user_name", list.get(position).getMember_nickname());
                bundle.putString("user_head", list.get(position).getMember_avatar());
                enterPage(OthersXiangcunpaiActivity.class, bundle);


            }
        });

    }

    private void isZan(TextView button, int attention) {
        if (attention == 0) {
            button.setText("互相关注");
            button.setBackgroundResource(R.drawable.quanyaunjiao_444444);
        } else {
            button.setText("+关注");
            button.setBackgroundResource(R.drawable.quanyuan_8abe2e);
        }
    }


    /**
     * Closes the load-more footer after a failed load-more and steps the page back so the next
     * load-more asks for the same page again.
     */
    private void loadMoreFailed() {
        smart_refresh.finishLoadmore();
        // First loads and refreshes (isEmpty true) never step back, and neither does page 1, so
        // page stays at least 1.
        if (!isEmpty && page > 1) {
            page -= 1;
        }
    }

    @Override
    protected void load() {
        // Reloads with whatever page and isEmpty currently hold, so after a load-more it requests
        // that same page again in append mode.
        getData();
    }


    @Override
    public void onClick(View view) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the pending list and follow requests tagged with TAG so no callback touches the
        // views after destroy.
        OkGo.getInstance().cancelTag(TAG);
    }

    private void getData() {
        // Hides the empty layout before each request. getData brings it back only when the merged
        // list is empty or there is no network.
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            // Same endpoint as the follow list, which sends type 2 instead of 3.
            params.put("type", 3);


            OkGo.<FansListBean>get("https://www.appserver.example/index.php/home/memberfavorites/fslist_a")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000)
                    .execute(new JsonCallback<FansListBean>() {
                        @Override
                        public void onSuccess(Response<FansListBean> response) {

                            FansListBean bean = response.body();
                            if (bean != null) {
                                int code = bean.getCode();
                                if (code == 200) {
                                    List<FansListBean.DataBean> data = bean.getData();
                                    // A null data list with code 200 leaves the rows untouched,
                                    // still closes both indicators, and keeps page as it is.
                                    if (data != null) {
                                        // For example, a refresh with 10 rows shown and 5 returned
                                        // leaves 5 rows, while a load-more with the same reply
                                        // leaves 15.
                                        if (isEmpty) {
                                            list.clear();
                                        }
                                        // An empty page appended to existing rows changes nothing
                                        // visible and page stays raised, so the next load-more
                                        // asks for the page after it.
                                        list.addAll(data);
                                        // If the kept rows and the reply are both empty, the
                                        // adapter is still notified so cleared rows disappear;
                                        // then the no-data image and text appear.
                                        if (list.size() > 0) {
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            if (adapter != null) {
                                                adapter.notifyDataSetChanged();
                                            }
                                            ll_empty.setVisibility(View.VISIBLE);
                                            GlideUtils.loadImage(context, R.drawable.no_data,im_empty);
                                            tv_empty.setText("您还没有粉丝！");
                                        }
                                    }

                                    // On code 200 both indicators close here.
                                    smart_refresh.finishRefresh();
                                    smart_refresh.finishLoadmore();
                                }
                            }
                            // A null body or a non-200 code counts as a failed load: the footer
                            // closes and a load-more page is stepped back.
                            if (bean == null || bean.getCode() != 200) {
                                loadMoreFailed();
                            }

                        }

                        @Override
                        public void onError(Response<FansListBean> response) {
                            super.onError(response);
                            loadMoreFailed();
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.appserver.example/index.php/home/memberfavorites/fslist_a"));

        } else {
            // When offline, shows the no-network image and steps back a load-more page; tv_empty
            // keeps whatever text it had before.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network,im_empty);
            loadMoreFailed();
        }
    }
}
