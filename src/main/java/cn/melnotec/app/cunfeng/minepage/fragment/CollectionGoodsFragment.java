/*
 * Shows the member's favorited goods as a paged list with pull-to-refresh and load-more, and lets
 * the user select and delete favorites in an edit mode. getData fetches the current page and
 * either replaces list (when isEmpty is true) or appends to it, and the adapter renders that same
 * list. EventBus messages switch edit mode on or off, and in edit mode row taps toggle each bean's
 * checked flag and its entry in map instead of opening the goods detail. The delete button
 * confirms with a dialog, then focusOn sends the selected ids; on success it posts a remove
 * message that this fragment also receives, which reloads from page 1.
 */
package cn.melnotec.app.cunfeng.minepage.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.mallpage.activity.GoodsDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.GoodsBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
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

/**
 * 收藏的农产品
 */
public class CollectionGoodsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Also used as the OkGo request tag for both the list and the delete requests, so onDestroy
     * can cancel whichever is still pending.
     */
    private static final String TAG = "CollectionGoodsFragment";
    private ListView lv_list;
    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty, tv_delete;
    private BaseListViewAdapter adapter;
    private SmartRefreshLayout smart_refresh;
    private List<GoodsBean.DataBean> list = new ArrayList<>();
    /**
     * True means the next successful response replaces list (refresh, first load, reload after
     * delete); false means it is appended (load more). onLoadFailed also reads it to decide
     * whether to roll page back.
     */
    private boolean isEmpty = true;
    /**
     * One-based page number sent as the "page" parameter; load more increments it and refresh
     * resets it to 1.
     */
    private int page = 1;
    private DialogLoad dialogLoad;
    /**
     * Read by the adapter's convert to show or hide each row's checkbox, and by the item click
     * listener to choose between toggling selection and opening the detail page.
     */
    private boolean isEdit = false;
    /**
     * Selected items, keyed by their list position as a string (position 3 becomes "3"). A
     * successful delete or leaving edit mode clears it.
     */
    private Map<String, GoodsBean.DataBean> map = new HashMap<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.base_fragment_list_view_layout;
    }

    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad and setListViewAdapter use the views it
        // looks up.
        initView();
        refreshLoad();
        // getData checks adapter for null before notifying, so a response that lands before the
        // adapter exists only fills list, and the new adapter then shows those rows.
        setListViewAdapter();
    }

    private void initView() {
        lv_list = findViewById(R.id.base_list_view);
        tv_delete = findViewById(R.id.tv_delete);
        smart_refresh = findViewById(R.id.smart_refresh);
        ll_empty = findViewById(R.id.ll_empty);
        im_empty = findViewById(R.id.im_empty);
        tv_empty = findViewById(R.id.tv_empty);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_delete.setOnClickListener(this);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
    }

    private void refreshLoad() {
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load more asks for the next page and appends it: for example page 2 becomes 3
                // and isEmpty false makes onSuccess add the rows to the end.
                page = page + 1;
                isEmpty = false;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the refresh indicator to stop after 10 seconds; onSuccess stops it
                // sooner, and this delay ends it when the request fails.
                refreshlayout.finishRefresh(10000);
                page = 1;
                isEmpty = true;
                getData();
            }
        });
    }

    private void getData() {
        // Offline, no request is made: the empty view shows the no-network image and onLoadFailed
        // undoes any page increment.
        if (NetworkUtil.isNetWorkConnected(getContext())) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("fav_type", "goods");
            params.put("page", page);
            // The response is parsed into GoodsBean by JsonCallback, and the tag lets onDestroy
            // cancel this call.
            OkGo
                    .<GoodsBean>get("https://shop.example/index.php/home/memberfavorites/fglist_a")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<GoodsBean>() {
                        @Override
                        public void onSuccess(Response<GoodsBean> response) {
                            GoodsBean bean = response.body();
                            if (bean != null && bean.getCode() == 200) {
                                List<GoodsBean.DataBean> data = bean.getData();
                                if (data != null) {
                                    // A refresh or reload must drop the old rows first; otherwise
                                    // page 1 would be added again after the existing items and
                                    // show duplicates.
                                    if (isEmpty) {
                                        list.clear();
                                    }
                                    // When data is null the list is left as it was, but both
                                    // indicators are still stopped below.
                                    list.addAll(data);
                                    // The empty view shows only when the combined list has no
                                    // rows and is hidden again once rows arrive.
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
                                        tv_empty.setText("\u60a8\u6682\u65f6\u6ca1\u6709\u6536\u85cf\u5546\u54c1\uff0c\u8d76\u7d27\u53bb\u6536\u85cf\u5427\uff01");
                                    }
                                }
                                // Both indicators are stopped because the same callback serves
                                // refresh and load more.
                                smart_refresh.finishLoadmore();
                                smart_refresh.finishRefresh();
                            } else {
                                // A null body or a code other than 200 is handled like a network
                                // error, so a failed load more returns page to its previous value.
                                onLoadFailed();
                            }
                            // The loading dialog is dismissed on both the success and the failure
                            // branch.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<GoodsBean> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "\u670d\u52a1\u5668\u7e41\u5fd9\uff0c\u8bf7\u60a8\u7a0d\u540e\u518d\u8bd5\uff01");
                            onLoadFailed();
                            dialogLoad.dismiss();
                        }
                    });

            // Logs the full request URL, built by StringUtils.getRequstUrl from the parameters and
            // the endpoint.
            LogUtils.e("CollectionGoodsFragment", StringUtils.getRequstUrl(params.toString(), "https://shop.example/index.php/home/memberfavorites/fglist_a"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(getContext(), R.drawable.no_network, im_empty);
            onLoadFailed();
        }
    }

    // 请求失败时关闭加载更多，并退回到失败前的页码
    private void onLoadFailed() {
        // Only load more advances page, so only it is rolled back. For example, a failed load more
        // from 2 to 3 sets page back to 2, and the next load more asks for 3 again. The page > 1
        // check keeps page at 1 or above.
        if (!isEmpty && page > 1) {
            page--;
        }
        // Only the load-more indicator is stopped here; a pending refresh indicator is ended by
        // the delay set in onRefresh.
        smart_refresh.finishLoadmore();
    }

    private void setListViewAdapter() {
        // The adapter wraps the same list instance, so every change to list shows up after
        // notifyDataSetChanged.
        adapter = new BaseListViewAdapter<GoodsBean.DataBean>(getContext(), list, R.layout.item_agriculture_products_layout) {
            @Override
            public void convert(ViewHolder holder, GoodsBean.DataBean dataBean, int position) {
                RelativeLayout item_agriculture_div = holder.getView(R.id.item_agriculture_div);
                item_agriculture_div.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                TextView item_agriculture_products_jiage = holder.getView(R.id.item_agriculture_products_jiage);
                TextView item_agriculture_products_title = holder.getView(R.id.item_agriculture_products_title);
                TextView item_home_address = holder.getView(R.id.item_home_address);
                ImageView item_agriculture_products_image = holder.getView(R.id.item_agriculture_products_image);
                TextView item_agriculture_salenum = holder.getView(R.id.item_agriculture_salenum);
                CheckBox item_agriculture_products_select_image = holder.getView(R.id.item_agriculture_products_select_image);
                item_agriculture_products_select_image.setButtonDrawable(getResources().getDrawable(R.drawable.select_style2));
                // The checkbox is set from the bean's checked flag on every bind, so a reused row
                // view shows the state of the item it now displays.
                item_agriculture_products_select_image.setChecked(dataBean.isChecked());
                if (isEdit) {
                    item_agriculture_products_select_image.setVisibility(View.VISIBLE);
                } else {
                    item_agriculture_products_select_image.setVisibility(View.GONE);
                }
                item_agriculture_products_title.setText(dataBean.getGoods_name());
                // The two city parts are joined with no separator.
                item_home_address.setText(dataBean.getCity_1() + dataBean.getCity_2());
                item_agriculture_salenum.setText(dataBean.getGoods_salenum() + "人购买");
                GlideUtils.loadFilletImage(getContext(), dataBean.getGoods_image(), 30, 0,
                        item_agriculture_products_image);
                // 有促销价时显示促销价，否则显示收藏时的价格
                if (!StringUtils.isEmpty(dataBean.getGoods_promotion_price())) {
                    // A promotion price takes precedence; both branches use the same bold, 1.2x,
                    // dark styling.
                    item_agriculture_products_jiage.setText(SpannableStringUtils.getBuilder("" + dataBean.getGoods_promotion_price()).setBold().setProportion(1.2f).setForegroundColor(getResources().getColor(R.color.color_ff161616)).create());
                } else {
                    item_agriculture_products_jiage.setText(SpannableStringUtils.getBuilder("" + dataBean.getFavlog_price()).setBold().setProportion(1.2f).setForegroundColor(getResources().getColor(R.color.color_ff161616)).create());
                }
            }
        };

        lv_list.setAdapter(adapter);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's checkbox reflects the bean's flag set in convert, so its state
                // tells whether the item is currently selected.
                CheckBox select_image = view.findViewById(R.id.item_agriculture_products_select_image);
                if (isEdit) {
                    if (select_image.isChecked()) {
                        list.get(position).setChecked(false);
                        // The key is the position as a string (position 3 becomes "3"), matching
                        // the put below, so unchecking removes the same entry.
                        map.remove(position + "");
                    } else {
                        list.get(position).setChecked(true);
                        map.put(position + "", list.get(position));
                    }
                    // The whole list is redrawn so the tapped row's checkbox matches its new flag.
                    adapter.notifyDataSetChanged();
                } else {
                    // The detail page opens only when is_del is empty and goods_state is 1; any
                    // other case shows the same fixed toast.
                    if (StringUtils.isEmpty(list.get(position).getIs_del())) {
                        if (list.get(position).getGoods_state() == 1) {
                            Bundle bundle = new Bundle();
                            // goods_id is passed to GoodsDetailActivity as a string under the key
                            // "goods_id".
                            bundle.putString("goods_id", list.get(position).getGoods_id() + "");
                            enterPage(GoodsDetailActivity.class, bundle);
                        } else {
                            ToastUtils.showShort(context, "\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6\uff01");
                        }
                    } else {
                        ToastUtils.showShort(context, "\u8be5\u5546\u54c1\u5df2\u4e0b\u67b6\uff01");
                    }
                }
            }
        });
    }

    @Override
    protected void load() {
        // Fetches the current page; on the first call page is 1 and isEmpty is true, so the list
        // is filled from scratch.
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Messages are matched by exact string. Entering edit mode shows the delete button,
        // redraws rows with checkboxes, turns off pull-to-refresh and sets a 210 bottom margin on
        // the refresh layout.
        if ("collectionGoodsFragmentTrue".equals(event.getMessage())) {
            isEdit = true;
            tv_delete.setVisibility(View.VISIBLE);

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            smart_refresh.setEnableRefresh(false);
            smart_refresh.setEnableRefresh(false);
            setMargins(smart_refresh, 0, 0, 0, 210);
        } else if ("collectionGoodsFragmentFalse".equals(event.getMessage())) {
            isEdit = false;
            // Leaving edit mode clears every checked flag and the selection map, so the next edit
            // session starts with nothing selected, and the bottom margin goes back to 0.
            for (GoodsBean.DataBean dataBean : list) {
                dataBean.setChecked(false);
            }
            map.clear();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            smart_refresh.setEnableRefresh(true);
            smart_refresh.setEnableRefresh(true);
            tv_delete.setVisibility(View.GONE);
            setMargins(smart_refresh, 0, 0, 0, 0);
        }

        // This is a separate if, not part of the chain above. The message is posted by focusOn
        // after a successful delete, and here it triggers a reload from page 1 that replaces the
        // list.
        if ("cn.melnotec.app.cunfeng.follow.on.remove".equals(event.getMessage())) {
            page = 1; //重置page
            isEmpty = true;
            getData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels the list and delete requests still pending under TAG, so their callbacks do not
        // run after the fragment is destroyed.
        OkGo.getInstance().cancelTag(TAG);
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The confirm dialog needs at least one selected item, with or without is_del set.
        if (!StringUtils.isEmpty(getGoodsString()) || !StringUtils.isEmpty(getGoodsDelIdString())) {
            showDialog();
        } else {
            ToastUtils.showShort(context, "\u8bf7\u9009\u62e9\u60a8\u8981\u5220\u9664\u7684\u5546\u54c1\uff01");
        }
    }

    private void showDialog() {
        // Cancel only closes the dialog; confirm closes it and then sends the delete request
        // through focusOn.
        new AlertDialog.Builder(context)
                .setTitle("\u5220\u9664\u6536\u85cf")
                .setMessage("\u4f60\u786e\u5b9a\u8981\u5220\u9664\u8be5\u8fd9\u4e9b\u6536\u85cf\u5417\uff1f")
                .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                focusOn();
            }
        }).create().show();
    }

    private void focusOn() {
        dialogLoad.show();
        HttpParams params = new HttpParams();
        params.put("member_id", biz.getMember_id());
        params.put("fla", 2);//2是取消收藏（删除）
        params.put("type", "goods");
        // Both ids may be sent in one request. For example, selecting goods 12 and 15 (is_del
        // empty) and favorite record 40 (is_del set) sends fid="12,15" and del_id="40"; a list
        // with no items of one kind leaves that parameter out.
        if (!StringUtils.isEmpty(getGoodsString())) {
            params.put("fid", getGoodsString());
        }

        if (!StringUtils.isEmpty(getGoodsDelIdString())) {
            params.put("del_id", getGoodsDelIdString());
        }


        // The body is requested as a plain Object and cast to a Map below, so the code is read
        // from the "code" key rather than from a typed bean.
        OkGo
                .<Object>get("https://shop.example/index.php/home/Memberfavorites/favoritesstore_a")
                .params(params)
                .tag(TAG)
                .cacheTime(5000L)
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        Map<String, Object> resultMap = (Map<String, Object>) response.body();
                        if (resultMap != null && !"".equals(resultMap)) {
                            // On code 200, posting the remove message makes this fragment reload
                            // page 1, and the selection map is cleared. For any other code, the
                            // server's "data" value is shown as the toast text.
                            if (200 == StringUtils.toInt(resultMap.get("code"))) {
                                EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                                map.clear();
                            } else {
                                ToastUtils.showShort(context, resultMap.get("data").toString());
                            }
                        } else {
                            ToastUtils.showShort(context, "\u8bf7\u68c0\u67e5\u7f51\u7edc");
                        }
                        dialogLoad.dismiss();
                    }

                    @Override
                    public void onError(Response<Object> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "\u670d\u52a1\u5668\u7e41\u5fd9");
                        dialogLoad.dismiss();
                    }
                });

        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://shop.example/index.php/home/Memberfavorites/favoritesstore_a"));
    }

    /**
     * Removes the selected beans from list locally, clears the selection and shows the empty view
     * with the no-data image when nothing is left.
     */
    private void refreshData() {
        if (list != null && adapter != null) {
            for (GoodsBean.DataBean dataBean : map.values()) {
                // The beans in map are the same instances taken from list in the click handler,
                // which is what lets remove find each one.
                list.remove(dataBean);
            }
            map.clear();
            adapter.notifyDataSetChanged();
            if (list.size() == 0) {
                ll_empty.setVisibility(View.VISIBLE);
                GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                tv_empty.setText("\u60a8\u8fd8\u6ca1\u6709\u6536\u85cf\u7684\u5546\u54c1\uff0c\u5feb\u53bb\u6536\u85cf\u5427\uff01");
            }
        }
    }

    // 选中且未删除的商品id，逗号分隔
    private String getGoodsString() {
        // Builds a comma-joined list of goods_id for selected items whose is_del is empty. For
        // example, ids 12 and 15 give "12,15," before trimming and "12,15" after; with no such
        // items it returns "". The ids follow HashMap iteration order, not the order of selection.
        String result = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (GoodsBean.DataBean dataBean : map.values()) {
            if (StringUtils.isEmpty(dataBean.getIs_del()))
            {
                stringBuffer.append(dataBean.getGoods_id());
                stringBuffer.append(",");
            }
        }
        // Drops the trailing comma left by the loop.
        if (stringBuffer.length() > 0) {
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return result;
    }

    // 选中且已删除商品的收藏记录id，逗号分隔
    private String getGoodsDelIdString() {
        // Same join as getGoodsString, but for selected items whose is_del is set, using favlog_id
        // instead of goods_id; it returns "" when there are none.
        String result = "";
        StringBuffer stringBuffer = new StringBuffer();
        for (GoodsBean.DataBean dataBean : map.values()) {
            if (!StringUtils.isEmpty(dataBean.getIs_del()))
            {
                stringBuffer.append(dataBean.getFavlog_id());
                stringBuffer.append(",");
            }
        }
        if (stringBuffer.length() > 0) {
            // Drops the trailing comma, so "40," becomes "40".
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return result;
    }
}
