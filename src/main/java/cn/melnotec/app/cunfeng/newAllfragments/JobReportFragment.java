/*
 * Shows a pull-to-refresh list of type "1" award entries for the current member, and lets the user
 * open an entry's detail popup or claim the entry. initdata builds a HonourShopAdapter over the
 * shared dataBeans list. getBeanDatas, onResume and the refresh listener all refill that same list
 * in place and then notify the adapter. Tapping a row runs getHonourDatas, which stores the detail
 * in dataBean and its enterprises in enternameBeans before it calls tanDialog, which reads both.
 * Tapping a row's hon_give child runs getHonour, which shows the server's reply as a toast.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Context;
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
import cn.elnevio.HonourShopBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.HonourShopAdapter;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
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

public class JobReportFragment extends BaseFragment {

    /**
     * These two view fields are set by JobReportFragment_ViewBinding from the inflated layout, and
     * initdata depends on both being present.
     */
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    private HonourShopAdapter adapter;
    /**
     * Backing list of the row adapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps reading the same list object.
     */
    private List<HonourBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Enterprise rows for the popup; getHonourDatas refills this list just before tanDialog builds
     * an adapter over it.
     */
    private List<HonourShopBean.DataBean.EnternameBean> enternameBeans = new ArrayList<>();
    /**
     * Last detail loaded by getHonourDatas; tanDialog reads its reward count and image, so it must
     * be set before tanDialog runs.
     */
    private HonourShopBean.DataBean dataBean;
    private Context context;
    /**
     * Loading dialog shown in initdata and dismissed by the responses in getBeanDatas and
     * getHonourDatas.
     */
    private DialogLoad progressDialog;
    private BaseRecyclerViewAdapter adapterBase;

    /**
     * Left empty: loading happens in initdata and onResume.
     */
    @Override
    protected void load() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_money_she;
    }

    /**
     * The same tag is attached to every request below, so OkGo can address all of this fragment's
     * requests together.
     */
    private String TAG = "JobReportFragment";

    @Override
    protected void initdata() {
        context = getActivity();
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        // The dialog is shown only with a network, because getBeanDatas sends nothing without one
        // and nothing else would dismiss the dialog.
        if (NetworkUtil.isNetWorkConnected(context)) {
            progressDialog.show();
        }
        // The response handler calls adapter.notifyDataSetChanged, and adapter is only assigned on
        // the next line, so this load relies on the response arriving after initdata returns.
        getBeanDatas();
        adapter = new HonourShopAdapter(context, R.layout.village_hon_layout, dataBeans);
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        myRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes dataBeans, the same list given to the adapter; the numeric id
                // becomes a String by concatenation, so id 7 is sent as "7".
                getHonourDatas(dataBeans.get(i).getId() + "");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int i) {
                // Only the hon_give child starts a claim; clicks on other child views do nothing.
                if (view.getId() == R.id.hon_give) {
                    getHonour(dataBeans.get(i).getId() + "");
                }
            }
        });

        mySmlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With a network the list is emptied at once, so rows vanish until onSuccess
                // refills it. finishRefresh runs without waiting for that response.
                if (NetworkUtil.isNetWorkConnected(context)) {
                    dataBeans.clear();
                }
                getBeanDatas();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
        adapter.notifyDataSetChanged();
    }

    /**
     * Requests the type "1" award list for biz.getMember_id(). Without a network no request is
     * made and the current rows stay. With FIRST_CACHE_THEN_REQUEST and a cacheTime of 5000 ms, a
     * cached copy up to five seconds old may be used alongside the network request.
     */
    private void getBeanDatas() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("type", "1");
            OkGo.<HonourBean>get("https://www.villageapp.example/index.php/home/Letter/cfawardlist").params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000L)
                    .execute(new JsonCallback<HonourBean>() {
                        @Override
                        public void onSuccess(Response<HonourBean> response) {
                            // The dialog is dismissed before the code check, so it closes on any
                            // successful response, including one with a code other than 200.
                            progressDialog.dismiss();
                            HonourBean honourBean = response.body();
                            // Only a body with code 200 replaces the rows; any other code leaves
                            // the list as it was.
                            if (honourBean != null && honourBean.getCode() == 200) {
                                List<HonourBean.DataBean> data = honourBean.getData();
                                // Clearing before the size check means a code-200 reply with null
                                // or empty data empties the list instead of keeping the old rows.
                                dataBeans.clear();
                                if (data != null && data.size() > 0) {
                                    dataBeans.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<HonourBean> response) {
                            progressDialog.dismiss();
                            // On a failed load only a short toast appears; the rows from the last
                            // good load remain.
                            ToastUtils.showShort(context, "加载失败");
                        }
                    });
        }
    }


    /**
     * Builds and shows a full-screen popup for dataBean, with one row for each entry in
     * enternameBeans. It must run after getHonourDatas has set both fields, and each call makes a
     * new PopupWindow and a new row adapter.
     */
    public void tanDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.jop_pop_layout, null);
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // With a background drawable set, the outside-touchable flag takes effect, so a touch
        // outside the content can dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // mySmlayout serves only as the anchor that supplies the window; Gravity.BOTTOM with zero
        // offsets places the full-screen popup at the bottom.
        popupWindow.showAtLocation(mySmlayout, Gravity.BOTTOM, 0, 0);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        TextView hon_text = view.findViewById(R.id.hon_text);
        ImageView hon_img = view.findViewById(R.id.hon_img);
        // The reward count is placed before a fixed suffix, so a count of 3 gives "3次企业就业推荐机会".
        hon_text.setText(dataBean.getRewardnum() + "次企业就业推荐机会");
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
        recycleView.setAdapter(adapterBase);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Claims the entry objid for biz.getMember_id() and shows the returned message as a toast.
     * Replies without code 200 or without data show nothing, and without a network no request is
     * made.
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

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded each time the fragment resumes, but only when a member id exists,
        // so on first display both this call and initdata may load it.
        if (!StringUtils.isEmpty(biz.getMember_id())) {
            getBeanDatas();
        }
    }

    /**
     * Loads the type "1" detail for entry id. The popup opens only when the detail has at least
     * one enterprise; otherwise nothing is shown and enternameBeans keeps its previous rows.
     */
    private void getHonourDatas(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("type", "1");
            OkGo.<HonourShopBean>get("https://www.villageapp.example/index.php/home/Letter/cfawardgoods").params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000L)
                    .execute(new JsonCallback<HonourShopBean>() {
                        @Override
                        public void onSuccess(Response<HonourShopBean> response) {
                            progressDialog.dismiss();
                            HonourShopBean honourShopBean = response.body();
                            if (honourShopBean != null && honourShopBean.getCode() == 200) {
                                // dataBean is replaced even when no popup follows, so it can then
                                // hold a detail whose enterprises were never copied into
                                // enternameBeans.
                                dataBean = honourShopBean.getData();
                                if (dataBean != null) {
                                    List<HonourShopBean.DataBean.EnternameBean> entername = dataBean.getEntername();
                                    if (entername != null && entername.size() > 0) {
                                        enternameBeans.clear();
                                        enternameBeans.addAll(entername);
                                        tanDialog();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<HonourShopBean> response) {
                        }
                    });
        }
    }
}
