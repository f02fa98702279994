/*
 * Shows a paged list of invite rewards; each row gives a time, a plus-signed amount and a title
 * built around the invited member's name. initData sets the title, creates the loading dialog,
 * registers the refresh and load-more listeners and builds the adapter. The load hook and both
 * gestures call getData, which requests the page held in the page field and, in its callback,
 * replaces or extends dataList and switches the empty-state view. The page field is shared state:
 * refresh sets it to 1, load-more increments it, and every failure path steps it back. Requests
 * carry TAG so onDestroy can cancel them.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.WelfareWalletInviteEntity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 福利钱包邀请详情明细
 */
public class WelfareWalletInviteDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the log tag and as the request tag that onDestroy passes to cancelTag.
     */
    private static final String TAG = "WelfareWalletInviteDetailsActivity";
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private BaseRecyclerViewAdapter adapter;
    /**
     * One-based page that getData requests. Example: page 4 fails after a load-more, page drops
     * back to 3, and the next load-more asks for 4 again; the page > 1 checks keep it from going
     * below 1.
     */
    private int page = 1;
    /**
     * Created in initView; getData shows it, so a fetch has to come after initView.
     */
    private DialogLoad dialogLoad;
    /**
     * Backing list handed to the adapter; getData clears it on page 1 and appends later pages,
     * then notifies the adapter.
     */
    private List<WelfareWalletInviteEntity.DataBean> dataList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_welfare_fu_details;
    }

    @Override
    public void initData() {
        initToolBar();
        // initView has to come before any fetch because it creates dialogLoad, and setData has to
        // build the adapter before rows arrive for notifyDataSetChanged to reach it.
        initView();
        refreshLoad();
        setData();
    }

    private void initToolBar() {
        mTitle.setText(R.string.home_welfare_wallet_invite);
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void load() {
        // Overrides BaseActivity's load hook; each call fetches the page currently held in page.
        getData();
    }

    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvList.setLayoutManager(manager);
        // Nested scrolling is off so the list does not forward its scroll to a parent, and fixed
        // size lets RecyclerView skip resizing itself when items change.
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(WelfareWalletInviteDetailsActivity.this, dataList, R.layout.item_welfare_wallet_fu_details) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // The cast holds because dataList only ever receives DataBean rows from getData.
                WelfareWalletInviteEntity.DataBean dataBean = (WelfareWalletInviteEntity.DataBean) item;
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                tvTime.setText(dataBean.getCreatetime());
                // The plus sign marks the amount as a reward credited.
                tvMoney.setText("+" + dataBean.getAmount());
                // The title wraps the invited member's name, read through getMember(), in a fixed
                // invitation phrase.
                tvTitle.setText("邀请用户" + dataBean.getMember().getMember_name() + "注册");
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches one page for the current member. Each branch ends both gesture animations because it
     * cannot tell whether refresh or load-more started the fetch.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shown only when a request is actually sent; every callback path dismisses it.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            // Every request asks for pages of 10.
            params.put("limit", 10);
            // TAG links the request to cancelTag in onDestroy; cacheTime sets a 5000 ms cache
            // lifetime for it.
            GetRequest<WelfareWalletInviteEntity> request = OkGo.<WelfareWalletInviteEntity>get("https://www.app.example/index.php/api/WelfareIndex/invitedetailed")
                    .tag(TAG)
                    .cacheTime(5000);
            request.params(params).execute(new JsonCallback<WelfareWalletInviteEntity>() {
                @Override
                public void onSuccess(Response<WelfareWalletInviteEntity> response) {
                    WelfareWalletInviteEntity body = response.body();
                    if (body != null) {
                        // Only code 200 counts as success; any other code keeps the current rows,
                        // shows the empty image and rolls page back.
                        if (body.getCode() == 200) {
                            List<WelfareWalletInviteEntity.DataBean> data = body.getData();
                            //加载刷新
                            if (dataList != null && page == 1) {
                                // Clearing only on page 1 means a refresh replaces the list, while
                                // load-more appends. Example: 10 rows on page 1, 3 on page 2 gives
                                // 13; a refresh that returns 10 gives 10 again.
                                dataList.clear();
                            }
                            // 合并
                            if (data != null) {
                                // Only a null list is skipped; an empty one adds nothing anyway.
                                dataList.addAll(data);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            // Depends on the merged list, so an empty later page does not hide
                            // rows already loaded.
                            if (dataList.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.empty_view);
                                tv_empty.setText("空空如也！");
                            }
                            // Here each branch ends the indicators itself; only the dialog
                            // dismissal is shared after the branches.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.empty_view);
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                        }
                    } else {
                        // A null body shows the no-network image and undoes the page step, just
                        // like the offline path.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        if (page > 1) {
                            page--;
                        }
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadmore();
                    }
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<WelfareWalletInviteEntity> response) {
                    super.onError(response);
                    // Any failure OkGo reports shows a short toast asking the user to try again
                    // later; the list keeps its rows.
                    ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadmore();
                    dialogLoad.dismiss();
                }
            });
            // Logs the full request address with its parameters as soon as the request is queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/api/WelfareIndex/invitedetailed"));// 打印请求地址
        } else {
            // Offline, nothing is sent and the dialog is never shown, so only the image, the page
            // rollback and the indicator reset remain.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }

    }

    /**
     * 刷新
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh always starts again from page 1.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advances the page before fetching; every failure path in getData steps it back.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still running under TAG, then dismisses the dialog if initView created
        // it.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back button id is handled; it finishes the activity.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
