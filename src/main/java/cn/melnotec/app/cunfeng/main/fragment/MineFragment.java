/*
 * The "mine" tab screen: it shows either a logged-in or a logged-out panel depending on whether
 * biz.getMember_id() is empty, and fills four fixed icon grids (orders, cart and crowdfunding,
 * entering and identity, other) from lists built in memory. initdata must run initView before
 * getData and the four adapter setters, because those setters use the views and lists it creates.
 * The member profile request in getMemberMessage is started by load(), onResume(), pull-to-refresh
 * and several EventBus messages. Its result fills the counters, name and avatar and is kept in
 * userBean, which the click handlers read to open the settings and other pages. onDestroy clears
 * the dialog handler, unregisters from EventBus and cancels requests tagged with TAG.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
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
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;
import cn.melnotec.app.cunfeng.main.bean.Bean;
import cn.melnotec.app.cunfeng.main.bean.UserBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.activity.MineFansActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MineSetActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyCollectionActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyXiangcunpaiActivity;
import cn.melnotec.app.cunfeng.minepage.activity.TheShoppingCartActivity;
import cn.melnotec.app.cunfeng.minepage.activity.VillageBeesEnteringActivity;
import cn.melnotec.app.cunfeng.minepage.activity.ZhongchouquanliListActivity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Used both as the log tag and as the OkGo request tag, so onDestroy can cancel every profile
     * request this fragment started.
     */
    private static final String TAG = "MineFragment";

    private SmartRefreshLayout refreshLayout;
    private ImageView userHeadImg;
    private ImageView szImg;
    private LinearLayout ll_login_state;
    private LinearLayout ll_logout_state;
    private Button btn_tologin;
    private TextView userName;
    private RelativeLayout scDiv;
    private TextView text_num;
    private RelativeLayout gzdpDiv;
    private TextView text1;
    private RelativeLayout mine_fans;
    private TextView text2;
    private RelativeLayout mine_pai;
    private TextView text3;

    private RecyclerView wdddRecycler;
    private RecyclerView gwcRecycler;
    private RecyclerView ruRecycler;
    private RecyclerView qitaRecycler;

    /**
     * Item lists for the four grids, filled once in getData; each adapter is bound to one of them
     * and click positions index into the same order.
     */
    private List<Bean> wddListData;
    private List<Bean> gwcListData;
    private List<Bean> ruzhucListData;
    private List<Bean> qitaListData;
    private DialogLoad progressDialog;
    /**
     * The last profile whose code was 200 and whose member_info was present, or null if none has
     * arrived yet; click handlers dereference its member_info without checking, so
     * getMemberMessage never leaves a bean here that lacks it.
     */
    private UserBean userBean;

    /**
     * Every show and dismiss of the loading dialog goes through this handler, so they run in queue
     * order on the looper of the thread that built the fragment, even though the request callbacks
     * send them.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Guarding on isShowing keeps a second refresh from calling show on a
                        // dialog that is already visible.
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
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    @Override
    protected void initdata() {
        // Views, the dialog and the EventBus registration must exist before the adapters and
        // refresh listener below are attached to them.
        initView();
		//加载数据
        getData();
        setWdddRecyclerAdapter();
        setGwcRecyclerAdapter();
        setRuZhuAdapter();
        setQiTaAdapter();
		//下拉刷新
        refreshLoad();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        userHeadImg = (ImageView) findViewById(R.id.mine_user_head_img);
        szImg = (ImageView) findViewById(R.id.mine_shezhi_img);
        ll_login_state = (LinearLayout) findViewById(R.id.ll_login_state);
        userName = (TextView) findViewById(R.id.mine_user_name);
        scDiv = (RelativeLayout) findViewById(R.id.mine_sc_div);
        text_num = (TextView) findViewById(R.id.text_num);
        gzdpDiv = (RelativeLayout) findViewById(R.id.mine_gzdp_div);
        text1 = (TextView) findViewById(R.id.text1);
        mine_fans = (RelativeLayout) findViewById(R.id.mine_fans);
        text2 = (TextView) findViewById(R.id.text2);
        mine_pai = (RelativeLayout) findViewById(R.id.mine_pai);
        text3 = (TextView) findViewById(R.id.text3);

        ll_logout_state = (LinearLayout) findViewById(R.id.ll_logout_state);
        btn_tologin = (Button) findViewById(R.id.btn_tologin);

        wdddRecycler = (RecyclerView) findViewById(R.id.mine_wddd_recycler_view);
        gwcRecycler = (RecyclerView) findViewById(R.id.mine_gwc_recycler_view);
        ruRecycler = (RecyclerView) findViewById(R.id.mine_ruzhu_recycler_view);
        qitaRecycler = (RecyclerView) findViewById(R.id.mine_qt_recycler_view);

        userHeadImg.setOnClickListener(this);
        scDiv.setOnClickListener(this);
        gzdpDiv.setOnClickListener(this);
        szImg.setOnClickListener(this);
        btn_tologin.setOnClickListener(this);
        mine_fans.setOnClickListener(this);
        mine_pai.setOnClickListener(this);

        // EventBus rejects a second registration of the same subscriber, so the check keeps a
        // repeated initView from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);

        // The first panel choice comes only from the stored member id; getMemberMessage and Event
        // may switch it later once the server or another screen reports.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            ll_login_state.setVisibility(View.GONE);
            ll_logout_state.setVisibility(View.VISIBLE);
        } else {
            ll_login_state.setVisibility(View.VISIBLE);
            ll_logout_state.setVisibility(View.GONE);
        }
    }

    /**
     * 加载数据
     */
    private void getData() {
        // Each grid's list is rebuilt from scratch here, so the adapters never see items left over
        // from an earlier call.
        wddListData = new ArrayList<>();
        wddListData.add(new Bean("待付款", null, R.drawable.wd_dai_fu_kuan));
        wddListData.add(new Bean("待发货", null, R.drawable.wd_fa_huo));
        wddListData.add(new Bean("待收货", null, R.drawable.wd_shou_huo));
        wddListData.add(new Bean("待评价", null, R.drawable.wd_xie_ping_jia));
        wddListData.add(new Bean("退款/售后", null, R.drawable.wd_tui_kuan));

        gwcListData = new ArrayList<>();
        gwcListData.add(new Bean("购物车", null, R.drawable.gouwuce));
        gwcListData.add(new Bean("众筹权利", null, R.drawable.icon_student_zhongchou1));
        ruzhucListData = new ArrayList<>();
        ruzhucListData.add(new Bean("我要入驻", null, R.drawable.icon_mine_ruzhu));
        // The second label of this grid is chosen only once, when the lists are built; the click
        // handler in setRuZhuAdapter checks biz.isStudentLogin() again at tap time.
        if (biz.isStudentLogin()) {
            ruzhucListData.add(new Bean("切换身份", null, R.drawable.icon_change_identity));
        } else {
            ruzhucListData.add(new Bean("登录学生端", null, R.drawable.icon_change_identity));
        }

        qitaListData = new ArrayList<>();
        qitaListData.add(new Bean("我的群", null, R.drawable.icon_mine_qunqun));
        qitaListData.add(new Bean("系统消息", null, R.drawable.icon_mine_message));
    }

    /**
     * 我的订单
     */
    private void setWdddRecyclerAdapter() {
        // Five columns fit the five order states in one row; the other grids have fewer items and
        // fill only their leading cells. Vertical scrolling is turned off so the grid never
        // scrolls on its own inside the refresh layout.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wdddRecycler.setLayoutManager(layoutManager);
        // Each item shows its title and loads its drawable resource id through GlideUtils into the
        // cell's image view.
        BaseRecyclerViewAdapter wddAdapter = new BaseRecyclerViewAdapter(getContext(), wddListData, R.layout.item_minsu_jingdian_detail_she_shi) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {
                Bean sheshi = (Bean) data;
                ((TextView) holder.getView(R.id.item_minsu_sheshi_title)).setText(sheshi.getTitle());
                GlideUtils.loadImage(MineFragment.this.getContext(), sheshi.getImage(), (ImageView) holder.getView(R.id.item_minsu_sheshi_image));
            }
        };
        wdddRecycler.setAdapter(wddAdapter);
        wddAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Without a member id every order entry leads to the login screen instead of the
                // order list.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                Bundle bundle = new Bundle();
                // The tapped index selects the order tab, e.g. the third entry sends position 2
                // and the fifth sends position 4, matching the order in which getData added them.
                bundle.putInt("position", position);
                enterPage(MyOrderListActivity.class, bundle);
            }
        });
    }

    /**
     * 购物车 ，众筹权利
     */
    private void setGwcRecyclerAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gwcRecycler.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter wddAdapter = new BaseRecyclerViewAdapter(getContext(), gwcListData, R.layout.item_minsu_jingdian_detail_she_shi) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {
                Bean sheshi = (Bean) data;
                ((TextView) holder.getView(R.id.item_minsu_sheshi_title)).setText(sheshi.getTitle());
                GlideUtils.loadImage(MineFragment.this.getContext(), sheshi.getImage(), (ImageView) holder.getView(R.id.item_minsu_sheshi_image));
            }
        };
        gwcRecycler.setAdapter(wddAdapter);
        wddAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                // Index 0 is the cart entry and every other index (only 1 exists) opens the
                // crowdfunding list, following the order set in getData.
                if(position==0){
                    startActivityByIntent(getContext(), TheShoppingCartActivity.class, false);
                }else {
                    startActivity(new Intent(context, ZhongchouquanliListActivity.class));
                }
            }
        });
    }

    /**
     * 入驻村企
     */
    private void setRuZhuAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        ruRecycler.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter wddAdapter = new BaseRecyclerViewAdapter(getContext(), ruzhucListData, R.layout.item_mine_ru_zhu) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {
                Bean sheshi = (Bean) data;
                ((TextView) holder.getView(R.id.item_minsu_sheshi_title)).setText(sheshi.getTitle());
                GlideUtils.loadImage(MineFragment.this.getContext(), sheshi.getImage(), (ImageView) holder.getView(R.id.item_minsu_sheshi_image));
            }
        };
        ruRecycler.setAdapter(wddAdapter);
        wddAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Unlike the other grids, no member id check is made here, so index 0 opens the
                // entering page even when logged out.
                if (position == 0) {
                    enterPage(VillageBeesEnteringActivity.class);
                } else if (1 == position) {
                    // When not in the student login state the second entry opens LoginActivity1;
                    // otherwise it finishes the hosting activity and returns to whatever lies
                    // beneath it.
                    if(!biz.isStudentLogin()){
                        enterPage(LoginActivity1.class);
                        return;
                    }
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * 其它
     */
    private void setQiTaAdapter() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        qitaRecycler.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter wddAdapter = new BaseRecyclerViewAdapter(getContext(), qitaListData, R.layout.item_minsu_jingdian_detail_she_shi) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {
                Bean sheshi = (Bean) data;
                ((TextView) holder.getView(R.id.item_minsu_sheshi_title)).setText(sheshi.getTitle());
                GlideUtils.loadImage(MineFragment.this.getContext(), sheshi.getImage(), (ImageView) holder.getView(R.id.item_minsu_sheshi_image));
            }
        };
        qitaRecycler.setAdapter(wddAdapter);
        wddAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

            }
        });
    }

    /**
     * 获取个人信息
     */
    private void getMemberMessage() {
        // Without a network a toast is shown and the refresh header is finished. No dialog
        // message is sent and no request is made.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog shown here is dismissed in both onSuccess and onError, so every request
            // that starts is paired with one dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            // The response is parsed into UserBean by JsonCallback; cacheTime sets a 5000 ms cache
            // lifetime, and the tag lets onDestroy cancel the call.
            OkGo.<UserBean>get("https://api.example/index.php/home/memberinformation/center")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<UserBean>() {
                        @Override
                        public void onSuccess(Response<UserBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // The bean in place before this response is kept so it can be restored
                            // if the new one is not usable.
                            UserBean previous = userBean;
                            userBean = response.body();
                            // A null body is treated like a failed session and sends the user
                            // through outLogin.
                            if (userBean != null) {
                                LogUtils.i(TAG, "个人信息：" + userBean.getCode());
                                if (200 == userBean.getCode()) {
                                    // With code 200 the goods and store collection counts are
                                    // written even if member_info is missing; fans, dynamics, name
                                    // and avatar need member_info.
                                    text_num.setText(userBean.getData().getCollect_goods() + "");
                                    text1.setText(userBean.getData().getCollect_store() + "");
                                    if (userBean.getData().getMember_info() != null) {
                                        text2.setText(userBean.getData().getMember_info().getFans_num() + "");
                                        text3.setText(userBean.getData().getMember_info().getDynamic_num() + "");
                                        // The name, avatar and type are also stored through biz,
                                        // which other screens can then read.
                                        biz.setMember_name(userBean.getData().getMember_info().getMember_name());
                                        biz.setMember_icon(userBean.getData().getMember_info().getMember_avatar());
                                        biz.setUserType(userBean.getData().getMember_info().getType());
                                        // An empty name shows a prompt to set a nickname instead
                                        // of a blank label.
                                        if(userBean.getData().getMember_info().getMember_name().isEmpty()){
                                            userName.setText("请设置昵称");
                                        }else {
                                            userName.setText(userBean.getData().getMember_info().getMember_name());
                                        }
                                        // Appending a random key makes each avatar URL unique, so
                                        // a cached image under the old URL is not reused after the
                                        // avatar changes.
                                        GlideUtils.loadCircleImage(getContext(), userBean.getData().getMember_info().getMember_avatar()+"?key="+Math.random(), userHeadImg);
                                    }
                                    ll_login_state.setVisibility(View.VISIBLE);
                                    ll_logout_state.setVisibility(View.GONE);
                                }
                                // Restores the previous bean when the code is not 200 (the short
                                // circuit then skips getData) or member_info is absent; e.g. a 401
                                // reply or a 200 reply without member_info leaves the earlier
                                // profile, or null, in place.
                                if (200 != userBean.getCode() || userBean.getData().getMember_info() == null) {
                                    userBean = previous;
                                }
                            } else {
                                outLogin();
                            }
                            // The refresh header is finished on every path, including success with
                            // a bad code, so pull-to-refresh never stays spinning.
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Response<UserBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // A failed request switches to the logged-out panel before calling
                            // outLogin, and the stored member id is left for outLogin to handle.
                            ll_login_state.setVisibility(View.GONE);
                            ll_logout_state.setVisibility(View.VISIBLE);
                            outLogin();
                            refreshLayout.finishRefresh();
                        }
                    });
            // Logs the full request URL with its parameters after the request has been queued; it
            // does not wait for the reply.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://api.example/index.php/home/memberinformation/center"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            refreshLayout.finishRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Login, registration, third-party login, nickname or avatar changes and follow removals
        // all refetch the profile, so counters and header match the new state.
        if ("cn.melnotec.app.cunfeng.login.success.event".equals(messageEvent.getMessage()) || "cn.melnotec.app.cunfeng.register.success.event".equals(messageEvent.getMessage()) || "cn.melnotec.app.cunfeng.login1.success.event".equals(messageEvent.getMessage())
                || "cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(messageEvent.getMessage()) || "cn.melnotec.app.cunfeng.modifying.nickname.head".equals(messageEvent.getMessage())
                || "cn.melnotec.app.cunfeng.follow.on.remove".equals(messageEvent.getMessage())) {
            getMemberMessage();
        }
        // Logout only swaps the panels and resets the avatar image; the counters and userBean keep
        // their last values.
        if ("cn.melnotec.app.cunfeng.logout.success.event".equals(messageEvent.getMessage())) {
            ll_login_state.setVisibility(View.GONE);
            ll_logout_state.setVisibility(View.VISIBLE);
            userHeadImg.setImageResource(R.drawable.icon_default_1);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_layout;
    }

    @Override
    protected void load() {
        // Called by the base class and by pull-to-refresh; no request is made without a member id.
        if (!StringUtils.isEmpty(biz.getMember_id())) {
           getMemberMessage();
        }
    }

    /**
     * 下拉刷新
     */
    private void refreshLoad() {
        // Only pull-down refresh is used; load-more is disabled because the grids are fixed.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!StringUtils.isEmpty(biz.getMember_id())) {
                    load();
                } else {
                    // With no member id nothing is fetched, so the header must be finished here or
                    // it would keep spinning.
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tologin:
                // The login button only acts while no member id is stored; after login the panel
                // hides it anyway.
                if (StringUtils.isEmpty(biz.getMember_id()))
                    toLogin();
                break;
            case R.id.mine_user_head_img:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    // Before the first usable profile arrives userBean is null and the tap does
                    // nothing; once set, its member_info is present, as getMemberMessage
                    // guarantees.
                    if (userBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", userBean.getData().getMember_info().getMember_name());
                        bundle.putString("user_head", userBean.getData().getMember_info().getMember_avatar());
                        enterPage(MineSetActivity.class, bundle);
                    }
                }
                break;
            case R.id.mine_shezhi_img:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    if (userBean != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name", userBean.getData().getMember_info().getMember_name());
                        bundle.putString("user_head", userBean.getData().getMember_info().getMember_avatar());
                        enterPage(MineSetActivity.class, bundle);
                    }
                }
                break;
            case R.id.mine_sc_div:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    startActivityByIntent(getContext(), MyCollectionActivity.class, false);
                }
                break;
            case R.id.mine_gzdp_div:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MineFansActivity.class);
                    // The same screen opens with position 1 here and for the fans entry.
                    intent.putExtra("position", 1);
                    startActivityByIntent(intent, false);
                }
                break;
            case R.id.mine_fans:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    Intent intent = new Intent(getActivity(), MineFansActivity.class);
                    intent.putExtra("position", 1);
                    startActivityByIntent(intent, false);
                }
                break;
            case R.id.mine_pai:
                // This entry has no member id check; it depends only on a profile having been
                // loaded, so when logged out with no earlier profile the tap does nothing.
                if (userBean != null) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("user_name", userBean.getData().getMember_info().getMember_name());
                    bundle1.putString("user_head", userBean.getData().getMember_info().getMember_avatar());
                    enterPage(MyXiangcunpaiActivity.class, bundle1);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume updates counters changed on other screens, such as
        // collections or follows, when the user comes back.
        if (!StringUtils.isEmpty(biz.getMember_id())) {
            getMemberMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing all pending messages stops a queued show or dismiss from reaching the dialog
        // after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels any profile request still running, so its callbacks do not touch this fragment's
        // views after destruction.
        OkGo.getInstance().cancelTag(TAG);
    }

}
