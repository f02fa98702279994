/*
 * Shows a list of question-and-answer topics under three filter tabs, and lets a logged-in user
 * open a topic's detail screen or go to the publishing screen. initData builds the three tab beans
 * and puts them in a three-column grid. It then requests type "1" and attaches the topic list
 * adapter to playDatabeans. A tab tap clears that list and requests type "1", "2" or "3".
 * playSpeakList's success callback refills the same list and notifies the adapter, so the list and
 * the adapter share one backing store. The type field keeps the last requested type, which
 * onResume reuses to reload when the screen comes back.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.PlaySpeakBean;
import cn.melnotec.app.cunfeng.Interface.ClickHoderEventCallbackInterface;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.adapter.TitleRecyclerAdapter;
import cn.melnotec.app.cunfeng.main.bean.GoodsListBarBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TalkingTextActivity extends BaseActivity implements View.OnClickListener, ClickHoderEventCallbackInterface {
    /**
     * Tag attached to each topic request, so playSpeakList can cancel the previous one before
     * sending the next.
     */
    private static final String TAG = "TalkingTextActivity";
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    @BindView(R.id.myRecycle)
    RecyclerView rv_huati;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.myTablayout)
    TabLayout myTablayout;
    @BindView(R.id.myViewPager)
    ViewPager myViewPager;
    @BindView(R.id.tv_message)
    TextView tv_message;
    @BindView(R.id.product_list_recycler_view)
    RecyclerView product_list_recycler_view;
    @BindView(R.id.publish_mes)
    Button publish_mes;

    /**
     * Adapter of the tab grid; setSelection and setisPostor are called on it when a tab is picked.
     */
    private TitleRecyclerAdapter agricultureAdapter;
    private List<GoodsListBarBean> listData;

    /**
     * Last type passed to playSpeakList, starting at "1" to match the first request; onResume
     * reloads with it.
     */
    private String type = "1";
    private String opttype = "1";

    /**
     * Backing list of hothuatiAdapter, cleared and refilled in place, because the adapter was
     * handed this instance and convert reads it by position.
     */
    private List<PlaySpeakBean.DataBean> playDatabeans = new ArrayList<>();

    private BaseRecyclerViewAdapter hothuatiAdapter;

    /**
     * Routes show and hide requests for the loading dialog through the message queue. The
     * isShowing checks make repeated messages harmless, for example the dismiss sent when there is
     * no network while nothing is showing. Exceptions are reported through ExceptionUtil and never
     * escape.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://加载框
                        if (!progressDialog.isShowing()) progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS://加载框
                        if (progressDialog.isShowing()) progressDialog.dismiss();
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well.
                return false;
            } catch (Exception e) {
                ExceptionUtil.handle(e);
                return false;
            }
        }
    });
    private DialogLoad progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_talking_text;
    }

    @Override
    public void initData() {
        // Created before playSpeakList below posts MSG_SHOW_PROGRESS, since the handler
        // dereferences progressDialog.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        toolbar_title.setText("问答");

        tv_message.setText("发布");

        //数据请求
        getTabData();
        // Relies on listData, which getTabData builds just above; reversing the two calls would
        // pass null to the grid adapter.
        setmRecyclerViewAdapter();

        /* 加载话题数据 */
        playSpeakList(type);
        rv_huati.setLayoutManager(new LinearLayoutManager(context));
        hothuatiAdapter = new BaseRecyclerViewAdapter(this, playDatabeans, R.layout.talk_text_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, int position, boolean isScrolling) {

                // Values are read from playDatabeans by position rather than from the item
                // argument.
                ImageView talk_img = (ImageView) helper.getView(R.id.talk_img);
                ImageView talk_photo = (ImageView) helper.getView(R.id.talk_photo);
                TextView talk_name = (TextView) helper.getView(R.id.talk_name);
                TextView talk_time = (TextView) helper.getView(R.id.talk_time);
                TextView talk_title = (TextView) helper.getView(R.id.talk_title);
                TextView talk_content = (TextView) helper.getView(R.id.talk_content);
                RecyclerView rv_icons = (RecyclerView) helper.getView(R.id.rc_icons);
                TextView tv_zan = (TextView) helper.getView(R.id.tv_zan);

                /* 请求加载头像等 */
                GlideUtils.loadCircleImage(context, playDatabeans.get(position).getMember_avatar(), talk_img);
                talk_name.setText(playDatabeans.get(position).getMember_nickname());
                talk_time.setText(playDatabeans.get(position).getCreatetime());
                // Wraps the title in hash marks followed by two spaces, so the title "abc" shows
                // as "#abc#  ".
                talk_title.setText("#" + playDatabeans.get(position).getTitle() + "#  ");
                talk_content.setText(playDatabeans.get(position).getContent());
                // Concatenating with an empty string turns the like count into text; a bare int
                // passed to setText would be taken as a string resource id.
                tv_zan.setText("" + playDatabeans.get(position).getZan_num());

            }
        };
        rv_huati.setAdapter(hothuatiAdapter);
        hothuatiAdapter.notifyDataSetChanged();
        hothuatiAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

                // An empty member id means nobody is logged in, so the login screen opens instead
                // of the detail screen.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }

                /* 问答详情 */
                Intent i = new Intent(TalkingTextActivity.this, SpeakTextDetailActivity.class);
                // The detail screen receives the topic id as a string extra under the key "id".
                i.putExtra("id", "" + playDatabeans.get(position).getId());
                startActivity(i);
            }
        });
    }

    @Override
    protected void load() {
        // btn_back, publish_mes and tv_message all go to onClick, which tells them apart by view
        // id.
        btn_back.setOnClickListener(this);
        publish_mes.setOnClickListener(this);
        tv_message.setOnClickListener(this);
    }

    /* 全部 │ 最新 │ 最热 */
    private void getTabData() {
        // Order matters: onRecyclerClickListener maps positions 0, 1 and 2 of this list to the
        // request types "1", "2" and "3".
        listData = new ArrayList<>();

        GoodsListBarBean bean = new GoodsListBarBean("全部", -1, -1, -1);
        listData.add(bean);

        bean = new GoodsListBarBean("最新", -1, -1, -1);
        listData.add(bean);

        bean = new GoodsListBarBean("最热", -1, -1, -1);
        listData.add(bean);
    }

    private void setmRecyclerViewAdapter() {
        // Three columns, so the three tabs sit in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        product_list_recycler_view.setLayoutManager(gridLayoutManager);
        agricultureAdapter = new TitleRecyclerAdapter(context, listData);
        product_list_recycler_view.setAdapter(agricultureAdapter);
        agricultureAdapter.notifyDataSetChanged();
        // Registers this activity so that tab taps arrive in onRecyclerClickListener.
        agricultureAdapter.setClickHoderEventCallbackInterface(this);
    }

    @Override
    public void onRecyclerClickListener(View parent, int position, RecyclerView.ViewHolder holder) {
        // Each case selects the tapped tab, empties the visible list at once, then requests that
        // tab's type. For example, position 2 clears the list and calls playSpeakList("3").
        // Positions above 2 are ignored.
        switch (position) {
            case 0:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                // Clearing before the request keeps the old tab's topics off screen while the new
                // ones load, and leaves the list empty if the request brings no data.
                playDatabeans.clear();
                hothuatiAdapter.notifyDataSetChanged();

                playSpeakList("1");
                break;
            case 1:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                playDatabeans.clear();
                hothuatiAdapter.notifyDataSetChanged();

                playSpeakList("2");
                break;
            case 2:
                agricultureAdapter.setSelection(position);
                window2Click = 0;
                agricultureAdapter.setisPostor(window2Click);
                playDatabeans.clear();
                hothuatiAdapter.notifyDataSetChanged();

                playSpeakList("3");
                break;
            default:
                break;
        }
    }

    @Override
    public void onRecyclerLongClickListener(View parent, int position, RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.publish_mes:
                break;
            case R.id.tv_message:
                // Publishing needs a logged-in member; with an empty member id the login screen
                // opens instead.
                if (StringUtils.isEmpty(biz.getMember_id())) {
                    toLogin();
                    return;
                }
                startActivity(new Intent(this, FaBuSpeakTextActivity.class));
                break;
            default:
                break;
        }
    }

    private int window2Click = 0;
    /** 按给定的type请求话题列表（第一页，最多100条） */
    private void playSpeakList(String type) {
        // Stored so that onResume can repeat the request for the tab shown last.
        this.type = type;
           /* 网络请求 */
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> paramsmap = new HashMap<>();
            paramsmap.put("type", type);
            paramsmap.put("page", "1");
            paramsmap.put("limit", "100");
            // Cancels any request still pending under TAG, so a reply for an earlier tab cannot
            // overwrite the list after a newer tab was chosen.
            OkGo.getInstance().cancelTag(TAG);
            OkGo.<PlaySpeakBean>post("https://www.app-server.example/index.php/home/Curriculum/topiclist")
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .params(paramsmap)
                    .execute(new JsonCallback<PlaySpeakBean>() {
                        @Override
                        public void onSuccess(Response<PlaySpeakBean> response) {
                            // The dialog is dismissed on both success and error, so it does not
                            // stay on screen.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            PlaySpeakBean bean = response.body();
                            // Only a body with code 200 updates the list; any other code leaves
                            // the list as it is and does not notify the adapter.
                            if (bean != null && bean.getCode() == 200) {
                                /* 刷新列表 */
                                final List<PlaySpeakBean.DataBean> datas = bean.getData();
                                // A null or empty data list keeps the current contents, but the
                                // adapter is still notified.
                                if (datas != null && datas.size() > 0) {
                                    playDatabeans.clear();
                                    playDatabeans.addAll(datas);
                                }
                                hothuatiAdapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void onError(Response<PlaySpeakBean> response) {
                            super.onError(response);
                            // super.onError runs the shared JsonCallback error handling before the
                            // dialog is dismissed.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
        } else {
            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    /**
     * Set on every pause, so coming back from any other screen reloads the selected tab's list once.
     */
    Boolean up = false;

    @Override
    protected void onResume() {
        super.onResume();
        // up is false on the first resume after creation, so initData's request is not repeated.
        if (up == true) {
            // Clears the list and fetches the type last passed to playSpeakList again, then resets
            // the flag so that another resume without a pause does nothing.
            playDatabeans.clear();
            hothuatiAdapter.notifyDataSetChanged();
            playSpeakList(type);
            up = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        up = true;
    }


}
