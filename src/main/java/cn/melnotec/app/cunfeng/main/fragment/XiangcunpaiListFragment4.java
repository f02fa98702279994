/*
 * Shows a pull-to-refresh, paged feed of posts fetched from a remote list endpoint, and binds each
 * post's author, text, video or pictures, address, first two replies and like, comment and share
 * counts. initdata wires the views, the refresh listeners and the adapter, and every fetch goes
 * through load() into getListData, which fills the shared list for page pageNo. Dialog and
 * refresh-gesture updates are posted as messages to one Handler. The fields list, pageNo,
 * isRefresh, isRefreshMore and share_info are shared by the listeners, the network callbacks, the
 * handler and the EventBus subscriber. Without a network, the first page saved in ACache is shown
 * instead.
 */
package cn.melnotec.app.cunfeng.main.fragment;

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
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean.Data;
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
 * 描述：乡村派
 */
public class XiangcunpaiListFragment4 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Serves both as the OkGo request tag and as the log tag.
     */
    private static final String TAG = "XiangcunpaiListFragment4";
    /**
     * This flag and isRefreshMore are always set together before a load; they tell getListData's
     * callbacks which gesture to finish, and both false means a plain load that only dismisses the
     * progress dialog.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private RecyclerView lv_list;
    private DialogLoad progressDialog;
    private ACache mCache;
    /**
     * Backing list handed to the adapter; the code only mutates it in place (clear, addAll, set,
     * remove) and then calls notifyDataSetChanged, never reassigning it.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    /**
     * One-based page number of the next request; page 1 replaces the list and higher pages append
     * to it.
     */
    private int pageNo = 1;
    /**
     * Holds the share info of the row whose share button was tapped last, so the share-result
     * branch of the handler can read its notify link afterwards.
     */
    private ShareInfoBean share_info;

    /**
     * initView must run first because setRefresh and setData use refreshLayout and lv_list, which
     * it looks up; no data is fetched here, only through load().
     */
    @Override
    protected void initdata() {
        initView();
        setRefresh();
        setData();
    }

    private void initView() {
        // This cache backs the offline fallback in getListData under the single key
        // "xiangcunpaibean".
        mCache = ACache.get(getContext());
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        // The check keeps the fragment from registering twice if initView runs again; onDestroy
        // undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The dialog is shown and dismissed only through MSG_SHOW_PROGRESS and
        // MSG_DISMISS_PROGRESS in the handler callback.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
    }

    private void setData() {
        // Vertical scrolling is turned off, and nested scrolling below, so the list does not
        // scroll by itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // convert runs for every bound row, and rows are recycled, so each branch below sets the
        // visibility of each optional view it uses instead of relying on the layout's defaults.
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                final Data data = (Data) item;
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
                TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);
                GlideUtils.loadCircleImage(getContext(), data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());
                tv_time.setText(data.getCreatetime());
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                // Type 1 is a video post: the player is set up with the video URL only when that
                // URL is non-empty, and the video icon is loaded into the player's own thumbnail
                // view.
                if (data.getDy_type() == 1) {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        videoplayer.setVisibility(View.VISIBLE);
                        videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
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
                // Type 2 is a picture post: exactly one picture goes into the single image view,
                // two or more go into a three-column grid, and a null or empty list hides both.
                if (data.getDy_type() == 2) {
                    videoplayer.setVisibility(View.GONE);
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        // A fixed query suffix is appended to the first picture's URL before
                        // loading, with icon_default_3 as the fallback drawable.
                        GlideUtils.loadTheAdaptiveImage(getContext(), data.getIcon().get(0) + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
                        iv_image.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // The tap opens the pager at index 0 over the post's whole picture
                                // list, which here holds one entry.
                                PictureConfig builder = new PictureConfig.Builder()
                                        .setListData(data.getIcon())//图片集合
                                        .setPosition(0)//图片下标（从第position张图片开始浏览）
                                        .setIsShowNumber(true)//是否显示数字下标
                                        .needDownload(true)//是否支持图片下载
                                        .setPlacrHolder(R.drawable.icon_default_2)//占位图片设置
                                        .build();
                                ImagePagerActivity.startActivity(context, builder);
                            }
                        });
                    } else if (data.getIcon() != null && data.getIcon().size() > 1) {
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.VISIBLE);
                        // A new non-scrolling grid manager is set on every bind, so all pictures
                        // lie out in the row; for example, four pictures fill two rows of three
                        // and one.
                        rc_icons.setLayoutManager(new GridLayoutManager(context, 3) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        rc_icons.setAdapter(new CommentsIconsGridAdpater(context, data.getIcon()));
                    } else {
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.GONE);
                    }
                }
                // Type 0 is a text-only post, so all three media views are hidden.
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
                // At most the first two replies are previewed; with five replies only indexes 0
                // and 1 are shown, while tv_message below carries the full count.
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
                // The count is turned into a String because TextView.setText(int) would treat a
                // bare int as a string resource id.
                String zanText = data.getZan_num() + "";
                tv_zan.setText(zanText);
                isZan(tv_zan, data.getIszan());
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share info is stored in the field before the dialog opens, and the
                        // share dialog is shown only when the post has share info; the fragment's
                        // handler is passed along with it.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like toggle: with no network only a toast is shown; otherwise the button
                        // is disabled until the reply or the error arrives, so a second tap cannot
                        // send a duplicate request.
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            tv_zan.setEnabled(false);
                            HttpParams params = new HttpParams();
                            params.put("member_id", biz.getMember_id());
                            params.put("id", data.getId());
                            // Type 1 asks to like and type 0 to unlike, chosen from the post's
                            // current state; for example, iszan 0 sends type 1.
                            if (data.getIszan() == 0) {
                                params.put("type", 1);
                            } else {
                                params.put("type", 0);
                            }
                            final PostRequest<CodeBean> request = OkGo.<CodeBean>post("https://www.app.example/index.php/home/Dynamic/add_zan").tag(TAG).cacheTime(5000);
                            request.params(params).execute(new JsonCallback<CodeBean>() {
                                @Override
                                public void onSuccess(Response<CodeBean> response) {
                                    CodeBean bean = response.body();
                                    if (bean != null) {
                                        if (bean.getCode() == 200) {
                                            // Local state changes only after a 200 reply;
                                            // continuing the example, iszan 0 and zan_num 5 become
                                            // iszan 1 and zan_num 6, and other codes only show the
                                            // server's message.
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
                                            adapter.notifyDataSetChanged();
                                            ToastUtils.showShort(context, bean.getMsg());
                                        } else {
                                            ToastUtils.showShort(context, bean.getMsg());
                                        }
                                    }
                                    // Reached even when the body is null, so the button is never
                                    // left disabled after a reply.
                                    tv_zan.setEnabled(true);
                                }

                                @Override
                                public void onError(Response<CodeBean> response) {
                                    super.onError(response);
                                    ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                    tv_zan.setEnabled(true);
                                }
                            });
                            // Logs the request URL built from the same parameters, after the
                            // request has been queued.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/Dynamic/add_zan"));
                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });
                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Compares the signed-in member id, a String, with the post's member id
                        // turned into a String; own posts open MyXiangcunpaiActivity without a
                        // member id, and other posts open OthersXiangcunpaiActivity with it.
                        if (biz.getMember_id().equals(data.getMember_id() + "")) {
                            Bundle extras = new Bundle();
                            extras.putString("user_name", data.getMember_nickname());
                            extras.putString("user_head", data.getMember_avatar());
                            enterPage(MyXiangcunpaiActivity.class, extras);
                        } else {
                            Bundle extras = new Bundle();
                            extras.putString("member_id", data.getMember_id() + "");
                            extras.putString("user_name", data.getMember_nickname());
                            extras.putString("user_head", data.getMember_avatar());
                            enterPage(OthersXiangcunpaiActivity.class, extras);
                        }
                    }
                });
                tv_message.setText(data.getReview_num() + "");
                tv_share.setText(data.getShare_num() + "");
            }
        };
        lv_list.setAdapter(adapter);
        // The detail page gets the post id, its position in the list, the post itself and its
        // replies; the cast requires getReview() to return an ArrayList.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                Data data = list.get(position);
                bundle.putString("xcpid", data.getId() + "");
                bundle.putInt("xcpposition", position);
                bundle.putParcelable("xcpdata", data);
                bundle.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) data.getReview());
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });
        // Each time scrolling comes to rest, all video players are released.
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://The RecyclerView is not currently scrolling.
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });
    }


    /**
     * Picks the like icon from the flag: 0 gives icon_xcp_dianzan and any other value gives
     * icon_xcp_hongxin. setBounds is needed because setCompoundDrawables draws with the drawable's
     * current bounds, and without them the icon would have no size.
     */
    private void isZan(TextView tv, int zan) {
        if (zan == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);

        }
    }

    /**
     * 网络请求数据
     */
    private void getListData() {
        // Shows the progress dialog first, then requests page pageNo with the signed-in member id.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<String, String>();
            map.put("member_id", biz.getMember_id());
            map.put("id", "4");
            map.put("page", pageNo + "");
            // The request carries TAG and uses OkGo's FIRST_CACHE_THEN_REQUEST cache mode with a
            // 5000 ms cache time.
            final GetRequest<XCPaiBean> request = OkGo.<XCPaiBean>get("https://www.app.example/index.php/home/Dynamic/dynamic_list").params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000);
            request.execute(new JsonCallback<XCPaiBean>() {
                @Override
                public void onSuccess(Response<XCPaiBean> response) {
                    // The gesture that started this load is finished first, whatever the reply
                    // holds.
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
                            // Page 1 replaces the list and later pages append; for example, ten
                            // items on page 1 and ten on page 2 leave twenty rows.
                            if (list != null && pageNo == 1) {
                                list.clear();
                            }
                            if (bean.getData() != null) {
                                list.addAll(bean.getData());
                                // Only page 1 is written to this single cache key, so the
                                // offline fallback always shows the first page.
                                if (pageNo == 1) {
                                    mCache.put("xiangcunpaibean", bean);
                                }
                            }
                            // The empty view reflects the whole list, so an empty later page still
                            // leaves earlier rows visible.
                            if (list.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // A non-200 code leaves the list untouched and shows the empty view
                            // with a failure text.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("请求失败！");
                        }
                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        tv_empty.setText("没有数据哦！");
                    }
                    // The dismiss is sent on every success path; the handler checks isShowing, so
                    // a second dismiss does nothing.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

                @Override
                public void onError(Response<XCPaiBean> response) {
                    super.onError(response);
                    // The empty view is shown only when nothing has loaded yet, so a failed
                    // refresh keeps the rows already shown.
                    if (list.isEmpty()) {
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_data);
                        tv_empty.setText("服务器繁忙，请您稍后再试！");
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        // A failed load-more rolls the page back; for example, pageNo 2 becomes 3
                        // on load-more and returns to 2, so the next load-more asks for page 3
                        // again.
                        pageNo--;
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    }
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app.example/index.php/home/Dynamic/dynamic_list"));
        } else {
            // With no network, the list falls back to the cached first page, except on load-more.
            // When nothing is cached, the list and the empty view are left as they are.
            final XCPaiBean bean = (XCPaiBean) mCache.getAsObject("xiangcunpaibean");
            if (bean != null && !isRefreshMore) {
                ll_empty.setVisibility(View.GONE);
                list.clear();
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            // The pull gesture is finished offline too, so the refresh header or footer stops.
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
            }
        }
    }

    /**
     * Every fetch in this class goes through this hook: the refresh listeners, the share callback
     * and the event subscriber.
     */
    @Override
    protected void load() {
        getListData();
    }

    /**
     * Pull-down resets to page 1. Load-more raises the page only when connected, because the
     * offline branch never loads a further page, so pageNo stays equal to the pages actually
     * loaded.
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
                if (NetworkUtil.isNetWorkConnected(context)) {
                    pageNo++;
                }
                load();
            }
        });
    }

    /**
     * Runs the dialog and refresh-layout updates posted by the callbacks. Any exception is handed
     * to ExceptionUtil, so it does not propagate out of handleMessage, and returning false leaves
     * the message unconsumed for the Handler.
     */
    private Handler.Callback callback = new Handler.Callback() {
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
                    // This branch handles the share result. arg1 is 1 for success, 2 for failure
                    // and 3 for cancel. On success, a non-empty notify link is requested, and a
                    // 200 reply reloads the list from page 1.
                    case Constant.MSG_SHARE_HANDLE://分享回调
                        Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1:// 成功
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    final GetRequest<CodeBean> requests = OkGo.<CodeBean>get(share_info.getNotify_link()).cacheTime(5000);
                                    requests.execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            if (response.body() != null && response.body().getCode() == 200) {
                                                // After a confirmed share notification the list is
                                                // reloaded from page 1 with both flags false, so
                                                // only the progress dialog is dismissed when it
                                                // finishes.
                                                isRefresh = false;
                                                isRefreshMore = false;
                                                pageNo = 1;
                                                load();
                                            }
                                        }
                                    });
                                }
                                ToastUtils.showShort(context, "分享成功");
                                break;
                            case 2:// 失败
                                ToastUtils.showShort(context, "分享出错");
                                break;
                            case 3:// 取消
                                ToastUtils.showShort(context, "分享取消");
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    };
    private Handler handler = new Handler(callback);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {

    }

    /**
     * Runs on the main thread. "delete" removes the entry at the event's index, "addxcp" reloads
     * from page 1, and any other tag replaces the entry at that index with the event's post when
     * the post is non-null and the index is not -1; the index must be within the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent event) {
        if (event.getMessage() == "cn.melnotec.app.cunfeng.xcp.list.refresh") {
            Data data = event.getData();
            String tag = event.getTag();
            if ("delete".equals(tag)) {
                list.remove(event.getIndext());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("addxcp".equals(tag)) {
                isRefresh = false;
                isRefreshMore = false;
                pageNo = 1;
                load();
            } else {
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
        // Pending handler messages are dropped so none of them touches the dialog or the refresh
        // layout after destruction, and the fragment is unregistered so no further events reach
        // it.
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // All video players are released, so playback stops whenever the fragment pauses.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public int getLayoutResource() {
        // This layout must contain every view id looked up in initView.
        return R.layout.fragment_xiang_cun_pai_list;
    }
}
