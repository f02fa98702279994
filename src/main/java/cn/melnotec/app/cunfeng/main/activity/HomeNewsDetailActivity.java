/*
 * Shows one news article: its page loads in a WebView, and below it sit a two-comment preview, a
 * total count and a box for posting a comment. The article id comes from the launching Intent's
 * "initValues" bundle and keys every request. getShareInfo fetches the article URL and share data,
 * getData fetches the first comment page, and sendPinJia posts a comment and splices it into the
 * preview without refetching. All three requests are tagged with TAG so onDestroy can cancel them.
 * The Handler drives the shared progress dialog and the share result toasts.
 */
package cn.melnotec.app.cunfeng.main.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.activity.CommentsListActivity;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CommentDataBean;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CommentDataBean.DataBean.CommentBean;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;
import cn.melnotec.app.cunfeng.main.bean.NewsDetail;
import cn.melnotec.app.cunfeng.utils.DateUtils;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯详情
 */
public class HomeNewsDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "HomeNewsDetailActivity";
    private WebView webView;
    private ListView listView;
    /**
     * Comments in the preview. getData appends the server page and sendPinJia inserts at the
     * front, each followed by adapter.notifyDataSetChanged so the ListView rereads it.
     */
    private List<CommentBean> list = new ArrayList<>();
    private BaseListViewAdapter adapter;
    private ImageView im_back;
    private ImageView im_share;
    private TextView tv_title;
    /**
     * Set by getShareInfo on success. It stays null until then, and while it is null the share
     * button does nothing.
     */
    private ShareInfoBean share_info;
    private TextView tv_look;
    private TextView tv_ping_lu;
    /**
     * Article id from the "initValues" bundle, or null if the bundle or key is missing. It is sent
     * as id, sights_id and article_id to the three endpoints.
     */
    private String news_id;
    private EditText ed_pinglu_content;
    /**
     * Full comment count reported by the server, not list.size(), since the preview holds at most
     * two items. sendPinJia adds one per accepted post so both labels stay in step without a
     * reload.
     */
    private int total;
    private TextView tv_pinglu;


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Both getShareInfo and getData send show, and this check stops the second
                        // from re-showing an open dialog. A single dismiss closes it, whichever
                        // request sent it.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                    case Constant.MSG_SHARE_HANDLE:
                        Platform platform = (Platform) msg.obj;
                        // arg1 picks the toast: 1 for success, 2 for error, 3 for cancelled. Any
                        // other value shows nothing.
                        switch (msg.arg1) {
                            case 1: {
                                // 成功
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
            // Returning false lets Handler.handleMessage run as well, which does nothing for this
            // plain Handler.
            return false;
        }
    });
    private DialogLoad progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_gong_lue_detail_layout;
    }

    @Override
    public void initData() {
        // initView must run first, because setWebView and setAdaper dereference webView and
        // listView, which stay null until findViewById fills them.
        initView();
        setWebView();
        setAdaper();
    }

    @Override
    protected void load() {
        // The two requests are independent and asynchronous, so their callbacks may arrive in
        // either order.
        getShareInfo();
        getData();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        listView = (ListView) findViewById(R.id.lv_list);
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        tv_pinglu = (TextView) findViewById(R.id.tv_pinglu);
        tv_ping_lu = (TextView) findViewById(R.id.tv_ping_lu);
        tv_look = (TextView) findViewById(R.id.tv_look);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ed_pinglu_content = (EditText) findViewById(R.id.ed_pinglu_content);
        im_share.setVisibility(View.VISIBLE);
        tv_title.setText("资讯详情");
        tv_look.setOnClickListener(this);
        tv_ping_lu.setOnClickListener(this);
        im_share.setOnClickListener(this);
        im_back.setOnClickListener(this);
        EditTextUtils.setEditextMax(ed_pinglu_content, 200);
        ed_pinglu_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start + after is where the inserted text will end. Typing the 18th character at
                // the end gives start 17 and after 1, so 18 > 17 and yaun_jiao_eeeeee is used.
                // Deleting that character gives start 17 and after 0, which switches back to
                // quanyaun_eeeeee.
                if (after + start > 17) {
                    ed_pinglu_content.setBackground(getResources().getDrawable(R.drawable.yaun_jiao_eeeeee));
                } else {
                    ed_pinglu_content.setBackground(getResources().getDrawable(R.drawable.quanyaun_eeeeee));
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        Bundle bundle = getIntent().getBundleExtra("initValues");
        // Without the bundle or its "id" key, news_id stays null and the requests still go out
        // with it.
        if (bundle != null && bundle.containsKey("id")) {
            news_id = bundle.getString("id");
        }


    }

    private void setAdaper() {

        adapter = new BaseListViewAdapter(context, list, R.layout.item_goods_comment_list_adapter) {
            @Override
            public void convert(ViewHolder holder, Object obj, int i) {

                // obj is cast to CommentBean, so only CommentBean items may be put in list.
                CommentBean commentBean = (CommentBean) obj;

                ImageView iv_icon = holder.getView(R.id.iv_icon);
                TextView tv_name = holder.getView(R.id.tv_name);
                TextView tv_time = holder.getView(R.id.tv_time);
                TextView tv_content = holder.getView(R.id.tv_content);
                tv_content.setMaxLines(3);
                // Only the string "1" hides the name. Any other value, including null, shows
                // geval_frommembername.
                if ("1".equals(commentBean.getGeval_isanonymous())) {
                    tv_name.setText("匿名用户");
                } else {
                    tv_name.setText(list.get(i).getGeval_frommembername());
                }
                GlideUtils.loadCircleImage(context, commentBean.getMember_avatar(), iv_icon);
                tv_content.setText(commentBean.getGeval_content());
                tv_time.setText(commentBean.getGeval_addtime());
            }
        };
        listView.setAdapter(adapter);
    }

    /**
     * 获取评论列表
     */
    private void getData() {

        // With no network it returns quietly, before the progress dialog is shown, so no dismiss
        // is needed.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            return;
        }

        // Page 1 with limit 2 asks for just two comments for the preview. The same objtype 4 and
        // id are passed to CommentsListActivity by the tv_look click.
        int objType = 4;
        int limit = 2;
        int page = 1;
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        HttpParams httpParams = new HttpParams();
        httpParams.put("sights_id", news_id);
        httpParams.put("objtype", objType);
        httpParams.put("limit", limit);
        httpParams.put("page", page);
        OkGo.<CommentDataBean>get("https://www.app.example/index.php/home/article/commentlist")
                .tag(TAG)
                .cacheTime(5000L)
                .params(httpParams)
                .execute(new JsonCallback<CommentDataBean>() {
                    @Override
                    public void onSuccess(Response<CommentDataBean> response) {
                        CommentDataBean commentDataBean = response.body();
                        if (commentDataBean != null) {
                            // A null body or any code other than 200 leaves the views untouched
                            // but still dismisses the dialog below.
                            if (200 == (commentDataBean.getCode())) {

                                total = commentDataBean.getData().getTotal();
                                tv_pinglu.setText("资讯评论（" + total + "）");

                                tv_look.setText("查看" + total + "条评论");
                                List<CommentBean> commentBeens = commentDataBean.getData().getComment();
                                if (commentBeens != null) {
                                    list.addAll(commentBeens);
                                }

                                // With no comments, for example total 0 and an empty comment list,
                                // tv_look is hidden so there is nothing to open.
                                if (list.size() > 0) {

                                    tv_look.setVisibility(View.VISIBLE);
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    tv_look.setVisibility(View.GONE);
                                }
                            }
                        }
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }

                    @Override
                    public void onError(Response<CommentDataBean> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "服务器繁忙，请示稍后再试！");
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                });
        // Logs the full request URL built from the params. It runs right after the request is
        // enqueued, not after the response.
        LogUtils.i(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app.example/index.php/home/article/commentlist"));
    }

    /**
     * 设置webview加载路径
     *
     * @param url
     */
    private void setWebViewUrl(String url) {
        // Shows the dialog. The WebViewClient installed in getShareInfo dismisses it from
        // onPageFinished.
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        webView.loadUrl(url);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consumes only ACTION_MOVE, so dragging does not scroll the page. Down and up
                // events still reach the WebView, so taps go through.
                if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 发表评论
     */
    private void sendPinJia() {
        // The checks run in order: network, then empty text, then emoji. Each failure shows its
        // own toast and sends nothing.
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "请检查您的网路连接！");
            return;
        }
        if (StringUtils.isEmpty(ed_pinglu_content.getText().toString())) {
            ToastUtils.showShort(context, "请输入评论内容");
            return;
        }

        if (containsEmoji(ed_pinglu_content.getText().toString())) {
            ToastUtils.showShort(context, "不能含有表情");
            return;
        }

        HttpParams httpParams = new HttpParams();
        // geval_type 4 matches the objtype 4 used when reading comments.
        int geval_type = 4;
        httpParams.put("geval_type", geval_type);
        httpParams.put("article_id", news_id);
        // biz holds the logged-in member. onClick calls this method only when that member id is
        // non-empty.
        httpParams.put("member_id", biz.getMember_id());
        httpParams.put("geval_content", ed_pinglu_content.getText().toString());
        OkGo.<BaseCodeBean>get("https://www.app.example/index.php/home/Article/scenic_comment_save")
                .tag(TAG)
                .cacheTime(5000L)
                .params(httpParams)
                .execute(new JsonCallback<BaseCodeBean>() {
                    @Override
                    public void onSuccess(Response<BaseCodeBean> response) {
                        BaseCodeBean bean = response.body();
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                CommentBean commentBean = new CommentBean();
                                commentBean.setGeval_addtime(DateUtils.getTime());
                                // The text is read from the box here, and the box is cleared only
                                // after this bean is built. Clearing it first would store an empty
                                // comment.
                                commentBean.setGeval_content(ed_pinglu_content.getText().toString());
                                commentBean.setMember_avatar(biz.getMember_icon());
                                commentBean.setGeval_frommembername(biz.getMember_name());
                                // Keeps the preview at two items. With [A, B], B is removed and
                                // the new comment N goes first, giving [N, A]. With one or zero
                                // items nothing is removed, giving [N, A] or [N].
                                if (list.size() > 1) {
                                    list.remove(1);
                                }
                                list.add(0, commentBean);
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }
                                tv_look.setVisibility(View.VISIBLE);
                                ed_pinglu_content.setText("");
                                // total is bumped locally instead of refetched, so both labels
                                // show the earlier server count plus this post.
                                total = total + 1;
                                tv_pinglu.setText("资讯评论（" + total + "）");
                                tv_look.setText("查看"+total+"条评论");
                                hiddenKeyBoard();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseCodeBean> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "服务器繁忙，请稍后在试！");
                    }
                });
        LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app.example/index.php/home/Article/scenic_comment_save"));
    }

    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and caching are all off, so every load fetches the article fresh
        // and pages render without scripts.
        webSettings.setJavaScriptEnabled(false);
        webView.getSettings().setDomStorageEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //获取屏幕分辨率
        DisplayMetrics dm = getResources().getDisplayMetrics();
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        int screenDensity = dm.densityDpi;
        int screenWidth = dm.widthPixels;
        int screenHeigh = dm.heightPixels;
        //根据屏幕密度选择缩放级别
        if (screenDensity == DisplayMetrics.DENSITY_HIGH) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (screenDensity == DisplayMetrics.DENSITY_MEDIUM) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // destroy releases the WebView. cancelTag cancels the OkGo requests tagged TAG, and
        // removeCallbacksAndMessages(null) clears every queued progress and share message.
        if (webView != null) {
            webView.destroy();
        }
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.im_share:// 分享
                // Does nothing until getShareInfo has stored share_info.
                if (share_info != null) {
                    ShareUtils.showShare(false, null, context,
                            handler, share_info.getTitle(), share_info.getDesc(), share_info.getImg(), share_info.getShare_link());
                }
                break;
            case R.id.im_back:// 返回
                finish();
                break;
            case R.id.tv_look:
                Bundle bundle = new Bundle();
                int objType = 4;
                bundle.putInt("objtype", objType);
                // The id is converted with StringUtils.toInt and passed as an int here, whereas
                // getData sends the string as-is.
                bundle.putInt("sights_id", StringUtils.toInt(news_id));
                enterPage(CommentsListActivity.class, bundle);
                break;
            case R.id.tv_ping_lu:
                // Posting needs a logged-in member. With an empty member id the user is sent to
                // log in and nothing is posted.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {


                    sendPinJia();

                }
                break;
        }
    }


    /**
     * 获取分享信息
     */
    private void getShareInfo() {
        if (!NetworkUtil.isNetWorkConnected(context)) {
            ToastUtils.showShort(context, "网络错误，请检查您的网络链接！");
            return;
        }
        HttpParams params = new HttpParams();
        params.put("id", news_id);
        // Sent after the network check, so a failed check leaves no dialog to dismiss.
        handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
        OkGo.<NewsDetail>post("https://www.app.example/index.php/home/Article/getNewsdetailsapp")
                .tag(TAG)
                .cacheTime(5000L)
                .params(params)
                .execute(new JsonCallback<NewsDetail>() {
                    @Override
                    public void onSuccess(Response<NewsDetail> response) {
                        NewsDetail homeNewsDetail = response.body();
                        if (homeNewsDetail != null) {
                            if (homeNewsDetail.getCode() == 200) {
                                NewsDetail.Data data = homeNewsDetail.getData();
                                if (data != null) {
                                    // An empty url leaves the WebView blank, but share_info below
                                    // is still stored.
                                    if (!StringUtils.isEmpty(data.getUrl())) {
                                        if (webView != null) {
                                            // The client is installed before setWebViewUrl calls
                                            // loadUrl, so its onPageFinished sees this page finish
                                            // and dismisses the dialog.
                                            webView.setWebViewClient(new WebViewClient() {
                                                @Override
                                                public void onPageFinished(WebView view, String url) {
                                                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                                }
                                            });
                                            setWebViewUrl(data.getUrl());
                                        }
                                    }

                                    share_info = data.getShare_info();
                                }
                            } else {
                                // A code other than 200 shows the server's msg text as a toast.
                                ToastUtils.showShort(context, homeNewsDetail.getMsg());
                            }
                        }
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }

                    @Override
                    public void onError(Response<NewsDetail> response) {
                        super.onError(response);
                        ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    }
                });

    }
}
