/*
 * Shows a web page named by the launching intent and, once the page has fully loaded, submits an
 * assistance request when the user leaves. The intent supplies the url, the info, advertisement
 * and village ids, and a list position. The WebViewClient keeps http(s) links inside the view and
 * hands other schemes to external apps, while the WebChromeClient records load progress and
 * refreshes the toolbar title. The toolbar back button, and the back key once the WebView has no
 * history left, both check that progress. At 100 they call toHelp, whose response posts a
 * MessageEvent with the position and closes the screen; otherwise the activity just finishes.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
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

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BannerAdvWebActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "BannerAdvWebActivity";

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
    /**
     * Latest load percentage (0 to 100) from onProgressChanged; only exactly 100 makes leaving the
     * page send the assistance request.
     */
    private int progress;
    /**
     * List position from the intent, defaulting to 0, echoed back in the "banner" MessageEvent
     * posted after the request.
     */
    private  int position=0;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_web_view;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // Any of these extras may be absent; a null url makes load skip loading a page.
        url = getIntent().getStringExtra("url");
        infoId = getIntent().getStringExtra("infoId");
        avdId = getIntent().getStringExtra("avdId");
        villageId = getIntent().getStringExtra("villageId");
        position=getIntent().getIntExtra("position",0);
        btnBack.setOnClickListener(this);
    }
    @Override
    protected void load() {
        // JavaScript and DOM storage are enabled, and wide viewport with overview mode fits the
        // page width to the screen.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);

        webView.requestFocus();

        webSettings.setDomStorageEnabled(true);

        webSettings.setUseWideViewPort(true);

        webSettings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https页面中只允许加载http的图片、音视频，不允许加载http脚本
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebViewClient(new WebViewClient() {



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // 非http链接交给外部应用打开
                    if (!TextUtils.isEmpty(url) && !(url.startsWith("http") || url.startsWith("https"))) {
                        try {
                            // The link is parsed as an intent URI. Clearing the component and
                            // selector and adding BROWSABLE means the page cannot name a specific
                            // app component, so only activities that accept browsable intents can
                            // open it.
                            final Intent intent = Intent.parseUri(url,
                                    Intent.URI_INTENT_SCHEME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.addCategory("android.intent.category.BROWSABLE");
                            intent.setComponent(null);
                            intent.setSelector(null);
                            if(intent!=null){
                                startActivity(intent);
                            }
                            // Returns true on both the success and the exception path, so the
                            // WebView never tries to load a non-http scheme itself. If no app
                            // handles the link, startActivity throws and the exception is only
                            // printed.
                            return true;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return true;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // http(s) links are loaded into this same WebView and consumed with true; an empty
                // url falls through to the default handling.
                if (url.contains("http") || url.contains("https")) {
                    view.loadUrl(url);
                }else{
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();// 证书错误时取消加载
            }
        });

        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progress = newProgress;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title argument is ignored; getWebTitle reads the title from the current
                // back-forward history entry instead.
                getWebTitle();
            }
        });
        if(url!=null){
            webView.loadUrl(url);
        }
    }
    /**
     * 获取WebView标题
     */
    private void getWebTitle() {
        // getCurrentItem is null while no page is in the history list, and in that case the
        // toolbar title is left unchanged.
        WebHistoryItem currentItem = webView.copyBackForwardList().getCurrentItem();
        if (currentItem != null) {
            String title = currentItem.getTitle();
            toolbarTitle.setText(title);
        }
    }

    /**
     * 获取oncreate对象绑定
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to the activity's views after the base onCreate has run.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back arrow: only a fully loaded page (progress 100) sends the assistance
                // request, which finishes the screen once a response arrives; at any lower
                // progress the activity closes at once.
                if(progress==100){
                    toHelp(infoId,avdId);
                }else{
                    finish();
                }
                break;
        }
    }

    /**
     * 点击返回键盘
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first walks back through the WebView history; only when no history remains
        // does it apply the same progress check as the toolbar button.
        if (keyCode == event.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }else if (keyCode == event.KEYCODE_BACK && !webView.canGoBack()) {
            if(progress==100){
                toHelp(infoId,avdId);
            }else{
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 提交助力，完成后关闭页面
     */
    private void toHelp(String infoId, String avdId) {
        // Without a connection nothing is sent and only a toast is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("info_id", infoId);
            // member_type is the raw identity number as text. The type parameter is added only for
            // identities 0, 4 and 10, so any other identity sends no type.
            map.put("member_type",""+biz.getIndentity());
            /**
             * lover:爱心达人
             * farmer：新农人
             * student：学生
             */
            if(biz.getIndentity()==0){
                map.put("type","lover");
            }
            if(biz.getIndentity()==4){
                map.put("type","student");
            }
            if(biz.getIndentity()==10){
                map.put("type","farmer");
            }
            // String concatenation turns a missing extra into the text "null" here, whereas
            // info_id is put as it is.
            map.put("village_id",""+villageId);
            map.put("adv_id",""+avdId);
            // GET request tagged with TAG so OkGo can cancel it by tag, with a cache lifetime of
            // 5000 ms.
            OkGo.<Object>get("https://www.app-backend.example/index.php/api/welfareindex/assistance")
                    .params(map)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            Map<String,Object> map = (Map<String, Object>) response.body();
                            if(map!=null){
                                // Success means the body's code field, converted with
                                // StringUtils.toInt, equals 200; a null body or any other code
                                // shows the failure toast.
                                if(200== StringUtils.toInt(map.get("code"))){
                                    String data = (String) map.get("data");
                                    ToastUtils.showShort(context,"助力成功");
                                }else{
                                    ToastUtils.showShort(context,"助力失败");
                                }
                            }else{
                                ToastUtils.showShort(context,"助力失败");
                            }
                            // The event is posted and the page finished whatever the code was, so
                            // any response that reaches onSuccess closes the page. The event
                            // carries the "banner" tag and the intent position.
                            EventBus.getDefault().post(new MessageEvent("banner",position));
                            finish();
                        }
                        @Override
                        public void onError(Response<Object> response) {
                            // On a failed request no event is posted and the activity stays open.
                            super.onError(response);
                        }
                    });
        } else {//网络不可用
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
