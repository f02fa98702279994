/*
 * Paged ranking screen: the ranking type and title come from the intent, and the page requests
 * rank data for the current member. Each successful response fills a top row with the member's own
 * place, if the response has one, and adds rows to a shared list shown by a RecyclerView.
 * Pull-to-refresh resets the page to 1 and replaces the list; load-more moves to the next page and
 * appends. A failed, empty or offline load rolls the page back and shows an empty-state panel. The
 * ranking type selects both the unit suffix on amounts and the label after the member's name.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.WelfareRankPubEntity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RankingListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "RankingListActivity";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_rankinglist_fuli)
    RecyclerView rvRankinglistFuli;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    /**
     * Row for the member's own ranking; it is hidden when the response carries no "mine" entry.
     */
    @BindView(R.id.ll_top_rank)
    LinearLayout llTopRank;
    /**
     * Drives paging: its listeners set page and call getData, and every getData outcome ends its
     * refresh and load-more states.
     */
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;

    /**
     * Shown while a request is in flight and dismissed in both callbacks and in onDestroy.
     */
    private DialogLoad dialogLoad;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * The adapter is built over this same list instance, so filling it and calling
     * notifyDataSetChanged is what updates the rows.
     */
    private List<WelfareRankPubEntity.DataBean.RankListBean> dataList = new ArrayList<>();
    /**
     * Overwritten by each row as it is bound; it only holds the item of the row currently being
     * converted.
     */
    private WelfareRankPubEntity.DataBean.RankListBean rankListBean;
    /**
     * One-based page number sent to the server; it goes up before a load-more request and is
     * stepped back when that request fails.
     */
    private int page = 1;
    /**
     * Ranking category from the intent; it is sent as the "type" parameter and compared against
     * village, student, college, farmer and lover to choose the text suffixes.
     */
    private String type;

    /**
     * The dialog and refresh listeners are set up here, and the adapter is attached before any
     * response can fill dataList.
     */
    @Override
    public void initData() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        btnBack.setOnClickListener(this);
        type = getIntent().getStringExtra("type");
        toolbarTitle.setText(getIntent().getStringExtra("title"));
        refreshLoad();
        setData();

    }

    /**
     * Fetches whatever page is current, which is page 1 unless a listener has already changed it.
     */
    @Override
    protected void load() {
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void setData() {
        // Vertical scrolling is switched off in the layout manager and nested scrolling is
        // switched off on the list, so the list does not scroll on its own inside the refresh
        // container.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvRankinglistFuli.setNestedScrollingEnabled(false);
        rvRankinglistFuli.setHasFixedSize(true);
        rvRankinglistFuli.setLayoutManager(linearLayoutManager);

        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_rankinglist_fuli) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int pos, boolean isScrolling) {
                rankListBean = (WelfareRankPubEntity.DataBean.RankListBean)item;
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
                TextView tvNum = (TextView) holder.getView(R.id.tv_num);

                // Adapter positions are zero-based: rows 0 to 2 get medal images, and later rows
                // show pos + 1, so position 3 reads "4". Because holders are reused, each branch
                // sets the visibility of both tvNum and ivIcon.
                if (pos == 0) {
                    tvNum.setVisibility(View.INVISIBLE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.welfare_rank1);
                } else if (pos == 1) {
                    tvNum.setVisibility(View.INVISIBLE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.welfare_rank2);
                } else if (pos == 2) {
                    tvNum.setVisibility(View.INVISIBLE);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.drawable.welfare_rank3);
                } else {
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(pos + 1 + "");
                    ivIcon.setVisibility(View.INVISIBLE);
                }

                tvName.setText(rankListBean.getOuter_name());
                // A type outside these five leaves tvMoney unset for this row.
                if (type.equals("village")) {
                    tvMoney.setText(rankListBean.getMoney() + "富农金");
                } else if (type.equals("student")) {
                    tvMoney.setText(rankListBean.getMoney() + "创富金");
                } else if (type.equals("college")) {
                    tvMoney.setText(rankListBean.getMoney() + "积分");
                } else if (type.equals("farmer")) {
                    tvMoney.setText(rankListBean.getMoney() + "创富金");
                } else if (type.equals("lover")) {
                    tvMoney.setText(rankListBean.getMoney() + "创富金");
                }
            }
        };
        rvRankinglistFuli.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Requests one page of ranking data for the current type and page, or takes the offline path
     * when there is no connection.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();

            HttpParams httpParams = new HttpParams();
            httpParams.put("pub_id", biz.getMember_id());
            httpParams.put("type", type);
            httpParams.put("page", page);
            // Ten rows per page, so page 3 covers ranks 21 to 30.
            httpParams.put("limit", 10);

            // The request is tagged with TAG so that onDestroy can cancel it; cacheTime is given
            // in milliseconds, here five seconds.
            OkGo.<WelfareRankPubEntity>get("https://www.rank-service.example/index.php/api/WelfareIndex/rankPub")
                    .tag(TAG).cacheTime(5000).params(httpParams)
                    .execute(new JsonCallback<WelfareRankPubEntity>() {
                        @Override
                        public void onSuccess(Response<WelfareRankPubEntity> response) {
                            WelfareRankPubEntity pubEntity = response.body();

                            if (pubEntity != null) {
                                Log.d("mmmmmmff", "code:" + pubEntity.getCode());
                                // Only code 200 counts as success; any other code takes the
                                // empty-panel branch with page rollback.
                                if (pubEntity.getCode() == 200) {
                                    WelfareRankPubEntity.DataBean.MineBean mineBean = pubEntity.getData().getMine();
                                    if (mineBean == null) {
                                        llTopRank.setVisibility(View.GONE);
                                    } else {
                                        llTopRank.setVisibility(View.VISIBLE);
                                        // Level is one-based, unlike the list position, so levels
                                        // 1 to 3 get the same medals as list rows 0 to 2, and
                                        // level 7 shows "7".
                                        if (mineBean.getLevel() == 1) {
                                            tvNum.setVisibility(View.INVISIBLE);
                                            ivIcon.setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.drawable.welfare_rank1);
                                        } else if (mineBean.getLevel() == 2) {
                                            tvNum.setVisibility(View.INVISIBLE);
                                            ivIcon.setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.drawable.welfare_rank2);
                                        } else if (mineBean.getLevel() == 3) {
                                            tvNum.setVisibility(View.INVISIBLE);
                                            ivIcon.setVisibility(View.VISIBLE);
                                            ivIcon.setImageResource(R.drawable.welfare_rank3);
                                        } else {
                                            tvNum.setVisibility(View.VISIBLE);
                                            tvNum.setText(mineBean.getLevel() + "");
                                            ivIcon.setVisibility(View.INVISIBLE);
                                        }

                                        // The suffix after the name labels the entry as the
                                        // member's own village, self or college, depending on
                                        // type.
                                        if (type.equals("village")) {
                                            tvName.setText(mineBean.getOuter_name() + "（我的村庄）");
                                            tvMoney.setText(mineBean.getMoney() + "富农金");
                                        } else if (type.equals("student")) {
                                            tvName.setText(mineBean.getOuter_name() + "（我自己）");
                                            tvMoney.setText(mineBean.getMoney() + "创富金");
                                        } else if (type.equals("college")) {
                                            tvName.setText(mineBean.getOuter_name() + "（我的高校）");
                                            tvMoney.setText(mineBean.getMoney() + "积分");
                                        } else if (type.equals("farmer")) {
                                            tvName.setText(mineBean.getOuter_name() + "（我自己）");
                                            tvMoney.setText(mineBean.getMoney() + "创富金");
                                        } else if (type.equals("lover")) {
                                            tvName.setText(mineBean.getOuter_name() + "（我自己）");
                                            tvMoney.setText(mineBean.getMoney() + "创富金");
                                        }
                                    }
                                    List<WelfareRankPubEntity.DataBean.RankListBean> rankList = pubEntity.getData().getRank_list();
                                    // Page 1 replaces the list: a refresh after three pages (30
                                    // rows) clears them and keeps only the ten new ones. Later
                                    // pages append.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }

                                    if (rankList != null) {
                                        dataList.addAll(rankList);
                                    }
                                    // Emptiness is judged on the whole accumulated list, so a
                                    // later page that returns no rows keeps the rows already shown
                                    // and hides the empty panel.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        if (listAdapter != null) {
                                            listAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                    if (page > 1) {
                                        page--;
                                    }
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                if (page > 1) {
                                    page--;
                                }
                            }
                            // Runs after every branch of onSuccess, so the refresh indicators and
                            // the dialog are always closed.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<WelfareRankPubEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // Stepping back after a failed load-more means the next load-more asks
                            // for the same page again: page 2 fails, page returns to 1, and the
                            // next pull requests 2.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });

            // Logs the full request URL built from the parameters, after the call has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.rank-service.example/index.php/api/WelfareIndex/rankPub"));
        } else {
            // Offline: no request is sent and the dialog is never shown, so only the refresh
            // indicators need closing here.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    private void refreshLoad() {
        // Refresh always restarts from page 1, which also makes getData clear the list once the
        // response arrives.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is incremented before the request; getData's failure paths undo this.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any request still running under this screen's tag before the dialog is closed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_ranking_list;
    }
}
