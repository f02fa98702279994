/*
 * Shows one position's details fetched by the id passed in the launching intent, and lets the user
 * apply for it. initData() and onResume() both call getRecruitData(), which fills the text views
 * and stores the response in the data field. The apply button reads that same data field and
 * passes its id and mark to getPostWork(), which shows the server's message as a toast. Both
 * requests run only when the network is connected. They share the TAG request tag.
 */
package cn.melnotec.app.cunfeng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.PositionDetialBean;
import cn.elnevio.PostWorkBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.HashMap;
import java.util.Map;

public class PositionDetialActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.pos_zw)
    TextView pos_zw;
    @BindView(R.id.pos_xz)
    TextView pos_xz;
    @BindView(R.id.pos_dz)
    TextView pos_dz;
    @BindView(R.id.pos_gl)
    TextView pos_gl;
    @BindView(R.id.pos_xl)
    TextView pos_xl;
    @BindView(R.id.pos_zz)
    TextView pos_zz;
    @BindView(R.id.pos_yq)
    TextView pos_yq;
    @BindView(R.id.pos_mc)
    TextView pos_mc;
    @BindView(R.id.pos_zs)
    TextView pos_zs;

    /**
     * Used as the OkGo request tag for both the detail request and the apply request.
     */
    private String TAG = "PositionDetialActivity";
    private String id;
    @BindView(R.id.pos_sq)
    Button pos_sq;
    /**
     * Set only by a successful detail response with code 200. It stays null until then, so the
     * apply button does nothing before the details have loaded.
     */
    private PositionDetialBean.DataBean data;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_position_detial;
    }

    @Override
    public void initData() {
        toolbar_title.setText("职位详情");
        // A missing extra leaves id null, so no detail request is made here or in onResume().
        id = getIntent().getStringExtra("id");
        if (id != null) {
            getRecruitData(id);
        }

    }


    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        pos_sq.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.pos_sq:
                // The id is made into a string by appending it to "", and the mark is passed on as
                // received from the detail response.
                if (data != null) {
                    getPostWork(data.getId() + "", data.getMark());
                }
                break;

        }
    }


    /**
     * When there is no connection, it returns without a request or any message to the user. On
     * success it overwrites data and refreshes the views, so repeated calls keep the screen
     * current.
     */
    private void getRecruitData(final String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            // The id goes as a query parameter. The cache mode lets a cached response be used
            // while the network request is made, and the cache time is 5000.
            OkGo.<PositionDetialBean>get("https://www.api-host.example/index.php/home/Letter/positioninfo")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST) //先使用缓存，同时请求网络
                    .cacheTime(5000)
                    .execute(new JsonCallback<PositionDetialBean>() {
                        @Override
                        public void onSuccess(Response<PositionDetialBean> response) {
                            PositionDetialBean positionDetialBean = response.body();
                            if (positionDetialBean != null) {
                                int code = positionDetialBean.getCode();
                                // Any body whose code is not 200 leaves the views and the data
                                // field as they were.
                                if (code == 200) {
                                    data = positionDetialBean.getData();
                                    if (data != null) {
                                        pos_zw.setText(data.getName());
                                        // The two salary bounds are joined with a hyphen, e.g.
                                        // 3000 and 5000 give "3000-5000".
                                        pos_xz.setText("" + data.getSalary_start() + "-" + data.getSalary_end());
                                        pos_dz.setText(data.getEnterprise_address());
                                        // Codes 1 to 6 each pick a label. For example, 3 shows
                                        // "1-3". Any other value leaves the view's previous text
                                        // untouched.
                                        if (data.getWorkyears() == 1) {
                                            pos_gl.setText("应届生");
                                        } else if (data.getWorkyears() == 2) {
                                            pos_gl.setText("一年以下");
                                        } else if (data.getWorkyears() == 3) {
                                            pos_gl.setText("1-3");
                                        } else if (data.getWorkyears() == 4) {
                                            pos_gl.setText("3-5");
                                        } else if (data.getWorkyears() == 5) {
                                            pos_gl.setText("5-10");
                                        } else if (data.getWorkyears() == 6) {
                                            pos_gl.setText("10年以上");
                                        }
                                        // Same pattern as the work-years label: codes 1 to 6 map
                                        // to a label, and other values leave the text unchanged.
                                        if (data.getXueli() == 1) {
                                            pos_xl.setText("中专及以下");
                                        } else if (data.getXueli() == 2) {
                                            pos_xl.setText("大专");
                                        } else if (data.getXueli() == 3) {
                                            pos_xl.setText("本科");
                                        } else if (data.getXueli() == 4) {
                                            pos_xl.setText("硕士");
                                        } else if (data.getXueli() == 5) {
                                            pos_xl.setText("博士");
                                        } else if (data.getXueli() == 6) {
                                            pos_xl.setText("博士后");
                                        }
                                        pos_zz.setText(data.getDescript());
                                        pos_yq.setText(data.getContent());
                                        pos_mc.setText(data.getEnterprise_name());
                                        // The mark is wrapped in fixed text before and after it,
                                        // e.g. a mark of 80 is shown between the prefix and the
                                        // suffix.
                                        pos_zs.setText("村蜂指数" + data.getMark() + "以上");
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<PositionDetialBean> response) {
                        }
                    });
        }
    }


    /**
     * Sends an application for the position as the current member. Offline calls do nothing. A 200
     * response shows the server's message, and a request error shows a fixed failure toast.
     */
    private void getPostWork(final String id, String mark) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            // The member id comes from the inherited biz field, so it must be set before the user
            // taps apply.
            params.put("member_id", biz.getMember_id());
            params.put("mark", mark);
            OkGo.<PostWorkBean>get("https://www.api-host.example/index.php/home/Letter/positionAdd")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST) //先使用缓存，同时请求网络
                    .cacheTime(5000)
                    .execute(new JsonCallback<PostWorkBean>() {
                        @Override
                        public void onSuccess(Response<PostWorkBean> response) {
                            PostWorkBean postWorkBean = response.body();
                            if (postWorkBean != null) {
                                int code = postWorkBean.getCode();
                                // A non-200 code or a null data block produces no toast, so the
                                // user gets feedback only on success or on a request error.
                                if (code == 200) {
                                    PostWorkBean.DataBean data = postWorkBean.getData();
                                    if (data != null) {
                                        ToastUtils.showShort(PositionDetialActivity.this.context, data.getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<PostWorkBean> response) {
                            // Reached when OkGo reports a failure, such as a network or parse
                            // error. A non-200 code in a parsed body does not land here.
                            ToastUtils.showShort(PositionDetialActivity.this.context, "申请失败，请稍后重试");
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetches the details on every resume once an id is known, so returning to the screen
        // refreshes the fields and the data used by the apply button.
        if (id != null) {
            getRecruitData(id);
        }
    }
}
