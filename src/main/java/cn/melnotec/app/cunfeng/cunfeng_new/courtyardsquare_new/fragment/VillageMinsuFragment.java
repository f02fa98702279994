/*
 * Shows one village's goods as a two-column grid, loaded from the server ten items per page, with
 * pull-to-refresh and load-more. `initdata` reads the `yardId` argument, creates the loading
 * dialog, builds the adapter over `dataList` and installs the refresh listeners. Each listener
 * adjusts `page` and then calls `load`, which runs `getGoodsList`. That request's callbacks
 * replace or extend `dataList`, or roll `page` back, then stop both refresh indicators. The
 * progress dialog is shown and hidden only through `handler` messages, and tapping a cell opens
 * `HomeStayDetailActivity` with that item's `goods_id`.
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
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.GoogsListBean;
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

public class VillageMinsuFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener{

    /**
     * Attached as the tag of every goods-list request made by `getGoodsList`.
     */
    private static final String TAG = "PracticeCentreFragment";

    /**
     * Set by `ButterKnife.bind` in `onCreateView` and set back to null by `unbind` in
     * `onDestroyView`, as is `srListRefresh`.
     */
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    /**
     * Holds the binding made in `onCreateView` so that `onDestroyView` can release the bound
     * views.
     */
    Unbinder unbinder;


    /**
     * The adapter reads `dataList` directly, so every change to that list has to be followed by
     * `notifyDataSetChanged`.
     */
    private BaseRecyclerViewAdapter listAdapter;
    private CourseTypeBean courseTypeBean;
    /**
     * One-based page number sent with each request. The listeners change it before calling `load`,
     * and the callbacks undo a load-more step that brought no data.
     */
    private int page = 1;
    private DialogLoad progressDialog;
    /**
     * Stays null when the fragment has no arguments, and then the `village` parameter is sent as
     * the text "null".
     */
    private String  yardId;
    /**
     * Shared by `convert`, `onItemClick` and the response callback. It is cleared only when page 1
     * succeeds with data.
     */
    private List<GoogsListBean.DataBean> dataList=new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        // This layout must contain `rv_topNum` and `sr_list_refresh`, because the binding treats
        // both as required.
        return R.layout.home_fragment_tuijian;
    }


    @Override
    protected void initdata() {

        // `getArguments` returns null when no `Bundle` was set, which is why the null check is
        // needed.
        Bundle arguments = getArguments();
        if (arguments!=null){
            yardId = arguments.getString("yardId");
        }

        // No request starts here; the grid stays empty until `load` runs. `setData` and
        // `refreshLoad` use the bound views, so they need the binding from `onCreateView` to be in
        // place.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        setData();
        refreshLoad();
    }

    @Override
    protected void load() {
        // Single entry point for both refresh gestures; it reads whatever `page` the caller has
        // just set.
        getGoodsList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view built by the superclass, so the layout from `getLayoutResource`
        // has to hold both required ids.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound fields are null, which is why the response callbacks check
        // `srListRefresh` before using it.
        unbinder.unbind();
    }




    /**
     * 刷新加载
     */
    private void refreshLoad() {
        // Pull-to-refresh resets to page 1, so a successful answer replaces the list instead of
        // appending to it.
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                load();
            }
        });
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is incremented before the request; for example, 2 becomes 3, and an
                // error or null data sets it back to 2.
                page++;
                load();
            }
        });
    }

    /**
     * 设置适配器
     */
    private void setData() {


        //需要继承小Grid再设置成false
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            // The grid never scrolls vertically by itself. Together with nested scrolling turned
            // off, this leaves scrolling to the surrounding layout.
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTopNum.setNestedScrollingEnabled(false);//滚动不留间隙位置给标题
        rvTopNum.setHasFixedSize(true); //让RecyclerView避免重新计算大小
        rvTopNum.setLayoutManager(gridLayoutManager);

        // `convert` ignores `model` and indexes `dataList` by `position`, so the adapter's list
        // and the field must stay the same object.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_myyard_class_goods) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object model, final int position, final boolean isScrolling) {

                ImageView iv_image = holder.getView(R.id.iv_image);
                TextView tv_title = holder.getView(R.id.tv_title);
                TextView tv_price = holder.getView(R.id.tv_price);

                GlideUtils.loadFilletImage(context,dataList.get(position).getGoods_image(), 0,0,iv_image);
                tv_title.setText(dataList.get(position).getGoods_name());
                // For a price of 198 and `home_days` of 2, the label reads "￥198/2天".
                tv_price.setText("￥"+dataList.get(position).getGoods_price()+"/"+dataList.get(position).getHome_days()+"天");

             }
        };

        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // The listener is attached after the first, empty notify. Clicks arrive at `onItemClick`
        // with an index into `dataList`.
        listAdapter.setOnItemClickListener(this);
    }

    private void getGoodsList(){
        if (NetworkUtil.isNetWorkConnected(context)) {

            // The dialog is shown through `handler` rather than directly, and `handleMessage`
            // catches any exception the dialog throws.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            HttpParams params = new HttpParams();
            params.put("village", ""+yardId);
            params.put("num", "2");
            params.put("page", page);
            // A page size of 10 means page 3 asks for items 21 to 30.
            params.put("limit",10);

            OkGo.<GoogsListBean>get("https://yard.example/index.php/home/courtyard/getGoodsList")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<GoogsListBean>() {
                        @Override
                        public void onSuccess(Response<GoogsListBean> baseEntityResponse) {
                            // The dialog is dismissed first, so it closes even when the steps
                            // below return early or throw.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                            GoogsListBean bean = baseEntityResponse.body();
                            // A response with null data leaves the list as it is and steps a
                            // load-more page back.
                            if (bean.getData()!=null){
                                // On page 1 the list is replaced; on later pages it grows. For
                                // example, 20 items plus a page-3 result of 10 gives 30.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                dataList.addAll(bean.getData());
                                listAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                page--;
                            }
                            // The view can already be unbound when a late response arrives, so the
                            // refresh layout may be null here.
                            if (srListRefresh != null) {
                                // Both finish calls are made because the code does not record
                                // which gesture started the request.
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }

                        }

                        @Override
                        public void onError(Response<GoogsListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Page 1 is kept as it is. A failed later page is stepped back so that
                            // the next load-more asks for the same page again.
                            if (page > 1) {
                                page--;
                            }
                            if (srListRefresh != null) {
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }
                            // The same toast is shown for every kind of error.
                            ToastUtils.showShort(context,"服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }

    }




    /**
     * Runs dialog show and hide requests on the thread that owns this `Handler`. Returning false
     * also passes each message on to the `Handler`'s own `handleMessage`.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The check means overlapping requests do not call `show` again on a
                        // dialog that is already open.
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
            return false;
        }
    });

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        Bundle bundle = new Bundle();
        // The id is passed as a string built by concatenation, and `position` must still be valid
        // in `dataList`.
        bundle.putString("goods_id",""+dataList.get(position).getGoods_id());
        enterPage(HomeStayDetailActivity.class,bundle);
    }
}
