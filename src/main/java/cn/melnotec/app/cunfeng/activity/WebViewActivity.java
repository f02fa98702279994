/*
 * Shows the page given by the "url" extra in an embedded WebView and keeps link navigation inside
 * it. It sets the toolbar title from the current page's title. It also sends a GET request to the
 * assistance endpoint with the info, ad and village ids and the member's identity. initData must
 * run before load, because load uses the extras that initData stores. Closing the screen, by the
 * back button or by the back key once there is no web history left, finishes the activity. It then
 * posts a MessageEvent that carries the position extra through EventBus.
 */
package cn.melnotec.app.cunfeng.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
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
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "WebViewActivity";
    private String url;
    private String infoId;
    private String villageId;
    private String avdId;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.web_view)
    WebView webView;
    private int progress;
    /**
     * Comes from the "position" extra, defaulting to 0, and is sent back in the MessageEvent when
     * the screen closes.
     */
    private int position = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        infoId = getIntent().getStringExtra("infoId");
        avdId = getIntent().getStringExtra("avdId");
        villageId = getIntent().getStringExtra("villageId");
        position = getIntent().getIntExtra("position", 0);
        btnBack.setOnClickListener(this);
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void load() {
        WebSettings webSettings = webView.getSettings();
        // JavaScript is on so scripted pages work. The wide viewport and overview mode scale the
        // page to fit the screen width.
        webSettings.setJavaScriptEnabled(true);
        //setDomStorageEnabled true，否则有的网页无法加载
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // Mixed content mode only exists from API 21, so older devices keep the WebView's
            // default.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //设置不用系统浏览器打开,直接显示网页
        webView.setWebViewClient(new WebViewClient() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Loads the requested URL in this same WebView; returning true stops the system
                // from handing the link to an external browser.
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
        //设置WebChromeClient类
        webView.setWebChromeClient(new WebChromeClient() {
            //2. 获取加载进度回调
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progress = newProgress;
            }
            //(3)b. 获取Web 页中的标题
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Ignores the title argument and reads the title from the current back/forward
                // history item instead.
                getWebTitle();
            }
        });
        // When the url is null, nothing is loaded, but the assistance request below is still sent.
        if (url != null) {
            webView.loadUrl(url);
        }
        toHelp(infoId, avdId);
    }

    /*****获取网页的标题*/
    private void getWebTitle() {
        // copyBackForwardList returns a snapshot; when there is no current item, the toolbar title
        // is left unchanged.
        WebBackForwardList forwardList = webView.copyBackForwardList();
        WebHistoryItem item = forwardList.getCurrentItem();
        if (item != null) {
            String vipWebTitle = item.getTitle();
            //网页的vipWebTitle
            toolbarTitle.setText(vipWebTitle);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields right after the base onCreate, so they are set before
        // initData and load use btnBack and webView.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
            // finish only marks the activity to close, so the event is still posted after it.
            EventBus.getDefault().post(new MessageEvent("clicked", position));
        }
    }

    /******监听返回键*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回键且网页可以后退时返回上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            // With web history available, the back key moves back one page and is consumed, so the
            // activity stays open.
            webView.goBack();
            return true;
        }
        //按下返回键且网页无法后退时关闭页面
        if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
            // With no history left, the activity finishes and posts the same event as the back
            // button. The key is then still passed to the base class.
            finish();
            EventBus.getDefault().post(new MessageEvent("clicked", position));
        }
        return super.onKeyDown(keyCode, event);
    }

    private void toHelp(String infoId, String advId) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> paramsInfo1 = new HashMap<>();
            paramsInfo1.put("member_id", biz.getMember_id());
            paramsInfo1.put("info_id", infoId);
            // member_type is the raw identity number. Only identities 0, 4 and 10 also add a
            // "type" value, and any other identity sends no "type" at all.
            paramsInfo1.put("member_type", biz.getIndentity() + "");
            if (biz.getIndentity() == 0) {
                paramsInfo1.put("type", "lover");
            }
            if (biz.getIndentity() == 4) {
                paramsInfo1.put("type", "student");
            }
            if (biz.getIndentity() == 10) {
                paramsInfo1.put("type", "farmer");
            }
            // Appending "" turns a null id into the text "null" instead of leaving the value null.
            paramsInfo1.put("village_id", villageId + "");
            paramsInfo1.put("adv_id", advId + "");
            Log.i("tag", "" + paramsInfo1.toString());
            OkGo.<Object>get("https://app.example/index.php/api/welfareindex/assistance").params(paramsInfo1).tag(TAG).cacheTime(5000).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    Map<String, Object> data = (Map<String, Object>) response.body();
                    if (data != null) {
                        // The body is treated as a map, and its "code" entry is converted with
                        // StringUtils.toInt before it is compared with 200.
                        int code = StringUtils.toInt(data.get("code"));
                        if (200 == code) {
                            String position = (String) data.get("data");
                        }
                    }
                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                }
            });
        } else {
            // Unlike the course list screen, this request tells the user to check the network when
            // offline.
            ToastUtils.showShort(context, "请检查网络");
        }
    }


}
