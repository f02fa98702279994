/*
 * Shows one article: an HTML page loaded in a WebView by article id, a preview of up to two
 * comments beneath it, and an input for posting a new comment. initData looks up the views and
 * reads article_id, configures and loads the WebView, then binds a ListView adapter to the shared
 * list. The load hook fetches the first two comments with objtype 3 and fills the count labels
 * from the server's total. Posting requires a member id, otherwise the user is sent to login. A
 * successful post inserts the comment locally at the top and bumps the total without refetching.
 * The "view all" label opens CommentsListActivity with the same objtype and id.
 */
package cn.melnotec.app.cunfeng.countrysidestay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CommentDataBean;
import cn.melnotec.app.cunfeng.utils.DateUtils;
import cn.melnotec.app.cunfeng.utils.EditTextUtils;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class GongLueDetailActivity extends BaseActivity implements View.OnClickListener {
    private ListView listView;
    private WebView webView;
    private ImageView im_back;
    private ImageView im_share;
    private TextView tv_pinglu;
    private TextView tv_ping_lu;
    private TextView tv_look;
    private EditText ed_pinglu_content;


    private static final String TAG = "GongLueDetailActivity";
    /**
     * Read from the intent bundle, 0 when absent; used in the page URL, the comment query and the
     * posted comment.
     */
    private int article_id;
    /**
     * Comment count from the server, incremented locally after each successful post and shown in
     * both labels.
     */
    private int total;
    /**
     * Preview rows shared by reference with the ListView adapter.
     */
    private List<CommentDataBean.DataBean.CommentBean> list = new ArrayList<>();
    private BaseListViewAdapter adapter;

    @Override
    public void initData() {
        // initView must run before setWebViewUrl because it reads article_id. setWebView runs
        // before the URL is loaded so its settings are in place.
        initView();
        setWebView();
        setWebViewUrl();
        setAdaper();
    }

    @Override
    protected void load() {
        getData();
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.web_view);
        listView = findViewById(R.id.lv_list);
        im_back = (ImageView) findViewById(R.id.im_back);
        im_share = (ImageView) findViewById(R.id.im_share);
        tv_pinglu = (TextView) findViewById(R.id.tv_pinglu);
        tv_ping_lu = (TextView) findViewById(R.id.tv_ping_lu);
        tv_look = (TextView) findViewById(R.id.tv_look);
        ed_pinglu_content = (EditText) findViewById(R.id.ed_pinglu_content);
        im_share.setVisibility(View.GONE);
        tv_look.setOnClickListener(this);
        tv_ping_lu.setOnClickListener(this);
        im_share.setOnClickListener(this);
        im_back.setOnClickListener(this);
        // Caps the comment input with a limit of 200.
        EditTextUtils.setEditextMax(ed_pinglu_content, 200);
        ed_pinglu_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // start + after is where the incoming text would end. Typing the 18th character
                // (start 17, after 1) gives 18 > 17 and switches to the first drawable, while the
                // 17th (16 + 1 = 17) keeps the second.
                if (start + after > 17) {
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
        // Without the bundle or key, article_id stays 0.
        Bundle initValues = getIntent().getBundleExtra("initValues");
        if (initValues != null) {
            if (initValues.containsKey("article_id")) {
                article_id = initValues.getInt("article_id");
            }
        }
    }

    private void setAdaper() {
        adapter = new BaseListViewAdapter<CommentDataBean.DataBean.CommentBean>(context, list, R.layout.item_goods_comment_list_adapter) {

            @Override
            public void convert(ViewHolder holder, CommentDataBean.DataBean.CommentBean item, int position) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                // Preview rows show at most three lines of comment text.
                tv_content.setMaxLines(3);
                if ("1".equals(item.getGeval_isanonymous())) {
                    tv_name.setText("匿名用户");
                } else {
                    tv_name.setText(list.get(position).getGeval_frommembername());
                }
                GlideUtils.loadCircleImage(GongLueDetailActivity.this.context, item.getMember_avatar(), iv_icon);
                tv_content.setText(item.getGeval_content());
                // The time string is shown as received, unlike the full list, which formats it
                // with DateUtils.showTime.
                tv_time.setText(item.getGeval_addtime());
            }
        };
        listView.setAdapter(adapter);
    }

    private void getData() {
        // When offline, no request is made and nothing is shown to the user.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("sights_id", article_id);
            // The article id is sent under "sights_id" with fixed objtype 3, matching what tv_look
            // passes to CommentsListActivity, so the preview and the full list query the same
            // comments; only page 1 with two rows is requested.
            params.put("objtype", 3);
            params.put("limit", 2);
            params.put("page", 1);
            OkGo.<CommentDataBean>get("https://api.service.example/index.php/home/article/commentlist").tag(TAG).cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<CommentDataBean>() {
                        @Override
                        public void onSuccess(Response<CommentDataBean> response) {
                            CommentDataBean commentDataBean = response.body();
                            if (commentDataBean != null) {
                                if (200 == commentDataBean.getCode()) {
                                    // The server total, not the number of rows received, drives
                                    // both labels.
                                    total = commentDataBean.getData().getTotal();
                                    tv_pinglu.setText("攻略评论（" + total + "）");
                                    tv_look.setText("查看" + total + "条评论");
                                    // Rows are appended without clearing the list first.
                                    if (commentDataBean.getData().getComment() != null) {
                                        list.addAll(commentDataBean.getData().getComment());
                                    }
                                    // The "view all" label is shown only when at least one comment
                                    // is present.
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
                        }
                    });
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.service.example/index.php/home/article/commentlist"));
        }
    }

    private void setWebViewUrl() {
        webView.loadUrl("https://api.service.example/index.php/home/article/strategydetailsh5" + "?article_id=" + article_id);
        //拦截触摸事件
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming ACTION_MOVE keeps move events from reaching the WebView, so it does
                // not scroll on its own, while down and up events still pass through for taps.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Checks run in order: network, non-empty text, then no emoji. Each failure shows a toast and
     * sends nothing.
     */
    private void sendPinJia() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            if (!StringUtils.isEmpty(ed_pinglu_content.getText().toString())) {
                if (containsEmoji(ed_pinglu_content.getText().toString())) {
                    ToastUtils.showShort(context, "不能含有表情");
                    return;
                }
                HttpParams params = new HttpParams();
                params.put("geval_type", 3);
                params.put("article_id", article_id);
                params.put("member_id", biz.getMember_id());
                params.put("geval_content", ed_pinglu_content.getText().toString());
                OkGo.<BaseCodeBean>get("https://api.service.example/index.php/home/Article/scenic_comment_save").tag(TAG).cacheTime(5000)
                        .params(params)
                        .execute(new JsonCallback<BaseCodeBean>() {
                            @Override
                            public void onSuccess(Response<BaseCodeBean> response) {
                                BaseCodeBean baseCodeBean = response.body();
                                if (baseCodeBean != null) {
                                    if (baseCodeBean.getCode() == 200) {
                                        // Builds the new comment from the current input and member
                                        // data instead of refetching. The anonymity flag is never
                                        // set, so the adapter shows the member name.
                                        CommentDataBean.DataBean.CommentBean commentBean = new CommentDataBean.DataBean.CommentBean();
                                        commentBean.setGeval_addtime(DateUtils.getTime());
                                        // The input is read here before it is cleared further
                                        // down; reversing that order would store empty text.
                                        commentBean.setGeval_content(ed_pinglu_content.getText().toString());
                                        commentBean.setMember_avatar(biz.getMember_icon());
                                        commentBean.setGeval_frommembername(biz.getMember_name());
                                        // With two preview rows, the second is dropped before the
                                        // new one goes in front, so the preview stays at two rows.
                                        // From one row or none it grows to two or one.
                                        if (list.size() > 1) {
                                            list.remove(1);
                                        }
                                        list.add(0, commentBean);
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                        tv_look.setVisibility(View.VISIBLE);
                                        ed_pinglu_content.setText("");
                                        total = total + 1;
                                        tv_pinglu.setText("攻略评论（" + total + "）");
                                        tv_look.setText("查看" + total + "条评论");
                                        // Clears the text, updates both count labels and closes
                                        // the keyboard only after the server returns code 200.
                                        hiddenKeyBoard();
                                    }
                                }
                            }

                            @Override
                            public void onError(Response<BaseCodeBean> response) {
                                // Errors are passed to the base callback only; the input is left
                                // unchanged.
                                super.onError(response);
                            }
                        });
                LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.service.example/index.php/home/Article/scenic_comment_save"));
            } else {
                ToastUtils.showShort(context, "请输入评论内容");
            }
        } else {
            ToastUtils.showShort(context, "请检查您的网路连接！");
        }
    }

    /** 设置WebView */
    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are off and caching is disabled, so every open fetches the
        // page again.
        webSettings.setJavaScriptEnabled(false);
        webView.getSettings().setDomStorageEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存

        DisplayMetrics dm = getResources().getDisplayMetrics();
        //设置WebView的渲染优先级
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        int mDensity = dm.densityDpi;
        int mWidth = dm.widthPixels;
        int mHeight = dm.heightPixels;
        if (mDensity == mHeight) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == mWidth) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        } else {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is destroyed only if it was created, and pending requests tagged TAG are
            // cancelled.
            webView.destroy();
        }
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_gong_lue_detail_layout;

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.im_back) {
            finish();

        } else if (i == R.id.im_share) {
            // Shares a fixed title and image rather than anything from this article.
            ShareUtils.showShare(false, null, getApplicationContext(), new Handler(),
                    "村蜂小院", "村蜂小院", "http://img.service.example/uploads/home/common/default_goods_image.jpg",
                    "http://img.service.example/uploads/home/common/default_goods_image.jpg");
        } else if (i == R.id.tv_look) {
            Bundle bundle = new Bundle();
            // Uses the same objtype 3 and article id as getData, so the full list contains the
            // previewed comments.
            bundle.putInt("objtype", 3);
            bundle.putInt("sights_id", article_id);
            enterPage(CommentsListActivity.class, bundle);
        } else if (i == R.id.tv_ping_lu) {
            // An empty member id sends the user to login instead of posting.
            if (StringUtils.isEmpty(biz.getMember_id())) {
                toLogin();
            } else {
                sendPinJia();
            }
        }
    }
}
