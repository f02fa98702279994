/*
 * Lists honour awards for the member in a pull-to-refresh list, lets the user claim one, and shows
 * a detail popup for a tapped award. initdata shows the loading dialog when online, starts
 * getBeanDatas, and wires the adapter and listeners over dataBeans, which the list request
 * refills. A row tap calls getHonourDatas, which stores its reply in dataBean and shows it through
 * tanDialog. The hon_give button calls getHonour, which only toasts the server's message. Each of
 * the three requests is skipped when there is no network.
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
import cn.elnevio.HonourBookBean;
import cn.elnevio.HonourShopBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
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

/**
 * 荣誉商城——荣誉兔书
 */

public class HonBookFragment extends BaseFragment{

    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    private DialogLoad progressDialog;
    /**
     * Holds the last award detail from getHonourDatas. tanDialog reads it, so it must be set
     * before the popup opens.
     */
    private HonourBookBean.DataBean dataBean;
    private HonourShopAdapter adapter;
    private BaseRecyclerViewAdapter adapterBase;
    private List<HonourBean.DataBean> dataBeans = new ArrayList<>();
    private List<HonourShopBean.DataBean.EnternameBean> enternameBeans = new ArrayList<>();
    private int page = 1;
    private String TAG = "HonBookFragment";
    /**
     * Set from getActivity in initdata, and used by every request, toast and popup. Nothing here
     * works before initdata has run.
     */
    private Context context;
    @Override
    protected void load() {
    }

    @Override
    protected void initdata() {
        context = getActivity();
        // The dialog is shown only when online, because only then does a request run whose
        // callbacks dismiss it.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        if (NetworkUtil.isNetWorkConnected(context)) {
            progressDialog.show();
        }
        // getBeanDatas starts before adapter is assigned, yet its success callback calls adapter.
        // It therefore relies on the reply arriving after initdata has finished.
        getBeanDatas();
        adapter = new HonourShopAdapter(context,R.layout.village_hon_layout,dataBeans);//荣誉兔书
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        myRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // A row tap fetches that award's details, and the popup opens only once the reply
                // arrives. The id is sent as a string; for example, 7 becomes "7".
                getHonourDatas(dataBeans.get(position).getId()+"");
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the hon_give child claims the award; clicks on any other child view are
                // ignored.
                switch (view.getId()){
                    case R.id.hon_give:
                        getHonour(dataBeans.get(position).getId()+"");
                        break;
                }
            }
        });
        //刷新
        mySmlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // With a network the list is emptied and shown empty at once, and the request
                // refills it when the reply arrives. finishRefresh is called right away, not when
                // the data lands.
                if (NetworkUtil.isNetWorkConnected(context)) {
                    dataBeans.clear();
                }
                page = 1;
                getBeanDatas();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
            }
        });
        adapter.notifyDataSetChanged();
    }

    private void getBeanDatas() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            params.put("type","3");
            OkGo.<HonourBean>get("https://www.app-server.example/index.php/home/Letter/cfawardlist")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<HonourBean>() {
                        @Override
                        public void onSuccess(Response<HonourBean> response) {
                            // The dialog is dismissed on every success, even one with a code other
                            // than 200, so the dialog from initdata does not stay up.
                            progressDialog.dismiss();
                            HonourBean body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    List<HonourBean.DataBean> data = body.getData();
                                    // On code 200 the list is replaced, and a null or empty data
                                    // list empties it. Any other code leaves the list unchanged.
                                    dataBeans.clear();
                                    if (data != null && data.size() > 0) {
                                        dataBeans.addAll(data);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        @Override
                        public void onError(Response<HonourBean> response) {
                            progressDialog.dismiss();
                            // On error, besides dismissing the dialog, a short failure toast is
                            // shown and the list keeps its current items.
                            ToastUtils.showShort(context, "加载失败");
                        }
                    });
        }
    }

    /**
     * 领取荣誉
     * @param objid
     */
    public void getHonour(String objid){
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            params.put("objid",objid);
            OkGo.<CunFengHonBean>get("https://www.app-server.example/index.php/home/Letter/receiveAdd")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CunFengHonBean>() {
                        @Override
                        public void onSuccess(Response<CunFengHonBean> response) {
                            // The server's message is shown only for code 200 with non-null data.
                            // The request has no onError handler, so a failed claim shows nothing.
                            CunFengHonBean body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    CunFengHonBean.DataBean data = body.getData();
                                    if (data != null) {
                                        ToastUtils.showShort(context,data.getMessage());
                                    }
                                }
                            }
                        }
                    });
        }
    }
    /**
     * Opens a full-screen popup anchored at the bottom of myRecycle, showing dataBean's name and
     * image. Setting a background drawable is what lets a focusable PopupWindow close on an
     * outside touch or a back press on older platform versions. iv_close dismisses the popup
     * directly.
     */
    public void tanDialog(){
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.jop_pop_layout, null);
        final PopupWindow pop_window = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        pop_window.setFocusable(true);
        pop_window.setBackgroundDrawable(new BitmapDrawable());
        pop_window.setOutsideTouchable(true);
        pop_window.setTouchable(true);
        pop_window.setAnimationStyle(R.style.mypopwindow_anim_style);
        pop_window.showAtLocation(myRecycle, Gravity.BOTTOM, 0, 0);
        ImageView iv_close = (ImageView) popupView.findViewById(R.id.iv_close);
        TextView hon_text = (TextView) popupView.findViewById(R.id.hon_text);
        ImageView hon_img = (ImageView) popupView.findViewById(R.id.hon_img);
        hon_text.setText(dataBean.getName());
        GlideUtils.loadImage(context,dataBean.getImages(),hon_img);
        /*关闭弹框*/
        iv_close.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                pop_window.dismiss();
            }
        });
    }
    private void getHonourDatas(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("id",id);
            params.put("type","3");
            OkGo.<HonourBookBean>get("https://www.app-server.example/index.php/home/Letter/cfawardgoods")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<HonourBookBean>() {
                        @Override
                        public void onSuccess(Response<HonourBookBean> response) {
                            progressDialog.dismiss();
                            HonourBookBean body = response.body();
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    // dataBean is overwritten even when the new value is null, and
                                    // the popup opens only when it is not null.
                                    dataBean = body.getData();
                                    if (dataBean!=null){
                                        tanDialog();
                                    }
                                }
                            }
                        }
                        // Errors are ignored, so a failed detail request shows nothing.
                        @Override
                        public void onError(Response<HonourBookBean> response) {
                        }
                    });
        }
    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_honer_book;
    }
}
