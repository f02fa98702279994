/*
 * Shows one village's goods as a two-column grid with pull-to-refresh and load-more paging.
 * initdata reads the "yardId" argument, creates the loading dialog, builds the grid and adapter,
 * and then installs the refresh listeners. Each listener adjusts page and calls load, which
 * requests that page over the network. A successful response replaces dataList on page 1 or
 * appends to it otherwise, and the adapter's binding reads dataList by position. The handler shows
 * and hides the loading dialog in response to messages posted around each request, and tapping an
 * item opens GoodsDetailActivity with its goods_id.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GoogsListBean;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.student.sgrouppage.bean.CourseTypeBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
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

public class AllVillageGoodsFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener{
    private static final String TAG = "AllVillageGoodsFragment";

    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    /**
     * Set in onCreateView and released in onDestroyView; after unbind the bound view fields are
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;

    private BaseRecyclerViewAdapter listAdapter;
    private CourseTypeBean courseTypeBean;
    /**
     * Page to fetch, starting at 1; refresh resets it, load-more increments it, and a failed
     * request past page 1 steps it back.
     */
    private int page = 1;
    private DialogLoad progressDialog;
    /**
     * Items shown by the grid; cleared on a successful page-1 response and appended to on later
     * pages.
     */
    private List<GoogsListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Village id from the fragment arguments; stays null when no arguments were given.
     */
    private String yardId;
    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_tuijian;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void initdata() {
        Bundle bundle = getArguments();
        if (bundle !=null){
            yardId = bundle.getString("yardId");
        }

        // Created before any request can run, because the handler dereferences progressDialog on
        // every show or dismiss message.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);

        setData();
        refreshLoad();
    }
    /**
     * Both refresh listeners call this after adjusting page, so it fetches whatever page currently
     * holds.
     */
    @Override
    protected void load() {
        getGoodsList();
    }

    private void setData() {
        // canScrollVertically returns false and nested scrolling is turned off, so the grid itself
        // never scrolls vertically; it lays out two columns per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                //返回false限制RecyclerView的纵向滑动
                return false;
            }
        };
        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(mLayoutManager);
        // The binding ignores item and reads the fragment's dataList at position for image, name
        // and price; the price is prefixed with the yuan sign.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList,
                R.layout.item_myyard_class_goods) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item,
                                final int position, boolean isScrolling) {
                ImageView iv_image = holder.getView(R.id.iv_image);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_price = holder.getView(R.id.tv_price);


                GlideUtils.loadFilletImage(AllVillageGoodsFragment.this.context,AllVillageGoodsFragment.this.dataList.get(position).getGoods_image(),0,0,iv_image);
                tv_title.setText(AllVillageGoodsFragment.this.dataList.get(position).getGoods_name());
                tv_price.setText("￥"+AllVillageGoodsFragment.this.dataList.get(position).getGoods_price());
            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        listAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
        Bundle bundle = new Bundle();
        // The +"" turns the id into text under the "goods_id" key that the detail page receives.
        bundle.putString("goods_id",dataList.get(position).getGoods_id()+"");
        enterPage(GoodsDetailActivity.class,bundle);
    }
    /**
     * Without a connection it only shows a toast; no request is sent and neither finishRefresh nor
     * finishLoadmore is called.
     */
    private void getGoodsList(){
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shows the loading dialog through the handler; both callbacks post the matching
            // dismiss message.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Query carries the village id, a fixed num of "1", the current page and 10 items per
            // page.
            params.put("village", yardId + "");
            params.put("num", "1");
            params.put("page",  page);
            params.put("limit",  10);
            OkGo.<GoogsListBean>get("https://www.server.example/index.php/home/courtyard/getGoodsList")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<GoogsListBean>() {
                        @Override
                        public void onSuccess(Response<GoogsListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            GoogsListBean bean = response.body();
                            // A null data list leaves dataList and the grid unchanged; otherwise
                            // page 1 replaces the list, e.g. a refresh returning 10 items shows
                            // exactly those 10, while page 3 adds its items after the 20 already
                            // loaded.
                            if (bean.getData()!= null){
                                if (page == 1){
                                    dataList.clear();
                                }
                                dataList.addAll(bean.getData());
                                listAdapter.notifyDataSetChanged();
                            }
                            // The null check covers a response that arrives after onDestroyView
                            // has cleared the bound view; both finish calls run so whichever
                            // gesture started the request ends.
                            if (srListRefresh != null) {
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }
                        }

                        @Override
                        public void onError(Response<GoogsListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Undoes the load-more increment, so a failed page 3 leaves page at 2
                            // and the next load-more asks for 3 again; page 1 stays 1.
                            if (page > 1) {
                                page = page - 1;
                            }
                            if (srListRefresh != null) {
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });

        }else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }
    private void refreshLoad() {
        // Refresh always restarts from page 1, which makes the success handler clear dataList
        // before adding the new items.
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                load();
            }
        });
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {

                // Increments before loading, so the request asks for the next page; onError takes
                // it back if that request fails.
                page = page+1;
                load();
            }
        });
    }

    /**
     * Dialog changes go through messages instead of direct calls; any exception thrown while
     * showing or dismissing is passed to ExceptionUtil instead of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Shows only when not already visible, so overlapping requests don't call
                        // show again.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;

                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler's own handleMessage run as well, which this Handler
            // doesn't override.
            return false;
        }
    });
}
