/*
 * Shows a student's store home screen: a header with the store's avatar, name and four counts, six
 * menu rows, and a list of featured entries. initView runs before refreshLoad and
 * setChoiceStoreData, because both use the views it finds. load sends two requests at once. One
 * fills the header and keeps the store record in data, which onClick later reads for store_id. The
 * other refills dataList in place, and the adapter built in setChoiceStoreData shows that list.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.ShomeBean;
import cn.melnotec.app.cunfeng.student.studentmainpage.entity.StudentMyCourseEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePageStudentFragment1 extends BaseFragment implements View.OnClickListener {
    /**
     * Used both as the log tag and as the OkGo request tag, so every request from this fragment
     * carries the same tag.
     */
    private static final String TAG = "HomePageStudentFragment1";
    private SmartRefreshLayout refreshLayout;
    /**
     * Closed only through MSG_DISMISS_PROGRESS messages sent to handler, never by calling it
     * directly.
     */
    private DialogLoad progressDialog;

    private LinearLayout ll_kehuguali;//客户管理
    private LinearLayout ll_dingdanguanli;//订单管理
    private LinearLayout ll_shangpinguanli;//商品管理
    private LinearLayout ll_shouruchaxun;//收入查询
    private LinearLayout ll_jingyingfenxi;//经营分析
    private LinearLayout ll_shenheshangpin;//审核商品

    private ImageView iv_icon;//头像
    private TextView tv_name;//昵称
    private TextView tv_fansnum;//粉丝数量

    private TextView tv_num1;//客户数量
    private TextView tv_num2;//交易量
    private TextView tv_num3;//粉丝量
    private TextView tv_num4;//浏览量

    /**
     * A second spinner that only covers the featured-list request: it is shown before that request
     * and dismissed in both of its callbacks.
     */
    private DialogLoad dialogLoad;
    private LinearLayout ll_store;
    private LinearLayout ll_choice_store;//精选店铺布局
    private RecyclerView choice_store_recyclerview;

    private BaseRecyclerViewAdapter adapter;
    /**
     * Overwritten each time a row is bound, so it holds whichever item was bound last.
     */
    private StudentMyCourseEntity.DataBean studentMyCourseDataBean;
    /**
     * Starts as an empty list so the adapter can wrap it before any response arrives; responses
     * change its contents and never replace the list object.
     */
    private List<StudentMyCourseEntity.DataBean> dataList = new ArrayList<>();//先默认为 new ArrayList<>
    /**
     * Stays 1 in this code, so every successful featured-list response clears the list before
     * adding the new items.
     */
    private int page = 1;
    /**
     * Store record from the last 200 response. It is null until then, and onClick checks for that
     * before reading store_id.
     */
    private ShomeBean.Data data;
    private int is_stroe;

    /**
     * Made without an explicit Looper, so it handles messages on the looper of the thread that
     * builds the fragment.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Any exception while showing or dismissing the dialog goes to ExceptionUtil instead
            // of leaving this callback.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make a repeated show or dismiss message do nothing.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();

                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler.handleMessage run as well, and by default that does
            // nothing.
            return false;
        }
    });

    @Override
    protected void initdata() {
        // Must run first, because the next two calls use refreshLayout and
        // choice_store_recyclerview, which are set here.
        initView();
        refreshLoad();
        //设置列表精选店铺数据
        setChoiceStoreData();


    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_smartrefreshlayout);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_fansnum = (TextView) findViewById(R.id.tv_fansnum);
        tv_num1 = (TextView) findViewById(R.id.tv_num1);
        tv_num2 = (TextView) findViewById(R.id.tv_num2);
        tv_num3 = (TextView) findViewById(R.id.tv_num3);
        tv_num4 = (TextView) findViewById(R.id.tv_num4);
        ll_kehuguali = (LinearLayout) findViewById(R.id.ll_kehuguali);
        ll_dingdanguanli = (LinearLayout) findViewById(R.id.ll_dingdanguanli);
        ll_shangpinguanli = (LinearLayout) findViewById(R.id.ll_shangpinguanli);
        ll_shouruchaxun = (LinearLayout) findViewById(R.id.ll_shouruchaxun);
        ll_jingyingfenxi = (LinearLayout) findViewById(R.id.ll_jingyingfenxi);
        ll_shenheshangpin = (LinearLayout) findViewById(R.id.ll_shenheshangpin);

        ll_kehuguali.setOnClickListener(this);
        ll_dingdanguanli.setOnClickListener(this);
        ll_shangpinguanli.setOnClickListener(this);
        ll_shouruchaxun.setOnClickListener(this);
        ll_jingyingfenxi.setOnClickListener(this);
        ll_shenheshangpin.setOnClickListener(this);

        //转圈圈
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        //精选店铺
        choice_store_recyclerview = (RecyclerView) findViewById(R.id.choice_store_recyclerview);
        //精选店铺的转圈圈
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        //店铺管理布局，默认隐藏
        ll_store = (LinearLayout) findViewById(R.id.ll_store);
        //默认精选店铺
        ll_choice_store = (LinearLayout) findViewById(R.id.ll_choice_store);
        // Stays hidden until the user taps the add button in a featured row.
        ll_store.setVisibility(View.GONE);

    }

    /**
     * Called for the initial load and again on every pull-to-refresh. Both requests run at the
     * same time. The store request finishes the refresh on any outcome, also offline; the
     * featured list finishes it on a 200 code.
     */
    @Override
    protected void load() {
        loadStoreData();
        loadChoiceStoreData();
    }

    //加载全部店铺数据
    private void loadStoreData() {
        // When offline, a toast is shown and the refresh is finished so the pull spinner stops.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            // The current student's member id, taken from biz.
            map.put("member_id", biz.getSmember_id());
            // GET request with a cacheTime of 5000 ms.
            OkGo.<ShomeBean> get("https://api.example/index.php/home/dynamic/student_port")
                    .tag(TAG)
                    .params(map)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ShomeBean>() {
                        @Override
                        public void onSuccess(Response<ShomeBean> response) {
                            // Sent for every successful response, whether or not the body is
                            // usable.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ShomeBean bean = response.body();
                            if (bean != null) {
                                // On a code other than 200 the server's message is shown as a
                                // toast, and the header keeps its earlier values.
                                if (200 == bean.getCode()) {
                                    data = bean.getData();
                                    if (data != null) {
                                        if (StringUtils.isNotEmpty(bean.getData().getStore_avatar())) {
                                            GlideUtils.loadCircleImage(context, bean.getData().getStore_avatar(), iv_icon);
                                        }
                                        if (StringUtils.isNotEmpty(bean.getData().getStore_name())) {
                                            tv_name.setText(bean.getData().getStore_name());
                                        }
                                        // Adding "" turns the value into text before the check. A
                                        // count of 12 becomes "12" and passes, and 0 becomes "0"
                                        // and also passes. The same count fills both the fans
                                        // label and tv_num3.
                                        if (StringUtils.isNotEmpty("" + bean.getData().getStore_collect())) {
                                            tv_fansnum.setText("粉丝数：" + bean.getData().getStore_collect());
                                            tv_num3.setText("" + bean.getData().getStore_collect());
                                        }

                                        if (StringUtils.isNotEmpty("" + bean.getData().getCustomer_num())) {
                                            tv_num1.setText("" + bean.getData().getCustomer_num());
                                        }
                                        if (StringUtils.isNotEmpty("" + bean.getData().getDeal_num())) {
                                            tv_num2.setText("" + bean.getData().getDeal_num());
                                        }
                                        if (StringUtils.isNotEmpty("" + bean.getData().getViews_num())) {
                                            tv_num4.setText("" + bean.getData().getViews_num());
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort(context, bean.getMsg());
                                }
                            }
                            // Reached on every success, including a null body or a code other than
                            // 200, so the spinner always stops.
                            refreshLayout.finishRefresh();
                        }

                        @Override
                        public void onError(Response<ShomeBean> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            // On a network or parse error the header keeps its previous values.
                            ToastUtils.showShort(context, "服务器繁忙");
                            refreshLayout.finishRefresh();
                        }
                    });

            // Logs the full request URL built from map.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://api.example/index.php/home/dynamic/student_port"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
            refreshLayout.finishRefresh();
        }
    }

    //加载精选的店铺数据
    private void loadChoiceStoreData() {
        // When offline this method does nothing, not even a toast; loadStoreData shows the toast
        // and finishes the refresh.
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shown on every call, including each pull-to-refresh.
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // Asks for type 1, with at most 10 items per page.
            params.put("type", 1);
            params.put("page", page);
            params.put("limit", 10);
            params.put("member_id", biz.getSmember_id());
            OkGo.<StudentMyCourseEntity> post("https://api.example/index.php/Home/article/mycourse")
                    .tag(TAG)
                    .cacheTime(5 * 1000L)
                    .params(params)
                    .execute(new JsonCallback<StudentMyCourseEntity>() {
                        @Override
                        public void onSuccess(Response<StudentMyCourseEntity> response) {
                            StudentMyCourseEntity body = response.body();
                            // Only a 200 code changes the list and finishes the refresh. Any other
                            // code just closes dialogLoad.
                            if (body != null && body.getCode() == 200) {
                                List<StudentMyCourseEntity.DataBean> data = body.getData();
                                // Since page is 1, a refresh replaces the list instead of
                                // appending. For example, 10 old items plus a response of 8 leaves
                                // 8 items, not 18.
                                if (dataList != null && page == 1) {
                                    dataList.clear();
                                }
                                if (data != null) {
                                    dataList.addAll(data);//添加到新的链表
                                }
                                // The whole list may have changed, so every row is redrawn.
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                }

                                refreshLayout.finishRefresh();
                                refreshLayout.finishLoadmore();
                            }
                            // Closed for every successful response, whatever its code.
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<StudentMyCourseEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            // This path does not finish the refresh; the store request finishes
                            // it.
                            dialogLoad.dismiss();
                        }
                    });
            // Logs the URL built from the request parameters.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://api.example/index.php/Home/article/mycourse"));

        }
    }

    //为精选数据的列表设置数据
    private void setChoiceStoreData() {
        // A LinearLayoutManager built this way lays rows out vertically.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView管理器
        choice_store_recyclerview.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, the list does not scroll on its own; it moves with the layout
        // around it.
        choice_store_recyclerview.setNestedScrollingEnabled(false);
        choice_store_recyclerview.setHasFixedSize(true);//如果Item够简单，高度是确定的，打开FixSize能够提高性能
        //设置适配器
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_student_choice_store_adapter) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, int position, boolean isScrolling) {
                // Every item must be a StudentMyCourseEntity.DataBean, or this cast throws.
                studentMyCourseDataBean = (StudentMyCourseEntity.DataBean) item;
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView titleTextView = (TextView) holder.getView(R.id.choice_store_title);
                TextView addressTextView = (TextView) holder.getView(R.id.choice_store_address);
                TextView addTextView = (TextView) holder.getView(R.id.choice_store_add);
                // Every row loads the same fixed image URL, shown as a circle.
                GlideUtils.loadCircleImage(HomePageStudentFragment1.this.context, "http://images.example/webimage201905211003011068.png", iv_icon);

                // A new listener is set each time a row is bound. Tapping it only shows a toast
                // and swaps which section is visible; no request is sent.
                addTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Toast.makeText(getActivity(), "加入店铺成功", Toast.LENGTH_SHORT).show();
                        ll_store.setVisibility(View.VISIBLE);
                        ll_choice_store.setVisibility(View.GONE);
                    }
                });

            }
        };
        choice_store_recyclerview.setAdapter(adapter);


    }

    /**
     * Loading more is turned off, so only pull-to-refresh calls load, and it reruns both requests
     * with page still 1.
     */
    private void refreshLoad() {
        //刷新、加载
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                load();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_student_homepage1;
    }


    @Override
    public void onClick(View v) {
        // StudentKeHuGuanLiActivity gets store_id as a String inside a Bundle.
        // StudentShangPinGuanLiActivity gets it as the raw value in an Intent extra. Each receiver
        // must read the type it is sent.
        switch (v.getId()) {
            case R.id.ll_kehuguali://客户管理
                Bundle bundle = new Bundle();
                // If no 200 store response has arrived yet, the bundle is sent empty.
                if (data != null) {
                    bundle.putString("store_id", data.getStore_id() + "");
                }
                enterPage(StudentKeHuGuanLiActivity.class, bundle);
                break;
            case R.id.ll_dingdanguanli://订单管理
                startActivityByIntent(new Intent(context, StudentDingDanGuanLiActivity.class), false);
                break;
            case R.id.ll_shangpinguanli://商品管理
                Intent intent = new Intent(context, StudentShangPinGuanLiActivity.class);
                if (data != null) {
                    intent.putExtra("store_id", data.getStore_id());
                }

                startActivityByIntent(intent, false);
                break;
            case R.id.ll_shouruchaxun://收入查询
                startActivityByIntent(new Intent(context, StudentShouRuChaYueActivity.class), false);
                break;
            case R.id.ll_jingyingfenxi://经营分析
                startActivityByIntent(new Intent(context, StudentJingYingFenXiActivity.class), false);
                break;
            case R.id.ll_shenheshangpin://审核商品
                // This row only shows a toast and opens nothing.
                ToastUtils.showShort(context, "功能正在开发中，请小主耐心等待");
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending dismiss messages, so they are not handled after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);

    }
}
