/*
 * Shows one message and its replies. initData reads the message id, review id and author member id
 * from the launching intent, fetches the detail, and fills the header views and the reply list
 * from the response. The like button on the header, the like button on each reply and the send
 * button each post to the server. When the server reports success, each one calls getClassDetail
 * again, so the screen is redrawn from fresh server data instead of being patched locally. The
 * fields iszan and reviewreplyBeans hold the last loaded state, and the click handlers read it to
 * decide whether to like or unlike.
 */
package cn.melnotec.app.cunfeng.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.MostPeopleSpeakDeBean;
import cn.elnevio.ZanPeopleSpeakBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人人说说详情
 */
public class MostPeopleSpeakDetailActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MostPeopleSpeakDetailActivity";
    /**
     * Like flag of the main message as the server last returned it; "1" means liked, and onClick
     * sends the opposite type.
     */
    private String iszan;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.eve_speak_img)
    ImageView eve_speak_img;
    @BindView(R.id.eve_speak_name)
    TextView eve_speak_name;
    @BindView(R.id.eve_speak_con)
    TextView eve_speak_con;
    @BindView(R.id.eve_speak_time)
    TextView eve_speak_time;
    @BindView(R.id.tv_zan)
    TextView tv_zan;
    @BindView(R.id.eve_recy_count)
    TextView eve_recy_count;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.input_pinglun)
    EditText input_pinglun;
    @BindView(R.id.btn_send)
    Button btn_send;

    /**
     * 0 or 1 copy of iszan, passed to isZan to pick the heart icon for the header.
     */
    private int num = 0;
    /**
     * id and reviewid come from the intent and are reused by every refresh after a like or a
     * reply.
     */
    private String id;
    private String reviewid;
    private BaseRecyclerViewAdapter recyAdapter;
    /**
     * 0 or 1 icon state of the reply row being bound; each bind overwrites it.
     */
    private int recyNum = 0;
    /**
     * Like view of the row bound most recently; each call to convert replaces it.
     */
    private TextView tv_zan_recy;
    private String iszan2;
    /**
     * Backing list shared with recyAdapter; getClassDetail clears and refills it in place, so the
     * adapter keeps pointing at the same list.
     */
    List<MostPeopleSpeakDeBean.DataBean.ReviewreplyBean> reviewreplyBeans = new ArrayList<>();
    /**
     * Author of the message, sent as to_member_id when a reply is posted.
     */
    private String member_id;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_most_people_speak_detail;
    }

    @Override
    public void initData() {
        toolbar_title.setText("留言详情");
        // The first fetch runs only when both id and reviewid are non-empty strings.
        id = getIntent().getStringExtra("id");
        reviewid = getIntent().getStringExtra("reviewid");
        member_id = getIntent().getStringExtra("member_id");
        if (!id.equals("") && !reviewid.equals("")) {
            getClassDetail(id, reviewid);

        }
        // Vertical list for the replies; reviewreplyBeans is still empty here and is filled when
        // the detail response arrives.
        recycleView.setLayoutManager(new LinearLayoutManager(context));

        recyAdapter = new BaseRecyclerViewAdapter(context, reviewreplyBeans, R.layout.pipology_teail_everyonespeak) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                // Hides the view with id layout in every reply row.
                holder.getView(R.id.layout).setVisibility(View.GONE);
                ImageView eve_speak_img = holder.getView(R.id.eve_speak_img);
                TextView eve_speak_name = holder.getView(R.id.eve_speak_name);
                TextView eve_speak_time = holder.getView(R.id.eve_speak_time);
                tv_zan_recy = holder.getView(R.id.tv_zan);
                TextView eve_speak_con = holder.getView(R.id.eve_speak_con);

                GlideUtils.loadCircleImage(MostPeopleSpeakDetailActivity.this.context, reviewreplyBeans.get(position).getMember_avatar(), eve_speak_img);
                eve_speak_name.setText(reviewreplyBeans.get(position).getMember_nickname());
                eve_speak_time.setText(reviewreplyBeans.get(position).getCreatetime());
                tv_zan_recy.setText(reviewreplyBeans.get(position).getZannum() + "");
                eve_speak_con.setText(reviewreplyBeans.get(position).getContent());
                // A reply's flag of "1" shows the filled heart, any other value the empty one.
                iszan2 = reviewreplyBeans.get(position).getIszan();
                if (iszan2.equals("1")) {
                    recyNum = 1;
                    isZan(tv_zan_recy, recyNum);
                } else {
                    recyNum = 0;
                    isZan(tv_zan_recy, recyNum);
                }
                // The click reads the flag from the list at click time, not iszan2, so the request
                // toggles this row's own state; the list itself changes only through the refresh
                // that follows a success.
                tv_zan_recy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggle based on this item's own like state
                            if(reviewreplyBeans.get(position).getIszan().equals("1")){
                                getRecyDianZan(reviewreplyBeans.get(position).getId()+"", "0");
                            }else{
                                getRecyDianZan(reviewreplyBeans.get(position).getId()+"", "1");
                            }
                        }
                    });
            }
        };
        recycleView.setAdapter(recyAdapter);
        // Draws the list while it is still empty; rows appear once getClassDetail refills
        // reviewreplyBeans.
        recyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void load() {
        // Clicks on back, the header like and send are all routed to onClick.
        btn_back.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    /**
     * 按钮监听适配器
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_zan:
                // The constant comes first, so a null iszan (before the detail has loaded) counts
                // as not liked and sends type "1".
                if ("1".equals(iszan)) {
                    getDianZan(reviewid, "0");
                } else {
                    getDianZan(reviewid, "1");
                }
                break;
            case R.id.btn_send:
                // The text is trimmed, so input made only of spaces counts as empty and only shows
                // a toast.
                String content = input_pinglun.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    // The reply goes to the main message and is addressed to member_id.
                    getRecycleTake(reviewid, content, "");
                } else {
                    ToastUtils.showShort(context, "回复内容不能为空");
                }
                break;
        }
    }

    /**
     * 获取每一个说说的详情
     */
    public void getClassDetail(String id, final String reviewid) {
        // Does nothing when offline, so no error is shown and the views keep their last content.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("reviewid", reviewid);
            // Asks for page 1 with at most 100 replies, so replies past the hundredth are not
            // loaded.
            params.put("page", "1");
            params.put("limit", "100");

            params.put("member_id", biz.getMember_id());
            // With FIRST_CACHE_THEN_REQUEST, onSuccess can run twice, first with a cached body and
            // then with the network one, so the views may be filled twice. cacheTime is in
            // milliseconds, so a cached entry older than 5000 ms is not used.
            OkGo.<MostPeopleSpeakDeBean>post("https://www.app-server.example/index.php/home/Curriculum/messagedetails")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MostPeopleSpeakDeBean>() {

                        @Override
                        public void onSuccess(Response<MostPeopleSpeakDeBean> response) {
                            MostPeopleSpeakDeBean message = response.body();
                            if (message != null) {
                                // Only code 200 with non-null data updates the screen; any other
                                // response is dropped without a message.
                                if (message.getCode() == 200) {
                                    MostPeopleSpeakDeBean.DataBean data = message.getData();
                                    if (data != null) {
                                        GlideUtils.loadCircleImage(context, data.getMember_avatar(), eve_speak_img);
                                        eve_speak_name.setText(data.getMember_nickname());
                                        eve_speak_con.setText(data.getContent());
                                        eve_speak_time.setText(data.getCreatetime());
                                        tv_zan.setText(data.getZannum() + "");
                                        // Uses the count the server reports; for example, 3 shows
                                        // "3条回复".
                                        eve_recy_count.setText(data.getCount() + "条回复");
                                        iszan = data.getIszan();
                                        // Same mapping as for the rows: "1" sets num to 1 and
                                        // shows the filled heart.
                                        if (iszan.equals("1")) {
                                            num = 1;
                                            isZan(tv_zan, num);
                                        } else {
                                            num = 0;
                                            isZan(tv_zan, num);
                                        }
                                        List<MostPeopleSpeakDeBean.DataBean.ReviewreplyBean> reviewreply = data.getReviewreply();
                                        // A missing or empty reply list leaves the earlier items
                                        // in place; the list is replaced only when the server
                                        // returns at least one reply.
                                        if (reviewreply != null && reviewreply.size() > 0) {
                                            reviewreplyBeans.clear();
                                            reviewreplyBeans.addAll(reviewreply);
                                        }
                                        // Rebinds every row so each picks up its new like count
                                        // and flag.
                                        recyAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<MostPeopleSpeakDeBean> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * 留言点赞
     */
    private void getDianZan(final String reviewid, final String type) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("reviewid", reviewid);
            // opttype 5 marks a like on the message, against 6 for a reply in getRecyDianZan; type
            // "1" likes and "0" unlikes, as chosen in onClick.
            params.put("opttype", "5");
            params.put("type", type);
            params.put("member_id", biz.getMember_id());
            OkGo.<ZanPeopleSpeakBean>post("https://www.app-server.example/index.php/home/Curriculum/thumbsup")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ZanPeopleSpeakBean>() {
                        @Override
                        public void onSuccess(Response<ZanPeopleSpeakBean> response) {
                            ZanPeopleSpeakBean message = response.body();
                            if (message != null) {
                                if (message.getCode() == 200) {
                                    // The success flag is read as a string. Only "1" shows the
                                    // server's message and reloads the detail, so the count and
                                    // the heart come from the server.
                                    if (message.getData().getSuccess().equals("1")) {
                                        ToastUtils.showShort(context, message.getData().getMessage());
                                        getClassDetail(id, reviewid);
                                    }
                                }
                            }

                        }

                        // Failures are ignored, so the heart stays as it was.
                        @Override
                        public void onError(Response<ZanPeopleSpeakBean> response) {

                        }
                    });
        }
    }

    /**
     * 红心的状态
     */
    private void isZan(TextView tv_zan2, int num) {
        // 0 selects icon_zan_no; any other value selects icon_zan_yes.
        if (num == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_zan_no);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds use the
            // drawable's own minimum size; the icon sits to the left of the count text.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zan2.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_zan_yes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_zan2.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Item留言回复
     */
    private void getRecycleTake(final String reviewid, String content, String type) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            // The sender is the current member and the receiver is the message author taken from
            // the intent.
            params.put("from_member_id", biz.getMember_id());
            params.put("to_member_id", member_id);
            params.put("reviewid", reviewid);
            params.put("content", content);
            params.put("fromapp", "1");
            OkGo.<ZanPeopleSpeakBean>post("https://www.app-server.example/index.php/home/Curriculum/messagereply")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ZanPeopleSpeakBean>() {
                        @Override
                        public void onSuccess(Response<ZanPeopleSpeakBean> response) {
                            ZanPeopleSpeakBean message = response.body();
                            if (message != null) {
                                if (message.getCode() == 200) {
                                    if (message.getData().getSuccess().equals("1")) {
                                        // The input is cleared only after the server reports
                                        // success, so a failed send keeps the typed text.
                                        input_pinglun.setText("");
                                        ToastUtils.showShort(context, message.getData().getMessage());
                                        getClassDetail(id, reviewid);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Response<ZanPeopleSpeakBean> response) {

                        }
                    });
        }
    }

    /**
     * Item回复点赞 opttype参数，回复点赞为6 reviewreplyid参数，回复的id
     */
    private void getRecyDianZan(String reviewReplyId, String type) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            // Same endpoint as getDianZan, but keyed by the reply id with opttype 6.
            params.put("reviewreplyid", reviewReplyId);
            params.put("opttype", "6");
            params.put("type", type);
            params.put("member_id", biz.getMember_id());
            OkGo.<ZanPeopleSpeakBean>post("https://www.app-server.example/index.php/home/Curriculum/thumbsup")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ZanPeopleSpeakBean>() {
                        @Override
                        public void onSuccess(Response<ZanPeopleSpeakBean> response) {
                            ZanPeopleSpeakBean message = response.body();
                            if (message != null) {
                                if (message.getCode() == 200) {
                                    if (message.getData().getSuccess().equals("1")) {
                                        ToastUtils.showShort(context, message.getData().getMessage());
                                        // Reloads with the message's id and reviewid, not the
                                        // reply id, because the whole list is redrawn.
                                        getClassDetail(id, reviewid);
                                    }
                                }
                            }

                        }

                        @Override
                        public void onError(Response<ZanPeopleSpeakBean> response) {

                        }
                    });
        }
    }

}
