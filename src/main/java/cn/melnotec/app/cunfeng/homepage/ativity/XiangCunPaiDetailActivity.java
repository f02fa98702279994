/*
 * Shows one village post in detail and lets the signed-in member like it, comment on it, share it,
 * report it or block its author, and lets the author delete it or move it to the back end. The
 * list screen passes the post id, its list item, its position and its reviews in the "initValues"
 * bundle. getXcpDetailData then fetches the full post and fills the header, the video or picture
 * area and a two-tab pager of comments and likes. Each action sends an OkGo request and, on a 200
 * code, updates local counters, rebuilds the tabs and posts an XcpMessageEvent carrying the edited
 * list item and its position, so the list can refresh that row. A Handler created with the
 * activity drives the loading dialog and turns share results into toasts.
 */
package cn.melnotec.app.cunfeng.homepage.ativity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.homepage.entity.XiangCunPaiDetailEntity;
import cn.melnotec.app.cunfeng.homepage.fragment.XiangCunPaiCommentsFragment;
import cn.melnotec.app.cunfeng.homepage.fragment.XiangCunPaiZansFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.main.bean.XcpMessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.minepage.entity.RefundReasonBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.androidkun.xtablayout.XTabLayout;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 乡村派详情
 */
public class XiangCunPaiDetailActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "XiangCunPaiDetailActivity";
    /**
     * Bound by ButterKnife.bind in onCreate, unlike the other views, which initView looks up one
     * by one; it shows a post that has exactly one picture.
     */
    @BindView(R.id.iv_firstimg)
    ImageView ivFirstimg;
    private ImageView btn_back;
    private ImageView btn_more;
    private ImageView iv_user_icon;
    private TextView tv_user_name;
    private TextView tv_time;
    private TextView tv_content;
    private JCVideoPlayerStandard videoplayer;
    private TextView tv_address;
    private LinearLayout ll_zan;
    private TextView tv_zan;
    private XTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Refilled on every setFragmentAdapter call; index 0 is the comments tab and index 1 the likes
     * tab, which is what that method's currentItem argument selects.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private LinearLayout layout_replay;
    private LinearLayout layout_share;
    private RecyclerView recy_xcp_detail;
    /**
     * Index of the highlighted tag in the report-reason sheet. It starts at 0 and is never reset,
     * so a reopened sheet highlights the last choice.
     */
    private int selected = 0;
    /**
     * Assigned only while the tag adapter draws the tag at index selected, so it holds the id of
     * the reason last drawn highlighted; reportXcp sends it as reason_id.
     */
    private int reason_id;
    private BottomSheetDialog dialog_report;
    private List<RefundReasonBean.DataBean> reportList = new ArrayList<>();
    private BottomSheetDialog dialog_delete;
    /**
     * True when the detail response has candel equal to 1; it makes the more button open the
     * delete sheet instead of the complaint sheet.
     */
    private boolean isSendMe = false;
    /**
     * True when the detail response has member_type equal to 1; only then does the delete sheet
     * show the entry that calls xcpBackGround.
     */
    private boolean isBackground = false;

    private BaseRecyclerViewAdapter imageAdapter;
    /**
     * Handed to imageAdapter as its data, so the detail response refills this same list with clear
     * and addAll instead of assigning a new one.
     */
    private List<String> imagList = new ArrayList<>();
    private DialogLoad progressDialog;
    private String xcpID;
    private BottomSheetDialog dialog;
    /**
     * Latest detail payload; pullBlackUser reads the author's id from it and the single-picture
     * click handler reads its icon list.
     */
    private XiangCunPaiDetailEntity.DataBean data;
    /**
     * Created on the thread that builds the activity, so progress and share messages run their UI
     * work there. Returning false also lets the Handler's own handleMessage run, which adds
     * nothing here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Checking isShowing first means repeated show or dismiss requests from
                    // overlapping calls do no harm.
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
                    case Constant.MSG_SHARE_HANDLE:
                        Platform platform = (Platform) msg.obj;
                        // arg1 selects the outcome shown to the user: 1 is treated as success, 2
                        // as an error and 3 as a cancel, matching the toasts below.
                        switch (msg.arg1) {
                            case 1:
                                // On success the notify link is requested first, and only a 200
                                // reply bumps the list item's share count and tells the list to
                                // refresh. The success toast shows either way, even with no
                                // share_info or link.
                                if (share_info != null && !StringUtils.isEmpty(share_info.getNotify_link())) {
                                    OkGo.<CodeBean>get(share_info.getNotify_link()).cacheTime(5000).execute(new JsonCallback<CodeBean>() {
                                        @Override
                                        public void onSuccess(Response<CodeBean> response) {
                                            CodeBean body = response.body();
                                            if (body != null && body.getCode() == 200) {
                                                if (xcpData != null) {
                                                    xcpData.setShare_num(xcpData.getShare_num() + 1);
                                                }
                                                // The event carries TAG, the list item and its
                                                // position, so the list row can show the new share
                                                // count.
                                                EventBus.getDefault().post(new XcpMessageEvent(TAG, "cn.melnotec.app.cunfeng.xcp.list.refresh", xcpData, xcpposition));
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
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    /**
     * 0 means the member has not liked the post and any other value means liked; isZan and dianZan
     * both branch on it.
     */
    private int iszan;
    /**
     * zan_num and review_num are the counts shown in the tab titles; actions change them locally
     * instead of refetching the detail.
     */
    private int zan_num;
    private int review_num;
    /**
     * Reviews passed in by the list. A new comment is inserted at index 0 and the list is written
     * back into xcpData, so the list row can show it.
     */
    private List<XCPaiBean.Data.Review> review;
    /**
     * Stays -1 when the caller passes no position; it is sent unchanged in every XcpMessageEvent.
     */
    private int xcpposition = -1;
    /**
     * The list's copy of this post, which may be null. Actions update its counters before sending
     * it back in XcpMessageEvent.
     */
    private XCPaiBean.Data xcpData;
    /**
     * Null until the detail loads, so tapping share does nothing before then.
     */
    private ShareInfoBean share_info;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_xiang_cun_pai_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        initView();
    }

    /**
     * Looks up the views and points the five click targets at onClick. It then creates the loading
     * dialog, reads the launch bundle and builds the image grid adapter.
     */
    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_more = (ImageView) findViewById(R.id.btn_more);
        iv_user_icon = (ImageView) findViewById(R.id.iv_user_icon);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);
        videoplayer = (JCVideoPlayerStandard) findViewById(R.id.videoplayer);
        tv_address = (TextView) findViewById(R.id.tv_address);
        ll_zan = (LinearLayout) findViewById(R.id.ll_zan);
        tv_zan = (TextView) findViewById(R.id.tv_zan);
        tabLayout = (XTabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        layout_replay = (LinearLayout) findViewById(R.id.layout_replay);
        layout_share = (LinearLayout) findViewById(R.id.layout_share);
        recy_xcp_detail = (RecyclerView) findViewById(R.id.recy_xcp_detail);
        btn_back.setOnClickListener(this);
        btn_more.setOnClickListener(this);
        layout_replay.setOnClickListener(this);
        layout_share.setOnClickListener(this);
        ll_zan.setOnClickListener(this);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // Every key is optional. A missing xcpid leaves xcpID null, and that null is sent as the
        // id in every request. A missing xcpdata leaves xcpData null, and the events then carry
        // null.
        Bundle initValues = getIntent().getBundleExtra("initValues");
        if (initValues != null) {
            if (initValues.containsKey("xcpid")) {
                xcpID = initValues.getString("xcpid");
            }
            if (initValues.containsKey("xcpdata")) {
                xcpData = initValues.getParcelable("xcpdata");
            }
            if (initValues.containsKey("xcpposition")) {
                xcpposition = initValues.getInt("xcpposition");
            }
            if (initValues.containsKey("xcpreview")) {
                review = initValues.getParcelableArrayList("xcpreview");
            }
        }

        setImgRecyclerAdapter();
    }

    /**
     * Builds fresh comment and like fragments, gives each the post id as "xcp_id", and titles them
     * with the current counts. For example, review_num 3 and zan_num 6 give "评论 3" and "赞 6".
     * Because the titles are fixed when the fragments are created, any count change must call this
     * again. A currentItem of 0 opens comments and 1 opens likes.
     */
    private void setFragmentAdapter(int currentItem) {
        fragments.clear();
        XiangCunPaiCommentsFragment pinlunFragment = new XiangCunPaiCommentsFragment();
        XiangCunPaiZansFragment zanFragment = new
                XiangCunPaiZansFragment();
        Bundle bundle = new Bundle();
        bundle.putString("xcp_id", xcpID);
        pinlunFragment.setArguments(bundle);
        Bundle bundle1 = new Bundle();
        bundle1.putString("xcp_id", xcpID);
        zanFragment.setArguments(bundle1);
        fragments.add(pinlunFragment.setTitle("评论 " + review_num));
        fragments.add(zanFragment.setTitle("赞 " + zan_num));
        MainFragmentViewPagerAdapter mainFragmentViewPagerAdapter = new MainFragmentViewPagerAdapter
                (context,
                        getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mainFragmentViewPagerAdapter);
        viewPager.setCurrentItem(currentItem);
        // setupWithViewPager takes its tab titles from the pager's adapter, so it runs after the
        // new adapter is set.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void load() {
        getXcpDetailData();
    }

    /**
     * Fetches the full post for the member and xcpID. On a 200 with data it records share info and
     * permissions, picks the video or picture layout by dy_type, fills the header and counts, then
     * rebuilds the tabs on the comments tab. Without a connection only a toast appears and no
     * loading dialog opens.
     */
    private void getXcpDetailData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("id", xcpID);
            PostRequest<XiangCunPaiDetailEntity> request = OkGo.<XiangCunPaiDetailEntity>post(
                    "https://www.app-server.example/index.php/home/Dynamic/index").tag
                    (TAG).cacheTime(5000).params(params);
            request.execute(new JsonCallback<XiangCunPaiDetailEntity>() {
                @Override
                public void onSuccess(Response<XiangCunPaiDetailEntity> response) {
                    XiangCunPaiDetailEntity body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            data = body.getData();
                            if (null != data) {
                                share_info = data.getShare_info();
                                isSendMe = data.getCandel() == 1;
                                isBackground = data.getMember_type() == 1;
                                // dy_type 1 is a video: the grid is hidden, and the player gets
                                // its thumbnail and URL in list layout. The finish listener is
                                // empty.
                                if (data.getDy_type() == 1) {//视频
                                    videoplayer.setVisibility(View.VISIBLE);
                                    recy_xcp_detail.setVisibility(View.GONE);
                                    GlideUtils.loadImage(context, data.getVideoicon(), videoplayer.thumbImageView);
                                    videoplayer.setUp(data.getVideo(), JCVideoPlayer.SCREEN_LAYOUT_LIST, "");
                                    videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                                        @Override
                                        public void OnFinish() {
                                        }
                                    });
                                }
                                // dy_type 2 is pictures: exactly one picture goes into ivFirstimg,
                                // and two or more go into the three-column grid.
                                if (data.getDy_type() == 2) {//图片
                                    videoplayer.setVisibility(View.GONE);
                                    recy_xcp_detail.setVisibility(View.VISIBLE);
                                    ivFirstimg.setVisibility(View.VISIBLE);
                                    List<String> icon = data.getIcon();
                                    imagList.clear();
                                    // imagList is the adapter's own list, so it is refilled in
                                    // place; notifyDataSetChanged in the multi-picture branch then
                                    // redraws the grid.
                                    imagList.addAll(icon);
                                    if (imagList != null && imagList.size() == 1) {
                                        ivFirstimg.setVisibility(View.VISIBLE);
                                        recy_xcp_detail.setVisibility(View.GONE);
                                        GlideUtils.loadImage(context, data.getIcon().get(0), ivFirstimg);
                                        ivFirstimg.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Uses data's icon list rather than imagList; after
                                                // this response both hold the same pictures, and the
                                                // pager opens at index 0.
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
                                    } else {
                                        if (data.getIcon() != null && data.getIcon().size() > 1) {
                                            ivFirstimg.setVisibility(View.GONE);
                                            recy_xcp_detail.setVisibility(View.VISIBLE);
                                            if (imageAdapter != null) {
                                                imageAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                                // The header fields below are filled for both post types.
                                tv_content.setText(data.getContent());
                                tv_time.setText(data.getCreatetime());
                                GlideUtils.loadCircleImage(context, data.getMember_avatar(), iv_user_icon);
                                tv_user_name.setText(data.getMember_nickname());
                                tv_address.setText(data.getAddress());
                                zan_num = data.getZan_num();
                                review_num = data.getReview_num();
                                iszan = data.getIszan();
                                // isZan only swaps the icon; the like count reaches the screen
                                // through the likes tab title that setFragmentAdapter sets.
                                isZan(iszan);
                                setFragmentAdapter(0);
                            }
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                    // Reached for every successful HTTP reply, including non-200 codes and a null
                    // body, so the dialog closes after each reply; onError closes it too.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

                @Override
                public void onError(Response<XiangCunPaiDetailEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app-server.example/index.php/home/Dynamic/index"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Puts the liked or unliked heart to the left of tv_zan. setBounds is needed because
     * setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, draws nothing for a
     * drawable with empty bounds.
     */
    private void isZan(int iszan) {
        if (iszan == 0) {
            //未点赞
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_dianzan);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            tv_zan.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Toggles the like: type 1 is sent when iszan is 0, and type 0 otherwise. ll_zan is disabled
     * while the request runs, so a second tap cannot send another toggle from the same state. On a
     * 200 the local state flips; for example, iszan 0 with zan_num 5 becomes 1 with 6. The icon
     * and tabs are then rebuilt, and the list item gets the same values.
     */
    private void dianZan() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_zan.setEnabled(false);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("id", xcpID);
            if (iszan == 0) {
                params.put("type", 1);
            } else {
                params.put("type", 0);
            }
            PostRequest<CodeBean> request = OkGo.<CodeBean>post(
                    "https://www.app-server.example/index.php/home/Dynamic/add_zan").tag
                    (TAG).cacheTime(5000).params(params);
            request.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            if (iszan == 0) {
                                iszan = 1;
                                zan_num = zan_num + 1;
                            } else {
                                iszan = 0;
                                zan_num = zan_num - 1;
                            }
                            isZan(iszan);
                            // Index 1 keeps the likes tab in front after the rebuild.
                            setFragmentAdapter(1);
                            if (xcpData != null) {
                                xcpData.setZan_num(zan_num);
                                xcpData.setIszan(iszan);
                            }
                            EventBus.getDefault().post(new XcpMessageEvent(TAG, "cn.melnotec.app.cunfeng.xcp.list.refresh",
                                    xcpData, xcpposition));
                            ToastUtils.showShort(context, body.getMsg());
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                        ll_zan.setEnabled(true);
                    }
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                    ll_zan.setEnabled(true);
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app-server.example/index.php/home/Dynamic/add_zan"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Binds imagList to a three-column grid whose items hide their close button and load each
     * picture with rounded corners. Vertical scrolling is turned off so the grid does not scroll
     * by itself inside the page.
     */
    private void setImgRecyclerAdapter() {
        imageAdapter = new BaseRecyclerViewAdapter<String>
                (context, imagList, R.layout.album_picker_item_photo2) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, String item, int position, boolean
                    selected) {
                ImageView imageView = holder.getView(R.id.iv_photo);
                RelativeLayout iv_colse = holder.getView(R.id.iv_colse);
                iv_colse.setVisibility(View.GONE);
                GlideUtils.loadFilletImage(context, imagList.get(position), 16, 0,
                        imageView);
            }
        };
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recy_xcp_detail.setLayoutManager(gridLayoutManager);
        recy_xcp_detail.setAdapter(imageAdapter);
        // pos indexes imagList directly, so the pager opens on the tapped picture with the whole
        // list available to swipe through.
        imageAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int pos) {
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(imagList) // 图片数据List<String> list
                        .setPosition(pos)      // 图片下标(查看第几张) int
                        .needDownload(true)    //是否支持图片下载 Boolean
                        .setIsShowNumber(true) //是否显示数字下标 Boolean
                        .setPlacrHolder(R.drawable.icon_default_2)
                        .build();
                ImagePagerActivity.startActivity(context, config);
            }
        });
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_more:
                //删除和拉黑
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                // The author sees the delete sheet. When isBackground is set, the title entry is
                // shown and moves the post to the back end.
                if (isSendMe) {
                    dialog_delete = new BottomSheetDialog(XiangCunPaiDetailActivity.this);
                    View view_delete = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_delete_layout, null);
                    TextView tv_delete = (TextView) view_delete.findViewById(R.id.tv_delete);
                    TextView tv_cancle = (TextView) view_delete.findViewById(R.id.tv_cancle);
                    TextView tv_title = (TextView) view_delete.findViewById(R.id.tv_title);
                    if (isBackground) {
                        tv_title.setText("转入后台");
                        tv_title.setVisibility(View.VISIBLE);
                    } else {
                        tv_title.setVisibility(View.GONE);
                    }
                    dialog_delete.setContentView(view_delete);
                    dialog_delete.show();
                    // The bottom-sheet container is found through the dialog delegate and its
                    // background cleared, so only the inflated layout's own background is visible.
                    dialog_delete.getDelegate().findViewById(R.id.design_bottom_sheet).setBackgroundResource(R.color.transparent);
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_delete.dismiss();
                        }
                    });
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteXcp();
                            dialog_delete.dismiss();
                        }
                    });
                    tv_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Unlike the delete and cancel entries, this one leaves the sheet
                            // open.
                            xcpBackGround();
                        }
                    });
                } else {
                    //弹出的是拉黑和投诉
                    dialog_delete = new BottomSheetDialog(XiangCunPaiDetailActivity.this);
                    View view_delete = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_delete_layout, null);
                    TextView tv_delete = (TextView) view_delete.findViewById(R.id.tv_delete);
                    TextView tv_cancle = (TextView) view_delete.findViewById(R.id.tv_cancle);
                    TextView tv_title = (TextView) view_delete.findViewById(R.id.tv_title);
                    // Other members get the same layout reused: the delete entry is relabelled for
                    // blocking but hidden, and the title entry becomes the complaint entry.
                    tv_delete.setText("拉黑");
                    tv_delete.setVisibility(View.GONE);
                    tv_title.setText("投诉");
                    tv_title.setVisibility(View.VISIBLE);
                    dialog_delete.setContentView(view_delete);
                    dialog_delete.show();
                    View layoutView = dialog_delete.getDelegate().findViewById(R.id.design_bottom_sheet);
                    layoutView.setBackgroundResource(R.color.transparent);
                    tv_cancle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog_delete.dismiss();
                        }
                    });
                    tv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            pullBlackUser();
                            dialog_delete.dismiss();
                        }
                    });
                    tv_title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //弹出投诉的理由
                            getRefundReasonData();
                            dialog_delete.dismiss();
                        }
                    });
                }
                break;
            case R.id.layout_replay:
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                // 创建BottomSheetDialog

                dialog = new BottomSheetDialog(this);
                View view1 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_replay_layout, null);
                Button btn_upload = (Button) view1.findViewById(R.id.btn_upload);
                final EditText editText = (EditText) view1.findViewById(R.id.editText);
                // 500 is passed to EditTextUtils as the input limit for the reply text.
                EditTextUtils.setEditextMax(editText, 500);
                dialog.setContentView(view1);
                dialog.show();
                btn_upload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Before sending, the code drops rapid repeat taps and rejects text that
                        // is blank after trimming or that containsEmoji flags, with a toast for
                        // each rejection. The sheet stays open until the comment succeeds.
                        if (isSoFastClick()) {
                            return;
                        }
                        String content = editText.getText().toString().trim();
                        if (StringUtils.isEmpty(content)) {
                            ToastUtils.showShort(context, "内容不能为空");
                            return;
                        }
                        if (containsEmoji(content)){
                            ToastUtils.showShort(context, "不能含有表情");
                            return;
                        }
                        sendXcpOneLevelComment(content);
                    }
                });
                break;
            case R.id.layout_share:
                if (share_info != null) {
                    // ShareUtils receives the handler, whose MSG_SHARE_HANDLE case turns arg1 into
                    // the share toasts and the share-count update.
                    ShareUtils.showShare(context, handler, share_info);
                }
                break;
            case R.id.ll_zan:
                // Together with ll_zan being disabled inside dianZan, this skip keeps quick double
                // taps from sending two toggles.
                if (isSoFastClick()) {
                    return;
                }
                dianZan();
                break;
        }
    }

    /**
     * Asks the server to move this post to the back end for the current member and toasts the
     * server's message for any code; no local state or list event changes.
     */
    private void xcpBackGround() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("id", xcpID);
            params.put("member_id", biz.getMember_id());
            PostRequest<CodeBean> request = OkGo.<CodeBean>post(
                    "https://www.app-server.example/index.php/home/dynamic/dynamic_to_back").tag
                    (TAG).cacheTime(5000).params(params);
            request.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            ToastUtils.showShort(context, body.getMsg());
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app-server.example/index.php/home/Dynamic/report_reason"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络！");
        }
    }

    /**
     * Fetches the report reasons with no parameters. On a 200 it replaces reportList when data is
     * present and then opens the reason sheet, so a null data list reuses the reasons from the
     * previous fetch.
     */
    private void getRefundReasonData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            GetRequest<RefundReasonBean> getRequest = OkGo.<RefundReasonBean>get(
                    "https://www.app-server.example/index.php/home/Dynamic/report_reason").tag(TAG).cacheTime(5000);
            getRequest.execute(new JsonCallback<RefundReasonBean>() {
                @Override
                public void onSuccess(Response<RefundReasonBean> response) {
                    RefundReasonBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            List<RefundReasonBean.DataBean> reasonData = body.getData();
                            if (null != reasonData) {
                                reportList.clear();
                                reportList.addAll(reasonData);
                            }
                            showReportDialog();
                        }
                    }
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app-server.example/index.php/home/Dynamic/report_reason"));
        }
    }

    /**
     * Shows reportList as tags in a bottom sheet. The tag at index selected gets the filled
     * background and, while being drawn, writes its id into reason_id. A tap sets selected and
     * redraws, which moves both the highlight and reason_id; for example, tapping index 2 leaves
     * reason_id holding reportList.get(2)'s id. Submitting calls reportXcp and closes the sheet.
     */
    private void showReportDialog() {
        dialog_report = new BottomSheetDialog(XiangCunPaiDetailActivity.this);
        View view_delete = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_report_layout, null);
        TextView tv_upload = (TextView) view_delete.findViewById(R.id.tv_upload);
        final TagFlowLayout mTagFlowLayout = (TagFlowLayout) view_delete.findViewById(R.id.xcp_tag_flow_layout);
        dialog_report.setContentView(view_delete);
        dialog_report.show();
        final TagAdapter tagAdapter = new TagAdapter<RefundReasonBean.DataBean>(reportList) {

            @Override
            public View getView(FlowLayout parent, int position, RefundReasonBean.DataBean dataBean) {
                // Inflated with the flow layout as parent but not attached, so item_text_view's
                // own layout params are kept.
                View view = LayoutInflater.from(context).inflate(R.layout.item_text_view, mTagFlowLayout, false);
                TextView tv = (TextView) view.findViewById(R.id.tv);
                tv.setText(dataBean.getReason_info());
                if (selected == position) {
                    tv.setBackground(getResources().getDrawable(R.drawable.round_c6a700));
                    reason_id = dataBean.getReason_id();
                } else {
                    tv.setBackground(getResources().getDrawable(R.drawable.round2_c6a700));
                }
                return view;
            }

        };

        mTagFlowLayout.setAdapter(tagAdapter);

        mTagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                selected = position;
                if (null != tagAdapter) {
                    tagAdapter.notifyDataChanged();
                }
                return false;
            }
        });

        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportXcp();
                dialog_report.dismiss();
            }
        });
    }

    /**
     * Reports this post as objid with the chosen reason_id and toasts the server's message for any
     * code; it changes no local state.
     */
    private void reportXcp() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("reason_id", reason_id);
            params.put("objid", xcpID);
            params.put("member_id", biz.getMember_id());
            GetRequest<CodeBean> request = OkGo.<CodeBean>get(
                    "https://www.app-server.example/index.php/home/Dynamic/report").tag(TAG).cacheTime(5000).params(params);
            request.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            ToastUtils.showShort(context, body.getMsg());
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app-server.example/index.php/home/Dynamic/report"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Deletes the post with a GET request. On a 200 the event's first argument is "delete" instead
     * of TAG, which marks it as a removal of the item at xcpposition, and then the screen closes.
     */
    private void deleteXcp() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("id", xcpID);
            params.put("member_id", biz.getMember_id());
            GetRequest<CodeBean> request = OkGo.<CodeBean>get(
                    "https://www.app-server.example/index.php/home/Dynamic/del_dynamic").tag(TAG).cacheTime(5000).params(params);
            request.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            ToastUtils.showShort(context, body.getMsg());
                            EventBus.getDefault().post(new XcpMessageEvent("delete", "cn.melnotec.app.cunfeng.xcp.list.refresh",
                                    xcpData, xcpposition));
                            finish();
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app-server.example/index.php/home/Dynamic/del_dynamic"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Posts a top-level comment with fromapp set to 1. On a 200 it bumps review_num, rebuilds the
     * tabs on the comments tab and closes the reply sheet. When the list item is known, it
     * prepends a review that holds only the content and nickname and bumps the item's own count,
     * so 2 reviews become 3 with the new one first. Finally it tells the list to refresh.
     */
    private void sendXcpOneLevelComment(final String content) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("id", xcpID);
            params.put("content", content);
            params.put("fromapp", 1);
            PostRequest<CodeBean> request = OkGo.<CodeBean>post(
                    "https://www.app-server.example/index.php/home/Dynamic/add_review_one").tag
                    (TAG).cacheTime(5000).params(params);
            request.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            ToastUtils.showShort(context, body.getMsg());
                            review_num = review_num + 1;
                            setFragmentAdapter(0);
                            if (null != dialog) {
                                dialog.dismiss();
                            }
                            if (xcpData != null) {
                                // review is null when the caller passed no reviews, so a new list
                                // is created before the first insert.
                                if (null == review){
                                    review = new ArrayList<>();
                                }
                                XCPaiBean.Data.Review reviewData = new XCPaiBean.Data.Review();
                                reviewData.setContent(content);
                                reviewData.setMember_nickname(biz.getMember_name());
                                review.add(0, reviewData);
                                xcpData.setReview(review);
                                xcpData.setReview_num(xcpData.getReview_num() + 1);
                            }
                            EventBus.getDefault().post(new XcpMessageEvent(TAG, "cn.melnotec.app.cunfeng.xcp.list.refresh",
                                    xcpData, xcpposition));
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app-server.example/index.php/home/Dynamic/add_review_one"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Blocks the post's author for the current member. to_member_id comes from the loaded detail
     * and is left out while data is null. On a 200 it posts the refresh event and closes the
     * screen; otherwise it toasts the server's message.
     */
    private void pullBlackUser() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            if (data != null) {
                if (!StringUtils.isEmpty("" + data.getMember_id())) {
                    params.put("to_member_id", data.getMember_id());
                }
            }
            params.put("member_id", biz.getMember_id());
            PostRequest<CodeBean> request = OkGo.<CodeBean>post(
                    "https://www.app-server.example/index.php/home/dynamic/diss").tag
                    (TAG).cacheTime(5000).params(params);
            request.execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            // The list item is sent unchanged; the event only asks the list to
                            // refresh.
                            EventBus.getDefault().post(new XcpMessageEvent(TAG, "cn.melnotec.app.cunfeng.xcp.list.refresh",
                                    xcpData, xcpposition));
                            finish();
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),
                    "https://www.app-server.example/index.php/home/dynamic/diss"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * Drops pending handler messages so no show or dismiss runs on a destroyed screen, and
     * dismisses any open sheet so its window is not leaked.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (dialog_report != null) {
            dialog_report.dismiss();
        }
        if (dialog_delete != null) {
            dialog_delete.dismiss();
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
    }
}
