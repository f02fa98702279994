/*
 * Shows a paged feed of village posts (text, video or image) loaded from the dynamic_list
 * endpoint, with pull-to-refresh and load-more. getListData requests the page in pageNo. On page 1
 * it clears the list and caches the response in ACache for offline use; later pages are appended.
 * The isRefresh and isRefreshMore flags tell the Handler which indicator to close. The adapter's
 * convert method binds each row and wires its like, share and avatar clicks; a confirmed like
 * updates the item in place. EventBus XcpMessageEvent messages delete, replace or reload rows
 * after changes made on other screens, and initdata must run initView before setRefresh and
 * setData because both use the views it looks up.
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
import com.lzy.okgo.request.PostRequest;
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
 * 乡村拍列表2
 */

public class XiangcunpaiListFragment2 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Used as the log tag and also as the OkGo request tag for both the list request and the like
     * request.
     */
    private static final String TAG = "XiangcunpaiListFragment2";
    private RecyclerView lv_list;
    private TextView tv_empty;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Only the refresh and load-more listeners set these flags. When both are false, a load shows
     * the progress dialog and closes only that. Once a gesture has set one of them, it stays set
     * for later loads started from the share callback or from events.
     */
    private boolean isRefresh = false, isRefreshMore = false;
    private SmartRefreshLayout refreshLayout;//上拉加载、下拉刷新控件
    private ACache mCache;//数据缓存
    private ImageView iv_empty;
    private DialogLoad progressDialog;
    private LinearLayout ll_empty;
    /**
     * Backing rows for the adapter, which is built with this same reference. Every mutation here
     * is followed by notifyDataSetChanged, so the adapter and the list are not left out of step.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    /**
     * One-based page number sent as the "page" parameter. A value of 1 means replace the list and
     * refresh the cache. Load-more increments it before requesting, and a failed load-more rolls
     * it back. For example, with page 2 shown, load-more asks for 3; on error pageNo returns to 2,
     * so the next swipe asks for page 3 again.
     */
    private int pageNo = 1;
    /**
     * Holds the share data of the row most recently tapped for sharing. The share result reaches
     * the handler later, so only that last-tapped item's notify link can be called.
     */
    private ShareInfoBean share_info;//分享信息
    //使用handler分发消息
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
                        break;
                    // msg.obj carries the Platform. arg1 carries the result code: 1 success, 2
                    // error, 3 cancelled, as the toasts below show. Any other code produces no
                    // toast.
                    case Constant.MSG_SHARE_HANDLE://分享结果
                        Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1:
                                // After a successful share, the item's notify link is called when
                                // one is set, using share_info as stored by the last share click.
                                // A code 200 reply reloads the list from page 1.
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    // The notify request is a plain GET on the link from
                                    // share_info, with a cache time of 5000 ms.
                                    GetRequest request_ = OkGo.get(share_info.getNotify_link())//
                                            .cacheTime(5000);
                                    request_.execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            if (response.body() != null) {
                                                if (response.body().getCode() == 200) {
                                                    pageNo = 1;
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
                    case Constant.MSG_SHOW_PROGRESS://显示进度条
                        // Checking isShowing first keeps repeated show messages from re-showing a
                        // dialog that is already open.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS://隐藏进度条
                        // The dismiss message can be sent twice for one load (see onSuccess), so
                        // the isShowing check makes the second one a no-op.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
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

    @Override
    protected void initdata() {
        initView();
        setRefresh();
        setData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mCache = ACache.get(getContext());
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        // EventBus throws if a subscriber registers twice, so registration is guarded; the
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //加载进度条
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
    }

    /**
     * 设置数据
     */
    private void setData() {
        //创建默认的线性LayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            // This RecyclerView does not scroll vertically on its own, and together with disabled
            // nested scrolling it does not take scroll gestures.
            @Override
            public boolean canScrollVertically() {
                //没有滑动效果
                return false;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // convert runs for each bound row, and views are recycled, so every visibility that
        // depends on the data is set again on each bind. dy_type 1 is video, 2 is images and 0 is
        // article. For any other value none of those blocks run, so the media views keep whatever
        // visibility the recycled view last had.
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object object, final int position, boolean isScrolling) {
                final XCPaiBean.Data data = (XCPaiBean.Data) object;
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                final JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView rc_icons = (RecyclerView) holder.getView(R.id.rc_icons);
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                LinearLayout ll_replay_layout = (LinearLayout) holder.getView(R.id.ll_replay_layout);
                LinearLayout ll_replay1 = (LinearLayout) holder.getView(R.id.ll_replay1);
                TextView tv_replay_name1 = (TextView) holder.getView(R.id.tv_replay_name1);
                TextView tv_replay_content1 = (TextView) holder.getView(R.id.tv_replay_content1);
                LinearLayout ll_replay2 = (LinearLayout) holder.getView(R.id.ll_replay2);
                TextView tv_replay_name2 = (TextView) holder.getView(R.id.tv_replay_name2);
                TextView tv_replay_content2 = (TextView) holder.getView(R.id.tv_replay_content2);
                final TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);

                //头像
                GlideUtils.loadCircleImage(getContext(), data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());//名字
                tv_time.setText(data.getCreatetime());//时间
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                //视频
                if (data.getDy_type() == 1) {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        videoplayer.setVisibility(View.VISIBLE);
                        // Sets up the player with the list screen layout and an empty title.
                        videoplayer.setUp(data.getVideo(), JCVideoPlayerStandard.SCREEN_LAYOUT_LIST, "");
                        GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                        videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {

                            }
                        });
                    } else {
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                //图片
                if (data.getDy_type() == 2) {
                    videoplayer.setVisibility(View.GONE);
                    // Exactly one image shows the single ImageView. More than one switches to the
                    // grid. A null or empty icon list hides both.
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        // The URL gets a query suffix asking the image server for a 220 by 200
                        // scaled version for the row. The tap handler passes the unmodified URLs
                        // from getIcon to the full-screen pager.
                        GlideUtils.loadTheAdaptiveImage(getContext(), data.getIcon().get(0) + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
                        iv_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the pager at the first image, with a number indicator,
                                // downloads enabled and a placeholder drawable.
                                PictureConfig config = new PictureConfig.Builder()
                                        .setListData(data.getIcon())//图片地址
                                        .setPosition(0)//图片下标（从第position张图片开始浏览）
                                        .setIsShowNumber(true)//是否显示数字下标
                                        .needDownload(true)//是否开启下载
                                        .setPlacrHolder(R.drawable.icon_default_2)//占位图
                                        .build();
                                ImagePagerActivity.startActivity(context, config);
                            }
                        });
                    } else if (data.getIcon() != null && data.getIcon().size() > 1) {
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.VISIBLE);
                        // A new three-column grid manager and adapter are attached on every bind.
                        // Vertical scrolling is turned off, so the grid does not scroll inside the
                        // row.
                        rc_icons.setLayoutManager(new GridLayoutManager(context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                //没有滑动效果
                                return false;
                            }
                        });
                        rc_icons.setAdapter(new CommentsIconsGridAdpater(context, data.getIcon()));
                    } else {
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.GONE);
                    }
                }
                //文章
                if (data.getDy_type() == 0) {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    videoplayer.setVisibility(View.GONE);
                }
                // The address line is hidden when the address is null or empty.
                if (StringUtils.isNotEmpty(data.getAddress())) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(data.getAddress());
                } else {
                    tv_address.setVisibility(View.GONE);
                }
                //评论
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
                //点赞
                tv_zan.setText(data.getZan_num() + "");
                // Picks the outline or filled heart drawable from the current iszan flag.
                isZan(tv_zan, data.getIszan());
                //分享
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped item's share data is stored in the field before the share
                        // sheet opens, so the handler's success branch can reach this item's
                        // notify link.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context,handler,share_info);
                        }
                    }
                });
                //点赞
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no connection, only the toast is shown and the button is left
                        // enabled.
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            // The button stays disabled while the request is in flight so a double
                            // tap cannot send two toggles. It is re-enabled once the request
                            // answers.
                            tv_zan.setEnabled(false);
                            HttpParams params = new HttpParams();
                            params.put("member_id", biz.getMember_id());
                            params.put("id", data.getId());
                            // The request asks for the opposite of the current state: type 1 to
                            // like when iszan is 0, type 0 to unlike otherwise.
                            if (data.getIszan() == 0) {
                                params.put("type", 1);
                            } else {
                                params.put("type", 0);
                            }
                            PostRequest request = OkGo.post("https://www.village-app.example/index.php/home/Dynamic/add_zan")
                                    .tag(TAG)//
                                    .cacheTime(5000)
                                    .params(params);
                            // The request is tagged with TAG and sent with member_id, post id and
                            // type.
                            request.execute(new JsonCallback<CodeBean>() {

                                @Override
                                public void onSuccess(Response<CodeBean> response) {
                                    // With a null body, nothing changes except that the button is
                                    // re-enabled.
                                    CodeBean bean = response.body();
                                    if (bean != null) {
                                        if (bean.getCode() == 200) {
                                            // Local state changes only after a code 200 reply. For
                                            // example, iszan 0 with zan_num 5 becomes iszan 1 with
                                            // 6; unliking from 6 gives iszan 0 with 5. Any other
                                            // code just shows the server's message.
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
                                            if (index != -1) {
                                                list.set(index, data);
                                            }
                                            // This is the adapter's own notifyDataSetChanged, so
                                            // every visible row is rebound with the updated count
                                            // and icon.
                                            notifyDataSetChanged();
                                            ToastUtils.showShort(context, bean.getMsg());
                                        }else{
                                            ToastUtils.showShort(context, bean.getMsg());
                                        }
                                    }
                                    tv_zan.setEnabled(true);
                                }

                                @Override
                                public void onError(Response<CodeBean> response) {
                                    super.onError(response);
                                    ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                    tv_zan.setEnabled(true);
                                }
                            });
                            // Logs the like request URL built from the params, at error level.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.village-app.example/index.php/home/Dynamic/add_zan"));
                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });
                //点击头像
                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The signed-in member id is a String and the post's member id is
                        // converted to text for the comparison. Own posts open the personal page
                        // without a member_id; other people's pages receive member_id together
                        // with the name and avatar.
                        if (biz.getMember_id().equals(data.getMember_id() + "")) {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("user_name", data.getMember_nickname());
                            mBundle.putString("user_head", data.getMember_avatar());
                            enterPage(MyXiangcunpaiActivity.class, mBundle);
                        } else {
                            Bundle mBundle = new Bundle();
                            mBundle.putString("member_id", data.getMember_id() + "");
                            mBundle.putString("user_name", data.getMember_nickname());
                            mBundle.putString("user_head", data.getMember_avatar());
                            enterPage(OthersXiangcunpaiActivity.class, mBundle);
                        }
                    }
                });
                //评论数
                tv_message.setText(data.getReview_num() + "");
                //分享数
                tv_share.setText(data.getShare_num() + "");
            }
        };
        lv_list.setAdapter(adapter);
        //监听
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle mBundle = new Bundle();
                XCPaiBean.Data data = list.get(position);
                mBundle.putString("xcpid", list.get(position).getId() + "");
                mBundle.putInt("xcpposition", position);
                mBundle.putParcelable("xcpdata", data);
                // The raw cast means getReview must return an actual ArrayList instance at
                // runtime, or this line throws ClassCastException.
                mBundle.putParcelableArrayList("xcpreview", (ArrayList) data.getReview());
                enterPage(XiangCunPaiDetailActivity.class, mBundle);
            }
        });
        //RecyclerView滚动监听
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // When scrolling settles to idle, all JC video players are released, which stops
                // any playback.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });
    }

    /**
     * setCompoundDrawables uses the drawable's existing bounds, unlike the WithIntrinsicBounds
     * variant, so the bounds are set to the minimum size first or the icon would not be drawn. An
     * iszan of 0 shows the outline icon; any other value shows the filled heart.
     */
    private void isZan(TextView tv_zan, int iszan) {
        if (iszan == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Intentionally empty; row clicks are handled by the listener set on the adapter in setData.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View view, int position) {
    }

    /**
     * 获取乡村拍列表
     */
    private void getListData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The progress dialog is requested for every online load, including pulls; onSuccess
            // and onError send the matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            // The "id" parameter is always sent as the constant 2, and member_id comes from the
            // signed-in member.
            map.put("id", 2 + "");
            map.put("page", pageNo + "");
            GetRequest request = OkGo.get("https://www.village-app.example/index.php/home/Dynamic/dynamic_list")//
                    .params(map)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L);
            request.execute(new JsonCallback<XCPaiBean>() {
                @Override
                public void onSuccess(Response<XCPaiBean> response) {
                    // Closes only the indicator that started this load. A plain load closes the
                    // progress dialog.
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    } else {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                    XCPaiBean bean = response.body();
                    if (bean != null) {
                        if (200 == bean.getCode()) {
                            // Page 1 replaces the list and later pages append. For example, if
                            // page 1 returns 10 rows and page 2 returns 10 more, the list holds
                            // 20; a refresh back to page 1 drops it to that page's rows.
                            if (list != null && pageNo == 1) {
                                list.clear();
                            }
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                                //缓存
                                if (pageNo == 1) {
                                    mCache.put("xiangcunpaibean", bean);
                                }
                            }
                            // The empty view is driven by the whole list, so an empty later page
                            // leaves earlier rows and hides the empty view.
                            if (list.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code shows the request-failed message over the list. The
                            // rows themselves are not cleared.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("请求失败！");
                        }
                    } else {
                        // A null body shows the no-network image with the no-data text.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        tv_empty.setText("没有数据哦！");
                    }
                    // The dismiss is sent a second time here whatever branch ran; the handler's
                    // isShowing check makes that harmless.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

                @Override
                public void onError(Response<XCPaiBean> response) {
                    super.onError(response);
                    // On error the existing rows are kept, and the server-busy empty state appears
                    // only when there is nothing to show.
                    if (list.isEmpty()) {
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_data);
                        tv_empty.setText("服务器繁忙，请您稍后再试！");
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // Closes the pull indicator, and on load-more also rolls pageNo back so the
                    // failed page is retried next time.
                    finishPendingLoad();
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.village-app.example/index.php/home/Dynamic/dynamic_list"));
        } else {
            // With no connection the cached first page replaces the list, except on load-more.
            // When nothing is cached, the screen is left unchanged.
            XCPaiBean bean = (XCPaiBean) mCache.getAsObject("xiangcunpaibean");
            if (bean != null && pageNo == 1) {
                ll_empty.setVisibility(View.GONE);
                list.clear();
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            finishPendingLoad();
        }
    }

    /**
     * Closes whichever pull indicator is active after a failed or offline load. For load-more it
     * first decrements pageNo, but never below 1, undoing the increment made by the listener.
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
        getListData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置刷新
     */
    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down resets to page 1, so the response replaces the list and refreshes
                // the cache.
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
                isRefreshMore = true;
                // pageNo is incremented before the request; finishPendingLoad undoes this if the
                // request fails or the device is offline.
                pageNo++;
                load();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent event) {
        // Only events carrying this exact message string are handled; all others are ignored.
        if ("cn.melnotec.app.cunfeng.xcp.list.refresh".equals(event.getMessage())) {
            XCPaiBean.Data data = event.getData();
            String tag = event.getTag();
            if ("delete".equals(tag)) {
                // The event's index must still match a position in the list. remove(int) throws
                // for an out-of-range index, for example when the list was reloaded in the
                // meantime.
                list.remove(event.getIndext());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("addxcp".equals(tag)) {
                // A new post reloads the first page rather than inserting the row locally.
                pageNo = 1;
                load();
            } else {
                // Any other tag replaces the row at the given index with the event's data, but
                // only when data is present and the index is not -1.
                if (data != null && event.getIndext() != -1) {
                    list.set(event.getIndext(), data);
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
        // Removing pending messages stops queued dialog and refresh-indicator work from running
        // after the fragment is gone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing the fragment releases every JC video player, so playback does not continue in
        // the background.
        JCVideoPlayer.releaseAllVideos();
    }
}
