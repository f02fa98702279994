/*
 * Shows a list of award groups, each with the icon and name of its first award and a nested,
 * ranked list of winners. getData fetches the groups for the current member id, refills dataList
 * in place and refreshes the outer adapter. Each outer row's convert stores that row's bean and
 * nested RecyclerView in the fields awardBean and rvPrizeWinners, then calls setPrizeWinner, which
 * reads those fields to build the inner list. An empty-state panel covers no data, a non-200 code,
 * a null body and no network, and a loading dialog is shown while a request runs.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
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
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.WelfareWinnersEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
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

import java.util.ArrayList;
import java.util.List;

public class WelfareWinnersFragment extends BaseFragment {

    private static final String TAG = "WelfareWinnersFragment";
    @BindView(R.id.rv_prize_list)
    RecyclerView rvPrizeList;
    /**
     * Not bound from the layout: it is reassigned to the nested list inside each outer row as that
     * row binds, so it points at the most recently bound row's list.
     */
    RecyclerView rvPrizeWinners;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.iv_empty)
    ImageView iv_empty;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    private BaseRecyclerViewAdapter adapterPrizeList;
    private BaseRecyclerViewAdapter adapterPrizeWinners;
    private DialogLoad dialogLoad;
    private List<String> prizeList = new ArrayList<String>();
    private List<String> prizeWinnersList = new ArrayList<>();
    /**
     * Read from the arguments; stays 0 when there are no arguments or no objId key.
     */
    private int objId;
    /**
     * Outer list data; getData clears and refills this same list object rather than replacing it.
     */
    private List<WelfareWinnersEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Bean of the outer row being bound; setPrizeWinner reads it, so it matches a row only during
     * that row's convert call.
     */
    private WelfareWinnersEntity.DataBean awardBean;

    @Override
    protected void initdata() {
        // initView runs first so dialogLoad and objId are set before the lists are configured.
        initView();
        setPrizeData();
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("objId")) {
                objId = args.getInt("objId");
            }
        }
    }

    private void setPrizeData() {


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvPrizeList.setLayoutManager(linearLayoutManager);
        rvPrizeList.setNestedScrollingEnabled(false);
        rvPrizeList.setHasFixedSize(true);
        rvPrizeList.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapterPrizeList = new BaseRecyclerViewAdapter<WelfareWinnersEntity.DataBean>(getContext(), dataList, R.layout.item_welfare_winners_list) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final WelfareWinnersEntity.DataBean dataBean, int position, boolean isScrolling) {

                awardBean = dataBean;//在这个位置定义了bean后（即全局变量），才能在setPrizeWinner(position)中正常使用
                //回看中奖名单
                rvPrizeWinners = holder.getView(R.id.rv_prize_winners);//为了在setPrizeWinner(int position)可以使用这里的rv_prize_winners
                ImageView ivIcon = holder.getView(R.id.iv_icon);
                TextView tvAwardName = holder.getView(R.id.tv_award_name);

                // Only the first award of each group is shown. An empty getAward() leaves the
                // icon and name blank.
                if (!dataBean.getAward().isEmpty()) {
                    GlideUtils.loadImage(WelfareWinnersFragment.this.context, dataBean.getAward().get(0).getIcon(), ivIcon);
                    tvAwardName.setText(dataBean.getAward().get(0).getName());
                } else {
                    ivIcon.setImageDrawable(null);
                    tvAwardName.setText("");
                }

                // Must follow the two field assignments above, because setPrizeWinner takes its
                // data and its target view from awardBean and rvPrizeWinners rather than from
                // parameters.
                setPrizeWinner(position);


            }
        };
        rvPrizeList.setAdapter(adapterPrizeList);
    }

    /**
     * Builds a new layout manager and adapter for the current row's nested list on every outer
     * bind, replacing adapterPrizeWinners each time; winners are shown in the order of
     * awardBean.getNameList().
     */
    private void setPrizeWinner(int position) {
        List<WelfareWinnersEntity.DataBean.NameListBean> awardList = awardBean.getNameList();//中奖名单

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rvPrizeWinners.setLayoutManager(linearLayoutManager);
        rvPrizeWinners.setNestedScrollingEnabled(false);
        rvPrizeWinners.setHasFixedSize(true);
        rvPrizeWinners.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapterPrizeWinners = new BaseRecyclerViewAdapter<WelfareWinnersEntity.DataBean.NameListBean>(getContext(), awardList, R.layout.item_welfare_current_ranking) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, WelfareWinnersEntity.DataBean.NameListBean awardBean, int position, boolean isScrolling) {
                TextView tvName = holder.getView(R.id.tv_name);
                TextView tvMoney = holder.getView(R.id.tv_money);

                tvName.setText(awardBean.getOuter_name());
                tvMoney.setText(awardBean.getMoney() + "富农金");

                ImageView ivRank = holder.getView(R.id.iv_rank);
                TextView tvRank = holder.getView(R.id.tv_rank);

                // Both rank views get a visibility in every branch because holders are recycled
                // and would otherwise keep a previous row's state; INVISIBLE keeps the hidden
                // view's space so rows stay aligned.
                if (position == 0) {
                    tvRank.setVisibility(View.INVISIBLE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.welfare_rank1);
                } else if (position == 1) {
                    tvRank.setVisibility(View.INVISIBLE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.welfare_rank2);
                } else if (position == 2) {
                    tvRank.setVisibility(View.INVISIBLE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.welfare_rank3);
                } else {
                    tvRank.setVisibility(View.VISIBLE);
                    // Ranks after third show as text: position 3 gives 3 + 1 = 4, and adding the
                    // empty string turns it into "4".
                    tvRank.setText(position + 1 + "");
                    ivRank.setVisibility(View.INVISIBLE);
                }

            }
        };
        rvPrizeWinners.setAdapter(adapterPrizeWinners);
    }

    @Override
    protected void load() {
        getData();
    }


    private void getData() {
        // Without a connection no request is made and no dialog is shown; only the empty panel
        // with the no-network image appears, and dataList keeps its old contents.
        if (NetworkUtil.isNetWorkConnected(context)) {

            dialogLoad.show();
            final HttpParams params = new HttpParams();
            params.put("user_id", biz.getMember_id());
            // Tagged with TAG so onDestroy can cancel it; JsonCallback parses the response into a
            // WelfareWinnersEntity.
            OkGo.<WelfareWinnersEntity>get("https://api.welfare.example/index.php/api/WelfareIndex/winRank")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<WelfareWinnersEntity>() {
                        @Override
                        public void onSuccess(Response<WelfareWinnersEntity> response) {
                            WelfareWinnersEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {
                                    List<WelfareWinnersEntity.DataBean> dataBean = entity.getData();
                                    if (dataList != null) {
                                        dataList.clear();

                                    }
                                    if (dataBean != null) {
                                        dataList.addAll(dataBean);
                                    }
                                    if (adapterPrizeList != null) {
                                        adapterPrizeList.notifyDataSetChanged();
                                    }
                                    // An empty result after a successful call shows the empty
                                    // panel with its image and text; any data hides the panel.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                    // Only the code-200 path ends the refresh and load-more states
                                    // of refreshLayout.
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {
                                    // A code other than 200 shows the empty panel with the empty
                                    // image but leaves the text of tv_empty as it was.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                }
                            } else {
                                // A null body shows the no-network image instead.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                            }
                            // Each of the three branches above reaches this line, so every
                            // onSuccess closes the dialog opened before the request.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<WelfareWinnersEntity> response) {
                            // A failure only shows a fixed busy message and closes the dialog; the
                            // list and the empty panel keep their current state.
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });

            // Logs the full request URL built from the params; it runs as soon as the request is
            // queued, before any response arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.welfare.example/index.php/api/WelfareIndex/winRank"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels any request still pending under TAG and closes the dialog if it was created.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }

    }


    @Override
    protected int getLayoutResource() {
        // This layout must contain every id bound for this fragment.
        return R.layout.fragment_welfare_winners;
    }
}
