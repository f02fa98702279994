/*
 * Shows the member's profile card and a menu of entries, and keeps both in step with login state.
 * initdata picks the logged-in or logged-out look from biz.getMember_id() and registers for
 * EventBus events; load routes taps to onClick, which sends logged-out users to login for the
 * guarded entries. onResume (only when a member id is set) and six account events call
 * getMemberMessage and getPointData, which query the same center endpoint: the first fills counts,
 * name and avatar and copies them into biz, the second fills the rank. Both callbacks drive the
 * progress dialog through handler, and onDestroy clears its messages, unregisters and cancels
 * every request tagged TAG.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.PersonCenterBeanbbb;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.FeedBackActivity;
import cn.melnotec.app.cunfeng.activity.KeFuActivity;
import cn.melnotec.app.cunfeng.activity.MineMessageActivity;
import cn.melnotec.app.cunfeng.activity.MyCollectActivity;
import cn.melnotec.app.cunfeng.activity.MyGrowUpActivity;
import cn.melnotec.app.cunfeng.activity.PersonVipCenterActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.MySetActivity1;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.PersonalInfoActivity;
import cn.melnotec.app.cunfeng.main.bean.UserBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.activity.MineFansActivity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心
 */
public class PersonFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Tags both requests so onDestroy can cancel them together with one cancelTag call; also
     * labels the log lines.
     */
    private final static String TAG = "PersonFragment";

    @BindView(R.id.person_setting)
    ImageView personSetting;
    @BindView(R.id.person_icon)
    ImageView personIcon;
    @BindView(R.id.mine_user_name)
    TextView mineUserName;
    @BindView(R.id.mine_user_rank)
    TextView mineUserRank;
    @BindView(R.id.btn_tologin)
    TextView btnTologin;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.mine_sc_div)
    RelativeLayout mineScDiv;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.mine_gzdp_div)
    RelativeLayout mineGzdpDiv;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.mine_like)
    RelativeLayout mineLike;
    @BindView(R.id.mine_guan_zhu_div)
    LinearLayout mineGuanZhuDiv;
    @BindView(R.id.rl_login_bg)
    CardView rlLoginBg;
    @BindView(R.id.person_vip)
    RelativeLayout personVip;
    @BindView(R.id.person_message)
    RelativeLayout personMessage;
    @BindView(R.id.person_grow)
    RelativeLayout personGrow;
    @BindView(R.id.person_call)
    RelativeLayout personCall;
    @BindView(R.id.person_idea)
    RelativeLayout personIdea;
    @BindView(R.id.person_shoucang)
    RelativeLayout person_shoucang;
    /**
     * Created in initdata and only shown or dismissed through handler messages.
     */
    private DialogLoad progressDialog;
    /**
     * Last body from getMemberMessage, stored even when null; the settings tap reads name and
     * avatar from it, so it stays null until a reply arrives.
     */
    private UserBean userBean;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_person;
    }

    /**
     * Sets the card's first state from biz alone; name, rank and counts are filled later by the
     * requests, so a logged-in card shows its views with the layout's own text until a reply
     * comes.
     */
    @Override
    protected void initdata() {
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        /**
         *
         * 判断用户是否登录
         * **/
        if (StringUtils.isEmpty(biz.getMember_id())) {
            personIcon.setImageResource(R.drawable.moren_logo);
            mineUserName.setVisibility(View.GONE);
            mineUserRank.setVisibility(View.GONE);
            btnTologin.setVisibility(View.VISIBLE);
        } else {
            personIcon.setVisibility(View.VISIBLE);
            mineUserName.setVisibility(View.VISIBLE);
            mineUserRank.setVisibility(View.VISIBLE);
            btnTologin.setVisibility(View.GONE);
        }

        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // initdata from failing; onDestroy undoes this registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Routes these eleven views to onClick, which tells them apart by view id.
     */
    @Override
    protected void load() {
        /**
         *
         * ---------------------------------------------------------------------------------------------监听事件
         * **/
        personIcon.setOnClickListener(this);
        personSetting.setOnClickListener(this);
        btnTologin.setOnClickListener(this);
        personVip.setOnClickListener(this);
        personMessage.setOnClickListener(this);
        personGrow.setOnClickListener(this);
        personCall.setOnClickListener(this);
        personIdea.setOnClickListener(this);
        mineGzdpDiv.setOnClickListener(this);
        mineScDiv.setOnClickListener(this);
        person_shoucang.setOnClickListener(this);
    }

    /**
     * Entries that need an account check biz.getMember_id() first and call toLogin when it is
     * empty; the VIP, message, growth, service, feedback and person_shoucang entries open without
     * that check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_tologin:
                // When already logged in the button is hidden, and a tap on it does nothing.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }
                break;
            case R.id.person_icon:
                Log.i("tag",biz.getMember_id()+"sha ");
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                enterPage(PersonalInfoActivity.class);
                break;
            case R.id.person_setting:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                // Settings opens only after a center reply with member info has arrived; before
                // that, or when the reply had no member info, the tap does nothing.
                if (userBean != null && userBean.getData() != null
                        && userBean.getData().getMember_info() != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("user_name", userBean.getData().getMember_info().getMember_name());
                    bundle2.putString("user_head", userBean.getData().getMember_info().getMember_avatar());
                    enterPage(MySetActivity1.class, bundle2);
                }
                break;
            case R.id.person_vip:
                enterPage(PersonVipCenterActivity.class);
                break;
            case R.id.person_message:
                enterPage(MineMessageActivity.class);
                break;
            case R.id.person_grow:
                enterPage(MyGrowUpActivity.class);
                break;
            case R.id.person_call:
                startActivity(new Intent(getActivity(), KeFuActivity.class));
                break;
            case R.id.person_idea:
                enterPage(FeedBackActivity.class);
                break;
            case R.id.mine_gzdp_div:
                //我的关注
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    Intent mIntentFans = new Intent(getActivity(), MineFansActivity.class);
                    mIntentFans.putExtra("position", 1);
                    startActivityByIntent(mIntentFans, false);
                }
                break;
            case R.id.mine_sc_div:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    enterPage(MyCollectActivity.class);
                }
                break;
            // Opens the same collection screen as mine_sc_div, but without the login check.
            case R.id.person_shoucang:
                enterPage(MyCollectActivity.class);
                break;
        }
    }

    /**
     * 获取个人信息
     */
    private void getMemberMessage() {
        // With no connection it only shows a toast and leaves the card unchanged.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Both callbacks send the dismiss message, so the dialog closes on success and on
            // failure.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            // No cacheMode is set here, unlike getPointData; cacheTime is in milliseconds, so 5000
            // means five seconds.
            OkGo.<UserBean>get("https://www.service-host.example/index.php/home/memberinformation/center").tag(TAG)
                    .params(params)
                    .cacheTime(5000).
                    execute(new JsonCallback<UserBean>() {
                        @Override
                        public void onSuccess(Response<UserBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            userBean = response.body();
                            if (userBean != null) {
                                // A reply whose code is not 200 leaves the view as it is and does
                                // not log out. Only a null body or a non-network error logs out.
                                if (200 == (userBean.getCode())) {
                                    // Appending "" makes a String, so setText shows the number
                                    // itself; an int passed directly would be taken as a string
                                    // resource id.
                                    textNum.setText(userBean.getData().getCollect_goods() + "");
                                    text1.setText(userBean.getData().getCollect_store() + "");
                                    if (userBean.getData().getMember_info() != null) {
                                        // Copies name, avatar and type into biz, so later reads of
                                        // biz see the server's values.
                                        biz.setMember_name(userBean.getData().getMember_info().getMember_name());
                                        biz.setMember_icon(userBean.getData().getMember_info().getMember_avatar());
                                        biz.setUserType(userBean.getData().getMember_info().getType());
                                        mineUserName.setText(userBean.getData().getMember_info().getMember_name());
                                        // The random key makes each load a different URL string,
                                        // so the image loader cannot serve an older cached avatar
                                        // after the member changes it.
                                        GlideUtils.loadCircleImage(getContext(), userBean.getData().getMember_info().getMember_avatar()+"?key="+Math.random(), personIcon);
                                    }
                                    // Runs even when member_info is null, so every 200 reply
                                    // switches the card to its logged-in look; mineUserRank's
                                    // visibility is left as it was.
                                    personIcon.setVisibility(View.VISIBLE);
                                    mineUserName.setVisibility(View.VISIBLE);
                                    btnTologin.setVisibility(View.GONE);
                                }
                            } else {
                                outLogin();
                            }
                        }

                        @Override
                        public void onError(Response<UserBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Any failure other than a network I/O failure calls outLogin.
                            if (!(response.getException() instanceof IOException)) {
                                outLogin();
                            }
                        }
                    });
            // Logs the request URL with its parameters; the request is already queued by this
            // point.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.service-host.example/index.php/home/memberinformation/center"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }

    }

    /**
     * 获取会员等级
     */
    private void getPointData() {
        // Unlike getMemberMessage it shows no progress dialog and no toast when offline, and its
        // empty onError leaves the rank text unchanged.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            // Same endpoint and member_id as getMemberMessage, parsed into a bean that carries the
            // level; FIRST_CACHE_THEN_REQUEST lets a cached reply fill the rank before the network
            // one.
            OkGo.<PersonCenterBeanbbb>get("https://www.service-host.example/index.php/home/memberinformation/center")
                    .params(params).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000)
                    .execute(new JsonCallback<PersonCenterBeanbbb>() {
                        @Override
                        public void onSuccess(Response<PersonCenterBeanbbb> response) {
                            PersonCenterBeanbbb bean = response.body();
                            if (bean != null) {
                                if (200 == bean.getCode()) {
                                    PersonCenterBeanbbb.DataBean dataBean = bean.getData();
                                    // Each level of the reply is checked, so a member without a
                                    // level keeps the previous rank text.
                                    if (dataBean != null && dataBean.getMember_info() != null
                                            && dataBean.getMember_info().getLevel() != null) {
                                        String rank = dataBean.getMember_info().getLevel().getName();
                                        mineUserRank.setText(rank);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<PersonCenterBeanbbb> response) {
                        }
                    });
        }
    }

    /**
     * Refreshes on every return to this fragment, so edits made on other screens show up; a
     * logged-out user sends no requests.
     */
    @Override
    public void onResume() {
        super.onResume();
        /**
         * 更新个人信息
         * **/
        if (!StringUtils.isEmpty(biz.getMember_id())) {
            getMemberMessage();
            getPointData();
        }
    }

    /**
     * Runs on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any of these six account messages reloads profile and rank; the check does not look at
        // biz.getMember_id(), so the requests use whatever member id biz holds at that moment.
        if ("cn.melnotec.app.cunfeng.login.success.event".equals(event.getMessage())
                || "cn.melnotec.app.cunfeng.register.success.event".equals(event.getMessage())
                || "cn.melnotec.app.cunfeng.login1.success.event".equals(event.getMessage())
                || "cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(event.getMessage())
                || "cn.melnotec.app.cunfeng.modifying.nickname.head".equals(event.getMessage())
                || "cn.melnotec.app.cunfeng.follow.on.remove".equals(event.getMessage())) {
            getMemberMessage();
            getPointData();
        }
        // Resets the card to its logged-out look, with the default logo, the login button and both
        // counts shown as 0; a message matching neither check is ignored.
        if ("cn.melnotec.app.cunfeng.logout.success.event".equals(event.getMessage())) {
            personIcon.setVisibility(View.VISIBLE);
            mineUserName.setVisibility(View.GONE);
            mineUserRank.setVisibility(View.GONE);
            btnTologin.setVisibility(View.VISIBLE);
            personIcon.setImageResource(R.drawable.moren_logo);
            textNum.setText("0");
            text1.setText("0");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending show or dismiss messages so none reaches the dialog after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //移除请求队列
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Show and dismiss go through this handler; a show is skipped when the dialog is already up,
     * and any exception from show or dismiss goes to ExceptionUtil instead of being thrown.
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
            } catch (Exception ex) {
                ExceptionUtil.handle(ex);
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing for
            // this instance.
            return false;
        }
    });

}
