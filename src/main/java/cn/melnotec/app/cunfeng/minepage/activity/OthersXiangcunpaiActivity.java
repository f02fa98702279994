/*
 * Shows one member's posts, taken from the "initValues" extra, in a list with pull-to-refresh and
 * load-more, plus a follow button for that member. getListData asks the server for the viewer's
 * follow status and for one page of posts, keeps only the posts whose author matches member_id,
 * and either replaces list (page 1) or appends to it. The fields pageNo, isRefresh and
 * isRefreshMore are shared by the refresh listeners, reloadFirstPage, listLoadFailed and both
 * callbacks: together they decide which page is asked for and whether a response ends a pull
 * spinner or hides the dialog. Row buttons for like and share, the follow button, the EventBus
 * subscriber and the share result handler all change that state and then reload or rebind.
 * initView must run before setRefresh and setData, because both use the views it looks up.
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
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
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
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.IsFollowBean;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.main.bean.XcpMessageEvent;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.minepage.entity.IsAttentionBean;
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
 * 他人乡村拍
 */
public class OthersXiangcunpaiActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Serves both as the log tag and as the OkGo tag on the like, follow-status, list and
     * follow-toggle requests, so cancelTag(TAG) in onDestroy cancels all of them; the share notify
     * request in the handler carries no tag.
     */
    private static final String TAG = "OthersXiangcunpaiActivity";
    //下拉刷新组件
    private SmartRefreshLayout refreshLayout;
    //显示头像
    private ImageView iv_head;
    //显示姓名
    private TextView tv_name;
    //添加按钮
    private ImageView iv_trends_add;
    //数据适配器
    private BaseRecyclerViewAdapter adapter;
    private ImageView btn_back;
    /**
     * setData gives it a layout manager that never scrolls vertically and turns nested scrolling
     * off, so the list shows every loaded row at full height.
     */
    private RecyclerView lv_list;
    //是否刷新,下拉刷新
    private boolean isRefresh = false;
    //是否刷新更多
    private boolean isRefreshMore = false;
    //列表数据
    private List<XCPaiBean.Data> list = new ArrayList<>();
    //当前页
    private int pageNo = 1;
    /**
     * ll_empty, iv_empty and tv_empty make up the placeholder that getListData and onClick show.
     * The image and text are chosen per case: no rows, a request that failed, a null body, or no
     * network.
     */
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    //已关注色,关注色
    private TextView tv_follow;
    //会员ID
    private String member_id;
    //会员姓名
    private String user_name;
    //加载提示框
    private DialogLoad progressDialog;
    //是否被关注1已关注0未关注
    private int isFollow;
    //分享数据
    private ShareInfoBean share_info;

    /**
     * The layout must contain every id that initView and the row binder look up, such as
     * sr_list_refresh, lv_list, tv_follow and ll_empty.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_others_xiangcunpai;//布局
    }

    /**
     * No list request is made here; the first load comes from onResume through reloadFirstPage,
     * after these views and the adapter exist.
     */
    @Override
    public void initData() {
        progressDialog = new DialogLoad(this, R.style.CustomDialog);
        initView();
        setRefresh();
        setData();
    }

    /**
     * Because getListData also asks for the follow status, coming back from the detail or login
     * screen refreshes both the posts and the follow button.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 on every resume, so the list is rebuilt rather than appended to.
        reloadFirstPage();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //刷新控件
        refreshLayout = findViewById(R.id.sr_list_refresh);
        //添加按钮
        iv_trends_add = findViewById(R.id.iv_trends_add);
        //显示组件
        ll_empty = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);
        iv_head = findViewById(R.id.iv_user_head_img);
        tv_name = findViewById(R.id.tv_name);
        btn_back = findViewById(R.id.btn_back);
        lv_list = findViewById(R.id.lv_list);
        tv_follow = findViewById(R.id.tv_follow);
        //设置监听
        tv_follow.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // EventBus throws if the same subscriber is registered twice, hence the check; onDestroy
        // removes the registration again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //初始化数据
        Bundle initValues = getIntent().getBundleExtra("initValues");
        // Each key is optional. A missing bundle or key leaves the header text or image unset and
        // leaves user_name or member_id null.
        if (initValues != null) {
            if (initValues.containsKey("user_name")) {//会员名称
                user_name = initValues.getString("user_name");
                tv_name.setText(user_name);
            }
            if (initValues.containsKey("user_head")) {//会员头像
                String user_head = initValues.getString("user_head");
                GlideUtils.loadCircleImage(context, user_head, iv_head);
            }
            if (initValues.containsKey("member_id")) {//会员ID
                // Drives every request on this screen: it is the follow_id in the follow calls,
                // the member_id of the list call, and the value posts are filtered by in
                // getListData.
                member_id = initValues.getString("member_id");
            }
        }
        //设置加载提示框
        progressDialog = new DialogLoad(this, R.style.CustomDialog);
    }

    /**
     * 设置数据
     */
    private void setData() {
        //创建线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext()) {
            // Vertical scrolling is refused so that the list never scrolls on its own, whatever
            // surrounds it in the layout.
            @Override
            public boolean canScrollVertically() {
                //禁止滚动
                return false;
            }
        };
        //设置布局管理器
        lv_list.setLayoutManager(layoutManager);
        //禁止滑动
        lv_list.setNestedScrollingEnabled(false);
        // Tells RecyclerView that adapter changes do not change its own size, which saves a
        // relayout on each notifyDataSetChanged.
        lv_list.setHasFixedSize(true);
        //设置适配器
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            // Called for each visible row. Because holders are recycled, each dy_type branch below
            // sets the visibility of the video player, the single image and the image grid itself;
            // otherwise a reused row would keep views left over from the post it showed before.
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object bean, final int position, boolean isScrolling) {
                // Every item in list is an XCPaiBean.Data, since getListData only adds elements of
                // body.getData().
                final XCPaiBean.Data data = (XCPaiBean.Data) bean;
                //布局
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
                //标题
                ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                //视频
                JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
                //图像
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                //多图
                RecyclerView rc_icons = (RecyclerView) holder.getView(R.id.rc_icons);
                //地址
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);
                //回复布局
                LinearLayout ll_replay_layout = (LinearLayout) holder.getView(R.id.ll_replay_layout);
                //回复1布局
                LinearLayout ll_replay1 = (LinearLayout) holder.getView(R.id.ll_replay1);
                TextView tv_replay_name1 = (TextView) holder.getView(R.id.tv_replay_name1);
                TextView tv_replay_content1 = (TextView) holder.getView(R.id.tv_replay_content1);
                //回复2布局
                LinearLayout ll_replay2 = (LinearLayout) holder.getView(R.id.ll_replay2);
                TextView tv_replay_name2 = (TextView) holder.getView(R.id.tv_replay_name2);
                TextView tv_replay_content2 = (TextView) holder.getView(R.id.tv_replay_content2);
                //功能键
                final TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);
                ///////////////////////////////////////////////////////////////////
                //标题
                GlideUtils.loadCircleImage(MyApplication.getContext(), data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());
                tv_time.setText(data.getCreatetime());
                //内容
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
                        // Sets the player up in list-row screen mode with an empty title; the
                        // onScroll listener and onPause release it again.
                        videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                    } else {
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                //图片
                if (data.getDy_type() == 2) {
                    videoplayer.setVisibility(View.GONE);
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        // A fixed resize query is appended to the URL for this row thumbnail only;
                        // the pager opened on tap receives the plain URLs from getIcon().
                        GlideUtils.loadTheAdaptiveImage(MyApplication.getContext(), data.getIcon().get(0) + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
                        iv_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The pager opens on the first and only image, shows the image
                                // number, allows download, and uses a different placeholder from
                                // the row thumbnail.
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

                        // A new grid manager and adapter are set on every bind, so a recycled grid
                        // always shows this row's icons, in rows of three that do not scroll. For
                        // example, five icons make two rows.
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
                //文字
                if (data.getDy_type() == 0) {
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    videoplayer.setVisibility(View.GONE);
                }
                //地址
                if (StringUtils.isNotEmpty(data.getAddress())) {
                    tv_address.setVisibility(View.VISIBLE);
                    tv_address.setText(data.getAddress());
                } else {
                    tv_address.setVisibility(View.GONE);
                }
                //回复动态
                if (data.getReview() != null && data.getReview().size() == 1) {
                    ll_replay_layout.setVisibility(View.VISIBLE);
                    ll_replay1.setVisibility(View.VISIBLE);
                    ll_replay2.setVisibility(View.GONE);
                    // The name and content are joined by a full-width colon to match the Chinese
                    // text.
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
                //点赞，评论，分享
                String text_zan = data.getZan_num() + "";//点赞

                tv_zan.setText(text_zan);
                //判断是否点赞过
                isZan(tv_zan, data.getIszan());
                //分享
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Kept in a field rather than a local variable because the handler's
                        // MSG_SHARE_HANDLE case reads share_info later to find the notify link. A
                        // later tap on another row's share overwrites it.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            // The handler passed here is the one whose MSG_SHARE_HANDLE case
                            // reacts to share results, using arg1 values 1, 2 and 3.
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });
                //点赞
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty member id from biz means no one is signed in, so liking sends
                        // the user to login instead of making a request.
                        if (StringUtils.isEmpty(biz.getMember_id())) {
                            toLogin();
                        } else {
                            if (NetworkUtil.isNetWorkConnected(context)) {
                                // Disabling the button stops a second tap from sending a second
                                // toggle while this one is still in flight; the callbacks below
                                // enable it again.
                                tv_zan.setEnabled(false);
                                HttpParams params = new HttpParams();
                                params.put("member_id", biz.getMember_id());
                                params.put("id", data.getId());
                                // The request type is the opposite of the current state: iszan 0
                                // sends type 1 to like, and any other iszan sends type 0 to
                                // unlike.
                                if (data.getIszan() == 0) {//0没赞过1已赞过
                                    params.put("type", 1);//1点赞0取消点赞
                                } else {
                                    params.put("type", 0);//1点赞0取消点赞
                                }
                                OkGo.<CodeBean>post("https://api.example/index.php/home/Dynamic/add_zan")
                                        .tag(TAG)
                                        .cacheTime(5000)
                                        .params(params)
                                        .execute(new JsonCallback<CodeBean>() {
                                            @Override
                                            public void onSuccess(Response<CodeBean> response) {
                                                CodeBean body = response.body();
                                                if (body != null) {
                                                    if (200 == body.getCode()) {
                                                        // The row's data is changed locally rather than
                                                        // fetched again. For example, zan_num 7 with iszan 0
                                                        // becomes 8 with iszan 1, and a second successful
                                                        // tap brings it back to 7 and 0.
                                                        if (data.getIszan() == 0) {
                                                            data.setIszan(1);
                                                            data.setZan_num(data.getZan_num() + 1);
                                                        } else {
                                                            data.setIszan(0);
                                                            data.setZan_num(data.getZan_num() - 1);
                                                        }
                                                        //更改点赞图标
                                                        isZan(tv_zan, data.getIszan());
                                                        // The list may have been reloaded since the row was
                                                        // bound, so the row is looked up by its data object;
                                                        // every row is rebound.
                                                        int index = list.indexOf(data);
                                                        if (index != -1) {
                                                            list.set(index, data);
                                                        }
                                                        notifyDataSetChanged();
                                                        // The server's message is shown whether the code is
                                                        // 200 or not, but the local state changes only on
                                                        // 200.
                                                        ToastUtils.showShort(context, body.getMsg());
                                                    } else {
                                                        ToastUtils.showShort(context, body.getMsg());
                                                    }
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
                                // Builds a full URL from the params only for the log line; the
                                // request above has already been sent with the params themselves.
                                String url = StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/home/Dynamic/add_zan");
                                LogUtils.e(TAG, url);
                            } else {
                                ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                            }
                        }
                    }
                });
                // The review and share counts are shown exactly as they arrived with the page;
                // only the like count is changed locally.
                tv_message.setText(data.getReview_num() + "");
                tv_share.setText(data.getShare_num() + "");
            }
        };
        //设置适配器
        lv_list.setAdapter(adapter);
        //点击事件
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            // xcpposition is an index into list, the same kind of index that Event later passes to
            // list.set and list.remove. The id is sent as a string, and the row and its reviews
            // are sent as Parcelables.
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Bundle bundle = new Bundle();
                final XCPaiBean.Data data = list.get(position);
                bundle.putString("xcpid", list.get(position).getId() + "");//文章ID
                bundle.putInt("xcpposition", position);//位置
                bundle.putParcelable("xcpdata", data);//数据
                // The cast succeeds only if getReview() returns an ArrayList; any other List type
                // would throw ClassCastException here.
                bundle.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) data.getReview());//评论列表
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });
        // When scrolling stops, every video player is released. The AbsListView idle constant and
        // RecyclerView.SCROLL_STATE_IDLE are both 0, so the case matches RecyclerView's idle
        // state.
        lv_list.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });
    }

    /**
     * 是否点赞过
     */
    private void isZan(TextView tv_zan, int iszan) {
        // iszan 0 shows the plain icon and any other value shows the filled heart. setBounds is
        // required because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws the
        // drawable with the bounds it already has.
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
     * Shows the follow button for the current isFollow, e.g. after a follow request failed.
     */
    private void showFollowState() {
        // Only 0 and 1 are handled, and those are the only values this class ever assigns to
        // isFollow. The label text "+ 关注" has a space, unlike the "+关注" set optimistically in
        // onClick.
        if (isFollow == 0) {
            tv_follow.setText("+ 关注");
            tv_follow.setBackgroundResource(R.drawable.quanyuan_8abe2e);
        }
        if (isFollow == 1) {
            tv_follow.setText("已关注");
            tv_follow.setBackgroundResource(R.drawable.quanyaunjiao_444444);
        }
    }

    /**
     * Requests the list again from page 1, which clears it when the answer comes.
     */
    private void reloadFirstPage() {
        // Clearing both flags makes the list callback hide the progress dialog instead of
        // finishing a pull or load-more spinner.
        isRefresh = false;
        isRefreshMore = false;
        pageNo = 1;
        getListData();
    }

    /**
     * Ends the pull-to-refresh or load-more spinner of a list request that failed. A failed
     * load-more gives its page back, so the next load-more asks for it again.
     */
    private void listLoadFailed() {
        // For example, a load-more from page 2 to 3 that fails sets pageNo back to 2, so the next
        // load-more asks for page 3 again. A failed refresh leaves pageNo at 1.
        if (isRefresh) {
            handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
        } else if (isRefreshMore) {
            handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
            if (pageNo > 1) {
                pageNo--;
            }
        }
    }

    /**
     * 获取列表数据
     */
    private void getListData() {
        // Without a network connection no request is sent. The placeholder shows the no_network
        // image, and listLoadFailed stops any spinner.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            // The follow status is only asked for when someone is signed in; a guest always sees
            // the unfollowed label.
            if (biz.getMember_id().isEmpty()) {
                tv_follow.setText("+ 关注");
                tv_follow.setBackgroundResource(R.drawable.quanyuan_8abe2e);
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("follow_id", member_id);
                params.put("member_id", biz.getMember_id());
                OkGo.<IsFollowBean>get("https://api.example/index.php/home/Dynamic/is_attention")
                        .params(params)
                        .tag(TAG)
                        .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                        .cacheTime(5000)
                        .execute(new JsonCallback<IsFollowBean>() {
                            @Override
                            public void onSuccess(Response<IsFollowBean> response) {
                                // This callback ends the pull spinner too, so the spinner can stop
                                // before the list response arrives.
                                if (isRefresh) {
                                    handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                                } else if (isRefreshMore) {
                                    handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                                } else {
                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                }
                                IsFollowBean body = response.body();
                                if (body != null) {
                                    if (200 == body.getCode()) {//请求成功
                                        if (body.getData() != null) {
                                            // Follow 0 means not following, while 1 and 2 are both
                                            // treated as following. Any other value, or a null
                                            // data object, leaves isFollow and the button as they
                                            // were.
                                            if (body.getData().getFollow() == 0) {//未关注
                                                isFollow = 0;
                                                tv_follow.setText("+ 关注");
                                                tv_follow.setBackgroundResource(R.drawable.quanyuan_8abe2e);
                                            }
                                            if (body.getData().getFollow() == 1 || body.getData().getFollow() == 2) {//互相关注  被关注
                                                isFollow = 1;
                                                tv_follow.setBackgroundResource(R.drawable.quanyaunjiao_444444);
                                                tv_follow.setText("已关注");
                                            }
                                        }
                                    } else {
                                        ToastUtils.show(OthersXiangcunpaiActivity.this, "请求失败", Toast.LENGTH_SHORT);
                                    }
                                } else {
                                    ToastUtils.show(OthersXiangcunpaiActivity.this, "请求失败", Toast.LENGTH_SHORT);
                                }
                                // The dialog is hidden here whatever happened above, because the
                                // first block only hides it when neither refresh flag is set.
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }

                            @Override
                            public void onError(Response<IsFollowBean> response) {
                                super.onError(response);
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        });
            }
            // member_id selects whose posts are listed, mid is the signed-in viewer, and page is
            // pageNo. center and id are sent with fixed values.
            Map<String, String> params = new HashMap<>();
            params.put("member_id", member_id);
            params.put("mid", biz.getMember_id());
            params.put("page", pageNo + "");
            params.put("center", "1");
            params.put("id", "5");
            Log.d("mmmmmmbb", "member_id:" + member_id + "mid:" + biz.getMember_id());
            OkGo.<XCPaiBean>get("https://api.example/index.php/home/Dynamic/dynamic_list")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<XCPaiBean>() {
                        @Override
                        public void onSuccess(Response<XCPaiBean> response) {
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            } else {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                            XCPaiBean body = response.body();
                            if (body != null) {
                                if (200 == body.getCode()) {//请求成功
                                    if (list != null) {
                                        // Page 1 replaces the whole list; any later page is
                                        // appended to what is already there.
                                        if (pageNo == 1) {
                                            list.clear();
                                        }
                                    }
                                    if (body.getData() != null) {
                                        for (int i = 0; i < body.getData().size(); i++) {
                                            // Only posts whose author id, as a string, equals
                                            // member_id are kept. For example, a page of 10 with 3
                                            // posts by others adds 7 rows, and a page can add none
                                            // even though the server sent data.
                                            if (member_id.equals(body.getData().get(i).getMember_id() + "")) {
                                                list.add(body.getData().get(i));
                                            }
                                        }
                                    }
                                    // The empty placeholder depends on the whole list, so a later
                                    // page that adds nothing still leaves earlier rows visible.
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
                                // A null body uses the no_network image with the no-data text.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("没有数据哦！");
                            }
                            // Hidden here a second time, because the first block above only hides
                            // the dialog when neither refresh flag was set.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<XCPaiBean> response) {
                            super.onError(response);
                            // listLoadFailed ends whichever spinner is running and, for load-more,
                            // gives the page number back.
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                            listLoadFailed();
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            String url = StringUtils.getRequstUrl(params, "https://api.example/index.php/home/Dynamic/dynamic_list");
            LogUtils.i(TAG, url);
        } else {
            // Only the image changes here; tv_empty keeps whatever text it had before.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            listLoadFailed();
        }
    }

    /**
     * Sends a request with the current pageNo and flags. The refresh listeners and the share
     * handler both call it after setting that state, or without setting it.
     */
    @Override
    protected void load() {
        getListData();
    }

    /**
     * 设置刷新
     */
    private void setRefresh() {
        // Setting pageNo to 1 makes the response replace the list, and isRefresh makes the
        // callbacks finish the refresh spinner.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        // pageNo is raised before the request so the next page is asked for; listLoadFailed lowers
        // it again if the request fails or there is no network.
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.tv_follow://关注点击
                // A guest is sent to login instead of following.
                if (biz.getMember_id().isEmpty()) {
                    toLogin();
                } else {
                    if (NetworkUtil.isNetWorkConnected(context)) {
                        // The label and background flip before the request is sent, based on the
                        // old isFollow value. The field itself is not touched until the response
                        // arrives; a failed request shows the old state again.
                        if (isFollow == 0) {
                            tv_follow.setText("已关注");
                            tv_follow.setBackgroundResource(R.drawable.quanyaunjiao_444444);
                        }
                        if (isFollow == 1) {
                            tv_follow.setText("+关注");
                            tv_follow.setBackgroundResource(R.drawable.quanyuan_8abe2e);
                        }
                        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                        Map<String, String> params = new HashMap<>();
                        params.put("follow_id", member_id);
                        params.put("member_id", biz.getMember_id());
                        // f_type is isFollow plus one: "1" when the viewer is not following yet,
                        // "2" when already following.
                        params.put("f_type", (isFollow + 1) + "");
                        OkGo.<IsAttentionBean>get("https://api.example/index.php/home/Dynamic/add_attention")
                                .params(params)
                                .tag(TAG)
                                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                                .cacheTime(5000)
                                .execute(new JsonCallback<IsAttentionBean>() {
                                    @Override
                                    public void onSuccess(Response<IsAttentionBean> response) {
                                        IsAttentionBean body = response.body();
                                        if (body != null) {
                                            if (200 == body.getCode()) {//请求成功
                                                // The label was already flipped before the request,
                                                // so a success only updates the field. Attention 0
                                                // or 1 counts as following and 2 as not following.
                                                if (body.getData().getAttention() == 0 || body.getData().getAttention() == 1) {
                                                    isFollow = 1;
                                                }
                                                if (body.getData().getAttention() == 2) {
                                                    isFollow = 0;
                                                }
                                            } else {
                                                ToastUtils.show(OthersXiangcunpaiActivity.this, "请求失败！", Toast.LENGTH_SHORT);
                                                // A rejected request puts the label back to match
                                                // isFollow, which was never changed.
                                                showFollowState();
                                            }
                                        } else {
                                            ToastUtils.show(OthersXiangcunpaiActivity.this, "请求失败！", Toast.LENGTH_SHORT);
                                            showFollowState();
                                        }
                                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    }

                                    @Override
                                    public void onError(Response<IsAttentionBean> response) {
                                        super.onError(response);
                                        ToastUtils.show(OthersXiangcunpaiActivity.this, "服务器繁忙，请您稍后再试！", Toast.LENGTH_SHORT);
                                        showFollowState();
                                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                    }
                                });
                        String url = StringUtils.getRequstUrl(params, "https://api.example/index.php/home/Dynamic/add_attention");
                        LogUtils.i(TAG, url);
                    } else {
                        // Offline taps only show the no-network placeholder; the follow label is
                        // not changed.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                    }
                }
                break;
        }

    }

    /**
     * Does nothing beyond the base class; row changes come back through the EventBus subscriber
     * instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 乡村拍返回判断列表是否刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(XcpMessageEvent messageEvent) {
        // With ThreadMode.MAIN the event is delivered on the main thread, so list and the adapter
        // can be changed directly. Only events carrying this message string are acted on.
        if (messageEvent.getMessage() == "cn.melnotec.app.cunfeng.xcp.list.refresh") {
            XCPaiBean.Data data = messageEvent.getData();
            String tag = messageEvent.getTag();
            // "delete" removes the row at the given index, "addxcp" only reloads, and any other tag
            // replaces the row when data is present and the index is not -1.
            if ("delete".equals(tag)) {
                // The index must point into the current list; the reload that follows rebuilds the
                // list from page 1 anyway.
                list.remove(messageEvent.getIndext());
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else if ("addxcp".equals(tag)) {
                // A new post: the reload below shows it.
            } else if (data != null && messageEvent.getIndext() != -1) {
                list.set(messageEvent.getIndext(), data);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            // After any of the branches above, the list is requested again from page 1.
            reloadFirstPage();
        }
    }

    /**
     * 处理器
     * 接收消息
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // The handler is created while the activity is being built, which is on the main thread,
        // so every case may touch views. An exception thrown in a case is passed to ExceptionUtil
        // instead of propagating, and returning false lets Handler's own handleMessage run after
        // this callback.
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://显示提示框
                        // Checking isShowing keeps repeated show or dismiss messages, such as the
                        // two dismissals per list response, from acting on the dialog twice.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS://隐藏提示框
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_PULL_TOP_HANDLE://刷新完成
                        // Sent by the list and follow-status callbacks when isRefresh is set, and
                        // by listLoadFailed.
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE://刷新更多完成
                        refreshLayout.finishLoadmore();
                        break;
                    case Constant.MSG_SHARE_HANDLE://分享
                        Platform platform = (Platform) msg.obj;
                        switch (msg.arg1) {
                            case 1://完成
                                // After a completed share, if a notify link is present, it is
                                // requested with a GET. A reply with code 200 calls load(), which
                                // asks again for the current pageNo with the current flags.
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    OkGo.<CodeBean>get(share_info.getNotify_link())
                                            .cacheTime(5000)
                                            .execute(new JsonCallback<CodeBean>() {
                                                @Override
                                                public void onSuccess(Response<CodeBean> response) {
                                                    CodeBean body = response.body();
                                                    if (body != null) {
                                                        if (200 == body.getCode()) {
                                                            load();//重新加载
                                                        }
                                                    }
                                                }
                                            });
                                }
                                // The success toast is shown at once and does not wait for the
                                // notify request.
                                ToastUtils.showShort(context, "分享成功");
                                break;
                            case 2://错误
                                ToastUtils.showShort(context, "分享出错");
                                break;
                            case 3://取消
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
    });

    @Override
    protected void onDestroy() {
        // Pending messages are removed so none reach the dialog after it is dismissed. The
        // subscriber is unregistered, and every request tagged with TAG is cancelled so no
        // callback touches this activity afterwards.
        super.onDestroy();
        //销毁 提示框
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        //销毁处理器
        handler.removeCallbacksAndMessages(null);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //取消请求记得
        OkGo.getInstance().cancelTag(TAG);
    }


    //释放jiecao视频
    @Override
    protected void onPause() {
        // Every video player is released whenever the screen leaves the foreground, so no video
        // keeps playing in the background.
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }


}
