/*
 * Shows a two-column grid of one yard's videos, fetched page by page, and lets the user like or
 * unlike each one. initdata reads the yard id, builds the adapter over dataList and wires
 * pull-to-refresh and load-more to load, which calls getVideoList. A refresh resets page to 1 and
 * replaces the list, while a load-more raises page and appends. A like tap goes through dianZan,
 * and on success isZan flips that item's state and count in dataList and rebinds the grid. A
 * Handler shows and hides the loading dialog around each request, and any MessageEvent reloads the
 * list from page 1.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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

public class NewVillageVideoFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    /**
     * Built in setData over dataList; the list is changed in place and then notifyDataSetChanged
     * is called, rather than being swapped for a new list.
     */
    private BaseRecyclerViewAdapter listAdapter;

    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;


    private static final String TAG = "PracticeCentreFragment";
    Unbinder unbinder;
    private CourseTypeBean courseTypeBean;
    private  DialogLoad progressDialog;
    /**
     * Created without a Looper argument, so it uses the looper of the thread that builds the
     * fragment. Show is skipped while the dialog is already up, and any exception goes to
     * ExceptionUtil. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()){
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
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
     * Backing list for the grid, indexed by adapter position; it is cleared only when a page 1
     * result arrives and is appended to on later pages.
     */
    private List<VideoListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Sent as the village query parameter and passed on to the detail screen; it stays empty when
     * the fragment has no arguments.
     */
    private String yardId = "";
    /**
     * 1-based number of the last requested page; getVideoList sends it, and a failed or empty
     * load-more steps it back.
     */
    private int page = 1;
    /**
     * Reassigned on every convert call, so it refers to the like view of the row bound most
     * recently; isZan writes its icon and text before the grid is rebound.
     */
    private TextView tv_zan;

    /**
     * Pull-to-refresh goes back to page 1, so the next result replaces dataList. Load-more raises
     * page first, so with page 2 loaded a load-more requests page 3.
     */
    private void refreshLoad() {
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                load();
            }
        });

        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                ++page;
                load();
            }
        });
    }

    @Override
    protected void initdata() {
        // Guarded because EventBus throws when the same subscriber registers twice. The dialog
        // must exist before any request posts MSG_SHOW_PROGRESS, and setData uses the bound
        // rvTopNum.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            yardId = bundle.getString("yardId");
        }
        progressDialog = new DialogLoad(getContext(),R.style.CustomDialog);
        setData();
        refreshLoad();
    }

    @Override
    protected void load() {
        getVideoList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated views onto the root built by the base class; the returned Unbinder
        // is released in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void setData() {
        // Two columns. Vertical scrolling is disabled on the manager and nested scrolling is off
        // on the RecyclerView, so the grid does not scroll on its own.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(gridLayoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_video_village) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, int position, boolean isScrolling) {
                // Binds one row from dataList at position. State 0 shows the unliked icon, state 1
                // the liked icon, and any other value sets no icon. The like click captures this
                // position and the state at bind time, so isZan flips from the state the row last
                // showed.
                TextView tv_title = (TextView) helper.getView(R.id.tv_title);
                ImageView iv_icon = (ImageView) helper.getView(R.id.iv_icon);
                tv_zan = (TextView) helper.getView(R.id.tv_zan);
                TextView tv_comment = (TextView) helper.getView(R.id.tv_comment);

                if (dataList.get(position).getState()==0){
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yard_zan), null, null, null);
                }else if (dataList.get(position).getState()==1){
                    tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_zan_yes), null, null, null);

                }

                tv_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //点赞，取消点赞
                        dianZan(dataList.get(position).getId()+"",position,dataList.get(position).getState());


                    }
                });

                tv_title.setText(dataList.get(position).getTitle());
                tv_zan.setText(dataList.get(position).getZnum()+"");
                tv_comment.setText(dataList.get(position).getFnum()+"");

                // Loads the cover image into iv_icon through GlideUtils with a corner value of 14.
                GlideUtils.loadFilletImage(getContext(), dataList.get(position).getImg(), 14, 0, iv_icon);

            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        listAdapter.setOnItemClickListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        page = 1;
        load();
    }


    /**
     * 获取视频列表
     */

    private void getVideoList() {
        // Without a connection only a toast is shown, and no request is made.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);

            HttpParams params = new HttpParams();
            // village carries the yard id, page the 1-based page number and limit the page size of
            // 10; num is always 1.
            params.put("village", yardId);
            params.put("num", 1);
            params.put("page", page);
            params.put("limit",10);

            // Tagged with TAG so onDestroy can cancel it, with a cache time of 5000 ms.
            OkGo.<VideoListBean>get("https://www.village-app.example/index.php/home/courtyard/getVideoList")
                    .params(params)
                    .tag(TAG)
                    .cacheTime(5000)
                    .execute(new JsonCallback<VideoListBean>() {
                        @Override
                        public void onSuccess(Response<VideoListBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            VideoListBean videoListBean = response.body();
                            // A response with null data leaves the list as it is and steps a
                            // load-more page back.
                            if (videoListBean.getData() != null) {
                                // Page 1 replaces the list, and later pages append. For example, a
                                // refresh gives 10 items and a following load-more adds the next
                                // 10, for 20.
                                if (page == 1) {
                                    dataList.clear();
                                }
                                dataList.addAll(videoListBean.getData());
                                listAdapter.notifyDataSetChanged();
                            } else if (page > 1) {
                                page--;
                            }
                            // Both finish calls run whichever gesture started the request, because
                            // the callback does not track which one it was; the null check covers
                            // a view already unbound.
                            if (srListRefresh!=null) {
                                srListRefresh.finishRefresh();
                                srListRefresh.finishLoadmore();
                            }
                        }

                        @Override
                        public void onError(Response<VideoListBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // A failed load-more rolls page back, so the next load-more asks for
                            // the same page again. For example, page 3 fails, page becomes 2, and
                            // the next load-more requests 3. A failed page 1 leaves page at 1.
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
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // Without a member id the user is sent to log in. Otherwise the detail screen gets the
        // yard id, the current page, type "1" and the tapped position.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            toLogin();
        } else {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("yardId",yardId);
            intent.putExtra("page", page);
            intent.putExtra("type", "1");
            intent.putExtra("position",position);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged TAG and drops the EventBus registration made in initdata.
        OkGo.getInstance().cancelTag(TAG);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * 点赞，
     */
    private void dianZan(String id, int position, int state) {
        // Posts member_id and the video id only; state is not sent and is used only by isZan to
        // decide which way to flip locally. Codes other than 200 just close the dialog and leave
        // the row unchanged.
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
                            if (response.body().getCode()==200){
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

    /**切换点赞的状态
     * @param position
     * @param state
     */
    private void isZan(int position, int state) {
        //执行点赞
        if (state == 0) {
            // State 0 becomes liked: the item's state is set to 1 and its znum raised by one in
            // dataList.
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_zan_yes), null, null, null);

            dataList.get(position).setState(1);
            dataList.get(position).setZnum(dataList.get(position).getZnum()+1);
            tv_zan.setText((dataList.get(position).getZnum()+1)+"");
        }

        //执行取消点赞
        if (state==1){

            // State 1 becomes unliked: the item's state is set to 0 and its znum lowered by one in
            // dataList.
            tv_zan.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_yard_zan), null, null, null);
            dataList.get(position).setState(0);
            dataList.get(position).setZnum(dataList.get(position).getZnum()-1);
            tv_zan.setText((dataList.get(position).getZnum()-1)+"");
        }

        // Rebinds every row from dataList, so the row's icon and count come from the updated item.
        // For example, an unliked video with znum 5 shows the liked icon and 6.
        listAdapter.notifyDataSetChanged();

    }


    @Override
    protected int getLayoutResource() {
        // Inflated by the base fragment; it must contain rv_topNum and sr_list_refresh, which the
        // binding looks up as required views.
        return R.layout.home_fragment_tuijian;
    }

}
