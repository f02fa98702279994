/*
 * Shows a fixed title and a web page in a WebView, with a back button that closes the screen.
 * onCreate binds the views. initData then sets the title and the click listener, enables
 * JavaScript, keeps navigation inside the WebView and starts loading the page.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 学院简介
 */
public class SchoolDescribeActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.mine_set_title)
    TextView    toolbarTitle;
    @BindView(R.id.mine_set_back)
    ImageView   mineSetBack;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.webview)
    WebView     webview;

    @SuppressLint("JavascriptInterface")
    @Override
    public void initData() {
        toolbarTitle.setText("学院简介");
        mineSetBack.setOnClickListener(this);

        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js功能
        webview.setWebViewClient(new WebViewClient());//当需要从一个页面跳转到另一个页面,目标页面仍旧在当前WebView中显示
        webview.loadUrl("https://www.village-portal.example/index.php/home/collegepublic/about");
        // The chrome client's onReceivedTitle is empty, so page titles never reach the toolbar,
        // which keeps the text set above.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String t) {
            }
        });
    }

    //获取标题
    private void getWebTitle(){
        // copyBackForwardList returns a snapshot of the history, and getCurrentItem is null before
        // any page has loaded, hence the check.
        WebHistoryItem currentItem = webview.copyBackForwardList().getCurrentItem();
        if(currentItem!=null){
            toolbarTitle.setText(currentItem.getTitle());
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding runs after super.onCreate. initData reads the bound fields, so they must be set
        // before it runs.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_set_back:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_school_describe;
    }

    @Override
    protected void load() {

    }
}
