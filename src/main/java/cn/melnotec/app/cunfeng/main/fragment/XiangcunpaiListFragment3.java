/*
 * Shows a paged feed of posts for dynamic category "3" in a RecyclerView inside a
 * SmartRefreshLayout, with likes, sharing and links to author and detail screens. initdata wires
 * the views, the refresh listeners and the adapter; load() delegates to getListData, which
 * requests page pageNo or, when offline, falls back to the cached first page. Pull-to-refresh
 * resets pageNo to 1 and load-more advances it, and the isRefresh and isRefreshMore flags tell the
 * response which indicator to close. Progress, refresh completion and share results all go through
 * one Handler. The list field is shared by the adapter, the click callbacks and the EventBus
 * handler, which removes, replaces or reloads rows.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.ACache;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.main.bean.XcpMessageEvent;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.minepage.activity.MyXiangcunpaiActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OthersXiangcunpaiActivity;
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
import com.lzy.okgo.request.GetRequest;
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

/**
 * 功能：乡村拍列表（动态id为3）
 */
public class XiangcunpaiListFragment3 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Serves both as the log tag and as the OkGo request tag for the like and list requests.
     */
    private final static String TAG = "XiangcunpaiListFragment3";

    private SmartRefreshLayout refreshLayout;
    /**
     * Only the two refresh listeners set these flags, and never both true at once. Neither flag is
     * cleared when a request ends, so a later load started by an event or a share reuses the last
     * setting.
     */
    private boolean isRefresh = false;// 是否下拉刷新
    private boolean isRefreshMore = false;//是否上拉加载更多
    /**
     * The adapter is built over this same list object, so changes here only appear after a
     * notifyDataSetChanged call. getListData, the like callback and the event handler all change
     * it.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    /**
     * One-based page number sent as the "page" parameter. Page 1 replaces the list contents and
     * any higher page is appended to them.
     */
    private int pageNo = 1;

    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Holds the last successful first page under one key, which getListData reads back when there
     * is no network.
     */
    private ACache mCache;
    private DialogLoad progressDialog;
    /**
     * Set from the row whose share button was tapped last. The share-success branch of the handler
     * reads it, so a second tap before the first result arrives replaces it.
     */
    private ShareInfoBean share_info;

    @Override
    protected void initdata() {
        // initView must run first: setRefresh uses refreshLayout and setData uses lv_list, and
        // both are null until initView has looked them up.
        initView();
        setRefresh();
        setData();
    }

    private void initView() {
        mCache = ACache.get(getContext());
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        // The check stops a second registration if this runs again, because EventBus throws when a
        // subscriber that is already registered is registered again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The handler's progress cases use this dialog; a message that arrives before this line
        // fails inside the handler's try block.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
    }

    private void setData() {
        // Vertical scrolling is switched off in the layout manager and nested scrolling is
        // disabled below, so the RecyclerView does not scroll by itself.
        LinearLayoutManager manager = new LinearLayoutManager(getContext()) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_list.setLayoutManager(manager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // 设置适配器
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {
                final XCPaiBean.Data data = (XCPaiBean.Data) item;
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                final ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                final JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
                final ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                final RecyclerView rcIcons = (RecyclerView) holder.getView(R.id.rc_icons);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);//地址
                LinearLayout llReplayLayout = (LinearLayout) holder.getView(R.id.ll_replay_layout);
                LinearLayout ll_replay1 = (LinearLayout) holder.getView(R.id.ll_replay1);
                TextView tv_replay_name1 = (TextView) holder.getView(R.id.tv_replay_name1);
                TextView tv_replay_content1 = (TextView) holder.getView(R.id.tv_replay_content1);
                LinearLayout ll_replay2 = (LinearLayout) holder.getView(R.id.ll_replay2);
                TextView tv_replay_name2 = (TextView) holder.getView(R.id.tv_replay_name2);
                TextView tv_replay_content2 = (TextView) holder.getView(R.id.tv_replay_content2);
                final TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);//点赞
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);//评论
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);//分享

                GlideUtils.loadCircleImage(getContext(), data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());
                tv_time.setText(data.getCreatetime());
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                // A type of 1 is a video post: the image views are hidden, and the player is shown
                // only when a video URL exists, with its thumbnail loaded from getVideoicon.
                if (data.getDy_type() == 1) {
                    iv_image.setVisibility(View.GONE);
                    rcIcons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        videoplayer.setVisibility(View.VISIBLE);
                        videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                        // The finish listener is set but its body is empty, so nothing extra
                        // happens when playback ends.
                        videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {
                            }
                        });
                    } else {
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                if (data.getDy_type() == 2) {
                    videoplayer.setVisibility(View.GONE);
                    // Exactly one image uses the single ImageView. The loaded URL has a resize
                    // query appended, while the tap opens the viewer on the plain URLs from
                    // getIcon.
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        iv_image.setVisibility(View.VISIBLE);
                        rcIcons.setVisibility(View.GONE);
                        GlideUtils.loadTheAdaptiveImage(getContext(), data.getIcon().get(0) + "?imageView2/2/w/220/h/200"
                                , 0, 0, R.drawable.icon_default_3, iv_image);
                        iv_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pager opens on the whole icon list at position 0, with the
                                // page number shown and downloading enabled.
                                PictureConfig config = new PictureConfig.Builder().setListData(data.getIcon()).setPosition(0)
                                        .setIsShowNumber(true).needDownload(true).setPlacrHolder(R.drawable.icon_default_2).build();
                                ImagePagerActivity.startActivity(context, config);
                            }
                        });
                    } else if (data.getIcon() != null && data.getIcon().size() > 1) {
                        iv_image.setVisibility(View.GONE);
                        rcIcons.setVisibility(View.VISIBLE);
                        rcIcons.setLayoutManager(new GridLayoutManager(context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        rcIcons.setAdapter(new CommentsIconsGridAdpater(context, data.getIcon()));
                    } else {
                        iv_image.setVisibility(View.GONE);
                        rcIcons.setVisibility(View.GONE);
                    }
                }

                // A type of 0 is text only: all three media views are hidden.
                if (data.getDy_type() == 0) {
                    //纯文本
                    iv_image.setVisibility(View.GONE);
                    rcIcons.setVisibility(View.GONE);
                    videoplayer.setVisibility(View.GONE);
                }

                if (StringUtils.isNotEmpty(data.getAddress())) {
                    //地址
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(data.getAddress());
                } else {
                    //不显示
                    tv_address.setVisibility(View.GONE);
                }

                // At most two reviews are previewed. For example, a post with three reviews shows
                // only the first two, and a post with one review hides the second row. Each name
                // is followed by a full-width colon.
                if (data.getReview() != null && data.getReview().size() == 1) {
                    //评论
                    llReplayLayout.setVisibility(View.VISIBLE);
                    ll_replay1.setVisibility(View.VISIBLE);
                    ll_replay2.setVisibility(View.GONE);
                    tv_replay_name1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tv_replay_content1.setText(data.getReview().get(0).getContent());
                } else if (data.getReview() != null && data.getReview().size() > 1) {
                    llReplayLayout.setVisibility(View.VISIBLE);
                    ll_replay1.setVisibility(View.VISIBLE);
                    ll_replay2.setVisibility(View.VISIBLE);
                    tv_replay_name1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tv_replay_content1.setText(data.getReview().get(0).getContent());
                    tv_replay_name2.setText(data.getReview().get(1).getMember_nickname() + "：");
                    tv_replay_content2.setText(data.getReview().get(1).getContent());
                } else {
                    // With no reviews, the whole preview block is hidden, so the two inner rows
                    // keep whatever state they had.
                    llReplayLayout.setVisibility(View.GONE);
                }
                //点赞分享评论
                String zan_num = data.getZan_num() + "";
                tv_zan.setText(zan_num);
                // The icon is chosen from the bound iszan value; the like callback below calls
                // isZan again after it changes.
                isZan(tv_zan, data.getIszan());
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // share_info has to be stored before the share sheet opens, because the
                        // handler's success branch reads this field, not the row.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });

                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a network only a toast is shown, and neither the button nor the
                        // data changes.
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            // The button is disabled while the request is running so repeated taps
                            // don't send duplicate requests. Both onSuccess and onError enable it
                            // again.
                            tv_zan.setEnabled(false);
                            HttpParams params = new HttpParams();
                            params.put("member_id", biz.getMember_id());
                            params.put("id", data.getId());
                            // The request type comes from the local iszan at tap time: 1 asks to
                            // like a post that is not yet liked, and 0 asks to remove the like.
                            if (data.getIszan() == 0) {
                                //点赞
                                params.put("type", 1);
                            } else {
                                //取消点赞
                                params.put("type", 0);
                            }
                            // The request carries the fragment TAG, and only a server code of 200
                            // changes the local state.
                            OkGo.<CodeBean>post("https://www.app.example/index.php/home/Dynamic/add_zan")
                                    .tag(TAG)
                                    .cacheTime(5000)
                                    .params(params)
                                    .execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            CodeBean bean = response.body();
                                            if (bean != null) {
                                                if (bean.getCode() == 200) {
                                                    // The local state is flipped only after the server
                                                    // accepts. For example, iszan 0 with zan_num 4
                                                    // becomes iszan 1 with zan_num 5, and the icon
                                                    // switches to the red heart.
                                                    if (data.getIszan() == 0) {
                                                        data.setIszan(1);
                                                        data.setZan_num(data.getZan_num() + 1);
                                                    } else {
                                                        data.setIszan(0);
                                                        data.setZan_num(data.getZan_num() - 1);
                                                    }
                                                    isZan(tv_zan, data.getIszan());
                                                    // The row's current index is looked up, because the
                                                    // index captured at bind time may no longer match.
                                                    int index = list.indexOf(data);
                                                    // If the row was removed from the list in the
                                                    // meantime, indexOf gives -1 and the list is left
                                                    // alone, although the data object has already been
                                                    // updated.
                                                    if (index != -1) {
                                                        list.set(index, data);
                                                    }
                                                    // This rebinds every row, so the count text picks up
                                                    // the new zan_num.
                                                    notifyDataSetChanged();
                                                    ToastUtils.showShort(context, bean.getMsg());
                                                } else {
                                                    // A non-200 code only shows the server message;
                                                    // iszan and zan_num stay as they were.
                                                    ToastUtils.showShort(context, bean.getMsg());
                                                }
                                            }
                                            // The button is enabled again in every onSuccess case,
                                            // including a null body.
                                            tv_zan.setEnabled(true);
                                        }

                                        @Override
                                        public void onError(Response<CodeBean> response) {
                                            super.onError(response);
                                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                            tv_zan.setEnabled(true);
                                        }
                                    });
                            // Logs the request URL built from the parameters right after sending;
                            // it does not wait for the response.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/Dynamic/add_zan"));
                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });

                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current member id is a String and the post's id is converted with +
                        // "" before comparing. The author's own posts open MyXiangcunpaiActivity
                        // with name and avatar. Other authors open OthersXiangcunpaiActivity,
                        // which also receives their member_id.
                        if (biz.getMember_id().equals(data.getMember_id() + "")) {
                            //本人
                            Bundle bundle = new Bundle();
                            bundle.putString("user_name", data.getMember_nickname());
                            bundle.putString("user_head", data.getMember_avatar());
                            enterPage(MyXiangcunpaiActivity.class, bundle);
                        } else {
                            //其他人
                            Bundle bundle = new Bundle();
                            bundle.putString("member_id", data.getMember_id() + "");
                            bundle.putString("user_name", data.getMember_nickname());
                            bundle.putString("user_head", data.getMember_avatar());
                            enterPage(OthersXiangcunpaiActivity.class, bundle);
                        }
                    }
                });
                // The review and share counts are shown as plain numbers and are not changed by
                // this fragment.
                tv_message.setText(data.getReview_num() + "");
                tv_share.setText(data.getShare_num() + "");
            }
        };

        lv_list.setAdapter(adapter);
        // This listener, not the fragment's own empty onItemClick, handles row taps. It sends the
        // detail screen the id, the tapped position, the post itself and its reviews.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                //进入乡村拍详情
                Bundle bundle = new Bundle();
                XCPaiBean.Data data = list.get(position);
                bundle.putString("xcpid", list.get(position).getId() + "");
                bundle.putInt("xcpposition", position);
                bundle.putParcelable("xcpdata", data);
                // The raw cast requires getReview to return an ArrayList at run time, otherwise it
                // throws ClassCastException.
                bundle.putParcelableArrayList("xcpreview", (ArrayList) data.getReview());
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });

        // Every time scrolling comes to rest, all video players are released, which stops any
        // playing video.
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });


    }

    /**
     * Required by the implemented interface; it stays empty because the adapter uses the anonymous
     * listener set in setData.
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    /**
     * 是否点赞
     */
    private void isZan(TextView text, int iszan) {
        // An iszan of 0 gets the outline icon and any other value the red heart.
        // setCompoundDrawables draws with the bounds it is given, so setBounds to the intrinsic
        // minimum size is needed for the icon to show.
        if (iszan == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            text.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Bound to the Looper of the thread that creates the fragment, so network callbacks and share
     * results send messages here instead of changing the dialog or refresh layout directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override

        public boolean handleMessage(Message msg) {
            // Any exception in a case, such as a missing dialog or refresh layout, goes to
            // ExceptionUtil instead of propagating.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Both progress cases check isShowing first, so duplicate show or dismiss
                        // messages, like the two dismissals sent per list response, have no extra
                        // effect.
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
                        // arg1 selects the share outcome: 1 success, 2 error, 3 cancelled, each
                        // with its own toast. Any other value does nothing.
                        switch (msg.arg1) {
                            case 1: {
                                // On a successful share, the item's notify link is called if it
                                // has one. When that call returns code 200 the list is loaded
                                // again from page 1, so the share count updates.
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    OkGo.<CodeBean>get(share_info.getNotify_link())
                                            .cacheTime(5000)
                                            .execute(new JsonCallback<CodeBean>() {
                                                @Override
                                                public void onSuccess(Response<CodeBean> response) {
                                                    if (response.body() != null && response.body().getCode() == 200) {
                                                        pageNo = 1;
                                                        load();
                                                    }
                                                }
                                            });
                                }
                                // The success toast is shown at once; it does not wait for the
                                // notify request.
                                ToastUtils.showShort(context, "分享成功");
                            }
                            break;
                            case 2: {
                                ToastUtils.showShort(context, "分享出错");
                            }
                            break;
                            case 3: {
                                ToastUtils.showShort(context, "分享取消");
                            }
                            break;
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_xiang_cun_pai_list;
    }

    /**
     * 乡村拍列表
     */
    private void getListData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The progress dialog is shown for every online fetch, including pull-to-refresh and
            // load-more.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("id", "3");//动态id
            map.put("page", pageNo + "");//页码
            GetRequest request = OkGo
                    .<XCPaiBean>get("https://www.app.example/index.php/home/Dynamic/dynamic_list")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000);
            request.execute(new JsonCallback<XCPaiBean>() {
                @Override
                public void onSuccess(Response<XCPaiBean> response) {
                    // Closes the indicator for the gesture that started this load, or the dialog
                    // for a plain load.
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    } else {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                    XCPaiBean bean = response.body();
                    if (bean != null) {
                        // With code 200, page 1 clears the list before adding. For example, page 1
                        // with 10 items gives 10 rows, load-more page 2 with 10 gives 20, and a
                        // refresh clears back to the 10 from page 1.
                        if (200 == bean.getCode()) {
                            if (list != null) {
                                if (pageNo == 1) {
                                    list.clear();
                                }
                            }
                            // Null data leaves the list as it is (already empty for page 1), and
                            // the empty view then depends only on the size check below.
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                                // Only page 1 is cached, under "xiangcunpaibean". The offline
                                // branch reads it back under the same key.
                                if (pageNo == 1) {
                                    mCache.put("xiangcunpaibean", bean);
                                }
                            }
                            // The empty view reflects the whole list, not this page, so an empty
                            // later page still leaves earlier rows visible.
                            if (list.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code shows the failure text even when rows are already
                            // loaded, and the list is not changed.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("请求失败！");
                        }
                    } else {
                        // A null body shows the no-network image.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        tv_empty.setText("没有数据哦！");
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

                @Override
                public void onError(Response<XCPaiBean> response) {
                    super.onError(response);
                    // On error, rows already shown are kept, and the empty view appears only when
                    // there are none.
                    if (list.isEmpty()) {
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_data);
                        tv_empty.setText("服务器繁忙，请您稍后再试！");
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // Closes the pending indicator and, for load-more, steps pageNo back so the
                    // failed page is requested again next time.
                    finishPendingLoad();
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app.example/index.php/home/Dynamic/dynamic_list"));
        } else {
            // The cached first page replaces the list, except on load-more. If nothing is cached,
            // the list and the empty view stay unchanged.
            XCPaiBean bean = (XCPaiBean) mCache.getAsObject("xiangcunpaibean");
            if (bean != null && pageNo == 1) {
                ll_empty.setVisibility(View.GONE);
                list.clear();
                // The cached first page is shown as it was stored; the offline path reads nothing
                // for higher pages.
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            // The offline path always ends the pending gesture and, for load-more, undoes the page
            // increment, because no page was fetched.
            finishPendingLoad();
        }
    }

    /**
     * For example, if load-more raised pageNo to 3 and the load failed, pageNo drops to 2, so the
     * next load-more asks for 3 again. The guard keeps the page at 1 or above. A plain load with
     * neither flag set sends nothing.
     */
    private void finishPendingLoad() {
        if (isRefresh) {
            handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
        } else if (isRefreshMore) {
            if (pageNo > 1) {
                pageNo--;
            }
            handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
        }
    }


    @Override
    protected void load() {
        // Every load, whether from the refresh listeners, a share or an event, goes through
        // getListData with the current pageNo and flags.
        getListData();
    }

    /**
     * 设置刷新
     */
    private void setRefresh() {
        // Refresh sets pageNo to 1 before loading. Load-more increments it first, and
        // finishPendingLoad undoes that increment when the load fails.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //加载更多
                isRefresh = false;
                isRefreshMore = true;
                pageNo += 1;
                load();
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result to the superclass; this fragment does nothing with it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread, so it can change the list and adapter directly. Only messages whose
     * action string matches the list-refresh action do anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(XcpMessageEvent message) {
        if (message.getMessage() == "cn.melnotec.app.cunfeng.xcp.list.refresh") {//刷新列表
            XCPaiBean.Data data = message.getData();
            String tag = message.getTag();
            // The "delete" tag removes the row at the index carried by the message. That index
            // must be valid in this list, or remove throws IndexOutOfBoundsException.
            if ("delete".equals(tag)) {
                //删除
                list.remove(message.getIndext());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("addxcp".equals(tag)) {
                //发布乡村拍
                pageNo = 1;
                load();
            } else {
                // Any other tag replaces the row at the given index with the post from the
                // message, as long as the post is non-null and the index is not -1.
                if (data != null && message.getIndext() != -1) {
                    //更新单条数据
                    list.set(message.getIndext(), data);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending handler messages are dropped so none is handled after the fragment is destroyed,
        // and the EventBus registration from initView is removed.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every video player is released whenever the fragment pauses, so playback never continues
        // in the background.
        JCVideoPlayer.releaseAllVideos();
    }

}
