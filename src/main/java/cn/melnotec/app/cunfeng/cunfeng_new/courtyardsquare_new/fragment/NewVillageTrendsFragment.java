/*
 * Shows a feed of village posts fetched from a paged list endpoint. Each row renders the post's
 * text, video or images, address, up to two comments, and like, comment and share counts. initdata
 * builds the progress dialog and wires the RecyclerView adapter through setData, and load fetches
 * posts through getListData, which fills the shared list the adapter reads. Row taps open a detail
 * screen and avatar taps open a personal page. The like button posts a toggle request and, on code
 * 200, flips the post's local like flag and count. A Handler shows and dismisses the progress
 * dialog around the list request, and onDestroyView cancels requests tagged with the fragment
 * before unbinding views.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.VideoDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseRecommendEntity;
import cn.melnotec.app.cunfeng.homepage.ativity.XiangCunPaiDetailActivity;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.minepage.activity.MyXiangcunpaiActivity;
import cn.melnotec.app.cunfeng.minepage.activity.OthersXiangcunpaiActivity;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.student.sgrouppage.bean.CourseTypeBean;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewVillageTrendsFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Log tag for request URLs; it is also the OkGo tag of the list request.
     */
    private static final String TAG = "PracticeCentreFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Page number sent to the list endpoint; while it is 1, a successful response replaces the
     * list instead of appending to it.
     */
    private int pageNo = 1;
    /**
     * Created in initdata; the handler dereferences it on every show or dismiss message, so it
     * must exist before getListData runs.
     */
    private DialogLoad progressDialog;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    private CourseTypeBean courseTypeBean;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Share data of the post whose share button was tapped last; it is handed to ShareUtils
     * together with the handler.
     */
    private ShareInfoBean share_info;

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_tuijian;
    }

    @Override
    protected void initdata() {
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        // setData reads rvTopNum, so it depends on ButterKnife having already bound the view in
        // onCreateView.
        setData();
    }

    @Override
    protected void load() {
        // Fetches the current pageNo; without a network connection nothing happens at all.
        getListData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the superclass, so rvTopNum is set before setData
        // uses it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Called when the view previously created by {@link #onCreateView} has
     * been detached from the fragment.  The next time the fragment needs
     * to be displayed, a new view will be created.  This is called
     * after {@link #onStop()} and before {@link #onDestroy()}.  It is called
     * <em>regardless</em> of whether {@link #onCreateView} returned a
     * non-null view.  Internally it is called after the view's state has
     * been saved but before it has been removed from its parent.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests tagged with this fragment instance, such as like toggles, before the
        // views they update are unbound.
        OkGo.getInstance().cancelTag(this);
        // Clears rvTopNum through the generated binding; calling unbind a second time throws
        // IllegalStateException.
        unbinder.unbind();
    }

    /**
     * Backing list for the adapter. getListData fills it and the like callback replaces entries by
     * position, so both must refer to this same instance.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;

    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                // The list never scrolls vertically by itself, and with nested scrolling disabled
                // it does not dispatch nested scroll events.
                return false;
            }
        };
        rvTopNum.setLayoutManager(layoutManager);
        rvTopNum.setNestedScrollingEnabled(false);
        // Tells RecyclerView that content changes do not change its own size, so it can skip
        // re-measuring on updates.
        rvTopNum.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object object, final int position, boolean isScrolling) {
                // Rows are re-bound onto recycled views, so every branch below sets visibility
                // explicitly; otherwise state from a previously shown post would remain.
                final XCPaiBean.Data data = (XCPaiBean.Data) object;
                LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);//整体布局
                ImageView iv_user_icon = (ImageView) holder.getView(R.id.iv_user_icon);//头像
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);//用户名称
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);//发布时间
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);//帖子内容
                JCVideoPlayerStandard videoplayer = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);//帖子内容视频
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);//帖子内容一张图片
                RecyclerView rc_icons = (RecyclerView) holder.getView(R.id.rc_icons);//帖子内容多张图
                TextView tv_address = (TextView) holder.getView(R.id.tv_address);//地址
                LinearLayout ll_replay_layout = (LinearLayout) holder.getView(R.id.ll_replay_layout);//评论布局
                LinearLayout ll_replay1 = (LinearLayout) holder.getView(R.id.ll_replay1);//评论一
                TextView tv_replay_name1 = (TextView) holder.getView(R.id.tv_replay_name1);//评论人姓名
                TextView tv_replay_content1 = (TextView) holder.getView(R.id.tv_replay_content1);//评论内容
                LinearLayout ll_replay2 = (LinearLayout) holder.getView(R.id.ll_replay2);//评论二
                TextView tv_replay_name2 = (TextView) holder.getView(R.id.tv_replay_name2);//评论人姓名
                TextView tv_replay_content2 = (TextView) holder.getView(R.id.tv_replay_content2);//评论内容
                TextView tv_zan = (TextView) holder.getView(R.id.tv_zan);//点赞
                TextView tv_message = (TextView) holder.getView(R.id.tv_message);//评论
                TextView tv_share = (TextView) holder.getView(R.id.tv_share);//分享

                GlideUtils.loadCircleImage(context, data.getMember_avatar(), iv_user_icon);
                tv_name.setText(data.getMember_nickname());
                tv_time.setText(data.getCreatetime());

                // Empty or missing text hides the content view instead of leaving a blank gap.
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                // Each type branch hides the media views it does not use. A type outside 0, 1 and
                // 2 matches no branch and keeps the recycled view's previous visibility.
                if (data.getDy_type() == 1) {//视频动态
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())) {
                        videoplayer.setVisibility(View.VISIBLE);
                        // Set up in list-screen mode with an empty title; the thumbnail is loaded
                        // separately into the player's thumbImageView.
                        videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {
                            }
                        });
                        GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                    } else {
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                if (data.getDy_type() == 2) {//图片动态
                    videoplayer.setVisibility(View.GONE);
                    // One image shows in a single ImageView, with a sizing query appended to its
                    // URL. More than one switches to a 3-column grid, so 4 images give two rows (3
                    // + 1). A null or empty list hides both views.
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        GlideUtils.loadTheAdaptiveImage(context, data.getIcon().get(0) + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
                        iv_image.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the single image opens the pager at index 0 over the
                                // post's whole image list, with numbering and download enabled.
                                PictureConfig pictureConfig = new PictureConfig.Builder()
                                        .setListData(data.getIcon())
                                        .setPosition(0)
                                        .setIsShowNumber(true)
                                        .needDownload(true)
                                        .setPlacrHolder(R.drawable.icon_default_2)
                                        .build();
                                ImagePagerActivity.startActivity(context, pictureConfig);
                            }
                        });
                    } else if (data.getIcon()!= null && data.getIcon().size()>1){
                        iv_image.setVisibility(View.GONE);
                        rc_icons.setVisibility(View.VISIBLE);
                        // The 3-column grid also refuses vertical scrolling; a new layout manager
                        // and adapter are set on every bind of the row.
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
                if (data.getDy_type() == 0) {//文字动态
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

                // At most two comments show. With one comment, only the first slot is filled and
                // the second is hidden. With two or more, both are filled, so a post with 5
                // comments shows its first two. Null or none hides the whole block.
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


                // The like count is turned into text, then isZan picks the icon from the like
                // flag.
                String zan = data.getZan_num() + "";
                tv_zan.setText(zan);
                isZan(tv_zan, data.getIszan());

                //分享
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The share info is stored in the field, and the dialog appears only when
                        // the post carries share data.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            //弹出分享dialog视图
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });
                //点赞
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Without a connection, only a toast is shown and no request is sent.
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            // Disabling the view blocks repeat taps while the request runs. It is
                            // re-enabled in onError, and in onSuccess only when a body was parsed.
                            v.setEnabled(false);
                            HttpParams params = new HttpParams();
                            params.put("member_id", biz.getMember_id());//用户登录标识
                            params.put("id", data.getId());//动态id
                            // The type sent is the opposite of the current flag: a post flagged 0
                            // sends 1, and any other flag sends 0.
                            if (data.getIszan() == 0) {
                                params.put("type", 1);//动态点赞状态	1点赞 0取消
                            } else {
                                params.put("type", 0);//动态点赞状态	1点赞 0取消
                            }

                            // Tagged with the fragment so that onDestroyView can cancel it.
                            OkGo.<CodeBean>post("https://api.village.example/index.php/home/Dynamic/add_zan")
                                    .tag(NewVillageTrendsFragment.this)
                                    .cacheTime(5000)
                                    .params(params)
                                    .execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            CodeBean czb = response.body();
                                            if (czb != null) {
                                                if (czb.getCode() == 200) {
                                                    // Local state flips only after the server returns
                                                    // 200. For example, flag 0 with 5 likes becomes flag
                                                    // 1 with 6, and flag 1 with 6 returns to 0 with 5.
                                                    // Any other code just shows the server message.
                                                    if (data.getIszan() == 0) {//点赞
                                                        data.setIszan(1);
                                                        data.setZan_num(data.getZan_num() + 1);
                                                    } else {//取消点赞
                                                        data.setIszan(0);
                                                        data.setZan_num(data.getZan_num() - 1);
                                                    }

                                                    isZan(tv_zan, data.getIszan());

                                                    // Writes the updated object back at the position
                                                    // captured at bind time, then rebinds every row so
                                                    // the new count and icon show.
                                                    list.set(position, data);
                                                    notifyDataSetChanged();

                                                    ToastUtils.showShort(context, czb.getMsg());

                                                } else {
                                                    ToastUtils.showShort(context, czb.getMsg());
                                                }
                                                v.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<CodeBean> response) {
                                            super.onError(response);
                                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                            v.setEnabled(true);
                                        }
                                    });

                            // Logs the request URL built from the parameters; this runs right
                            // after execute, before any response arrives.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.village.example/index.php/home/Dynamic/add_zan"));

                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });
                //头像
                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到个人详情界面
                        if (biz.getMember_id().equals(data.getMember_id() + "")) {//自己
                            Bundle bundle = new Bundle();
                            bundle.putString("user_name", data.getMember_nickname());
                            bundle.putString("user_head", data.getMember_avatar());
                            // Own posts open the personal page with only name and avatar; other
                            // members' posts also pass member_id.
                            enterPage(MyXiangcunpaiActivity.class, bundle);
                        } else {//别人
                            Bundle bundle = new Bundle();
                            //其他人主页传入参数 1:他人主页id 2:他人姓名  3:他人头像
                            bundle.putString("member_id", data.getMember_id() + "");
                            bundle.putString("user_name", data.getMember_nickname());
                            bundle.putString("user_head", data.getMember_avatar());
                            enterPage(OthersXiangcunpaiActivity.class, bundle);

                        }
                    }
                });

                // Comment and share counts are shown as plain numbers.
                tv_message.setText(data.getReview_num() + "");
                tv_share.setText(data.getShare_num() + "");


            }
        };

        rvTopNum.setAdapter(adapter);

        // Row taps pass the post id, its position, the post itself and its review list to the
        // detail screen. The review list is cast to ArrayList, so it must be one at runtime.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                Bundle bundle = new Bundle();
                XCPaiBean.Data data = list.get(position);
                bundle.putString("xcpid", list.get(position).getId() + "");
                bundle.putInt("xcpposition", position);
                bundle.putParcelable("xcpdata", data);
                bundle.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) data.getReview());
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });

        // Releases all JCVideoPlayer videos each time scrolling comes to rest.
        rvTopNum.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE: //闲置状态（手指松开，滑动停止状态）
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });
    }

    /**
     * Picks the like icon from the flag: 0 gets one drawable and any other value gets the other.
     * setBounds is required because setCompoundDrawables draws with the bounds already on the
     * drawable, set here to its minimum size.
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
     * Shows the progress dialog on MSG_SHOW_PROGRESS unless it is already visible, and dismisses
     * it on MSG_DISMISS_PROGRESS. Exceptions go to ExceptionUtil, and returning false lets the
     * Handler's own handleMessage run as well.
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
                        progressDialog.dismiss();

                        break;

                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * Requests page pageNo of the post list for the logged-in member, with a fixed id of "1".
     * Without a connection it returns without showing the dialog or any message.
     */
    private void getListData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());//用户标识
            map.put("id", "1");//动态id
            map.put("page", pageNo + "");
            OkGo.<XCPaiBean>get("https://api.village.example/index.php/home/Dynamic/dynamic_list")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<XCPaiBean>() {
                        @Override
                        public void onSuccess(Response<XCPaiBean> response) {
                            XCPaiBean zcb = response.body();
                            // Only a body with code 200 changes the list. Page 1 clears the old
                            // posts first, a null data field leaves the list empty, and then the
                            // adapter rebinds. Any other code keeps the current list.
                            if (zcb != null && 200 == zcb.getCode()) {
                                if (list != null && pageNo == 1) {
                                    list.clear();
                                }
                                if (null != zcb.getData()) {
                                    list.addAll(zcb.getData());
                                }

                                adapter.notifyDataSetChanged();

                            }
                            // Dismissed after every response, success or error, to balance the
                            // show sent before the request.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<XCPaiBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://api.village.example/index.php/home/Dynamic/dynamic_list"));

        }

    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // An empty member id means no user is logged in, so the user is sent to login instead of
        // the video screen.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            toLogin();
            return;
        }
        enterPage(VideoDetailActivity.class);
    }
}
