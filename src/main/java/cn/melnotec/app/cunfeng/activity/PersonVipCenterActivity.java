/*
 * Runs a membership center screen. It fetches the member's profile, card prices and two course
 * lists from a server, fills the header and the three price tiles, and refreshes two lists whose
 * rows open a course detail screen. Tapping a tile stores the chosen card type in card_type and
 * changes the tile backgrounds so that tile stands out. The open button looks up that type in the
 * card list kept from the last fetch, posts a purchase request, and passes the returned pay_sn to
 * a payment screen. The two lists are shared between the adapters built in initData and the fetch
 * callback, which refills them in place.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.PersonVipCenterBean;
import cn.elnevio.VipOpenBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonVipCenterActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used as the OkGo tag on both requests; its value is the simple name of the runtime class.
     */
    private String TAG = PersonVipCenterActivity.this.getClass().getSimpleName();
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.vip_tag)
    TextView vipTag;
    @BindView(R.id.vip_icon)
    ImageView vip_icon;
    @BindView(R.id.vip_name)
    TextView vip_name;
    @BindView(R.id.vip_yue_price)
    TextView vipYuePrice;
    @BindView(R.id.vip_yue)
    RelativeLayout vipYue;
    @BindView(R.id.vip_ji_price)
    TextView vipJiPrice;
    @BindView(R.id.vip_ji)
    RelativeLayout vipJi;
    @BindView(R.id.vip_year_price)
    TextView vipYearPrice;
    @BindView(R.id.vip_year)
    RelativeLayout vipYear;
    @BindView(R.id.vip_open)
    Button vipOpen;
    @BindView(R.id.tv_feed_more)
    TextView tvFeedMore;
    @BindView(R.id.vip_mian_class)
    RecyclerView vipMianClass;
    @BindView(R.id.tv_youhui_more)
    TextView tvYouhuiMore;
    @BindView(R.id.vip_you_class)
    RecyclerView vipYouClass;
    private BaseRecyclerViewAdapter mreAdapter;
    /**
     * Backs the free-course adapter. The adapter is built over this same list object, so the fetch
     * callback clears and refills it instead of assigning a new list.
     */
    private List<PersonVipCenterBean.DataBean.ListBean> beanArrayList = new ArrayList<>();
    private BaseRecyclerViewAdapter yrecyAdapter;
    /**
     * Backs the discount-course adapter and is refilled in place for the same reason as
     * beanArrayList.
     */
    private List<PersonVipCenterBean.DataBean.DiscountBean> discountBeanList = new ArrayList<>();
    /**
     * yTag, jTag and nTag are set to 1 just before their highlight method runs, and that method
     * sets them back to 0, so they are 0 between clicks.
     */
    private int yTag = 0;
    private int jTag = 0;
    private int nTag = 0;
    /**
     * Card options from the latest successful fetch. It stays null until then, and while it is
     * null the open button does nothing.
     */
    private List<PersonVipCenterBean.DataBean.CardBean> card;
    /**
     * Selected card type, compared with CardBean.getType(). The price labels map 3 to the month
     * card, which is the default, 2 to the quarter card and 1 to the year card.
     */
    private int card_type = 3;
    /**
     * n_id and n_price hold the last card in card whose type equals card_type. If no card matches
     * they keep their previous values, which start as 0 and null.
     */
    private int n_id;
    private String n_price;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_person_vip_center;
    }

    @Override
    public void initData() {
        line.setVisibility(View.GONE);

        toolbar.setNavigationIcon(R.drawable.white_back);
        // The listener is on the navigation icon, so tapping it closes the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        collapsing_toolbar.setExpandedTitleColor(Color.WHITE);
        collapsing_toolbar.setCollapsedTitleTextColor(Color.WHITE);
        toolbarTitle.setTextColor(getResources().getColor(R.color.colorWhite));

        // onResume calls this fetch as well, so the data is loaded again each time the screen
        // returns to the front.
        getPointData();

        //会员免费课程
        vipMianClass.setLayoutManager(new LinearLayoutManager(context));
        // Rows read their data from beanArrayList by position instead of from the item argument,
        // so each row shows the list's current contents. The price shown is getSellingprice.
        mreAdapter = new BaseRecyclerViewAdapter(context, beanArrayList, R.layout.vip_class_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

                RoundImageView image = holder.getView(R.id.pioplog_img);

                TextView vip_title = holder.getView(R.id.vip_title);
                TextView vip_content = holder.getView(R.id.vip_content);
                TextView vip_price = holder.getView(R.id.pioplog_price);
                TextView vip_number = holder.getView(R.id.pioplog_person);

                GlideUtils.loadFilletImage(PersonVipCenterActivity.this.context, beanArrayList.get(position).getImages(), 10, 0, image);

                vip_title.setText(beanArrayList.get(position).getTitle());
                vip_content.setText("简介：" + beanArrayList.get(position).getDescription());
                vip_price.setText("￥" + beanArrayList.get(position).getSellingprice());
                vip_number.setText(beanArrayList.get(position).getSignnum() + "人报名");
            }
        };
        vipMianClass.setAdapter(mreAdapter);
        mreAdapter.notifyDataSetChanged();
        // Passes the row's course id to the detail screen as a String extra named "id"; the +""
        // turns the id into text.
        mreAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                Intent intent = new Intent(PersonVipCenterActivity.this, PipologyDetailActivity.class);

                intent.putExtra("id",beanArrayList.get(position).getId()+"");

                startActivity(intent);

            }
        });


        //VIP优惠课程
        vipYouClass.setLayoutManager(new LinearLayoutManager(context));
        // Uses the same row layout as the free list, but the price comes from getChildmeprice.
        yrecyAdapter = new BaseRecyclerViewAdapter(context, discountBeanList, R.layout.vip_class_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {

                RoundImageView image = holder.getView(R.id.pioplog_img);

                TextView vip_title = holder.getView(R.id.vip_title);
                TextView vip_content = holder.getView(R.id.vip_content);
                TextView vip_price = holder.getView(R.id.pioplog_price);
                TextView vip_number = holder.getView(R.id.pioplog_person);

                GlideUtils.loadFilletImage(PersonVipCenterActivity.this.context, discountBeanList.get(position).getImages(), 10, 0, image);

                vip_title.setText(discountBeanList.get(position).getTitle());
                vip_content.setText("简介：" + discountBeanList.get(position).getDescription());
                vip_price.setText("￥" + discountBeanList.get(position).getChildmeprice());
                vip_number.setText(discountBeanList.get(position).getSignnum() + "人报名");

            }
        };
        vipYouClass.setAdapter(yrecyAdapter);
        yrecyAdapter.notifyDataSetChanged();
        // Like the free list, a tap opens the detail screen with the course id as a String extra.
        yrecyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                Intent intent = new Intent(PersonVipCenterActivity.this, PipologyDetailActivity.class);

                intent.putExtra("id",discountBeanList.get(position).getId()+"");

                startActivity(intent);
            }
        });
    }

    @Override
    protected void load() {
        // All seven clickable header views share onClick, which tells them apart by view id.
        btnBack.setOnClickListener(this);
        tvFeedMore.setOnClickListener(this);
        tvYouhuiMore.setOnClickListener(this);
        vipYue.setOnClickListener(this);
        vipJi.setOnClickListener(this);
        vipYear.setOnClickListener(this);
        vipOpen.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Both "more" links open the same screen. The type extra tells it which list to show:
            // "1" for the free courses and "2" for the discount courses.
            case R.id.tv_feed_more:
                Intent freeintent = new Intent(this,VipFreeClassActivity.class);
                freeintent.putExtra("type","1");
                startActivity(freeintent);
                break;
            case R.id.tv_youhui_more:
                Intent freeintent2 = new Intent(this,VipFreeClassActivity.class);
                freeintent2.putExtra("type","2");
                startActivity(freeintent2);
                break;
            // Each tile sets card_type and calls its highlight method with 1. That method grays
            // the other two tiles and gives this tile its own background.
            case R.id.vip_yue:
                card_type = 3;
                yTag = 1;
                isyTag(yTag);
                break;
            case R.id.vip_ji:
                card_type = 2;
                jTag = 1;
                isjTag(jTag);
                break;
            case R.id.vip_year:
                card_type = 1;
                nTag = 1;
                isnTag(nTag);
                break;
            // The open button needs card from a fetch first. Each branch scans the whole list and
            // keeps the last card of the chosen type. For example, with card_type 2 and cards
            // [{type 3, id 7}, {type 2, id 9, price "90"}], it calls openVIP("9", "90").
            case R.id.vip_open:
                if (card == null) {
                    break;
                }
                if (card_type==1){
                    for(int i=0;i<card.size();i++){
                        if (card.get(i).getType()==card_type){
                            n_price = card.get(i).getPrice();
                            n_id = card.get(i).getId();
                        }
                    }
                    openVIP(n_id+"",n_price);
                }else if (card_type==2){
                    for(int i=0;i<card.size();i++){
                        if (card.get(i).getType()==card_type){
                            n_price = card.get(i).getPrice();
                            n_id = card.get(i).getId();
                        }
                    }
                    openVIP(n_id+"",n_price);
                }else if (card_type==3){
                    for(int i=0;i<card.size();i++){
                        if (card.get(i).getType()==card_type){
                            n_price = card.get(i).getPrice();
                            n_id = card.get(i).getId();
                        }
                    }
                    openVIP(n_id+"",n_price);
                }
                break;
        }
    }

    /**
     * Posts member_id, card_id and money to buy the card. A reply with code 200 and data opens the
     * payment screen. No connection or a request error shows a "check network" toast.
     */
    private void openVIP(String id, String price) {

        if (NetworkUtil.isNetWorkConnected(context)){

            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("card_id", id);
            params.put("money", price);

            // The request carries TAG and uses OkGo's cache-then-request mode with a cache time of
            // 5000.
            OkGo.<VipOpenBean>post("https://www.shop-api.example/index.php/home/buy/buy_step2_card")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<VipOpenBean>(){
                        @Override
                        public void onSuccess(Response<VipOpenBean> response) {
                            VipOpenBean body = response.body();
                            // The reply needs a non-null body, code 200 and non-null data. Any
                            // other reply is dropped without a message.
                            if (body != null&&body.getCode()==200){
                                VipOpenBean.DataBean data = body.getData();
                                if (data!=null){
                                    // Sets the biz tag id to 1 before leaving for payment.
                                    biz.setTagId(1);
                                    biz.setTagId(1);
                                    String pay_sn = data.getPay_sn();
                                    Log.i("tag","???"+pay_sn);

                                    Intent intent = new Intent(PersonVipCenterActivity.this, ClassOrderPayActivity.class);
                                    // allmoney is the price chosen on this screen, not a value
                                    // from the reply. The type extra "6" goes to
                                    // ClassOrderPayActivity unchanged.
                                    intent.putExtra("pay_sn", pay_sn);
                                    intent.putExtra("allmoney", price);
                                    intent.putExtra("type", "6");
                                    startActivity(intent);
                                }
                            }
                        }

                        @Override
                        public void onError(Response<VipOpenBean> response) {
                            ToastUtils.showShort(context,"请检查网络");
                        }
                    });

        }else {
            ToastUtils.showShort(context,"请检查网络");
        }

    }

    /**
     * With tag 1 it grays the quarter and year tiles, gives the month tile its month background
     * and resets yTag to 0. With 0 it only grays the month tile, and any other value changes
     * nothing.
     */
    public void isyTag(int tag) {
        if (tag == 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipYue.setBackground(drawable);
        } else if (tag == 1) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipYear.setBackground(drawable);
            Drawable drawable3 = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipJi.setBackground(drawable3);
            Drawable drawable2 = ResourcesCompat.getDrawable(getResources(),R.drawable.yuecard,null);
            vipYue.setBackground(drawable2);
            yTag = 0;        }
    }
    /**
     * Same pattern as isyTag for the quarter tile: 1 highlights it with the quarter background,
     * grays the month and year tiles, and resets jTag.
     */
    public void isjTag(int tag) {
        if (tag == 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipJi.setBackground(drawable);
        } else if (tag == 1) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipYue.setBackground(drawable);
            Drawable drawable3 = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipYear.setBackground(drawable3);
            Drawable drawable2 = ResourcesCompat.getDrawable(getResources(),R.drawable.jicard,null);
            vipJi.setBackground(drawable2);
            jTag = 0;        }
    }
    /**
     * Same pattern for the year tile: 1 highlights it with the year background, grays the other
     * two tiles, and resets nTag.
     */
    public void isnTag(int tag) {
        if (tag == 0) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipYear.setBackground(drawable);
        } else if (tag == 1) {
            Drawable drawable = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipJi.setBackground(drawable);
            Drawable drawable3 = ResourcesCompat.getDrawable(getResources(),R.drawable.huicard,null);
            vipYue.setBackground(drawable3);
            Drawable drawable2 = ResourcesCompat.getDrawable(getResources(),R.drawable.niancard,null);
            vipYear.setBackground(drawable2);
            nTag = 0;        }
    }

    /**
     * Sends a GET with member_id. A reply with code 200 and data updates the avatar, tile prices,
     * membership labels and both lists. onError does nothing, and no connection shows a toast.
     */
    private void getPointData() {

        if (NetworkUtil.isNetWorkConnected(context)) {

            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());

            OkGo.<PersonVipCenterBean>get("https://www.shop-api.example/index.php/home/Curriculum/membercenter")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<PersonVipCenterBean>() {

                        @Override
                        public void onSuccess(Response<PersonVipCenterBean> response) {
                            PersonVipCenterBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                PersonVipCenterBean.DataBean data = body.getData();
                                if (data != null) {

                                    PersonVipCenterBean.DataBean.MeBean me = data.getMe();

                                    GlideUtils.loadCircleImage(PersonVipCenterActivity.this.context, me.getMember_avatar(), vip_icon);

                                    // card is replaced on every fetch, so a later purchase uses
                                    // the latest prices and ids. Each card's type picks the tile
                                    // label it fills; for example, type 3 with price "30" shows
                                    // 月卡, a line break, then 30/月. Other types are ignored.
                                    card = data.getCard();
                                    if (card!=null&& card.size() > 0) {

                                        for (int i=0;i<card.size();i++){
                                            int type = card.get(i).getType();
                                            if (type==3){
                                                vipYuePrice.setText("月卡"+"\n"+card.get(i).getPrice()+"/月");
                                            }else if (type==2){
                                                vipJiPrice.setText("季卡"+"\n"+card.get(i).getPrice()+"/季");
                                            }else if (type==1){
                                                vipYearPrice.setText("年卡"+"\n"+card.get(i).getPrice()+"/年");
                                            }
                                        }

                                    }

                                    // Only ismember 1 counts as VIP. In that case the tag shows
                                    // the start and end dates separated by " - ", and the button
                                    // text changes to the renew label.
                                    if (me.getIsmember() == 1) {
                                        vip_name.setText("VIP用户");
                                        vipTag.setText(me.getMemberstart() + " - " + me.getMemberend());
                                        vipOpen.setText("立即续费");
                                    } else {
                                       vip_name.setText("普通用户");
                                    }


                                    //会员课程
                                    List<PersonVipCenterBean.DataBean.ListBean> aList = data.getList();
                                    // A null or empty list leaves the old rows in place instead of
                                    // clearing them. The adapter is notified either way.
                                    if (aList != null&&aList.size()>0) {
                                        beanArrayList.clear();
                                        beanArrayList.addAll(aList);
                                    }
                                    mreAdapter.notifyDataSetChanged();


                                    //优惠课程
                                    List<PersonVipCenterBean.DataBean.DiscountBean> bList = data.getDiscount();
                                    // Same rule for discounts: only a non-empty reply replaces the
                                    // rows.
                                    if (bList != null&&bList.size()>0) {
                                        discountBeanList.clear();
                                        discountBeanList.addAll(bList);
                                    }
                                    yrecyAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<PersonVipCenterBean> response) {
                        }
                    });

        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches whenever the screen comes back to the front, for example after leaving the
        // payment screen, so the membership status and prices are current.
        getPointData();
    }
}
