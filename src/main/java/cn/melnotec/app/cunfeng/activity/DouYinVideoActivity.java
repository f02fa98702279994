/*
 * Shows short videos in a vertical RecyclerView, one video player per row. Rows come from a single
 * GET request for page 1 with a limit of 1 and type 1; page stays 1 throughout this class. A
 * successful, non-empty response replaces the whole list, and the adapter is then refreshed. The
 * request is issued from both initData and load, so each call reloads the same page.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import cn.elnevio.ShortVideoBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 抖音播放界面
 */
public class DouYinVideoActivity extends BaseActivity {

    @BindView(R.id.recy_view)
    RecyclerView recy_view;
    private String TAG = "DouYinVideoActivity";
    /**
     * Backs the adapter directly; getData replaces its contents in place, so the adapter shows the
     * new rows after notifyDataSetChanged.
     */
    private List<ShortVideoBean.DataBean> dataBeanList = new ArrayList<>();
    private BaseRecyclerViewAdapter videoAdapter;
    private int page = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_dou_yin_video;
    }

    @Override
    public void initData() {
        // The request is asynchronous, and its callback notifies videoAdapter, which is created
        // below.
        getData();
        recy_view.setLayoutManager(new LinearLayoutManager(context));
        videoAdapter = new BaseRecyclerViewAdapter<ShortVideoBean.DataBean>(context, dataBeanList, R.layout.douyin_video_layout) {

            @Override
            public void convert(BaseRecyclerViewHolder holder, ShortVideoBean.DataBean item, int position, boolean isScrolling) {
                JCVideoPlayerStandard view = (JCVideoPlayerStandard) holder.getView(R.id.videoplayer);
                // The player is set up only when the item has a non-empty video URL. Otherwise it
                // is hidden.
                if (StringUtils.isNotEmpty(dataBeanList.get(position).getVideo())) {
                    view.setVisibility(View.VISIBLE);
                    view.setUp(dataBeanList.get(position).getVideo(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
                    GlideUtils.loadImage(context, dataBeanList.get(position).getVideoicon(), view.thumbImageView);
                } else {
                    // Each branch sets the visibility explicitly, so a recycled holder never keeps
                    // the state from its previous row.
                    view.setVisibility(View.GONE);
                }
            }

        };
        recy_view.setAdapter(videoAdapter);
        videoAdapter.notifyDataSetChanged();
        refreshLoad();
    }

    @Override
    protected void load() {
        getData();
    }

    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("page", "" + page);
            // Each request asks for one item of type 1 on the current page.
            params.put("limit","1");
            params.put("type","1");
            OkGo.<ShortVideoBean>get("https://api.example/index.php/home/Curriculum/videolist")//
                    .params(params)
                    .tag(TAG)//
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ShortVideoBean>() {
                        @Override
                        public void onSuccess(Response<ShortVideoBean> response) {
                            ShortVideoBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode()==200) {
                                    List<ShortVideoBean.DataBean> data=bean.getData();
                                    // A null or empty list keeps the rows already shown, but the
                                    // adapter is still notified. Codes other than 200 and request
                                    // errors change nothing.
                                    if (data!=null && data.size()>0)
                                    {
                                        dataBeanList.clear();
                                        dataBeanList.addAll(data);
                                    }
                                    videoAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                        @Override
                        public void onError(Response<ShortVideoBean> response) {
                        }
                    });
        }
    }

    private void refreshLoad() {
    }
}
