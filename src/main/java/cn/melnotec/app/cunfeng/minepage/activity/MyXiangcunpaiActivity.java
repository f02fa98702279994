/*
 * Shows the logged-in member's own posts as a paged list with pull-to-refresh, a banner for unread
 * messages, like toggling, sharing, and links to the add and detail screens. onResume resets to
 * page 1 and calls getListData. That method sends two requests: one fetches the unread-message
 * count for the banner, the other fetches a page of posts and keeps only those written by the
 * current member. The isRefresh and isRefreshMore flags decide which spinner the response
 * finishes. Dialog, spinner and share-result work goes through the handler's messages. EventBus
 * events from other screens patch the list in place or trigger a reload.
 */
package cn.melnotec.app.cunfeng.minepage.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiAddActivity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.homepage.entity.XcpMyMessageBean;
import cn.melnotec.app.cunfeng.main.bean.XcpMessageEvent;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyXiangcunpaiActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MyXiangcunpaiActivity";
    private SmartRefreshLayout refreshLayout;
    /**
     * Set only by the two refresh-layout listeners and never cleared after a request finishes. The
     * flags stay as last set, so a later onResume reload still sends the finishing message for the
     * last gesture.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    /**
     * The same list instance is handed to the adapter, so every mutation here must be followed by
     * notifyDataSetChanged to show up. It holds only posts whose member_id matches the logged-in
     * member.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter adapter;
    /**
     * 1-based page number sent as the "page" parameter. Load-more increments it before the
     * request, and the failure paths roll it back.
     */
    private int pageNo = 1;
    private ImageView iv_trends_add;
    private LinearLayout ll_mess, ll_empty;
    private ImageView iv_empty;
    private TextView tv_totle_mess, tv_empty;
    private ImageView iv_mess;
    private ImageView btn_back;
    private ImageView iv_head;
    private TextView tv_name;
    private String user_name;

    private boolean isGone;
    private DialogLoad progressDialog;
    /**
     * Holds the share info of the last row whose share button was tapped. The handler reads it
     * after a successful share to call the notify link.
     */
    private ShareInfoBean share_info;
    /**
     * Handler built on the activity's construction thread, the main thread. Progress, spinner and
     * share-result UI changes arrive here as messages, so callbacks never touch those views
     * directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // progressDialog is only created at the end of initView. Any exception
                        // here, including one from a dialog not yet created, goes to ExceptionUtil
                        // instead of crashing.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
                        break;
                    case Constant.MSG_SHARE_HANDLE:
                        Platform platform = (Platform) msg.obj;
                        // arg1 carries the share outcome: 1 means success, 2 error and 3 cancel,
                        // as the toasts below show.
                        int state = msg.arg1;
                        switch (state) {
                            case 1:
                                // After a successful share, the item's notify link is requested if
                                // present. A 200 reply calls load(), which re-requests the current
                                // pageNo. The success toast is shown straight away and does not
                                // wait for that request.
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    OkGo.<CodeBean>get(share_info.getNotify_link())
                                            .cacheTime(5000)
                                            .execute(new JsonCallback<CodeBean>() {
                                                @Override
                                                public void onSuccess(Response<CodeBean> response) {
                                                    if (response.body() != null) {
                                                        if (response.body().getCode() == 200) {
                                                            load();
                                                        }
                                                    }
                                                }
                                            });
                                }
                                ToastUtils.showShort(context, "分享成功");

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
            // Returning false means the Handler would also call its own handleMessage, which this
            // callback-based handler does not override.
            return false;
        }
    });


    @Override
    public void initData() {
        // Order matters: views must be bound before setRefresh attaches listeners to refreshLayout
        // and before setData attaches the adapter to lv_list. The first fetch happens in onResume,
        // not here.
        initView();
        setRefresh();
        setData();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the screen returns to the foreground, for example after the add or detail
        // page, page 1 is fetched again, and its success clears the list.
        pageNo = 1;
        getListData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        iv_trends_add = (ImageView) findViewById(R.id.iv_trends_add);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        iv_head = (ImageView) findViewById(R.id.iv_user_head_img);
        tv_name = (TextView) findViewById(R.id.tv_name);
        btn_back = (ImageView) findViewById(R.id.btn_back);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        ll_mess = (LinearLayout) findViewById(R.id.ll_mess);
        iv_mess = (ImageView) findViewById(R.id.iv_mess);
        tv_totle_mess = (TextView) findViewById(R.id.tv_totle_mess);

        btn_back.setOnClickListener(this);
        iv_trends_add.setOnClickListener(this);
        ll_mess.setOnClickListener(this);
        // The isRegistered check keeps a second registration from happening if initView ever runs
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Name and avatar come only from the "initValues" bundle. If it or a key is missing, the
        // header keeps its layout defaults.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("user_name")) {
                user_name = bundle.getString("user_name");
                tv_name.setText(user_name);
            }
            if (bundle.containsKey("user_head")) {
                GlideUtils.loadCircleImage(context, bundle.getString("user_head"), iv_head);
            }
        }
        progressDialog = new DialogLoad(MyXiangcunpaiActivity.this, R.style.CustomDialog);
    }

    private void setData() {
        // With vertical scrolling disabled and nested scrolling off, the RecyclerView does not
        // scroll on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                //直接禁止垂直滚动
                return false;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        //关闭嵌套滑动
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);// 让RecyclerView避免重新计算大小。
        // Each visibility branch sets both the shown and hidden state, so a recycled holder does
        // not keep another row's media. This holds for dy_type 0, 1 and 2; other values leave the
        // media views as they were.
        adapter = new BaseRecyclerViewAdapter<XCPaiBean.Data>(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, XCPaiBean.Data data, int position, boolean isScrolling) {
                LinearLayout ll_item = holder.getView(R.id.ll_item);
                ImageView iv_user_icon = holder.getView(R.id.iv_user_icon);// 设置用户头像
                TextView tv_name = holder.getView(R.id.tv_name);// 用户名称
                TextView tv_time = holder.getView(R.id.tv_time);// 时间
                TextView tv_content = holder.getView(R.id.tv_content);// 内容
                JCVideoPlayerStandard jcvideoplayerstandard = holder.getView(R.id.videoplayer);
                ImageView iv_image = holder.getView(R.id.iv_image);// 设置图片
                RecyclerView rc_icons = holder.getView(R.id.rc_icons);// 设置九宫格图片
                TextView tv_address = holder.getView(R.id.tv_address);// 地址
                LinearLayout ll_replay_layout = holder.getView(R.id.ll_replay_layout);
                LinearLayout ll_replay1 = holder.getView(R.id.ll_replay1);// 回复
                TextView tv_replay_name1 = holder.getView(R.id.tv_replay_name1);// 回复人昵称
                TextView tv_replay_content1 = holder.getView(R.id.tv_replay_content1);// 回复内容

                LinearLayout ll_replay2 = holder.getView(R.id.ll_replay2);// 回复
                TextView tv_replay_name2 = holder.getView(R.id.tv_replay_name2);// 回复人昵称
                TextView tv_replay_content2 = holder.getView(R.id.tv_replay_content2);// 回复内容

                TextView tv_zan = holder.getView(R.id.tv_zan);// 点赞
                TextView tv_message = holder.getView(R.id.tv_message);// 留言
                TextView tv_share = holder.getView(R.id.tv_share);// 分享

                GlideUtils.loadCircleImage(MyApplication.getContext(), data.getMember_avatar(), iv_user_icon);// 设置用户头像
                tv_name.setText(data.getMember_nickname());
                tv_time.setText(data.getCreatetime());
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                // dy_type 1 is a video post: the player gets the video URL and the thumbnail
                // image, or is hidden when no URL is set.
                if (data.getDy_type() == 1) {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        jcvideoplayerstandard.setVisibility(View.VISIBLE);
                        // The player is set up in list-screen mode with an empty title.
                        jcvideoplayerstandard.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        GlideUtils.loadImage(context, data.getVideoicon(), jcvideoplayerstandard.thumbImageView);
                    } else {
                        jcvideoplayerstandard.setVisibility(View.GONE);
                    }

                }
                // dy_type 2 is an image post. Exactly one image uses the single ImageView, and a
                // tap opens the pager at position 0. Two or more images use the three-column grid.
                // Null or empty hides both.
                if (data.getDy_type() == 2) {
                    jcvideoplayerstandard.setVisibility(View.GONE);
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        // The query suffix is appended to the first image URL before loading, and
                        // icon_default_3 is the placeholder.
                        GlideUtils.loadTheAdaptiveImage(MyApplication.getContext(), data.getIcon().get(0)
                                + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
                        iv_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureConfig config = new PictureConfig.Builder()
                                        .setListData(data.getIcon())
                                        .setPosition(0)
                                        .setIsShowNumber(true)
                                        .needDownload(true)
                                        .setPlacrHolder(R.drawable.icon_default_2)
                                        .build();
                                ImagePagerActivity.startActivity(context, config);
                            }
                        });

                    } else if (data.getIcon() != null && data.getIcon().size() > 1) {
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.VISIBLE);
                        // A new non-scrolling three-column layout manager and grid adapter are
                        // created on every bind of a multi-image row.
                        rc_icons.setLayoutManager(new GridLayoutManager(context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                //直接禁止垂直滚动
                                return false;
                            }
                        });
                        rc_icons.setAdapter(new CommentsIconsGridAdpater(context, data.getIcon()));
                    } else {
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.GONE);
                    }
                }
                if (data.getDy_type() == 0) {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    jcvideoplayerstandard.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(data.getAddress())) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(data.getAddress());
                } else {
                    tv_address.setVisibility(View.GONE);
                }
                // 设置是否显示回复的内容
                if (data.getReview() != null && data.getReview().size() == 1) {
                    ll_replay_layout.setVisibility(View.VISIBLE);
                    ll_replay1.setVisibility(View.VISIBLE);
                    ll_replay2.setVisibility(View.GONE);
                    tv_replay_name1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tv_replay_content1.setText(data.getReview().get(0).getContent());
                } else if (data.getReview() != null && data.getReview().size() > 1) {
                    ll_replay_layout.setVisibility(View.VISIBLE);
                    ll_replay1.setVisibility(View.VISIBLE);
                    ll_replay2.setVisibility(View.VISIBLE);
                    tv_replay_name1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tv_replay_content1.setText(data.getReview().get(0).getContent());
                    tv_replay_name2.setText(data.getReview().get(1).getMember_nickname() + "：");
                    tv_replay_content2.setText(data.getReview().get(1).getContent());
                } else {
                    ll_replay_layout.setVisibility(View.GONE);
                }
                // The count is turned into a String because TextView.setText(int) would treat an
                // int as a string resource id.
                String s = data.getZan_num() + "";
                tv_zan.setText(s);
                isZan(tv_zan, data.getIszan());
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stored in the field rather than passed along, because the share result
                        // comes back later through the handler, which needs the notify link.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Liking needs a login. An empty member id sends the user to login, and no
                        // request is made.
                        if (StringUtils.isEmpty(biz.getMember_id())) {
                            toLogin();
                        } else {
                            if (NetworkUtil.isNetWorkConnected(context)) {
                                // The button is disabled until a response arrives, so repeated
                                // taps cannot send overlapping like/unlike requests.
                                tv_zan.setEnabled(false);
                                HttpParams httpParams = new HttpParams();
                                httpParams.put("member_id", biz.getMember_id());
                                httpParams.put("id", data.getId());
                                // type 1 likes and type 0 unlikes. The choice is based on the
                                // row's iszan at tap time.
                                if (data.getIszan() == 0) {
                                    // 点赞
                                    httpParams.put("type", 1);
                                } else {
                                    // 取消点赞
                                    httpParams.put("type", 0);
                                }

                                OkGo.<CodeBean>post("https://www.app.example/index.php/home/Dynamic/add_zan")
                                        .tag(TAG)
                                        .cacheTime(5000)
                                        .params(httpParams)
                                        .execute(new JsonCallback<CodeBean>() {
                                            @Override
                                            public void onSuccess(Response<CodeBean> response) {
                                                CodeBean codeBean = response.body();
                                                if (codeBean != null) {
                                                    if (codeBean.getCode() == 200) {
                                                        // On a 200 reply the local state flips without a
                                                        // refetch. For example, iszan 0 with zan_num 5
                                                        // becomes iszan 1 with zan_num 6, and unliking
                                                        // reverses it.
                                                        if (data.getIszan() == 0) {
                                                            data.setIszan(1);
                                                            data.setZan_num(data.getZan_num() + 1);
                                                        } else {
                                                            data.setIszan(0);
                                                            data.setZan_num(data.getZan_num() - 1);
                                                        }
                                                        isZan(tv_zan, data.getIszan());
                                                        // Writes the item back at the bound position and
                                                        // rebinds all rows, so the count text and icon are
                                                        // redrawn from the updated data.
                                                        list.set(position, data);
                                                        notifyDataSetChanged();
                                                        ToastUtils.showShort(context, codeBean.getMsg());
                                                    } else {
                                                        ToastUtils.showShort(context, codeBean.getMsg());
                                                    }
                                                    // The button is re-enabled only when the body is
                                                    // non-null; onError re-enables it on failure.
                                                    tv_zan.setEnabled(true);
                                                }
                                            }

                                            @Override
                                            public void onError(Response<CodeBean> response) {
                                                super.onError(response);
                                                ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                                tv_zan.setEnabled(true);
                                            }
                                        });
                                // Logs the request as a URL with its parameters; this does not
                                // affect the request.
                                LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(),
                                        "https://www.app.example/index.php/home/Dynamic/add_zan"));
                            } else {
                                ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                            }
                        }

                    }
                });
                // Review and share counts are concatenated with "" for the same setText(int)
                // reason as the like count.
                tv_message.setText(data.getReview_num() + "");
                tv_share.setText(data.getShare_num() + "");
            }
        };
        lv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The detail screen receives the id as a string, the row position, the parcelable
                // item and its reviews. The cast requires getReview() to hold an ArrayList of
                // Parcelable items.
                Bundle bundle = new Bundle();
                XCPaiBean.Data data = list.get(position);
                bundle.putString("xcpid", list.get(position).getId() + "");
                bundle.putInt("xcpposition", position);
                bundle.putParcelable("xcpdata", data);
                bundle.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) data.getReview());
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // SCROLL_STATE_IDLE 是当屏幕停止滚动时
                // SCROLL_STATE_DRAGGING 是当屏幕滚动且用户使用的触碰或手指还在屏幕上时
                // SCROLL_STATE_SETTLING 是由于用户的操作，屏幕产生惯性滑动时
                switch (newState) {
                    // Whenever scrolling stops, all videos are released, so a player that may have
                    // left the screen does not keep playing.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });

    }

    /**
     * iszan 0 picks icon_xcp_dianzan; any other value picks icon_xcp_hongxin. setBounds is
     * required because setCompoundDrawables draws with the drawable's existing bounds, and without
     * them the icon would have zero size.
     */
    private void isZan(TextView tv_zan, int iszan) {
        if (iszan == 0) {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_zan.setCompoundDrawables(nav_up, null, null, null);
        } else {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_zan.setCompoundDrawables(nav_up, null, null, null);
        }

    }

    /***
     * 获取发布过的动态列表
     */
    private void getListData() {
        // With a connection, two independent requests are sent, both tagged with TAG and using
        // cache-then-request with a 5000 ms cache time. Without a connection, neither is sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Both requests send MSG_DISMISS_PROGRESS when they finish, so the dialog closes when
            // the first of them completes.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            OkGo.<XcpMyMessageBean>get("https://www.app.example/index.php/home/Dynamic/dynamic_message")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<XcpMyMessageBean>() {
                        @Override
                        public void onSuccess(Response<XcpMyMessageBean> response) {
                            XcpMyMessageBean xcpMyMessageBean = response.body();
                            if (xcpMyMessageBean != null) {
                                if (200 == xcpMyMessageBean.getCode()) {
                                    if (xcpMyMessageBean.getData() != null) {
                                        // A total of 0 hides the banner. Otherwise it shows the
                                        // sender avatar and, for a total of 3, the text
                                        // "3条新消息···".
                                        if (xcpMyMessageBean.getData().getTotal() == 0) {
                                            ll_mess.setVisibility(View.GONE);
                                        } else {
                                            ll_mess.setVisibility(View.VISIBLE);
                                            GlideUtils.loadCircleImage(context, xcpMyMessageBean.getData().getMember_avatar(), iv_mess);
                                            tv_totle_mess.setText("" + xcpMyMessageBean.getData().getTotal() + "条新消息···");
                                        }
                                    }
                                } else {
                                    ToastUtils.show(MyXiangcunpaiActivity.this, "请求失败", Toast.LENGTH_SHORT);
                                }
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<XcpMyMessageBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            Map<String, String> list_params = new HashMap<>();
            // Both member_id and mid are set to the logged-in member, together with the page
            // number and center "1".
            list_params.put("member_id", biz.getMember_id());
            list_params.put("mid", biz.getMember_id());
            list_params.put("page", pageNo + "");
            list_params.put("center", "1");
            OkGo.<XCPaiBean>get("https://www.app.example/index.php/home/Dynamic/dynamic_list")
                    .params(list_params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<XCPaiBean>() {
                        @Override
                        public void onSuccess(Response<XCPaiBean> response) {
                            // Finishes the spinner of the gesture that last set a flag. When
                            // neither flag is set, as on the first load, the progress dialog is
                            // closed instead.
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            }
                            if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            }
                            if (isRefresh == false && isRefreshMore == false) {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                            XCPaiBean xcpaiBean = response.body();
                            if (xcpaiBean != null) {
                                if (200 == xcpaiBean.getCode()) {

                                    // Page 1 replaces the list contents; later pages append to it.
                                    if (list != null && pageNo == 1) {
                                        list.clear();
                                    }
                                    if (xcpaiBean.getData() != null) {
                                        for (int i = 0; i < xcpaiBean.getData().size(); i++) {
                                            // Only posts whose member_id, turned into a string,
                                            // equals the logged-in member's id are kept. A page
                                            // can therefore add fewer rows than the server
                                            // returned, even none.
                                            if (biz.getMember_id().equals(xcpaiBean.getData().get(i).getMember_id() + "")) {
                                                list.add(xcpaiBean.getData().get(i));
                                            }
                                        }
                                    }
                                    // The empty view depends on the whole accumulated list, not on
                                    // this page. An empty page 3 still leaves the view hidden if
                                    // pages 1 and 2 had rows.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText("请求失败！");
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("没有数据哦！");
                            }
                            // A failed load-more rolls the page back so the next load-more asks
                            // for the same page again. For example, pageNo 2 becomes 3 on the
                            // gesture, the reply fails, and it returns to 2.
                            if ((xcpaiBean == null || 200 != xcpaiBean.getCode()) && isRefreshMore && pageNo > 1) {
                                pageNo--;
                            }
                            // Sent whatever the outcome; the handler ignores it if the dialog is
                            // already closed.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<XCPaiBean> response) {
                            super.onError(response);
                            // A failed request shows the empty view with a server-busy message,
                            // finishes whichever spinner is active, and rolls back a load-more
                            // page just like the success path's failure case.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            }
                            if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(list_params,
                    "https://www.app.example/index.php/home/Dynamic/dynamic_list"));
        } else {
            // Offline, the empty view and image change and any running spinner is finished. The
            // empty text keeps its previous value and no request is made.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            // The spinner is finished here too, because no callback will run to finish it.
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            }
            if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                if (pageNo > 1) {
                    pageNo--;
                }
            }
        }
    }

    @Override
    protected void load() {
        getListData();
    }

    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh marks the refresh flag, clears the load-more flag and restarts
                // from page 1, so the reply replaces the list.
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                // Load-more moves to the next page before requesting it; the failure paths undo
                // this increment.
                isRefreshMore = true;
                pageNo++;
                load();
            }
        });

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_my_xiangcunpai;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: // 返回
                // Posts a refresh event to subscribers before closing, so they can refresh after
                // this screen edited the member's posts.
                EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.center.list.refresh"));
                finish();
                break;
            case R.id.iv_trends_add:
                // Adding a post needs a login; an empty member id sends the user to login instead.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    enterPageForResult(XiangCunPaiAddActivity.class, Constant.START_ACTIVITY_REQUESTCODE1);
                }
                break;
            case R.id.ll_mess:
                // The banner is hidden as soon as the messages page opens, before any read status
                // comes back from the server.
                enterPageForResult(MyXcpMessageActivity.class, Constant.START_ACTIVITY_REQUESTCODE1);
                ll_mess.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only delegates. The list is reloaded by onResume when this screen returns, not from the
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /***
     * 事件处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent xcpMessageEvent) {
        // Only the list-refresh message is handled. The tag then chooses the action: "delete"
        // removes the row at the event's index, "mess" hides the message banner, "addxcp" reloads,
        // and any other tag replaces the row at the index with the event's data.
        if (xcpMessageEvent.getMessage() == "cn.melnotec.app.cunfeng.xcp.list.refresh") {
            XCPaiBean.Data data = xcpMessageEvent.getData();
            String tag = xcpMessageEvent.getTag();
            if ("delete".equals(tag)) {
                list.remove(xcpMessageEvent.getIndext());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("mess".equals(tag)) {
                ll_mess.setVisibility(View.GONE);
            } else if ("addxcp".equals(tag)) {
                load();
            } else {
                // A replacement needs both data and an index other than -1; otherwise the event is
                // ignored.
                if (data != null && xcpMessageEvent.getIndext() != -1) {
                    list.set(xcpMessageEvent.getIndext(), data);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending handler messages so the dialog and refresh layout are not touched after
        // the activity is destroyed. Then it unregisters from EventBus to match the registration
        // in initView.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
