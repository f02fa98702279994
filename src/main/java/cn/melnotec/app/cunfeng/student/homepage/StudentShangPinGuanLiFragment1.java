/*
 * Shows one store's goods in a paged list, with pull-to-refresh, load-more and two sort toggles,
 * and an edit mode where the user selects goods and takes them off the shelf. Resume, refresh,
 * load-more, the sort clicks and one EventBus message each set pageNo and isEmpty, then call
 * load(). load() calls getGoodsManageList(), whose callback replaces or appends to dataList and
 * then calls refreshData() to sync the empty view and the adapter. Selection is kept twice, as
 * each bean's select flag and as an entry in map, and setIsEdit() clears both when leaving edit
 * mode. EventBus registration happens in initView() and is undone in onDestroy().
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.student.StudentMessageEvent;
import cn.melnotec.app.cunfeng.student.entity.GoodsManageListEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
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
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentShangPinGuanLiFragment1  extends BaseFragment implements View.OnClickListener{
    private static final String TAG ="StudentShangPinGuanLiFragment1";
    private LinearLayout ll_time, ll_xiaoliang, ll_goods_plgl_btn, ll_goods_upper_shelf_btn, ll_empty;
    private RelativeLayout ll_goods_plgl_div;
    private TextView tv_time1, tv_time2, tv_xiaoliang1, tv_xiaoliang2, tv_goods_shelf, tv_goods_complete, tv_empty;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter listAdapter;
    private SmartRefreshLayout refreshLayout;
    private DialogLoad progressDialog;

    /**
     * Backing list handed to the adapter in setData(); it is only cleared, appended to or pruned
     * in place, so the adapter keeps seeing it, and every change must be followed by a notify.
     */
    private List<GoodsManageListEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Stays 0 when no store_id argument is given; getGoodsManageList() sends it unless it is -1.
     */
    private int store_id;
    private ImageView iv_empty;

    /**
     * pageNo is 1-based; addtime and goods_salenum only ever hold 0 or 1, flipped by the sort
     * clicks and sent with each list request.
     */
    private int pageNo = 1, addtime = 0, goods_salenum = 0;
    /**
     * True means the next successful response replaces the list and selection (page 1); false
     * means it appends (load-more) and that a failure steps pageNo back.
     */
    private boolean isEmpty = true;
    /**
     * Set to 0 by the time toggle and 1 by the sales toggle; sent unchanged with every list
     * request.
     */
    private int fla = 0;

    /**
     * In edit mode rows show checkboxes and taps toggle selection; outside it taps do nothing.
     */
    private boolean isEdit = false;
    /**
     * Selected beans keyed by goods_id as text; its values supply the commonids for the off-shelf
     * request.
     */
    private Map<String, GoodsManageListEntity.DataBean> map = new HashMap<>();

    /**
     * Show and dismiss of progressDialog go through this handler; the isShowing checks make
     * repeated show or dismiss messages harmless, and returning false leaves the message to the
     * handler's default handling.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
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

    @Override protected int getLayoutResource() {
        return R.layout.fragment_shang_pin_guan_li_student;
    }

    /**
     * initView() must run first because refreshLoad() and setData() use views it looks up; no
     * fetch starts here, onResume() does that.
     */
    @Override protected void initdata() {
        initView();
        refreshLoad();
        setData();
    }

    @Override
    public void onResume() {
        super.onResume();
        pageNo = 1;
        isEmpty = true;
        load();
    }

    /**
     * 初始化View
     */
    private void initView() {
        ll_time = findViewById(R.id.ll_time);
        tv_time1 = findViewById(R.id.tv_time1);
        tv_time2 = findViewById(R.id.tv_time2);
        ll_xiaoliang = findViewById(R.id.ll_xiaoliang);
        tv_xiaoliang1 = findViewById(R.id.tv_xiaoliang1);
        tv_xiaoliang2 = findViewById(R.id.tv_xiaoliang2);
        refreshLayout = findViewById(R.id.sr_list_refresh);
        ll_goods_plgl_btn = findViewById(R.id.ll_goods_plgl_btn);
        ll_goods_upper_shelf_btn = findViewById(R.id.ll_goods_upper_shelf_btn);
        ll_goods_plgl_div = findViewById(R.id.ll_goods_plgl_div);
        tv_goods_shelf = findViewById(R.id.tv_goods_shelf);
        tv_goods_complete = findViewById(R.id.tv_goods_complete);
        ll_empty = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);
        lv_list = findViewById(R.id.lv_list);

        ll_time.setOnClickListener(this);
        ll_xiaoliang.setOnClickListener(this);
        ll_goods_plgl_btn.setOnClickListener(this);
        tv_goods_shelf.setOnClickListener(this);
        tv_goods_complete.setOnClickListener(this);
        ll_goods_upper_shelf_btn.setOnClickListener(this);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // Arguments are read once; without a store_id key the field keeps its default.
        Bundle bundle = getArguments();
        if (null != bundle) {
            if (bundle.containsKey("store_id")) {
                this.store_id = bundle.getInt("store_id");
            }
        }

        // EventBus throws when the same subscriber registers twice, so registration is guarded in
        // case initView() runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void setData() {
        LinearLayoutManager linearlayoutmangager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(linearlayoutmangager);

        DividerItemDecoration recycler_item_divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recycler_item_divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        lv_list.addItemDecoration(recycler_item_divider);

        // Each row's checkbox state comes from the bean's select flag and its visibility from
        // isEdit, so changing either only shows after notifyDataSetChanged().
        listAdapter = new BaseRecyclerViewAdapter<GoodsManageListEntity.DataBean>(context, dataList, R.layout.item_shang_pin_guan_li_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, GoodsManageListEntity.DataBean dataBean, int position,
                                boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                CheckBox ck_select_image = (CheckBox) holder.getView(R.id.ck_select_image);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_price = (TextView) holder.getView(R.id.tv_price);
                TextView tv_xiaoliang = (TextView) holder.getView(R.id.tv_xiaoliang);
                TextView tv_kucun = (TextView) holder.getView(R.id.tv_kucun);

                ck_select_image.setChecked(dataBean.isSelect());

                GlideUtils.loadFilletImage(context, dataBean.getGoods_image(), 14, 0, iv_icon);

                tv_title.setText(dataBean.getGoods_name());
                tv_price.setText("￥" + dataBean.getGoods_price());
                tv_kucun.setText("库存：" + dataBean.getGoods_storage());
                tv_xiaoliang.setText("销量：" + dataBean.getGoods_salenum());
                if (isEdit) {
                    ck_select_image.setVisibility(View.VISIBLE);
                } else {
                    ck_select_image.setVisibility(View.GONE);
                }
            }
        };
        lv_list.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Flag and map entry are toggled together so they stay in step; the shelf button
                // gets the second drawable as soon as one item is selected, and the first one
                // again only when map becomes empty.
                if (isEdit) {
                    GoodsManageListEntity.DataBean databean = dataList.get(position);
                    if (databean.isSelect()) {
                        databean.setSelect(false);
                        map.remove(databean.getGoods_id() + "");
                        if (map.size() < 1) {
                            tv_goods_shelf.setBackground(getResources().getDrawable(R.drawable.quanyaunjiao_eeeeee));
                        }
                    } else {
                        databean.setSelect(true);
                        map.put(databean.getGoods_id() + "", databean);
                        tv_goods_shelf.setBackground(getResources().getDrawable(R.drawable.quanyaunjiao_2da438));
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Single fetch entry used by every trigger; callers set pageNo and isEmpty before calling it.
     */
    @Override protected void load() {
        getGoodsManageList();
    }

    /**
     * Refresh goes back to page 1 in replace mode; load-more increments pageNo and appends, so two
     * load-mores after a refresh request page 3 and add its rows below pages 1 and 2.
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageNo = 1;
                isEmpty = true;
                load();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pageNo++;
                isEmpty = false;
                load();
            }
        });
    }



    /**
     * Builds the request from the shared state: eight rows per page, page pageNo, addtime, fla and
     * goods_state 1, plus goods_salenum only when it is 1. With default state it sends page=1,
     * addtime=0, fla=0 and no goods_salenum. Offline, only a toast is shown and no request is
     * made.
     */
    private void getGoodsManageList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Every store_id except -1 is sent, including the default 0.
            if (store_id != -1) {
                params.put("store_id", store_id);
            }
            params.put("limit", 8);
            params.put("page", pageNo);
            params.put("addtime", addtime);
            params.put("fla", fla);
            if (goods_salenum == 1) {
                params.put("goods_salenum", goods_salenum);
            }
            params.put("goods_state", 1);
            OkGo.<GoodsManageListEntity>post("https://shop.example/index.php/home/Mall/goodslist")
                    .tag(TAG)// 请求的 tag, 主要用于取消对应的请求
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<GoodsManageListEntity>() {
                        @Override
                        public void onSuccess(Response<GoodsManageListEntity> response) {
                            // Everything below, including dismissing the progress dialog and
                            // stopping the refresh spinners, runs only when the body is non-null.
                            GoodsManageListEntity entity = response.body();
                            if (entity != null) {
                                if (entity.getCode() == 200) {
                                    // Replace mode drops old rows and the selection map before
                                    // adding, so stale selections never outlive a page-1 reload; a
                                    // non-200 code leaves the list as it was.
                                    if (isEmpty) {
                                        dataList.clear();
                                        map.clear();
                                    }
                                    List<GoodsManageListEntity.DataBean> rows = entity.getData();
                                    if (rows != null) {
                                        // A page with no rows adds nothing, and pageNo stays at
                                        // the page just requested.
                                        dataList.addAll(rows);
                                    }
                                }
                                refreshData();
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            }
                        }


                        @Override
                        public void onError(Response<GoodsManageListEntity> response) {
                            super.onError(response);
                            // A failed load-more steps pageNo back so the next attempt asks for
                            // the same page again: a failure on page 3 leaves pageNo at 2, and the
                            // next load-more requests 3. A failed page-1 load keeps the current
                            // list.
                            if (!isEmpty) {
                                pageNo--;
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            refreshData();
                        }
                    });


            // 打印请求路径及参数
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://shop.example/index.php/home/Mall/goodslist"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Runs after both success and error, so the placeholder always matches whatever rows remain;
     * listAdapter is null-checked because setData() assigns it.
     */
    private void refreshData() {
        if (dataList.size() > 0) {
            ll_empty.setVisibility(View.GONE);
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            tv_empty.setText("没有商品！");
            GlideUtils.loadImage(context, R.drawable.no_data, iv_empty);
        }

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_time:
                // Rapid repeat taps are ignored when isSoFastClick() reports them.
                if (isSoFastClick()) return;
                // Flips addtime between 0 and 1 and swaps the two time indicators; goods_salenum
                // is left as it is, so an earlier sales toggle at 1 is still sent. The list then
                // restarts at page 1 in replace mode.
                fla = 0;
                if (addtime == 0) {
                    tv_time1.setVisibility(View.GONE);
                    tv_time2.setVisibility(View.VISIBLE);
                    addtime = 1;
                } else {
                    tv_time1.setVisibility(View.VISIBLE);
                    tv_time2.setVisibility(View.GONE);
                    addtime = 0;
                }
                isEmpty = true;
                pageNo = 1;
                load();
                break;
            case R.id.ll_xiaoliang:
                if (isSoFastClick()) return;
                // Flips goods_salenum; once it is back to 0 the parameter is left out of the
                // request entirely.
                fla = 1;
                if (goods_salenum == 0) {
                    tv_xiaoliang2.setVisibility(View.VISIBLE);
                    tv_xiaoliang1.setVisibility(View.GONE);
                    goods_salenum = 1;
                } else {
                    tv_xiaoliang1.setVisibility(View.VISIBLE);
                    tv_xiaoliang2.setVisibility(View.GONE);
                    goods_salenum = 0;
                }
                isEmpty = true;
                pageNo = 1;
                load();
                break;
            case R.id.ll_goods_plgl_btn:
                // The batch button and the complete button both call setIsEdit(), which toggles
                // the mode instead of setting a fixed one.
                setIsEdit();
                break;
            case R.id.ll_goods_upper_shelf_btn:
                enterPage(StudentAddGoodsOneClassifyActivity.class);
                break;
            case R.id.tv_goods_shelf:
                goodsLowerShelf();
                break;
            case R.id.tv_goods_complete:
                setIsEdit();
                break;
        }
    }

    /**
     * Posts an event naming the new mode, then switches the button bars. Leaving edit mode also
     * clears every bean's flag and the map, so no earlier selection reaches a later off-shelf
     * request.
     */
    private void setIsEdit() {
        if (isEdit) {
            EventBus.getDefault().post(new StudentMessageEvent("StudentShangPinGuanLiFragmentFalse"));
            isEdit = false;
            ll_goods_plgl_div.setVisibility(View.GONE);
            ll_goods_plgl_btn.setVisibility(View.VISIBLE);
            ll_goods_upper_shelf_btn.setVisibility(View.VISIBLE);
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).setSelect(false);
            }
            map.clear();
        } else {
            EventBus.getDefault().post(new StudentMessageEvent("StudentShangPinGuanLiFragmentTrue"));
            isEdit = true;
            ll_goods_plgl_div.setVisibility(View.VISIBLE);
            ll_goods_plgl_btn.setVisibility(View.GONE);
            ll_goods_upper_shelf_btn.setVisibility(View.GONE);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing pending messages keeps queued show or dismiss calls from reaching the dialog
        // after destruction; unregistering pairs with the registration in initView().
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    /**
     * Joins the commonids of the selected beans with commas and drops the trailing comma: two
     * selections with commonids 12 and 34 give "12,34", in HashMap iteration order. With nothing
     * selected the buffer stays empty and the initial s is returned, which goodsLowerShelf()
     * treats as no selection.
     */
    private String getGoodsString() {
        String s = "";
        StringBuffer sb = new StringBuffer();
        for (GoodsManageListEntity.DataBean databean : map.values()) {
            if (!StringUtils.isEmpty(databean.getGoods_commonid() + "")) {
                sb.append(databean.getGoods_commonid() + "");
                sb.append(",");
            }
        }
        if (sb.length() > 0) {
            s = sb.substring(0, sb.length() - 1);
        }
        return s;
    }

    /**
     * 商品下架
     */
    private void goodsLowerShelf() {
        // Sends the joined commonids with type 2 and the store id; when nothing is selected, a
        // toast asks for a selection and no request is made.
        if (NetworkUtil.isNetWorkConnected(context)) {
            if (!StringUtils.isEmpty(getGoodsString())) {
                // Split from the same joined string that is sent, so the success handler matches
                // exactly the ids in the request.
                final List<String> ids = Arrays.asList(getGoodsString().split(","));
                HttpParams params = new HttpParams();
                params.put("goods_commonid", getGoodsString());
                params.put("type", "2");
                params.put("store_id", store_id);
                OkGo.<CodeBean>post("https://shop.example/index.php/home/Mall/goods_show")
                        .tag(TAG)// 请求的 tag, 主要用于取消对应的请求
                        .cacheTime(5000)
                        .params(params)
                        .execute(new JsonCallback<CodeBean>() {
                            @Override
                            public void onSuccess(Response<CodeBean> response) {
                                CodeBean codeBean = response.body();
                                if (codeBean != null) {
                                    // Success is acted on only with code 200 and a non-empty list;
                                    // then the matching rows are dropped, the view is refreshed,
                                    // setIsEdit() flips the mode and clears the remaining
                                    // selection when leaving edit mode, and an event announces
                                    // that the shelf changed.
                                    if (codeBean.getCode() == 200) {
                                        // 移除已经下架的数据
                                        if (dataList.size() > 0) {
                                            // Removed by the commonids sent, not by the selected
                                            // beans: a list reload that answered meanwhile has
                                            // replaced the beans and cleared the selection.
                                            for (Iterator<GoodsManageListEntity.DataBean> it = dataList.iterator(); it.hasNext(); ) {
                                                if (ids.contains(it.next().getGoods_commonid() + "")) {
                                                    it.remove();
                                                }
                                            }
                                            refreshData();
                                            setIsEdit();
                                            EventBus.getDefault().post(new StudentMessageEvent("GoodsLowerShelfRefreshTrue"));
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onError(Response<CodeBean> response) {
                                super.onError(response);
                                // On error only a toast is shown; edit mode and the selection
                                // stay, so the user can try again.
                                ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                            }
                        });

                // 打印请求路径及参数
                LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://shop.example/index.php/home/Mall/goods_show"));
            } else {
                ToastUtils.showShort(context, "请选择下架的商品！");
            }
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }


    /**
     * Delivered on the main thread, so load() can update views. Only this exact message reloads
     * page 1; the three messages this fragment posts itself do not match it and are ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(StudentMessageEvent event) {
        if ("cn.melnotec.app.student.goodsUpperShelfRefreshTrue".equals(event.getMessage())) {
            pageNo = 1;
            isEmpty = true;
            load();
        }
    }


}
