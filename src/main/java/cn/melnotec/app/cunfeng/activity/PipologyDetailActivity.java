/*
 * Loads one course by the "id" extra and fills the page from the server's answer: prices that
 * depend on the early-bird flag, the open group buys and the review list. Each list is shown by an
 * adapter over a field list that showDetail refills. load calls getDetail, which also points the
 * WebView at the course page; until a code-200 answer sets detailData, share, collect and sign-up
 * do nothing. The tabs at the top scroll the NestedScrollView to a section. Every order path goes
 * through toSignUp, which checks login, picks the child and adult prices for the tag and opens
 * ClassShopOrderActivity. Both requests carry TAG so onDestroy can cancel them.
 */
package cn.melnotec.app.cunfeng.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elnevio.PipologDetailBean;
import cn.elnevio.ZanPeopleSpeakBean;
import cn.melnotec.app.cunfeng.Interface.ClickHoderEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.adapter.TitleRecyclerAdapter;
import cn.melnotec.app.cunfeng.main.bean.GoodsListBarBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.shizhefei.view.largeimage.LargeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 研学课程详情: prices, dates, group buys, the detail page and the message board ("大家说") of
 * one course, given as the String extra "id". Signing up, starting a group or joining one goes
 * to ClassShopOrderActivity with the matching tag (1/2 plain or member price, 3 start a group,
 * 4 join the group "group_id").
 */
public class PipologyDetailActivity extends BaseActivity implements View.OnClickListener, ClickHoderEventCallbackInterface {

