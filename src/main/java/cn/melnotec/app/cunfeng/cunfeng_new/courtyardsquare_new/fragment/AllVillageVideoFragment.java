/*
 * Shows one village's videos in a two-column grid, loaded ten at a time from the courtyard video
 * list endpoint, and lets a logged-in user like or unlike each video. initdata registers with
 * EventBus, reads yardId from the arguments, builds the progress dialog and the adapter, then
 * wires pull-to-refresh and load-more. Refresh, load-more and any MessageEvent each set page and
 * call load, which calls getVideoList. Results go into dataList, the list the adapter was built
 * on, so notifyDataSetChanged redraws them. A shared Handler shows and hides the progress dialog
 * around both network calls.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.Bean.VideoListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.VideoDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.mine_new.entity.BaseStringDataBean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.student.sgrouppage.bean.CourseTypeBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is also the adapter's item click listener, so a tap on a grid cell reaches
 * onItemClick.
 */
public class AllVillageVideoFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    private static final String TAG = "PracticeCentreFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;

    private BaseRecyclerViewAdapter listAdapter;
    private CourseTypeBean courseTypeBean;
    /**
     * Filled by getVideoList and edited in isZan. The adapter reads it by position, and each
     * change is followed by notifyDataSetChanged.
     */
    private List<VideoListBean.DataBean> dataList = new ArrayList<>();
    private DialogLoad progressDialog;
    /**
     * Turns show and dismiss messages into progress dialog calls. Any exception is handed to
     * ExceptionUtil, and the message is reported as not handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // 开始进度框
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // 关闭进度框
                        progressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    /**
     * Reassigned on every convert call, so it holds the like view of the cell bound most recently;
     * isZan writes to this view.
     */
    private TextView tv_zan;
    /**
     * Replaced by the "yardId" argument when arguments exist. It is sent as the village parameter
     * and passed on to the detail screen.
     */
    private String yardId = "";
    /**
     * Page numbers start at 1. Refresh and events reset it to 1, and load-more increments it.
     */
    private int page = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_tuijian;
    }

    @Override
    protected void initdata() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            yardId = bundle.getString("yardId");
        }

        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        setData();
        refreshLoad();

    }

    @Override
    protected void load() {
        // The single entry point for fetching; it always requests the current value of page.
        getVideoList();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    private void refreshLoad() {
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Example: after two load-mores page is 3. A pull resets it to 1, so onSuccess
                // clears dataList before adding the new items.
                page = 1;
                load();
            }
        });
        //加载更多
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Advanced before the request. Because page is no longer 1, onSuccess appends to
                // the list instead of replacing it.
                page = page + 1;
                load();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels only requests tagged with this fragment, which are the video list loads.
        OkGo.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    private void setData() {
        // The grid itself never scrolls vertically. With nested scrolling also disabled, all of
        // its rows are laid out at full height.
        GridLayoutManager linearLayoutManager1 = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager1.setOrientation(GridLayoutManager.VERTICAL);
        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(linearLayoutManager1);
        // convert reads dataList by position rather than using the item argument.
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_video_village) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView title = (TextView) holder.getView(R.id.tv_title);
                ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
                tv_zan = (TextView) holder.getView(R.id.tv_zan);
                //1已点赞 0未点赞
                if (dataList.get(position).getState() == 0) {  //0未点赞
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yard_zan), null, null, null);
                } else if (dataList.get(position).getState() == 1) {    //已点赞
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_zan_yes), null, null, null);
                }
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the state at click time, so isZan knows which way to toggle once
                        // the server confirms.
                        dianZan(dataList.get(position).getId() + "", position, dataList.get(position).getState());
                    }
                });

                TextView comment = (TextView) holder.getView(R.id.tv_comment);
                title.setText(dataList.get(position).getTitle());
                tv_zan.setText(dataList.get(position).getZnum() + "");
                comment.setText(dataList.get(position).getFnum() + "");
                GlideUtils.loadFilletImage(getContext(), dataList.get(position).getImg(), 14, 0, icon);
            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        listAdapter.setOnItemClickListener(this);
    }

    //获取列表数据
    private void getVideoList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Dismissed in both onSuccess and onError.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("village", yardId);
            params.put("num", 3);
            params.put("page", page);
            // limit is the page size; num is sent as a fixed 3.
            params.put("limit", 10);
            OkGo.<VideoListBean>get("https://www.app-server.example/index.php/home/courtyard/getVideoList")
                    .params(params)
                    .tag(this)
                    .cacheTime(5000)
                    .execute(new JsonCallback<VideoListBean>() {
                        @Override
                        public void onSuccess(Response<VideoListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            VideoListBean studentManagerLsitBean = response.body();
                            // A load started by the EventBus after onDestroyView is not cancelled
                            // there, and unbind has nulled the refresh layout by then.
                            if (srListRefresh != null) {
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }
                            // Null data leaves the list as it was.
                            if (studentManagerLsitBean.getData() != null) {
                                // Page 1 replaces the list and later pages append to it, e.g. a
                                // load-more on page 2 adds 10 items to the existing 10.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                dataList.addAll(studentManagerLsitBean.getData());
                                listAdapter.notifyDataSetChanged();

                            }
                        }

                        @Override
                        public void onError(Response<VideoListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (srListRefresh != null) {
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }
                            // On failure the list stays as it was. page keeps any value already
                            // advanced by load-more.
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }

    }

    //点击事件
    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // biz comes from BaseFragment. An empty member id sends the user to login instead of the
        // detail screen.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            toLogin();
        } else {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("yardId", yardId);
            // The detail screen gets the village, the current page, type "3" and the tapped
            // position.
            intent.putExtra("page", page);
            intent.putExtra("type", "3");
            intent.putExtra("position", position);
            startActivity(intent);
        }
    }

    //EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // Any MessageEvent reloads from the first page.
        page = 1;
        load();
    }


    //EventBus
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The guard matches the guarded register in initdata, so unregistering happens at most
        // once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //点赞
    private void dianZan(String id, int position, int state) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("id", id);
            OkGo.<BaseStringDataBean>post("https://www.app-server.example/index.php/home/courtyard/video_zan")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseStringDataBean>() {
                        @Override
                        public void onSuccess(Response<BaseStringDataBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            int result = response.body().getCode();
                            // Only code 200 changes local state. Any other code dismisses the
                            // dialog and leaves the cell as it was, with no message.
                            if (result == 200) {
                                isZan(position, state);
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
     * Flips the like state and count for the item at position. For example, state 0 with znum 5
     * becomes state 1 with znum 6, and state 1 with znum 5 becomes state 0 with znum 4. The
     * notifyDataSetChanged call then rebinds every cell from dataList.
     */
    private void isZan(int position, int state) {
        //点赞
        if (state == 0) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_zan_yes), null, null, null);
            dataList.get(position).setState(1);
            dataList.get(position).setZnum(dataList.get(position).getZnum() + 1);
            tv_zan.setText(dataList.get(position).getZnum() + 1 + "");
        }
        //取消点赞
        if (state == 1) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yard_zan), null, null, null);
            dataList.get(position).setState(0);
            dataList.get(position).setZnum(dataList.get(position).getZnum() - 1);
            tv_zan.setText(dataList.get(position).getZnum() - 1 + "");
        }
        listAdapter.notifyDataSetChanged();
    }

}
