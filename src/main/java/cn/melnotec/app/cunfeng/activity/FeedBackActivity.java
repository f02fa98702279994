/*
 * Collects feedback text from an EditText and posts it to the addmbfeedback endpoint as feedback
 * type "4" together with the member id. Clicks are routed by view id: back closes the screen, and
 * commit validates the text and calls commmessage. The activity closes only when the server
 * reports success "1". Any other server result shows the returned message, and a request error
 * shows a retry toast.
 */
package cn.melnotec.app.cunfeng.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.FabuHuaTiBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Commit button. load registers the activity as its click listener, together with btnBack.
     */
    @BindView(R.id.tv_commit) Button tv_commit;
    @BindView(R.id.btn_back) ImageView btnBack;
    @BindView(R.id.toolbar_title) TextView toolbarTitle;
    @BindView(R.id.tv_message) TextView tvMessage;
    @BindView(R.id.line) View line;
    @BindView(R.id.input_context) EditText inputContext;
    private static final String TAG = "FeedBackActivity";

    @Override
    public int getLayoutResource() {
        return R.layout.activity_feed_back;
    }

    @Override
    public void initData() {
        toolbarTitle.setText("意见反馈");
    }


    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_commit:
                // The text is trimmed before the check, so whitespace-only input shows the
                // "请输入您的反馈意见" toast and sends nothing.
                String s = inputContext.getText().toString().trim();
                if (!TextUtils.isEmpty(s)) {
                    commmessage(s);
                } else {
                    ToastUtils.showShort(context, "请输入您的反馈意见");
                }
                break;
        }

    }


    /**
     * The trimmed text arrives as txt. Without a network connection it returns silently with no
     * toast.
     */
    public void commmessage(String txt) {
        if (!NetworkUtil.isNetWorkConnected(context))
            return;
        //封装参数

        HttpParams params = new HttpParams();
        // Sends the member id, mbfb_type "4" and the text with the request.
        params.put("member_id", biz.getMember_id());
        params.put("mbfb_type", "4");
        params.put("mbfb_content", txt);
        //发送请求
        OkGo.<FabuHuaTiBean>post("https://www.api-server.example/index.php/home/Article/addmbfeedback")
                .tag(TAG)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheTime(5000)
                .params(params)
                .execute(new JsonCallback<FabuHuaTiBean>() {

                    @Override
                    public void onSuccess(Response<FabuHuaTiBean> response) {
                        FabuHuaTiBean bean = response.body();

                        if (bean != null) {
                            // The numeric code must be 200 and data must be present before success
                            // is checked. Any other response shows nothing.
                            if (bean.getCode() == 200) {
                                if (bean.getData() != null) {
                                    // Success is the string "1". In both branches the server's
                                    // message is toasted, but only success closes the screen.
                                    if (bean.getData().getSuccess().equals("1")) {
                                        ToastUtils.showShort(context, bean.getData().getMessage());
                                        finish();
                                    } else {
                                        ToastUtils.showShort(context, bean.getData().getMessage());
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Response<FabuHuaTiBean> response) {
                        // The base JsonCallback error handling runs first, then the retry toast is
                        // shown.
                        super.onError(response);
                        ToastUtils.showShort(context, "提交失败，请重试");
                    }
                });


    }

}
