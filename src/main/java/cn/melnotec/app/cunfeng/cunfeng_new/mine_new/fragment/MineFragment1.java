/*
 * Drives the "mine" tab: a header that switches between a logged-out look and the member's name,
 * avatar, rank and two counters, plus three RecyclerViews of fixed entries that open other
 * screens. initdata binds listeners, fills the entry lists and then builds the adapters, in that
 * order, because each adapter reads a list that getData must create first. Login state is judged
 * each time by whether biz.getMember_id() is empty, and each item or view click calls toLogin
 * instead of navigating when it is. Two GET requests fill the shared fields userBean, body and
 * stu_num and drive the progress dialog through the handler. EventBus messages, onResume and
 * pull-to-refresh re-run the profile request, and onDestroy unregisters the fragment and cancels
 * both requests by their shared tag.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.elnevio.NewStudentBookBean;
import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.InviteFriendsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.WelfareCenterWalletActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.ConnectUsActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.MineGrowActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.MySetActivity1;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.PersonalInfoActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity.SchoolDescribeActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeSuccessDialog;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.LuquDialog;
import cn.melnotec.app.cunfeng.main.bean.Bean;
import cn.melnotec.app.cunfeng.main.bean.UserBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.activity.MineFansActivity;
import cn.melnotec.app.cunfeng.minepage.activity.MyOrderListActivity;
import cn.melnotec.app.cunfeng.minepage.activity.TheShoppingCartActivity;
import cn.melnotec.app.cunfeng.minepage.activity.ZhongchouquanliListActivity;
import cn.melnotec.app.cunfeng.student.sminepage.StudentKeTiXiangMuActivity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Used as the log tag for profile responses and the request URL; the OkGo requests use the
     * literal "MineFragment1" as their tag, not this constant.
     */
    private static final String TAG = "MineFragment1";

    @BindView(R.id.mine_shezhi_img)
    ImageView szImg;
    @BindView(R.id.mine_user_head_img)
    ImageView userHeadImg;
    @BindView(R.id.mine_user_name)
    TextView userName;
    @BindView(R.id.mine_user_rank)
    TextView userRank;
    /**
     * Shows the collect_goods count from the profile response; reset to "0" on logout.
     */
    @BindView(R.id.text_num)
    TextView text_num;
    /**
     * Shows the collect_store count from the profile response; reset to "0" on logout.
     */
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.mine_wddd_recycler_view)
    RecyclerView wdddRecycler;
    @BindView(R.id.mine_gwc_recycler_view)
    RecyclerView gwcRecycler;
    @BindView(R.id.mine_bottom_recycler_view)
    RecyclerView bottomRecycler;
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn_tologin)
    TextView btn_tologin;
    @BindView(R.id.mine_sc_div)
    RelativeLayout scDiv;
    @BindView(R.id.mine_gzdp_div)
    RelativeLayout gzdpDiv;
    @BindView(R.id.mine_like)
    RelativeLayout likeDiv;

    /**
     * Header background whose drawable depends on login state and identity, and whose tap opens
     * personal info or the login flow.
     */
    @BindView(R.id.rl_login_bg)
    RelativeLayout rl_login_bg;

    /**
     * Entries of the order grid; an entry's list index is passed on as the "position" extra, so
     * the order of the five adds in getData matters.
     */
    private List<Bean> wddListData;
    /**
     * Single shopping-cart entry; the click handler keys on index 0.
     */
    private List<Bean> gwcListData;
    /**
     * Bottom list entries; the click handler maps indexes 0 to 6 to screens, so reordering getData
     * changes where each row leads.
     */
    private List<Bean> bottomListData;
    /**
     * Last profile response; the settings icon reads member name and avatar from it and does
     * nothing while it lacks member info.
     */
    private UserBean userBean;
    /**
     * Last member_info response, kept only so its student number can be read.
     */
    private NewStudentBookBean body;
    /**
     * Created in initView; the handler shows and dismisses it, so it must exist before either
     * request sends a progress message.
     */
    private DialogLoad progressDialog;
    /**
     * Current admission dialog; the handler dismisses it when a share reports success, so it must
     * be set before sharing starts.
     */
    private LuquDialog luquDialog;
    /**
     * Student number from the latest successful member_info response; stays null until one
     * arrives, and the certificate entry refuses to open while it is null.
     */
    private String stu_num;

    /**
     * All dialog and share feedback goes through this handler so request callbacks and the share
     * helper only post a message code. Any exception, for example a null dialog or a non-Platform
     * obj, is passed to ExceptionUtil instead of being thrown.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Both requests post SHOW; the check keeps a second SHOW from calling
                        // show() again on a dialog already on screen.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                    // arg1 carries the share outcome: 1 success, 2 error, 3 cancel; any other
                    // value does nothing.
                    case Constant.MSG_SHARE_HANDLE: // 分享
                        Platform platform1 = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1:
                                ToastUtils.showShort(context, "分享成功");
                                // Only a successful share closes the admission dialog; after an
                                // error or cancel it stays open so the user can try again.
                                luquDialog.dismiss();
                                break;
                            case 2:
                                ToastUtils.showShort(context, "分享出错");
                                break;
                            case 3:
                                ToastUtils.showShort(context, "分享取消");
                                break;
                        }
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

    /**
     * Copy of biz.getIndentity(), refreshed in load and on the completion event; starts at 11.
     */
    private int indentity = 11;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine_layout1;
    }

    @Override
    protected void initdata() {
        initView();
        getData();
        setWdddRecyclerAdapter();
        setGwcRecyclerAdapter();
        setBottomRecyclerAdapter();
        refreshLoad();

        getMemberMessage2();
    }

    private void initView(){
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        szImg.setOnClickListener(this);
        btn_tologin.setOnClickListener(this);
        scDiv.setOnClickListener(this);
        gzdpDiv.setOnClickListener(this);
        likeDiv.setOnClickListener(this);
        rl_login_bg.setOnClickListener(this);
        // An empty member id means logged out: default avatar, no name or rank, login button
        // shown.
        if (StringUtils.isEmpty(biz.getMember_id())){
            userHeadImg.setImageResource(R.drawable.icon_default_1);
            userName.setVisibility(View.GONE);
            userRank.setVisibility(View.GONE);
            btn_tologin.setVisibility(View.VISIBLE);
            rl_login_bg.setBackgroundResource(R.drawable.mine_login_bg3);
        }else {
            userHeadImg.setVisibility(View.VISIBLE);
            userName.setVisibility(View.VISIBLE);
            userRank.setVisibility(View.VISIBLE);
            btn_tologin.setVisibility(View.GONE);
            // Identity 11 gets the same background as the logged-out state; any other identity
            // gets mine_login_bg.
            if(biz.getIndentity() == 11){
                rl_login_bg.setBackgroundResource(R.drawable.mine_login_bg3);
            }else {
                rl_login_bg.setBackgroundResource(R.drawable.mine_login_bg);
            }
        }
        // The check avoids a second registration if initView runs again on the same instance;
        // onDestroy undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void load() {
        if (!StringUtils.isEmpty(biz.getMember_id())){
            getMemberMessage();
        }
        indentity = biz.getIndentity();
    }

    /**
     * Builds the fixed entries; each Bean gets a title, a null second field and a drawable
     * resource as its image.
     */
    private  void getData(){
        wddListData = new ArrayList<>();
        wddListData.add(new Bean("待付款",null,R.drawable.mine_wait_pay));
        wddListData.add(new Bean("待发货",null,R.drawable.mine_wait_goods));
        wddListData.add(new Bean("待收货",null,R.drawable.mine_wait_receive));
        wddListData.add(new Bean("待评价",null,R.drawable.mine_wait_evaluate));
        wddListData.add(new Bean("退款/售后",null,R.drawable.mine_appraisal_sale));

        gwcListData = new ArrayList<>();
        gwcListData.add(new Bean("购物车",null,R.drawable.gouwuce));

        bottomListData = new ArrayList<>();
        bottomListData.add(new Bean("我的钱包",null,R.drawable.mine_wallet));
        bottomListData.add(new Bean("我的成长",null,R.drawable.mine_member));
        bottomListData.add(new Bean("我的证书",null,R.drawable.icon_mine_zhengshu));
        bottomListData.add(new Bean("我的课题",null,R.drawable.mine_class));
        bottomListData.add(new Bean("学院简介",null,R.drawable.mine_college_introduce));
        bottomListData.add(new Bean("联系我们",null,R.drawable.icon_mine_connectus));
        bottomListData.add(new Bean("邀请有礼",null,R.drawable.mine_class));
    }

    private void setWdddRecyclerAdapter() {
        // Five columns fit all five order states in one row; vertical scrolling is turned off so
        // the grid sits inside the outer page.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wdddRecycler.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(getContext(), wddListData, R.layout.item_minsu_jingdian_detail_she_shi) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                Bean bean = (Bean) item;
                TextView title = (TextView) holder.getView(R.id.item_minsu_sheshi_title);
                title.setText(bean.getTitle());
                ImageView imageView = (ImageView) holder.getView(R.id.item_minsu_sheshi_image);
                GlideUtils.loadImage(MineFragment1.this.getContext(),bean.getImage(),imageView);
            }
        };
        wdddRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Position 0 to 4 tells MyOrderListActivity which order state was tapped, e.g.
                // tapping "待收货" sends position 2.
                if (StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position",position);
                    enterPage(MyOrderListActivity.class,bundle);
                }
            }
        });
    }

    private void setGwcRecyclerAdapter() {
        // Same non-scrolling five-column grid as the order row, here holding one cart entry.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gwcRecycler.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(getContext(), gwcListData, R.layout.item_minsu_jingdian_detail_she_shi) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                Bean bean = (Bean) item;
                TextView title = (TextView) holder.getView(R.id.item_minsu_sheshi_title);
                title.setText(bean.getTitle());
                ImageView imageView = (ImageView) holder.getView(R.id.item_minsu_sheshi_image);
                GlideUtils.loadImage(MineFragment1.this.getContext(),bean.getImage(),imageView);
            }
        };
        gwcRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }else {
                    // gwcListData holds a single entry, so only position 0 occurs and the cart
                    // opens; the other branch is reached only if entries are added.
                    if(position==0){
                        startActivityByIntent(getContext(),TheShoppingCartActivity.class,false);
                    }else {

                        startActivity(new Intent(context, ZhongchouquanliListActivity.class));
                    }
                }
            }
        });
    }

    private void setBottomRecyclerAdapter() {
        // Vertical list, one row per bottom entry, drawn with item_mine_bottom.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        bottomRecycler.setLayoutManager(manager);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(getContext(), bottomListData, R.layout.item_mine_bottom) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                Bean bean = (Bean) item;
                TextView tile = (TextView) holder.getView(R.id.bottom_title);
                TextView content = (TextView) holder.getView(R.id.bottom_content);
                tile.setText(bean.getTitle());
                // Each bottom Bean is built with a null second field, so this shows whatever
                // getTitleMessage returns for it.
                content.setText(bean.getTitleMessage());
                ImageView icon = (ImageView) holder.getView(R.id.bottom_icon);
                GlideUtils.loadImage(MineFragment1.this.getContext(),bean.getImage(),icon);
            }
        };
        bottomRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int positions) {
                if (StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                }else {
                    // Positions match bottomListData indexes: 6 invite, 0 wallet, 1 growth, 2
                    // certificate, 3 projects, 4 college intro, 5 contact. The first two return
                    // early so they skip the chain below.
                    if (positions == 6){
                        enterPage(InviteFriendsActivity.class);
                        return;
                    }
                    if(positions==0){
                        enterPage(WelfareCenterWalletActivity.class);
                        return;
                    }
                    if (positions==1){
                        startActivityByIntent(getContext(),MineGrowActivity.class,false);
                    }else if (positions == 2){
                        // Only identity 4 gets the certificate; any other identity sees a toast.
                        if (biz.getIndentity() == 4){

                            // The request is asynchronous, so the check below sees stu_num from an
                            // earlier response, usually the one initdata started. A tap before
                            // that reply arrives finds it null and is asked to retry.
                            getMemberMessage2();
                            if (stu_num == null) {
                                ToastUtils.showShort(context, "请稍后重试");
                                return;
                            }

                            luquDialog = new LuquDialog(context, R.style.DialogCentre, "");
                            // The student number is inserted into the admission text.
                            luquDialog.setTitle("\t\t\t\t祝贺你被2049乡村振兴学院录取，学号为"+stu_num+"，诚邀您共同参与中国大学生乡村实践精准扶贫活动，推动乡村振兴战略。").show();
                            luquDialog.setSkipListener(new LuquDialog.OnCloseListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    // The screenshot must be written before sharing, because the
                                    // share is given the same cunfeng.png path in external
                                    // storage.
                                    screenshot(dialog);
                                    // Share outcomes come back as MSG_SHARE_HANDLE messages on the
                                    // handler, which dismisses the dialog on success.
                                    ShareUtils.showShareLocalImg(context, handler, "村蜂小院",
                                            Environment.getExternalStorageDirectory().getPath()+ File.separator + "cunfeng.png", "");
                                }
                                @Override
                                public void onFinish() {
                                    luquDialog.dismiss();
                                }
                            });
                        }else {
                            ToastUtils.showShort(context,"您不是学生没有证书");
                        }
                    }else if (positions == 3){
                        enterPage(StudentKeTiXiangMuActivity.class);
                    } else if(positions ==4){
                        enterPage(SchoolDescribeActivity.class);
                    }else if(positions ==5){
                        enterPage(ConnectUsActivity.class);
                    }
                }
            }
        });
    }

    /**
     * Fetches the member center profile and redraws the header from it. Without a connection it
     * only shows a toast and sends no request.
     */
    private void getMemberMessage(){
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Paired with the DISMISS sent from both callbacks, so the dialog closes whether the
            // request succeeds or fails.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            final Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            // The "MineFragment1" tag lets onDestroy cancel this request; cacheTime sets the cache
            // lifetime to 5000.
            OkGo.<UserBean>get("https://www.app-server.example/index.php/home/memberinformation/center").tag("MineFragment1").params(map).cacheTime(5000).
                    execute(new JsonCallback<UserBean>() {
                        @Override
                        public void onSuccess(Response<UserBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Stored in a field so the settings click can later read member name
                            // and avatar from it.
                            userBean = response.body();
                            LogUtils.i(TAG,"个人信息："+(userBean != null ? userBean.getCode() : null));
                            if (userBean != null){
                                // A non-200 code changes nothing on screen; only the refresh is
                                // finished below.
                                if(200==userBean.getCode()){
                                    text_num.setText(userBean.getData().getCollect_goods()+"");
                                    text1.setText(userBean.getData().getCollect_store()+"");
                                    if (userBean.getData().getMember_info()!=null){
                                        // Name, avatar and type are copied into biz as well as
                                        // shown, so other code reading biz sees the new values.
                                        biz.setMember_name(userBean.getData().getMember_info().getMember_name());
                                        biz.setMember_icon(userBean.getData().getMember_info().getMember_avatar());
                                        biz.setUserType(userBean.getData().getMember_info().getType());
                                        userName.setText(userBean.getData().getMember_info().getMember_name());
                                        // Appending a random key gives each load a different URL,
                                        // so an image cached under the old URL is not reused after
                                        // an avatar change.
                                        GlideUtils.loadCircleImage(getContext(), userBean.getData().getMember_info().getMember_avatar()+"?key="+Math.random(), userHeadImg);
                                    }
                                    if(biz.getIndentity() == 11){
                                        rl_login_bg.setBackgroundResource(R.drawable.mine_login_bg3);
                                    }else {
                                        rl_login_bg.setBackgroundResource(R.drawable.mine_login_bg);
                                    }
                                    userHeadImg.setVisibility(View.VISIBLE);
                                    userName.setVisibility(View.VISIBLE);
                                    userRank.setVisibility(View.VISIBLE);
                                    // A missing member info or growth name clears the rank text so
                                    // an old rank is not left on screen.
                                    if (userBean.getData().getMember_info()!=null && userBean.getData().getMember_info().getGrowth_name()!=null) {
                                        userRank.setText(userBean.getData().getMember_info().getGrowth_name()+"");
                                    }else {
                                        userRank.setText("");
                                    }
                                    btn_tologin.setVisibility(View.GONE);
                                }
                            }else {
                                // A response with no parsed body is treated as a failed session
                                // and logs the user out.
                                outLogin();
                            }
                            // Ends the pull-to-refresh animation, which load started indirectly;
                            // runs for every parsed response, whatever its code.
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Response<UserBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // A failed request puts the header into the logged-out look and calls
                            // outLogin, the same as a missing body.
                            rl_login_bg.setBackgroundResource(R.drawable.mine_login_bg3);
                            userHeadImg.setVisibility(View.VISIBLE);
                            userName.setVisibility(View.GONE);
                            userRank.setVisibility(View.GONE);
                            btn_tologin.setVisibility(View.VISIBLE);
                            outLogin();
                            refreshLayout.finishRefresh();
                        }
                    });
            // Logs the full request URL built from the parameter map for inspection.
            LogUtils.i(TAG,StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/memberinformation/center"));
        }else {
            ToastUtils.showShort(context,"请检查网络");
        }
    }

    private void refreshLoad() {
        // Only pull-down refresh is used; there is no paging.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Logged in, load sends the profile request and its callbacks end the refresh;
                // logged out, there is nothing to fetch, so the refresh ends at once.
                if(!StringUtils.isEmpty(biz.getMember_id())){
                    load();
                }else{
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mine_shezhi_img:
                if (StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                }else {
                    // Settings opens only after a profile response with member info has arrived.
                    // Taps before that do nothing.
                    if (userBean!=null && userBean.getData()!=null && userBean.getData().getMember_info()!=null){
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name",userBean.getData().getMember_info().getMember_name());
                        bundle.putString("user_head",userBean.getData().getMember_info().getMember_avatar());
                        enterPage(MySetActivity1.class,bundle);
                    }
                }
                break;
            case R.id.btn_tologin:
                // When already logged in this button does nothing.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }
                break;
            case R.id.mine_sc_div:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }else {
                    // Logged in, this entry only shows a placeholder dialog.
                    new HoneybeeSuccessDialog(context,R.style.CustomDialog,"敬请期待").show();
                }
                break;
            case R.id.mine_gzdp_div:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }else {
                    Intent intent = new Intent(getActivity(), MineFansActivity.class);
                    // Position 1 selects which tab MineFansActivity opens on.
                    intent.putExtra("position",1);
                    startActivityByIntent(intent,false);
                }
                break;
            case R.id.mine_like:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }else {
                    // Logged in, this entry only shows a toast.
                    Toast.makeText(getActivity(), "喜欢的内容", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_login_bg:
                Log.i("tag",biz.getMember_id()+"sha ");
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                }else {
                    enterPage(PersonalInfoActivity.class);
                }
                break;
        }
    }

    /**
     * Runs on the main thread, so the view updates below may touch views directly. Comparing with
     * the literal first means a null message matches nothing instead of throwing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Login, register, alternative login, third-party login, nickname or avatar change, and
        // follow changes all just re-fetch the profile.
        if ("cn.melnotec.app.cunfeng.login.success.event".equals(messageEvent.getMessage())) {
            getMemberMessage();
        }
        if ("cn.melnotec.app.cunfeng.register.success.event".equals(messageEvent.getMessage())) {
            getMemberMessage();
        }
        if ("cn.melnotec.app.cunfeng.login1.success.event".equals(messageEvent.getMessage())) {
            getMemberMessage();
        }
        if ("cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(messageEvent.getMessage())){ //第三方登录
            getMemberMessage();
        }
        if ("cn.melnotec.app.cunfeng.modifying.nickname.head".equals(messageEvent.getMessage())){ //修改用户昵称和头像
            getMemberMessage();
        }
        if ("cn.melnotec.app.cunfeng.follow.on.remove".equals(messageEvent.getMessage())){ //关注和取消
            getMemberMessage();
        }
        // Logout resets the header to the logged-out look and zeroes both counters without a
        // request.
        if ("cn.melnotec.app.cunfeng.logout.success.event".equals(messageEvent.getMessage())){ //退出登录
            rl_login_bg.setBackgroundResource(R.drawable.mine_login_bg3);
            userHeadImg.setVisibility(View.VISIBLE);
            userName.setVisibility(View.GONE);
            userRank.setVisibility(View.GONE);
            btn_tologin.setVisibility(View.VISIBLE);
            userHeadImg.setImageResource(R.drawable.icon_default_1);
            text_num.setText("0");
            text1.setText("0");
        }
        // The completion event refreshes the cached identity and always switches to mine_login_bg,
        // whatever that identity is.
        if ("cn.melnotec.app.cunfeng.complete.success.event".equals(messageEvent.getMessage())){
            indentity = biz.getIndentity();
            rl_login_bg.setBackgroundResource(R.drawable.mine_login_bg);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches each time the fragment resumes while logged in, so changes made on other
        // screens show up.
        if (!StringUtils.isEmpty(biz.getMember_id())){
            getMemberMessage();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending progress and share messages so none reach dialogs after destruction.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels any request still running from getMemberMessage or getMemberMessage2, since both
        // use this tag.
        OkGo.getInstance().cancelTag("MineFragment1");
    }

    /**
     * Captures the dialog's window as a bitmap and writes it to cunfeng.png in external storage,
     * the file the certificate share sends. Any write error is swallowed, leaving whatever file
     * existed before.
     */
    private  void screenshot(Dialog dialog){
        //截取对话框画面并保存为图片
        View dView = dialog.getWindow().getDecorView();
        // The decor view's drawing cache supplies a bitmap of what the dialog currently shows;
        // getDrawingCache may return null, which skips the write.
        dView.setDrawingCacheEnabled(true);
        dView.buildDrawingCache();
        Bitmap bmp = dView.getDrawingCache();
        if (bmp != null) {
            FileOutputStream os = null;
            try {

                String path = Environment.getExternalStorageDirectory().getPath()+ File.separator + "cunfeng.png";
                File file = new File(path);
                os = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
                os.flush();
                os.close();
            } catch (Exception e) {
            } finally {
                // Closing again in finally covers the case where compress or flush threw before
                // the close in the try ran.
                if (os != null) {
                    try {
                        os.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * Fetches member_info only to obtain the student number used by the certificate entry; it
     * shows and dismisses the progress dialog like the profile request.
     */
    private void getMemberMessage2(){
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            final Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            OkGo.<NewStudentBookBean>get("https://www.app-server.example/index.php/home/memberinformation/member_info").tag("MineFragment1").params(map).cacheTime(5000).
                    execute(new JsonCallback<NewStudentBookBean>() {
                        @Override
                        public void onSuccess(Response<NewStudentBookBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            body = response.body();
                            // stu_num is only overwritten by a 200 response that has data, so a
                            // failed or empty reply keeps the previous number.
                            if(body!=null && 200==body.getCode()){
                                NewStudentBookBean.DataBean data = body.getData();
                                if (data!=null){
                                    stu_num = data.getStu_num();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<NewStudentBookBean> response) {
                            super.onError(response);
                            // Errors only close the progress dialog; stu_num keeps its earlier
                            // value, which may still be null.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
        }else {
            ToastUtils.showShort(context,"请检查网络");
        }
    }
}
