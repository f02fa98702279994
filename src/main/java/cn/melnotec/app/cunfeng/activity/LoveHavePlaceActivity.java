/*
 * Shows the details of one item, identified by an id passed in the starting Intent and fetched
 * from the server. initData reads the id and, if it is present, starts a GET request. The success
 * callback fills the image and seven text views with labelled values from the returned data.
 * Nothing is filled in when the id is missing, the device is offline, the body is null, the code
 * is not 200 or the data is null. The back button finishes the activity.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.LoveGroupDetileBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/*
* 爱心舱》》商品详情
* */
public class LoveHavePlaceActivity extends BaseActivity implements View.OnClickListener{
    private String TAG="LoveHavePlaceActivity";
    /**
     * Set to this in initData and used as the Context for the network check and for Glide image
     * loading.
     */
    private Context context;
    // UI
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    //shop
    @BindView(R.id.shop_img)
    ImageView shop_img;
    @BindView(R.id.shop_name)
    TextView shop_name;
    @BindView(R.id.shop_number)
    TextView shop_number;
    @BindView(R.id.shop_money)
    TextView shop_money;
    @BindView(R.id.shop_top)
    TextView shop_top;
    @BindView(R.id.shop_money_top)
    TextView shop_money_top;
    @BindView(R.id.shop_top_yd)
    TextView shop_top_yd;
    @BindView(R.id.shop_time)
    TextView shop_time;

    @Override
    public void initData() {
         context=this;
         toolbar_title.setText("爱心舱");
         // The id comes as a String extra; without it no request is made and the detail views are
         // left unset.
         String id=getIntent().getStringExtra("id");
         if (id!=null) {
             getLoveHelpDetial(id);
         }
    }

    //获取商品详情
    private void getLoveHelpDetial(String id) {
        // When offline, nothing is requested and no message is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            // Sends the id as a parameter of a GET; the cached copy is offered first, then the
            // network result, tagged with TAG.
            OkGo.<LoveGroupDetileBean>get("https://www.service.example/index.php/home/Letter/lvhoudetails").params(params).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000).execute(new JsonCallback<LoveGroupDetileBean>() {
                @Override
                public void onSuccess(Response<LoveGroupDetileBean> response) {
                    LoveGroupDetileBean bean = response.body();
                    if (bean != null) {
                        int code=bean.getCode();
                        // Only code 200 with non-null data updates the views; other responses are
                        // ignored.
                        if (code==200){
                            LoveGroupDetileBean.DataBean data = bean.getData();
                            if (data!=null) {
                                GlideUtils.loadImage(context,data.getImages(),shop_img);
                                shop_name.setText("商品名称："+data.getName());
                                shop_number.setText("共有数量："+data.getGoodsnum()+"套");
                                shop_money.setText("兑换金额："+data.getMoney()+"富农金");
                                // Builds the rank range as start-end, so a start of 1 and an end
                                // of 10 read as 1-10.
                                shop_top.setText("1、本期村排名："+data.getStartrank()+"-"+data.getEndrank());
                                shop_money_top.setText("2、本期村富农金金额：>="+data.getVillagemoney());
                                shop_top_yd.setText("3、名额限定："+data.getQuotalimit());
                                // Start and end times are joined with a long dash and shown as
                                // returned, without formatting.
                                shop_time.setText(data.getStarttime()+" —— "+data.getEndtime());
                            }
                        }
                    }
                }

                @Override
                public void onError(Response<LoveGroupDetileBean> response) {
                }
            });

        }
    }

    @Override
    protected void load() {
         btn_back.setOnClickListener(this);
    }

    @Override
    public int getLayoutResource() {
         return R.layout.activity_love_have_place;
    }

    @Override
    public void onClick(View view) {
         // Only the back button id is handled, and it finishes this screen.
         switch (view.getId()){
             case R.id.btn_back:
                  finish();
                  break;
         }
    }
}
