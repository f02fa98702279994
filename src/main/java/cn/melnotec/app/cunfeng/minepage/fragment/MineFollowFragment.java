/*
 * Shows the members the signed-in user follows in a pull-to-refresh list from the same fslist_a
 * endpoint, and lets each row be unfollowed after a confirm dialog. Loading works as in the fans
 * list: getData, the refresh listener, onResume and loadMoreFailed share page and isEmpty, with
 * isEmpty true replacing rows and false appending them. The row button opens showDialog, whose
 * confirm button calls focusOn. On code 200, focusOn drops the row, reloads page 1 and posts a
 * MessageEvent on the default EventBus.
 */
package cn.melnotec.app.cunfeng.minepage.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.TACenterActivity;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.entity.MyFollowListBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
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
 * 我的关注
 */
public class MineFollowFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Tag for logs and for requests, so onDestroy can cancel all pending requests made with it.
     */
    private static final String TAG = "MineFansActivity";
    private ImageView mBack;
    private BaseListViewAdapter adapter;
    /**
     * Rows backing the adapter. getData clears or extends it, and focusOn removes single entries
     * from it.
     */
    private List<MyFollowListBean.DataBean> list = new ArrayList<>();
    /**
     * 1-based page sent with each list request. Load-more raises it; refresh, resume and a
     * successful unfollow reset it to 1.
     */
    private int page = 1;
    /**
     * When true, the next successful list response replaces the rows; when false, it appends them.
     * loadMoreFailed steps page back only when this is false.
     */
    private boolean isEmpty = true;
    private ListView mListView;
    private SmartRefreshLayout smart_refresh;
    private TextView tv_empty;
    private LinearLayout ll_empty;
    private ImageView im_empty;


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
        // Becoming visible while resumed reruns onResume, which reloads page 1. Becoming hidden
        // runs onPause, which only logs.
        if (isVisibleToUser && isResumed()) {
            onResume();
        } else if (!isVisibleToUser) {
            onPause();
        }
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
                // For example, with page 2 loaded this requests page 3 in append mode, and a
                // failed response steps page back to 2.
                page += 1;
                isEmpty = false;
                getData();

            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Caps the refresh header at 10000 ms; getData closes it sooner on code 200.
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
            public void convert(ViewHolder holder, Object item, int position) {

                // Binding reads the row from the item argument, while the row click handler reads
                // it from list by position. Every row gets the same unfollow label.
                final MyFollowListBean.DataBean dataBean = (MyFollowListBean.DataBean) item;

                ImageView avatar = (ImageView) holder.getView(R.id.item_follow_stop_image);
                TextView title = (TextView) holder.getView(R.id.item_follow_stop_title);
                TextView button = (TextView) holder.getView(R.id.tv_shop_btn);
                button.setText("取消关注");
                title.setText(dataBean.getMember_nickname());
                GlideUtils.loadCircleImage(context, dataBean.getMember_avatar(), avatar);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click does not unfollow directly; only the dialog's confirm button
                        // does.
                        showDialog(dataBean);
                    }
                });

            }
        };
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), TACenterActivity.class);
                // Passed as a string. follow_member_id identifies the followed member here,
                // whereas the fans list uses member_id.
                intent.putExtra("follow_member_id", "" + list.get(position).getFollow_member_id());
                startActivity(intent);
            }
        });



    }



    @Override
    protected void load() {
        // Reuses the current page and isEmpty, so the request repeats whatever mode was last set.
        getData();
    }

    @Override
    public void onClick(View view) {

    }


    private void showDialog(final MyFollowListBean.DataBean dataBean) {
        new AlertDialog.Builder(getActivity())
                .setTitle("取消关注")
                .setMessage("你确定要取消该此人的关注吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes before focusOn starts, so a slow request never leaves
                        // it open.
                        dialog.dismiss();

                        focusOn(dataBean);

                    }
                }).create().show();
    }


    /**
     * 取消关注
     */
    private void focusOn(final MyFollowListBean.DataBean dataBean) {

        if (NetworkUtil.isNetWorkConnected(context)) {
            // Hides the empty layout before sending. It returns only if the list ends up empty or
            // there is no network.
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("follow_id", dataBean.getFollow_member_id());
            params.put("member_id", biz.getMember_id());
            // Every unfollow here sends f_type 2, the same value the fans list sends when its row
            // is already followed.
            params.put("f_type", 2);
            OkGo.<Object>get("https://www.appserver.example/index.php/home/Dynamic/add_attention")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            Map map = (Map) response.body();
                            if (map != null && !"".equals(map)) {

                                int code = StringUtils.toInt(map.get("code"));

                                if (200 == code) {
                                    // On code 200 the row is dropped locally, then the list is
                                    // reloaded from the first page so later pages stay aligned
                                    // with the server.
                                    if (list!=null && adapter!=null){
                                        // remove(Object) drops the first entry equal to dataBean;
                                        // if none matches, the list is unchanged.
                                        list.remove(dataBean);
                                        adapter.notifyDataSetChanged();

                                        // For example, unfollowing the only row leaves size 0, so
                                        // the empty notice shows until the reload below fills the
                                        // list again.
                                        if (list.size()==0){
                                            ll_empty.setVisibility(View.VISIBLE);
                                            GlideUtils.loadImage(context, R.drawable.no_data,im_empty);
                                            tv_empty.setText("您还没有关注的用户！快去关注吧！");
                                        }
                                    }
                                    page = 1;
                                    isEmpty = true;
                                    getData();


                                    // Posted only after a 200 reply, carrying this action string,
                                    // so subscribers elsewhere can react to the unfollow.
                                    EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                                } else {
                                    // Any other code shows the server's msg text and keeps the
                                    // row.
                                    ToastUtils.showShort(context, map.get("msg").toString());
                                }
                            } else {
                                ToastUtils.showShort(context, "请检查网络2");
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
            // When offline no request is sent and the row stays; only the no-network image is
            // shown.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network,im_empty);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels pending list and unfollow requests under TAG so none of their callbacks runs
        // against destroyed views.
        OkGo.getInstance().cancelTag(TAG);
    }


    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            // Same endpoint as the fans list, which sends type 3 instead of 2.
            params.put("type", 2);

            OkGo.<MyFollowListBean>get("https://www.appserver.example/index.php/home/memberfavorites/fslist_a")
                    .tag(TAG)
                    .params(params)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MyFollowListBean>() {
                        @Override
                        public void onSuccess(Response<MyFollowListBean> response) {

                            MyFollowListBean bean = response.body();
                            if (bean != null) {
                                int code = bean.getCode();
                                if (code == 200) {
                                    List<MyFollowListBean.DataBean> data = bean.getData();
                                    if (data != null) {

                                        // For example, a refresh with 10 rows shown and 4 returned
                                        // leaves 4 rows, while a load-more with 4 returned leaves
                                        // 14.
                                        if (isEmpty) {
                                            list.clear();
                                        }
                                        list.addAll(data);
                                        // If both the kept rows and the reply are empty, the
                                        // adapter is notified so stale rows go, then the no-data
                                        // notice appears.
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
                                            tv_empty.setText("您还没有关注的用户！快去关注吧！");
                                        }


                                    }

                                    // Both indicators close on code 200. On other codes the
                                    // refresh header closes through the 10-second cap.
                                    smart_refresh.finishRefresh();
                                    smart_refresh.finishLoadmore();
                                    return;
                                }
                            }
                            // Reached on a null body or any non-200 code, so the failure goes
                            // through loadMoreFailed.
                            loadMoreFailed();
                        }

                        @Override
                        public void onError(Response<MyFollowListBean> response) {
                            super.onError(response);
                            loadMoreFailed();
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.appserver.example/index.php/home/memberfavorites/fslist_a"));

        } else {
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network,im_empty);
            loadMoreFailed();
        }
    }

    private void loadMoreFailed() {
        // Only a load-more (isEmpty false) past page 1 is stepped back, so page never drops below
        // 1. For example, a failed request for page 3 leaves page 2, and the next load-more asks
        // for page 3 again.
        if (!isEmpty && page > 1) {
            page -= 1;
        }
        // The footer closes after the page step in every failure case, whether or not a load-more
        // was running.
        smart_refresh.finishLoadmore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the first page on every resume.
        page = 1;
        isEmpty = true;
        getData();

        LogUtils.e(TAG,"Followfragment====onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.e(TAG,"Followfragment====onPause");
    }
}
