/*
 * Shows short videos as a full-screen vertical list that pages one video at a time, and lets the
 * user favourite, like and comment on each one. initData reads the starting index from the intent,
 * calls getData and adds the scroll listener. Each successful getData rebuilds the snap helper,
 * adapter and layout manager, then jumps back to that index. The scroll listener and the shared
 * currentPosition field make sure only the video on screen plays. Favourite and like requests
 * reload the whole list when they succeed. The comment popup shares shortbeans, shortAdapter and
 * input_pinglun with getPlData and getPingLun.
 */
package cn.melnotec.app.cunfeng.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.FabuHuaTiBean;
import cn.elnevio.ShortPlBean;
import cn.elnevio.ShortVideoBean;
import cn.elnevio.ZanPeopleSpeakBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.BaseRecAdapter;
import cn.melnotec.app.cunfeng.views.BaseRecViewHolder;
import cn.melnotec.app.cunfeng.views.MyVideoPlayer;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @function 短视频列表
 */

public class Page2Activity extends BaseActivity {
    /**
     * Passed as the tag of every OkGo request made here, so all of this screen's requests share
     * one tag.
     */
    private String TAG = "Page2Activity";
    @BindView(R.id.recy_view)
    RecyclerView rvPage2;
    private LinearLayoutManager layoutManager;
    private PagerSnapHelper snapHelper;
    /**
     * Adapter position of the page whose video was last started or opened. The scroll listener
     * compares it with the page it snaps to.
     */
    private int currentPosition;
    /**
     * Replaced by a new adapter on each successful getData. The list items read their data from
     * dataBeanList.
     */
    private ListVideoAdapter videoAdapter;
    private List<String> urlList = new ArrayList<>();
    /**
     * Backing list for the video adapter. It is cleared and refilled only when a load returns at
     * least one item, so an empty reply keeps the old items.
     */
    private List<ShortVideoBean.DataBean> dataBeanList = new ArrayList<>();
    private List<String> urlPath = new ArrayList<>();
    /**
     * Index from the "position" intent extra. It is used for the first scroll and for the
     * autostart on bind, and scrolling never changes it.
     */
    private int position;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_dou_yin_video;
    }

    /**
     * 初始化啊
     */
    private void initView() {
        /**
         * 设置数据
         *
         */

        String url = null;
        url = "https://www.w3school.com.cn/example/html5/mov_bbb.mp4";
        urlList.add(url);
        getData();
    }

    private void addListener() {
        /**
         * 滚动监听
         */
        rvPage2.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // PagerSnapHelper finds the child that is snapped into place, which with
                        // full-height items is the page on screen.
                        View view = snapHelper.findSnapView(layoutManager);
                        int position = recyclerView.getChildAdapterPosition(view);
                        // currentPosition is set to the opened item, which autostarts on bind,
                        // so nothing restarts until the page really changes.
                        if (currentPosition != position) {
                            //释放所有的视频
                            MyVideoPlayer.releaseAllVideos();
                            //开启视频
                            RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(view);
                            // The instanceof test is false for null, so the null check is already
                            // covered by it. The cast needs the holder type because only
                            // VideoViewHolder has the player.
                            if (vh != null && vh instanceof VideoViewHolder) {
                                ((VideoViewHolder) vh).mp_video.startVideo();
                            }
                        }
                        // This is updated even when nothing restarted. A drag that settles back on
                        // the same page therefore leaves it alone: for example, at 3, drag and
                        // return to 3, and no release or start happens.
                        currentPosition = position;
                        break;
                }
            }
        });
    }

    /**
     * 点赞/收藏
     *
     * @param tidStr
     * @param textView
     */
    private void getShowZan(String tidStr, final TextView textView, final int state) {
        // When there is no connection, nothing is sent and nothing is shown to the user.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> getVideoMap = new HashMap<>();
            getVideoMap.put("id", tidStr);
            getVideoMap.put("member_id", biz.getMember_id());
            getVideoMap.put("fav_type", "video");
            // The request sends the video id, the member id and fav_type "video". The icon only
            // changes after the server confirms it.
            OkGo.<ZanPeopleSpeakBean>post("https://www.sports-api.example/index.php/home/Curriculum/curriculumcolle").params(getVideoMap)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ZanPeopleSpeakBean>() {

                        @Override
                        public void onSuccess(Response<ZanPeopleSpeakBean> response) {
                            ZanPeopleSpeakBean body = response.body();
                            // All three must hold: a non-null body, code 200, and a data success
                            // of "1". Any other reply does nothing, and the icon keeps its old
                            // look.
                            if (body != null && body.getCode() == 200 && body.getData().getSuccess().equals("1")) {
                                ToastUtils.showShort(context, body.getData().getMessage());
                                getData();
                                // The state passed in is the look the click asked for, not one
                                // read back from the reloaded list.
                                isCang(textView, state);
                            }
                        }

                        @Override
                        public void onError(Response<ZanPeopleSpeakBean> response) {

                        }
                    });
        }
    }

    /**
     * 是否收藏
     */
    private void isCang(TextView textView, int state) {
        // State 0 shows the xin drawable and any other value shows the red heart.
        // setCompoundDrawables needs bounds, so they are set to the drawable's own size and the
        // icon sits above the text.
        if (state == 0) {
            Drawable nav_up = getResources().getDrawable(R.drawable.xin);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textView.setCompoundDrawables(null, nav_up, null, null);
        } else {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_xcp_hongxin);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textView.setCompoundDrawables(null, nav_up, null, null);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        if (NetworkUtil.isNetWorkConnected(this)) {
            Map<String, String> getVideoMap = new HashMap<>();
            // Always asks for page 1 with a limit of 10. There is no paging, so only the first
            // page can appear.
            getVideoMap.put("page", "1");
            getVideoMap.put("limit", "10");
            getVideoMap.put("type", "1");
            getVideoMap.put("member_id", biz.getMember_id());
            OkGo.<ShortVideoBean>get("https://www.sports-api.example/index.php/home/Curriculum/videolist")
                    .params(getVideoMap)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ShortVideoBean>() {
                        @Override
                        public void onSuccess(Response<ShortVideoBean> response) {
                            ShortVideoBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                List<ShortVideoBean.DataBean> data = body.getData();
                                if (data != null && data.size() > 0) {
                                    // The list is cleared and refilled in place because the
                                    // adapter is given this same list object.
                                    dataBeanList.clear();
                                    dataBeanList.addAll(data);

                                    // Each successful load builds a new snap helper, adapter and
                                    // layout manager. The scroll listener reads snapHelper and
                                    // layoutManager from these fields. The previous snap helper
                                    // lets go of the list first: a list takes only one.
                                    if (snapHelper != null) snapHelper.attachToRecyclerView(null);
                                    snapHelper = new PagerSnapHelper();
                                    snapHelper.attachToRecyclerView(rvPage2);
                                    videoAdapter = new ListVideoAdapter(dataBeanList);
                                    // A vertical layout with no reversal. Together with
                                    // full-height items and the pager snap helper, each scroll
                                    // moves one video.
                                    layoutManager = new LinearLayoutManager(Page2Activity.this, LinearLayoutManager.VERTICAL, false);
                                    rvPage2.setLayoutManager(layoutManager);
                                    rvPage2.setAdapter(videoAdapter);
                                    videoAdapter.notifyDataSetChanged();
                                    // After every reload the list goes back to the opened index,
                                    // not to the page being watched. For example, opened at 2 and
                                    // scrolled to 5, a reload returns to 2.
                                    rvPage2.scrollToPosition(position);
                                    // Kept in step with the jump, so the next idle scroll event
                                    // does not restart the video that autostarts on bind.
                                    currentPosition = position;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ShortVideoBean> response) {

                        }
                    });
        }
    }

    /**
     * Binds each video item to a MyVideoPlayer row. It also wires the favourite, like and comment
     * buttons to the activity's request methods.
     */
    class ListVideoAdapter extends BaseRecAdapter<ShortVideoBean.DataBean, VideoViewHolder> {

        public ListVideoAdapter(List<ShortVideoBean.DataBean> data) {
            super(data);
        }

        @Override
        public void onHolder(VideoViewHolder holder, final ShortVideoBean.DataBean bean, int postion) {
            // Forcing full height makes each row fill the list, which the one-page-per-video
            // paging relies on.
            holder.itemView.getLayoutParams().height = RecyclerView.LayoutParams.MATCH_PARENT;
            // The title uses the zero-based index, so the first row reads "第0个视频".
            holder.mp_video.setUp(bean.getVideo(), "第" + postion + "个视频", 0);
            // Only the opened item starts on bind, because no idle scroll event comes before the
            // user scrolls. Later items are started by the scroll listener.
            if (postion == position) {
                holder.mp_video.startVideo();
            }
            GlideUtils.loadCircleImage(Page2Activity.this, bean.getMember_avatar(), holder.iv_user_icon);
            holder.tv_name.setText(bean.getMember_nickname());
            // The cover image is loaded into the player's thumbnail view, so it shows until the
            // video starts.
            Glide.with((Context) context).load(bean.getVideoicon()).into(holder.mp_video.thumbImageView);
            holder.tv_message.setText(bean.getReview_num() + "");
            holder.tv_zan.setText(bean.getZan_num() + "");

            // Only "1" and "2" set an icon. Any other value leaves whatever icon a recycled row
            // last showed.
            if (bean.getIscollect().equals("1")) {
                isCang(holder.tv_can, 1);
            } else if (bean.getIscollect().equals("2")) {
                isCang(holder.tv_can, 0);
            }
            holder.tv_can.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state asked for is the opposite of the current one. For example,
                    // iscollect "1" gives 0, so success shows the xin drawable; anything else
                    // gives 1, the red heart.
                    getShowZan(bean.getId() + "", holder.tv_can, "1".equals(bean.getIscollect()) ? 0 : 1);
                }
            });
            holder.tv_zan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap sends type "1". The tv_zan and 1 passed here are not used by
                    // getDianZan's success path, which reloads the list instead.
                    getDianZan(bean.getId() + "", "1", holder.tv_zan, 1);
                }
            });
            holder.tv_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is turned into a String and opens the comment popup for this video.
                    tanDialog(bean.getId() + "");
                }
            });

        }

        @Override
        public VideoViewHolder onCreateHolder() {
            return new VideoViewHolder(getViewByRes(R.layout.item_page2));
        }
    }

    @Override
    protected void load() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground. Nothing here restarts it on
        // resume until a scroll lands on a new page.
        MyVideoPlayer.releaseAllVideos();
    }

    @Override
    public void initData() {
        // Defaults to 0 when the extra is missing. getData runs before addListener, but the
        // listener only reads snapHelper and layoutManager once scrolling stops.
        position = getIntent().getIntExtra("position", 0);
        getData();
        addListener();

    }

    /**
     * Comment rows shared between the popup's adapter, which reads them by index, and getPlData,
     * which clears and refills them.
     */
    List<ShortPlBean.DataBean> shortbeans = new ArrayList<>();

    private void getPlData(String id) {
        if (NetworkUtil.isNetWorkConnected(this)) {

            Map<String, String> getVideoMap = new HashMap<>();
            getVideoMap.put("id", id);
            getVideoMap.put("objtype", "4");
            OkGo.<ShortPlBean>get("https://www.sports-api.example/index.php/home/Curriculum/messagemore")
                    .params(getVideoMap)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ShortPlBean>() {
                        @Override
                        public void onSuccess(Response<ShortPlBean> response) {
                            ShortPlBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                List<ShortPlBean.DataBean> data = body.getData();
                                // The clear happens only on code 200, so a failed or non-200 reply
                                // keeps the previous rows.
                                shortbeans.clear();
                                if (data != null && data.size() > 0) {
                                    shortbeans.addAll(data);
                                }
                                // This runs even when the list came back empty, and then an empty
                                // list is shown. shortAdapter is created in tanDialog after
                                // this request is sent, but the callback only arrives later, so by
                                // then it is set.
                                shortAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<ShortPlBean> response) {

                        }
                    });
        }
    }

    /**
     * Recreated by each call to tanDialog. getPlData notifies whichever instance was created last.
     */
    private BaseRecyclerViewAdapter shortAdapter;

    /**
     * 底部弹窗
     */
    @SuppressLint("WrongConstant")
    public void tanDialog(final String id) {
        // A null id opens nothing and sends no request.
        if (id != null) {
            getPlData(id);
            DisplayMetrics dm = new DisplayMetrics();
            Display display = this.getWindowManager().getDefaultDisplay();
            // getRealMetrics includes the system bars, so the height used is the full physical
            // screen height.
            display.getRealMetrics(dm);
            final int width = dm.widthPixels;
            final int height = dm.heightPixels;
            View view = LayoutInflater.from(this).inflate(R.layout.douyin_speakpop_layout, null);

            // Integer division runs first. For example, a height of 2340 gives 2340 / 3 = 780,
            // then 780 * 2 = 1560 pixels, which is two-thirds of the screen.
            final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, height / 3 * 2);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            // This second call replaces the mode set on the line above, so the popup resizes for
            // the keyboard.
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.setFocusable(true);
            // An empty background drawable is set, together with the focusable and
            // outside-touchable flags just below.
            BitmapDrawable dw = new BitmapDrawable();
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
            // The popup is anchored to its own inflated view. Only that view's window token and
            // the bottom gravity matter here.
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            TextView douyin_speak = view.findViewById(R.id.douyin_speak);
            // Stored in a field so getPingLun can clear it after a successful post. Each new popup
            // replaces the field with its own input.
            input_pinglun = view.findViewById(R.id.input_pinglun);
            final Button btn_send = view.findViewById(R.id.btn_send);
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String msg = input_pinglun.getText().toString().trim();
                    // The input is trimmed first, so text made only of spaces counts as empty and
                    // shows the prompt toast.
                    if (!TextUtils.isEmpty(msg)) {
                        getPingLun(msg, id);
                    } else {
                        ToastUtils.showShort(context, "请输入你的评论");
                    }
                }
            });
            ImageView iv_close = view.findViewById(R.id.iv_close);
            RecyclerView douyin_recy = view.findViewById(R.id.douyin_recy);
            douyin_recy.setLayoutManager(new LinearLayoutManager(context));
            // The adapter is built over the shared shortbeans list, so refills from getPlData show
            // up after notifyDataSetChanged.
            shortAdapter = new BaseRecyclerViewAdapter(context, shortbeans, R.layout.ht_detaillist_layout) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, final Object o, final int position, boolean isScrolling) {

                    ImageView pd_img = (ImageView) holder.getView(R.id.pd_img);
                    TextView pd_name = (TextView) holder.getView(R.id.pd_name);
                    TextView pd_time = (TextView) holder.getView(R.id.pd_time);
                    TextView pd_content = (TextView) holder.getView(R.id.pd_content);

                    GlideUtils.loadCircleImage(Page2Activity.this.context, shortbeans.get(position).getMember_avatar(), pd_img);
                    pd_name.setText(shortbeans.get(position).getMember_nickname());
                    pd_time.setText(shortbeans.get(position).getCreatetime());
                    pd_content.setText(shortbeans.get(position).getContent());

                }
            };
            douyin_recy.setAdapter(shortAdapter);
            // Often shows the old or empty rows, because the comment request was just sent and its
            // reply fills shortbeans later.
            shortAdapter.notifyDataSetChanged();
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing drops the popup view, but shortAdapter and input_pinglun still
                    // point at its contents until the next popup.
                    popupWindow.dismiss();
                }
            });
        }
    }

    private EditText input_pinglun;

    /**
     * 评论视频
     */
    private void getPingLun(final String content, final String strId) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("objid", strId);
            map.put("content", content);
            map.put("fromapp", "1");
            map.put("objtype", "4");
            OkGo.<FabuHuaTiBean>post("https://www.sports-api.example/index.php/home/Curriculum/messagearea").params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<FabuHuaTiBean>() {
                        @Override
                        public void onSuccess(Response<FabuHuaTiBean> response) {
                            FabuHuaTiBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                FabuHuaTiBean.DataBean data = body.getData();
                                if (data != null) {
                                    // Both success and failure show the server's message. Only "1"
                                    // clears the box and refetches the comments.
                                    if (data.getSuccess().equals("1")) {
                                        input_pinglun.setText("");
                                        // Refetches the comments into shortbeans and the current
                                        // shortAdapter, so the new comment appears in the open
                                        // popup.
                                        getPlData(strId);
                                        ToastUtils.showShort(context, body.getData().getMessage());
                                    } else {
                                        ToastUtils.showShort(context, body.getData().getMessage());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<FabuHuaTiBean> response) {

                        }
                    });
        }
    }

    /**
     * 点赞
     *
     * @param topicId
     * @param type
     * @param tv_zan
     */
    private void getDianZan(String topicId, String type, final TextView tv_zan, final int isState) {
        if (NetworkUtil.isNetWorkConnected(this)) {
            Map<String, String> map = new HashMap<>();
            map.put("opttype", "8");
            map.put("member_id", biz.getMember_id());
            map.put("topicid", topicId);
            map.put("type", type);
            OkGo.<FabuHuaTiBean>post("https://www.sports-api.example/index.php/home/Curriculum/thumbsup").params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<FabuHuaTiBean>() {
                        @Override
                        public void onSuccess(Response<FabuHuaTiBean> response) {
                            FabuHuaTiBean body = response.body();
                            if (body != null && body.getCode() == 200) {
                                FabuHuaTiBean.DataBean data = body.getData();
                                if (data != null) {
                                    // Any value other than "1" leaves the screen unchanged and
                                    // shows no message.
                                    if (data.getSuccess().equals("1")) {
                                        // This reloads the whole list, which rebuilds the adapter
                                        // and layout manager and so returns to the video opened.
                                        getData();
                                        ToastUtils.showShort(context, body.getData().getMessage());
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(Response<FabuHuaTiBean> response) {

                        }
                    });
        }
    }

    /**
     * Same pattern as isCang: state 0 shows icon_zan_no and any other value shows zan, sized to
     * the drawable's own bounds.
     */
    private void isZan(TextView textView, int state) {
        if (state == 0) {
            Drawable nav_up = getResources().getDrawable(R.drawable.icon_zan_no);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textView.setCompoundDrawables(null, nav_up, null, null);
        } else {
            Drawable nav_up = getResources().getDrawable(R.drawable.zan);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            textView.setCompoundDrawables(null, nav_up, null, null);
        }
    }

    /**
     * Holds the views of one video page, looked up once when the holder is created and reused as
     * rows are recycled.
     */
    public class VideoViewHolder extends BaseRecViewHolder {

        public View rootView;

        public MyVideoPlayer mp_video;
        public TextView tv_title;
        public TextView tv_zan;
        public TextView tv_message;
        public TextView tv_share;
        public TextView tv_name;
        public TextView tv_can;
        private ImageView iv_user_icon;

        /**
         * Each lookup needs its id to exist in item_page2, or that field stays null.
         */
        public VideoViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;

            this.mp_video = (MyVideoPlayer) rootView.findViewById(R.id.mp_video);
            this.tv_title = (TextView) rootView.findViewById(R.id.tv_title);
            this.tv_zan = (TextView) rootView.findViewById(R.id.tv_zan);
            this.tv_message = (TextView) rootView.findViewById(R.id.tv_message);
            this.tv_share = (TextView) rootView.findViewById(R.id.tv_share);
            this.tv_name = (TextView) rootView.findViewById(R.id.tv_name);
            this.iv_user_icon = (ImageView) rootView.findViewById(R.id.iv_user_icon);
            this.tv_can = (TextView) rootView.findViewById(R.id.tv_can);
        }
    }
}
