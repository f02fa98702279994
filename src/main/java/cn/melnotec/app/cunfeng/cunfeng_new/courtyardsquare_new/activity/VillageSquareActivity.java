/*
 * Shows a paged feed of posts from a remote list endpoint in a RecyclerView that does not scroll
 * itself, inside a SmartRefreshLayout. Pull-to-refresh reloads page 1 and load-more asks for the
 * next page. initData wires the views, the refresh listeners and the adapter, and load() hands off
 * to getListData, which fills the shared list, caches the response with ACache and falls back to
 * that cache when offline. Request results drive the progress dialog, the refresh indicators and
 * share outcomes through messages to one Handler. Rows can toggle the iszan flag, share, or open
 * an author or details screen. XcpMessageEvent posts from other screens delete, replace or reload
 * rows.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.utils.ACache;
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
 * Implements View.OnClickListener only for the toolbar back and publish buttons; every row control
 * gets its own anonymous listener in the adapter.
 */
public class VillageSquareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Logging only: other screens share this string, so requests are tagged with the activity.
     */
    private static final String TAG = "XiangcunpaiListFragment1";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_publish)
    TextView tvPublish;
    /**
     * finishRefresh and finishLoadmore are only ever called from the handler messages, never
     * directly from the request callbacks.
     */
    private SmartRefreshLayout refreshLayout;
    // 是否刷新
    private boolean isRefresh = false;
    // 是否加载更多
    private boolean isRefreshMore = false;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    /**
     * The adapter is built over this list, and other code mutates it in place: getListData, the
     * iszan callback and the EventBus handler. Each change is followed by notifyDataSetChanged.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter adapter;
    /**
     * One-based page number sent as "page". Refresh resets it to 1, and load-more increments it
     * before the request. A failed or offline load-more decrements it again, so the next attempt
     * asks for the same page: from page 3, load-more sends 4, and on error pageNo returns to 3.
     */
    private int pageNo = 1;
    /**
     * Holds the last successful list response under the key "xiangcunpaibean"; it is read back
     * only when the device has no network.
     */
    private ACache mCache;
    private DialogLoad progressDialog;
    /**
     * Set from the row whose share button was tapped last; the share-result handler reads it later
     * to find the notify link, so it always refers to that most recent row.
     */
    private ShareInfoBean share_info;


    /**
     * The order matters: initView looks up refreshLayout and lv_list, which setRefresh and setData
     * then dereference.
     */
    @Override
    public void initData() {
        initView();
        setRefresh();
        setData();
    }

    /**
     * btnBack and tvPublish come from ButterKnife binding in onCreate and must already be bound
     * here; the other views are looked up by id. Registration is guarded because EventBus throws
     * when the same subscriber registers twice.
     */
    private void initView() {
        mCache = ACache.get(context);
        refreshLayout = (SmartRefreshLayout) this.findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) this.findViewById(R.id.lv_list);
        btnBack.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    private void setData() {
        // Vertical scrolling is disabled and nested scrolling is turned off, so the list never
        // scrolls on its own and scroll gestures are left to the surrounding layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        //使RecyclerView保持固定的大小, 该信息被用于自身的优化
        lv_list.setHasFixedSize(true);
        // convert runs for every bind of a recycled holder, so each branch sets the visibility of
        // the media views it handles instead of relying on the previous row's state.
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, final Object object, final int position, boolean isScrolling) {
                final XCPaiBean.Data data = (XCPaiBean.Data) object;
                LinearLayout ll_item = holder.getView(R.id.ll_item);
                ImageView iv_user_icon = holder.getView(R.id.iv_user_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_content = holder.getView(R.id.tv_content);
                JCVideoPlayerStandard videoplayer = holder.getView(R.id.videoplayer);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView rc_icons = holder.getView(R.id.rc_icons);
                TextView tv_address = holder.getView(R.id.tv_address);
                LinearLayout ll_replay_layout = holder.getView(R.id.ll_replay_layout);
                LinearLayout ll_replay1 = holder.getView(R.id.ll_replay1);
                TextView tv_replay_name1 = holder.getView(R.id.tv_replay_name1);
                TextView tv_replay_content1 = holder.getView(R.id.tv_replay_content1);

                LinearLayout ll_replay2 = holder.getView(R.id.ll_replay2);
                TextView tv_replay_name2 = holder.getView(R.id.tv_replay_name2);
                TextView tv_replay_content2 = holder.getView(R.id.tv_replay_content2);

                final TextView tv_zan = holder.getView(R.id.tv_zan);
                final TextView tv_message = holder.getView(R.id.tv_message);
                TextView tv_share = holder.getView(R.id.tv_share);
                GlideUtils.loadCircleImage(context, data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());
                tv_time.setText(data.getCreatetime());
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                // 0未知，1视频，2相册
                if (data.getDy_type() == 1) {
                    // Video posts hide both image views; the player is shown only when a video URL
                    // is present.
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        videoplayer.setVisibility(View.VISIBLE);
                        // The list-screen layout mode is used with an empty title.
                        videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        // 视频播放完成
                        videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {
                            }
                        });
                        // The cover image loads into the player's own thumbImageView, so a
                        // thumbnail shows before playback starts.
                        GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                    } else {
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                if (data.getDy_type() == 2) {
                    videoplayer.setVisibility(View.GONE);
                    // A single image goes into one ImageView. The displayed URL gets a size query
                    // suffix, while the full-screen viewer opened on tap receives the unmodified
                    // URLs from getIcon().
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        GlideUtils.loadTheAdaptiveImage(context, data.getIcon().get(0) + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
                        iv_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The viewer starts at index 0, which is the only image in this
                                // branch.
                                PictureConfig pictureConfig = new PictureConfig.Builder().setListData(data.getIcon())//图片数据List<String> list
                                        .setPosition(0)//图片下标（从第position张图片开始浏览）
                                        .setIsShowNumber(true)//是否显示数字下标
                                        .needDownload(true)//是否支持图片下载
                                        .setPlacrHolder(R.drawable.icon_default_2)
                                        .build();
                                ImagePagerActivity.startActivity(context, pictureConfig);
                            }
                        });
                    } else if (data.getIcon() != null && data.getIcon().size() > 1) {
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.VISIBLE);
                        GridLayoutManager manager = new GridLayoutManager(context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        };
                        rc_icons.setLayoutManager(manager);
                        CommentsIconsGridAdpater iconsAdapter = new CommentsIconsGridAdpater(context, data.getIcon());
                        rc_icons.setAdapter(iconsAdapter);
                    } else {
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.GONE);
                    }
                }
                if (data.getDy_type() == 0) {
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
                // At most two reviews are previewed: a list of five shows only the first two. A
                // null or empty list hides the whole reply block.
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
                // The count is concatenated with "" so the String overload of setText is used;
                // setText(int) would treat the number as a resource id.
                tv_zan.setText(data.getZan_num() + "");
                isZan(tv_zan, data.getIszan());

                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's share info is kept in the field because the share result
                        // arrives later through the handler, which needs its notify link.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });

                // The button is disabled while the request is pending so repeated taps do not send
                // duplicate toggles. type is 1 when iszan is 0 and 0 otherwise. On code 200, the
                // flag and count are updated locally without reloading: iszan 0 with zan_num 7
                // sends type 1 and becomes iszan 1 with zan_num 8.
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            tv_zan.setEnabled(false);
                            HttpParams httpParams = new HttpParams();
                            httpParams.put("member_id", biz.getMember_id());
                            httpParams.put("id", data.getId());
                            if (data.getIszan() == 0) {
                                httpParams.put("type", 1);
                            } else {
                                httpParams.put("type", 0);
                            }
                            // Tagging with context lets onDestroy cancel this request through
                            // OkGo's cancelTag.
                            OkGo.<CodeBean>post("https://www.village-app.example/index.php/home/Dynamic/add_zan").tag(context).cacheTime(5000L)
                                    .params(httpParams).execute(new JsonCallback<CodeBean>() {
                                @Override
                                public void onSuccess(Response<CodeBean> response) {
                                    CodeBean codeBean_add = response.body();
                                    if (codeBean_add != null) {
                                        if (codeBean_add.getCode() == 200) {
                                            if (data.getIszan() == 0) {
                                                data.setIszan(1);
                                                data.setZan_num(data.getZan_num() + 1);
                                            } else {
                                                data.setIszan(0);
                                                data.setZan_num(data.getZan_num() - 1);
                                            }
                                            isZan(tv_zan, data.getIszan());
                                            // The row is looked up again because the list may
                                            // have changed while the request was pending.
                                            int index = list.indexOf(data);
                                            if (index != -1) {
                                                list.set(index, data);
                                            }
                                            // This calls the enclosing adapter's own
                                            // notifyDataSetChanged, since the callback lives
                                            // inside the anonymous adapter class.
                                            notifyDataSetChanged();
                                            ToastUtils.showShort(context, codeBean_add.getMsg());
                                        } else {
                                            ToastUtils.showShort(context, codeBean_add.getMsg());
                                        }
                                        // Re-enabling happens after both the 200 and non-200
                                        // outcomes, so the user can retry after a rejected toggle.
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
                            // Logs the full request URL built from the parameters; it runs right
                            // after the request is queued, not after it finishes.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.village-app.example/index.php/home/Dynamic/add_zan"));
                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });

                // The author id is turned into a String before comparing with the logged-in member
                // id. The user's own posts open MyXiangcunpaiActivity without a member_id; anyone
                // else's open OthersXiangcunpaiActivity with it.
                iv_user_icon.setOnClickListener(new View.OnClickListener() {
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
                // Review and share counts use the same "" concatenation as the zan count to reach
                // the String overload of setText.
                tv_message.setText(data.getReview_num() + "");
                tv_share.setText(data.getShare_num() + "");
            }
        };
        lv_list.setAdapter(adapter);
        // The details screen receives the post id, its list position, the whole item as a
        // Parcelable and its review list as a separate parcelable ArrayList.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                XCPaiBean.Data bean = list.get(position);
                bundle.putString("xcpid", list.get(position).getId() + "");
                bundle.putInt("xcpposition", position);
                bundle.putParcelable("xcpdata", bean);
                bundle.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) bean.getReview());
                enterPage(VillageSquareDetailsActivity.class, bundle);
            }
        });
        // Each time scrolling comes to rest, every playing video is released, so no player keeps
        // running for a row that may have been recycled.
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: // 滑动停止
                        JCVideoPlayer.releaseAllVideos();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Picks the left drawable by flag: 0 shows the first icon and any other value shows the
     * second.
     */
    private void isZan(TextView tv, int isZan) {
        // 未点赞
        if (isZan == 0) {
            // 使用代码设置drawableleft
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            // 使用代码设置drawableleft
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            // 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }

    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        // Shows the progress dialog, then requests the page with member_id, a fixed id of "5" and
        // pageNo. The callbacks first stop whichever indicator started the load, then fill or
        // clear the list and the empty view. Without a network, it stops the indicators and shows
        // cached data instead.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("id", "5");
            map.put("page", pageNo + "");
            // Uses OkGo's FIRST_CACHE_THEN_REQUEST cache mode with a 5000 ms cache time, tagged
            // with context so onDestroy can cancel it.
            OkGo.<XCPaiBean>get("https://www.village-app.example/index.php/home/Dynamic/dynamic_list").params(map).tag(context).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L).execute(new JsonCallback<XCPaiBean>() {
                @Override
                public void onSuccess(Response<XCPaiBean> response) {
                    // Only one indicator is stopped: the pull-to-refresh spinner, the load-more
                    // footer, or just the dialog for a load started by code.
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    } else {
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                    XCPaiBean xcPaiBean = response.body();
                    if (xcPaiBean != null) {
                        if (200 == xcPaiBean.getCode()) {
                            // Page 1 replaces the list and later pages append: with ten posts per
                            // page, a successful page 2 leaves twenty rows.
                            if (list != null && pageNo == 1) {
                                list.clear();
                            }
                            if (xcPaiBean.getData() != null) {
                                list.addAll(xcPaiBean.getData());
                                // Only the latest page's response is cached, so after loading page
                                // 3 the offline fallback holds page 3's rows alone.
                                mCache.put("xiangcunpaibean", xcPaiBean);
                            }
                            if (list.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code shows the failure text in the empty view but leaves
                            // the current rows in the list untouched.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("请求失败！");
                        }
                    } else {
                        // A null body uses the no-network image, unlike the no-data image used for
                        // an empty or failed response.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        tv_empty.setText("没有数据哦！");
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

                @Override
                public void onError(com.lzy.okgo.model.Response<XCPaiBean> response) {
                    super.onError(response);
                    // On error the empty view shows the busy message. A failed load-more rolls
                    // pageNo back, while a failed refresh keeps it at 1.
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setImageResource(R.drawable.no_data);
                    tv_empty.setText("服务器繁忙，请您稍后再试！");
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                        pageNo = pageNo - 1;
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.village-app.example/index.php/home/Dynamic/dynamic_list"));
        } else {
            // Offline, the same indicator handling and pageNo rollback apply as in onError,
            // because no request is made.
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                pageNo = pageNo - 1;
            }
            // 无网络时使用缓存数据
            XCPaiBean object = (XCPaiBean) mCache.getAsObject("xiangcunpaibean");
            // The cached response replaces the list only for refreshes and initial loads; an
            // offline load-more leaves the existing rows in place.
            if (object != null && !isRefreshMore) {
                ll_empty.setVisibility(View.GONE);
                list.clear();
                list.addAll(object.getData());
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * The two listeners set the flags as a pair, so getListData knows which indicator to stop;
     * exactly one is true for each user gesture.
     */
    private void setRefresh() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(final RefreshLayout refreshLayout) {
                isRefresh = false;
                isRefreshMore = true;
                pageNo = pageNo + 1;
                load();
            }
        });
    }

    /**
     * Created during activity construction, so it runs on the main thread, and all dialog and
     * refresh-layout changes go through it. Exceptions are passed to ExceptionUtil instead of
     * crashing. Returning false leaves the message to the Handler's own default handling as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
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
                    // arg1 carries the share outcome: 1 success, 2 failure, 3 cancel.
                    case Constant.MSG_SHARE_HANDLE:
                        Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1: // 成功
                            {
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    // On success, the share info's notify link is requested if
                                    // present. A 200 reply reloads page 1 with both flags cleared,
                                    // so only the progress dialog is dismissed afterwards.
                                    OkGo.<CodeBean>get(share_info.getNotify_link()).cacheTime(5000).execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            if (response.body() != null && response.body().getCode() == 200) {
                                                // The list is reloaded from page 1 and replaced.
                                                pageNo = 1;
                                                isRefresh = false;
                                                isRefreshMore = false;
                                                load();
                                            }
                                        }
                                    });
                                }
                                ToastUtils.showShort(context, "分享成功");
                            }
                            break;
                            case 2: // 失败
                            {
                                ToastUtils.showShort(context, "分享出错");
                            }
                            break;
                            case 3: // 取消
                            {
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

    /**
     * Called by the refresh and load-more listeners, by the share-success callback and by the
     * "addxcp" event; each caller sets pageNo and both flags first.
     */
    @Override
    protected void load() {
        getListData();
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_village_square;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_publish:
                enterPage(PublishVillageSquareActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread, so list and adapter changes here are safe from the UI. Only
     * events carrying the list-refresh message are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent event) {
        if (event.getMessage() == "cn.melnotec.app.cunfeng.xcp.list.refresh") {
            XCPaiBean.Data cpData = event.getData();
            String tag = event.getTag();
            // "delete" removes the row at the event's index. "addxcp" reloads page 1 as a plain
            // load. Any other tag with non-null data and an index other than -1 replaces that row
            // in place.
            if ("delete".equals(tag)) {
                list.remove(event.getIndext());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("addxcp".equals(tag)) {
                pageNo = 1;
                isRefresh = false;
                isRefreshMore = false;
                load();
            } else if (cpData != null && event.getIndext() != -1) {
                list.set(event.getIndext(), cpData);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Pending handler messages are dropped so no queued message shows or dismisses a dialog after
     * teardown. Requests tagged with context are cancelled, and EventBus unregistration mirrors
     * the guarded register in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(context);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
