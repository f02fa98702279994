/*
 * Builds the welfare center from eight GET requests to one base address, each tagged TAG and each
 * checked for a network first. load asks for the banner activities, broadcast, awards and task
 * list; onResume asks again for money and the default village. Answers refill the shared lists
 * adData, taskData, giftData and broadcastList in place and notify the adapters built in initData,
 * so those adapters must exist before any answer arrives. selectHelp swaps which help adapter
 * rvHelp shows, and onClick sends each tapped view to its screen, request or dialog. onDestroy
 * drops pending handler messages and cancels the tagged requests.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.FuliBannerBean;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.WithdrawalRuleEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.RuleDescriptionDialog;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader2;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 乡村公益中心, opened from the home page, the village square and the courtyard screens: the
 * broadcast marquee, the member's help money, the default helped village, the activity banner, the
 * five rankings, the awards of the current activity and the two help lists (点赞助力 from the
 * banner's activities, 任务助力 from the task list).
 * Answers read as maps: broadcast data [String]; userMoney data {money}; awardList data {obj_id,
 * is_ending, award [{icon, name}]}; taskassist data [{activity_name, activity_desc, allownum,
 * adv_image}]; getDefaultVillage data {village_name, img, des}.
 */
public class RuralWelfareCenterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag on every request, so onDestroy can cancel them all, and the log tag.
     */
    private static final String TAG = "RuralWelfareCenterActivity";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;
    @BindView(R.id.tv_guize)
    TextView tvGuize;
    @BindView(R.id.tv_money_bangfu)
    TextView tvMoneyBangfu;
    @BindView(R.id.tv_money_bangfu2)
    TextView tvMoneyBangfu2;
    @BindView(R.id.tv_xiangcunfulibang)
    TextView tvXiangcunfulibang;
    @BindView(R.id.tv_xueshengchuangyebang)
    TextView tvXueshengchuangyebang;
    @BindView(R.id.tv_gaoxiaobangfubang)
    TextView tvGaoxiaobangfubang;
    @BindView(R.id.tv_nonghufulibang)
    TextView tvNonghufulibang;
    @BindView(R.id.tv_aixinrenshibang)
    TextView tvAixinrenshibang;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.rv_help)
    RecyclerView rvHelp;
    @BindView(R.id.tv_welfare_ranking)
    TextView tvWelfareRanking;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_countryside)
    TextView tvCountryside;
    @BindView(R.id.ll_moneydetail)
    LinearLayout llMoneydetail;
    @BindView(R.id.dian_help)
    TextView dian_help;
    @BindView(R.id.task_help)
    TextView task_help;
    @BindView(R.id.iv_state5)
    ImageView iv_state5;
    @BindView(R.id.iv_state6)
    ImageView iv_state6;

    /**
     * Base address for every request and for the shared page.
     */
    private static final String HOST = "https://www.app-server.example/";
    /**
     * These lists are handed to the adapters and banner by reference, so answers must clear and
     * refill them, never replace them.
     */
    private List<FuliBannerBean.DataBean.AdBean> adData = new ArrayList<>();
    /**
     * Image addresses of adData in the same order, so banner slide i is activity i.
     */
    private List<String> bannerImages = new ArrayList<>();
    private List<Map<String, Object>> taskData = new ArrayList<>();
    private List<Map<String, Object>> giftData = new ArrayList<>();
    private List<String> broadcastList = new ArrayList<>();
    /**
     * Both help adapters live for the whole screen; selectHelp decides which one rvHelp shows.
     */
    private BaseRecyclerViewAdapter dianAdapter;
    private BaseRecyclerViewAdapter taskAdapter;
    private BaseRecyclerViewAdapter giftAdapter;
    /**
     * The current activity of the award list, for the 公益排行 screen.
     */
    private int objId;
    private int isEnding;
    /**
     * The member's default helped village; empty when there is none.
     */
    private String villageName = "";
    /**
     * Kept with the name so tv_state can pass all three to ToHelpActivity.
     */
    private String villageImg = "";
    private String villageDes = "";

    @Override
    public int getLayoutResource() {
        // Layout holding every @BindView id below.
        return R.layout.activity_rural_welfare_center;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding follows super.onCreate; every @BindView id must then exist in the window with
        // its declared type, or binding fails.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        toolbarTitle.setText("乡村公益中心");
        btnBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvGuize.setOnClickListener(this);
        llMoneydetail.setOnClickListener(this);
        tvState.setOnClickListener(this);
        tvCountryside.setOnClickListener(this);
        tvWelfareRanking.setOnClickListener(this);
        tvXiangcunfulibang.setOnClickListener(this);
        tvXueshengchuangyebang.setOnClickListener(this);
        tvGaoxiaobangfubang.setOnClickListener(this);
        tvNonghufulibang.setOnClickListener(this);
        tvAixinrenshibang.setOnClickListener(this);
        dian_help.setOnClickListener(this);
        task_help.setOnClickListener(this);
        // selectHelp(true) needs dianAdapter built first, otherwise rvHelp would get a null
        // adapter.
        setHelpAdapters();
        setGiftAdapter();
        selectHelp(true);
    }

    @Override
    protected void load() {
        // Four independent requests; their answers may come back in any order, each filling only
        // its own part.
        getBanner();
        getBroadcast();
        getGift();
        getTaskHelp();
    }

    /**
     * Money and the default village change on the wallet and village screens, so they are read
     * again whenever this screen comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserMoney();
        getDefaultVillage();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The marquee flips only between onStart and onStop, while the screen is visible.
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping here keeps the marquee from animating while the screen is hidden.
        marqueeView.stopFlipping();
    }

    /**
     * Both help lists use the activity card; a logged-out member is sent to login by its button.
     */
    private void setHelpAdapters() {
        // Vertical scrolling off and nested scrolling disabled: rvHelp never scrolls by itself,
        // and drags pass to its parent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvHelp.setNestedScrollingEnabled(false);
        rvHelp.setLayoutManager(layoutManager);
        // Rows are read from adData by position; the item argument is not used.
        dianAdapter = new BaseRecyclerViewAdapter(context, adData, R.layout.item_fuli_renwu1) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                FuliBannerBean.DataBean.AdBean ad = adData.get(position);
                // Activity rows carry adv_id, so their button can send a help request.
                showHelpItem(holder, ad.getActivity_name(), ad.getActivity_desc(), ad.getAllownum(), ad.getAdv_image(), ad.getAdv_id());
            }
        };
        // Same card layout as the activity rows, fed from the taskData maps.
        taskAdapter = new BaseRecyclerViewAdapter(context, taskData, R.layout.item_fuli_renwu1) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                Map<String, Object> task = taskData.get(position);
                // Task rows read their map keys as text, allownum as a number, and pass no advId.
                showHelpItem(holder, StringUtils.toString(task.get("activity_name")), StringUtils.toString(task.get("activity_desc")),
                        StringUtils.toInt(task.get("allownum")), StringUtils.toString(task.get("adv_image")), null);
            }
        };
    }

    /**
     * allownum is the number of helps left; none left greys out the button. A help activity (advId)
     * is helped with the member's default village; a task has no advId.
     */
    private void showHelpItem(BaseRecyclerViewHolder holder, String name, String desc, int allownum, String image, final String advId) {
        // Views are looked up by id in the shared card layout item_fuli_renwu1.
        ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_des = (TextView) holder.getView(R.id.tv_des);
        TextView tv_frequency = (TextView) holder.getView(R.id.tv_frequency);
        Button btn_zhuli = (Button) holder.getView(R.id.btn_zhuli);
        tv_name.setText(name);
        tv_des.setText(desc);
        tv_frequency.setText("" + allownum);
        // For example allownum 3 shows "3" with a green, enabled button, while 0 or -1 hides the
        // count and disables it.
        if (allownum <= 0) {
            tv_frequency.setVisibility(View.GONE);
            btn_zhuli.setBackgroundColor(Color.rgb(222, 222, 222));
            btn_zhuli.setEnabled(false);
        } else {
            tv_frequency.setVisibility(View.VISIBLE);
            // Both branches set visibility, colour and enabled state, since a reused row may carry
            // the other state.
            btn_zhuli.setBackgroundColor(Color.rgb(45, 164, 56));
            btn_zhuli.setEnabled(true);
        }
        GlideUtils.loadImage(context, image, iv_img);
        // Set on every bind, since rows are reused, so the closure holds this row's advId.
        btn_zhuli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked before advId, so a logged-out member is sent to login from task
                // rows too; a logged-in tap on a task row sends nothing.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else if (advId != null) {
                    toHelp(advId);
                }
            }
        });
    }

    /**
     * 助力: the request that the web pages also send (API.URL_TOHELP); the village is the member's
     * default one. The helps left and the money are read again after it.
     */
    private void toHelp(String advId) {
        // Offline, the help is not sent and a toast asks to check the network.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查网络");
            return;
        }
        HttpParams params = new HttpParams();
        // Member id, info id and identity come from biz; identity is sent both as a number and as
        // a type word.
        params.put("member_id", biz.getMember_id());
        params.put("info_id", biz.getInfo_id());
        params.put("member_type", biz.getIndentity() + "");
        // Identity picks the type: 4 gives student, 10 farmer and any other value lover.
        params.put("type", biz.getIndentity() == 4 ? "student" : biz.getIndentity() == 10 ? "farmer" : "lover");
        params.put("village_id", "");
        params.put("adv_id", advId);
        OkGo.<Object>get(HOST + "index.php/api/welfareindex/assistance")
                .tag(TAG)
                .params(params)
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        // The raw answer is read as a map; msg is shown whatever the code.
                        Map<String, Object> body = (Map<String, Object>) response.body();
                        if (body != null) {
                            ToastUtils.showShort(context, StringUtils.toString(body.get("msg")));
                            // Only code 200 reloads the activities, which refreshes their allownum
                            // counts, and the money.
                            if (StringUtils.toInt(body.get("code")) == 200) {
                                getBanner();
                                getUserMoney();
                            }
                        }
                    }
                });
    }

    private void setGiftAdapter() {
        rvGift.setNestedScrollingEnabled(false);
        // Awards run in one horizontal row; nested scrolling is off as for the help list.
        rvGift.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        giftAdapter = new BaseRecyclerViewAdapter(context, giftData, R.layout.item_welfare_gift) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                Map<String, Object> gift = giftData.get(position);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                GlideUtils.loadImage(context, StringUtils.toString(gift.get("icon")), iv_icon);
                tv_name.setText(StringUtils.toString(gift.get("name")));
            }
        };
        // The award adapter is attached once here; getGift only refills giftData and notifies.
        rvGift.setAdapter(giftAdapter);
    }

    /**
     * true shows 点赞助力, false 任务助力.
     */
    private void selectHelp(boolean dian) {
        // The selected tab gets the green text colour and its marker image; the other marker turns
        // INVISIBLE, keeping its space.
        dian_help.setTextColor(getResources().getColor(dian ? R.color.color_2DA438 : R.color.color_666666));
        task_help.setTextColor(getResources().getColor(dian ? R.color.color_666666 : R.color.color_2DA438));
        iv_state5.setVisibility(dian ? View.VISIBLE : View.INVISIBLE);
        iv_state6.setVisibility(dian ? View.INVISIBLE : View.VISIBLE);
        // Swapping adapters keeps each list's data, so switching tabs needs no new request.
        rvHelp.setAdapter(dian ? dianAdapter : taskAdapter);
    }

    @Override
    public void onClick(View v) {
        // Every listener set in initData ends here, picked by view id.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_share:
                // handler goes to ShareUtils so share results come back as messages to the handler
                // field.
                ShareUtils.showShare(context, handler, "乡村公益中心", "一起来助力乡村",
                        HOST + "index.php/home/Collegepublic/welfarecenter.html");
                break;
            case R.id.tv_guize:
                getRule();
                break;
            case R.id.dian_help:
                selectHelp(true);
                break;
            case R.id.task_help:
                selectHelp(false);
                break;
            // Each ranking button sends its own type key and title to the same
            // RankingListActivity.
            case R.id.tv_xiangcunfulibang:
                toRankingList("village", "乡村福利榜");
                break;
            case R.id.tv_xueshengchuangyebang:
                toRankingList("student", "学生创业榜");
                break;
            case R.id.tv_gaoxiaobangfubang:
                toRankingList("college", "高校帮扶榜");
                break;
            case R.id.tv_nonghufulibang:
                toRankingList("farmer", "农户福利榜");
                break;
            case R.id.tv_aixinrenshibang:
                toRankingList("lover", "爱心人士榜");
                break;
            case R.id.tv_welfare_ranking:
                // objId and isEnding are whatever the last award answer gave, or 0 before one.
                Intent intent = new Intent(context, WelfareRankingActivity.class);
                intent.putExtra("objId", objId);
                intent.putExtra("isEnding", isEnding);
                startActivity(intent);
                break;
            case R.id.ll_moneydetail:
                // Wallet, default village and helped villages are for members only; each checks
                // for a member id and sends to login without one.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                enterPage(WelfareCenterWalletActivity.class);
                break;
            case R.id.tv_state:
                // ToHelpActivity itself tells a member who already has a default village where to
                // add more.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                Intent intentHelp = new Intent(context, ToHelpActivity.class);
                // The village values are those of the last showVillage call; all three are empty
                // when there is none.
                intentHelp.putExtra("img", villageImg);
                intentHelp.putExtra("des", villageDes);
                intentHelp.putExtra("villageName", villageName);
                startActivity(intentHelp);
                break;
            case R.id.tv_countryside:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                enterPage(MyHelpCountrySideActivity.class);
                break;
        }
    }

    private void toRankingList(String type, String title) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Banner images and the 点赞助力 list are the activities of the index-image endpoint.
     */
    private void getBanner() {
        // Offline, a toast asks to check the network and the last banner stays.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查网络");
            return;
        }
        HttpParams params = new HttpParams();
        // The banner is asked for without a login check, with whatever member id biz holds.
        params.put("member_id", biz.getMember_id());
        OkGo.<FuliBannerBean>get(HOST + "index.php/api/WelfareIndex/indexImg")
                .tag(TAG)
                .cacheTime(5000)
                .params(params)
                .execute(new JsonCallback<FuliBannerBean>() {
                    @Override
                    public void onSuccess(Response<FuliBannerBean> response) {
                        FuliBannerBean body = response.body();
                        // Nothing changes unless code is 200 and data and its ad list are present;
                        // a failed answer keeps the previous list and slides.
                        if (body != null && body.getCode() == 200 && body.getData() != null
                                && body.getData().getAd() != null) {
                            adData.clear();
                            adData.addAll(body.getData().getAd());
                            // Notifying right after the refill keeps the adapter's count in step
                            // with adData.
                            dianAdapter.notifyDataSetChanged();
                            bannerImages.clear();
                            for (int i = 0; i < adData.size(); i++) {
                                bannerImages.add(adData.get(i).getAdv_image());
                            }
                            // Each usable answer sets up and restarts the banner with the new
                            // image list.
                            showBanner();
                        }
                    }
                });
        // Logs the request address built from the parameters, right after sending and before any
        // answer.
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), HOST + "index.php/api/WelfareIndex/indexImg"));
    }

    private void showBanner() {
        // A new image loader and the same settings are applied on every call; slides change every
        // 5000 ms.
        banner.setImageLoader(new GlideImageLoader2());
        banner.setIndicatorGravity(BannerConfig.CENTER);
        banner.isAutoPlay(true);
        banner.setDelayTime(5000);
        banner.setImages(bannerImages);
        banner.start();
    }

    /**
     * 公益播报
     */
    private void getBroadcast() {
        if (!NetworkUtil.isNetWorkConnected(context)) {
            // Unlike the banner, the broadcast gives up quietly when offline.
            return;
        }
        OkGo.<Object>get(HOST + "index.php/api/WelfareIndex/broadcast")
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        Map<String, Object> body = (Map<String, Object>) response.body();
                        // data must be a list; each entry is turned to text through
                        // StringUtils.toString.
                        if (body != null && StringUtils.toInt(body.get("code")) == 200 && body.get("data") instanceof List) {
                            // The list is replaced only when the answer is usable, so a failed
                            // answer keeps the running marquee.
                            broadcastList.clear();
                            for (Object item : (List<Object>) body.get("data")) {
                                broadcastList.add(StringUtils.toString(item));
                            }
                            // An empty list leaves the marquee with what it showed before.
                            if (broadcastList.size() > 0) {
                                // Entries slide in from the bottom and out at the top.
                                marqueeView.startWithList(broadcastList, R.anim.slide_in_bottom, R.anim.slide_out_top);
                            }
                        }
                    }
                });
    }

    /**
     * 我的帮扶金; nothing is asked while logged out.
     */
    private void getUserMoney() {
        // Logged out, the money views keep what they showed; offline, they keep the last amount.
        if (StringUtils.isEmpty(biz.getMember_id()) || !NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", biz.getMember_id());
        OkGo.<Object>get(HOST + "index.php/api/WelfareIndex/userMoney")
                .tag(TAG)
                .params(params)
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        Map<String, Object> body = (Map<String, Object>) response.body();
                        // data must be a map for the cast below; any other answer leaves the
                        // amounts unchanged.
                        if (body != null && StringUtils.toInt(body.get("code")) == 200 && body.get("data") instanceof Map) {
                            Map<String, Object> data = (Map<String, Object>) body.get("data");
                            String money = StringUtils.toString(data.get("money"));
                            tvMoneyBangfu.setText(money);
                            // One value fills both views: money 12.5 shows as 12.5 and as
                            // 累计帮扶金12.5元.
                            tvMoneyBangfu2.setText("累计帮扶金" + money + "元");
                        }
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), HOST + "index.php/api/WelfareIndex/userMoney"));
    }

    /**
     * Awards of the current activity.
     */
    private void getGift() {
        // Offline, the awards keep their last values without a message.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        OkGo.<Object>get(HOST + "index.php/api/WelfareIndex/awardList")
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        Map<String, Object> body = (Map<String, Object>) response.body();
                        // data must be a map holding obj_id, is_ending and award; any other answer
                        // keeps the old awards and ids.
                        if (body != null && StringUtils.toInt(body.get("code")) == 200 && body.get("data") instanceof Map) {
                            Map<String, Object> data = (Map<String, Object>) body.get("data");
                            // obj_id and is_ending are stored before the list, for the ranking
                            // button.
                            objId = StringUtils.toInt(data.get("obj_id"));
                            isEnding = StringUtils.toInt(data.get("is_ending"));
                            giftData.clear();
                            // The list is cleared first, so an answer without an award list leaves
                            // the row empty.
                            if (data.get("award") instanceof List) {
                                // Award maps are added as they come; each needs icon and name keys
                                // for convert.
                                giftData.addAll((List<Map<String, Object>>) data.get("award"));
                            }
                            giftAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 任务助力 list.
     */
    private void getTaskHelp() {
        // Offline, the task list stays as it was, without a message.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", biz.getMember_id());
        OkGo.<Object>get(HOST + "index.php/api/WelfareIndex/taskassist")
                .tag(TAG)
                .cacheTime(5000)
                .params(params)
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        Map<String, Object> body = (Map<String, Object>) response.body();
                        // Any answer but code 200 with a list keeps the previous task rows.
                        if (body != null && StringUtils.toInt(body.get("code")) == 200 && body.get("data") instanceof List) {
                            taskData.clear();
                            // Entries are taken as maps straight from the answer; convert reads
                            // them by key.
                            taskData.addAll((List<Map<String, Object>>) body.get("data"));
                            taskAdapter.notifyDataSetChanged();
                        }
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), HOST + "index.php/api/WelfareIndex/taskassist"));
    }

    /**
     * 默认助力村庄; logged out or without one, the row invites to choose one.
     */
    private void getDefaultVillage() {
        // Logged out, the village is reset without a request; offline, the last values stay.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            showVillage("", "", "");
            return;
        }
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("member_id", biz.getMember_id());
        OkGo.<Object>get(HOST + "index.php/api/Welfare_Index/getDefaultVillage")
                .tag(TAG)
                .params(params)
                .execute(new JsonCallback<Object>() {
                    @Override
                    public void onSuccess(Response<Object> response) {
                        Map<String, Object> body = (Map<String, Object>) response.body();
                        if (body != null && StringUtils.toInt(body.get("code")) == 200 && body.get("data") instanceof Map) {
                            Map<String, Object> data = (Map<String, Object>) body.get("data");
                            showVillage(StringUtils.toString(data.get("village_name")),
                                    StringUtils.toString(data.get("img")), StringUtils.toString(data.get("des")));
                        } else {
                            // Any answer other than code 200 with a data map clears the village,
                            // so the row shows none.
                            showVillage("", "", "");
                        }
                    }
                });
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), HOST + "index.php/api/Welfare_Index/getDefaultVillage"));
    }

    private void showVillage(String name, String img, String des) {
        // Stored first, so tv_state passes the same values the row shows.
        villageName = name;
        villageImg = img;
        villageDes = des;
        // An empty name picks the placeholder text, as after logout; otherwise the name follows
        // the prefix.
        if (StringUtils.isEmpty(villageName)) {
            tvCountryside.setText("暂无助力村庄");
        } else {
            tvCountryside.setText("我助力的村庄：" + villageName);
        }
    }

    /**
     * 规则, shown in the rule dialog.
     */
    private void getRule() {
        // Offline, no dialog opens; a toast asks to check the network instead.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查网络");
            return;
        }
        OkGo.<WithdrawalRuleEntity>get(HOST + "index.php/api/Welfare_Index/rule")
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<WithdrawalRuleEntity>() {
                    @Override
                    public void onSuccess(Response<WithdrawalRuleEntity> response) {
                        WithdrawalRuleEntity entity = response.body();
                        // The dialog opens only on code 200; other answers give no message.
                        if (entity != null && entity.getCode() == 200) {
                            // The rule text from data and the button word 知道了 go to
                            // RuleDescriptionDialog.
                            new RuleDescriptionDialog(context, R.style.DialogCentre, entity.getData(), "知道了").show();
                        }
                    }
                });
    }

    /**
     * Share results (what 105, arg1 1 done, 2 error, 3 cancelled).
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Exceptions here go to ExceptionUtil rather than out of the message loop.
            try {
                // Messages with any other what are ignored, as are other arg1 values.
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
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
        // Cancels every request tagged TAG, which is all of this screen's requests.
        OkGo.getInstance().cancelTag(TAG);
    }
}
