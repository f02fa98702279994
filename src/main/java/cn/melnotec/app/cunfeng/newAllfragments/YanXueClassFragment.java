/*
 * Shows the 研学 course list under a three-entry filter bar (综合, 价格, 最新) and opens a course's detail
 * page on tap. initdata builds the tab entries, wires the tab adapter to call back into
 * onRecyclerClickListener, requests the first list and attaches the course adapter. Tabs 0 and 2
 * reload through allClassList with type "1" or "3"; tab 1 opens a popup whose two entries set
 * window2Click and opttype and reload with type "2". Every reload writes into hDataBeans, which
 * the course adapter and the item click both read by position.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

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
import cn.melnotec.app.cunfeng.activity.ClassCityListActivity;
import cn.melnotec.app.cunfeng.activity.PipologyDetailActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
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

/**
 * 研学课程
 */

public class YanXueClassFragment extends BaseFragment implements View.OnClickListener, ClickHoderEventCallbackInterface {
    private static final String TAG = "YanXueClassFragment";
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout; //刷新布局
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle; //课程列表
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.myTablayout)
    TabLayout myTablayout;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;
    @BindView(R.id.tv_message)
            TextView tv_message;
    //下侧的标签
    @BindView(R.id.product_list_recycler_view)
    RecyclerView product_list_recycler_view;
    /**
     * Draws the filter tabs from listData and reports taps to onRecyclerClickListener; setisPostor
     * passes it the price order held in window2Click.
     */
    private TitleRecyclerAdapter agricultureAdapter;
    private List<GoodsListBarBean> listData;
    private BaseRecyclerViewAdapter hotshijianAdapter; //课程列表的RecycleAdapter
    /**
     * Only tabs 0 and 2 update this field; picking a price order sends type "2" directly and
     * leaves this field unchanged.
     */
    private String type = "1";// 类型：1综合，2价格，3最新
    /**
     * Set by the popup entries; tabs 0 and 2 send an empty opttype instead.
     */
    private String opttype = "1";// 筛选：1低至高，2高至低
    /**
     * Course list shared by convert, the item click and allClassList, which replaces its contents
     * in place.
     */
    private List<ClassHomeBean.DataBean> hDataBeans = new ArrayList<>();

    //价格的筛选
    private PopWinShare window2;
    /**
     * Kept across popups so a reopened popup colours the current choice; reset to 0 when tab 0 or
     * 2 is picked.
     */
    private int window2Click = 0; //0 未筛选，1低至高，2高至低
    /**
     * Each popup entry records the order, recolours both entries so the chosen one gets
     * color_36a136, closes the popup, informs the tab adapter and reloads. For example, tapping
     * pop_window_title3 sets window2Click to 2 and opttype to "2", then requests type "2" with
     * opttype "2".
     */
    View.OnClickListener window2ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.pop_window_title2:
                    if (window2 != null) {
                        window2Click = 1;
                        window2.setPopWindowTitle2("价格由低到高", R.color.color_36a136);
                        window2.setPopWindowTitle3("价格由高到低", R.color.color_333333);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                    }
                    // The request is sent even when window2 is null; only the popup and tab
                    // adapter updates are skipped.
                    opttype = "1";// 筛选：1低至高，2高至低
                    allClassList("2", opttype);
                    break;
                case R.id.pop_window_title3:
                    if (window2 != null) {
                        window2Click = 2;
                        window2.setPopWindowTitle2("价格由低到高", R.color.color_333333);
                        window2.setPopWindowTitle3("价格由高到低", R.color.color_36a136);
                        window2.dismiss();
                        agricultureAdapter.setisPostor(window2Click);
                    }
                    opttype = "2";// 筛选：1低至高，2高至低
                    allClassList("2", opttype);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_yan_xue_class;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        btn_back.setVisibility(View.GONE);
        tv_message.setOnClickListener(this);
        // getTabData has to run before setmRecyclerViewAdapter, which hands listData to the tab
        // adapter.
        getTabData();
        setmRecyclerViewAdapter();


        // The first load uses type "1" with no price order.
        allClassList(type, "");

        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        // convert reads hDataBeans at index i; the message line joins name, age range and area, so
        // name A, ages 6 and 12 and area B give "A | 6-12 | B", and the price line reads "￥" plus
        // sellingprice plus "起".
        hotshijianAdapter = new BaseRecyclerViewAdapter(context, hDataBeans, R.layout.pipology_layout_item) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object object, int i, boolean isScrolling) {
                RoundImageView face = holder.getView(R.id.pioplog_img);
                TextView pioplog_title = holder.getView(R.id.pioplog_title);
                TextView pioplog_message = holder.getView(R.id.pioplog_message);
                TextView pioplog_person = holder.getView(R.id.pioplog_person);
                TextView pioplog_price = holder.getView(R.id.pioplog_price);

                //原始数据加载
                GlideUtils.loadFilletImage(context, hDataBeans.get(i).getImages(), 10, 0, face);
                pioplog_title.setText(hDataBeans.get(i).getTitle());
                pioplog_message.setText(hDataBeans.get(i).getName() + " | " + hDataBeans.get(i).getMin_age()
                        + "-" + hDataBeans.get(i).getMax_age() + " | " + hDataBeans.get(i).getArea_info());
                pioplog_person.setText(hDataBeans.get(i).getSignnum() + "人报名");
                pioplog_price.setText("￥" + hDataBeans.get(i).getSellingprice() + "起");
            }
        };
        hotshijianAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), PipologyDetailActivity.class);
                // Appending "" turns the id into a String, so PipologyDetailActivity receives a
                // String extra named id.
                intent.putExtra("id", hDataBeans.get(position).getId() + "");
                startActivity(intent);
            }
        });

        myRecycle.setAdapter(hotshijianAdapter);
        hotshijianAdapter.notifyDataSetChanged();
        toolbar_title.setText("活动");


    }

    /**
     * The order here fixes positions 0, 1 and 2 that onRecyclerClickListener switches on; only the
     * price entry gets drawables, the others pass -1 for all three.
     */
    private void getTabData() {
        listData = new ArrayList<GoodsListBarBean>();
        GoodsListBarBean listBar = new GoodsListBarBean("综合",-1,-1,-1);
        listData.add(listBar);

        GoodsListBarBean listBar2 = new GoodsListBarBean("价格",R.drawable.xia,R.drawable.shangtiao_xiatiao,R.drawable.shang);
        listData.add(listBar2);

        GoodsListBarBean listBar3 = new GoodsListBarBean("最新",-1,-1,-1);
        listData.add(listBar3);
    }

    private void setmRecyclerViewAdapter() {
        // Three columns, one per tab entry.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        product_list_recycler_view.setLayoutManager(manager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        product_list_recycler_view.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();

        // Registers this fragment so tab taps arrive in onRecyclerClickListener.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_message:
                Intent intent = new Intent(context, ClassCityListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRecyclerClickListener(View v, int position, RecyclerView.ViewHolder holder) {
        // position is the tab index from getTabData; any other value does nothing.
        switch (position) {
            case 0://综合
                agricultureAdapter.setSelection(position);
                // Leaving the price tab clears the price order, so both the tab adapter and the
                // next popup start with no choice.
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                type = "1";
                allClassList(type, "");
                break;
            case 1://价格
                agricultureAdapter.setSelection(position);
                // A new popup is built on every tap, full width with wrapped height and shown 30
                // px below the tab; being focusable and outside-touchable, it closes on a touch
                // outside.
                window2 = new PopWinShare(getActivity(), window2ClickListener);
                window2.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                window2.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                window2.setFocusable(true);
                window2.setOutsideTouchable(true);
                window2.update();
                window2.showAsDropDown(v, 0, 30);

                // Colours the entries from the stored choice: 0 leaves both color_333333, while 1
                // marks the low-to-high entry and 2 the high-to-low entry with color_36a136.
                // Tapping the price tab sends no request; only picking an entry does.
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
    public void onRecyclerLongClickListener(View v, int position, RecyclerView.ViewHolder holder) {

    }

    /**
     * 研学课程列表
     * type 类型  1综合, 2价格, 3最新
     * opttype 排序类型，type=2时 1升序，2降序
     */
    public void allClassList(String type, String opttype) {

        // Offline, nothing is requested. The list is replaced only when the code is 200 and data
        // is non-empty; an empty or missing list keeps the previous courses on screen, though the
        // adapter is still notified, and a null body or any other code changes nothing.
        if (NetworkUtil.isNetWorkConnected(context)) {

            Map<String, String> params = new HashMap<>();
            params.put("limit", "100");
            params.put("type", type);
            params.put("opttype", opttype);

            // Posts limit 100 with the given type and opttype; the cache mode and a cacheTime of
            // 5000 are handed to OkGo.
            OkGo.<ClassHomeBean>post("https://www.sample-host.example/index.php/home/Curriculum/curriculumlist")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ClassHomeBean>() {
                        @Override
                        public void onSuccess(Response<ClassHomeBean> response) {
                            ClassHomeBean data = response.body();
                            if (data != null && data.getCode() == 200) {
                                List<ClassHomeBean.DataBean> pipologyBean = data.getData();
                                if (pipologyBean != null && pipologyBean.size() > 0) {
                                    hDataBeans.clear();
                                    hDataBeans.addAll(pipologyBean);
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
