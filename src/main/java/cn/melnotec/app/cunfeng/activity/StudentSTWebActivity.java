/*
 * Shows the page named by the "url" extra in a WebView with JavaScript and DOM storage turned on,
 * keeping navigation inside the view and copying each reported page title into the toolbar.
 * ButterKnife binds the views in onCreate, and initData then configures and loads the page. The
 * back arrow closes the screen, while the hardware back key steps back through the page history
 * first.
 */
package cn.melnotec.app.cunfeng.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.utils.StringUtils;

/**
 * Shows the server page given as the "url" extra (activity centre, club and topic pages of the
 * home page); the title follows the page's title.
 */
public class StudentSTWebActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StudentSTWebActivity";

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.web_view)
    WebView webView;

    private String url;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_st_web;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @BindView fields stay null until this call, so anything that uses them, initData
        // included, has to run after it.
        ButterKnife.bind(this);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        btnBack.setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //setDomStorageEnabled true，否则有的网页无法加载
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置不用系统浏览器打开,直接显示网页
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                toolbarTitle.setText(title);
            }
        });
        // An empty or missing url skips loading, which leaves a blank page under the layout's own
        // title.
        if (!StringUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Back goes back in the page history first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key while the WebView can go back, so one press undoes one page; otherwise
        // the key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
