/*
 * Shows a page of village activity posts in a RecyclerView that cannot scroll by itself, and lets
 * the user like, share, view media, open an author's profile and open a post's detail. initdata
 * builds the loading dialog and wires the adapter through setData; load then fetches posts with
 * getListData, whose response fills the shared list that the adapter binds from. The loading
 * dialog is shown and hidden only through messages sent to handler, so progressDialog must exist
 * before getListData posts its first message. Like requests carry the fragment as their OkGo tag,
 * which lets onDestroyView cancel them.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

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

/***
 *
 *乡村动态 第二个
 *
 */

public class NewVillageTrendsFragment2 extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * Also used as the OkGo tag on the list request and as the log tag.
     */
    private static final String TAG = "NewVillageTrendsFragment2";
    /**
     * Filled by the generated binding class and set back to null when that binding is unbound.
     */
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;

    Unbinder unbinder;
    /**
     * Created in initdata; the handler's messages call show and dismiss on it, so it has to be set
     * before any progress message is sent.
     */
    private DialogLoad progressDialog;
    /**
     * Row adapter over list; its convert binds one post per row, and notifyDataSetChanged is
     * called on it after a page loads or a like succeeds.
     */
    private BaseRecyclerViewAdapter adapter;
    /**
     * Posts currently shown. The field is never reassigned here: getListData and the like callback
     * change this same instance in place.
     */
    private List<XCPaiBean.Data> list = new ArrayList<>();
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    /**
     * Overwritten with the tapped post's share data on each share tap, then passed to ShareUtils.
     */
    private ShareInfoBean share_info;
    private BaseRecyclerViewAdapter listAdapter;
    private CourseTypeBean courseTypeBean;
    /**
     * Sent as the page parameter; when it is 1, a successful response replaces the list instead of
     * appending to it.
     */
    private int pageNo = 1;//请求第几页

    /**
     * Handles progress messages on the looper of the thread that built the fragment; any exception
     * thrown while showing or dismissing, for example with progressDialog still null, goes to
     * ExceptionUtil instead of propagating.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Showing only when hidden means repeated show messages never call show a
                        // second time.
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
            // Returning false lets Handler go on to its own handleMessage, which does nothing
            // because Handler is not subclassed here.
            return false;
        }
    });

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_village_trends_fragment2;
    }

    @Override
    protected void initdata() {
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        setData();
    }

    @Override
    protected void load() {
        // Each call requests the page currently held in pageNo.
        getListData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A like still out is dropped with the page's view, so its answer never reaches a detached page.
        OkGo.getInstance().cancelTag(this);
    }


    private void setData() {
        // Vertical scrolling is switched off, so the list never scrolls on its own; with nested
        // scrolling also off it takes no part in a parent's nested scroll.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTopNum.setLayoutManager(layoutManager);
        rvTopNum.setNestedScrollingEnabled(false);
        // Tells RecyclerView that content changes do not change its own size, so updates skip
        // resizing it.
        rvTopNum.setHasFixedSize(true);

        // Holders are reused across posts, so each branch below sets visibility explicitly; a view
        // a branch leaves untouched keeps whatever state the previously bound post gave it.
        adapter = new BaseRecyclerViewAdapter(this.context, list, R.layout.item_xiang_cun_pia_list_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                final XCPaiBean.Data data = (XCPaiBean.Data) item;

                LinearLayout ll_item = holder.getView(R.id.ll_item);
                ImageView iv_user_icon = holder.getView(R.id.iv_user_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                final TextView tv_time = holder.getView(R.id.tv_time);
                final TextView tv_content = holder.getView(R.id.tv_content);
                JCVideoPlayerStandard videoplayer = holder.getView(R.id.videoplayer);//视频播放
                ImageView iv_image = holder.getView(R.id.iv_image);
                RecyclerView rc_icons = holder.getView(R.id.rc_icons);
                final TextView tv_address = holder.getView(R.id.tv_address);
                LinearLayout ll_replay_layout = holder.getView(R.id.ll_replay_layout);
                LinearLayout ll_replay1 = holder.getView(R.id.ll_replay1);
                TextView tv_replay_name1 = holder.getView(R.id.tv_replay_name1);
                TextView tv_replay_content1 = holder.getView(R.id.tv_replay_content1);
                LinearLayout ll_replay2 = holder.getView(R.id.ll_replay2);
                TextView tv_replay_name2 = holder.getView(R.id.tv_replay_name2);
                TextView tv_replay_content2 = holder.getView(R.id.tv_replay_content2);
                final TextView tv_zan = holder.getView(R.id.tv_zan);
                final TextView tv_message = holder.getView(R.id.tv_message);
                final TextView tv_share = holder.getView(R.id.tv_share);

                //图片加载
                GlideUtils.loadCircleImage(context, data.getMember_avatar(), iv_user_icon);
                //昵称
                tv_name.setText(data.getMember_nickname());
                //时间
                tv_time.setText(data.getCreatetime());
                //内容
                if (StringUtils.isNotEmpty(data.getContent())) {
                    tv_content.setVisibility(View.VISIBLE);
                    tv_content.setText(data.getContent());
                } else {
                    tv_content.setVisibility(View.GONE);
                }
                //查看动态数据
                if (data.getDy_type() == 1){
                    iv_image.setVisibility(View.GONE);
                    rc_icons.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(data.getVideo())){
                        videoplayer.setVisibility(View.VISIBLE);
                        videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                        videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                            @Override
                            public void OnFinish() {

                            }
                        });
                        GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                    }else{
                        videoplayer.setVisibility(View.GONE);
                    }
                }
                // Type 2 is an image post: one image shows in a single view that opens a pager,
                // two or more go to a three-column grid, and an empty or null icon list hides
                // both.
                if (data.getDy_type() == 2){
                    videoplayer.setVisibility(View.GONE);
                    //单张图片
                    if (data.getIcon() != null && data.getIcon().size() == 1) {
                        iv_image.setVisibility(View.VISIBLE);
                        rc_icons.setVisibility(View.GONE);
                        GlideUtils.loadTheAdaptiveImage(context, data.getIcon().get(0) + "?imageView2/2/w/220/h/200", 0, 0, R.drawable.icon_default_3, iv_image);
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
                        // A new grid layout manager and adapter are created on every bind; the
                        // grid also refuses vertical scrolling, so it does not scroll inside the
                        // row.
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
                // Type 0 is text only. For any other type none of the three branches runs, so the
                // media views keep the visibility the recycled holder last had.
                if (data.getDy_type() == 0){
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
                //回复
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
                //点赞
                isZan(tv_zan, data.getIszan());
                //分享
                tv_share.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A post without share info shows no share sheet.
                        share_info = data.getShare_info();
                        if (share_info != null) {
                            ShareUtils.showShare(context, handler, share_info);
                        }
                    }
                });
                //点赞
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Offline taps only show a toast; no request is sent and the button stays
                        // enabled.
                        if (NetworkUtil.isNetWorkConnected(context)) {
                            // Disabled until the response arrives, so a second tap cannot send
                            // another request for the same post meanwhile.
                            tv_zan.setEnabled(false);
                            HttpParams params = new HttpParams();
                            params.put("member_id", biz.getMember_id());
                            params.put("id", data.getId());
                            // Type 1 adds a like when the post is not yet liked, type 0 removes
                            // it; for example iszan 0 and zan_num 4 sends type 1 and, on code 200,
                            // becomes iszan 1 and zan_num 5.
                            if (data.getIszan() == 0) {
                                params.put("type", 1);
                            } else {
                                params.put("type", 0);
                            }
                            // Tagged with the fragment itself, which is what cancelTag(this) in
                            // onDestroyView matches.
                            OkGo.<CodeBean>post("https://www.app.example/index.php/home/Dynamic/add_zan")
                                    .tag(NewVillageTrendsFragment2.this)
                                    .cacheTime(5000)
                                    .params(params)
                                    .execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            CodeBean bean = response.body();
                                            if (bean != null) {
                                                // Any code other than 200 leaves the post's like
                                                // state unchanged and only shows the server message.
                                                if (bean.getCode() == 200) {
                                                    if (data.getIszan() == 0) {
                                                        data.setIszan(1);
                                                        data.setZan_num(data.getZan_num() + 1);
                                                    } else {
                                                        data.setIszan(0);
                                                        data.setZan_num(data.getZan_num() - 1);
                                                    }
                                                    isZan(tv_zan, data.getIszan());
                                                    // The row is looked up again here, since the
                                                    // list may have been reloaded meanwhile.
                                                    // notifyDataSetChanged rebinds every row, which
                                                    // refreshes this row's count text.
                                                    int currentIndex = list.indexOf(data);
                                                    if (currentIndex >= 0) {
                                                        list.set(currentIndex, data);
                                                    }
                                                    notifyDataSetChanged();
                                                    ToastUtils.showShort(context, bean.getMsg());
                                                } else {
                                                    ToastUtils.showShort(context, bean.getMsg());
                                                }
                                                tv_zan.setEnabled(true);
                                            }
                                        }

                                        @Override
                                        public void onError(Response<CodeBean> response) {
                                            super.onError(response);
                                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                                            // Re-enabled after a failure so the user can tap
                                            // again.
                                            tv_zan.setEnabled(true);
                                        }
                                    });
                            // Runs right after the request is queued, not after it finishes, and
                            // logs the parameters together with the endpoint.
                            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app.example/index.php/home/Dynamic/add_zan"));
                        } else {
                            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                        }
                    }
                });
                //点击头像
                iv_user_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logged-in member id string is compared with the author's id turned
                        // into a string; a match opens the own-profile page, otherwise the
                        // other-member page, which also receives the author's id.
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
                //回复数量
                tv_message.setText(data.getReview_num() + "");
                //分享数量
                tv_share.setText(data.getShare_num() + "");


            }
        };
        rvTopNum.setAdapter(adapter);
        // A row tap opens the detail page with the post's id, its position in list, the post
        // itself and its replies; the replies cast needs getReview to return an ArrayList at
        // runtime, or a ClassCastException is thrown.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                XCPaiBean.Data data = list.get(position);
                bundle.putString("xcpid", list.get(position).getId() + "");
                bundle.putInt("xcpposition", position);
                bundle.putParcelable("xcpdata", data);
                bundle.putParcelableArrayList("xcpreview", (ArrayList<? extends Parcelable>) data.getReview());
                enterPage(XiangCunPaiDetailActivity.class, bundle);
            }
        });

        // When scrolling settles, all video players are released, so a video in a row that has
        // moved away stops.
        rvTopNum.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE://闲置状态,释放视频
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }
            }
        });
    }

    //0,未赞  其他，已赞
    private void isZan(TextView tv_zan, int zan) {
        // Zero selects icon_xcp_dianzan; any other value selects icon_xcp_hongxin.
        if (zan == 0) {
            Drawable nav_up = this.getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not appear.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_zan.setCompoundDrawables(nav_up, null, null, null);
        } else {
            Drawable nav_up = this.getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tv_zan.setCompoundDrawables(nav_up, null, null, null);
        }
    }


    /***
     * @desc 动态接口请求数据
     */
    private void getListData() {
        // Without a connection nothing is requested and no message is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("id", "1");
            map.put("page", pageNo + "");

            // Tagged with the TAG string rather than the fragment, so cancelTag(this) in
            // onDestroyView does not match this request.
            OkGo.<XCPaiBean>get("https://www.app.example/index.php/home/Dynamic/dynamic_list")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<XCPaiBean>() {
                        @Override
                        public void onSuccess(Response<XCPaiBean> response) {
                            XCPaiBean bean = response.body();
                            // A null body or a code other than 200 leaves the list as it was; the
                            // progress dialog is dismissed in either case.
                            if (bean != null && 200 == bean.getCode()) {
                                // Clearing only on page 1 makes later pages append; for example 10
                                // posts from page 1 plus 10 from page 2 give 20 rows.
                                if (list != null && pageNo == 1) {
                                    list.clear();
                                }
                                if (bean.getData() != null) {
                                    list.addAll(bean.getData());
                                }
                                adapter.notifyDataSetChanged();
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<XCPaiBean> response) {
                            super.onError(response);
                            // On failure the list stays unchanged and only the dialog is closed.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.app.example/index.php/home/Dynamic/dynamic_list"));
        }
    }


    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // An empty member id means no one is logged in, so the login flow runs; otherwise the
        // video detail page opens with no extras.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            toLogin();
        } else {
            enterPage(VideoDetailActivity.class);

        }

    }
}
