/*
 * Shows a paged feed of village posts, each text-only, video or image-text, with a like toggle,
 * share, up to two comment previews and a link to the author's page. initData finds the views,
 * wires pull-to-refresh and load-more, and builds the adapter. Every data load goes through
 * load(), which calls getListData to fetch the page in pageNo and either replace or extend the
 * shared list. Network callbacks and the share callback post messages to handler, which owns the
 * progress dialog and the refresh spinners. EventBus events from other screens delete, replace or
 * reload entries.
 */
package cn.melnotec.app.cunfeng.homepage.ativity;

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
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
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
 * 说明：乡村拍-列表
 */
public class XiangCunPaiListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag for the list and like requests, so a
     * cancel by tag would stop both kinds of request.
     */
    private static final String TAG = "XiangCunPaiListActivity";
    private ImageView btn_back, btn_add;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter adapter;
    /**
     * The refresh listeners set these flags, and getListData's callbacks read them to know which
     * spinner to stop. At most one is true; when both are false the load is a plain one and is
     * ended by dismissing the progress dialog.
     */
    private boolean isRefresh = false;      //是否刷新
    private boolean isRefreshMore = false;  //是否加载
    /**
     * Passed to the adapter when it is built. All later changes mutate this list in place and then
     * call notifyDataSetChanged, so the reference must never be reassigned.
     */
    private List<XCPaiBean.Data> list = new ArrayList<XCPaiBean.Data>();
    /**
     * A 1-based page number sent as the page parameter. Page 1 clears the list before filling it;
     * a higher page appends. Pull-down resets it to 1 and pull-up increments it before loading.
     */
    private int pageNo = 1;                 //当前页
    private DialogLoad progressDialog;      //加载数据动画
    /**
     * Holds the share info of the last post whose share button was tapped. The MSG_SHARE_HANDLE
     * branch of handler reads it afterwards to call its notify link.
     */
    private ShareInfoBean share_info;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_xiang_cun_pai_list;
    }

    @Override
    public void initData() {
        // The order matters: setRefresh and setData use the views and the dialog that initView
        // assigns.
        initView();
        setRefresh();
        setData();
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        btn_add = findViewById(R.id.btn_add);
        refreshLayout = findViewById(R.id.sr_list_refresh);
        ll_empty = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);
        lv_list = findViewById(R.id.lv_list);
        btn_back.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        // EventBus throws if an object registers twice, hence the check. onDestroy makes the
        // matching unregister call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // handler shows and dismisses this dialog, so it has to exist before any load posts
        // MSG_SHOW_PROGRESS.
        progressDialog = new DialogLoad(this, R.style.CustomDialog);
    }

    private void setData() {
        // Returning false from canScrollVertically keeps the list from scrolling vertically by
        // itself. Together with nested scrolling turned off, this leaves the list laid out at full
        // height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // convert runs for each bound row. Holders are recycled, so each optional view (content,
        // video, single image, grid, address, reply rows) gets its visibility set again on every
        // bind.
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                final XCPaiBean.Data data = (XCPaiBean.Data) item;
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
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

                GlideUtils.loadCircleImage(MyApplication.getContext(), data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());
                tv_time.setText(data.getCreatetime());
                // The text view is hidden when the content is empty, so no blank gap remains.
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                //视频动态
                if (data.getDy_type() == 1) {
                    //隐藏图片和布局
                    iv_image.setVisibility(View.GONE);
                    // For type 1 (video) the image and the grid are hidden. The player is shown
                    // only when a video URL is present; otherwise it is hidden as well.
                    rc_icons.setVisibility(View.GONE);
                    //显示视频
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        videoplayer.setVisibility(View.VISIBLE);
                        // Sets the player up in list-screen mode with an empty title, then loads
                        // the cover into the player's own thumbImageView.
                        videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                        //播放完成回调
                        videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {

                            }
                        });
                    } else {
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                //图文动态
                if (data.getDy_type() == 2) {
                    //隐藏视频
                    videoplayer.setVisibility(View.GONE);
                    //判断一张图还是多图
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        // A single image gets the plain ImageView and no grid.
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        // A fixed query suffix is appended to the first URL for the inline image
                        // only. The viewer opened on click receives the unmodified URLs from
                        // data.getIcon().
                        GlideUtils.loadTheAdaptiveImage(MyApplication.getContext(), data.getIcon().get(0) + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
                        iv_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the full-screen viewer at index 0 with the post's whole
                                // image list, page numbers shown and long-press download turned
                                // on.
                                PictureConfig config = new PictureConfig.Builder()
                                        .setListData(data.getIcon())    //图片数据List<String> list
                                        .setPosition(0)                         //图片下标（从第position张图片开始浏览）
                                        .setIsShowNumber(true)                  //开启显示页码
                                        .needDownload(true)                     //开启长按下载
                                        .setPlacrHolder(R.drawable.icon_default_2)    //占位图
                                        .build();
                                ImagePagerActivity.startActivity(context, config);
                            }
                        });
                    } else if (data.getIcon() != null && data.getIcon().size() > 1) {
                        //多图
                        iv_image.setVisibility(View.GONE);
                        // With two or more images, a three-column grid is used. A new
                        // non-scrolling GridLayoutManager and adapter are set on every bind
                        // because the holder may have shown another post's images.
                        rc_icons.setVisibility(View.VISIBLE);
                        rc_icons.setLayoutManager(new GridLayoutManager(context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                //禁止滚动
                                return false;
                            }
                        });
                        rc_icons.setAdapter(new CommentsIconsGridAdpater(context, data.getIcon()));
                    } else {
                        // The image list is null or empty, so both image views are hidden.
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.GONE);
                    }
                }
                //文字动态
                if (data.getDy_type() == 0) {
                    // Type 0 (text only) hides all media views. Other type values match none of
                    // the three branches.
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    videoplayer.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(data.getAddress())) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(data.getAddress());
                } else {
                    tv_address.setVisibility(View.GONE);
                }
                //评论回复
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
                    // Only the outer block is hidden here. The inner rows can stay in any state
                    // because both branches above set both rows again before the block reappears.
                    ll_replay_layout.setVisibility(View.GONE);
                }
                // The number is turned into a string first. TextView.setText(int) would treat an
                // int as a string resource id.
                tv_zan.setText(data.getZan_num() + "");
                isZan(tv_zan, data.getIszan());
                // Stores this post's share info in the activity field before the share sheet
                // opens. The result comes back through handler as MSG_SHARE_HANDLE.
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分享
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            //分享点击
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty member id means nobody is logged in, so the user is sent to
                        // login instead of making a request.
                        if (StringUtils.isEmpty(biz.getMember_id())) {
                            toLogin();
                        } else {
                            if (NetworkUtil.isNetWorkConnected(context)) {
                                // The button stays disabled while the request is in flight, so
                                // repeated taps cannot send conflicting like and unlike requests.
                                tv_zan.setEnabled(false);
                                String url = "https://www.api-host.example/index.php/home/Dynamic/add_zan";
                                HttpParams params = new HttpParams();
                                params.put("member_id", biz.getMember_id());
                                params.put("id", data.getId());
                                // The request direction follows the current state: iszan 0 sends
                                // type 1 (like), anything else sends type 0 (unlike).
                                if (data.getIszan() == 0) {
                                    //点赞
                                    params.put("type", 1);
                                } else {
                                    //取消点赞
                                    params.put("type", 0);
                                }
                                OkGo.<CodeBean>post(url)
                                        .tag(TAG)                      //添加当前请求的标签，便于后续对该请求进行管理，同时用于取消指定tag的请求
                                        .cacheTime(5 * 1000)          //设置缓存时间
                                        .params(params)               //添加请求参数
                                        .execute(new JsonCallback<CodeBean>() {
                                            @Override
                                            public void onSuccess(Response<CodeBean> response) {
                                                CodeBean bean = response.body();
                                                if (bean != null) {
                                                    // The local state is toggled only after the server
                                                    // returns 200. For example, iszan 0 with zan_num 5
                                                    // becomes iszan 1 with 6, and the icon and count
                                                    // update without reloading the list.
                                                    if (bean.getCode() == 200) {
                                                        if (data.getIszan() == 0) {
                                                            data.setIszan(1);
                                                            data.setZan_num(data.getZan_num() + 1);
                                                        } else {
                                                            data.setIszan(0);
                                                            data.setZan_num(data.getZan_num() - 1);
                                                        }
                                                        isZan(tv_zan, data.getIszan());
                                                        // position is the one captured when this row was
                                                        // bound. Writing back and calling
                                                        // notifyDataSetChanged rebinds every row from the
                                                        // updated object.
                                                        list.set(position, data);
                                                        notifyDataSetChanged();
                                                        ToastUtils.showShort(context, bean.getMsg());
                                                    } else {
                                                        ToastUtils.showShort(context, bean.getMsg());
                                                    }
                                                    // The button is re-enabled for both 200 and non-200
                                                    // codes, but only when a body was parsed.
                                                    tv_zan.setEnabled(true);
                                                }
                                            }

                                            @Override
                                            public void onError(Response<CodeBean> response) {
                                                // A transport error leaves iszan and zan_num
                                                // unchanged and re-enables the button.
                                                super.onError(response);
                                                ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                                tv_zan.setEnabled(true);
                                            }
                                        });
                                // Logs the request URL with its parameters. This runs right after
                                // execute is queued, before any response arrives.
                                LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
                            } else {
                                ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                            }
                        }
                    }
                });
                // Tapping the avatar opens the user's own page or the other user's page.
                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The numeric member id is turned into a string for the comparison; for
                        // example, id 12 becomes "12". The own-page bundle omits member_id, and
                        // the other-user bundle includes it.
                        if (biz.getMember_id().equals(data.getMember_id() + "")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("user_name", data.getMember_nickname());
                            bundle.putString("user_head", data.getMember_avatar());
                            enterPage(MyXiangcunpaiActivity.class, bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("member_id", data.getMember_id() + "");
                            bundle.putString("user_name", data.getMember_nickname());
                            bundle.putString("user_head", data.getMember_avatar());
                            enterPage(OthersXiangcunpaiActivity.class, bundle);
                        }
                    }
                });
                // The comment and share counts are only displayed. Unlike the like count, nothing
                // on this screen changes them.
                tv_message.setText(data.getReview_num() + "");
                tv_share.setText(data.getShare_num() + "");
            }
        };
        lv_list.setAdapter(adapter);
        // Opens the detail screen with the id, the list index and the post itself. The index lets
        // the detail screen send back XcpMessageEvent updates that Event applies at that position.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                //进入详情
                Bundle bundle = new Bundle();
                XCPaiBean.Data bean = list.get(position);
                bundle.putString("xcpid", list.get(position).getId() + "");
                bundle.putInt("xcpposition", position);
                bundle.putParcelable("xcpdata", bean);
                // The review list is cast to ArrayList because putParcelableArrayList requires
                // that type.
                bundle.putParcelableArrayList("xcpreview", (ArrayList) bean.getReview());
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });
        //RecyclerView 滑动状态监听
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the IDLE state is handled. When scrolling stops, every playing video is
                // released; other states do nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //滑动停止
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });
    }

    /**
     * 根据点赞状态设置图标
     */
    private void isZan(TextView tv_zan, int iszan) {
        // iszan 0 shows the outline like icon; any other value shows the filled heart.
        if (iszan == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            // setCompoundDrawables draws with the drawable's current bounds. Without these bounds
            // the icon would not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Reached only through load(). It fetches page pageNo for the current member and writes the
     * result into list and the empty view.
     */
    private void getListData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown for every connected load, including pull-to-refresh and
            // load-more.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            String url = "https://www.api-host.example/index.php/home/Dynamic/dynamic_list";
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("page", pageNo + "");
            // The cache mode reads a cached copy first and then requests from the network. Cached
            // entries are kept for 5 seconds.
            OkGo.<XCPaiBean>get(url)
                    .params(map)
                    .tag(TAG)                      //添加当前请求的标签，便于后续对该请求进行管理，同时用于取消指定tag的请求
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)            //设置缓存时间
                    .execute(new JsonCallback<XCPaiBean>() {
                        @Override
                        public void onSuccess(Response<XCPaiBean> response) {
                            // Stops whichever spinner started this load, or dismisses the dialog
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
                                if (200 == bean.getCode()) {
                                    // Page 1 replaces the contents and later pages append. For
                                    // example, after a pull-up from page 1, pageNo is 2 and the
                                    // new rows go after the old ones.
                                    if (list != null && pageNo == 1) {
                                        list.clear();
                                    }
                                    if (bean.getData() != null) {
                                        list.addAll(bean.getData());
                                    }
                                    // The empty view is decided after merging, so a later page
                                    // with no rows leaves it hidden while older rows remain.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-200 code keeps the existing rows and shows "request
                                    // failed" on the empty view.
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
                            // The dialog is dismissed here on every success path, including
                            // refresh and load-more, since it was shown at the start.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<XCPaiBean> response) {
                            super.onError(response);
                            // Errors always show the "server busy" empty view and stop any active
                            // spinner.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, url));
        } else {
            // With no network, no request is made. The no-network image is shown and any active
            // spinner is stopped; the dialog was never shown on this path.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
            }
        }
    }

    @Override
    protected void load() {
        //数据加载
        getListData();
    }

    /**
     * Created on the activity's thread, so every message runs on the main thread. Network
     * callbacks post their UI work here instead of touching views directly.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception while handling a message is passed to ExceptionUtil.handle rather than
            // crashing the activity.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks keep repeated show or dismiss messages harmless,
                        // for example when a load sends the dismiss message twice.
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
                    case Constant.MSG_SHARE_HANDLE:    //分享回调
                        Platform platform = (Platform) msg.obj;
                        // arg1 encodes the share result: 1 for success, 2 for failure, 3 for
                        // cancel. Any other value is ignored.
                        switch (msg.arg1) {
                            case 1: {
                                // 成功
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    // After a successful share, the post's notify link is called.
                                    // If it returns 200 the list is reloaded so the share count
                                    // updates; the toast appears either way.
                                    String url = share_info.getNotify_link();
                                    OkGo.<CodeBean>get(url).cacheTime(5000).execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            if (response.body() != null && response.body().getCode() == 200) {
                                                load();
                                            }
                                        }
                                    });
                                }
                                ToastUtils.showShort(context, "分享成功");
                            }
                            break;
                            case 2: {
                                // 失败
                                ToastUtils.showShort(context, "分享出错");
                            }
                            break;
                            case 3: {
                                // 取消
                                ToastUtils.showShort(context, "分享取消");
                            }
                            break;
                            default:
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler continue with its own handleMessage, which does
            // nothing here.
            return false;
        }
    });

    private void setRefresh() {
        //下拉上拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-down resets to page 1 and marks the load as a refresh, so the callback
                // stops the refresh spinner.
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Pull-up moves to the next page and marks the load as load-more, so the callback
                // stops the load-more spinner.
                isRefresh = false;
                isRefreshMore = true;
                pageNo++;
                load();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_add:
                // Adding a post requires a logged-in member, just like the like button.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    enterPageForResult(XiangCunPaiAdd1Activity.class, Constant.START_ACTIVITY_REQUESTCODE1);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nothing is done with the result here. New posts come back as the "addxcp" EventBus
        // event.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 消息(EventBus)
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent event) {
        // Only events with this message string are handled; the tag then picks delete, reload or
        // replace.
        if ("cn.melnotec.app.cunfeng.xcp.list.refresh".equals(event.getMessage())) {
            XCPaiBean.Data data = event.getData();
            String isDelete = event.getTag();
            if ("delete".equals(isDelete)) {
                // Removes the row at the index the event carries. That index is the adapter
                // position passed to the detail screen.
                list.remove(event.getIndext());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("addxcp".equals(isDelete)) {
                // Reloads using the current pageNo and refresh flags.
                load();
            } else {
                // Any other tag replaces the row at the index with the updated post. An index of
                // -1 or null data is ignored.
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
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no dialog or spinner call runs after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases any playing video so that playback does not continue after the screen leaves
        // the foreground.
        JCVideoPlayer.releaseAllVideos();
    }
}
