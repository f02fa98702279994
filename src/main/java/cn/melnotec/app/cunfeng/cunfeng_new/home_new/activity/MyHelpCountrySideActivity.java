/*
 * Shows the signed-in member's paged list of helped villages and lets the member set one as
 * default, delete one, or add a new one chosen through a five-step province-to-village cascade in
 * a bottom sheet. Pull-to-refresh, load-more and every successful add, default or delete all set
 * the shared page counter and go through load() to getMyHelpList, and finishLoadFailed rolls the
 * counter back when a page fails. The add flow runs from the add button to getListData1(0), whose
 * first non-empty result opens showCityDiaLog. Each tap in the sheet then stores that level's id,
 * advances the shared jibie and cityListType counters and calls getListData1 again, until a tap at
 * the village level calls setAdd. A single Handler shows and hides the shared loading dialog for
 * every request.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.MyHelpListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.BottomEditCountrysidePopWindow;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.view.HeadineEditCountrysidePopWindow;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.CitySelectBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.MajorListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.SchoolSelectBean;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @function 我的帮扶乡村
 */

public class MyHelpCountrySideActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MyHelpCountrySideActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.rv_countryside)
    RecyclerView rvCountryside;

    /**
     * Current cascade level, 0 to 4. It chooses both the query parameters in getListData1 and
     * which name getter the sheet's adapter shows. At 0 the list holds provinces, and at 4 it
     * holds the villages of the chosen town.
     */
    private int jibie = 0;
    private BaseRecyclerViewAdapter listAdapter;

    /**
     * Rows behind listAdapter. The row binder reads this list by position, so it is cleared only
     * when page 1 arrives and is appended to for later pages.
     */
    private List<MyHelpListBean.DataBean> dataList = new ArrayList<>();
    /**
     * One list instance is reused for every cascade level. Each fetch clears and refills it in
     * place, so citySelectAdapter, which holds this same instance, sees the new level after
     * notifyDataSetChanged.
     */
    private List<CitySelectBean.DataBean> city1List = new ArrayList<>();
    private BaseRecyclerViewAdapter citySelectAdapter;
    private DialogLoad progressDialog;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    private List<SchoolSelectBean.DataBean> schoolList = new ArrayList<>();
    private List<MajorListBean.DataBean> majorList = new ArrayList<>();
    /**
     * True while the bottom sheet is open. showCityDiaLog sets it and the dismiss listener clears
     * it. getListData1 uses it to decide between refreshing the open sheet and opening a new one.
     */
    private boolean isCityShow = false;
    /**
     * Ids chosen at the province, city, county and town steps. Each one becomes the parent-id
     * parameter of the next level's request, and all start empty.
     */
    private String provice_id = "";
    private String city_id = "";
    private String county_id = "";
    private String town_id = "";
    /**
     * Hold the id and name picked at each of the five cascade steps. The item-click handler fills
     * them alongside the request ids.
     */
    private String cityiditem1;
    private String citynameitem1;
    private String cityiditem2;
    private String citynameitem2;
    private String cityiditem3;
    private String citynameitem3;
    private String cityiditem4;
    private String citynameitem4;
    private String cityiditem5;
    private String citynameitem5;
    private String village_id;
    /**
     * One-based page number for getMyHelpList. Refresh sets it to 1 and load-more raises it before
     * the request. finishLoadFailed lowers it again after a failed later page.
     */
    private int page = 1;
    /**
     * Rows of the most recent successful page response, before they are merged into dataList.
     */
    private List<MyHelpListBean.DataBean> myHelpListBean;

    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout srSmartrefreshlayout;
    // 101: show the loading dialog, 102: dismiss it
    private Handler handler = new Handler(new Handler.Callback() {
        // Shows the dialog only if it is not already showing, and dismisses it only if it is
        // showing, so overlapping requests sending repeated messages do not stack or
        // double-dismiss. Any exception in here goes to ExceptionUtil.handle instead of
        // propagating. Returning false lets the Handler's own handleMessage run as well.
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
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    /**
     * Last visible adapter position, recorded by the scroll listener on every scroll event.
     */
    private int lastVisiblesItems;
    private HeadineEditCountrysidePopWindow headineEditCountrysidePopWindow;
    private BottomEditCountrysidePopWindow bottomEditCountrysidePopWindow;
    /**
     * Cascade step ("1" to "5") that the next tapped row belongs to. It is always one ahead of
     * jibie: when it is "3", jibie is 2 and the list holds counties.
     */
    private String cityListType = "1";
    /**
     * Bottom sheet of the current add flow. A new one is created each time showCityDiaLog runs.
     */
    private BottomSheetDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from this activity's content view. Those fields are used by
        // initData, refreshLoad and setData.
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {
        // The loading dialog and both edit popups are created here before setData. The handler's
        // messages and every row's edit click use them.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        headineEditCountrysidePopWindow = new HeadineEditCountrysidePopWindow(context);
        bottomEditCountrysidePopWindow = new BottomEditCountrysidePopWindow(context);
        btnBack.setOnClickListener(this);
        tvAdd.setOnClickListener(this);
        setData();
        refreshLoad();
        // When biz.getIndentity() is 10, the add button is hidden. The row binder also greys out
        // the edit link and ignores its taps for the same value, so that identity gets a read-only
        // list.
        if (biz.getIndentity() == 10) {
            tvAdd.setVisibility(View.GONE);
        } else {
            tvAdd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void load() {
        // Single entry for fetching list pages. Callers set page first: refresh and every
        // successful edit use 1, and load-more uses the next number.
        getMyHelpList();
    }

    private void refreshLoad() {
        srSmartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes getMyHelpList clear dataList before adding rows, so a refresh
                // replaces the list instead of appending to it.
                page = 1;
                load();
            }
        });
        srSmartrefreshlayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Raised before the request is sent. If it fails, finishLoadFailed lowers it
                // again. For example, when page 3 fails, page returns to 2, so the next load-more
                // asks for 3 again.
                page++;
                load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Posts a MessageEvent carrying "countryside" on the default EventBus before
                // closing, so subscribers can react to leaving this screen.
                EventBus.getDefault().post(new MessageEvent("countryside"));
                finish();
                break;
            case R.id.tv_add:
                // Resetting to 0 makes the request carry no parent id and return the top level.
                // With isCityShow false, a non-empty result then opens the sheet.
                jibie = 0;
                getListData1(jibie);
                break;
        }
    }

    /**
     * 设置数据
     */
    private void setData() {

        // This layout manager reports that it cannot scroll vertically, so the RecyclerView does
        // not scroll its rows itself. Nested scrolling is also turned off below.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCountryside.setNestedScrollingEnabled(false);
        rvCountryside.setHasFixedSize(true);
        rvCountryside.setLayoutManager(linearLayoutManager);
        // Binds each row from dataList by position rather than from the item argument. The list is
        // the same instance that getMyHelpList clears and fills.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_countryside_myhelp) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                final TextView tv_edit = holder.getView(R.id.tv_edit);
                TextView tvSpeciall = holder.getView(R.id.tv_speciall);
                TextView tvCountryside = holder.getView(R.id.tv_countryside);
                TextView tvDefault = holder.getView(R.id.tv_default);
                // An is_poor value of 1 shows the tag and 0 hides it. Any other value leaves
                // whatever visibility the recycled view already had. The default tag below follows
                // the same rule with getDefaultX.
                if (dataList.get(position).getIs_poor() == 1) {
                    tvSpeciall.setVisibility(View.VISIBLE);
                } else if (dataList.get(position).getIs_poor() == 0) {
                    tvSpeciall.setVisibility(View.GONE);
                }
                if (dataList.get(position).getDefaultX() == 1) {
                    tvDefault.setVisibility(View.VISIBLE);
                } else if (dataList.get(position).getDefaultX() == 0) {
                    tvDefault.setVisibility(View.GONE);
                }

                tvCountryside.setText(dataList.get(position).getVillage_name());

                // Grey text marks the edit link as inactive for identity 10, and green marks it
                // active otherwise. The click handler below also does nothing for 10.
                if (biz.getIndentity() == 10) {
                    tv_edit.setTextColor(getResources().getColor(R.color.color_cccccc));
                } else {
                    tv_edit.setTextColor(getResources().getColor(R.color.color_2DA438));
                }
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(biz.getIndentity() != 10 ){
                            // Rows at position 8 or later anchor the bottom-style popup under the
                            // edit link, and positions 0 through 7 use the headline-style popup.
                            // Both offer the same default and delete callbacks. For example, the
                            // ninth row (position 8) uses bottomEditCountrysidePopWindow.
                            if (position > (7)) {
//                        设置PopWindow展示的位置（作为某个控件的下方）
                                bottomEditCountrysidePopWindow.showAtBottom(tv_edit);
                                // The callback is registered again on every tap and captures this
                                // row's position. Its actions therefore act on the row that opened
                                // the popup.
                                bottomEditCountrysidePopWindow.getShare(new BottomEditCountrysidePopWindow.PopCallBack() {
                                    @Override
                                    public void todefault() {
                                        // If the row is already the default, the popup closes and
                                        // a dialog says it is already the default, and no request
                                        // is sent. Otherwise the village id is turned into a
                                        // string by concatenation and passed to setDefault.
                                        if (dataList.get(position).getDefaultX() == 1) {
                                            bottomEditCountrysidePopWindow.dismiss();
                                            new HoneybeeFailureDialog(context, R.style.CustomDialog, "当前村庄已经是默认").show();
                                        } else {
                                            setDefault(dataList.get(position).getVillage_id() + "");
                                        }

                                    }

                                    @Override
                                    public void todelete() {
                                        // Deleting the default village is refused on the device
                                        // with a dialog. Only non-default rows reach setDel.
                                        if (dataList.get(position).getDefaultX() == 1) {
                                            bottomEditCountrysidePopWindow.dismiss();
                                            new HoneybeeFailureDialog(context, R.style.CustomDialog, "默认村庄不可删除").show();
                                        } else {
                                            setDel(dataList.get(position).getVillage_id() + "");
                                        }
                                    }
                                });
                            } else {
//                        设置PopWindow展示的位置（作为某个控件的下方）
                                headineEditCountrysidePopWindow.showAtBottom(tv_edit);
                                headineEditCountrysidePopWindow.getShare(new HeadineEditCountrysidePopWindow.PopCallBack() {
                                    @Override
                                    public void todefault() {
                                        if (dataList.get(position).getDefaultX() == 1) {
                                            headineEditCountrysidePopWindow.dismiss();
                                            new HoneybeeFailureDialog(context, R.style.CustomDialog, "当前村庄已经是默认").show();
                                        } else {
                                            setDefault(dataList.get(position).getVillage_id() + "");
                                        }
                                    }

                                    @Override
                                    public void todelete() {
                                        if (dataList.get(position).getDefaultX() == 1) {
                                            headineEditCountrysidePopWindow.dismiss();
                                            new HoneybeeFailureDialog(context, R.style.CustomDialog, "默认村庄不可删除").show();
                                        } else {
                                            setDel(dataList.get(position).getVillage_id() + "");
                                        }
                                    }
                                });
                            }
                        }

                    }

                });

            }
        };
        rvCountryside.setAdapter(listAdapter);

        // dataList is still empty at this point. Rows appear after the first load fills it and
        // notifies the adapter again.
        listAdapter.notifyDataSetChanged();

        // Only logs scroll positions and updates lastVisiblesItems. No paging is triggered from
        // here; load-more comes from the refresh layout.
        rvCountryside.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == recyclerView.SCROLL_STATE_IDLE) {
                    Log.d("mmmmmmzz", "000" + "lastVisibleItem:"
                            + layoutManager.findLastCompletelyVisibleItemPosition() + "totalItemCount:"
                            + layoutManager.getItemCount());
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int childCount = linearLayoutManager.getChildCount();
                int itemCount = linearLayoutManager.getItemCount();
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                lastVisiblesItems = linearLayoutManager.findLastVisibleItemPosition();

                Log.d("mmmmmmzz", "111当前屏幕" + " 可见的 Item 个数:" + childCount + ","
                        + "Item总共的个:" + itemCount
                        + ",当前屏幕 首个 可见的 Item 的position"
                        + firstVisibleItem
                        + ",当前屏幕最后一个可见的 Item 的position"
                        + lastVisiblesItems
                );
            }
        });
    }

    /**
     * Fetches one level of the address cascade. At jibie 0 no parameters are sent and the top
     * level comes back. At 1 to 4, city_type equals jibie and the id picked at the previous step
     * is added. For example, after choosing a province with id 5, jibie is 1, the request sends
     * city_type=1 and provice_id=5, and the response lists that province's cities.
     */
    private void getListData1(final int jibie) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            if (jibie == 1) {
                map.put("city_type", "1");
                map.put("provice_id", provice_id);
            }
            if (jibie == 2) {
                map.put("city_type", "2");
                map.put("city_id", city_id);

            }
            if (jibie == 3) {
                map.put("city_type", "3");
                map.put("county_id", county_id);
            }
            if (jibie == 4) {
                map.put("city_type", "4");
                map.put("town_id", town_id);
            }
            // The request carries this activity's tag and a 5000 ms cache time, the same as the
            // other requests in this screen.
            OkGo.<CitySelectBean>get("https://www.app-server.example/index.php/home/Portcilent/address")
                    .tag("MyHelpCountrySideActivity")
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CitySelectBean>() {
                        @Override
                        public void onSuccess(Response<CitySelectBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CitySelectBean bean = response.body();
                            if (bean != null) {
                                // The list is cleared before the response code is checked. A
                                // non-200 reply therefore leaves the sheet showing an empty list
                                // with no toast.
                                city1List.clear();
                                if (citySelectAdapter != null) {
                                    citySelectAdapter.notifyDataSetChanged();
                                }
                                if (bean.getCode() == 200) {
                                    if (bean.getData() != null) {
                                        city1List.addAll(bean.getData());
                                    }
//                                根据数据设置Adapter 并刷新
//                                再次点击要显示时
                                    if (city1List.size() > 0) {
                                        // If the sheet is already open, it is refreshed. If it is
                                        // closed and jibie is 0, which is the add-button path, the
                                        // sheet is opened. If it is closed at a deeper level, only
                                        // the adapter is notified. An empty result shows a "no
                                        // data" toast instead.
                                        if (isCityShow) {
                                            citySelectAdapter.notifyDataSetChanged();
                                        } else {
                                            if (jibie == 0) {
                                                showCityDiaLog();
                                            } else {
                                                citySelectAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort(context, "暂无数据");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CitySelectBean> response) {
                            super.onError(response);
                            // A failed request hides the loading dialog and shows a "server busy"
                            // toast. city1List keeps its previous contents.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, "https://www.app-server.example/index.php/home/dynamic/area_list");

        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * 显示城市
     */
    private void showCityDiaLog() {
        // Set before the sheet is shown, so results arriving while it is open refresh it instead
        // of opening a second sheet.
        isCityShow = true;
        dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null);

        final TextView tvSheng = (TextView) view.findViewById(R.id.tv_sheng);
        final TextView tv_view1 = (TextView) view.findViewById(R.id.tv_view1);
        final TextView tv_view2 = (TextView) view.findViewById(R.id.tv_view2);
        final TextView tv_view3 = (TextView) view.findViewById(R.id.tv_view3);
        final TextView tv_view4 = (TextView) view.findViewById(R.id.tv_view4);
        final TextView tv_view5 = (TextView) view.findViewById(R.id.tv_view5);
        RecyclerView lvList = (RecyclerView) view.findViewById(R.id.lv_list);
        lvList.setLayoutManager(new LinearLayoutManager(context));
//        默认省
        cityListType = "1";
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
        tv_view3.setVisibility(View.INVISIBLE);
        tv_view4.setVisibility(View.INVISIBLE);
        tv_view5.setVisibility(View.INVISIBLE);

        // The name getter is chosen from jibie at bind time, so the same city1List rows show
        // province, city, county, town or village names depending on the current level. For
        // example, at jibie 2 each row shows getCounty_name.
        citySelectAdapter = new BaseRecyclerViewAdapter(context, city1List, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView view = holder.getView(R.id.tv_name);
                if (jibie==0){
                    view.setText(city1List.get(position).getProvice_name());
                }
                if (jibie==1){
                    view.setText(city1List.get(position).getCity_name());

                }
                if (jibie==2){
                    view.setText(city1List.get(position).getCounty_name());

                }
                if (jibie==3){
                    view.setText(city1List.get(position).getTown_name());

                }
                if (jibie==4){
                    view.setText(city1List.get(position).getVillage_name());

                }

                view.setTextColor(getResources().getColor(R.color.black_deep));
            }
        };
        lvList.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();
        dialog.setContentView(view);
        dialog.show();

        // Tapping the province header restarts the cascade at the top. It resets both counters,
        // moves the indicator to level one and refetches the province list.
        tvSheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                cityListType = "1";
                jibie = 0;
                tv_view1.setTextColor(getResources().getColor(R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                tv_view4.setVisibility(View.INVISIBLE);
                tv_view5.setVisibility(View.INVISIBLE);
                getListData1(jibie);
            }
        });
        // cityListType tells which level the tapped row is on. The handler stores that row's id
        // for the next request, advances cityListType and jibie together, moves the visible
        // indicator one step, and fetches the next level. jibie changes before the fetch because
        // the adapter's convert reads it when the new data is notified.
        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if ("1".equals(cityListType)) {
                    cityListType = "2";
                    jibie = 1;
                    provice_id = city1List.get(position).getProvice_id() + "";
                    cityiditem1 = city1List.get(position).getProvice_id() + "";
                    citynameitem1 = city1List.get(position).getProvice_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.VISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    tv_view4.setVisibility(View.INVISIBLE);
                    tv_view5.setVisibility(View.INVISIBLE);
                    // The literal levels passed to getListData1 here and in the branches below
                    // match the jibie value just assigned.
                    getListData1(1);
                } else if ("2".equals(cityListType)) {
                    cityListType = "3";
                    jibie = 2;
                    city_id = city1List.get(position).getCity_id() + "";
                    cityiditem2 = city1List.get(position).getCity_id() + "";
                    citynameitem2 = city1List.get(position).getCity_name();;
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tv_view4.setVisibility(View.INVISIBLE);
                    tv_view5.setVisibility(View.INVISIBLE);
                    getListData1(2);
                } else if ("3".equals(cityListType)) {
                    cityListType = "4";
                    jibie = 3;
                    county_id = city1List.get(position).getCounty_id() + "";
                    cityiditem3 = city1List.get(position).getCounty_id() + "";
                    citynameitem3 = city1List.get(position).getCounty_name();;
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    tv_view4.setVisibility(View.VISIBLE);
                    tv_view5.setVisibility(View.INVISIBLE);
                    getListData1(3);
                } else if ("4".equals(cityListType)) {
                    cityListType = "5";
                    jibie = 4;
                    town_id = city1List.get(position).getTown_id() + "";
                    cityiditem4 = city1List.get(position).getTown_id() + "";
                    citynameitem4 = city1List.get(position).getTown_name();;
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    tv_view4.setVisibility(View.INVISIBLE);
                    tv_view5.setVisibility(View.VISIBLE);
                    getListData1(4);
                } else if ("5".equals(cityListType)) {
                    // At the village step the size check guards the lookup before setAdd is
                    // called. The sheet is dismissed either way, which ends the cascade.
                    if (city1List.size() != 0) {
                        village_id = city1List.get(position).getVillage_id() + "";
                        cityiditem5 = city1List.get(position).getVillage_id() + "";
                        citynameitem5 = city1List.get(position).getVillage_name();
                        setAdd(village_id);
                    }

                    dialog.dismiss();
                }
            }
        });
        // Clearing isCityShow on dismiss lets the next add-button tap open a fresh sheet instead
        // of only refreshing a closed one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                isCityShow = false;
            }
        });
    }

    /**
     * Asks for page number page, with a limit of 12 rows, for the current member. On a 200 reply
     * it replaces dataList (page 1) or appends to it (later pages), stops both refresh indicators
     * and redraws. Any other outcome goes through finishLoadFailed.
     */
    private void getMyHelpList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            map.put("member_id", biz.getMember_id());
            map.put("page", page + "");
            map.put("limit", 12 + "");
            OkGo.<MyHelpListBean>post("https://www.app-server.example/index.php/api/Welfare_Index/myVillageList")
                    .params(map)
                    .tag("MyHelpCountrySideActivity")
                    .cacheTime(5000)
                    .execute(new JsonCallback<MyHelpListBean>() {
                        @Override
                        public void onSuccess(Response<MyHelpListBean> response) {
                            MyHelpListBean bean = response.body();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    myHelpListBean = bean.getData();
                                    if (dataList != null) {
                                        // Only page 1 clears the list. A load-more result for page
                                        // 2 is added after the rows of page 1.
                                        if (page == 1) {
                                            dataList.clear();
                                        }
                                    }
                                    // The refresh and load-more indicators stop here on code 200.
                                    // Other codes and errors stop them in finishLoadFailed.
                                    if (myHelpListBean != null) {
                                        dataList.addAll(myHelpListBean);
                                    }
                                    srSmartrefreshlayout.finishRefresh();
                                    srSmartrefreshlayout.finishLoadmore();
                                    listAdapter.notifyDataSetChanged();
                                } else {
                                    finishLoadFailed();
                                }
                            } else {
                                finishLoadFailed();
                            }
                        }

                        @Override
                        public void onError(Response<MyHelpListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            finishLoadFailed();
                        }
                    });
            // Logs the full request address built from the parameter map.
            LogUtils.e(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/api/Welfare_Index/myVillageList"));
        } else {
            // With no network the request is skipped, but the indicators are still stopped and the
            // page number is rolled back, so a pull or load-more gesture does not stay spinning.
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            finishLoadFailed();
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Stops both indicators and undoes the load-more increment. Page never drops below 1, so a
     * failed refresh stays at page 1, while a failure on page 4 returns it to 3.
     */
    private void finishLoadFailed() {
        srSmartrefreshlayout.finishRefresh();
        srSmartrefreshlayout.finishLoadmore();
        if (page > 1) {
            page--;
        }
    }

    /**
     * Marks the given village as the member's default. On a 200 reply it closes whichever edit
     * popup is open and reloads from page 1, so every row's default tag is redrawn. Other codes
     * and errors only hide the loading dialog, leaving the popup open.
     */
    private void setDefault(String village_id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            map.put("member_id", biz.getMember_id());
            map.put("village_id", village_id);

            OkGo.<BaseCodeBean>post("https://www.app-server.example/index.php/api/Welfare_Index/setDefaultAddress")
                    .params(map)
                    .tag("MyHelpCountrySideActivity")
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseCodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    if (headineEditCountrysidePopWindow!=null){
                                        headineEditCountrysidePopWindow.dismiss();
                                    }
                                    bottomEditCountrysidePopWindow.dismiss();
                                    page = 1;
                                    load();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/api/Welfare_Index/setDefaultAddress"));
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Deletes the given village for this member, sending the identity value as type. A 200 reply
     * closes the popups and reloads from page 1 so the removed row disappears. Other replies leave
     * the list unchanged.
     */
    private void setDel(String village_id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            map.put("member_id", biz.getMember_id());
            map.put("village_id", village_id);
            map.put("type", biz.getIndentity() + "");

            OkGo.<BaseCodeBean>post("https://www.app-server.example/index.php/api/Welfare_Index/delVillage")
                    .params(map)
                    .tag("MyHelpCountrySideActivity")
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseCodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    if (headineEditCountrysidePopWindow!=null){
                                        headineEditCountrysidePopWindow.dismiss();
                                    }
                                    bottomEditCountrysidePopWindow.dismiss();
                                    page = 1;
                                    load();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/api/Welfare_Index/setDefaultAddress"));
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Adds the village picked in the sheet, sending member id, identity as type, village id and
     * info_id. A 200 reply reloads the list from page 1. Any other code shows the server's message
     * as a toast.
     */
    private void setAdd(String village_id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            map.put("member_id", biz.getMember_id());
            map.put("type", biz.getIndentity() + "");
            map.put("village_id", village_id);
            map.put("info_id", biz.getInfo_id());

            OkGo.<BaseCodeBean>post("https://www.app-server.example/index.php/api/Welfare_Index/addVillage")
                    .params(map)
                    .tag("MyHelpCountrySideActivity")
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseCodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode()==200){
                                    page = 1;
                                    load();
                                }else {
                                    ToastUtils.showShort(context,bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/api/Welfare_Index/addVillage"));
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_help_country_side;
    }

}
