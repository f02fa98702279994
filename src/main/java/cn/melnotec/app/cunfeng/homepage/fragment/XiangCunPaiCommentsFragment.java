/*
 * Shows the comments on one post whose id, xcp_id, comes from the fragment arguments, in a paged
 * list that grows on pull-up. Tapping a comment opens a dialog with that comment, its paged
 * replies and a box for posting a reply. Each list's page counter is raised before its request and
 * lowered again when the request fails. Each list has a single backing list that its adapter
 * keeps, so responses change that list in place and then notify the adapter. The dialog also
 * shares fields with the network callbacks, which use the reply page, the reply list, the reply
 * adapter and the dialog's refresh layout.
 */
package cn.melnotec.app.cunfeng.homepage.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.entity.XcpOneLevelCommentEntity;
import cn.melnotec.app.cunfeng.homepage.entity.XcpTwoLevelCommentEntity;
import cn.melnotec.app.cunfeng.minepage.entity.CodeBean;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SpannableStringUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class XiangCunPaiCommentsFragment extends BaseFragment {

    private static final String TAG = "XiangCunPaiCommentsFrag";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private ImageView iv_empty;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter commentAdapter;
    private String xcp_id;
    /**
     * Backing list of the main adapter. It is only cleared and refilled, never reassigned, so the
     * adapter always sees the current data.
     */
    private List<XcpOneLevelCommentEntity.DataBean> oneLevelCommentList = new ArrayList<>();
    private BaseRecyclerViewAdapter moreCommentsAdapter;
    private AlertDialog dialog_comments;
    /**
     * Backing list of the dialog's reply adapter, shared by every dialog opened. A reply response
     * with page1 at 1 clears it, and later pages append to it.
     */
    private List<XcpTwoLevelCommentEntity.DataBean.RevListBean> twoLevelCommentList = new ArrayList<>();
    /**
     * Set again by each showDialog, so the reply callbacks finish loading on the most recently
     * opened dialog.
     */
    private SmartRefreshLayout dialogCommentsRefreshLayout;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_xiang_cun_pai_comment_zan;
    }

    /**
     * The setup order matters: the views are found first, then the load listener is attached, then
     * the adapter is bound to lv_list.
     */
    @Override
    protected void initdata() {
        initView();
        setRefreshLoad();
        setCommentsListAdapter();
    }

    /**
     * Starts over from the first page, so the success callback clears oneLevelCommentList before
     * adding the result. It uses refreshLayout, so initdata must already have found the views.
     */
    @Override
    protected void load() {
        page = 1;
        getXcpOneLevelCommentList();
    }

    /**
     * xcp_id stays null if the arguments lack the key, and the request then sends a null id.
     */
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);

        Bundle arguments = getArguments();
        if (arguments.containsKey("xcp_id")) {
            xcp_id = arguments.getString("xcp_id");
        }
    }

    /**
     * Only pull-up loading is active. Each pull-up asks for the next page of top-level comments.
     */
    private void setRefreshLoad() {
        //初始化刷新
        refreshLayout.setEnableRefresh(false);
        //初始上拉加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is raised before the request. For example, if page 3 fails, the
                // callback lowers it back to 2, so the next pull-up asks for 3 again.
                page++;
                getXcpOneLevelCommentList();
            }
        });
    }

    /**
     * Binds each top-level comment row and its nested reply list. A tap on a row loads that
     * comment's replies and opens the dialog.
     */
    private void setCommentsListAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        lv_list.setLayoutManager(manager);
        commentAdapter = new BaseRecyclerViewAdapter<XcpOneLevelCommentEntity.DataBean>(context, oneLevelCommentList, R.layout.item_xcp_comments_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, XcpOneLevelCommentEntity.DataBean dataBean, int position, boolean isScrolling) {
                ImageView userHead = holder.getView(R.id.im_item_xcp_comments_user_head);
                RecyclerView contentList = holder.getView(R.id.recy_item_xcp_comments_content_list);
                TextView userName = holder.getView(R.id.tv_item_xcp_comments_user_name);
                TextView content = holder.getView(R.id.tv_item_xcp_comments_content);
                TextView moreReply = holder.getView(R.id.item_item_comments_more_reply);
                content.setText(dataBean.getContent());
                userName.setText(dataBean.getMember_nickname());
                GlideUtils.loadCircleImage(XiangCunPaiCommentsFragment.this.context, dataBean.getMember_avatar(), userHead);
                // Each bind gives the row's inner reply adapter its own list, holding zero or one
                // reply of this row.
                final List<XcpOneLevelCommentEntity.DataBean.ReplyBean> twoLevelComment = new ArrayList<>();
                if (dataBean.getReply() != null) {
                    twoLevelComment.add(dataBean.getReply());
                }
                // The more-replies label is shown only when the row carries a reply.
                if (twoLevelComment.size() > 0) {
                    moreReply.setVisibility(View.VISIBLE);
                } else {
                    moreReply.setVisibility(View.GONE);
                }
                // The nested list cannot scroll vertically, so it does not scroll on its own
                // inside the outer list.
                LinearLayoutManager mgr = new LinearLayoutManager(XiangCunPaiCommentsFragment.this.context) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                contentList.setLayoutManager(mgr);
                contentList.setAdapter(new BaseRecyclerViewAdapter<XcpOneLevelCommentEntity.DataBean.ReplyBean>(
                        XiangCunPaiCommentsFragment.this.context, twoLevelComment, R.layout.item_xcp_comments_item_layout) {
                    @Override
                    public void convert(BaseRecyclerViewHolder holder, XcpOneLevelCommentEntity.DataBean.ReplyBean replyBean, int position, boolean isScrolling) {
                        TextView content = holder.getView(R.id.item_item_comments_user_name);
                        // Builds "nickname： " in one colour, then appends the reply text in bold
                        // and in a second colour, as a single styled text.
                        content.setText(SpannableStringUtils.getBuilder(
                                replyBean.getMember_nickname() + "： ").setForegroundColor(XiangCunPaiCommentsFragment.this.getResources().getColor(R.color.color_8095fF))
                                .append(replyBean.getContent()).setBold().setForegroundColor(XiangCunPaiCommentsFragment.this.getResources().getColor(R.color.color_666666)).create());
                    }
                });
            }
        };
        lv_list.setAdapter(commentAdapter);
        commentAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Replies restart at page 1 for the tapped comment. The request is sent before the
                // dialog is built, and its callback fills twoLevelCommentList.
                page1 = 1;
                getXcpTwoLevelCommentList(oneLevelCommentList.get(position));
                showDialog(oneLevelCommentList.get(position));
            }
        });
    }

    /**
     * page drives the top-level list and page1 drives the dialog's reply list. Both count from 1.
     */
    private int page = 1;
    private int page1 = 1;

    /**
     * Builds a new dialog on every call and stores it in dialog_comments, replacing any earlier
     * reference. The dialog shows the tapped comment at the top, its replies below and a box for
     * sending a reply to it.
     */
    private void showDialog(final XcpOneLevelCommentEntity.DataBean dataBean) {
        dialog_comments = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
        // The back key and outside touches do not close the dialog, so the close icon is the way
        // out.
        dialog_comments.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.item_xcp_comments_list_layout, null);
        ImageView dialog_close = view.findViewById(R.id.im_item_dialog_close);
        RecyclerView comments = view.findViewById(R.id.recy_item_xcp_comments);
        TextView send = view.findViewById(R.id.tv_item_xcp_comments_send);
        final EditText edContent = view.findViewById(R.id.ed_item_xcp_comments_content);
        ImageView userHead = view.findViewById(R.id.im_item_xcp_comments_user_head);
        TextView userName = view.findViewById(R.id.tv_item_xcp_comments_user_name);
        TextView content = view.findViewById(R.id.tv_item_xcp_comments_content);
        dialogCommentsRefreshLayout = view.findViewById(R.id.im_item_dialog_refresh);
        dialog_comments.setView(view);
        dialog_comments.show();
        EditTextUtils.setEditextMax(edContent, 300);//设置EditText最多可输入多少字
        dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_comments.dismiss();
            }
        });
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when isSoFastClick reports true. A member id that
                // StringUtils.isEmpty treats as empty sends the user to login instead of posting.
                if (isSoFastClick()) return;
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    sendXcpTwoLevelComment(edContent, dataBean);
                }
            }
        });
        userName.setText(dataBean.getMember_nickname());
        content.setText(dataBean.getContent());
        GlideUtils.loadCircleImage(context, dataBean.getMember_avatar(), userHead);
        // The adapter wraps the shared twoLevelCommentList. Until a new page-1 response clears it,
        // the list may still hold whatever was loaded last.
        moreCommentsAdapter = new BaseRecyclerViewAdapter<XcpTwoLevelCommentEntity.DataBean.RevListBean>(
                context, twoLevelCommentList, R.layout.base_item_comments_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, XcpTwoLevelCommentEntity.DataBean.RevListBean revListBean, int position, boolean isScrolling) {
                ImageView userHead = holder.getView(R.id.im_item_xcp_comments_user_head);
                TextView userName = holder.getView(R.id.tv_item_xcp_comments_user_name);
                TextView content = holder.getView(R.id.tv_item_xcp_comments_content);
                userName.setText(revListBean.getMember_nickname());
                content.setText(revListBean.getContent());
                GlideUtils.loadCircleImage(XiangCunPaiCommentsFragment.this.context, revListBean.getMember_avatar(), userHead);
            }
        };
        comments.setLayoutManager(new LinearLayoutManager(context));
        comments.setAdapter(moreCommentsAdapter);
        // Load-more is wired only when the layout has this refresh view. Each pull-up raises page1
        // and fetches the next page of replies for this comment.
        if (dialogCommentsRefreshLayout != null) {
            dialogCommentsRefreshLayout.setEnableRefresh(false);
            dialogCommentsRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshLayout) {
                    page1++;
                    getXcpTwoLevelCommentList(dataBean);
                }
            });
        }
    }

    /**
     * 获取一级评论
     */
    private void getXcpOneLevelCommentList() {
        // With no network, a toast is shown and a raised page number is rolled back.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The request asks for one page of comments on post xcp_id. It also sends the current
            // member id, which may be empty when no one is logged in.
            HttpParams params = new HttpParams();
            params.put("id", xcp_id);
            params.put("member_id", biz.getMember_id());
            params.put("page", page);
            // The tag groups the request under TAG. The callbacks run later and read page at that
            // time, not the value the request was sent with.
            OkGo.<XcpOneLevelCommentEntity>post("https://www.api-host.example/index.php/home/Dynamic/review_one")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<XcpOneLevelCommentEntity>() {
                        @Override
                        public void onSuccess(Response<XcpOneLevelCommentEntity> response) {
                            XcpOneLevelCommentEntity bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    List<XcpOneLevelCommentEntity.DataBean> data = bean.getData();
                                    if (data != null) {
                                        // Page 1 replaces the list and later pages append to it. A
                                        // data value of null leaves the list unchanged but still
                                        // stops the spinner.
                                        if (page == 1) {
                                            oneLevelCommentList.clear();
                                        }
                                        oneLevelCommentList.addAll(data);
                                        if (commentAdapter != null) {
                                            commentAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // The load-more spinner is finished on every outcome. Other
                                    // codes also roll back the page and show the server message.
                                    refreshLayout.finishLoadmore();
                                } else {
                                    if (page > 1) {
                                        page--;
                                    }
                                    refreshLayout.finishLoadmore();
                                    ToastUtils.showShort(context, bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<XcpOneLevelCommentEntity> response) {
                            super.onError(response);
                            // Rolls back the pull-up increment, but never below 1.
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishLoadmore();
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            // Logs the full request URL with its parameters. This happens right after the request
            // is queued, whatever its outcome.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.api-host.example/index.php/home/Dynamic/review_one"));
        } else {
            if (page > 1) {
                page--;
            }
            refreshLayout.finishLoadmore();
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");//弹出土司提示
        }
    }

    /**
     * 获取二级评论
     */
    private void getXcpTwoLevelCommentList(XcpOneLevelCommentEntity.DataBean bean) {
        // Fetches page page1 of replies to the given top-level comment, whose id is sent as rid.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("rid", bean.getId());
            params.put("page", page1);
            OkGo.<XcpTwoLevelCommentEntity>post("https://www.api-host.example/index.php/home/Dynamic/review_two")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<XcpTwoLevelCommentEntity>() {
                        @Override
                        public void onSuccess(Response<XcpTwoLevelCommentEntity> response) {
                            XcpTwoLevelCommentEntity bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    if (bean.getData() != null) {
                                        if (bean.getData().getRev_list() != null){
                                            // Page 1 replaces the shared reply list. Later pages
                                            // append, but only when the response has a rev_list.
                                            if (page1 == 1) {
                                                twoLevelCommentList.clear();
                                            }
                                            twoLevelCommentList.addAll(bean.getData().getRev_list());
                                            if (moreCommentsAdapter != null) {
                                                moreCommentsAdapter.notifyDataSetChanged();
                                            }
                                        }

                                    }
                                    // This runs on every code-200 response, even when the data or
                                    // its list is null.
                                    dialogCommentsRefreshLayout.finishLoadmore();
                                } else {
                                    // Other codes and errors call undoReplyLoadmore, then show the
                                    // server message or a generic one.
                                    undoReplyLoadmore();
                                    ToastUtils.showShort(context, bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<XcpTwoLevelCommentEntity> response) {
                            super.onError(response);
                            undoReplyLoadmore();
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.api-host.example/index.php/home/Dynamic/review_two"));
        } else {
            undoReplyLoadmore();
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");//弹出土司提示
        }
    }

    /**
     * Lowers page1 and stops the dialog spinner only when page1 is above 1. At page 1 neither the
     * counter nor the spinner changes. For example, a failed page 2 returns page1 to 1.
     */
    private void undoReplyLoadmore() {
        if (page1 > 1) {
            page1--;
            dialogCommentsRefreshLayout.finishLoadmore();
        }
    }

    /**
     * 发送二级评论
     */
    private void sendXcpTwoLevelComment(final EditText edContent, final XcpOneLevelCommentEntity.DataBean dataBean) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The text is trimmed first, so input of only spaces reaches the emptiness check as an
            // empty string. Emoji are rejected before any request is made.
            String content = edContent.getText().toString().trim();
            if (StringUtils.isEmpty(content)) {
                ToastUtils.showShort(context, "内容不能为空");
                return;
            }
            if (containsEmoji(content)) {
                ToastUtils.showShort(context, "不能含有表情");
                return;
            }
            HttpParams params = new HttpParams();
            // The reply goes from the logged-in member to the author of the top-level comment. Its
            // id marks which comment is being answered.
            params.put("from_member_id", biz.getMember_id());
            params.put("id", dataBean.getId());
            params.put("content", content);
            params.put("fromapp", 1);
            params.put("to_member_id", dataBean.getMember_id());
            OkGo.<CodeBean>post("https://www.api-host.example/index.php/home/Dynamic/add_review_two")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<CodeBean>() {
                        @Override
                        public void onSuccess(Response<CodeBean> response) {
                            CodeBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    // On success, replies reload from page 1 so the new reply
                                    // appears in a refreshed list. The input is cleared only here,
                                    // so a failed send keeps the typed text.
                                    page1 = 1;
                                    getXcpTwoLevelCommentList(dataBean);
                                    ToastUtils.showShort(context, bean.getMsg());
                                    edContent.setText("");
                                } else {
                                    ToastUtils.showShort(context, bean.getMsg());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CodeBean> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.api-host.example/index.php/home/Dynamic/add_review_two"));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");//弹出土司提示
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last dialog opened is stored in this field, so only that one is dismissed here,
        // and its window does not outlive the fragment.
        if (dialog_comments != null) {
            dialog_comments.dismiss();
        }
    }

    /**
     * 更改dialog的宽高
     */
    private void setDialogWindowAttr(Dialog dialog, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (width * 0.9);
        lp.height = (int) (height * 0.9);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(lp);
    }
}
