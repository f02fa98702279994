/*
 * Shows a village's goods in a two-column grid, with pull-to-refresh and load-more paging.
 * initdata reads yardId from the arguments, builds the adapter and sets up the refresh layout. The
 * refresh layout's listeners set the shared page counter and call load, which fetches that page. A
 * successful page 1 replaces dataList and later pages are appended to it. A failed load-more, or
 * one with null data, moves page back so that the next attempt asks for the same page again. Views
 * are bound with ButterKnife in onCreateView and unbound in onDestroyView.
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
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品
 */
public class VillageGoodsFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    private static final String TAG = "PracticeCentreFragment";

    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    /**
     * Set in onCreateView; calling unbind in onDestroyView nulls rvTopNum and srListRefresh.
     */
    Unbinder unbinder;
    private CourseTypeBean courseTypeBean;
    /**
     * One-based page number sent with each request: refresh sets it to 1, load-more raises it, and
     * a failed page lowers it again.
     */
    private int page = 1;
    /**
     * Read from the yardId argument; it stays null when the fragment has no arguments.
     */
    private String yardId;
    private BaseRecyclerViewAdapter listAdapter;


    private List<GoogsListBean.DataBean> dataList = new ArrayList<>();
    private DialogLoad progressDialog;

    @Override
    protected void initdata() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            yardId = arguments.getString("yardId");
        }

        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        setData();
        refreshLoad();

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_tuijian;
    }

    @Override
    protected void load() {
        getGoodsList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields to views in the layout that super.onCreateView inflated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view fields are null from here on, which is why the network callbacks check
        // srListRefresh for null.
        unbinder.unbind();
    }

    private void refreshLoad() {
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts from page 1, so the response replaces the whole list.
                page = 1;
                load();
            }
        });
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request is sent. For example, from page 2 a load-more asks for
                // page 3, and an error moves page back to 2.
                page++;
                load();

            }
        });

    }

    //设置数据
    private void setData() {
        // Two columns; with vertical scrolling and nested scrolling both off, the grid does not
        // scroll on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                //禁止列表自身纵向滚动
                return false;
            }
        };
        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(gridLayoutManager);
        // Binds each goods cell: the image through GlideUtils' rounded loader, the name, and the
        // price prefixed with "￥".
        listAdapter = new BaseRecyclerViewAdapter<GoogsListBean.DataBean>(context, dataList, R.layout.item_myyard_class_goods) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, GoogsListBean.DataBean item, int position, boolean isScrolling) {
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                GlideUtils.loadFilletImage(context, dataList.get(position).getGoods_image(), 0, 0, iv_image);
                tv_title.setText(dataList.get(position).getGoods_name());
                tv_price.setText("￥" + dataList.get(position).getGoods_price());
            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // Taps are handled by onItemClick at the end of this class.
        listAdapter.setOnItemClickListener(this);


    }

    /*
     *  获取商品列表
     */

    private void getGoodsList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams httpParams = new HttpParams();
            httpParams.put("village", "" + yardId);
            httpParams.put("num", "3");
            httpParams.put("page", page);
            httpParams.put("limit", 10);

            // Tagged with TAG so OkGo can cancel it by tag; the cache time is five seconds.
            GetRequest getRequest = OkGo.<GoogsListBean>get("https://www.cunfeng-server.example/index.php/home/courtyard/getGoodsList").params(httpParams).tag(TAG).cacheTime(5 * 1000);
            getRequest.execute(new JsonCallback<GoogsListBean>() {
                @Override
                public void onSuccess(Response<GoogsListBean> response) {
                    // The dialog is dismissed first, whatever the body holds.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    GoogsListBean postBean = response.body();
                    // Page 1 replaces the list and later pages append to it. A null data leaves
                    // the list unchanged and steps a load-more page back.
                    if (postBean.getData() != null) {
                        if (page == 1) {
                            dataList.clear();
                        }
                        dataList.addAll(postBean.getData());

                        listAdapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        page--;
                    }
                    // Null after onDestroyView; both finish calls stop whichever of refresh or
                    // load-more is running.
                    if (srListRefresh != null) {
                        srListRefresh.finishRefresh();
                        srListRefresh.finishLoadmore();
                    }
                }

                @Override
                public void onError(Response<GoogsListBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // Moves a load-more page back so the next pull retries it; page 1 is never
                    // lowered.
                    if (page > 1) {
                        page--;
                    }
                    if (srListRefresh != null) {
                        srListRefresh.finishRefresh();
                        srListRefresh.finishLoadmore();
                    }
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
        } else {
            // Offline: no request is sent and the loading dialog is not shown.
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Same show and dismiss handling as the contacts screen, except that dismiss is called without
     * an isShowing check.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS: {
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                    }
                    break;
                    case Constant.MSG_DISMISS_PROGRESS: {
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

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        Bundle bundle = new Bundle();
        // goods_id is put into the bundle as a string, built by concatenating it with "".
        bundle.putString("goods_id", "" + dataList.get(position).getGoods_id());
        enterPage(GoodsDetailActivity.class, bundle);

    }
}
