/*
 * Shows a paged ranking list fetched from the server, plus a sticky header row for the current
 * user's own entry. initdata wires the refresh listeners and the adapter. load, called by the base
 * fragment, runs getData, which fills the shared dataList and the header views and then stops the
 * refresh indicators. The page field is shared by the pull-to-refresh listener, the load-more
 * listener and getData: the listeners set or bump it before a request, and finishLoading rolls a
 * load-more back when the request fails or there is no network. Requests carry TAG so onDestroy
 * can cancel any still pending.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.WelfareCurrentRankingEntity;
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

public class WelfareCurrentRankingFragment extends BaseFragment{

    private static final String TAG = "WelfareCurrentRankingFragment";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    /**
     * The adapter is given this list by reference, so getData changes it in place (clear, addAll)
     * rather than replacing it, and then notifies the adapter.
     */
    private List<WelfareCurrentRankingEntity.DataBean.RankListBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    @BindView(R.id.iv_my_rank)
    ImageView ivMyRank;
    @BindView(R.id.tv_my_rank)
    TextView tvMyRank;
    @BindView(R.id.tv_my_name)
    TextView tvMyName;
    @BindView(R.id.tv_my_money)
    TextView tvMyMoney;
    @BindView(R.id.rl_sticky_top)
    LinearLayout llTopRank;
    private DialogLoad dialogLoad;
    private int objId;//活动标识id
    /**
     * Page sent with each request. It starts at 1, is reset to 1 on refresh and incremented on
     * load-more, and finishLoading decrements it when a later page fails.
     */
    private int page = 1;

    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        Bundle args = getArguments();
        // Arguments are optional; without them or without the "objId" key, objId keeps its default
        // of 0.
        if(null != args){
            if(args.containsKey("objId")){
                objId = args.getInt("objId");
            }
        }
    }

    @Override
    protected void load() {
        getData();
    }

    private void setData() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(manager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(getActivity(), dataList,
                R.layout.item_welfare_current_ranking) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                WelfareCurrentRankingEntity.DataBean.RankListBean itemData = (WelfareCurrentRankingEntity.DataBean.RankListBean) item;

                TextView tvRank = (TextView) holder.getView(R.id.tv_rank);
                ImageView ivRank = (ImageView) holder.getView(R.id.iv_rank);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvMoney = (TextView) holder.getView(R.id.tv_money);

                // Positions 0 to 2 show a medal image instead of a number; from position 3 on, the
                // text shows position+1, so position 3 shows "4". Both views are set on every bind
                // because holders are recycled, and a reused row must not keep a stale image or
                // number.
                if(position == 0){
                    tvRank.setVisibility(View.INVISIBLE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.welfare_rank1);
                }else if (position == 1) {
                    tvRank.setVisibility(View.INVISIBLE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.welfare_rank2);
                }else if (position == 2) {
                    tvRank.setVisibility(View.INVISIBLE);
                    ivRank.setVisibility(View.VISIBLE);
                    ivRank.setImageResource(R.drawable.welfare_rank3);
                }else {
                    tvRank.setVisibility(View.VISIBLE);
                    tvRank.setText(position+1+"");
                    ivRank.setVisibility(View.INVISIBLE);
                }
                tvName.setText(itemData.getOuter_name());
                // The amount is shown with a unit label appended.
                tvMoney.setText(itemData.getMoney()+"富农金");
            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取当前榜单数据
     */
    private void getData() {
        // Without network no request is sent; finishLoading(true) stops the indicators and undoes
        // a load-more page bump.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            //http请求数据
            HttpParams params = new HttpParams();
            // Each request asks for 10 rows of the given page for the current member.
            params.put("user_id",biz.getMember_id());
            params.put("page",page);
            params.put("limit",10);

            // The TAG lets onDestroy cancel this request; cacheTime is 5000 milliseconds.
            OkGo.<WelfareCurrentRankingEntity>get("https://www.sports-app.example/index.php/api/WelfareIndex/winRank")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<WelfareCurrentRankingEntity>() {
                        @Override
                        public void onSuccess(Response<WelfareCurrentRankingEntity> response) {
                            WelfareCurrentRankingEntity bean = response.body();
                            Log.d("xxxxxxmm","user_id:"+biz.getMember_id()+"page:"+page+"response:"+(bean == null ? null : bean.getCode()));
                            if (bean != null) {
                                if (bean.getCode() ==200) {
                                    WelfareCurrentRankingEntity.DataBean.MineBean mine = bean.getData().getMine();
                                    //is_empty:1, 0:未参与
                                    if(mine.getIs_empty() == 0){
                                        llTopRank.setVisibility(View.GONE);
                                    }else if(mine.getIs_empty() == 1){
                                        llTopRank.setVisibility(View.VISIBLE);

                                        // Unlike the list, which ranks by position, the header
                                        // uses the server's _level directly: levels 1 to 3 show
                                        // medal images and any other level shows as text, so level
                                        // 7 shows "7".
                                        if(mine.get_level() == 1){
                                            tvMyRank.setVisibility(View.INVISIBLE);
                                            ivMyRank.setVisibility(View.VISIBLE);
                                            ivMyRank.setImageResource(R.drawable.welfare_rank1);
                                        }else if (mine.get_level() == 2) {
                                            tvMyRank.setVisibility(View.INVISIBLE);
                                            ivMyRank.setVisibility(View.VISIBLE);
                                            ivMyRank.setImageResource(R.drawable.welfare_rank2);
                                        }else if (mine.get_level() == 3) {
                                            tvMyRank.setVisibility(View.INVISIBLE);
                                            ivMyRank.setVisibility(View.VISIBLE);
                                            ivMyRank.setImageResource(R.drawable.welfare_rank3);
                                        }else {
                                            tvMyRank.setVisibility(View.VISIBLE);
                                            tvMyRank.setText(mine.get_level()+"");
                                            ivMyRank.setVisibility(View.INVISIBLE);
                                        }
                                        // The name gets a suffix label marking it as the user's
                                        // own entry.
                                        tvMyName.setText(mine.getOuter_name()+"（我助力的）");
                                        tvMyMoney.setText(mine.getMoney()+"富农金");
                                    }

                                    List<WelfareCurrentRankingEntity.DataBean.RankListBean> rankList = bean.getData().getRankList();
                                    // Page 1 replaces the list and later pages append, so a
                                    // refresh never mixes old rows with new ones. For example,
                                    // page 2 with 10 rows after a full page 1 gives 20 rows.
                                    if(null != dataList&&page==1){
                                        dataList.clear();
                                    }
                                    if (null != rankList){
                                        dataList.addAll(rankList);
                                    }
                                    // It notifies when rows exist or on page 1, so a first page
                                    // that comes back empty still clears the rows on screen.
                                    if (dataList.size() > 0 || page == 1) {
                                        if(null != adapter){
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                }
                            }
                            // A null body or a non-200 code goes through finishLoading(true),
                            // which stops the indicators and gives back a load-more page; the
                            // dialog is dismissed on every success path.
                            if (bean == null || bean.getCode() != 200) {
                                finishLoading(true);
                            }
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<WelfareCurrentRankingEntity> response) {
                            super.onError(response);
                            Log.d("xxxxxxmm","user_id:"+biz.getMember_id()+"page:"+page+"response:"+response.code()+"message:"+response.message());
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            finishLoading(true);
                            dialogLoad.dismiss();
                        }
                    });

            // Logs the request URL with its parameters once the asynchronous call has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(),"https://www.sports-app.example/index.php/api/WelfareIndex/winRank"));
        } else {
            finishLoading(true);
        }
    }

    /**
     * Stops both indicators; a failed load-more gives back the page it had claimed.
     */
    private void finishLoading(boolean failed) {
        // Only pages above 1 are rolled back, so page never drops below 1. For example, a failed
        // load of page 3 leaves page at 2, and the next load-more asks for page 3 again.
        if (failed && page > 1) {
            page--;
        }
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadmore();
    }

    /**
     * 下拉刷新、上拉加载
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh always restarts from the first page; the list itself is cleared only
                // when that response arrives.
                page = 1;
                getData();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented before the request, and a failure gives it back through
                // finishLoading.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending requests tagged for this screen before the dialog is dismissed.
        OkGo.getInstance().cancelTag(TAG);
        if (null != dialogLoad) {
            dialogLoad.dismiss();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_welfare_current_ranking;
    }
}
