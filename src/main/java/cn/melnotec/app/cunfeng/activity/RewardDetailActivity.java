/*
 * Shows one prize's details and lets the member claim it. The prize id comes from the launching
 * Intent's "id" extra. initData sends that id with the stored member id to the detail endpoint.
 * The success callback fills in the image, name, description, coin cost and notes, and it greys
 * out and disables the claim button when the prize was already received. Tapping the claim button
 * sends the same id as "objid" to the claim endpoint and toasts the server's message. Both
 * requests are skipped silently when there is no network connection.
 */
package cn.melnotec.app.cunfeng.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CunFengHonBean;
import cn.elnevio.RewardDetailBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.util.HashMap;
import java.util.Map;

public class RewardDetailActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.reward_img)
    RoundImageView rewardImg;
    @BindView(R.id.reward_title)
    TextView rewardTitle;
    @BindView(R.id.reward_title_two)
    TextView rewardTitleTwo;
    @BindView(R.id.reward_content)
    TextView rewardContent;
    @BindView(R.id.reward_point)
    TextView rewardPoint;
    @BindView(R.id.reward_point_des)
    TextView rewardPointDes;
    @BindView(R.id.reward_get)
    Button rewardGet;
    /**
     * Both requests carry this tag, so OkGo can cancel them together by tag.
     */
    private String TAG= "RewardDetailActivity";
    /**
     * Set once in initData and read again in onClick, so the claim always targets the prize whose
     * details were requested. It is null when the extra is missing, and then neither request is
     * sent.
     */
    private String id;

    @Override
    public void initData() {
        toolbarTitle.setText("奖品详情");
        id = getIntent().getStringExtra("id");
        // Without an id there is nothing to look up, so the screen keeps its layout defaults.
        if(!StringUtils.isEmpty(id)){
            //调用接口
            getDetail(id);
        }
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
        rewardGet.setOnClickListener(this);
    }

    /**
     * Sends the prize id and member id as query parameters. The screen is filled only when the
     * body is non-null, the code is 200 and data is non-null. In every other case, including a
     * network failure, nothing changes on screen.
     */
    public void getDetail(String id){
        if(NetworkUtil.isNetWorkConnected(context)){
            Map<String,String> map = new HashMap<>();
            map.put("id",id);
            map.put("member_id",biz.getMember_id());
            // With FIRST_CACHE_THEN_REQUEST, OkGo can serve a cached response before asking the
            // network. The cache entry is kept for 5000 ms.
            OkGo.<RewardDetailBean>get("https://www.sportsapp.example/index.php/home/Curriculum/eagledetails")
                    .params(map)//
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<RewardDetailBean>() {
                        @Override
                        public void onSuccess(Response<RewardDetailBean> response) {
                            RewardDetailBean bean = response.body();
                            if(bean!=null){
                                //正常请求到了数据
                                if(bean.getCode()==200){
                                    RewardDetailBean.DataBean data = bean.getData();
                                    if( data!=null ){
                                        //图片
                                        GlideUtils.loadFilletImage(context,data.getIcon(),0,0,rewardImg);
                                        //奖品名称
                                        rewardTitle.setText(data.getName());
                                        //奖品描述
                                        rewardContent.setText(data.getDescript());
                                        // The cost is built by concatenation. A min_mum of "50"
                                        // shows as "需要50运动币".
                                        rewardPoint.setText("需要"+data.getMin_mum()+"运动币");
                                        rewardPointDes.setText(data.getContent());
                                        //isreceive	1：已领取过该奖品
                                        String isreceive = data.getIsreceive();
                                        // Only the exact string "1" disables the button. Any other
                                        // value leaves it enabled, and nothing in this class
                                        // enables it again after it has been disabled.
                                        if(isreceive.equals("1")){
                                            //变灰，不可领取
                                            rewardGet.setBackgroundColor(getResources().getColor(R.color.text_color_dedede));
                                            rewardGet.setEnabled(false);
                                        }
                                    }
                                }
                            }
                        }
                        @Override
                        public void onError(Response<RewardDetailBean> response) {
                            //网络请求失败
                        }
                    });
        }
    }

    /**
     * Claims the prize for the stored member. The server identifies the prize by the "objid"
     * parameter, not "id". Success is shown only as a toast when code is 200 and data is non-null.
     * The button's enabled state is not changed here.
     */
    public void getWard(String id){
        if(NetworkUtil.isNetWorkConnected(context)){
            Map<String,String> map = new HashMap<>();
            map.put("member_id",biz.getMember_id());
            map.put("objid",id);
            OkGo.<CunFengHonBean>get("https://www.sportsapp.example/index.php/home/Curriculum/receiveaward")
                    .params(map)
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<CunFengHonBean>() {
                        @Override
                        public void onSuccess(Response<CunFengHonBean> response) {
                            CunFengHonBean bean = response.body();
                            if(bean!=null){
                                //正常请求到了数据
                                if(bean.getCode()==200){
                                    CunFengHonBean.DataBean data = bean.getData();
                                    if(data!=null){
                                        // The toast text is whatever message the server returned.
                                        ToastUtils.showShort(context,data.getMessage());
                                    }
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_reward_detail;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id because this activity is the single listener for both the back and
        // claim buttons, registered in load.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.reward_get:
                //提交
                if(!StringUtils.isEmpty(id)){
                    getWard(id);
                }
                break;
            default:
                break;
        }
    }
}
