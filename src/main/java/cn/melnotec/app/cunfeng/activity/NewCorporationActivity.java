/*
 * Shows three tabs, each backed by a ready-made fragment in a ViewPager, plus a message label
 * whose text shows a count fetched from the server. initData fills the title and fragment lists in
 * matching order, wires the adapter and tab layout, fetches the count once, and then starts a
 * Handler loop that fetches it again every second. The loop runs until onDestroy clears the run
 * flag and removes the pending task. The create and message clicks call toLogin when no member id
 * is stored, and otherwise open the matching screen.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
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

import cn.elnevio.CorporationBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.newAllfragments.AllPostBarFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyCreatFragment;
import cn.melnotec.app.cunfeng.newAllfragments.MyJoinFragment;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewCorporationActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = "NewCorporationActivity";
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.tv_message)
    TextView tv_message;

    @BindView(R.id.myTablayout)
    TabLayout myTablayout;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;

    @BindView(R.id.creat_tb)
    Button creat_tb;

    /**
     * list_title and fragments are paired by index: the adapter takes its page count from
     * list_title and its pages from fragments. Both lists must grow together, or getItem will fail
     * on an index that fragments lacks.
     */
    private List<String> list_title = new ArrayList<>();//Tab的名称集合
    private List<BaseFragment> fragments = new ArrayList<>();//Fragment的集合

    @Override
    public int getLayoutResource() {
        return R.layout.activity_new_corporation;
    }

    @Override
    public void initData() {
        toolbar_title.setText("运动社群");


        list_title.add("全部");
        list_title.add("我加入");
        list_title.add("我创建");

        fragments.add(new AllPostBarFragment());
        fragments.add(new MyJoinFragment());
        fragments.add(new MyCreatFragment());



        // Setting the adapter before setupWithViewPager lets the tab layout build one tab per page
        // straight away, with each label taken from getPageTitle.
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        myViewPager.setAdapter(myViewPagerAdapter);
        myTablayout.setupWithViewPager(myViewPager);
        getData();
        // run must be true before the first post, because the task checks it on every tick. The
        // first timed refresh comes one second after the direct getData call above.
        run = true;
        handler.postDelayed(task, 1000);
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        creat_tb.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.creat_tb:
                // With an empty member id the user goes to toLogin. Otherwise the create screen
                // opens and this activity finishes, so pressing back there does not return here.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    startActivity(new Intent(NewCorporationActivity.this, CreatPostBarActivity.class));
                    finish();
                }
                break;

            case R.id.tv_message:
                //消息
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                } else {
                    startActivity(new Intent(NewCorporationActivity.this, MessageTetailActivity.class));
                }
                break;

        }
    }

    /**
     * 定时器
     */
    private final Handler handler = new Handler();
    /**
     * run gates the refresh loop: the task only calls getData and reposts itself while it is true.
     */
    private boolean run = false;
    /**
     * Each tick reposts itself 1000 ms later on the handler's looper, which gives a one-second
     * refresh for as long as run stays true.
     */
    private final Runnable task = new Runnable() {
        public void run() {
            if (run) {
                getData();  // 要做的事情
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // 停止定时刷新
        run = false;
        // removeCallbacks drops a tick that is already queued. The false flag makes any later tick
        // return without fetching or reposting, so the loop ends with the activity.
        handler.removeCallbacks(task);
        super.onDestroy();
    }

    /**
     * Serves the pre-built fragments by position and never creates new ones; its page count and
     * titles come from list_title.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return list_title.size();
        }

        //重写这个方法，将设置每个Tab的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return list_title.get(position);
        }
    }

    /**
     * 消息
     */
    private int page = 1;

    /**
     * Fetches the message count for the stored member and shows it on tv_message. The label
     * changes only on code 200 with non-null data; a null body, another code or an error leaves it
     * as it was. page is only read here, so every request sends Page 1. When offline, the method
     * only shows a short toast.
     */
    private void getData() {

        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<String, String>();

            params.put("member_id", biz.getMember_id());
            params.put("num", "1");
            params.put("Page", page + "");
            OkGo.<CorporationBean>get("https://www.sportsapp.example/index.php/home/postbar")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CorporationBean>() {
                        @Override
                        public void onSuccess(Response<CorporationBean> response) {
                            CorporationBean body = response.body();
                            if (body != null) {
                                int code = body.getCode();
                                if (code == 200) {
                                    CorporationBean.DataBean data = body.getData();
                                    if (data != null) {

                                        int num = data.getNum();
                                        // Example: num 3 gives the red label 消息(3), while num 0 or
                                        // below restores the plain black label.
                                        if (num > 0) {

                                            tv_message.setText("消息(" + num + ")");
                                            tv_message.setTextColor(Color.RED);
                                        } else {

                                            tv_message.setText("消息");

                                            tv_message.setTextColor(Color.BLACK);
                                        }
                                    }
                                }
                            }
                        }

                        // A failure leaves the label unchanged, and the next timer tick simply
                        // asks again.
                        @Override
                        public void onError(Response<CorporationBean> response) {
                        }


                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }
}
