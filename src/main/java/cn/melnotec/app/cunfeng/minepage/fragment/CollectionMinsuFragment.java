/*
 * Shows the member's favorited hotel items in a two-column grid, pages them from a server endpoint
 * through pull-to-refresh and load-more, and lets the user select items and delete them from
 * favorites. initdata finds the views, then attaches the refresh listeners, then builds the
 * adapter. The load hook and the refresh callbacks all call getData, which fills the shared list
 * that the adapter reads. EventBus messages switch edit mode on and off; in edit mode, taps toggle
 * a checked flag and add or remove the item in map. The delete button builds comma-joined id
 * strings from map and asks for confirmation before posting the deletion; on success it broadcasts
 * an event that makes getData reload page 1.
 */
package cn.melnotec.app.cunfeng.minepage.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.activity.HomeStayDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.HotelBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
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
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CollectionMinsuFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "CollectionMinsuFragment";
    private RecyclerView rv_view_data;
    private SmartRefreshLayout smart_refresh;
    private TextView tv_delete;
    /**
     * Backing list handed to the adapter by reference; getData and the click handlers mutate it in
     * place and then notify, so the adapter only stays in sync while this same instance is kept.
     */
    private List<HotelBean.DataBean> list = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty;
    /**
     * When true, the next successful response replaces list instead of appending to it; refresh
     * and the removal event set it, and load-more clears it.
     */
    private boolean isEmpty = true;
    /**
     * Page number sent with each request, starting at 1; load-more increments it before the call
     * and onLoadFailed can roll it back.
     */
    private int page = 1;
    /**
     * Read by convert to show or hide the checkboxes, and by the item click handler to choose
     * between toggling selection and opening the detail page.
     */
    private boolean isEdit = false;
    /**
     * Selected items keyed by their adapter position as a string (the third row is "2"); the id
     * builders read only the values.
     */
    private Map<String, HotelBean.DataBean> map = new HashMap<>();
    private DialogLoad dialogLoad;

    @Override
    protected void initdata() {
        // Order matters: initView must run first because refreshLoad and setListAdapter use the
        // views it looks up.
        initView();
        refreshLoad();
        setListAdapter();
    }

    private void initView() {
        rv_view_data = findViewById(R.id.rv_view_data);
        smart_refresh = findViewById(R.id.smart_refresh);
        tv_delete = findViewById(R.id.tv_delete);
        ll_empty = findViewById(R.id.ll_empty);
        im_empty = findViewById(R.id.im_empty);
        tv_empty = findViewById(R.id.tv_empty);
        // The guard prevents a second registration of the same subscriber, which EventBus rejects
        // by throwing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_delete.setOnClickListener(this);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    private void refreshLoad() {
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; if it fails, onLoadFailed steps it
                // back, so a failed load of page 3 leaves page at 2.
                page++;
                isEmpty = false;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the refresh header to close after 10000 ms as a fallback; a successful
                // response closes it earlier through finishRefresh.
                refreshlayout.finishRefresh(10000);
                page = 1;
                isEmpty = true;
                getData();
            }
        });
    }

    @Override
    protected void load() {
        getData();
    }

    /**
     * Requests the current page of hotel favorites, then merges the result into list, toggles the
     * empty placeholder and closes the refresh indicators; the loading dialog is shown for the
     * request and dismissed in both callbacks.
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // The query carries the member id, the fixed favorite type and the current page.
            params.put("member_id", biz.getMember_id());
            params.put("fav_type", "hotel");
            params.put("page", page);
            OkGo.<HotelBean>get("https://www.host.example/index.php/home/memberfavorites/fglist_a")//
                    .tag(TAG)//
                    .cacheTime(5000)//
                    .params(params).execute(new JsonCallback<HotelBean>() {
                @Override
                public void onSuccess(Response<HotelBean> response) {
                    HotelBean hotelBean = response.body();
                    // Only code 200 counts as success; a null body or any other code goes through
                    // onLoadFailed, which closes only the load-more footer.
                    if (hotelBean != null && hotelBean.getCode() == 200) {
                        List<HotelBean.DataBean> datalist = hotelBean.getData();
                        // A null data array leaves list untouched but still closes both indicators
                        // below.
                        if (datalist != null) {
                            if (isEmpty) {
                                list.clear();
                            }
                            list.addAll(datalist);
                            // The placeholder appears only when the merged list is empty, for
                            // example when a refresh clears list and the server returns no items.
                            if (list.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                ll_empty.setVisibility(View.VISIBLE);
                                GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                                tv_empty.setText("您暂时没有收藏民宿，赶紧去收藏吧！");
                            }
                        }
                        smart_refresh.finishLoadmore();
                        smart_refresh.finishRefresh();
                    } else {
                        onLoadFailed();
                    }
                    dialogLoad.dismiss();
                }

                @Override
                public void onError(Response<HotelBean> response) {
                    super.onError(response);
                    // On a transport error the placeholder is shown even if list still holds
                    // earlier pages.
                    ll_empty.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(getContext(), R.drawable.no_data, im_empty);
                    tv_empty.setText("数据请求失败，服务器跑丢了！");
                    onLoadFailed();
                    dialogLoad.dismiss();
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.host.example/index.php/home/memberfavorites/fglist_a"));
        } else {
            // Without a connection no request is sent; the no-network image is shown and any
            // load-more page increment is undone.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), R.drawable.no_network, im_empty);
            onLoadFailed();
        }
    }

    /**
     * Steps the page back only after a failed append beyond page 1, so a failed refresh keeps page
     * at 1. A page 2 failure returns page to 1.
     */
    private void onLoadFailed() {
        if (!isEmpty && page > 1) {
            page--;
        }
        smart_refresh.finishLoadmore();
    }

    private void setListAdapter() {
        // 创建一个两列的网格布局管理器
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        // 设置布局管理器
        rv_view_data.setLayoutManager(layoutManager);
        // The adapter renders list; convert takes each checkbox state from the bean, so recycled
        // holders never show a stale selection.
        adapter = new BaseRecyclerViewAdapter<HotelBean.DataBean>(getContext(), list, R.layout.item_stay_village) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, HotelBean.DataBean object, int position, boolean isScrolling) {
                TextView tv_stay_content = holder.getView(R.id.item_stay_tv_content);
                TextView tv_stay_type = holder.getView(R.id.item_stay_tv_type_num);
                TextView tv_stay_xianjia = holder.getView(R.id.item_stay_tv_xianjia);
                TextView tv_stay_yuanjia = holder.getView(R.id.item_tv_yuanjia);
                CheckBox checkBox = holder.getView(R.id.item_check_dox);
                checkBox.setButtonDrawable(getResources().getDrawable(R.drawable.select_style2));
                checkBox.setChecked(object.isChecked());

                if (isEdit) {
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    checkBox.setVisibility(View.GONE);
                }
                tv_stay_content.setText(object.getGoods_name());
                // The type label is built by concatenating two StringUtils conversions, one for
                // the room type and one for the apartment field.
                tv_stay_type.setText(StringUtils.getHomeType(object.getHotel_room_type()) + StringUtils.getHotelApartment(object.getHotel_apartment()));

                // Only promotion type "1" shows the second price line, built from getFavlog_msg;
                // other types hide it.
                if ("1".equals(object.getGoods_promotion_type())) {
                    tv_stay_yuanjia.setText("￥" + object.getFavlog_msg());
                    tv_stay_yuanjia.setVisibility(View.VISIBLE);
                } else {
                    tv_stay_yuanjia.setVisibility(View.GONE);
                }
                // The current price is the promotion price when one is set, otherwise the
                // favorite's logged price.
                if (StringUtils.isEmpty(object.getGoods_promotion_price())) {
                    tv_stay_xianjia.setText("￥" + object.getFavlog_price());//售价
                } else {
                    tv_stay_xianjia.setText("￥" + object.getGoods_promotion_price());//售价
                }
                GlideUtils.loadFilletImage(getContext(), object.getGoods_image(), 14, 0, holder.getView(R.id.item_stay_image));
            }

        };


        // 对RecyclerView设置Adapter
        rv_view_data.setAdapter(adapter);
        // 设置RecyclerView的点击监听
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                // In edit mode the checkbox's current state decides the toggle; the bean flag and
                // the map entry follow it, and notifyDataSetChanged redraws the checkbox from the
                // bean.
                CheckBox checkBox = itemView.findViewById(R.id.item_check_dox);
                if (isEdit) {//如果是编辑状态
                    if (checkBox.isChecked()) {//如果勾选了
                        list.get(position).setChecked(false);
                        map.remove(position + "");
                    } else {
                        list.get(position).setChecked(true);
                        map.put(position + "", list.get(position));
                    }
                    adapter.notifyDataSetChanged();
                } else {//编辑状态取消，可进详情页
                    // Outside edit mode the detail page opens only when is_del is empty and the
                    // goods state is 1, passing goods_id in the bundle; otherwise a toast is
                    // shown.
                    if (StringUtils.isEmpty(list.get(position).getIs_del())) {//为空则上架，否则下架
                        if (list.get(position).getGoods_state() == 1) {//1:正常
                            Bundle bundle = new Bundle();
                            bundle.putInt("goods_id", list.get(position).getGoods_id());
                            enterPage(HomeStayDetailActivity.class, bundle);
                        } else {//已下架
                            ToastUtils.showShort(context, "该商品已下架！");
                        }
                    } else {
                        ToastUtils.showShort(context, "该民宿已下架！");
                    }
                }
            }
        });

    }


    /**
     * Handles three messages: enter edit mode, leave edit mode, and the removal broadcast, which
     * focusOn also posts after a successful delete, so this handler reloads page 1 and replaces
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent message) {
        LogUtils.i("MessageEvent", "调用");
        if ("collectionMinsuFragmentTrue".equals(message.getMessage())) {//进入编辑
            isEdit = true;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Refresh and load-more stay off while editing, which keeps list from being reloaded
            // while map holds position keys into it.
            smart_refresh.setEnableLoadmore(false);
            smart_refresh.setEnableRefresh(false);
            tv_delete.setVisibility(View.VISIBLE);
            setMargins(smart_refresh, 0, 0, 0, 210);
        } else if ("collectionMinsuFragmentFalse".equals(message.getMessage())) {//退出编辑
            isEdit = false;
            // Leaving edit mode clears every bean's checked flag and empties map, so selections
            // never carry into the next edit session.
            for (HotelBean.DataBean dataBean : list) {
                dataBean.setChecked(false);
            }
            map.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            smart_refresh.setEnableLoadmore(true);
            smart_refresh.setEnableRefresh(true);
            tv_delete.setVisibility(View.GONE);
            setMargins(smart_refresh, 0, 0, 0, 0);
        }
        // A separate if rather than an else branch; the edit messages and the removal message are
        // distinct strings, so at most one branch runs.
        if ("cn.melnotec.app.cunfeng.follow.on.remove".equals(message.getMessage())) {
            page = 1;
            isEmpty = true;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels in-flight requests tagged with TAG, so their callbacks do not run against a
        // destroyed fragment.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both id strings are built from map, so with nothing selected the toast is shown instead
        // of the confirmation dialog.
        if (!StringUtils.isEmpty(getMinSuIdString()) || !StringUtils.isEmpty(getMinSuDelIdString())) {
            showDialog();
        } else {
            ToastUtils.showShort(context, "请选择您要删除的民宿！");
        }
    }

    private void showDialog() {
        new AlertDialog.Builder(context)
                .setTitle("删除收藏")
                .setMessage("你确定要删除该这些收藏吗？")
                .setNegativeButton("取消",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }
                )
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                focusOn();
                            }
                        }
                )
                .create()
                .show();
    }

    /**
     * Sends the deletion. Selected items with empty is_del go as goods ids in fid, and the others
     * go as favorite-log ids in del_id. Selecting goods 12 and 15 plus a taken-down entry with
     * favlog id 7 sends fid "12,15" and del_id "7". Either parameter is omitted when it has no
     * ids.
     */
    private void focusOn() {   //删除所选收藏
        dialogLoad.show();
        HttpParams params = new HttpParams();
        params.put("member_id", biz.getMember_id());
        params.put("fla", 2);
        params.put("type", "hotel");

        if (!StringUtils.isEmpty(getMinSuIdString())) {
            params.put("fid", getMinSuIdString());
        }
        if (!StringUtils.isEmpty(getMinSuDelIdString())) {//如果是不为空，则为下架的
            params.put("del_id", getMinSuDelIdString());
        }
        OkGo.<Object>get("https://www.host.example/index.php/home/Memberfavorites/favoritesstore_a")//
                .params(params)//
                .tag(TAG)//
                .cacheTime(5000)//
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> objectResponse) {
                        // The body is read as a map and its code converted with StringUtils.toInt;
                        // on 200 the removal event triggers a page 1 reload, and otherwise the
                        // server's data field is shown as the message.
                        Map<String, Object> mapResponse = (Map<String, Object>) objectResponse.body();
                        if (mapResponse != null && !"".equals(mapResponse)) {
                            if (200 == StringUtils.toInt(mapResponse.get("code"))) {
                                EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                                map.clear();
                            } else {
                                ToastUtils.showShort(context, mapResponse.get("data").toString());
                            }
                        } else {
                            ToastUtils.showShort(context, "请检查网络");
                        }
                        dialogLoad.dismiss();
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "服务器繁忙");
                        dialogLoad.dismiss();
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.host.example/index.php/home/Memberfavorites/favoritesstore_a"));
    }


    private void refreshData() {
        if (list != null && adapter != null) {
            for (HotelBean.DataBean selectData : map.values()) {
                list.remove(selectData);
            }
            map.clear();
            adapter.notifyDataSetChanged();
            if (list.size() == 0) {
                ll_empty.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                tv_empty.setText("您还没有收藏的民宿，快去收藏吧！");
            }
        }
    }

    /**
     * Joins the goods ids of selected items whose is_del is empty, separated by commas, and cuts
     * the trailing comma; returns "" when none qualify. The order follows HashMap iteration, not
     * list order.
     */
    private String getMinSuIdString() {
        String foucsId = "";
        StringBuffer sb = new StringBuffer();
        for (HotelBean.DataBean selectData : map.values()) {
            if (StringUtils.isEmpty(selectData.getIs_del())) {//如果为空
                sb.append(selectData.getGoods_id());
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            foucsId = sb.substring(0, sb.length() - 1);
        }
        return foucsId;
    }

    /**
     * Mirror of getMinSuIdString for selected items whose is_del is set, joining their
     * favorite-log ids instead of goods ids.
     */
    private String getMinSuDelIdString() {
        String delId = "";
        StringBuffer sb = new StringBuffer();
        for (HotelBean.DataBean selectData : map.values()) {
            if (!StringUtils.isEmpty(selectData.getIs_del())) {//如果不为空
                sb.append(selectData.getFavlog_id());
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            delId = sb.substring(0, sb.length() - 1);
        }
        return delId;
    }

    @Override
    protected int getLayoutResource() {
        // The layout inflated by the base class; initView expects it to contain the recycler,
        // refresh layout, delete button and empty views.
        return R.layout.base_recycler_view_layout;
    }


}
