/*
 * Shows one post with its comments and lets the user like it or add a comment. initData reads the
 * "id", "title" and "post_id" extras, starts getData and sets up the comment list over
 * postCommentBeans. getData posts the id, fills the header views, the image grid and the like
 * count, and refills postCommentBeans before notifying the adapter. onClick sends the back, send
 * and like taps to finish, getPingLun and getDianZan. Both of those call getData again after a
 * "200" reply, so the screen is rebuilt from the server. The num field holds the like state that
 * getData, getDianZan and isZan share.
 */
package cn.melnotec.app.cunfeng.activity;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CreatPostBarBean;
import cn.elnevio.PostBarListTetailBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe：运动圈/议论
 */
public class PostBarListTetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The views below are assigned by PostBarListTetailActivity_ViewBinding, which looks up the
     * layout id in each annotation.
     */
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
    @BindView(R.id.pd_content)
    TextView pd_content;
    @BindView(R.id.pd_photo)
    ImageView pd_photo;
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

    /**
     * The post's id, sent as "id" to details and discuss and as "list_id" to list_zan.
     */
    private String id;
    /**
     * Sent only with a new comment, next to id.
     */
    private String post_id;

    /**
     * Tag attached to all three OkGo requests from this screen.
     */
    private String TAG = "PostBarListTetailActivity";

    private BaseRecyclerViewAdapter adapter;
    /**
     * The comment adapter reads this list by position, so it is changed in place (clear, then
     * addAll) and never reassigned.
     */
    List<PostBarListTetailBean.DataBean.PostCommentBean> postCommentBeans = new ArrayList<>();

    /**
     * 0 means not liked and 1 means liked. getData sets it to 1 when the count is nonzero,
     * getDianZan flips it, and isZan draws it.
     */
    private int num = 0;//点赞 状态

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        String title = getIntent().getStringExtra("title");
        post_id = getIntent().getStringExtra("post_id");
        // The title is applied only when it is not empty; otherwise the layout's own text stays.
        if (!title.equals("")) {
            toolbar_title.setText(title);
        }
        // The detail request runs only for a non-empty id; with an empty id the screen keeps its
        // layout defaults.
        if (!id.equals("")) {
            getData(id);
        }

        // Vertical scrolling is always allowed on this manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recycleView.setLayoutManager(layoutManager);
        // With nested scrolling off, the list scrolls with its parent instead of on its own.
        recycleView.setNestedScrollingEnabled(false);
        //不会因为适配器内容所导致的自身大小变化。
        recycleView.setHasFixedSize(true);
        // Each row reads its comment from postCommentBeans by position, not from the data
        // argument. It binds a round avatar, nickname, formatted time and text.
        adapter = new BaseRecyclerViewAdapter(context, postCommentBeans, R.layout.pb_detaillist_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object data, int position, boolean isScrolling) {
                ImageView pd_img = holder.getView(R.id.pd_img);
                TextView pd_name = holder.getView(R.id.pd_name);
                TextView pd_time = holder.getView(R.id.pd_time);
                TextView pd_content = holder.getView(R.id.pd_content);

                GlideUtils.loadCircleImage(context, postCommentBeans.get(position).getMember_avatar(), pd_img);
                pd_name.setText(postCommentBeans.get(position).getMember_nickname());
                // The comment time is parsed with Long.valueOf as seconds, so a non-numeric value
                // throws NumberFormatException here.
                String currentTime = getCurrentTime(Long.valueOf(postCommentBeans.get(position).getTime()));
                pd_time.setText(currentTime);
                pd_content.setText(postCommentBeans.get(position).getContent());
            }

        };
        recycleView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    //将秒级时间戳格式化为日期时间字符串
    public String getCurrentTime(long seconds) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(seconds * 1000L));
    }

    @Override
    protected void load() {
        // All three listeners go to onClick, which switches on the view id.
        btn_back.setOnClickListener(this);
        tv_zan.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }

    //获取数据
    private void getData(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("id", id);

            OkGo.<PostBarListTetailBean>post("https://www.app-backend.example/index.php/home/postbar/details")
                    .params(map)
                    .tag(TAG)// 使用 tag 请务必保证其唯一性
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<PostBarListTetailBean>() {
                        @Override
                        public void onSuccess(Response<PostBarListTetailBean> response) {
                            PostBarListTetailBean bean = response.body();
                            // Nothing is updated unless the body exists and its code is the string
                            // "200".
                            if (bean != null && bean.getCode().equals("200")) {
                                PostBarListTetailBean.DataBean data = bean.getData();
                                if (data != null) {
                                    PostBarListTetailBean.DataBean.PostListBean post_list = data.getPost_list();
                                    if (post_list != null) {
                                        GlideUtils.loadCircleImage(context, post_list.getMember_avatar(), pd_img);
                                        pd_name.setText(post_list.getMember_nickname());
                                        String currentTime = getCurrentTime(Long.valueOf(post_list.getList_time()));
                                        pd_time.setText(currentTime);
                                        pd_content.setText(post_list.getContent());

                                        // Spaces are removed and the list is split on commas, so
                                        // "a.jpg, b.jpg" gives two entries. The result is copied
                                        // into an ArrayList, shown in a three-column grid, and the
                                        // single photo view is hidden.
                                        if (post_list.getImages() != null && !post_list.getImages().equals("")) {
                                            String replace = post_list.getImages().replace(" ", "");
                                            String[] split = replace.split(",");
                                            List<String> list = Arrays.asList(split);
                                            ArrayList<String> strings = new ArrayList<>(list);

                                            pd_photo.setVisibility(View.GONE);
                                            rc_icons.setVisibility(View.VISIBLE);
                                            rc_icons.setLayoutManager(new GridLayoutManager(context, 3));
                                            CommentsIconsGridAdpater adpater = new CommentsIconsGridAdpater(context, strings);
                                            rc_icons.setAdapter(adpater);
                                        }
                                        // Appending "" turns the count into text.
                                        tv_zan.setText(post_list.getZan() + "");
                                        // A nonzero count marks the post as liked; a zero count
                                        // leaves num unchanged.
                                        if (post_list.getZan() != 0) {
                                            num = 1;
                                            isZan(tv_zan, num);
                                        }
                                    }
                                    List<PostBarListTetailBean.DataBean.PostCommentBean> post_comment = data.getPost_comment();
                                    // The comment list is replaced only when the reply has
                                    // comments. A null or empty list keeps the old rows, but the
                                    // adapter is notified either way.
                                    if (post_comment != null && post_comment.size() > 0) {
                                        postCommentBeans.clear();
                                        postCommentBeans.addAll(post_comment);
                                    }
                                    adapter.notifyDataSetChanged();
                                }

                            }
                        }

                        @Override
                        public void onError(Response<PostBarListTetailBean> response) {
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        String content;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                // Trimmed text that is empty only shows a prompt; nothing is sent.
                content = input_pinglun.getText().toString().trim();
                if (!TextUtils.isEmpty(content)) {
                    getPingLun(content);
                } else {
                    ToastUtils.showShort(context, "请输入你的评论");
                }
                break;
            case R.id.tv_zan:
                getDianZan(id);
                break;
        }
    }

    //评论
    private void getPingLun(String content) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("post_id", post_id);
            map.put("id", id);
            map.put("content", content);

            OkGo.<CreatPostBarBean>post("https://www.app-backend.example/index.php/home/postbar/discuss")
                    .params(map)
                    .tag(TAG)// 使用 tag 请务必保证其唯一性
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            CreatPostBarBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode().equals("200")) {
                                    ToastUtils.showShort(context, bean.getData());
                                    input_pinglun.setText("");
                                    //再次请求数据
                                    getData(id);
                                } else {
                                    ToastUtils.showShort(context, bean.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                        }
                    });
        }
    }

    //点赞
    private void getDianZan(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("list_id", id);
            map.put("member_id", biz.getMember_id());

            OkGo.<CreatPostBarBean>post("https://www.app-backend.example/index.php/home/postbar/list_zan")
                    .params(map)
                    .tag(TAG)// 使用 tag 请务必保证其唯一性
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            CreatPostBarBean bean = response.body();
                            if (bean != null && bean.getCode().equals("200")) {

                                ToastUtils.showShort(context, bean.getData());
                                if (num == 0) {
                                    num = 1;
                                } else {
                                    num = 0;
                                }
                                //再次请求数据
                                getData(id);
                                isZan(tv_zan, num);
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                        }
                    });
        }
    }


    //根据点赞状态设置图标
    private void isZan(final TextView tv_dianzan, int type) {
        if (type == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_zan_no);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_dianzan.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_zan_yes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_dianzan.setCompoundDrawables(drawable, null, null, null);
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_post_bar_list_tetail;
    }
}
