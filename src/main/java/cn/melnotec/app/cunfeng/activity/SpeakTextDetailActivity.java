/*
 * Shows one discussion topic with its author, text, like count and reviews, and lets the user like
 * it, post a review or share it. initData reads the topic id from the intent, sets up the review
 * list and calls getData. getData fetches the topic and fills every view, plus the reviewBeanList
 * that the adapter reads. Posting a review or a like sends a request and, on server success, calls
 * getData again so counts and reviews refresh. The num field carries the like state between
 * getData, the like button and isZan.
 */
package cn.melnotec.app.cunfeng.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.FabuHuaTiBean;
import cn.elnevio.SpeakTextDetailBean;
import cn.sharesdk.framework.Platform;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ShareUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeakTextDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag set on every request here, so all of this screen's OkGo requests share one group.
     */
    private String TAG = "SpeakTextDetailActivity";

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.pd_img)
    ImageView pd_img;
    @BindView(R.id.pd_name)
    TextView pd_name;
    @BindView(R.id.pd_time)
    TextView pd_time;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.rc_icons)
    RecyclerView rc_icons;
    @BindView(R.id.input_pinglun)
    EditText input_pinglun;
    @BindView(R.id.btn_send)
    Button btn_send;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.talk_title)
    TextView talk_title;
    @BindView(R.id.talk_content)
    TextView talk_content;
    @BindView(R.id.tv_share_page)
    TextView tv_share_page;
    @BindView(R.id.tv_message)
    TextView tv_message;
    private String post_id;

    /**
     * Latest topic detail from getData; it stays null until the first successful response, and
     * sharing is skipped while it is null.
     */
    private SpeakTextDetailBean.DataBean data;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Topic id from the intent. It is sent as id when loading and as objid when posting a review,
     * and it is appended to the share link.
     */
    private String id;
    /**
     * Numeric topic id from the server response, sent as topicid by the like request; it stays 0
     * until getData succeeds.
     */
    private int topicid;
    /**
     * Backing list shared with the adapter: getData replaces its contents and the adapter reads
     * rows from it by position.
     */
    List<SpeakTextDetailBean.DataBean.ReviewBean> reviewBeanList = new ArrayList<>();
    /**
     * Like type to send on the next tap. getData sets 0 when iszan is "1" and 1 when it is "2";
     * any other iszan value leaves it unchanged.
     */
    private int num = 0;

    /**
     * Receives share results posted through ShareUtils and shows a toast for arg1 values 1, 2 and
     * 3; other messages and values are ignored. Returning false lets the Handler's own
     * handleMessage run as well.
     */
    private Handler handler2 = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                if (msg.what == Constant.MSG_SHARE_HANDLE) {
                    Platform platform = (Platform) msg.obj;
                    switch (msg.arg1) {
                        case 1:
                            ToastUtils.showShort(context, "分享成功");
                            break;
                        case 2:
                            ToastUtils.showShort(context, "分享出错");
                            break;
                        case 3:
                            ToastUtils.showShort(context, "分享取消");
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_speak_text_detail;
    }

    @Override
    public void initData() {
        // Keeps the keyboard closed on entry even though the review EditText is on screen.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        id = getIntent().getStringExtra("id");
        // getData is called before adapter is assigned, yet its onSuccess calls
        // adapter.notifyDataSetChanged, so this order relies on the response arriving after
        // initData has finished. Only an empty id skips the first load.
        if (!id.equals("")) {
            getData(id);
        }
        LinearLayoutManager reYearAdapter = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        reYearAdapter.setSmoothScrollbarEnabled(true);
        reYearAdapter.setAutoMeasureEnabled(true);
        reYearAdapter.setOrientation(LinearLayoutManager.VERTICAL);          // 设置 recyclerview 布局方式为纵向布局
        recycleView.setLayoutManager(reYearAdapter);    // 给RecyclerView设置布局管理器
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setHasFixedSize(true);

        // Rows are read from reviewBeanList by position rather than from item. Each row's avatar,
        // name, time and content come from that review.
        adapter = new BaseRecyclerViewAdapter(context, reviewBeanList, R.layout.ht_detaillist_layout) {

            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, int position, boolean isScrolling) {
                ImageView headImage = helper.getView(R.id.pd_img);
                TextView user_name = helper.getView(R.id.pd_name);
                TextView user_time = helper.getView(R.id.pd_time);
                TextView user_content = helper.getView(R.id.pd_content);
                GlideUtils.loadCircleImage(context, reviewBeanList.get(position).getMember_avatar(), headImage);
                user_name.setText(reviewBeanList.get(position).getMember_nickname());
                user_time.setText(reviewBeanList.get(position).getCreatetime());
                user_content.setText(reviewBeanList.get(position).getContent());

            }
        };
        recycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        btn_send.setOnClickListener(this);
        tv_share_page.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_zan:
                // Sends num as the like type: "1" when num is 1 and "0" when it is 0. Before
                // getData succeeds, num and topicid are both 0.
                if (num == 1) {
                    getDianZan(topicid + "", "1");
                } else if (num == 0){
                    getDianZan(topicid + "", "0");
                }
                break;
            case R.id.btn_send:
                // Text is trimmed first, so a review made only of spaces is rejected with a toast
                // rather than posted.
                String content = input_pinglun.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    getPingLun(content);
                } else {
                    ToastUtils.showShort(context, "请输入你的评论");
                }
                break;
            case R.id.tv_share_page:
                String url = "https://www.topic-host.example/index.php/home/Curriculum/topicstails_h5?id=" + id;
                // The topic content, a fixed prompt and the link are passed only once a load has
                // filled data; before that the tap does nothing.
                if (data != null) {
                    ShareUtils.showShare(context, handler2, data.getContent(), "大家都在激烈的回答，快去一起参与吧！", url);
                }
                break;
        }
    }

    private void getPingLun(String content) {
        // Does nothing when offline: no request is sent and no message is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("objid", id);
            map.put("content", content);
            map.put("fromapp", "1");
            map.put("objtype", "3");
            OkGo.<FabuHuaTiBean>post("https://www.topic-host.example/index.php/home/Curriculum/messagearea")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<FabuHuaTiBean>() {
                        @Override
                        public void onSuccess(Response<FabuHuaTiBean> response) {
                            FabuHuaTiBean body = response.body();
                            // Only code 200 with success "1" counts as posted: the input is
                            // cleared and getData reloads the reviews and counts. Any other
                            // success value shows the server's message instead.
                            if (body != null && body.getCode() == 200) {
                                FabuHuaTiBean.DataBean data = body.getData();
                                if (data != null) {
                                    if (data.getSuccess().equals("1")) {
                                        input_pinglun.setText("");
                                        getData(id);
                                        ToastUtils.showShort(context, body.getData().getMessage());
                                    } else {
                                        ToastUtils.showShort(context, body.getData().getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<FabuHuaTiBean> response) {
                            ToastUtils.showShort(context, "评论失败，请稍后重试");
                        }
                    });
        }
    }

    /**
     * Posts a like or unlike for discuss_id, with status sent as type, for the current member.
     */
    private void getDianZan(String discuss_id, String status) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("opttype", "7");
            map.put("member_id", biz.getMember_id());
            map.put("topicid", discuss_id);
            map.put("type", status);
            OkGo.<FabuHuaTiBean>post("https://www.topic-host.example/index.php/home/Curriculum/thumbsup")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<FabuHuaTiBean>() {
                        @Override
                        public void onSuccess(Response<FabuHuaTiBean> response) {
                            FabuHuaTiBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                FabuHuaTiBean.DataBean data = body.getData();
                                if (data != null) {
                                    // getData is asynchronous, so isZan runs with the num that was
                                    // just sent. Tapping when num is 1 sends "1" and shows
                                    // icon_zan_yes at once; the reload then sets the icon again
                                    // from the server's iszan.
                                    if (data.getSuccess().equals("1")) {
                                        getData(id);
                                        isZan(tv_zan, num);
                                        ToastUtils.showShort(context, body.getData().getMessage());
                                    } else {
                                        ToastUtils.showShort(context, body.getData().getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<FabuHuaTiBean> response) {
                            ToastUtils.showShort(context, "点赞失败，请稍后重试");
                        }
                    });
        }
    }

    /**
     * Maps event 0 to the unliked icon and any other value to the liked one. setBounds is required
     * because setCompoundDrawables draws a drawable at its existing bounds, which would otherwise
     * be empty.
     */
    private void isZan(TextView tv_good, int event) {
        if (event == 0) {
            Drawable mDrawable = getResources().getDrawable(R.drawable.icon_zan_no);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_good.setCompoundDrawables(mDrawable, null, null, null);
        } else {
            Drawable mDrawable = getResources().getDrawable(R.drawable.icon_zan_yes);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            tv_good.setCompoundDrawables(mDrawable, null, null, null);
        }
    }

    /**
     * Reports whether an activity can no longer be used: it is null, finishing, or, on API 17 and
     * above, already destroyed. The version check is there because isDestroyed only exists from
     * API 17.
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Loads the topic and up to 100 reviews from page 1 for the current member, then fills the
     * header views, the like state and the review list.
     */
    private void getData(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);
            map.put("member_id", biz.getMember_id());
            map.put("page", "1");
            map.put("limit", "100");
            // FIRST_CACHE_THEN_REQUEST with a 5000 ms cache time lets OkGo use a cached response
            // up to five seconds old as well as the network reply.
            OkGo.<SpeakTextDetailBean>post("https://www.topic-host.example/index.php/home/Curriculum/topicstails")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<SpeakTextDetailBean>() {
                        @Override
                        public void onSuccess(Response<SpeakTextDetailBean> response) {
                            SpeakTextDetailBean body = response.body();
                            if (body.getCode() == 200) {
                                // Kept in the field so the share button can use it later.
                                data = body.getData();
                                if (data != null) {
                                    topicid = data.getId();
                                    String iszan = data.getIszan();
                                    if (iszan.equals("1")) {
                                        num = 0;
                                    } else if (iszan.equals("2")) {
                                        num = 1;
                                    }
                                    // num is the type the next tap sends, so 0 means liked.
                                    isZan(tv_zan, num == 0 ? 1 : 0);
                                    // Image loading is skipped once the activity is finishing or
                                    // destroyed, because a late response can arrive after the user
                                    // has left.
                                    if (!isDestroy((Activity) context)) {
                                        GlideUtils.loadCircleImage(context, data.getMember_avatar(), pd_img);
                                    }
                                    pd_name.setText(data.getMember_nickname());
                                    pd_time.setText(data.getCreatetime());
                                    // The title is shown wrapped in # marks with two trailing
                                    // spaces, e.g. Spring becomes "#Spring#  ".
                                    talk_title.setText("#" + data.getTitle() + "#  ");
                                    talk_content.setText(data.getContent());
                                    tv_zan.setText(data.getZan_num() + "");
                                    tv_message.setText(data.getReview_num() + "");
                                    List<SpeakTextDetailBean.DataBean.ReviewBean> review = data.getReview();
                                    // The list is replaced only when the response has reviews. An
                                    // empty or missing list leaves the previously shown reviews in
                                    // place, yet the adapter is still notified.
                                    if (review != null && review.size() > 0) {
                                        reviewBeanList.clear();
                                        reviewBeanList.addAll(review);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(Response<SpeakTextDetailBean> response) {
                            // Errors go only to the base callback; no toast is shown here.
                            super.onError(response);
                        }
                    });
        }
    }
}
