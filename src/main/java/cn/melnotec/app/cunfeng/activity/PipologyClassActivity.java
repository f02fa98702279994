/*
 * Shows a list of study courses that can be re-sorted by a three-tab bar: overall, price and
 * newest. initData builds the tab entries and both lists, then requests the overall order. A tap
 * on the overall or newest tab sends a new request at once. The price tab first opens a popup in
 * which the user picks ascending or descending. Every request posts to one endpoint, and the
 * success callback replaces the contents of hDataBeans in place. That list is shared with
 * hotshijianAdapter, so it redraws, and tapping a row opens the detail screen with the course id.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.ClassHomeBean;
import cn.melnotec.app.cunfeng.Interface.ClickHoderEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.adapter.TitleRecyclerAdapter;
import cn.melnotec.app.cunfeng.main.bean.GoodsListBarBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.views.PopWinShare;
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PipologyClassActivity extends BaseActivity implements View.OnClickListener, ClickHoderEventCallbackInterface {


    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.myTablayout)
    TabLayout myTablayout;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.product_list_recycler_view)
    RecyclerView product_list_recycler_view;

    /**
     * Adapter for the three-entry sort bar in product_list_recycler_view; it also tracks which
     * entry is selected and the price-direction state passed through setisPostor.
     */
    private TitleRecyclerAdapter agricultureAdapter;
    /**
     * Course list adapter; it reads hDataBeans by position, so that list must stay the same object
     * and only be cleared and refilled.
     */
    private BaseRecyclerViewAdapter hotshijianAdapter;
    /**
     * Stays null until the price tab is first tapped, and is replaced by a new popup on every
     * later tap; popWindowClickListener checks it for null.
     */
    private PopWinShare window2;//弹窗消息
    private static final String TAG = "PipologyClassActivity";
    /**
     * Sort type last chosen from the overall ("1") or newest ("3") tab; price requests pass "2"
     * directly and never store it here.
     */
    private String type = "1";
    /**
     * Price direction sent as opttype: "1" is low to high and "2" is high to low, as the popup
     * handler sets it.
     */
    private String opttype = "1";

    /**
     * Shared between the course adapter and the network callback; a response with data swaps its
     * contents, and an empty or null response leaves the previous rows.
     */
    private List<ClassHomeBean.DataBean> hDataBeans = new ArrayList<>();
    /**
     * Sort bar entries; their order must match the 0/1/2 cases in onRecyclerClickListener.
     */
    private List<GoodsListBarBean> listData;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_pipology_class;
    }

    @Override
    public void initData() {
        tv_message.setText("地址");
        getTabData();
        setmRecyclerViewAdapter();
        allClassList(type, "");
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        hotshijianAdapter = new BaseRecyclerViewAdapter(context, hDataBeans, R.layout.pipology_layout_item) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                RoundImageView pipologyImg = (RoundImageView) holder.getView(R.id.pioplog_img);

                TextView pipologyTitle = (TextView) holder.getView(R.id.pioplog_title);
                TextView pipologyTime = (TextView) holder.getView(R.id.pioplog_message);

                TextView pipologyPerson = (TextView) holder.getView(R.id.pioplog_person);
                TextView pipologyprice = (TextView) holder.getView(R.id.pioplog_price);


                // The two numbers are passed to GlideUtils.loadFilletImage unchanged; the image
                // comes from the course's images value.
                GlideUtils.loadFilletImage(PipologyClassActivity.this.context, hDataBeans.get(position).getImages(),
                        10, 0,
                        pipologyImg);
                pipologyTitle.setText(hDataBeans.get(position).getTitle());
                // Builds the second line from four values, e.g. name "Farm", ages 6 and 12, area
                // "Hangzhou" gives "Farm | 6-12 | Hangzhou".
                pipologyTime.setText(
                        hDataBeans.get(position).getName() + " | "
                                + hDataBeans.get(position).getMin_age() + "-"
                                + hDataBeans.get(position).getMax_age() + " | "
                                + hDataBeans.get(position).getArea_info());
                // Sign-up count plus a fixed suffix, e.g. 35 becomes "35人报名".
                pipologyPerson.setText(
                        hDataBeans.get(position).getSignnum() + "人报名"
                );
                // Price as a starting price, e.g. 99 becomes "￥99起".
                pipologyprice.setText("￥" + hDataBeans.get(position).getSellingprice() + "起");
            }
        };

        //课程点击

        hotshijianAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(PipologyClassActivity.this, PipologyDetailActivity.class);
                // Concatenating with "" turns the id into a String, so the detail screen must read
                // it as a string extra.
                intent.putExtra("id", "" + hDataBeans.get(position).getId());
                startActivity(intent);
            }
        });
        myRecycle.setAdapter(hotshijianAdapter);
        hotshijianAdapter.notifyDataSetChanged();

        toolbar_title.setText("研学课程");
    }

    /**
     * Only the price entry carries three drawables; the other two pass -1 for all three.
     */
    private void getTabData() {
        listData = new ArrayList<>();
        listData.add(new GoodsListBarBean("综合", -1, -1, -1));
        listData.add(new GoodsListBarBean("价格", R.drawable.xia, R.drawable.shangtiao_xiatiao, R.drawable.shang));
        listData.add(new GoodsListBarBean("最新", -1, -1, -1));
    }

    /**
     * Price-sort state: 0 for none, 1 for low to high, 2 for high to low. It selects the
     * highlighted popup line and is passed to the bar adapter through setisPostor.
     */
    private int window2Click = 0;

    private void setmRecyclerViewAdapter() {
        // Three columns, so the three bar entries fill one row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        product_list_recycler_view.setLayoutManager(manager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        product_list_recycler_view.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();
        // Routes bar taps to onRecyclerClickListener in this activity.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }

    @Override
    protected void load() {
        // Back closes the screen; the address text opens the city list.
        btn_back.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_message) {
            Intent intent = new Intent(this, ClassCityListActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onRecyclerClickListener(View v, int position, RecyclerView.ViewHolder viewHolder) {
        switch (position) {
            case 0:
                agricultureAdapter.setSelection(position);
                // Setting the state back to 0 clears the price arrow and popup highlight when the
                // user leaves price sorting.
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                type = "1";
                allClassList(type, "");
                break;
            case 1://价格
                agricultureAdapter.setSelection(position);
                window2 = new PopWinShare(PipologyClassActivity.this, popWindowClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true); //设置弹窗消失
                window2.update();
                // Drops down 30 pixels below the tapped tab.
                window2.showAsDropDown(v, 0, 30);

                // Colours the popup lines from the current state, e.g. after an ascending pick (1)
                // the first line is drawn in the green colour resource.
                if (window2Click == 0) {
                    window2.setPopWindowTitle2("价格由低到高", R.color.color_333333);
                    window2.setPopWindowTitle3("价格由高到低", R.color.color_333333);
                } else if (window2Click == 1) {
                    window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                    window2.setPopWindowTitle3("价格由高到低", R.color.color_333333);
                } else if (window2Click == 2) {
                    window2.setPopWindowTitle2("价格由低到高", R.color.color_333333);
                    window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                }

                break;
            case 2://最新
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                type = "3";
                allClassList(type, "");
                break;
        }
    }

    @Override
    public void onRecyclerLongClickListener(View v, int position, RecyclerView.ViewHolder viewHolder) {

    }

    //价格弹窗点击
    View.OnClickListener popWindowClickListener = new View.OnClickListener() {
        // Handles the two popup lines. Each one records the chosen direction, updates the
        // highlight and the bar arrow, closes the popup and reloads with type "2".
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title2://价格由低到高
                    if (window2 != null) {
                        window2Click = 1;
                        window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                        window2.setPopWindowTitle3("价格由高到低", R.color.color_333333);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                    }
                    // Both the field and the argument are set here; the request uses the argument,
                    // and the stored type field keeps its last overall or newest value.
                    opttype = "1";
                    allClassList("2", opttype);
                    break;
                case R.id.pop_window_title3://价格由高到低
                    if (window2 != null) {
                        window2Click = 2;
                        window2.setPopWindowTitle2("价格由低到高", R.color.color_333333);
                        window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                    }
                    opttype = "2";
                    allClassList("2", opttype);
                    break;
            }
        }

    };

    //查询课程列表
    public void allClassList(String type, String opttype) {
        if (NetworkUtil.isNetWorkConnected(context)) {   // 判断网络是否连接   type=1综合 2=price 3=最新
            Map<String, String> map = new HashMap<>();
            map.put("limit", "100");
            map.put("type", type);
            map.put("opttype", opttype);
            OkGo.<ClassHomeBean>post("https://www.app-host.example/index.php/home/Curriculum/curriculumlist")//
                    .params(map)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<ClassHomeBean>() {
                        @Override
                        public void onSuccess(Response<ClassHomeBean> response) {
                            ClassHomeBean body = response.body();
                            // Only a body with code 200 is applied; any other code, a null body or
                            // an error leaves the list unchanged.
                            if (null != body && body.getCode() == 200) {
                                List<ClassHomeBean.DataBean> data = body.getData();
                                // A null or empty data list keeps the old rows, yet the adapter is
                                // still notified.
                                if (data != null && data.size() > 0) {
                                    hDataBeans.clear();
                                    hDataBeans.addAll(data);
                                }
                                hotshijianAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<ClassHomeBean> response) {
                            super.onError(response);
                        }
                    });
        }
    }


}
