/*
 * Shows the village found by a five-level area search and lets the user join it or open its detail
 * screen. Tapping the search text with a stored member id loads the top level and opens a bottom
 * sheet. Each tap in the sheet stores the chosen id, moves cityListType and jibie one level on,
 * and calls getListData1 again, which refills the shared city1List in place. A pick at the fifth
 * level closes the sheet and calls searchyard, whose single result fills dataList for the page
 * list. Network callbacks show and hide the progress dialog by posting messages to handler.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.SearchYardBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.MyCourtyardActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.bean.CitySelectBean;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopListFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "ShopListFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;

    /**
     * Set in onCreateView and released in onDestroyView. Unbinding nulls the bound views, so they
     * must not be used once the view is destroyed.
     */
    Unbinder unbinder;
    private BaseRecyclerViewAdapter listAdapter;
    private DialogLoad progressDialog;
         private BaseRecyclerViewAdapter citySelectAdapter;
    /**
     * Backs citySelectAdapter at every level. getListData1 clears and refills it in place, so one
     * adapter shows provinces, then cities and so on, and a tapped position always refers to the
     * level currently listed.
     */
    private List<CitySelectBean.DataBean> city1List = new ArrayList<>();
    private BottomSheetDialog dialog;
    /**
     * True from showCityDiaLog until the sheet is dismissed. getListData1 checks it so that
     * reloading the top level while the sheet is open refreshes the sheet instead of opening a
     * second one.
     */
    private boolean isCityShow;
             /**
              * Ids of the chosen province, city, county and town, each sent as the parent id when
              * the next level is requested; village_id keeps the final pick. They start empty and
              * are not cleared when the sheet closes.
              */
             private String provice_id ="";
        private  String city_id ="";
        private String county_id ="";
        private String town_id ="";
        private String village_id ="" ;
        /**
         * Shows or hides progressDialog for the MSG_SHOW_PROGRESS and MSG_DISMISS_PROGRESS
         * messages that the request methods post. Showing is skipped if the dialog is already
         * visible, and any exception goes to ExceptionUtil. Returning false also lets the
         * Handler's own handleMessage run, which does nothing here.
         */
        private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing())
                            progressDialog.show();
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
    /**
     * Level that the next tap in the sheet selects, from "1" (province) to "5" (village).
     * showCityDiaLog and the tvSheng listener reset it to "1".
     */
    private String cityListType = "1";
    /**
     * Id and name picked at each of the five levels. citynameitem1 and citynameitem2 also become
     * the search text when the village list is empty.
     */
    private String cityiditem1, cityiditem2, cityiditem3, cityiditem4, cityiditem5;
    private String citynameitem1, citynameitem2, citynameitem3, citynameitem4, citynameitem5;

    @Override
    protected void initdata() {
        // Created here because handler dereferences it as soon as a request starts.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);

        // Builds the page list and its adapter before any search can fill dataList.
        setData();
        etSearch.setOnClickListener(this);

    }

    private String areaid;

    @Override
    public void onResume() {
        super.onResume();
        // Clears any shown result on every resume, so an earlier search is not shown again after
        // returning. The null check covers a resume before setData has built the adapter.
        dataList.clear();
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields onto the view the base class returned.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    protected void load() {

    }

    private List<SearchYardBean.DataBean> dataList = new ArrayList<>();

    /**
     * 获得填充数据
     *
     */
    private void setData() {
        // Vertical scrolling is turned off here and nested scrolling is disabled below, so the
        // list lays out all its rows and leaves scrolling to the enclosing layout.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(linearLayoutManager);
        // Each row shows a village name and a join button. dataList holds at most one item after a
        // search, because searchyard clears it before adding the single result.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_myshop) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
               // The field keeps the button of the row bound last, and joinyard's success callback
               // relabels that button. convert resets the label to 加入 on every bind.
               btn_enter = (Button) holder.getView(R.id.btn_enter);
                TextView tv_shopname = (TextView) holder.getView(R.id.tv_shop_name);
                tv_shopname.setText(dataList.get(0).getVillage_name());
                btn_enter.setText("加入");
                btn_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label 已加入 is set only by joinyard on success, so a later tap shows a
                        // notice instead of sending another join request.
                        if (btn_enter.getText().equals("已加入")) {
                            new HoneybeeSuccessDialog(context, R.style.CustomDialog, "您已加入该乡村，可去我的乡村查看").show();
                        } else {
                            // position is final so that the listener reads the row it was bound
                            // for.
                            joinyard(dataList.get(position).getVillage_id() + "");
                        }
                    }
                });
            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        listAdapter.setOnItemClickListener(this);
    }

    private Button btn_enter;

    /**
     * 列表点击进入详情
     *
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Only identity 0 opens the detail screen, passing the village id as a string extra named
        // yardId; other identities ignore the tap.
        if (biz.getIndentity() == 0) {
            Intent intent = new Intent(getActivity(), MyCourtyardActivity.class);
            intent.putExtra("yardId", "" + dataList.get(position).getVillage_id());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // Without a stored member id the user is sent to login. Otherwise level 0 is requested,
        // and its success opens the sheet.
        if (v.getId() == R.id.et_search) {
            //搜索第一步获取城市列表

            if (!StringUtils.isEmpty(biz.getMember_id())) {

                getListData1(0);
            } else {
                toLogin();
            }
        }
    }

    @BindView(R.id.shousuo)
    ImageView shousuo;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.line_layout_re)
    RelativeLayout lineLayoutRe;

    /**
     * 获取地区数据
     *
     */
    private void getListData1(final int jibei) {
        // jibei is the level just chosen. Level 0 sends no filter, and levels 1 to 4 send
        // city_type equal to jibei plus the id picked at that level. For example, tapping a
        // province with id 12 calls getListData1(1), which sends city_type=1 and provice_id=12.
        if (NetworkUtil.isNetWorkConnected(context)) {
            //显示加载条
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
                if (jibei==1)
                {
                    map.put("city_type","1");
                    map.put("provice_id",provice_id);
                }
            if (jibei==2)
            {
                map.put("city_type","2");
                map.put("city_id",city_id);
            }
            if (jibei==3)
            {
                map.put("city_type","3");
                map.put("county_id", county_id);
            }
            if (jibei==4)
            {
                map.put("city_type","4");
                map.put("town_id",town_id);
            }

            // Tagged with the fragment name, so OkGo can cancel these requests together by that
            // tag.
            OkGo.<CitySelectBean>get("https://api.example/index.php/home/Portcilent/address")
                    .tag("ShopListFragment")
                    .params(map)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<CitySelectBean>() {
                        @Override
                        public void onSuccess(Response<CitySelectBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CitySelectBean bean = response.body();
                            if (bean != null  ) {
                                // The list is cleared for any non-null body, so a non-200 reply
                                // leaves the sheet empty after the notify below.
                                city1List.clear();

                            if (bean.getCode() == 200) {

                                if (bean.getData() != null) {
                                    city1List.addAll(bean.getData());
                                }

                                if (city1List.size() > 0) {
                                    // While the sheet is open only the adapter is refreshed.
                                    // Otherwise level 0 opens the sheet and any other level just
                                    // refreshes.
                                    if (isCityShow) {

                                        citySelectAdapter.notifyDataSetChanged();
                                    } else {
                                        if (jibei == 0) {
                                            showCityDiaLog();
                                        } else {

                                            citySelectAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    // An empty level shows a toast and refreshes the now empty
                                    // list. The adapter does not exist yet if the very first load
                                    // returns nothing, hence the check.
                                    ToastUtils.showShort(context, "暂无数据");
                                    if (citySelectAdapter != null) {
                                        citySelectAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else if (citySelectAdapter != null) {
                                citySelectAdapter.notifyDataSetChanged();
                            }
                        }
                        }

                        @Override
                        public void onError(Response<CitySelectBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // A failed request hides the progress dialog and leaves city1List as
                            // it was.
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, "https://api.example/index.php/home/dynamic/area_list");
        } else
            ToastUtils.showShort(context, "请检查网络");
    }

    /**
     * Selects which name field convert shows: 0 province, 1 city, 2 county, 3 town, 4 village. It
     * stays one behind cityListType and is reset to 0 on dismiss.
     */
    private int jibie = 0;
    private void showCityDiaLog() {
        // A new sheet and a new citySelectAdapter over city1List are built each time this runs,
        // and the level state restarts at the province list.
        isCityShow = true;
        //创建BottomSheet
        dialog = new BottomSheetDialog(context);
        View view;
            view = LayoutInflater.from(context).inflate(R.layout.select_address_pop_layout, null
            );

                TextView tvSheng = (TextView) view.findViewById(R.id.tv_sheng);
        final TextView tv_view1 = (TextView) view.findViewById(R.id.tv_view1);
        final TextView  tv_view2 = (TextView) view.findViewById(R.id.tv_view2);

        final TextView tv_view3 = (TextView) view.findViewById(R.id.tv_view3);
        final TextView tv_view4 = (TextView) view.findViewById(R.id.tv_view4);
        final TextView tv_view5 = (TextView) view.findViewById(R.id.tv_view5);


        RecyclerView lvList = (RecyclerView) view.findViewById(R.id.lv_list);
        lvList.setLayoutManager(new LinearLayoutManager(context));
        cityListType = "1";
        // Only one of the five marker views is visible at a time, marking the level currently
        // listed.
        tv_view1.setVisibility(View.VISIBLE);
        tv_view2.setVisibility(View.INVISIBLE);
      tv_view3.setVisibility(View.INVISIBLE);
        tv_view4.setVisibility(View.INVISIBLE);
        tv_view5.setVisibility(View.INVISIBLE);
        // convert chooses the name getter from jibie rather than from the item, so jibie must be
        // set before the list is refilled and notified.
        citySelectAdapter = new BaseRecyclerViewAdapter(context, city1List, R.layout.item_city_select_list_adapter) {
            @SuppressLint("ResourceAsColor")
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                TextView name = (TextView) holder.getView(R.id.tv_name);
                if (jibie == 0) {
                    name.setText(city1List.get(position).getProvice_name());
                }
                if (jibie == 1) {
                    name.setText(city1List.get(position).getCity_name());
                }
                if (jibie == 2) {
                    name.setText(city1List.get(position).getCounty_name());
                }
                if (jibie == 3) {
                    name.setText(city1List.get(position).getTown_name());
                }
                if (jibie == 4) {
                    name.setText(city1List.get(position).getVillage_name());
                }
                name.setTextColor(ContextCompat.getColor(context, R.color.black_deep));
            }
        };
        lvList.setAdapter(citySelectAdapter);
        citySelectAdapter.notifyDataSetChanged();

        dialog.setContentView(view);
        dialog.show();
        //回到省级列表
        tvSheng.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void onClick(View v) {
                // Going back to provinces resets both level counters and reloads level 0. Since
                // isCityShow is still true, the reload refreshes this sheet instead of opening
                // another.
                cityListType = "1";
                jibie = 0;

                tv_view1.setTextColor(ContextCompat.getColor(context, R.color.black_deep));
                tv_view1.setVisibility(View.VISIBLE);
                tv_view2.setVisibility(View.INVISIBLE);
                tv_view3.setVisibility(View.INVISIBLE);
                tv_view4.setVisibility(View.INVISIBLE);
                tv_view5.setVisibility(View.INVISIBLE);
                getListData1(0);

            }
        });
        citySelectAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, final int i) {
                // Each branch stores the tapped id and name, advances cityListType and jibie,
                // shows the next marker and requests the children of the tapped item. For example,
                // a tap at "2" stores the city id, sets jibie to 2 so that counties are named, and
                // calls getListData1(2).
                if ("1".equals(cityListType)) {
                    cityListType = "2";

                    jibie = 1;
                    provice_id = city1List.get(i).getProvice_id()+"";
                    cityiditem1 = city1List.get(i).getProvice_id()+"";
                    citynameitem1 = city1List.get(i).getProvice_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.VISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    tv_view4.setVisibility(View.INVISIBLE);
                    tv_view5.setVisibility(View.INVISIBLE);
                    getListData1(1);
                } else if ("2".equals(cityListType)) {
                    cityListType = "3";

                    jibie = 2;
                    city_id = city1List.get(i).getCity_id()+ "";

                    cityiditem2 = city1List.get(i).getCity_id() + "";
                    citynameitem2 = city1List.get(i).getCity_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.VISIBLE);
                    tv_view4.setVisibility(View.INVISIBLE);
                    tv_view5.setVisibility(View.INVISIBLE);
                    // From the city level onward, the search text shows the name of the area
                    // picked last.
                    etSearch.setText(citynameitem2 + " ");
                    getListData1(2);
                } else if ("3".equals(cityListType)) {
                    cityListType = "4";

                    jibie = 3;
                    county_id = city1List.get(i).getCounty_id()+ "";
                  //  区县id
                    cityiditem3 = city1List.get(i).getCounty_id() + "";
                    citynameitem3 = city1List.get(i).getCounty_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    tv_view4.setVisibility(View.VISIBLE);
                    tv_view5.setVisibility(View.INVISIBLE);
                    etSearch.setText(citynameitem3 + "");
                    getListData1(3);
                } else if ("4".equals(cityListType)) {
                    cityListType = "5";

                    jibie = 4;
                    town_id = city1List.get(i).getTown_id()+ "";

                   //镇id
                    cityiditem4 = city1List.get(i).getTown_id() + "";
                    citynameitem4 = city1List.get(i).getTown_name();
                    tv_view1.setVisibility(View.INVISIBLE);
                    tv_view2.setVisibility(View.INVISIBLE);
                    tv_view3.setVisibility(View.INVISIBLE);
                    tv_view4.setVisibility(View.INVISIBLE);
                    tv_view5.setVisibility(View.VISIBLE);
                    etSearch.setText(citynameitem4 + "");
                    getListData1(4);

                } else if ("5".equals(cityListType)) {
                 //   乡村id
                    if (city1List.size()!=0) {
                        // The chosen village is kept and its name becomes the search text.
                        village_id = city1List.get(i).getVillage_id() + "";

                        cityiditem5 = city1List.get(i).getVillage_id() + "";
                        citynameitem5 = city1List.get(i).getVillage_name();
                        etSearch.setText(citynameitem5 + "  ");
                    }else {
                        etSearch.setText(citynameitem1 + " "+ citynameitem2 + " ");
                    }

                    // The sheet closes before the search, and its dismiss listener resets
                    // isCityShow and jibie.
                    dialog.dismiss();

                      // The chosen village id goes to searchyard, whose result replaces the page
                      // list.
                      searchyard(city1List.get(i).getVillage_id() + "");

                }
            }
        });
        // cityListType is not reset here; showCityDiaLog resets it when the sheet is next built.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isCityShow = false;
                jibie = 0;
            }
        });
    }

    /**
     * 获取搜索的乡村
     */
    private void searchyard(final String cityid) {
        // Requests the village with the given id. On code 200, a non-null data object becomes the
        // only item in dataList. A null body or any other code changes nothing except hiding the
        // progress dialog.
        if (NetworkUtil.isNetWorkConnected(context)) {
            //显示加载条
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("id", cityid + "");

            OkGo.<SearchYardBean>get("https://api.example/index.php/home/Portcilent/search")
                    .tag("ShopListFragment")
                    .params(map)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<SearchYardBean>() {
                        @Override
                        public void onSuccess(Response<SearchYardBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            SearchYardBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    if (bean.getData() != null) {
                                        dataList.clear();
                                        dataList.add(bean.getData());

                                    }

                                    // Runs even when data is null, in which case the earlier list
                                    // stays as it was.
                                    listAdapter.notifyDataSetChanged();

                                }
                            }
                        }

                        @Override
                        public void onError(Response<SearchYardBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
            LogUtils.i(TAG, "https://api.example/index.php/home/dynamic/area_list");
        } else
            ToastUtils.showShort(context, "请检查网络");
    }

    /**
     * 加入乡村
     */
    private void joinyard(String departid) {
        // Posts the village id, the member id and the identity number as type. On code 200 the
        // last bound join button is relabelled 已加入, which its click handler then treats as joined.
        if (NetworkUtil.isNetWorkConnected(context)) {
            //显示加载条
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("village_id", departid);
            map.put("member_id", biz.getMember_id());
            map.put("type", biz.getIndentity() + "");
            OkGo.<BaseCodeBean>post("https://api.example/index.php/home/Portcilent/storeList")
                    .tag("ShopListFragment")
                    .params(map)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseCodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    btn_enter.setText("已加入");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<BaseCodeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // A refusal (its data is the message, not an object) means already joined;
                            // any other request error is reported as a busy server.
                            new HoneybeeFailureDialog(context, R.style.CustomDialog,
                                    response.getException() instanceof JsonSyntaxException ? "您已加入此小院" : "服务器繁忙").show();
                        }
                    });
            LogUtils.i(TAG, "https://api.example/index.php/home/dynamic/area_list");
        } else
            ToastUtils.showShort(context, "请检查网络");
    }


    @Override
    protected int getLayoutResource() {
        // The layout must contain the four views bound by ShopListFragment_ViewBinding, or binding
        // fails.
        return R.layout.village_fragment_shoplist;
    }


}
