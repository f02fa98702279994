/*
 * Shows a paged, pull-to-refresh list of posts loaded from the server, where each row shows the
 * author, text, a video or images, an address, up to two comments, and like, comment and share
 * counts. initdata finds the views, wires the refresh and load-more listeners, then builds the
 * adapter; load() and getListData fetch page pageNo into the shared list and notify the adapter,
 * falling back to a cached first page when offline. Progress, refresh-end and share-result effects
 * are posted to a Handler. EventBus events from other screens remove, replace or reload rows. The
 * pageNo value and the isRefresh and isRefreshMore flags tie these paths together.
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

public class XiangcunpaiListFragment1 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    private static final String TAG = "XiangcunpaiListFragment1";

    /**
     * Set by the pull-down listener in setRefresh and cleared only by the load-more listener. A
     * later load started by an event or a share therefore reuses the last gesture's value when
     * choosing which spinner to finish.
     */
    private boolean isRefresh = false;
    /**
     * Counterpart of isRefresh, set only by the load-more listener. When true, finishPendingLoad
     * rolls pageNo back after a failed or offline load.
     */
    private boolean isRefreshMore = false;
    private RecyclerView lv_list;
    private TextView tv_empty;
    private ImageView iv_empty;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    /**
     * One-based page number sent with the next request. Page 1 replaces the list and any later
     * page is appended. A failed load-more decrements it again, but never below 1.
     */
    private int pageNo = 1;
    private ACache mCache;
    /**
     * Backing list for the adapter, which is given this same reference. Fetch callbacks, the like
     * handler and the EventBus handler all mutate it and then call notifyDataSetChanged.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private DialogLoad progressDialog;//进度条
    /**
     * Share data of the row whose share button was tapped last. The Handler reads it when a share
     * succeeds, so a result is always paired with the most recently tapped row.
     */
    private ShareInfoBean share_info;
    /**
     * Created once in setData. It is read by the like callback and the event handler, which both
     * null-check it or run after setData.
     */
    private BaseRecyclerViewAdapter adapter;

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

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }

    private void initView() {
        // Holds the first-page response so getListData can show it when there is no network.
        mCache = ACache.get(getContext());
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        // The registration is guarded so that running initView again does not register twice,
        // since EventBus throws when an already-registered subscriber registers again. onDestroy
        // undoes it.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The dialog is never shown or hidden directly. MSG_SHOW_PROGRESS and MSG_DISMISS_PROGRESS
        // sent through the Handler do that.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);

    }

    /**
     * 绑定数据
     */
    private void setData() {
        // Vertical scrolling is refused by the layout manager, and nested scrolling is turned off
        // below, so this RecyclerView never scrolls on its own and its container does the
        // scrolling.
        LinearLayoutManager llm = new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {

                //禁止列表自身滑动
                return false;
            }
        };
        lv_list.setLayoutManager(llm);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        // Rows are recycled, so convert sets the visibility of every optional view for each bind
        // instead of relying on the inflated defaults. Click listeners are also replaced on each
        // bind so that they capture the current data object.
        adapter = new BaseRecyclerViewAdapter<XCPaiBean.Data>(context,list,R.layout.item_xiang_cun_pia_list_adapter) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, final XCPaiBean.Data data, final int position, boolean isScrolling) {

                LinearLayout itemLayout = holder.getView(R.id.ll_item);//base
                ImageView userIcon = holder.getView(R.id.iv_user_icon);//用户头像
                TextView nameText = holder.getView(R.id.tv_name);//名称
                TextView timeText = holder.getView(R.id.tv_time);//时间
                TextView contentText = holder.getView(R.id.tv_content);//动态内容
                final JCVideoPlayerStandard videoPlayer = holder.getView(R.id.videoplayer);//视频播放
                ImageView image = holder.getView(R.id.iv_image);
                RecyclerView iconsList = holder.getView(R.id.rc_icons);
                TextView addressText = holder.getView(R.id.tv_address);

                LinearLayout replayLayout = holder.getView(R.id.ll_replay_layout);//评论内容layout
                LinearLayout replay1Layout = holder.getView(R.id.ll_replay1);
                TextView replayName1 = holder.getView(R.id.tv_replay_name1);
                TextView replayContent1 = holder.getView(R.id.tv_replay_content1);
                LinearLayout replay2Layout = holder.getView(R.id.ll_replay2);
                TextView replayName2 = holder.getView(R.id.tv_replay_name2);
                TextView replayContent2 = holder.getView(R.id.tv_replay_content2);

                final TextView zanText = holder.getView(R.id.tv_zan);//赞
                final TextView messageText= holder.getView(R.id.tv_message);//评论
                final TextView shareText = holder.getView(R.id.tv_share);//分享

                LinearLayout imageLayout = holder.getView(R.id.ll_image);//是否显示图片Layout

                GlideUtils.loadCircleImage(getContext(), data.getMember_avatar(), userIcon);
                nameText.setText(data.getMember_nickname());
                timeText.setText(data.getCreatetime());

                // An empty or missing text hides the content view entirely, so no blank line is
                // left in the row.
                if(StringUtils.isNotEmpty(data.getContent())){
                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(data.getContent());
                    contentText.setText(data.getContent());
                }else{
                    contentText.setVisibility(View.GONE);
                }
                // dy_type selects the media block: 1 is a video, 2 is images and 0 is text only.
                // For example, a type 1 post with an empty video address hides the player too,
                // leaving only text.
                if(data.getDy_type() == 1){
                    imageLayout.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    iconsList.setVisibility(View.GONE);
                    if(StringUtils.isNotEmpty(data.getVideo())){
                        videoPlayer.setVisibility(View.VISIBLE);
                        videoPlayer.setUp(data.getVideo()
                                , 1, "");
                        videoPlayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {
                            }
                        });
                        // The video's cover image comes from a separate field and is loaded into
                        // the player's thumbnail view.
                        GlideUtils.loadImage(context, data.getVideoicon(), videoPlayer.thumbImageView);
                    }else {
                        videoPlayer.setVisibility(View.GONE);
                    }
                }
                if(data.getDy_type() == 2){
                    videoPlayer.setVisibility(View.GONE);
                    // A single image uses the large ImageView and a tap opens the full-screen
                    // pager at position 0. Two or more images use a three-column grid. A null or
                    // empty list hides all image views.
                    if(data.getIcon() != null && data.getIcon().size() == 1){
                        imageLayout.setVisibility(View.VISIBLE);
                        image.setVisibility(View.VISIBLE);
                        iconsList.setVisibility(View.GONE);

                        // A sizing query is appended to the image address before loading. The two
                        // zero arguments and the default drawable are passed unchanged to
                        // GlideUtils.
                        GlideUtils.loadTheAdaptiveImage(getContext(), data.getIcon().get(0)+"?imageView2/2/w/700/h/500", 0, 0, R.drawable.icon_default_3, image);
                        image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 加载图片参数配置
                                PictureConfig config = new PictureConfig.Builder().setListData(data.getIcon())
                                        .setPosition(0)
                                        .setIsShowNumber(true)
                                        .needDownload(true)
                                        .setPlacrHolder(R.drawable.icon_default_2)
                                        .build();
                                // 图片浏览
                                ImagePagerActivity.startActivity(context, config);
                            }
                        });
                    }else if(data.getIcon() != null && data.getIcon().size() > 1){
                        imageLayout.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                        iconsList.setVisibility(View.VISIBLE);

                        // A new grid layout manager and grid adapter are created on every bind of
                        // a multi-image row. Like the outer list, the grid refuses to scroll on
                        // its own.
                        iconsList.setLayoutManager(new GridLayoutManager(context, 3){
                            @Override
                            public boolean canScrollVertically() {

                                //禁止列表自身滑动
                                return false;
                            }
                        });
                        iconsList.setAdapter(new CommentsIconsGridAdpater(context,data.getIcon()));
                    }else{
                        imageLayout.setVisibility(View.GONE);
                        image.setVisibility(View.GONE);
                        iconsList.setVisibility(View.GONE);
                    }
                }
                if(data.getDy_type() == 0){
                    imageLayout.setVisibility(View.GONE);
                    image.setVisibility(View.GONE);
                    iconsList.setVisibility(View.GONE);
                    videoPlayer.setVisibility(View.GONE);
                }


                if(StringUtils.isNotEmpty(data.getAddress())){
                    addressText.setVisibility(View.VISIBLE);
                    addressText.setText(data.getAddress());
                }else{
                    addressText.setVisibility(View.GONE);
                }

                // At most the first two comments are shown. For example, with five comments only
                // indexes 0 and 1 are rendered, and a null or empty comment list hides the whole
                // comment block.
                if(data.getReview() != null && data.getReview().size() == 1){
                    replayLayout.setVisibility(View.VISIBLE);
                    replay1Layout.setVisibility(View.VISIBLE);
                    replay2Layout.setVisibility(View.GONE);

                    replayName1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    replayContent1.setText(data.getReview().get(0).getContent());
                }else if(data.getReview() != null && data.getReview().size() > 1){
                    replayLayout.setVisibility(View.VISIBLE);
                    replay1Layout.setVisibility(View.VISIBLE);
                    replay2Layout.setVisibility(View.VISIBLE);

                    replayName1.setText(data.getReview().get(0).getMember_nickname() + "：");
                    replayContent1.setText(data.getReview().get(0).getContent());

                    replayName2.setText(data.getReview().get(1).getMember_nickname() + "：");
                    replayContent2.setText(data.getReview().get(1).getContent());
                }else{
                    replayLayout.setVisibility(View.GONE);
                }

                // The count is converted to text by concatenation, because a plain int passed to
                // setText would be taken as a resource id.
                String zan_num = data.getZan_num() + "";
                zanText.setText(zan_num);
                // Picks the outline or filled like icon from the row's current like state.
                isZan(zanText,data.getIszan());

                // The share info is stored in the fragment field before the share sheet opens,
                // because the result arrives later through the Handler, which needs it to call the
                // notify link.
                shareText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //分享
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });

                // Toggles the like. The view is disabled until a response or error arrives so that
                // repeated taps do not send overlapping requests. type 1 is sent when the row is
                // not yet liked and type 0 when it is, and the local state flips only after the
                // server answers with code 200.
                zanText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(NetworkUtil.isNetWorkConnected(context)){
                            zanText.setEnabled(false);//防止多次点击
                            HttpParams params = new HttpParams();
                            params.put("member_id",biz.getMember_id());
                            params.put("id",data.getId());
                            if (data.getIszan() == 0) {
                                params.put("type", 1);
                            } else {
                                params.put("type", 0);
                            }
                            OkGo.<CodeBean>post("https://www.app-server.example/index.php/home/Dynamic/add_zan")
                                    .tag(TAG)
                                    .cacheTime(5000)
                                    .params(params)
                                    .execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            CodeBean bean = response.body();
                                            if (bean != null) {
                                                if (bean.getCode() == 200) {
                                                    // Mirrors the server change locally. For example,
                                                    // iszan 0 with zan_num 4 becomes iszan 1 with
                                                    // zan_num 5, and unliking from 5 goes back to 0 and
                                                    // 4.
                                                    if (data.getIszan() == 0) {
                                                        data.setIszan(1);
                                                        data.setZan_num(data.getZan_num() + 1);
                                                    } else {
                                                        data.setIszan(0);
                                                        data.setZan_num(data.getZan_num() - 1);
                                                    }
                                                    isZan(zanText,data.getIszan());
                                                    // The row's current index is looked up, because the
                                                    // index captured at bind time may no longer match.
                                                    int index = list.indexOf(data);
                                                    if (index != -1) {
                                                        list.set(index, data);
                                                    }
                                                    // Count text is only written in convert, so the rows
                                                    // have to be rebound for the new number to appear.
                                                    adapter.notifyDataSetChanged();
                                                    ToastUtils.showShort(context, bean.getMsg());
                                                } else {
                                                    ToastUtils.showShort(context, bean.getMsg());
                                                }
                                            }
                                            // Re-enabled on every success path, including a null
                                            // body or a non-200 code, so the button is never left
                                            // disabled.
                                            zanText.setEnabled(true);
                                        }
                                        @Override
                                        public void onError(Response<CodeBean> response) {
                                            super.onError(response);
                                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                            zanText.setEnabled(true);
                                        }
                                    });
                            // Logs the request as a full URL built from the parameters.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Dynamic/add_zan"));
                        }else{
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });
                userIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    // The logged-in member id is compared as a string with the author id. Your own
                    // posts open MyXiangcunpaiActivity with name and avatar. Anyone else's open
                    // OthersXiangcunpaiActivity, which also receives the author's member id.
                    if (biz.getMember_id().equals(""+ data.getMember_id())){
                        //自己的乡村拍
                        Bundle bundle = new Bundle();
                        bundle.putString("user_name",data.getMember_nickname());
                        bundle.putString("user_head",data.getMember_avatar());
                        enterPage(MyXiangcunpaiActivity.class,bundle);
                    }else{
                        //别人的乡村拍
                        Bundle bundle = new Bundle();
                        bundle.putString("member_id",data.getMember_id()+"");
                        bundle.putString("user_name",data.getMember_nickname());
                        bundle.putString("user_head",data.getMember_avatar());
                        enterPage(OthersXiangcunpaiActivity.class,bundle);
                    }
                    }
                });


                // Comment and share counts are shown as plain numbers, with no click handling.
                messageText.setText(data.getReview_num() + "");
                shareText.setText(data.getShare_num() + "");



            }

        };
        lv_list.setAdapter(adapter);

        // Opens the detail screen with the post id, its list position, the post itself and its
        // comments. The comment list must be an ArrayList for the cast to succeed. The position is
        // sent so that events coming back can name the row to replace or remove.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Bundle bundle = new Bundle();
                XCPaiBean.Data xcp_data = list.get(position);
                bundle.putString("xcpid",list.get(position).getId() + "");
                bundle.putInt("xcpposition",position);
                bundle.putParcelable("xcpdata",xcp_data);
                bundle.putParcelableArrayList("xcpreview",(ArrayList<XCPaiBean.Data.Review>)xcp_data.getReview());
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });

        // State 0 is RecyclerView's idle state, so every video player is released whenever
        // scrolling stops.
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState){
                    case 0:
                        JCVideoPlayer.releaseAllVideos();
                }
            }
        });

    }

    /**
     * A state of 0 shows the outline icon, and any other value shows the filled icon. Bounds are
     * set first because setCompoundDrawables draws a drawable using its own bounds.
     */
    private void isZan(TextView textView,int isZan) {
        if (isZan == 0) {
            //未赞
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        } else {
            //已赞
            Drawable drawable= getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            textView.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Fetches page pageNo when the network is up, sending the member id, a fixed id of 1 and the
     * page number. The request uses a cache-then-request mode with a short cache time. Offline, it
     * can only show the cached first page.
     */
    private void getListData(){
        if(NetworkUtil.isNetWorkConnected(context)){
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id",biz.getMember_id());
            map.put("id", "1");
            map.put("page", pageNo + "");
            OkGo.<XCPaiBean>get("https://www.app-server.example/index.php/home/Dynamic/dynamic_list")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<XCPaiBean>() {
                        @Override
                        public void onSuccess(Response<XCPaiBean> response) {
                            //数据加载完成，隐藏进度条
                            if(isRefresh){
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            }else if(isRefreshMore){
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            }else{
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                            XCPaiBean bean = response.body();
                            if (bean != null) {
                                if (200 == bean.getCode()) {
                                    // Page 1 replaces the list, while later pages append. For
                                    // example, a 10-item first page followed by a 10-item second
                                    // page leaves 20 rows.
                                    if (list != null && pageNo == 1) {
                                        list.clear();
                                    }
                                    if (bean.getData()!= null) {
                                        list.addAll(bean.getData());
                                        // Only page 1 is written to this single cache key, so the
                                        // offline fallback always shows the first page.
                                        if (pageNo == 1) {
                                            mCache.put("xiangcunpaibean", bean);
                                        }
                                    }
                                    // The empty view is shown only when the merged list has no
                                    // rows. A non-200 code shows the request-failed text, and a
                                    // null body shows the no-network icon instead.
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
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<XCPaiBean> response) {
                            super.onError(response);
                            // Rows already on screen stay visible after an error. The empty view
                            // is used only when there is nothing to show.
                            if (list.isEmpty()) {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("服务器繁忙，请您稍后再试！");
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Ends the active spinner. For a load-more, it also steps pageNo back
                            // so that the next attempt asks for the same page again.
                            finishPendingLoad();
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app-server.example/index.php/home/Dynamic/dynamic_list"));
        }else{
            //从缓存中获取第一页数据
            XCPaiBean bean = (XCPaiBean) mCache.getAsObject("xiangcunpaibean");
            if(bean != null && pageNo == 1){
                ll_empty.setVisibility(View.GONE);
                list.clear();
                list.addAll(bean.getData());
                adapter.notifyDataSetChanged();
            }
            finishPendingLoad();
        }
    }

    /**
     * Closes whichever spinner the current gesture opened. On a load-more, pageNo is decremented
     * so the failed page is retried. For example, a failed request for page 3 leaves pageNo at 2,
     * and the next load-more asks for 3 again. The guard keeps pageNo at 1 or above.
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

    private void setRefresh() {
        // Pull-down sets the refresh flag, clears load-more and restarts from page 1.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            // Load-more increments pageNo before fetching. If the fetch fails, finishPendingLoad
            // undoes the increment.
            @Override
            public void onLoadmore(RefreshLayout layout) {
                isRefresh = false;
                isRefreshMore = true;
                pageNo++;
                load();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent messageEvent) {
        if (messageEvent.getMessage() == "cn.melnotec.app.cunfeng.xcp.list.refresh") {
            XCPaiBean.Data data = messageEvent.getData();
            String tag = messageEvent.getTag();
            if("delete".equals(tag)){
                //删除
                list.remove(messageEvent.getIndext());
                if(adapter != null){
                    adapter.notifyDataSetChanged();
                }
            }else if("addxcp".equals(tag)){
                //新添加乡村拍
                pageNo = 1;
                load();
            }
            else if(data != null&&messageEvent.getIndext() != -1){
                list.set(messageEvent.getIndext(),data);
                if(adapter != null ){
                    adapter.notifyDataSetChanged();
                }
            }

        }
    }
    @Override
    public void onDestroy() {
        // Pending Handler messages are dropped so that no dialog or refresh-layout call runs after
        // the fragment is gone. The EventBus subscriber is then unregistered.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    //处理消息
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // All UI effects of loading and sharing go through here. Any exception is passed to
            // ExceptionUtil instead of propagating, and returning false lets the Handler's own
            // handleMessage run as well.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Guarded so that repeated show messages do not show the dialog again, and
                        // likewise for dismiss below. The success path can send dismiss twice.
                        if(!progressDialog.isShowing()){
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
                        break;
                    // arg1 carries the share outcome: 1 for success, 2 for error and 3 for cancel,
                    // as the toasts show.
                    case Constant.MSG_SHARE_HANDLE:
                        final Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            //成功
                            case 1:
                                // After a successful share, the row's notify link is requested
                                // when it is present. A code of 200 from it reloads from page 1 so
                                // the updated share count appears, and the toast shows whether or
                                // not the link exists.
                                if (share_info != null) {
                                    if (!StringUtils.isEmpty(share_info.getNotify_link())) {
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
                                }
                                ToastUtils.showShort(context, "分享成功");
                                break;
                            //失败
                            case 2:
                                ToastUtils.showShort(context, "分享出错");
                                break;
                            //取消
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

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases every video player when the fragment is paused, so playback does not
        // continue off screen.
        JCVideoPlayer.releaseAllVideos();
    }
}
