/*
 * Shows another member's profile page: avatar, nickname, level name, follow and fan counts, follow
 * and unfollow buttons, a chat button and two tabs of fragments. initData reads the member id from
 * the intent extra follow_member_id, loads the header through getCenterData and hands the id to
 * the fragments, while load attaches the click handlers. flowerPerson posts a follow or unfollow
 * and, on success, calls getCenterData again so the buttons and counts are redrawn. chartPerson
 * opens MyChatActivity after installing an EaseUI profile provider that fills in the peer's avatar
 * and nickname from a contact list cached in SharedPreferences.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.FlowerPersonBean;
import cn.elnevio.TACenterBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.PhoneBookListBean;
import cn.melnotec.app.cunfeng.newAllfragments.MyCreatFragment;
import cn.melnotec.app.cunfeng.newAllfragments.TaFabuFragment;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 她的专属页面
 */


public class TACenterActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Used as the OkGo tag on every request this activity sends, so they are grouped under the
     * activity's simple class name.
     */
    private String TAG = TACenterActivity.class.getSimpleName();
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.ta_img)
    ImageView ta_img;
    @BindView(R.id.ta_name)
    TextView ta_name;
    @BindView(R.id.ta_follow)
    Button ta_follow;
    @BindView(R.id.ta_isfollow)
    Button ta_isfollow;
    @BindView(R.id.ta_chart)
    Button ta_chart;
    @BindView(R.id.ta_status)
    TextView ta_status;
    @BindView(R.id.ta_fensi)
    TextView ta_fensi;
    @BindView(R.id.myTablayout)
    TabLayout myTablayout;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;
    @BindView(R.id.line)
    View line;
    /**
     * Tab titles, index-matched with fragments; the adapter takes its page count from this list,
     * so both lists must keep the same length and order.
     */
    private List<String> list_title = new ArrayList<>();
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Id of the member being viewed, taken from the intent in initData; it may be null, in which
     * case no header data is requested.
     */
    private String follow_member_id;
    /**
     * Contact list parsed from SharedPreferences inside the chat profile provider; each lookup
     * replaces it with a freshly parsed list.
     */
    private List<PhoneBookListBean.DataBean> date = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.activity_tacenter;
    }

    @Override
    public void initData() {
        line.setVisibility(View.GONE);
        btn_back.setImageResource(R.drawable.white_back);
        // Everything that needs the member id runs only when the extra is present; a missing extra
        // still builds the tabs, with a null id in their arguments.
        follow_member_id = getIntent().getStringExtra("follow_member_id");
        if (follow_member_id!=null){
            // When the viewed member is the logged-in member, the follow, unfollow and chat
            // buttons are hidden, since acting on oneself has no meaning here.
            if (follow_member_id.equals(biz.getMember_id())){
                ta_follow.setVisibility(View.GONE);
                ta_isfollow.setVisibility(View.GONE);
                ta_chart.setVisibility(View.GONE);
            }
            getCenterData(follow_member_id);
        }

        // Two titles for two fragments: the first tab shows the member's posts, the second the
        // groups they created.
        list_title.add("他的发布");
        list_title.add("创建社团");

        TaFabuFragment taFabuFragment = new TaFabuFragment();
        Bundle bundle = new Bundle();
        bundle.putString("follow_member_id",follow_member_id);
        taFabuFragment.setArguments(bundle);
        MyCreatFragment myCreatFragment = new MyCreatFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("follow_member_id",follow_member_id);
        myCreatFragment.setArguments(bundle);
        fragments.add(taFabuFragment);
        fragments.add(myCreatFragment);
        // The adapter reads fragments and list_title, so both must be filled before it is set.
        myViewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));//给ViewPager设置适配器
        // setupWithViewPager builds one tab per page and takes each label from getPageTitle.
        myTablayout.setupWithViewPager(myViewPager);//将TabLayout和ViewPager关联起来。



    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        ta_follow.setOnClickListener(this);
        ta_chart.setOnClickListener(this);
        ta_isfollow.setOnClickListener(this);
    }


    /**
     * Routes the four buttons registered in load: back closes the page, follow sends type "1",
     * unfollow sends type "2", chat opens the conversation.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.ta_follow:
//                关注他
               flowerPerson("1");
                break;
            case R.id.ta_isfollow:
//                取消关注他
                flowerPerson("2");
                break;
            case R.id.ta_chart:
//                联系他
                chartPerson();
                break;
            default:
                break;
        }
    }

    /**
     * Asks the server for the header data of follow_member_id as seen by the logged-in member;
     * nothing happens when there is no network. The reply sets which follow button shows, the
     * counts text and, if present, the avatar, nickname and level name.
     */
    public void getCenterData(String follow_member_id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id",biz.getMember_id());
            params.put("follow_member_id",follow_member_id);
            // The response is cached and reused for 5 * 1000 ms, i.e. five seconds.
            OkGo.<TACenterBean>post("https://www.app-server.example/index.php/home/Letter/perscenter")
                    .tag(TAG)
                    .params(params)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<TACenterBean>() {
                        @Override
                        public void onSuccess(Response<TACenterBean> response) {
                            TACenterBean bean = response.body();
                                if (bean.getCode() == 200) {
                                    TACenterBean.DataBean data = bean.getData();
                                    if (data!=null){
                                        String isfollow = data.getIsfollow();
                                        // isfollow "1" means the member is already followed, so
                                        // only the unfollow button shows; "2" shows only the
                                        // follow button; any other value leaves both as they are.
                                        if (isfollow.equals("1")){
                                            ta_follow.setVisibility(View.GONE);
                                            ta_isfollow.setVisibility(View.VISIBLE);
                                        }else  if (isfollow.equals("2")){
                                            ta_follow.setVisibility(View.VISIBLE);
                                            ta_isfollow.setVisibility(View.GONE);
                                        }
                                        // Builds one line from the two counts, e.g. follow 12 and
                                        // fan 3 give the follow label, then 12, two spaces, the
                                        // fan label and 3.
                                        ta_fensi.setText("关注 "+data.getFollow()+"  粉丝"+data.getFan());
                                        TACenterBean.DataBean.MeBean me = data.getMe();
                                        if (me!=null){
                                            GlideUtils.loadCircleImage(context,me.getMember_avatar(),ta_img);
                                            ta_name.setText(me.getMember_nickname());
                                            ta_status.setText(me.getLevelName());
                                        }
                                    }

                                }
                        }

                        @Override
                        public void onError(Response<TACenterBean> response) {
                        }
                    });
        }
    }


    /**
     * 请求环信联系人接口并提示返回的信息
     */
    private void sendApply() {
        // Sends the logged-in member's chat id, taken from the student or the other account type
        // depending on isStudentLogin, and shows the server's message as a toast.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            if (biz.isStudentLogin()) {
                params.put("my_hx_id", biz.getSmember_ease_id());
            } else {
                params.put("my_hx_id", biz.getFmember_ease_id());
            }
            OkGo.<Object>get("https://www.app-server.example/index.php/home/Hxcall/hx_contacts").params(params)
                    .tag(TAG)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<Object>() {
                        @Override
                        public void onSuccess(Response<Object> response) {
                            Map<String, Object> objectMap = (Map<String, Object>) response.body();
                            if (objectMap != null && !"".equals(objectMap)) {
                                // The server's msg is shown whatever the code, so success and
                                // failure differ only in the text the server returns.
                                if (200 == StringUtils.toInt(objectMap.get("code"))) {
                                    ToastUtils.showShort(context, objectMap.get("msg").toString());
                                } else {
                                    ToastUtils.showShort(context, objectMap.get("msg").toString());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<Object> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * The chat opens with the member's chat id, "cf" followed by follow_member_id, as userId.
     */
    public  void chartPerson(){
        // chatType 1 goes to MyChatActivity along with the peer id.
        Intent intent = new Intent(context, MyChatActivity.class);
        intent.putExtra("chatType", 1);
        intent.putExtra("userId", "cf" + follow_member_id);
        // The provider is set on the EaseUI singleton, so it replaces any provider installed
        // earlier and stays in effect after this page closes.
        EaseUI.getInstance().setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                EaseUser user = null;
                try {
                    user = new EaseUser("cf" + follow_member_id);
                    // The contact list is stored as JSON under key "datalist" in the "connect"
                    // preferences; if that key is absent, the user is returned with only its id
                    // set.
                    SharedPreferences sp = context.getSharedPreferences("connect", Context.MODE_PRIVATE);
                    String value = sp.getString("datalist", null);
                    if (value != null) {
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<PhoneBookListBean.DataBean>>() {
                        }.getType();
                        date = gson.fromJson(value, listType);
                        // Defaults used when no contact matches: an empty avatar and the chat id
                        // as nickname, e.g. follow_member_id "42" shows as "cf42".
                        user.setAvatar("");
                        user.setNickname("cf" + follow_member_id);
                        // 只取与会话对象匹配的联系人信息
                        for (int i = 0; i < date.size(); i++) {
                            if (("cf" + follow_member_id).equals(date.get(i).getHx_key())) {
                                user.setAvatar(date.get(i).getHx_avatar());
                                if (date.get(i).getHx_nickname() != null) {
                                    user.setNickname(date.get(i).getHx_nickname());
                                }
                                // Stops at the first contact whose chat key matches; a later
                                // duplicate entry is never read.
                                break;
                            }
                        }
                    }
                    return user;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        startActivityByIntent(intent,false);
    }

    /**
     * 关注或取消关注他
     */
    public void flowerPerson(String type){
        // type is "1" to follow and "2" to unfollow, as passed by onClick; without network the
        // call does nothing and shows no message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("follow_id", follow_member_id);
            params.put("f_type", type);
            OkGo.<FlowerPersonBean>post("https://www.app-server.example/index.php/home/dynamic/add_attention").params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<FlowerPersonBean>() {
                        @Override
                        public void onSuccess(Response<FlowerPersonBean> response) {
                            FlowerPersonBean bean = response.body();
                            // On code 200 the header is reloaded so the follow buttons and fan
                            // count match the new state; either way the server's msg is shown.
                            if (bean.getCode() == 200) {
                                if (follow_member_id!=null){
                                    getCenterData(follow_member_id);
                                }
                                ToastUtils.showShort(context, bean.getMsg());
                            }else {
                                ToastUtils.showShort(context, bean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Response<FlowerPersonBean> response) {
                        }
                    });
        }
    }

    /**
     * Serves the fragments list by position and takes its titles from list_title; it keeps no
     * state of its own.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);//返回对应的Fragment
        }

        @Override
        public int getCount() {
            return list_title.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);
        }

    }
}
