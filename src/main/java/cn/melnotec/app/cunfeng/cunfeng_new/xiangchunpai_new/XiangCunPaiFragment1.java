/*
 * Shows a paged feed of posts that may carry text, a video or images, with pull-to-refresh,
 * load-more, per-row likes, sharing and links to detail and profile screens. initdata wires the
 * views, then the refresh listeners, then the adapter, and load() fetches whatever page pageNo
 * names through getListData. Responses fill the shared list, which the adapter reads directly, and
 * UI steps such as the progress dialog, ending the refresh or load-more gesture and share results
 * go through the handler as messages. The fields pageNo, isRefresh, isRefreshMore and share_info
 * carry state between listeners, network callbacks and the handler. EventBus events from other
 * screens remove, replace or reload rows, and registration is undone in onDestroy.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.xiangchunpai_new;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.ACache;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiAdd1Activity;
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
 * Fragment that binds the feed and also handles clicks on the publish and back-to-top buttons
 * through onClick.
 */
public class XiangCunPaiFragment1 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener,View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag for the like and list requests.
     */
    private static final String TAG = "XiangcunpaiListFragment1";
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter adapter;
    private SmartRefreshLayout refreshLayout;
    /**
     * Set by the refresh and load-more listeners; getListData reads these two flags to pick which
     * gesture to finish. Both stay false on the first load, so only the progress dialog is
     * dismissed then.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    private DialogLoad progressDialog;
    /**
     * The adapter is built over this same list object, so any change here followed by
     * notifyDataSetChanged shows up on screen. It is cleared only when page 1 loads with code 200.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    /**
     * One-based page number sent to the server. Load-more raises it before the request and
     * failures lower it again, so the next load-more asks for the same page; for example 2 becomes
     * 3, and a failed request puts it back to 2.
     */
    private int pageNo = 1;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private ImageView iv_empty;
    /**
     * Holds the share data of the most recently tapped share button so the share-success branch of
     * the handler can read its notify link.
     */
    private ShareInfoBean share_info;
    private ACache mCache;
    /**
     * The two buttons and the scroll view must be bound before initView runs, since initView
     * attaches click listeners to them.
     */
    @BindView(R.id.iv_back_top)
    ImageView ivBackTop;
    @BindView(R.id.iv_publish)
    ImageView ivBublish;

    /**
     * The whole page scrolls inside this view, which is why back-to-top scrolls it rather than the
     * RecyclerView.
     */
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_xiang_cun_pai1;
    }

    @Override
    protected void initdata() {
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
        ivBublish.setOnClickListener(this);
        ivBackTop.setOnClickListener(this);
        // The guard keeps a second run of initdata from registering twice, which EventBus rejects
        // with an exception; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The handler assumes this dialog exists; a progress message handled before this line
        // would throw, and the handler's try block would catch it.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
    }

    private void setData() {
        // Vertical scrolling is switched off and nested scrolling disabled so the outer
        // NestedScrollView scrolls the page while the RecyclerView lays out every row at full
        // height.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // The adapter shares the fragment's list; convert binds one post into a row and is called
        // again for every recycled holder.
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // The base adapter hands rows over as Object, so each item is cast back to the
                // feed entry type.
                final XCPaiBean.Data data = (XCPaiBean.Data) item;
                LinearLayout llItem = (LinearLayout) holder.getView(R.id.ll_item);
                ImageView ivUserIcon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                TextView tvContent = (TextView) holder.getView(R.id.tv_content);
                JCVideoPlayerStandard videoPlayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
                LinearLayout llImage = (LinearLayout) holder.getView(R.id.ll_image);
                ImageView ivImage = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView rcIcons = (RecyclerView) holder.getView(R.id.rc_icons);
                TextView tvAddress = (TextView) holder.getView(R.id.tv_address);
                LinearLayout llReplayLayout = (LinearLayout) holder.getView(R.id.ll_replay_layout);
                LinearLayout llReplay1 = (LinearLayout) holder.getView(R.id.ll_replay1);
                TextView tvReplayName1 = (TextView) holder.getView(R.id.tv_replay_name1);
                TextView tvReplayContent1 = (TextView) holder.getView(R.id.tv_replay_content1);
                LinearLayout llReplay2 = (LinearLayout) holder.getView(R.id.ll_replay2);
                TextView tvReplayName2 = (TextView) holder.getView(R.id.tv_replay_name2);
                TextView tvReplayContent2 = (TextView) holder.getView(R.id.tv_replay_content2);
                RelativeLayout rlZan = (RelativeLayout) holder.getView(R.id.rl_zan);
                RelativeLayout rlMessage = (RelativeLayout) holder.getView(R.id.rl_message);
                RelativeLayout rlShare = (RelativeLayout) holder.getView(R.id.rl_share);
                TextView tvZan = (TextView) holder.getView(R.id.tv_zan);
                TextView tvMessage = (TextView) holder.getView(R.id.tv_message);
                TextView tvShare = (TextView) holder.getView(R.id.tv_share);

                GlideUtils.loadCircleImage(XiangCunPaiFragment1.this.getContext(), data.getMember_avatar(), ivUserIcon);
                tvName.setText(data.getMember_nickname());
                tvTime.setText(data.getCreatetime());
                // Empty or missing text hides the content view so no blank gap remains.
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tvContent.setVisibility(View.VISIBLE);
                    tvContent.setText(data.getContent());
                } else {
                    tvContent.setVisibility(View.GONE);
                }
                // dy_type picks the media block: 1 is video, 2 is images, 0 is text only. Each
                // branch hides the other media views because a recycled holder keeps the
                // visibility set for its previous row; any other value leaves media visibility
                // unchanged.
                if (data.getDy_type() == 1) {
                    llImage.setVisibility(View.GONE);
                    ivImage.setVisibility(View.GONE);
                    rcIcons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        videoPlayer.setVisibility(View.VISIBLE);
                        // The video is set up in list layout with an empty title, and the
                        // thumbnail is loaded from the separate videoicon field.
                        videoPlayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        videoPlayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {
                            }
                        });
                        GlideUtils.loadImage(context, data.getVideoicon(), videoPlayer.thumbImageView);
                    } else {
                        videoPlayer.setVisibility(View.GONE);
                    }
                }
                if (data.getDy_type() == 2) {
                    videoPlayer.setVisibility(View.GONE);
                    // Exactly one image uses the single ImageView with a size suffix appended to
                    // the URL; tapping it opens the image pager at index 0 with numbering and
                    // download enabled.
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        llImage.setVisibility(View.VISIBLE);
                        ivImage.setVisibility(View.VISIBLE);
                        rcIcons.setVisibility(View.GONE);
                        GlideUtils.loadTheAdaptiveImage(XiangCunPaiFragment1.this.getContext(), data.getIcon().get(0) + "?imageView2/2/w/400/h/500", 0, 0, R.drawable.icon_default_3, ivImage);
                        ivImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PictureConfig bean = new PictureConfig.Builder()
                                        .setListData(data.getIcon())
                                        .setPosition(0)
                                        .setIsShowNumber(true)
                                        .needDownload(true)
                                        .setPlacrHolder(R.drawable.icon_default_2)
                                        .build();
                                ImagePagerActivity.startActivity(context, bean);
                            }
                        });
                    } else if (data.getIcon() != null && data.getIcon().size() > 1) {
                        llImage.setVisibility(View.GONE);
                        ivImage.setVisibility(View.GONE);
                        rcIcons.setVisibility(View.VISIBLE);
                        rcIcons.setLayoutManager(new GridLayoutManager(context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        CommentsIconsGridAdpater adpater = new CommentsIconsGridAdpater(context, data.getIcon());
                        rcIcons.setAdapter(adpater);
                    } else {
                        llImage.setVisibility(View.GONE);
                        ivImage.setVisibility(View.GONE);
                        rcIcons.setVisibility(View.GONE);
                    }
                }
                if (data.getDy_type() == 0) {
                    llImage.setVisibility(View.GONE);
                    ivImage.setVisibility(View.GONE);
                    rcIcons.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                }

                // Tapping the row opens the detail screen with the post id as a string, its
                // position, the post itself and its reviews. The reviews are put as a parcelable
                // ArrayList, so the review list must be an ArrayList at runtime.
                llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The entry is read from the list again by the position captured when the
                        // row was bound, not taken from the bound item.
                        XCPaiBean.Data bean = list.get(position);
                        bundle.putString("xcpid", list.get(position).getId() + "");
                        bundle.putInt("xcpposition", position);
                        bundle.putParcelable("xcpdata", bean);
                        bundle.putParcelableArrayList("xcpreview", (ArrayList<XCPaiBean.Data.Review>) bean.getReview());
                        enterPage(XiangCunPaiDetailActivity.class, bundle);
                    }
                });
                // The comment count opens the same detail screen with the same bundle as tapping
                // the row.
                tvMessage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        XCPaiBean.Data bean = list.get(position);
                        bundle.putString("xcpid", list.get(position).getId() + "");
                        bundle.putInt("xcpposition", position);
                        bundle.putParcelable("xcpdata", bean);
                        bundle.putParcelableArrayList("xcpreview", (ArrayList<XCPaiBean.Data.Review>) bean.getReview());
                        enterPage(XiangCunPaiDetailActivity.class, bundle);
                    }
                });

                if (StringUtils.isNotEmpty(data.getAddress())) {
                    tvAddress.setVisibility(View.VISIBLE);
                    tvAddress.setText(data.getAddress());
                } else {
                    tvAddress.setVisibility(View.GONE);
                }
                // Up to two review previews are shown, each as nickname plus full-width colon plus
                // text. One review shows only the first line; more than one shows the first two,
                // so a post with 5 reviews shows two while the count text shows review_num. Null
                // or empty hides the block.
                if (data.getReview() != null && data.getReview().size() == 1) {
                    llReplayLayout.setVisibility(View.VISIBLE);
                    llReplay1.setVisibility(View.VISIBLE);
                    llReplay2.setVisibility(View.GONE);
                    tvReplayName1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tvReplayContent1.setText(data.getReview().get(0).getContent());

                } else if (data.getReview() != null && data.getReview().size() > 1) {
                    llReplayLayout.setVisibility(View.VISIBLE);
                    llReplay1.setVisibility(View.VISIBLE);
                    llReplay2.setVisibility(View.VISIBLE);
                    tvReplayName1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    tvReplayContent1.setText(data.getReview().get(0).getContent());
                    tvReplayName2.setText(data.getReview().get(1).getMember_nickname() + "：");
                    tvReplayContent2.setText(data.getReview().get(1).getContent());
                } else {
                    llReplayLayout.setVisibility(View.GONE);
                }
                // The like count shows zan_num as plain text, and isZan picks the heart icon from
                // iszan.
                int zanNum = data.getZan_num();
                String zan = zanNum + "";
                final TextView tv_zan = tvZan;
                tv_zan.setText(zan);
                isZan(tv_zan, data.getIszan());
                // The post's share data is stored in share_info before the share sheet opens
                // because the handler's share-success branch reads it. The handler is passed
                // along, and its MSG_SHARE_HANDLE branch handles the result.
                rlShare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });
                final RelativeLayout rl_zan = rlZan;
                rlZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The like button is disabled while the request runs so repeated taps
                        // cannot send overlapping toggles. type is 1 to like when iszan is 0 and 0
                        // to unlike otherwise.
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            rl_zan.setEnabled(false);
                            String url = "https://www.app.example/index.php/home/Dynamic/add_zan";
                            HttpParams httpParams = new HttpParams();
                            httpParams.put("member_id", biz.getMember_id());
                            httpParams.put("id", data.getId());
                            if (data.getIszan() == 0) {
                                httpParams.put("type", 1);
                            } else {
                                httpParams.put("type", 0);
                            }
                            OkGo.<CodeBean>post(url)
                                    .tag(TAG)
                                    .cacheTime(5000)
                                    .params(httpParams)
                                    .execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            CodeBean bean = response.body();
                                            if (bean != null) {
                                                // On code 200 the local state flips and the count
                                                // moves by one, for example iszan 0 and zan_num 7
                                                // becomes iszan 1 and zan_num 8; then the entry is
                                                // written back and the whole adapter is refreshed.
                                                if (bean.getCode() == 200) {
                                                    if (data.getIszan() == 0) {
                                                        data.setIszan(1);
                                                        data.setZan_num(data.getZan_num() + 1);
                                                    } else {
                                                        data.setIszan(0);
                                                        data.setZan_num(data.getZan_num() - 1);
                                                    }
                                                    isZan(tv_zan, data.getIszan());
                                                    list.set(position, data);
                                                    notifyDataSetChanged();
                                                    ToastUtils.showShort(context, bean.getMsg());
                                                } else {
                                                    ToastUtils.showShort(context, bean.getMsg());
                                                }
                                                // The button is enabled again after any parsed
                                                // reply, whatever its code, and in onError.
                                                rl_zan.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<CodeBean> response) {
                                            super.onError(response);
                                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                            rl_zan.setEnabled(true);
                                        }
                                    });
                            // Logs the full request URL built from the parameters as soon as the
                            // request is queued, before any reply.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), url));
                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });
                // Tapping the avatar compares the logged-in member id with the author id as
                // strings. Your own post opens your own page with name and avatar, and anyone
                // else's opens the other-member page, which also gets their member id.
                ivUserIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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

                tvMessage.setText(data.getReview_num() + "");
                tvShare.setText(data.getShare_num() + "");
            }
        };
        lv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
            }
        });
        // Whenever the list's scroll state returns to idle, every video player is released.
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newStatus) {
                switch (newStatus) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        JCVideoPlayer.releaseAllVideos();
                        break;
                    default:
                        break;
                }

            }
        });
    }

    /**
     * A value of 0 shows the outline heart and any other value the filled one. setBounds is needed
     * because setCompoundDrawables uses the drawable's bounds as given, and the icon is placed at
     * the left of the text.
     */
    private void isZan(TextView view, int IsZan) {
        if (IsZan == 0) {
            Drawable top = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            view.setCompoundDrawables(top, null, null, null);
        } else {
            Drawable top = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
            view.setCompoundDrawables(top, null, null, null);
        }
    }

    /**
     * Fetches the page named by pageNo. Offline, it shows the no-network state and ends both
     * gestures. Online, it shows the progress dialog and sends member_id, a fixed id and the page
     * as a GET.
     */
    private void getListData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            String url = "https://www.app.example/index.php/home/Dynamic/dynamic_list";
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("id", "5");
            params.put("page", pageNo + "");
            OkGo.<XCPaiBean>get(url)
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<XCPaiBean>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<XCPaiBean> response) {
                            // The flags decide which gesture to end: pull-to-refresh, load-more,
                            // or only the dialog on a plain load.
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
                                    // Page 1 replaces the list and later pages append: page 1 with
                                    // 10 entries gives 10 rows, and page 2 with 10 more gives 20.
                                    if (null != list && pageNo == 1) {
                                        list.clear();
                                    }
                                    if (bean.getData() != null) {
                                        list.addAll(bean.getData());
                                    }
                                    // The empty view shows only when the list has no rows after
                                    // merging, and otherwise stays hidden.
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
                            // After a missing body or a non-200 code, the page is stepped back so
                            // the next load-more retries it; page 1 is never lowered.
                            if ((bean == null || 200 != bean.getCode()) && pageNo > 1) {
                                pageNo--;
                            }
                            // The dialog is dismissed again on every path, which also covers
                            // refresh and load-more, where the message above only ended the
                            // gesture.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<XCPaiBean> response) {
                            super.onError(response);
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                            // On a network error the page is rolled back only for load-more; a
                            // refresh stays on page 1.
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                if (pageNo > 1) {
                                    pageNo--;
                                }
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, url));
        } else {
            // Offline, both finish messages are sent so whichever indicator is active stops. The
            // progress dialog was never shown on this path.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (pageNo > 1) {
                pageNo--;
            }
            handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
        }
    }

    @Override
    protected void load() {
        getListData();
    }

    /**
     * 作    用：事件处理
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // show loading dialog
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // hide loading dialog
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
                        // share result: arg1 1 = success, 2 = error, 3 = cancelled
                        Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1:

                                // On a successful share the post's notify link is requested when
                                // one is set, and the list reloads from the first page if it
                                // answers 200. The toast shows whether or not a link is set.
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    OkGo.<CodeBean>get(share_info.getNotify_link())
                                            .cacheTime(5000)
                                            .execute(new JsonCallback<CodeBean>() {
                                                @Override
                                                public void onSuccess(Response<CodeBean> response) {
                                                    if (response.body() != null) {
                                                        if (response.body().getCode() == 200) {
                                                            // Resetting to page 1 before load() makes the reply
                                                            // replace the list rather than append to it.
                                                            pageNo = 1;
                                                            load();
                                                        }
                                                    }
                                                }
                                            });
                                }
                                // The toast shows whether or not the notify request is sent or
                                // succeeds.
                                ToastUtils.showShort(context, "分享成功");
                                break;
                            case 2:

                                ToastUtils.showShort(context, "分享出错");
                                break;
                            case 3:

                                ToastUtils.showShort(context, "分享取消");
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * Refresh resets to page 1 and load-more moves to the next page before loading. Each listener
     * sets both flags so that only one of them is true.
     */
    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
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
                pageNo++;
                load();
            }
        });
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread, so it may touch list and adapter directly. Tag "delete" removes the
     * row at getIndext(), "addxcp" reloads from the first page, and any other tag replaces the row at
     * getIndext() only when data is non-null and the index is not -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent message) {
        // Only events carrying this message string are handled; all others are ignored.
        if (message.getMessage() == "cn.melnotec.app.cunfeng.xcp.list.refresh") {
            XCPaiBean.Data data = message.getData();
            String tag = message.getTag();
            if ("delete".equals(tag)) {
                // Removal uses the index carried by the event, so it must still match the row's
                // position in this list.
                list.remove(message.getIndext());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("addxcp".equals(tag)) {
                pageNo = 1;
                load();
            } else {
                // An index of -1 or a missing entry leaves the list unchanged.
                if (data != null && message.getIndext() != -1) {
                    list.set(message.getIndext(), data);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 作    用：释放共用的资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so no dialog or refresh call runs after the fragment is
        // gone, and the EventBus registration from initView is undone.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback when the fragment leaves the screen.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_publish:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    enterPageForResult(XiangCunPaiAdd1Activity.class, Constant.START_ACTIVITY_REQUESTCODE1);
                }
                break;
            case R.id.iv_back_top:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    scrollView.scrollTo(0, 0);
                }
                break;
        }
    }

}
