/*
 * Shows a village's videos in a vertical list that snaps to one item per screen. The videos are
 * fetched page by page from the server into dataList, which the adapter reads directly. initData
 * reads the intent extras and builds the list in setData. It then attaches pull-to-refresh and
 * load-more listeners that reset or advance page before calling getVideoList. The first successful
 * load scrolls to the item the caller asked for. Tapping a like icon posts to the server through
 * dianZan, and on success isZan flips the stored state and count, while a shared Handler shows and
 * hides the loading dialog around each network request.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.VideoListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.entity.BaseStringDataBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频详情
 */
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * ivBack, rvVideolist and srListRefresh are filled by ButterKnife.bind in onCreate through
     * VideoDetailActivity_ViewBinding, so they stay null until that call has run.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_videolist)
    RecyclerView rvVideolist;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    /**
     * Adapter over dataList; getVideoList and isZan call notifyDataSetChanged on it after changing
     * that list.
     */
    private BaseRecyclerViewAdapter listAdapter;
    private DialogLoad progressDialog;
    /**
     * Sent to the server as the village query parameter.
     */
    private String yardId;
    private static final String TAG = "VideoDetailActivity";
    /**
     * Page to request next. Refresh resets it to 1, load-more raises it and onListLoadFailed
     * lowers it again. A value of 1 makes a successful response replace dataList instead of
     * appending to it.
     */
    private int page = 1;
    /**
     * Item the list scrolls to after the first successful load; -1 once it has.
     */
    int playPosition = 0;
    /**
     * Backing list shared by the adapter's convert, the list callback and isZan; rows are read
     * from it by position.
     */
    private ArrayList<VideoListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Reassigned in convert on every bind; isZan writes to these views directly.
     */
    private ImageView ivZan;
    private TextView tvZannum, tvSharenum;


    @Override

    public int getLayoutResource() {
        return R.layout.activity_myyard_video_details;
    }
    @Override

    public void initData() {
        // yardId and type become the village and num query parameters. position is the item to
        // scroll to after the first load, and page is the first page requested, defaulting to 1.
        yardId = getIntent().getStringExtra("yardId");
        type = getIntent().getStringExtra("type");
        playPosition = getIntent().getIntExtra("position", 0);
        page = getIntent().getIntExtra("page", 1);
        firstpage=page;
        ivBack.setOnClickListener(this);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // setData must run before any load so that listAdapter exists when the list callback calls
        // notifyDataSetChanged.
        setData();
        refreshLoad();
    }

    private void refreshLoad() {
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page 1 makes the success callback clear dataList before adding, so a refresh
                // replaces the whole list.
                page = 1;
                getVideoList();
            }
        });
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Raised before the request is sent; on failure onListLoadFailed lowers it back,
                // e.g. 3 becomes 4, the load fails, and it returns to 3 so the next load-more asks
                // for page 4 again.
                page++;
                getVideoList();
            }
        });
    }

    @Override

    protected void load() {
        // Fetches whatever page currently holds, which on first use is the page passed in the
        // intent, so dataList then holds only that page and playPosition indexes into it.
        getVideoList();
    }

    /**
     * Empty until initData copies the intent's type extra; it is sent as num.
     */
    private String type = "";
    private int firstpage;
    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields; any code that touches them must run after this.
        ButterKnife.bind(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Posted before finish so subscribers to MessageEvent receive the "dianZan" event
                // as this screen closes.
                EventBus.getDefault().post(new MessageEvent("dianZan", ""));
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops and releases all JCVideoPlayer playback when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }


    private void setData() {
        // Snaps each fling to a single item, so the list pages one video at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rvVideolist);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvVideolist.setNestedScrollingEnabled(false);
        // Tells RecyclerView that content changes do not alter its own size, so adapter updates
        // skip a full relayout of the parent.
        rvVideolist.setHasFixedSize(true);
        rvVideolist.setLayoutManager(linearLayoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.activity_video_detail) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {
                JCVideoPlayerStandard videoplayer = holder.getView(R.id.videoplayer);//播放器
                ImageView ivHeadimg = holder.getView(R.id.icon_headimg);
                TextView tvName = holder.getView(R.id.tv_name);

                ivZan = holder.getView(R.id.iv_zan);
                tvZannum = holder.getView(R.id.tv_zannum);
                ImageView ivShare = holder.getView(R.id.iv_share);
                tvSharenum = holder.getView(R.id.tv_sharenum);
                TextView tvTitle = holder.getView(R.id.tv_title);
                final ImageView ivVideo = holder.getView(R.id.iv_video);
                final ImageView ivPlayIcon = holder.getView(R.id.iv_playicon);

                // Rows are read from dataList by position rather than from item, so dataList must
                // match what the adapter was last notified of.
                GlideUtils.loadCircleImage(context, "" + dataList.get(position).getMember_avatar(), ivHeadimg);
                tvName.setText("" + dataList.get(position).getMember_nickname());
                tvTitle.setText(dataList.get(position).getTitle());
                tvZannum.setText(dataList.get(position).getZnum() + "");
                tvSharenum.setText(dataList.get(position).getFnum() + "");
                // State 0 shows the unliked icon and 1 the liked one; any other value leaves
                // whatever icon the reused row already had.
                if (dataList.get(position).getState() == 0) {
                    ivZan.setImageResource(R.drawable.icon_zan_white);
                } else if (dataList.get(position).getState() == 1) {
                    ivZan.setImageResource(R.drawable.icon_zan_yes);
                }
                GlideUtils.loadImage(context, dataList.get(position).getImg(), ivVideo);
                ivPlayIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the cover image and play icon and shows the player in their place.
                        ivVideo.setVisibility(View.GONE);
                        ivPlayIcon.setVisibility(View.GONE);
                        videoplayer.setVisibility(View.VISIBLE);
                        // Passes the player the same click as its own start button, so playback
                        // begins without a second tap.
                        videoplayer.onClick(videoplayer.getStartView());

                    }

                });
                ivZan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is read when the icon is tapped, so isZan later toggles from
                        // the value the user saw.
                        dianZan(dataList.get(position).getId() + "", position, dataList.get(position).getState());
                    }
                });
                // Loads this row's video URL into the player in its full-screen window mode with
                // an empty title.
                videoplayer.setUp(dataList.get(position).getUrl(), JCVideoPlayer.SCREEN_WINDOW_FULLSCREEN, "");
                // 播放结束后滑到下一个视频
                videoplayer.setOnFinishListener(new JCVideoPlayerStandard.OnFinishListener() {
                    @Override
                    public void OnFinish() {
                        rvVideolist.smoothScrollToPosition(position + 1);
                    }
                });
            }
        };
        // The adapter holds dataList itself, so later changes need only a notify call, not a new
        // adapter.
        rvVideolist.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
    }

    private void getVideoList() {

        // Offline, no request is made, but onListLoadFailed still runs so a load-more page bump is
        // undone and both spinners stop.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams httpParams = new HttpParams();
            httpParams.put("village", yardId);
            httpParams.put("num", type);
            httpParams.put("page", page);
            // Ten items per page, so page 2 asks for items 11 to 20.
            httpParams.put("limit", 10);
            // Tagging the request with this lets onDestroy cancel it; cacheTime is in
            // milliseconds.
            OkGo.<VideoListBean>get("https://api.example/index.php/home/courtyard/getVideoList")//
                    .params(httpParams)
                    .tag(this)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<VideoListBean>() {
                        @Override
                        public void onSuccess(Response<VideoListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            VideoListBean bean = response.body();
                            // A non-200 code or null data counts as a failure, so page is rolled
                            // back the same way as after a network error.
                            if (bean.getCode() == 200 && bean.getData() != null) {
                                if (page == 1) {
                                    dataList.clear();

                                }
                                // On page 2 the ten new items follow the ten already loaded,
                                // giving 20 rows.
                                dataList.addAll(bean.getData());
                                if (srListRefresh != null) {
                                    // Both finish calls are made so that whichever indicator,
                                    // refresh or load-more, started this request stops.
                                    srListRefresh.finishRefresh();
                                    srListRefresh.finishLoadmore();
                                }
                                listAdapter.notifyDataSetChanged();
                                // Goes to the item the screen was opened on once. For example, with
                                // position 3 in the intent, the first successful load scrolls to
                                // item 3, and later ones leave the list where the user put it.
                                if (playPosition >= 0) {
                                    rvVideolist.smoothScrollToPosition(playPosition);
                                    playPosition = -1;
                                }
                            } else {
                                onListLoadFailed();
                            }

                        }

                        @Override
                        public void onError(Response<VideoListBean> response) {
                            super.onError(response);
                            // Hides the dialog and rolls back page before telling the user the
                            // server is busy.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            onListLoadFailed();
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            onListLoadFailed();
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    private void onListLoadFailed() {
        // Only values above 1 are lowered, so a failed refresh keeps page at 1.
        if (page > 1) {
            page--;
        }
        if (srListRefresh != null) {
            srListRefresh.finishRefresh();
            srListRefresh.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels every request tagged with this screen, both list and like, before the activity
        // is torn down.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    /**
     * Sends a like toggle for videoId with the member id from biz. Only the response code is
     * checked, and on 200 isZan flips the local state starting from the state passed in.
     */
    private void dianZan(String videoId, final int position, final int state) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams httpParams = new HttpParams();
            httpParams.put("member_id", biz.getMember_id());
            httpParams.put("id", videoId);
            OkGo.<BaseStringDataBean>post("https://api.example/index.php/home/courtyard/video_zan")//
                    .params(httpParams)
                    .tag(this)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseStringDataBean>() {
                        @Override
                        public void onSuccess(Response<BaseStringDataBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseStringDataBean bean = response.body();
                            // Any other code only hides the dialog, with no message and no local
                            // change.
                            if (bean.getCode() == 200) {
                                isZan(position,state);
                            }

                        }

                        @Override
                        public void onError(Response<BaseStringDataBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }

    }

    /**
     * Flips the like locally: state 0 becomes 1 with znum raised by one (5 to 6), and state 1
     * becomes 0 with znum lowered by one (6 to 5); other states change nothing.
     * notifyDataSetChanged then redraws every row from dataList.
     */
    private void isZan(int position,int state) {
        if (state == 0) {
            ivZan.setImageResource(R.drawable.icon_zan_yes);
            dataList.get(position).setState(1);
            dataList.get(position).setZnum(dataList.get(position).getZnum() + 1);
            tvZannum.setText(dataList.get(position).getZnum() + "");
        }
        if (state == 1) {
            ivZan.setImageResource(R.drawable.icon_zan_white);
            dataList.get(position).setState(0);
            dataList.get(position).setZnum(dataList.get(position).getZnum() - 1);
            tvZannum.setText(dataList.get(position).getZnum() + "");
        }
        listAdapter.notifyDataSetChanged();
    }


    /**
     * Delivers messages on the looper of the thread that built the activity. SHOW skips show()
     * when the dialog is already visible, so overlapping requests keep one dialog, while DISMISS
     * always dismisses. Exceptions go to ExceptionUtil, and returning false passes the message on
     * to Handler's own empty handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
}
