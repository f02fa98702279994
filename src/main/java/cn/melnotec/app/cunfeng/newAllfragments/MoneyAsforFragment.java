/*
 * Shows a pull-to-refresh list of type "4" award entries for the current member, with the same row
 * actions as JobReportFragment. A row tap loads a HonourBookBean detail into dataBean and its
 * enterprises into enternameBeans, then opens tanDialog, which reads both. Tapping an enterprise
 * in that popup opens RecruitDetialActivity for that enterprise. The hon_give child claims the
 * entry through getHonour. The list, popup rows and detail are fields shared by the callbacks and
 * listeners, and each is refilled in place.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CunFengHonBean;
import cn.elnevio.HonourBean;
import cn.elnevio.HonourBookBean;
import cn.elnevio.HonourShopBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.RecruitDetialActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.HonourShopAdapter;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MoneyAsforFragment extends BaseFragment {
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    private HonourShopAdapter adapter;
    /**
     * Backing list of the row adapter; it is cleared and refilled in place, so the adapter keeps
     * the same list object.
     */
    private List<HonourBean.DataBean> dataBeans = new ArrayList<>();
    private List<HonourShopBean.DataBean.EnternameBean> enternameBeans = new ArrayList<>();
    /**
     * Detail from getHonourDatas; tanDialog reads its name and image, so it must be set first.
     */
    private HonourBookBean.DataBean dataBean;
    private Context context;
    private DialogLoad progressDialog;
    private BaseRecyclerViewAdapter adapterBase;

    @Override
    protected void load() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_jiu_ye_report;
    }

    private String TAG = "MoneyAsforFragment";
    private int page = 1;

    @Override
    protected void initdata() {
        context = getActivity();
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        progressDialog.isShowing();
        // The response handler uses adapter, which is assigned on the next line, so this load
        // relies on the response arriving after initdata returns.
        getBeanDatas();
        adapter = new HonourShopAdapter(context, R.layout.village_hon_layout, dataBeans);
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        myRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes dataBeans, which is the adapter's list; the id is sent as a
                // String, so 12 becomes "12".
                getHonourDatas(dataBeans.get(i).getId() + "");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Only the hon_give child claims the entry.
                if (view.getId() == R.id.hon_give) {
                    getHonour(dataBeans.get(i).getId() + "");
                }
            }
        });

        mySmlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The list is cleared even without a network; getBeanDatas then sends nothing, so
                // the list stays empty until a later load succeeds.
                dataBeans.clear();
                page = 1;
                getBeanDatas();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the type "4" award list for biz.getMember_id(), reading a cached copy up to 5000 ms
     * old before the network request. Only a code-200 reply replaces the rows, and a null or empty
     * data list leaves them empty.
     */
    private void getBeanDatas() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("type", "4");
            OkGo.<HonourBean>get("https://www.villageapp.example/index.php/home/Letter/cfawardlist").params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000L)
                    .execute(new JsonCallback<HonourBean>() {

                        @Override
                        public void onSuccess(Response<HonourBean> response) {
                            HonourBean honourBean = response.body();
                            if (honourBean != null && honourBean.getCode() == 200) {
                                List<HonourBean.DataBean> data = honourBean.getData();
                                dataBeans.clear();
                                if (data != null && data.size() > 0) {
                                    dataBeans.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<HonourBean> response) {
                        }
                    });
        }
    }

    /**
     * Claims entry objid for biz.getMember_id(); only a code-200 reply carrying data shows its
     * message as a toast.
     */
    public void getHonour(String objid) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("objid", objid);
            OkGo.<CunFengHonBean>get("https://www.villageapp.example/index.php/home/Letter/receiveAdd").params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000L)
                    .execute(new JsonCallback<CunFengHonBean>() {
                        @Override
                        public void onSuccess(Response<CunFengHonBean> response) {
                            CunFengHonBean cunFengHonBean = response.body();
                            if (cunFengHonBean != null && cunFengHonBean.getCode() == 200) {
                                CunFengHonBean.DataBean dataBean = cunFengHonBean.getData();
                                if (dataBean != null) {
                                    ToastUtils.showShort(context, dataBean.getMessage());
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Builds a new full-screen popup for dataBean on each call, with enternameBeans as its rows.
     * Tapping a row opens that enterprise's details and closes the popup.
     */
    public void tanDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.jop_pop_layout, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The popup's own inflated view is the anchor here, with Gravity.BOTTOM and zero offsets.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView hon_text = view.findViewById(R.id.hon_text);
        ImageView hon_img = view.findViewById(R.id.hon_img);
        // The header shows the detail's name, where JobReportFragment shows a reward count.
        hon_text.setText(dataBean.getName());
        GlideUtils.loadImage(context, dataBean.getImages(), hon_img);
        RecyclerView recycleView = view.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        adapterBase = new BaseRecyclerViewAdapter(context, enternameBeans, R.layout.job_pop_item) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView hon_study = (TextView) holder.getView(R.id.hon_study);
                TextView hon_kind = (TextView) holder.getView(R.id.hon_kind);
                ImageView hon_img = (ImageView) holder.getView(R.id.hon_img);
                GlideUtils.loadImage(context, enternameBeans.get(position).getImg(), hon_img);
                hon_study.setText(enternameBeans.get(position).getEnterprise_name());
            }
        };
        adapterBase.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(getActivity(), RecruitDetialActivity.class);
                // The enterprise's objid is passed under the "company_id" key, and the popup is
                // closed once the activity is started.
                intent.putExtra("company_id", enternameBeans.get(position).getObjid());
                startActivity(intent);
                popupWindow.dismiss();
            }
        });
        recycleView.setAdapter(adapterBase);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Loads the type "4" detail for one entry. The popup opens whenever the data is non-null, with
     * the enterprises that the detail carries.
     */
    private void getHonourDatas(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("type", "4");
            OkGo.<HonourBookBean>get("https://www.villageapp.example/index.php/home/Letter/cfawardgoods").params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000L)
                    .execute(new JsonCallback<HonourBookBean>() {
                        @Override
                        public void onSuccess(Response<HonourBookBean> response) {
                            // The dialog is dismissed before the code check, so any successful
                            // response closes it.
                            progressDialog.dismiss();
                            HonourBookBean honourShopBean = response.body();
                            if (honourShopBean != null && honourShopBean.getCode() == 200) {
                                dataBean = honourShopBean.getData();
                                if (dataBean != null) {
                                    // The popup's rows are the enterprises that come with the detail.
                                    enternameBeans.clear();
                                    // If the detail has no enterprise list, the popup still opens,
                                    // with no rows.
                                    if (dataBean.getEntername() != null) {
                                        enternameBeans.addAll(dataBean.getEntername());
                                    }
                                    tanDialog();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<HonourBookBean> response) {
                        }
                    });
        }
    }

}
