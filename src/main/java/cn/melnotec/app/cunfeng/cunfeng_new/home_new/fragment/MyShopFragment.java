/*
 * Lists the stores and villages for the member id from biz, using one paged server response and
 * two non-scrolling RecyclerViews inside a refresh layout. Each row's Enter button opens
 * MyCourtyardActivity for that row's store id. initdata empties both lists, creates the progress
 * dialog, attaches both adapters and installs the refresh and load-more listeners. load,
 * setUserVisibleHint and the listeners all reach getShopList, which shares pageNo with them: page
 * 1 replaces both lists and later pages append. The progress dialog is driven through handler
 * messages, and pending requests are cancelled by tag when the view is destroyed.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecycleMyHelpXcAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyCourtyardActivity;
import cn.melnotec.app.cunfeng.main.bean.NewXCBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MyShopFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {


    private static final String TAG = "MyShopFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    @BindView(R.id.rv_topNum_two)
    RecyclerView rv_topNum_two;
    /**
     * Stores taken from the response's data and shown by listAdapter in rvTopNum.
     */
    private List<NewXCBean.DataBean> dataList = new ArrayList<>();
    /**
     * Villages taken from the response's villagedata and shown by listAdapter2 in rv_topNum_two.
     */
    private List<NewXCBean.VillagedataBean> dataList2 = new ArrayList<>();

    private BaseRecyclerViewAdapter listAdapter;
    private BaseRecycleMyHelpXcAdapter listAdapter2;

    Unbinder unbinder;

    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    private DialogLoad progressDialog;
    /**
     * getShopList and its callbacks request show and dismiss as messages instead of touching the
     * dialog directly. Messages run in the order they were sent on the handler's looper, so a
     * dismiss sent after a show runs after it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing guard stops repeated show messages from calling show on a
                        // dialog that is already visible.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                // Exceptions from the dialog calls are passed to ExceptionUtil.handle rather than
                // leaving handleMessage.
                ExceptionUtil.handle(e);
            }
            // Returning false passes the message on to Handler.handleMessage, which this anonymous
            // Handler does not override.
            return false;
        }
    });
    /**
     * One-based page number. Refresh, load and visibility reset it to 1, load-more raises it, and
     * failed requests roll a raised value back.
     */
    private int pageNo = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_tuijian;
    }

    @Override
    protected void initdata() {
        // Clearing here means both adapters start empty each time initdata runs.
        dataList.clear();
        dataList2.clear();
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        setData();
        setDatatwo();
        refreshLoad();
    }

    /**
     * Sets up the village list, using the same non-scrolling layout manager as the store list in
     * setData.
     */
    private void setDatatwo() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_topNum_two.setNestedScrollingEnabled(false);
        rv_topNum_two.setHasFixedSize(true);

        // setFocusable(false) keeps the list itself from taking focus.
        rv_topNum_two.setFocusable(false);

        rv_topNum_two.setLayoutManager(mLayoutManager);
        listAdapter2 = new BaseRecycleMyHelpXcAdapter(context, dataList2, R.layout.item_myshop) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isSelect) {
                Button btn_enter = (Button) holder.getView(R.id.btn_enter);
                TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                ImageView iv_shop_icon = (ImageView) holder.getView(R.id.iv_shop_icon);
                // The name is read from dataList2 by position rather than from the item argument.
                tv_shop_name.setText(dataList2.get(position).getVillage_name());
                btn_enter.setText("进入");
                btn_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MyCourtyardActivity.class);
                        // The village's store id is sent as a string extra, together with isJoined
                        // set to true.
                        intent.putExtra("yardId", dataList2.get(position).getStore_id() + "");
                        intent.putExtra("isJoined", true);
                        startActivity(intent);
                    }
                });
            }
        };
        rv_topNum_two.setAdapter(listAdapter2);
        listAdapter2.notifyDataSetChanged();

    }


    @Override
    protected void load() {
        // Fetches only when a member id is present. The reset to page 1 makes the response replace
        // both lists.
        if (!StringUtils.isEmpty(biz.getMember_id())) {
            pageNo = 1;
            getShopList();
        }
    }

    private void refreshLoad() {
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getShopList();
            }
        });
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                pageNo += 1;
                getShopList();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A non-null listAdapter means setData has already run and the views exist, so
            // visibility changes that come before initdata are ignored.
            if (listAdapter != null && !StringUtils.isEmpty(biz.getMember_id())) {
                pageNo = 1;
                getShopList();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled before unbinding, which nulls the bound views their
        // callbacks use.
        OkGo.getInstance().cancelTag(TAG);
        unbinder.unbind();
    }

    private void setData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);

        rvTopNum.setFocusable(false);

        rvTopNum.setLayoutManager(mLayoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_myshop) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isSelect) {
                Button btn_enter = (Button) holder.getView(R.id.btn_enter);
                TextView tv_shop_name = (TextView) holder.getView(R.id.tv_shop_name);
                ImageView iv_shop_icon = (ImageView) holder.getView(R.id.iv_shop_icon);
                // The store avatar is loaded into the row's icon as a circular image.
                GlideUtils.loadCircleImage(context, dataList.get(position).getStore_avatar(), iv_shop_icon);
                tv_shop_name.setText(dataList.get(position).getStore_name());
                btn_enter.setText("进入");
                btn_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), MyCourtyardActivity.class);
                        // Appending to "" turns the store id into the string that the yardId extra
                        // carries.
                        intent.putExtra("yardId", dataList.get(position).getStore_id() + "");
                        intent.putExtra("isJoined", true);
                        startActivity(intent);
                    }
                });
            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // Item clicks are routed to this fragment's onItemClick. The Enter button keeps its own
        // listener.
        listAdapter.setOnItemClickListener(this);
    }

    private void getShopList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shown only on the connected path. Both callbacks send the matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            // The page is sent as a string, while limit is sent as an int.
            params.put("page", pageNo + "");
            params.put("limit", 10);


            PostRequest postRequest = OkGo.< NewXCBean >post("https://www.app.example/index.php/home/Portcilent/myStore")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000);

            postRequest.execute(new JsonCallback<NewXCBean>() {
                @Override
                public void onSuccess(Response<NewXCBean> response) {
                    // The dismiss is sent first, so the dialog closes whatever the body contains.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    NewXCBean newXCBean = response.body();
                    // Only a 200 code with non-null data changes the lists. Any other response
                    // leaves the current rows in place.
                    if (newXCBean.getCode() == 200) {
                        if (newXCBean.getData() != null) {
                            // On page 1 both lists are cleared together, but only when data is
                            // non-null. A null villagedata then leaves the village list empty.
                            if (pageNo == 1) {
                                dataList.clear();
                                dataList2.clear();
                            }
                            dataList.addAll(newXCBean.getData());
                            if (newXCBean.getVillagedata() != null) {
                                dataList2.addAll(newXCBean.getVillagedata());
                            }
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }

                            if (listAdapter2 != null) {
                                listAdapter2.notifyDataSetChanged();
                            }
                        }
                    }
                    // Both indicators are finished whatever the response code.
                    srListRefresh.finishRefresh();
                    srListRefresh.finishLoadmore();
                }

                @Override
                public void onError(Response<NewXCBean> response) {
                    super.onError(response);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // Undoes the load-more increment. For example, if pageNo reached 3 and the
                    // request fails, it returns to 2 and the next load-more requests 3 again.
                    if (pageNo > 1) {
                        pageNo -= 1;
                    }
                    if (srListRefresh != null) {
                        srListRefresh.finishRefresh();
                        srListRefresh.finishLoadmore();
                    }
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
        } else {
            // When offline there is no request or dialog. The page is rolled back in the same way
            // as in onError.
            if (pageNo > 1) {
                pageNo -= 1;
            }
            if (srListRefresh != null) {
                srListRefresh.finishRefresh();
                srListRefresh.finishLoadmore();
            }
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }
}