    private static final String TAG = "PipologyDetailActivity";

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.product_list_recycler_view)
    RecyclerView product_list_recycler_view;
    @BindView(R.id.layout_big)
    ImageView layout_big;
    @BindView(R.id.p_detail_title)
    TextView p_detail_title;
    @BindView(R.id.p_detail_yprice)
    TextView p_detail_yprice;
    @BindView(R.id.p_detail_address)
    TextView p_detail_address;
    @BindView(R.id.p_detail_xprice)
    TextView p_detail_xprice;
    @BindView(R.id.p_detail_type)
    TextView p_detail_type;
    @BindView(R.id.p_detail_person)
    TextView p_detail_person;
    @BindView(R.id.p_detail_time)
    TextView p_detail_time;
    @BindView(R.id.p_detail_teacher)
    TextView p_detail_teacher;
    @BindView(R.id.p_detail_guize)
    TextView p_detail_guize;
    @BindView(R.id.myWebView)
    WebView myWebView;
    @BindView(R.id.everyone_speak_recy)
    RecyclerView everyone_speak_recy;
    @BindView(R.id.p_detail_shoucang)
    TextView p_detail_shoucang;
    @BindView(R.id.tv_speak_more)
    TextView tv_speak_more;
    @BindView(R.id.p_detail_baoming)
    TextView p_detail_baoming;
    @BindView(R.id.p_detail_kefu)
    TextView p_detail_kefu;
    @BindView(R.id.rv_pintuan)
    RecyclerView rv_pintuan;
    @BindView(R.id.tv_huati_more)
    TextView tv_huati_more;
    @BindView(R.id.cang_layout)
    RelativeLayout cang_layout;
    @BindView(R.id.cang_view)
    View cang_view;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.coolayout)
    NestedScrollView coolayout;
    @BindView(R.id.vip_price)
    TextView vip_price;
    @BindView(R.id.person_price)
    TextView person_price;
    @BindView(R.id.pin_price)
    TextView pin_price;
    @BindView(R.id.try_img)
    LargeImageView try_img;
    @BindView(R.id.shanchu_price)
    TextView shanchu_price;
    @BindView(R.id.huodongjia)
    TextView huodongjia;

    /**
     * Course id from the intent. A null or empty value stops getDetail before any request, and it
     * is also the id sent when collecting.
     */
    private String id;
    /**
     * Null until the detail request answers with code 200; sign-up, share and collect wait for it.
     */
    private PipologDetailBean.DataBean detailData;
    /**
     * The review and group lists are created once and never reassigned: the adapters are built
     * over them and convert reads them by position.
     */
    private List<PipologDetailBean.DataBean.ReviewBean> reviewBeans = new ArrayList<>();
    private List<PipologDetailBean.DataBean.GroupBean> groupBeans = new ArrayList<>();
    private BaseRecyclerViewAdapter speakAdapter;
    private BaseRecyclerViewAdapter groupAdapter;
    private TitleRecyclerAdapter titleAdapter;
    private List<GoodsListBarBean> titleList;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_pipology_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this returns, so the view setup in initData depends
        // on running after it.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        toolbar_title.setText("课程详情");
        id = getIntent().getStringExtra("id");
        // The struck-through price is the one the early-bird price replaces.
        shanchu_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // Every listener goes to the single onClick below, which switches on the view id.
        btn_back.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        p_detail_shoucang.setOnClickListener(this);
        p_detail_kefu.setOnClickListener(this);
        tvMessage.setOnClickListener(this);
        tv_speak_more.setOnClickListener(this);
        p_detail_baoming.setOnClickListener(this);
        pin_price.setOnClickListener(this);
        // The three adapters are set up before any data arrives, so showDetail only has to refill
        // their lists and notify.
        setTitleAdapter();
        setSpeakAdapter();
        setGroupAdapter();
        setWebView();
    }

    @Override
    protected void load() {
        getDetail();
    }

    /**
     * Section tabs: each one scrolls the page to its part.
     */
    private void setTitleAdapter() {
        titleList = new ArrayList<>();
        // This tab order is the one the positions in onRecyclerClickListener assume: 0 intro, 1
        // detail, 2 notes, 3 reviews.
        titleList.add(new GoodsListBarBean("介绍", -1, -1, -1));
        titleList.add(new GoodsListBarBean("详情", -1, -1, -1));
        titleList.add(new GoodsListBarBean("须知", -1, -1, -1));
        titleList.add(new GoodsListBarBean("大家说", -1, -1, -1));
        // Four columns, one per tab, so all four tabs sit on one row.
        product_list_recycler_view.setLayoutManager(new GridLayoutManager(context, 4));
        titleAdapter = new TitleRecyclerAdapter(context, titleList);
        product_list_recycler_view.setAdapter(titleAdapter);
        titleAdapter.setClickHoderEventCallbackInterface(this);
    }

    @Override
    public void onRecyclerClickListener(View view, int position, RecyclerView.ViewHolder holder) {
        // The tab is highlighted first; a position past 3 gets the highlight and no scroll.
        titleAdapter.setSelection(position);
        switch (position) {
            case 0:
                coolayout.smoothScrollTo(0, 0);
                break;
            case 1:
                // The scroll targets are the tops of the WebView, the notes text and the review
                // list. They are read at tap time, so they follow the layout once content has
                // loaded.
                coolayout.smoothScrollTo(0, myWebView.getTop());
                break;
            case 2:
                coolayout.smoothScrollTo(0, p_detail_guize.getTop());
                break;
            case 3:
                coolayout.smoothScrollTo(0, everyone_speak_recy.getTop());
                break;
        }
    }

    @Override
    public void onRecyclerLongClickListener(View view, int position, RecyclerView.ViewHolder holder) {
    }

    private void setSpeakAdapter() {
        everyone_speak_recy.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so the list does not scroll by itself inside the
        // NestedScrollView and the page scrolls as a whole.
        everyone_speak_recy.setNestedScrollingEnabled(false);
        speakAdapter = new BaseRecyclerViewAdapter(context, reviewBeans, R.layout.pipology_teail_everyonespeak) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                PipologDetailBean.DataBean.ReviewBean review = reviewBeans.get(position);
                ImageView userImg = (ImageView) holder.getView(R.id.eve_speak_img);
                TextView userName = (TextView) holder.getView(R.id.eve_speak_name);
                TextView curTime = (TextView) holder.getView(R.id.eve_speak_time);
                TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);
                TextView eve_speak_con = (TextView) holder.getView(R.id.eve_speak_con);
                GlideUtils.loadCircleImage(context, review.getMember_avatar(), userImg);
                userName.setText(review.getMember_nickname());
                curTime.setText(review.getCreatetime());
                // The like and reply counts are prefixed with "" so they are set as text rather
                // than taken as a resource id.
                tv_zan.setText("" + review.getZannum());
                tv_message.setText("" + review.getCount());
                eve_speak_con.setText(review.getContent());
            }
        };
        everyone_speak_recy.setAdapter(speakAdapter);
        speakAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Opens one review's thread with the course id, the review id and its author's
                // member id, all passed as strings.
                Intent intent = new Intent(PipologyDetailActivity.this, MostPeopleSpeakDetailActivity.class);
                intent.putExtra("id", "" + id);
                intent.putExtra("reviewid", "" + reviewBeans.get(position).getId());
                intent.putExtra("member_id", "" + reviewBeans.get(position).getMember_id());
                startActivity(intent);
            }
        });
    }

    private void setGroupAdapter() {
        rv_pintuan.setLayoutManager(new LinearLayoutManager(context));
        rv_pintuan.setNestedScrollingEnabled(false);
        groupAdapter = new BaseRecyclerViewAdapter(context, groupBeans, R.layout.item_pipology_pintuan) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                // Declared final so the join listener below can capture this row's group.
                final PipologDetailBean.DataBean.GroupBean group = groupBeans.get(position);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_short = (TextView) holder.getView(R.id.tv_short);
                TextView tv_join = (TextView) holder.getView(R.id.tv_join);
                GlideUtils.loadCircleImage(context, group.getMember_avatar(), iv_icon);
                tv_name.setText(group.getMember_nickname());
                // For example, a short count of 2 reads "还差2人成团".
                tv_short.setText("还差" + group.getShortX() + "人成团");
                // A new listener is set on every bind, replacing the one a recycled row held, so a
                // join always uses the group now shown. Joining sends tag 4 with this group's id.
                tv_join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toSignUp("4", "" + group.getId());
                    }
                });
            }
        };
        rv_pintuan.setAdapter(groupAdapter);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView() {
        WebSettings webSettings = myWebView.getSettings();
        // JavaScript and DOM storage are on for the course page, and a plain WebViewClient keeps
        // its links inside this WebView.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Wide viewport with overview mode zooms the page out to the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        myWebView.setWebViewClient(new WebViewClient());
    }

    /**
     * 课程详情
     */
    private void getDetail() {
        // With no id there is no request and no page load, so the screen stays empty.
        if (StringUtils.isEmpty(id)) {
            return;
        }
        // When offline only a toast is shown; the WebView is not loaded either, since that step
        // comes after the request.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查网络");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", id);
        params.put("member_id", biz.getMember_id());
        OkGo.<PipologDetailBean>post("https://www.app-server.example/index.php/home/Curriculum/curriculumtails")
                .tag(TAG)
                .cacheTime(5000)
                .params(params)
                .execute(new JsonCallback<PipologDetailBean>() {
                    @Override
                    public void onSuccess(Response<PipologDetailBean> response) {
                        PipologDetailBean bean = response.body();
                        // Any other code, a null body or missing data leaves detailData null and
                        // the page blank, with no message.
                        if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                            detailData = bean.getData();
                            showDetail();
                        }
                    }

                    @Override
                    public void onError(Response<PipologDetailBean> response) {
                        // Network or parse failures arrive here; the base handling runs before the
                        // toast.
                        super.onError(response);
                        ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    }
                });
        // execute returns at once, so this log of the full URL with its parameters runs before any
        // answer.
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Curriculum/curriculumtails"));
        // The course's own page for the detail part.
        myWebView.loadUrl("https://www.app-server.example/index.php/home/Curriculum/feature?id=" + id);
    }

    /**
     * Early bird applies only when isbird is the string "1". Both this check and isMember
     * dereference detailData, so callers must have it set.
     */
    private boolean isBird() {
        return "1".equals(detailData.getIsbird());
    }

    private boolean isMember() {
        // A missing member object counts as not a member.
        return detailData.getMember() != null && detailData.getMember().getIsmember() == 1;
    }

    private void showDetail() {
        PipologDetailBean.DataBean data = detailData;
        GlideUtils.loadImage(context, data.getImages(), layout_big);
        p_detail_title.setText(data.getTitle());
        // Child prices come first, adult prices second.
        if (isBird()) {
            // Early bird puts the child bird price in front, the plain selling price struck
            // through beside it, and the adult bird price with its closing time. For example,
            // childbird 199 and sellingprice 299 show ￥199 next to a struck ￥299.
            huodongjia.setVisibility(View.VISIBLE);
            p_detail_xprice.setText("￥" + data.getChildbird());
            shanchu_price.setVisibility(View.VISIBLE);
            shanchu_price.setText("￥" + data.getSellingprice());
            p_detail_yprice.setText("成人￥" + data.getAdultbird() + "（早鸟截止" + data.getBirdtime() + "）");
        } else {
            // Otherwise the badge and the struck price are hidden, and the plain child and adult
            // prices are shown.
            huodongjia.setVisibility(View.GONE);
            shanchu_price.setVisibility(View.GONE);
            p_detail_xprice.setText("￥" + data.getSellingprice());
            p_detail_yprice.setText("成人￥" + data.getAdultprice());
        }
        // The member, single-buy and group lines are filled whatever the early-bird flag; the
        // group line doubles as the start-group button.
        vip_price.setText("会员价：儿童￥" + data.getChildmeprice() + "  成人￥" + data.getAdultmeprice());
        person_price.setText("单独购买：儿童￥" + data.getSellingprice() + "  成人￥" + data.getAdultprice());
        pin_price.setText(data.getGroupnum() + "人拼团：儿童￥" + data.getChildgroup() + "  成人￥" + data.getAdultgroup() + "  发起拼团");
        p_detail_type.setText(data.getName() + " | " + data.getMin_age() + "-" + data.getMax_age() + "岁");
        p_detail_person.setText(data.getSignnum() + "人报名");
        p_detail_address.setText("地点：" + data.getArea_info() + data.getDetaaddress());
        p_detail_time.setText("报名时间：" + data.getSignstarttime() + " 至 " + data.getSignendtime());
        p_detail_teacher.setText(data.getTeacherdesc());
        p_detail_guize.setText(data.getNotesbuy());
        // The collect label follows the iscolle value the server sent.
        showCollect(data.getIscolle());

        // The lists are cleared and refilled in place because the adapters and their convert
        // methods use these same lists. A null group or review list leaves them empty, so for
        // example the label shows "0个团正在拼".
        groupBeans.clear();
        if (data.getGroup() != null) {
            groupBeans.addAll(data.getGroup());
        }
        tv_huati_more.setText(groupBeans.size() + "个团正在拼");
        groupAdapter.notifyDataSetChanged();

        reviewBeans.clear();
        if (data.getReview() != null) {
            reviewBeans.addAll(data.getReview());
        }
        speakAdapter.notifyDataSetChanged();
    }

    /**
     * 1 collected, anything else not.
     */
    private void showCollect(int iscolle) {
        // Only 1 shows collected; 0 or any other value shows the plain label.
        p_detail_shoucang.setText(iscolle == 1 ? "已收藏" : "收藏");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_share:
                // Share and collect are ignored until the detail has loaded. The share result
                // comes back through the handler below.
                if (detailData != null) {
                    ShareUtils.showShare(context, handler, detailData.getTitle(), detailData.getDescription(),
                            "https://www.app-server.example/index.php/home/Curriculum/feature?id=" + id);
                }
                break;
            case R.id.p_detail_shoucang:
                // Login is checked before the detail, so a signed-out user goes to login even if
                // the detail never arrived.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                if (detailData != null) {
                    collect();
                }
                break;
            case R.id.p_detail_kefu:
                startActivity(new Intent(context, KeFuActivity.class));
                break;
            case R.id.tv_message:
            // Both the message button and the more link open the full review list for this course.
            case R.id.tv_speak_more:
                Intent intent = new Intent(context, MostPopleSpeakActivity.class);
                intent.putExtra("id", "" + id);
                startActivity(intent);
                break;
            case R.id.p_detail_baoming:
                // A member pays the member price, otherwise the early-bird or the plain price.
                toSignUp(detailData != null && isMember() ? "2" : "1", "");
                break;
            case R.id.pin_price:
                // The start-group button always uses tag 3, the group price.
                toSignUp("3", "");
                break;
        }
    }

    /**
     * Opens the order form with the prices that go with the tag.
     */
    private void toSignUp(String tag, String group_id) {
        // Login is checked first, then the loaded detail; without the detail nothing happens.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            toLogin();
            return;
        }
        if (detailData == null) {
            return;
        }
        String price;
        String adultprice;
        // Prices are chosen by tag: 3 and 4 take the group prices and 2 the member prices.
        // Anything else takes the early-bird prices when isbird is "1", or the selling and adult
        // prices otherwise. For example, tag 1 on an early-bird course sends childbird and
        // adultbird.
        if ("3".equals(tag) || "4".equals(tag)) {
            price = detailData.getChildgroup();
            adultprice = detailData.getAdultgroup();
        } else if ("2".equals(tag)) {
            price = detailData.getChildmeprice();
            adultprice = detailData.getAdultmeprice();
        } else if (isBird()) {
            price = detailData.getChildbird();
            adultprice = detailData.getAdultbird();
        } else {
            price = detailData.getSellingprice();
            adultprice = detailData.getAdultprice();
        }
        Intent intent = new Intent(context, ClassShopOrderActivity.class);
        intent.putExtra("tag", tag);
        // group_id is empty except for tag 4, where it is the joined group's id.
        intent.putExtra("group_id", group_id);
        // curriculum_id comes from the loaded detail, not from the intent id.
        intent.putExtra("curriculum_id", "" + detailData.getId());
        intent.putExtra("price", price);
        intent.putExtra("adultprice", adultprice);
        intent.putExtra("title", detailData.getTitle());
        intent.putExtra("images", detailData.getImages());
        intent.putExtra("description", detailData.getDescription());
        intent.putExtra("time", detailData.getClosetime());
        startActivityByIntent(intent, false);
    }

    /**
     * 收藏/取消收藏
     */
    private void collect() {
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查网络");
            return;
        }
        HttpParams params = new HttpParams();
        // One endpoint serves both adding and removing; the request carries no direction, only the
        // course, the member and the type.
        params.put("id", id);
        params.put("member_id", biz.getMember_id());
        params.put("fav_type", "curriculum");
        OkGo.<ZanPeopleSpeakBean>post("https://www.app-server.example/index.php/home/Curriculum/curriculumcolle")
                .tag(TAG)
                .params(params)
                .execute(new JsonCallback<ZanPeopleSpeakBean>() {
                    @Override
                    public void onSuccess(Response<ZanPeopleSpeakBean> response) {
                        ZanPeopleSpeakBean body = response.body();
                        // Only an answer with code 200 and success "1" changes anything; any other
                        // answer shows nothing here.
                        if (body != null && body.getCode() == 200 && body.getData() != null
                                && "1".equals(body.getData().getSuccess())) {
                            ToastUtils.showShort(context, body.getData().getMessage());
                            // The local flag is flipped instead of reloading the detail: 1 becomes
                            // 0 and any other value becomes 1, then the label is redrawn.
                            detailData.setIscolle(detailData.getIscolle() == 1 ? 0 : 1);
                            showCollect(detailData.getIscolle());
                        }
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Curriculum/curriculumcolle"));
    }

    /**
     * Share results (what 105, arg1 1 done, 2 error, 3 cancelled).
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                // Any other message what, or an arg1 outside 1 to 3, is ignored. Exceptions inside
                // the try go to ExceptionUtil instead of escaping.
                if (msg.what == Constant.MSG_SHARE_HANDLE) {
                    switch (msg.arg1) {
                        case 1:
                            ToastUtils.showShort(context, "分享成功");
                            break;
                        case 2:
                            ToastUtils.showShort(context, "分享出错");
                            break;
                        case 3:
                            ToastUtils.showShort(context, "分享取消");
                            break;
                    }
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler's own handleMessage run too, which for a plain
            // Handler does nothing.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending share messages and cancels both requests, which carry TAG, so their
        // callbacks do not update a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
    }
}
