/*
 * Shows one village-square post with its images, author, like state and comments, and keeps the
 * list screen that opened it up to date by posting an XcpMessageEvent after a like toggle, a new
 * top-level comment or a successful share. initData reads the post id, the list item data, the
 * list position and a comment preview from the launching bundle, and load then fetches the detail
 * and the first page of top-level comments. Taps on the like text, the reply bar and the comment
 * rows start a like toggle, a bottom-sheet comment editor, or a dialog that pages through one
 * comment's replies and posts new ones. Every request goes through OkGo tagged with TAG. The
 * counters iszan, zan_num and review_num and the paging fields page and page1 are shared between
 * the request callbacks and the click handlers.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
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
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.entity.XCPaiBean;
import cn.melnotec.app.cunfeng.homepage.entity.XcpOneLevelCommentEntity;
import cn.melnotec.app.cunfeng.homepage.entity.XcpTwoLevelCommentEntity;
import cn.melnotec.app.cunfeng.homepage.entity.XiangCunPaiDetailEntity;
import cn.melnotec.app.cunfeng.main.bean.XcpMessageEvent;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 社区详情
 */

public class VillageSquareDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used as the OkGo tag for all requests here and as the source name in every XcpMessageEvent
     * this screen posts.
     */
    private static final String TAG = VillageSquareDetailsActivity.class.getSimpleName();
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.recy_xcp_detail)
    RecyclerView recyXcpDetail;
    /**
     * Shows imagList in recyXcpDetail. It is created in setImgRecyclerAdapter, and the detail
     * callback checks it for null before notifying.
     */
    private BaseRecyclerViewAdapter imageAdapter;
    /**
     * Image URLs of the post. They are cleared and refilled from the detail response only when
     * dy_type is 2; otherwise the list stays empty.
     */
    private List<String> imagList = new ArrayList<>();
    @BindView(R.id.tv_comment)
    TextView tvComment;
    @BindView(R.id.layout_replay)
    LinearLayout layoutReplay;

    /**
     * 进度框
     */
    private DialogLoad progressDialog;

    /**
     * 点赞
     */
    private int iszan;
    //    判断点击位置，返回数据给列表页面
    private int xcpposition = -1;
    /**
     * Page sent with the top-level comment request. A response for page 1 replaces
     * oneLevelCommentList and any other page appends to it; load resets this to 1 and nothing here
     * raises it.
     */
    private int page = 1;
    /**
     * Page for the reply list in the reply dialog. It is reset to 1 on opening a comment, on
     * closing the dialog and after a reply is sent, and it rises by one on each load-more, for
     * example 1 then 2 then 3 after two pulls.
     */
    private int page1 = 1;

    /**
     * Reply dialog, built anew by each showDialog call.
     */
    private AlertDialog dialog_comments;
    /**
     * Refresh layout of the latest reply dialog. Pull-to-refresh is disabled and load-more fetches
     * the next page of replies.
     */
    private SmartRefreshLayout dialogCommentsRefreshLayout;
    /**
     * Top-level comments shown by commentAdapter. Item clicks index into this list by adapter
     * position.
     */
    private List<XcpOneLevelCommentEntity.DataBean> oneLevelCommentList = new ArrayList<>();

    /**
     * Bottom sheet for writing a top-level comment. It is replaced on each tap of the reply bar
     * and dismissed by sendXcpOneLevelComment after a successful post.
     */
    private BottomSheetDialog dialog;
    /**
     * Like count from the detail response. It is raised or lowered by one after each successful
     * like toggle and copied into xcpData.
     */
    private int zan_num;
    /**
     * Comment count from the detail response, raised by one after each successful top-level
     * comment.
     */
    private int review_num;
    /**
     * Comment preview passed in by the list screen. A successful new comment is inserted at index
     * 0 and written back into xcpData, and the list is created first if none was passed.
     */
    private List<XCPaiBean.Data.Review> review;
    /**
     * Adapter of rvComment. It is created in setCommentsListAdapter and refreshed by
     * getXcpOneLevelCommentList.
     */
    private BaseRecyclerViewAdapter commentAdapter;
    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.re_title_bar_div)
    RelativeLayout reTitleBarDiv;
    /**
     * Post id read from the launching bundle and sent as id with the detail, like and comment
     * requests. It stays null if the bundle lacks the "xcpid" key.
     */
    private String xcpID;
    /**
     * List item data from the launching bundle. Its like and comment fields are updated here and
     * the object is sent back in XcpMessageEvent; those updates are skipped when it is null.
     */
    private XCPaiBean.Data xcpData;
    /**
     * Last detail payload returned by the server, kept from the most recent successful response.
     */
    private XiangCunPaiDetailEntity.DataBean data;

    /**
     * Replies shown in the reply dialog. The list outlives each dialog and is cleared only when a
     * page-1 response arrives.
     */
    private List<XcpTwoLevelCommentEntity.DataBean.RevListBean> twoLevelCommentList = new ArrayList<>();
    /**
     * Adapter over twoLevelCommentList inside the current reply dialog, replaced each time
     * showDialog runs.
     */
    private BaseRecyclerViewAdapter moreCommentsAdapter;

    /**
     * 消息处理
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The Handler is created during field initialisation with no explicit looper, so it
            // uses the looper of the thread that builds the activity. Any exception in the
            // branches goes to ExceptionUtil.handle instead of propagating. Returning false lets
            // the Handler's own handleMessage run too.
            try {
                switch (msg.what) {
                    //显示进度框
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
                        // progressDialog is created in initData, so these messages rely on that
                        // call having run first.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    //关闭进度框
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_SHARE_HANDLE:
                        // 分享结果消息处理
                        Platform platform = (Platform) msg.obj;

                        // arg1 carries the share outcome: 1 is success, 2 failure and 3 cancel;
                        // any other value shows nothing.
                        switch (msg.arg1) {
                            // On success the list screen is also told to refresh the item at
                            // xcpposition before the toast is shown.
                            case 1: {
                                // 成功
                                EventBus.getDefault().post(new XcpMessageEvent(TAG, "cn.melnotec.app.cunfeng.xcp.list.refresh", xcpData, xcpposition));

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
        return R.layout.activity_village_square_details;
    }

    @Override
    public void initData() {
        // Sets up both RecyclerViews with their adapters; the response callbacks later refresh
        // them through notifyDataSetChanged.
        setImgRecyclerAdapter();
        setCommentsListAdapter();

        btnBack.setOnClickListener(this);
        layoutReplay.setOnClickListener(this);
        tvZan.setOnClickListener(this);

        // The progress dialog must exist before any MSG_SHOW_PROGRESS or MSG_DISMISS_PROGRESS
        // message is handled.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // All values come from the "initValues" bundle and every key is optional. A missing key
        // leaves the field at its default, so xcpposition stays -1 and xcpData stays null.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("xcpid")) {
                xcpID = bundle.getString("xcpid");
            }

            if (bundle.containsKey("xcpdata")) {
                xcpData = bundle.getParcelable("xcpdata");
            }

            if (bundle.containsKey("xcpposition")) {
                xcpposition = bundle.getInt("xcpposition");
            }

            if (bundle.containsKey("xcpreview")) {
                review = bundle.getParcelableArrayList("xcpreview");
            }
        }
    }

    @Override
    protected void load() {

        //获取乡村派详情
        getXcpDetailData();

        // Resetting to page 1 makes the top-level comment response replace the list rather than
        // append to it.
        page = 1;
        //获取评论列表
        getXcpOneLevelCommentList();
    }


    /**
     * 获取乡村派详情
     */
    private void getXcpDetailData() {
        // Without a network only a toast is shown. Otherwise the progress dialog shown here is
        // dismissed in both onSuccess and onError.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            String urlPath = "https://www.app-backend.example/index.php/home/Dynamic/index";

            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", biz.getMember_id());
            httpParams.put("id", xcpID);

            OkGo.<XiangCunPaiDetailEntity>post(urlPath).tag(TAG).cacheTime(5000).params(httpParams).execute(new JsonCallback<XiangCunPaiDetailEntity>() {
                @Override
                public void onSuccess(Response<XiangCunPaiDetailEntity> response) {
                    XiangCunPaiDetailEntity body = response.body();

                    if (body != null) {
                        if (body.getCode() == 200) {

                            data = body.getData();
                            if (data != null) {
                                // Only posts with dy_type 2 make the image list visible, and for
                                // them imagList is replaced wholesale with the icon URLs.
                                if (data.getDy_type() == 2) {
                                    recyXcpDetail.setVisibility(View.VISIBLE);
                                    List<String> icon = data.getIcon();
                                    imagList.clear();
                                    imagList.addAll(icon);
                                    if (imageAdapter != null) {
                                        imageAdapter.notifyDataSetChanged();
                                    }
                                }

                            // Counters and the like flag are kept in fields so later like toggles
                            // and comments can adjust them locally without refetching. isZan then
                            // picks the matching icon.
                            tvContent.setText(data.getContent());
                            tvTime.setText(data.getCreatetime());
                            GlideUtils.loadCircleImage(context, data.getMember_avatar(), ivUserIcon);
                            tvUserName.setText(data.getMember_nickname());
                            zan_num = data.getZan_num();
                            review_num = data.getReview_num();
                            iszan = data.getIszan();
                            isZan(iszan);
                            }


                        } else {
                            // A non-200 code shows the server's message and a null body shows
                            // nothing. In both cases the progress dialog is still dismissed below.
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }

                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

                @Override
                public void onError(Response<XiangCunPaiDetailEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            // execute is asynchronous, so this log of the request URL runs right after the request
            // is queued, before any response.
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), urlPath));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }
    /**
     * Chooses the like icon: 0 means not liked and any other value means liked. setBounds gives
     * the drawable its intrinsic size, which setCompoundDrawables needs because it draws using the
     * bounds already set on the drawable.
     */
    private void isZan(int iszan) {
        if (iszan == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_zan_no);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvZan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_zan_yes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvZan.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * 点赞
     */
    private void dianZan() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String urlPath = "https://www.app-backend.example/index.php/home/Dynamic/add_zan";

            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", biz.getMember_id());
            httpParams.put("id", xcpID);
            // type asks for the opposite of the current state: 1 when not yet liked and 0 when
            // already liked.
            if (iszan == 0) {
                httpParams.put("type", 1);
            } else {
                httpParams.put("type", 0);
            }

            OkGo.<CodeBean>post(urlPath).tag(TAG).cacheTime(5000).params(httpParams).execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            // The flip reads iszan when the response arrives. For example, iszan 0
                            // with zan_num 5 sends type 1 and on success becomes iszan 1 with
                            // zan_num 6; iszan 1 with zan_num 6 goes back to 0 and 5.
                            if (iszan == 0) {
                                iszan = 1;
                                zan_num = zan_num + 1;
                            } else {
                                iszan = 0;
                                zan_num = zan_num - 1;
                            }
                            isZan(iszan);

                            // The list's copy is updated when present, then the event tells the
                            // list screen to refresh the item at xcpposition. The event is posted
                            // even when xcpData is null.
                            if (xcpData != null) {
                                xcpData.setZan_num(zan_num);
                                xcpData.setIszan(iszan);
                            }
                            EventBus.getDefault().post(new XcpMessageEvent(TAG, "cn.melnotec.app.cunfeng.xcp.list.refresh", xcpData, xcpposition));
                            ToastUtils.showShort(context, body.getMsg());
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<CodeBean> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), urlPath));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }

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
            case R.id.layout_replay:
                // An empty member id opens the login screen instead of the comment editor.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    // A new bottom sheet is built on every tap and kept in dialog so the post
                    // callback can dismiss it.
                    dialog = new BottomSheetDialog(this);
                    // 拿到dialog的View对象
                    View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.xcp_replay_layout, null);
                    Button btn_upload = (Button) view.findViewById(R.id.btn_upload);
                    final EditText editText = (EditText) view.findViewById(R.id.editText);
                    // The editor's input is capped at 500 through EditTextUtils.
                    EditTextUtils.setEditextMax(editText, 500);
                    // 将View添加进Dialog中
                    dialog.setContentView(view);
                    dialog.show();
                    btn_upload.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            //防止重复点击
                            if (isSoFastClick()) {
                                // Taps that isSoFastClick rejects are dropped, so one press cannot
                                // post the same comment twice.
                                return;
                            }
                            String content = editText.getText().toString().trim();
                            // The trimmed text must be non-empty and free of emoji before it is
                            // sent. Otherwise only a toast is shown and the sheet stays open.
                            if (StringUtils.isEmpty(content)) {
                                ToastUtils.showShort(context, "内容不能为空");
                            } else if (containsEmoji(content)) {
                                ToastUtils.showShort(context, "不能含有表情");
                            } else {
                                //发布评论
                                sendXcpOneLevelComment(content);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_zan:
                // No login check happens before dianZan, which sends the current member id as it
                // is.
                dianZan();
                break;
        }
    }

    private void setImgRecyclerAdapter() {
        //动态图片列表
        imageAdapter = new BaseRecyclerViewAdapter(context, imagList, R.layout.album_picker_item_photo3) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, final boolean isScrolling) {
                ImageView iv_photo = (ImageView) holder.getView(R.id.iv_photo);
                RelativeLayout iv_colse = (RelativeLayout) holder.getView(R.id.iv_colse);
                iv_colse.setVisibility(View.GONE);
                GlideUtils.loadFilletImage(context, imagList.get(position) + "?imageView2/2/w/220/h/200", 0, 0, iv_photo);


            }
        };

        // Vertical scrolling is turned off in this layout manager, so recyXcpDetail does not
        // scroll its images by itself.
        LinearLayoutManager uLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        uLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyXcpDetail.setLayoutManager(uLayoutManager);
        recyXcpDetail.setAdapter(imageAdapter);
        imageAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Opens the image pager over the whole imagList, starting at the tapped index,
                // with download and numbering enabled.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(imagList)
                        .setPosition(position)
                        .needDownload(true)
                        .setIsShowNumber(true)
                        .setPlacrHolder(R.drawable.icon_default_2)
                        .build();
                ImagePagerActivity.startActivity(context, config);
            }
        });
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * 发布评论
     */
    private void sendXcpOneLevelComment(final String contents) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            String urlPath = "https://www.app-backend.example/index.php/home/Dynamic/add_review_one";

            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", biz.getMember_id());
            httpParams.put("id", xcpID);
            httpParams.put("content", contents);
            httpParams.put("fromapp", 1);

            OkGo.<CodeBean>post(urlPath).tag(TAG).cacheTime(5000).params(httpParams).execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            ToastUtils.showShort(context, body.getMsg());

                            // After a successful post the local count rises and the sheet closes.
                            // A minimal review holding only the content and the user's name is
                            // then put first in the preview list carried by xcpData.
                            review_num = review_num + 1;

                            if (dialog != null) {
                                dialog.dismiss();
                            }

                            if (xcpData != null) {
                                if (review == null) {
                                    review = new ArrayList<>();
                                }
                                XCPaiBean.Data.Review ry = new XCPaiBean.Data.Review();
                                ry.setContent(contents);
                                ry.setMember_nickname(biz.getMember_name());
                                review.add(0, ry);
                                xcpData.setReview(review);
                                // The count on xcpData is raised from its own value, not copied
                                // from review_num, so each counter ends one higher than it was.
                                xcpData.setReview_num(xcpData.getReview_num() + 1);

                            }
                            // Refetches with the current page. Since page is only ever 1 in this
                            // class, this reloads the first page and replaces the list.
                            getXcpOneLevelCommentList();

                            // The event is posted even when xcpData is null.
                            EventBus.getDefault().post(new XcpMessageEvent(TAG, "cn.melnotec.app.cunfeng.xcp.list.refresh", xcpData, xcpposition));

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
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), urlPath));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }

    }

    private void setCommentsListAdapter() {

        LinearLayoutManager networkLayoutManager = new LinearLayoutManager(context);
        rvComment.setLayoutManager(networkLayoutManager);
        // Binds each top-level comment's author, avatar and text, plus a nested list holding at
        // most one reply taken from getReply.
        commentAdapter = new BaseRecyclerViewAdapter(context, oneLevelCommentList, R.layout.item_xcp_comments_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {
                final XcpOneLevelCommentEntity.DataBean dataBean = (XcpOneLevelCommentEntity.DataBean) item;
                ImageView im_item_xcp_comments_user_head = (ImageView) holder.getView(R.id.im_item_xcp_comments_user_head);
                RecyclerView recy_item_xcp_comments_content_list = (RecyclerView) holder.getView(R.id.recy_item_xcp_comments_content_list);
                TextView tv_item_xcp_comments_user_name = (TextView) holder.getView(R.id.tv_item_xcp_comments_user_name);
                TextView tvContent = (TextView) holder.getView(R.id.tv_item_xcp_comments_content);
                TextView tvReply = (TextView) holder.getView(R.id.item_item_comments_more_reply);
                TextView tvType = (TextView) holder.getView(R.id.tv_type);
                tvType.setVisibility(View.VISIBLE);
                tvContent.setText(dataBean.getContent());
                tv_item_xcp_comments_user_name.setText(dataBean.getMember_nickname());
                GlideUtils.loadCircleImage(context, dataBean.getMember_avatar(), im_item_xcp_comments_user_head);

                final List<XcpOneLevelCommentEntity.DataBean.ReplyBean> twoLevelComment = new ArrayList<>();
                if (dataBean.getReply() != null) {
                    twoLevelComment.add(dataBean.getReply());
                }
                // tvReply is shown only when the comment carries a reply.
                if (twoLevelComment.size() > 0) {
                    tvReply.setVisibility(View.VISIBLE);
                } else {
                    tvReply.setVisibility(View.GONE);
                }

                // A new non-scrolling layout manager and a new nested adapter are created on every
                // bind, so a recycled row never keeps the previous comment's reply.
                LinearLayoutManager networkLayoutManager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recy_item_xcp_comments_content_list.setLayoutManager(networkLayoutManager);
                BaseRecyclerViewAdapter twoLevelCommentAdapter = new BaseRecyclerViewAdapter(context, twoLevelComment, R.layout.item_xcp_comments_item_layout) {
                    @Override
                    public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {
                        XcpOneLevelCommentEntity.DataBean.ReplyBean replyBean = (XcpOneLevelCommentEntity.DataBean.ReplyBean) item;
                        TextView tv_item_comments_user_name = (TextView) holder.getView(R.id.item_item_comments_user_name);
                        // The reply line is the nickname followed by a full-width colon and a
                        // space, then the reply content, with colors and bold applied through the
                        // SpannableStringUtils chain.
                        tv_item_comments_user_name.setText(SpannableStringUtils.getBuilder(replyBean.getMember_nickname()+"： ")
                                .setForegroundColor(getResources().getColor((R.color.color_8095fF))).append(replyBean.getContent())
                                .setBold()
                                .setForegroundColor(getResources().getColor((R.color.color_666666))).create());

                    }
                };
                recy_item_xcp_comments_content_list.setAdapter(twoLevelCommentAdapter);
            }
        };
        rvComment.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                // Reply paging restarts at page 1 for the tapped comment. The reply request is
                // sent before showDialog builds the dialog's adapter; both use
                // twoLevelCommentList, so the dialog shows whatever that list holds when it binds.
                page1 = 1;
                getXcpTwoLevelCommentList(oneLevelCommentList.get(position));
                // 弹出对话框开始评论
                showDialog(oneLevelCommentList.get(position));
            }
        });

    }

    private void showDialog(final XcpOneLevelCommentEntity.DataBean dataBean) {
        // A fresh dialog is built per tap. setCancelable(false) keeps back presses and outside
        // taps from closing it, so the close icon is the way out.
        dialog_comments = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
        dialog_comments.setCancelable(false);
        final View view = LayoutInflater.from(context).inflate(R.layout.item_xcp_comments_list_layout, null);
        ImageView im_item_dialog_close = (ImageView) view.findViewById(R.id.im_item_dialog_close);
        RecyclerView recy_item_xcp_comments = (RecyclerView) view.findViewById(R.id.recy_item_xcp_comments);
        TextView tv_item_xcp_comments_send = (TextView) view.findViewById(R.id.tv_item_xcp_comments_send);
        final EditText edContent = (EditText) view.findViewById(R.id.ed_item_xcp_comments_content);
        ImageView im_item_xcp_comments_user_head = (ImageView) view.findViewById(R.id.im_item_xcp_comments_user_head);
        TextView tv_item_xcp_comments_user_name = (TextView) view.findViewById(R.id.tv_item_xcp_comments_user_name);
        TextView tv_item_xcp_comments_content = (TextView) view.findViewById(R.id.tv_item_xcp_comments_content);
        dialogCommentsRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.im_item_dialog_refresh);

        dialog_comments.setView(view);
        dialog_comments.show();
        // Reply input is capped at 300 through EditTextUtils.
        EditTextUtils.setEditextMax(edContent, 300);
        im_item_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting page1 makes the next fetch start from the first page.
                page1 = 1;
                dialog_comments.dismiss();
            }
        });

        tv_item_xcp_comments_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //防止重复点击
                if (isSoFastClick()) {
                    return;
                }

                // Login is checked at send time, not when the dialog opens, so signed-out users
                // can still read replies.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    // 评论发布
                    sendXcpTwoLevelComment(edContent, dataBean);
                }
            }
        });


        // The dialog header repeats the parent comment that replies go under.
        tv_item_xcp_comments_user_name.setText(dataBean.getMember_nickname());
        tv_item_xcp_comments_content.setText(dataBean.getContent());
        GlideUtils.loadCircleImage(context, dataBean.getMember_avatar(), im_item_xcp_comments_user_head);

        // Each reply row shows the nickname, content and avatar of one RevListBean from
        // twoLevelCommentList.
        moreCommentsAdapter = new BaseRecyclerViewAdapter(context, twoLevelCommentList, R.layout.base_item_comments_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {
                XcpTwoLevelCommentEntity.DataBean.RevListBean revListBean = (XcpTwoLevelCommentEntity.DataBean.RevListBean) item;
                ImageView im_item_xcp_comments_user_head = (ImageView) holder.getView(R.id.im_item_xcp_comments_user_head);
                TextView tv_item_xcp_comments_user_name = (TextView) holder.getView(R.id.tv_item_xcp_comments_user_name);
                TextView tv_item_xcp_comments_content = (TextView) holder.getView(R.id.tv_item_xcp_comments_content);

                tv_item_xcp_comments_user_name.setText(revListBean.getMember_nickname());
                tv_item_xcp_comments_content.setText(revListBean.getContent());

                GlideUtils.loadCircleImage(context, revListBean.getMember_avatar(), im_item_xcp_comments_user_head);

            }
        };
        recy_item_xcp_comments.setLayoutManager(new LinearLayoutManager(context));
        recy_item_xcp_comments.setAdapter(moreCommentsAdapter);
        if (dialogCommentsRefreshLayout != null) {
            // Pull-to-refresh is off. Pulling up requests the next page, which is appended because
            // page1 is then above 1.
            dialogCommentsRefreshLayout.setEnableRefresh(false);
            dialogCommentsRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout) {

                    page1++;
                    getXcpTwoLevelCommentList(dataBean);
                    // The load-more footer is closed as soon as the request is sent, not when its
                    // response arrives.
                    refreshLayout.finishLoadmore();
                }
            });
        }

    }

    /**
     * 获取评论列表数据
     */
    private void getXcpOneLevelCommentList() {
        if (NetworkUtil.isNetWorkConnected(context)) {

            String urlPath = "https://www.app-backend.example/index.php/home/Dynamic/review_one";

            HttpParams httpParams = new HttpParams();
            // Sends the post id, the member id and the current page.
            httpParams.put("id", xcpID);
            httpParams.put("member_id", biz.getMember_id());
            httpParams.put("page", page);

            OkGo.<XcpOneLevelCommentEntity>post(urlPath).tag(TAG).cacheTime(5000).params(httpParams).execute(new JsonCallback<XcpOneLevelCommentEntity>() {
                @Override
                public void onSuccess(Response<XcpOneLevelCommentEntity> response) {
                    XcpOneLevelCommentEntity body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {
                            List<XcpOneLevelCommentEntity.DataBean> data = body.getData();
                            if (data != null) {
                                // A null data list leaves oneLevelCommentList and the adapter
                                // untouched.
                                if (page == 1) {
                                    //第一页时清空旧数据
                                    oneLevelCommentList.clear();
                                }
                                oneLevelCommentList.addAll(data);
                                if (commentAdapter != null) {
                                    commentAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }

                }

                @Override
                public void onError(Response<XcpOneLevelCommentEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), urlPath));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    private void getXcpTwoLevelCommentList(XcpOneLevelCommentEntity.DataBean dataBean) {
        if (NetworkUtil.isNetWorkConnected(context)) {

            String urlPath = "https://www.app-backend.example/index.php/home/Dynamic/review_two";

            HttpParams httpParams = new HttpParams();
            // rid is the id of the top-level comment whose replies are requested; no member id is
            // sent with it.
            httpParams.put("rid", dataBean.getId());
            httpParams.put("page", page1);

            OkGo.<XcpTwoLevelCommentEntity>post(urlPath).tag(TAG).cacheTime(5000).params(httpParams).execute(new JsonCallback<XcpTwoLevelCommentEntity>() {

                @Override
                public void onSuccess(Response<XcpTwoLevelCommentEntity> response) {
                    XcpTwoLevelCommentEntity body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {

                            // Page 1 replaces the list. Replies are added only when both data
                            // and rev_list are present.
                            //第一页时清空旧数据
                            if (page1 == 1) {
                                twoLevelCommentList.clear();
                            }
                            if (body.getData() != null && body.getData().getRev_list() != null) {
                                twoLevelCommentList.addAll(body.getData().getRev_list());
                            }
                            if (moreCommentsAdapter != null) {
                                moreCommentsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(context, body.getMsg());
                        }
                    }

                }


                @Override
                public void onError(Response<XcpTwoLevelCommentEntity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), urlPath));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }

    }

    private void sendXcpTwoLevelComment(final EditText edContent, final XcpOneLevelCommentEntity.DataBean dataBean) {
        if (NetworkUtil.isNetWorkConnected(context)) {

            String urlPath = "https://www.app-backend.example/index.php/home/Dynamic/add_review_two";
            // The text is read and trimmed only when a network is available. A failed check
            // returns before any request is built.
            String contents = edContent.getText().toString().trim();

            if (StringUtils.isEmpty(contents)) {
                ToastUtils.showShort(context, "内容不能为空");
                return;
            }
            if (containsEmoji(contents)) {
                ToastUtils.showShort(context, "不能含有表情");
                return;
            }
            HttpParams httpParams = new HttpParams();
            // The reply goes from the signed-in member to the author of the top-level comment,
            // under that comment's id.
            httpParams.put("from_member_id", biz.getMember_id());
            httpParams.put("id", dataBean.getId());
            httpParams.put("content", contents);
            httpParams.put("fromapp", 1);
            httpParams.put("to_member_id", dataBean.getMember_id());

            OkGo.<CodeBean>post(urlPath).tag(TAG).cacheTime(5000).params(httpParams).execute(new JsonCallback<CodeBean>() {
                @Override
                public void onSuccess(Response<CodeBean> response) {
                    CodeBean body = response.body();
                    if (body != null) {
                        if (body.getCode() == 200) {

                            // After a successful reply the first page is reloaded so the new reply
                            // appears. The input is then cleared and the dialog stays open for
                            // further replies.
                            page1 = 1;
                            getXcpTwoLevelCommentList(dataBean);
                            ToastUtils.showShort(context, body.getMsg());
                            edContent.setText("");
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
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), urlPath));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }

    }
}
