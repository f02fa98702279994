/*
 * Shows a non-scrolling vertical list of help activities, each with a name, a description, a
 * remaining count, an image and a help button. initdata starts getHomeLunBo and then calls
 * setData. setData creates listAdapter over adData, and the request's success callback refills
 * adData and notifies listAdapter, so the adapter must exist by the time the reply arrives.
 * Tapping a help button plays a particle burst and a shake animation, and sends a user with no
 * member id to login.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.FuliBannerBean;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.samlss.bloom.Bloom;
import me.samlss.bloom.effector.BloomEffector;
import me.samlss.bloom.shape.distributor.CircleShapeDistributor;

public class DianHelpFragment extends BaseFragment {

    @BindView(R.id.rv_help)
    RecyclerView rv_help;

    /**
     * This list is shared state: the request callback replaces its contents, and convert reads
     * from it by position.
     */
    private  List<FuliBannerBean.DataBean.AdBean> adData= new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;
    private static final String TAG = "DianHelpFragment";

    @Override
    protected void load() {
    }

    @Override
    protected void initdata() {
        // getHomeLunBo starts before setData assigns listAdapter, yet its callback calls
        // listAdapter. It therefore relies on the reply arriving after setData has run.
        getHomeLunBo();
        setData();
    }
    private void getHomeLunBo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("member_id",biz.getMember_id());
        OkGo.<FuliBannerBean>get("https://www.app-server.example/index.php/api/WelfareIndex/indexImg")
                .params(params)
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<FuliBannerBean>() {
                    @Override
                    public void onSuccess(Response<FuliBannerBean> response) {
                        FuliBannerBean body = response.body();
                        if (body != null) {
                            // Only code 200 updates the list, and a null ad list keeps the current
                            // items. No cache mode is set here, unlike the other fragments'
                            // requests.
                            if (body.getCode() == 200) {
                                FuliBannerBean.DataBean data = body.getData();
                                if (data.getAd() != null) {
                                    adData.clear();
                                    adData.addAll(data.getAd());
                                    listAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
    }
    private void setData() {
        // Returning false from canScrollVertically stops the list from scrolling by itself.
        // Disabling nested scrolling just below goes with this.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context){
            @Override
            public boolean canScrollVertically(){
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_help.setNestedScrollingEnabled(false);
        // Tells RecyclerView that changes to the adapter's content do not change the view's own
        // size.
        rv_help.setHasFixedSize(true);
        rv_help.setLayoutManager(linearLayoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context,adData,R.layout.item_fuli_renwu1){
            @Override
            public void convert(BaseRecyclerViewHolder bvh, Object bean, int position, boolean isScrolling) {

                ImageView iv_img =(ImageView) bvh.getView(R.id.iv_img);
                TextView tv_name =(TextView) bvh.getView(R.id.tv_name);
                TextView tv_des =(TextView) bvh.getView(R.id.tv_des);
                Button btn_zhuli =(Button) bvh.getView(R.id.btn_zhuli);
                RelativeLayout rl_join =(RelativeLayout) bvh.getView(R.id.rl_join);
                TextView tv_frequency =(TextView) bvh.getView(R.id.tv_frequency);
                CardView cv_icon =(CardView) bvh.getView(R.id.cv_icon);

                tv_name.setText(adData.get(position).getActivity_name());
                tv_des.setText(adData.get(position).getActivity_desc());
                tv_frequency.setText(""+ adData.get(position).getAllownum());
                // getAllownum is the remaining help count. Zero or a negative count hides the
                // counter and greys out and disables the button. A negative count also shows "0"
                // in the counter text. A positive count shows the counter and restores the button.
                if (btn_zhuli.getTag(R.id.btn_zhuli) == null && btn_zhuli.getBackground() != null){
                    btn_zhuli.setTag(R.id.btn_zhuli, btn_zhuli.getBackground().getConstantState());
                }
                if (adData.get(position).getAllownum()==0){//助力次数
                    tv_frequency.setVisibility(View.GONE);
                    //设置按钮的背景颜色
                    btn_zhuli.setBackgroundColor(Color.rgb(222, 222, 222));
                    btn_zhuli.setEnabled(false);
                }else if (adData.get(position).getAllownum()<0){
                    tv_frequency.setText("0");
                    tv_frequency.setVisibility(View.GONE);
                    //设置按钮的背景颜色
                    btn_zhuli.setBackgroundColor(Color.rgb(222, 222, 222));
                    btn_zhuli.setEnabled(false);
                }else{
                    tv_frequency.setVisibility(View.VISIBLE);
                    Drawable.ConstantState bg = (Drawable.ConstantState) btn_zhuli.getTag(R.id.btn_zhuli);
                    if (bg != null){
                        // newDrawable gives each bind its own drawable built from the saved state.
                        btn_zhuli.setBackgroundDrawable(bg.newDrawable());
                    }
                    btn_zhuli.setEnabled(true);
                }
                GlideUtils.loadImage(DianHelpFragment.this.context,adData.get(position).getAdv_image(),iv_img);

                // Each bind sets a new listener, replacing the one left from the view's previous
                // row.
                btn_zhuli.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bloom.with(getActivity())
                                .setParticleRadius(5f)
                                .setShapeDistributor(new CircleShapeDistributor())
                                .setEffector(new BloomEffector.Builder()
                                        .setDuration(800)
                                        .setAnchor(view.getWidth() / 1, view.getHeight() / 1)
                                        .build())
                                .boom(view);
                        // The shake plays on the row's rl_join layout, not on the button.
                        Animation shake= AnimationUtils.loadAnimation(getActivity(), R.anim.shark_anim);
                        rl_join.startAnimation(shake);
                        // Every user sees the effects, but only one with an empty member id is
                        // sent to login. The click does nothing else.
                        if (StringUtils.isEmpty(biz.getMember_id())){
                            toLogin();
                        }
                    }
                });
            }
        };
        rv_help.setAdapter(listAdapter);
        // adData is still empty at this point; rows appear once getHomeLunBo's callback fills it.
        listAdapter.notifyDataSetChanged();

    }
    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_dian_help;
    }
}
