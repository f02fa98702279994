/*
 * Shows a web page in a WebView, with a back button and a toolbar title that follows the page
 * title. initData reads the url and several ids from the launching intent, and load configures the
 * WebView and opens that url only if it is non-null. Links tapped in the page load in the same
 * WebView. The back key steps through the page history before the activity closes. toHelp sends a
 * GET request built from the stored member data, the intent's village id and an advert id.
 */
package cn.melnotec.app.cunfeng.activity;

import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * web浏览器
 */
public class NoWebViewActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NoWebViewActivity";
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.web_view)
    WebView webView;
    private String url;
    private String infoId;
    private String avdId;
    private String villageId;
    private int position = 0;
    @Override
    public int getLayoutResource() {
        return R.layout.activity_no_web_view;
    }

    @Override
    public void initData() {
        // The url extra takes priority, and the intent's data is read only when that extra is
        // absent. The data string must begin with Constant.BROWSER_URI_SCHEME, because exactly
        // that many characters are cut off its start.
        url = getIntent().getStringExtra("url");
        // enterBrowserPage hands the page over as a cunfeng:// link
        if (url == null && getIntent().getData() != null)
            url = getIntent().getDataString().substring(Constant.BROWSER_URI_SCHEME.length());
        infoId = getIntent().getStringExtra("infoId");
        avdId = getIntent().getStringExtra("avdId");
        villageId = getIntent().getStringExtra("villageId");
        position = getIntent().getIntExtra("position", 0);
        btnBack.setOnClickListener(this);
    }

    /**
     * 加载网页数据
     */
    @Override
    protected void load() {

        WebSettings webSettings = webView.getSettings();

        // 支持Js调用
        webSettings.setJavaScriptEnabled(true);
        // DOM storage lets pages use localStorage and sessionStorage along with JavaScript.
        webSettings.setDomStorageEnabled(true);

        // Together these make the WebView honour a page's viewport tag and start zoomed out, so
        // the page width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // setMixedContentMode exists only from Lollipop, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https页面中只允许加载http的图片、音视频，不允许加载http脚本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }


        // Returning true marks the navigation as handled here, and loading the target into this
        // same view keeps tapped links inside the activity.
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    view.loadUrl(request.getUrl().toString());
                } else {
                    view.loadUrl(request.toString());
                }
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }
        });
        // 监听页面的进度
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // progress holds the latest load percentage, from 0 to 100.
                progress = newProgress;
            }
            // 监听页面标题改变
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title argument is not used; getWebTitle reads the title from the current
                // history entry instead.
                getWebTitle();
            }
        });
        // With no url from the intent, the WebView stays blank.
        if (url != null) {
            webView.loadUrl(url);
        }

    }

    private int progress;

    /**
     * 获取web的title
     */
    private void getWebTitle() {
        // The title is read from a copied snapshot of the history. When nothing has loaded yet the
        // current item is null, and the toolbar title stays as it was.
        WebBackForwardList forwardList = webView.copyBackForwardList();
        WebHistoryItem historyItem = forwardList.getCurrentItem();
        if (historyItem != null) {
            String title = historyItem.getTitle();
            toolbarTitle.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    /**
     * 点击返回，监听窗口
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history the web view goes back a page; otherwise the activity finishes and the
        // key is passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 点击广告帮助
     * infoId 帮助信息的id
     * member_type 用户类型
     * type 帮助的类型（0 lover，4 student，10 farmer）
     * village_id 村子id
     * advId 广告id
     */
    private void toHelp(String infoId, String advId) {
        // member_type carries the raw identity number. type is added only for identities 0, 4 and
        // 10, so any other identity sends no type. For example, identity 4 sends member_type 4 and
        // type student.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            params.put("info_id", infoId);
            params.put("member_type", biz.getIndentity() + "");
            if (biz.getIndentity() == 0) {
                params.put("type", "lover");
            }
            //学生
            if (biz.getIndentity() == 4) {
                params.put("type", "student");
            }
            //农民朋友
            if (biz.getIndentity() == 10) {
                params.put("type", "farmer");
            }
            // Concatenating with "" turns a null villageId or advId into the text null instead of
            // leaving the value out.
            params.put("village_id", "" + villageId);
            params.put("adv_id", "" + advId);
            Log.i("tag", "" + params.toString());
            OkGo.<Object>get("https://www.sportsapp.example/index.php/api/welfareindex/assistance")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            // The body is cast to a Map, and code is parsed with
                            // StringUtils.toInt. Only code 200 goes on to read data; any other
                            // code or a null body causes no visible change.
                            Map<String, Object> body = (Map<String, Object>) response.body();
                            if (body != null) {
                                int code = StringUtils.toInt(body.get("code"));
                                if (200 == code) {
                                    String data = (String) body.get("data");
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
