/*
 * Shows one village's videos as a two-column grid that grows a page at a time, with
 * pull-to-refresh, load-more and a like toggle on each card. initdata reads the yard id from the
 * arguments, registers with EventBus, builds the grid and its adapter over dataList, and wires the
 * refresh listeners. load runs getVideoList, whose callback replaces dataList on page 1 and
 * appends to it on later pages. A posted MessageEvent also reloads from page 1. A like tap posts
 * to the server, and on code 200 isZan flips that item's state and count locally; the handler
 * shows the progress dialog around each request and hides it afterwards.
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

public class HotVillageVideoFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Attached as the OkGo tag to both requests this fragment sends.
     */
    private static final String TAG = "PracticeCentreFragment";
    /**
     * Shared by the adapter and both network callbacks; convert reads items by position from this
     * list rather than from its item argument.
     */
    private List<VideoListBean.DataBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;
    private DialogLoad progressDialog;
    private CourseTypeBean courseTypeBean;
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    /**
     * Set in onCreateView and released in onDestroyView; after release the bound view fields are
     * null.
     */
    Unbinder unbinder;
    /**
     * Reassigned on every convert call, so it holds the like TextView of whichever card was bound
     * last; isZan writes to this view and then refreshes the adapter.
     */
    private TextView tv_zan;

    /**
     * Handler(Callback) uses the looper of the thread that builds the fragment, so show and
     * dismiss run there; returning false lets Handler's own handleMessage run afterwards.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Skips show when the dialog is already up, for example when a like
                        // request starts while a list request is still running.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                // An exception from showing or dismissing the dialog goes to ExceptionUtil instead
                // of propagating out of the handler.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    /**
     * Sent as the "village" parameter and forwarded to the detail screen; a Bundle without the
     * "yardId" key makes getString return null here, replacing the empty default.
     */
    private String yardId = "";
    /**
     * 1-based page of the latest list request; the callbacks step it back when a load-more page
     * fails or returns no data.
     */
    private int page = 1;

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_tuijian;
    }

    @Override
    protected void initdata() {
        // The guard matters because EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            yardId = arguments.getString("yardId");
        }

        // The dialog must exist before any request sends MSG_SHOW_PROGRESS, which the handler
        // would otherwise try to show on a null reference.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        setData();

        refreshLoad();
    }

    @Override
    protected void load() {
        getVideoList();
    }

    private void refreshLoad() {
        //刷新
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes onSuccess clear the list before adding, so a refresh
                // replaces the list instead of duplicating it.
                page = 1;
                load();
            }
        });
        //加载
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The page is advanced before the request; for example, a load-more from page 2
                // asks for page 3, and the callbacks return it to 2 if that request fails.
                page++;
                load();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding the returned view fills rvTopNum and srListRefresh through
        // HotVillageVideoFragment_ViewBinding.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定ButterKnife
        unbinder = ButterKnife.bind(this, view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除绑定
        unbinder.unbind();
    }

    private void setData() {
        // Two columns with vertical scrolling switched off, and nested scrolling disabled below,
        // so the grid does not scroll on its own.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(manager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_video_village) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {
                final TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                tv_zan = (TextView) holder.getView(R.id.tv_zan);
                TextView tv_comment = (TextView) holder.getView(R.id.tv_comment);
                // State 0 shows icon_yard_zan and state 1 shows icon_zan_yes; any other value
                // leaves whatever drawable the recycled view already had.
                if (dataList.get(position).getState() == 0) {
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yard_zan), null, null, null);

                } else if (dataList.get(position).getState() == 1) {
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_zan_yes), null, null, null);
                }
                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the state as it is at tap time; isZan decides which way to flip
                        // from this value, not from the list.
                        dianZan(dataList.get(position).getId() + "", position, dataList.get(position).getState());
                    }
                });
                tv_title.setText(dataList.get(position).getTitle());
                tv_zan.setText(dataList.get(position).getZnum() + "");
                tv_comment.setText(dataList.get(position).getFnum() + "");
                GlideUtils.loadFilletImage(getContext(),
                        dataList.get(position).getImg(), 14, 0, iv_icon);

            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        // Card taps reach onItemClick on this fragment.
        listAdapter.setOnItemClickListener(this);

    }


    /**
     * 获取村庄视频列表
     */
    private void getVideoList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // yardId, page and the fixed num and limit values are sent as query parameters on a
            // GET request.
            params.put("village", yardId);
            params.put("num", 2);
            params.put("page", page);
            params.put("limit", 10);
            OkGo.<VideoListBean>get("https://www.village-app.example/index.php/home/courtyard/getVideoList")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<VideoListBean>() {
                        @Override
                        public void onSuccess(Response<VideoListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            VideoListBean videoListBean = response.body();
                            // A response whose data is null leaves the list as it is and steps
                            // a load-more page back.
                            if (videoListBean.getData() != null) {
                                // On page 1 the list is replaced; on later pages the items are
                                // appended. For example, a refresh clears the list and adds page
                                // 1, then a load-more adds page 2 after it.
                                if (page == 1){
                                    dataList.clear();
                                }
                                dataList.addAll(videoListBean.getData());
                                listAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                page--;
                            }
                            // onDestroyView unbinding sets this field to null, so a response that
                            // arrives after the view is gone skips finishing the layout.
                            if (srListRefresh != null) {
                                // Both finish calls run because the callback does not know whether
                                // a refresh or a load-more started the request.
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }

                        }

                        @Override
                        public void onError(Response<VideoListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // Only pages above 1 are stepped back, so page never falls below 1; a
                            // failed page 3 returns to 2, and the next load-more asks for 3 again.
                            if (page > 1) {
                                page--;
                            }
                            if (srListRefresh != null) {
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }


    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Without a member id the user is sent to login and no detail screen opens.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            toLogin();
            return;
        }
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.putExtra("yardId", yardId);
        // The detail screen receives the current page and the clicked adapter position, and "type"
        // is set to "2".
        intent.putExtra("page", page);
        intent.putExtra("type", "2");
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * 接收消息
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Any MessageEvent triggers a reload from page 1, whatever the event contains.
        page = 1;
        load();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initdata; the isRegistered check keeps
        // unregister from running when no registration happened.
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Posts the like toggle for the current member and item id; only a body with code 200 calls
     * isZan, with the position and state captured at tap time. Any other code dismisses the dialog
     * and leaves the item and view unchanged, without a toast.
     */
    private void dianZan(String id, final int position, final int state) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("id", id);
            OkGo.<BaseStringDataBean>post("https://www.village-app.example/index.php/home/courtyard/video_zan")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseStringDataBean>() {
                        @Override
                        public void onSuccess(Response<BaseStringDataBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            BaseStringDataBean praiseNum = response.body();
                            // A 200 status with a code other than 200 in the body changes nothing
                            // on screen.
                            if (praiseNum.getCode() == 200) {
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
     * Flips the item from the state seen at tap time: state 0 with znum 5 becomes state 1 with
     * znum 6, and state 1 with znum 6 becomes state 0 with znum 5. Any other state changes no
     * data, and notifyDataSetChanged then rebinds the cards from dataList.
     */
    private void isZan(int position, int state) {
        if (state == 0) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_zan_yes), null, null, null);
            dataList.get(position).setState(1);
            dataList.get(position).setZnum(dataList.get(position).getZnum() + 1);
            tv_zan.setText(dataList.get(position).getZnum() + "");

        }
        if (state == 1) {
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yard_zan), null, null, null);
            dataList.get(position).setState(0);
            dataList.get(position).setZnum(dataList.get(position).getZnum() - 1);
            tv_zan.setText(dataList.get(position).getZnum() + "");

        }
        listAdapter.notifyDataSetChanged();
    }

}
