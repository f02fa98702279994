/*
 * Builds the training tab: a banner of images, a two-column grid of hot classes and a short list
 * of new classes, filled from two POST requests. initdata binds the views, registers with
 * EventBus, wires pull-to-refresh to load and creates both adapters over the hotList and newList
 * fields. The request callbacks later clear and refill those same list objects and notify the
 * adapters. Taps on banner items, rows or study buttons open other pages, and a detail page passes
 * training_id. A join-success event re-fetches the class lists, and onDestroy cancels requests
 * tagged TAG and unregisters from EventBus.
 */
package cn.melnotec.app.cunfeng.main.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.main.bean.MessageEvent2;
import cn.melnotec.app.cunfeng.trainingpage.activity.TrainingDetailActivity;
import cn.melnotec.app.cunfeng.trainingpage.activity.TrainingListActivity;
import cn.melnotec.app.cunfeng.trainingpage.activity.TrainingsSearchListActivity;
import cn.melnotec.app.cunfeng.trainingpage.entity.TrainModel;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.RecyclerBannerLayout;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for the four header views registered in initView, with onClick
 * dispatching on the view id.
 */
public class TrainFragment extends BaseFragment implements View.OnClickListener {
    private final static String TAG = "TrainFragment";
    private TextView tv_city;
    private ImageView iv_message;
    private RecyclerBannerLayout bannerLayout;
    private RecyclerView rv_hot_class;
    private TextView tv_class_more;
    private RecyclerView lv_new_list;
    private TextView et_search;
    private RelativeLayout rl_search;
    private SmartRefreshLayout smartrefreshlayout;
    /**
     * Refilled in place by getData rather than replaced, and the click handlers index into it by
     * adapter position.
     */
    private List<TrainModel.DataBean.HotlistBean> hotList = new ArrayList<>();
    private List<TrainModel.DataBean.NewlistBean> newList = new ArrayList<>();
    /**
     * Banner entries from the last successful banner response, null until one arrives; the banner
     * click handler reads entries by the clicked position.
     */
    private List<HomeLunBoBean.Data> data;
    private BaseRecyclerViewAdapter hotTrainAdapter;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Holds one image field per entry of data, in the same order, so banner position i corresponds
     * to data.get(i).
     */
    private List<String> lunBoImages = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_train_layout;
    }

    /**
     * initView must run first because every later step uses the views it binds; the adapters start
     * over the empty lists and are filled when getData's response arrives.
     */
    @Override
    protected void initdata() {
        initView();
        refreshLoad();
        setHotClassAdapter();
        setNewClassAdapter();
    }

    private void initView() {
        tv_city = (TextView) findViewById(R.id.tv_city);
        rl_search = (RelativeLayout) findViewById(R.id.line_layout_re);
        iv_message = (ImageView) findViewById(R.id.message);
        bannerLayout = (RecyclerBannerLayout) findViewById(R.id.peixu_banner);
        rv_hot_class = (RecyclerView) findViewById(R.id.rv_hot_class);
        tv_class_more = (TextView) findViewById(R.id.tv_class_more);
        lv_new_list = (RecyclerView) findViewById(R.id.lv_new_list);
        smartrefreshlayout = (SmartRefreshLayout) findViewById(R.id.smartrefreshlayout);
        tv_city.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        iv_message.setOnClickListener(this);
        tv_class_more.setOnClickListener(this);
        et_search = (TextView) findViewById(R.id.et_search);
        et_search.setHint("精选课程供您学习");

        // Registration is guarded because EventBus throws if the same subscriber registers twice,
        // which could happen if initdata runs again on this instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void refreshLoad() {
        // Only pull-down refresh is enabled; getData always asks for page 1, so there is no next
        // page to load.
        smartrefreshlayout.setEnableLoadmore(false);
        smartrefreshlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load();
            }
        });
    }

    /**
     * Called after each successful banner response to re-initialise the banner with the current
     * lunBoImages, with indicator and auto-play turned off. One JumpTypeBean is shared by all
     * clicks, and its three fields are overwritten on each click before skipTypeClass reads them.
     */
    private void setBannerAdapter() {
        final JumpTypeBean jumpTypeBean = new JumpTypeBean();
        bannerLayout.initBannerImageView(lunBoImages, R.layout.item_image2);
        bannerLayout.setShowIndicator(false);
        bannerLayout.setAutoPlaying(false);
        bannerLayout.setOnBannerItemClickListener(new RecyclerBannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes data directly, which holds because lunBoImages was built from
                // data one entry per element in the same order.
                jumpTypeBean.setType(data.get(position).getType());
                jumpTypeBean.setAdv_link(data.get(position).getAdv_link());
                jumpTypeBean.setObj_id(data.get(position).getObj_id());
                skipTypeClass(jumpTypeBean);
            }
        });
    }

    /**
     * Posts the ap_id parameter and, on code 200 with a non-null data list, replaces data and
     * rebuilds the images before re-initialising the banner. Any other response leaves the
     * previous banner and data as they were.
     */
    private void getHomeLunBo() {

        Map<String, String> params = new HashMap<>();
        params.put("ap_id", "22");
        OkGo.<HomeLunBoBean>post("https://training-api.example/index.php/home/goods/lunbo")
                .params(params)
                .tag(TAG)
                .cacheTime(5000)
                .execute(new JsonCallback<HomeLunBoBean>() {
                    @Override
                    public void onSuccess(Response<HomeLunBoBean> response) {
                        HomeLunBoBean body = response.body();
                        if (body != null && body.getCode() == 200) {
                            List<HomeLunBoBean.Data> newData = body.getData();
                            if (newData != null) {
                                data = newData;
                                // Cleared first so the image list ends with exactly data.size()
                                // entries and stays aligned with data.
                                lunBoImages.clear();
                                for (int i = 0; i < data.size(); i++) {
                                    lunBoImages.add(data.get(i).getAdv_code());
                                }
                                setBannerAdapter();
                            }
                        }
                    }
                    @Override
                    public void onError(Response<HomeLunBoBean> response) {
                        super.onError(response);
                    }
                });
        // Runs right after the request is queued, not when it completes, and logs the full request
        // URL built from params.
        LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://training-api.example/index.php/home/goods/lunbo"));
    }

    private void setHotClassAdapter() {
        // Two columns, with vertical scrolling switched off so the grid does not scroll by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rv_hot_class.setLayoutManager(gridLayoutManager);

        hotTrainAdapter = new BaseRecyclerViewAdapter(getContext(), hotList, R.layout.item_hot_train_class) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                TrainModel.DataBean.HotlistBean data = (TrainModel.DataBean.HotlistBean) item;
                ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_join_num = (TextView) holder.getView(R.id.tv_join_num);
                Button btn_study = (Button) holder.getView(R.id.btn_study);

                tv_title.setText(data.getTraining_title());
                // The sign-up count is concatenated with a fixed text suffix.
                tv_join_num.setText(data.getTraining_signnum() + "人报名");
                GlideUtils.loadFilletImage(getContext(), data.getTraining_image(), 14, 0, imageView);

                btn_study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // position is the one captured when this row was bound, used to look up
                        // the training_id in hotList.
                        bundle.putInt("training_id", hotList.get(position).getTraining_id());
                        enterPage(TrainingDetailActivity.class, bundle);
                    }
                });
            }
        };
        rv_hot_class.setAdapter(hotTrainAdapter);
        // A tap on the whole row opens the same detail page as the study button, passing the row's
        // training_id.
        hotTrainAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("training_id", hotList.get(position).getTraining_id());
                enterPage(TrainingDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Builds the new-class list the same way as the hot grid, but as a single vertical column with
     * dividers and extra teacher and update-time text on each row.
     */
    private void setNewClassAdapter() {

        adapter = new BaseRecyclerViewAdapter(getContext(), newList, R.layout.item_new_train_class) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                TrainModel.DataBean.NewlistBean data = (TrainModel.DataBean.NewlistBean) item;
                ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_join_num = (TextView) holder.getView(R.id.tv_join_num);
                TextView tv_teacher = (TextView) holder.getView(R.id.tv_teacher);
                TextView tv_update = (TextView) holder.getView(R.id.tv_update);
                Button btn_study = (Button) holder.getView(R.id.btn_study);

                tv_title.setText(data.getTraining_title());
                tv_join_num.setText(data.getTraining_signnum() + "人报名");
                // The teacher name gets a fixed prefix, and the creation time below gets a fixed
                // suffix.
                tv_teacher.setText("授课人：" + data.getTraining_name());
                tv_update.setText(data.getTraining_createtime() + "更新");
                GlideUtils.loadFilletImage(getContext(), data.getTraining_image(), 14, 0, imageView);

                btn_study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("training_id", newList.get(position).getTraining_id());
                        enterPage(TrainingDetailActivity.class, bundle);
                    }
                });
            }
        };

        // Vertical scrolling is disabled here as well, so the list does not scroll by itself.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lv_new_list.setLayoutManager(linearLayoutManager);

        // Adds a divider between rows drawn with the divide_line drawable.
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        lv_new_list.addItemDecoration(divider);

        lv_new_list.setAdapter(adapter);

        // Row taps open the detail page with the row's training_id from newList, like the study
        // button.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("training_id", newList.get(position).getTraining_id());
                enterPage(TrainingDetailActivity.class, bundle);
            }
        });
    }


    /**
     * Fetches page 1 of the training lists and refills both lists; it is called from load and
     * again after a join-success event.
     */
    private void getData() {
        // The request is skipped while offline; a toast is shown and the refresh is ended instead.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("page", "1");
            OkGo.<TrainModel>post("https://training-api.example/index.php/home/Article/gettrainingList")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<TrainModel>() {
                        @Override
                        public void onSuccess(Response<TrainModel> response) {
                            TrainModel body = response.body();
                            // The hot and new lists are updated independently, so a null hotlist
                            // or newlist leaves that section showing its previous contents.
                            if (body != null && body.getCode() == 200) {
                                TrainModel.DataBean data = body.getData();
                                if (data != null) {
                                    if (data.getHotlist() != null) {
                                        hotList.clear();
                                        hotList.addAll(data.getHotlist());
                                        // The null checks skip the notify if a response arrives
                                        // before the adapters are created.
                                        if (hotTrainAdapter != null) {
                                            hotTrainAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    if (data.getNewlist() != null) {
                                        newList.clear();
                                        // show at most the first four new classes
                                        if (data.getNewlist().size()>4){
                                            // For example, a newlist of six items keeps indexes 0
                                            // to 3, while a list of exactly four takes the addAll
                                            // branch and also keeps all four.
                                            newList.add(data.getNewlist().get(0));
                                            newList.add(data.getNewlist().get(1));
                                            newList.add(data.getNewlist().get(2));
                                            newList.add(data.getNewlist().get(3));
                                        }else{
                                            newList.addAll(data.getNewlist());
                                        }
                                        if (adapter != null) {
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                            // This sits outside the code and null checks, so a non-200 or empty
                            // response still ends the refresh animation, as do the error and
                            // offline paths.
                            smartrefreshlayout.finishRefresh();
                        }

                        @Override
                        public void onError(Response<TrainModel> response) {
                            super.onError(response);
                            smartrefreshlayout.finishRefresh();
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params, "https://training-api.example/index.php/home/Article/gettrainingList"));
        } else {
            ToastUtils.showShort(context, getResources().getString(R.string.ssdk_sina_web_net_error));
            smartrefreshlayout.finishRefresh();
        }
    }

    /**
     * Starts both requests independently; only getData ends the refresh, so the spinner can stop
     * before the banner response arrives.
     */
    @Override
    protected void load() {
        getHomeLunBo();
        getData();
    }

    @Override
    public void onClick(View v) {
        // tv_city only shows a toast; the search bar, message icon and "more" label each open
        // another page.
        switch (v.getId()) {
            case R.id.tv_city:
                ToastUtils.showShort(getContext(), "城市");
                break;

            case R.id.line_layout_re:
                enterPage(TrainingsSearchListActivity.class);
                break;
            case R.id.message:
                toMessage();
                break;

            case R.id.tv_class_more:
                startActivityByIntent(getContext(), TrainingListActivity.class, false);
                break;
            default:
                break;
        }

    }

    /**
     * Delivered on the main thread, so getData and the adapter updates it triggers run there. It
     * reacts only to the exact tag and message strings, and it re-fetches the class lists but not
     * the banner.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent2 messageEvent2) {
        if ("TrainingDetailActivity".equals(messageEvent2.getTag())) {
            if ("trainjoinsuccess".equals(messageEvent2.getMessage())) {
                getData();
            }
        }
    }

    /**
     * Both requests are tagged TAG, so one cancelTag call cancels whichever is still in flight and
     * keeps their callbacks from touching views after destroy. The unregister pairs with the
     * registration in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(TAG);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
