/*
 * Shows the paged reviews of one product, filtered by four tab buttons. initData first finds the
 * views and reads goods_id, then attaches the pull-to-refresh and load-more listeners, then builds
 * the list adapter. Every fetch goes through load() to getGoodsCommentsList, which sends goods_id,
 * type and pageNo. The fields isRefresh, isRefreshMore and pageNo, set by whichever gesture or tab
 * started the request, decide three things: which handler message ends the loading indicator,
 * whether the list is replaced or appended, and whether the page number is rolled back. onDestroy
 * clears pending messages and cancels the tagged requests.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.adapter.CommentsIconsGridAdpater;
import cn.melnotec.app.cunfeng.mallpage.entity.GoodsCommentBean;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.DateUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评价列表页
 */
public class GoodsCommentsListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GoodsCommentsListActivity";
    private ImageView btn_back, iv_empty;
    private Button btn_all, btn_new, btn_hot, btn_cha;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private RecyclerView lv_comments;
    private SmartRefreshLayout refreshLayout;
    /**
     * isRefresh and isRefreshMore record which gesture started the current request. When both are
     * false the request came from a tab click, so the response closes the progress dialog instead
     * of a refresh or load-more animation.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    private BaseRecyclerViewAdapter adapter;
    /**
     * Filter value sent as the "type" parameter. onClick sets "" for btn_all, "1" for btn_new, "2"
     * for btn_hot and "3" for btn_cha.
     */
    private String type = "";
    /**
     * The adapter was built with this same object, and convert reads rows from this field by
     * position. That is why responses change it in place with clear and addAll and then call
     * notifyDataSetChanged.
     */
    private List<GoodsCommentBean.Data.Goodsevallist> list = new ArrayList<>();
    private DialogLoad progressDialog;
    /**
     * Page number sent as "page", starting at 1. Refresh and the tabs reset it to 1. Load-more
     * increments it before the request and decrements it again on failure, so the next attempt
     * asks for the same page: from 2, load-more asks for 3, and a failure puts it back to 2.
     */
    private int pageNo = 1;
    private String goods_id;

    @Override
    public void initData() {
        // The order matters: refreshLoad needs refreshLayout and setData needs lv_comments, and
        // both are found in initView.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        btn_back = findViewById(R.id.btn_back);
        refreshLayout = findViewById(R.id.sr_list_refresh);
        btn_all = findViewById(R.id.btn_all);
        btn_new = findViewById(R.id.btn_new);
        btn_hot = findViewById(R.id.btn_hot);
        btn_cha = findViewById(R.id.btn_cha);
        ll_empty = findViewById(R.id.ll_empty);
        iv_empty = findViewById(R.id.iv_empty);
        tv_empty = findViewById(R.id.tv_empty);
        lv_comments = findViewById(R.id.lv_comments);
        btn_back.setOnClickListener(this);
        btn_all.setOnClickListener(this);
        btn_new.setOnClickListener(this);
        btn_hot.setOnClickListener(this);
        btn_cha.setOnClickListener(this);
        progressDialog = new DialogLoad(this, R.style.CustomDialog);
        // goods_id comes from a nested bundle under "initValues". If that bundle or its key is
        // missing, goods_id stays null.
        Bundle extras = getIntent().getBundleExtra("initValues");
        if (extras != null) {
            if (extras.containsKey("goods_id")) {
                goods_id = extras.getString("goods_id");
            }
        }
    }

    private void setData() {
        // The list never scrolls itself, and nested scrolling is turned off below, so scrolling is
        // left to the enclosing layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(MyApplication.getContext()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // 设置布局管理器
        lv_comments.setLayoutManager(layoutManager);
        //设置是否允许滑动
        lv_comments.setNestedScrollingEnabled(false);
        lv_comments.setHasFixedSize(true);
        // 设置分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_line));
        lv_comments.addItemDecoration(decoration);

        // Each row is bound from list.get(position), not from the item argument, so rows always
        // reflect the current contents of the field.
        adapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), list, R.layout.item_goods_comment_list_adapter) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_time = (TextView) holder.getView(R.id.tv_time);
                TextView tv_content = (TextView) holder.getView(R.id.tv_content);
                ImageView iv_image = (ImageView) holder.getView(R.id.iv_image);
                RecyclerView sv_icons = (RecyclerView) holder.getView(R.id.sv_icons);
                GlideUtils.loadCircleImage(MyApplication.getContext(), list.get(position).getGeval_avatar(), iv_icon);
                // Only the value 1 hides the member name. Any other value shows
                // the name.
                if (1 == list.get(position).getGeval_isanonymous()) {
                    tv_name.setText("匿名用户");
                } else {
                    tv_name.setText(list.get(position).getGeval_frommembername());
                }
                // The raw add time is turned into display text by DateUtils.showTime.
                tv_time.setText(DateUtils.showTime(list.get(position).getGeval_addtime()));
                tv_content.setText(list.get(position).getGeval_content());
                // Three image cases: exactly one image shows the large single view, more than one
                // shows a three-column grid, and null or empty hides both. Each branch sets both
                // visibilities, so a recycled row never keeps the layout of the review it showed
                // before.
                if (list.get(position).getGeval_image() != null && list.get(position).getGeval_image().size() == 1) {
                    iv_image.setVisibility(View.VISIBLE);
                    sv_icons.setVisibility(View.GONE);
                    GlideUtils.loadTheAdaptiveImage(MyApplication.getContext(), list.get(position).getGeval_image().get(0), 14, 0, R.drawable.icon_default_3, iv_image);
                    //跳转到图片浏览页
                    iv_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the image pager on the single image, at index 0, with the
                            // number indicator and download enabled.
                            PictureConfig config = new PictureConfig.Builder()
                                    .setListData(list.get(position).getGeval_image())
                                    .setPosition(0)
                                    .setIsShowNumber(true)
                                    .needDownload(true)
                                    .setPlacrHolder(R.drawable.icon_default_2)
                                    .build();
                            ImagePagerActivity.startActivity(GoodsCommentsListActivity.this.context, config);
                        }
                    });
                } else if (list.get(position).getGeval_image() != null && list.get(position).getGeval_image().size() > 1) {
                    iv_image.setVisibility(View.GONE);
                    sv_icons.setVisibility(View.VISIBLE);
                    // A new non-scrolling grid manager and a new adapter are attached on each
                    // bind, so the grid always holds the images of the current review.
                    sv_icons.setLayoutManager(new GridLayoutManager(GoodsCommentsListActivity.this.context, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    CommentsIconsGridAdpater adpater = new CommentsIconsGridAdpater(GoodsCommentsListActivity.this.context, list.get(position).getGeval_image());
                    sv_icons.setAdapter(adpater);
                } else {
                    iv_image.setVisibility(View.GONE);
                    sv_icons.setVisibility(View.GONE);
                }
            }
        };
        lv_comments.setAdapter(adapter);
    }

    /**
     * When there is a connection, a GET request is queued with goods_id, type and page. In OkGo's
     * FIRST_CACHE_THEN_REQUEST mode the cache is read first and the network is asked as well, and
     * cached entries expire after 5000 ms.
     */
    private void getGoodsCommentsList() {
        // When offline, no request is made and only the finishing message is sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("goods_id", goods_id);
            params.put("type", type);
            params.put("page", "" + pageNo);
            OkGo.<GoodsCommentBean>get("https://www.mall-api.example/index.php/home/goods/comments_list_app")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<GoodsCommentBean>() {
                        @Override
                        public void onSuccess(Response<GoodsCommentBean> response) {
                            // The indicator that started this request is ended first, whatever the
                            // body holds.
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            } else {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                            // A null body is shown with the no-network image and text.
                            GoodsCommentBean beans = response.body();
                            if (beans != null) {
                                if (200 == beans.getCode()) {
                                    // Page 1 replaces the rows and later pages append. A tab click
                                    // with pageNo 1 clears the list, and load-more with pageNo 2
                                    // adds to it.
                                    if (list != null && pageNo == 1) {
                                        list.clear();
                                    }
                                    if (beans.getData() != null) {
                                        // The tab labels show the counts from every successful
                                        // response, whichever filter is selected.
                                        btn_all.setText("全部(" + beans.getData().getTotal() + ")");
                                        btn_new.setText("好评(" + beans.getData().getGood() + ")");
                                        btn_hot.setText("中评(" + beans.getData().getNormal() + ")");
                                        btn_cha.setText("差评(" + beans.getData().getBad() + ")");
                                        if (beans.getData().getGoodsevallist() != null) {
                                            list.addAll(beans.getData().getGoodsevallist());
                                        }
                                    }
                                    // The empty state depends on the whole list, so a load-more
                                    // page with no rows still leaves the earlier rows visible.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText("请求失败！");
                                    // A non-200 code during load-more rolls back the page that was
                                    // just asked for.
                                    if (isRefreshMore) {
                                        pageNo--;
                                    }
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("请检查网络！");
                                if (isRefreshMore) {
                                    pageNo--;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<GoodsCommentBean> response) {
                            super.onError(response);
                            // 结束刷新/加载状态并关闭加载框
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                pageNo--;
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            } else {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("服务器繁忙，请您稍后再试！");
                        }
                    });
            // Logs the full request URL with its parameters after the request has been queued.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://www.mall-api.example/index.php/home/goods/comments_list_app"));
        } else {
            // Offline path: no request is sent. The indicator is still ended, the load-more page
            // is rolled back, and the no-network image is shown while tv_empty keeps its current
            // text.
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                pageNo--;
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
            } else {
                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
            }
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }

    /**
     * 刷新和加载
     */
    private void refreshLoad() {
        //刷新操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-down always reloads from page 1 with the current filter.
                isRefresh = true;
                isRefreshMore = false;
                pageNo = 1;
                load();
            }
        });
        //加载更多操作
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page is incremented before load(), so the request asks for the next page.
                pageNo++;
                load();
            }
        });
    }

    @Override
    protected void load() {
        // load() is the single entry point for fetching, used by the refresh listeners and the
        // tabs.
        getGoodsCommentsList();
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights its own button with the selected shape and white text and resets the
        // other three. It then shows the dialog, sets type, clears both flags so the response
        // dismisses the dialog, resets to page 1 and reloads.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_all:
                btn_all.setBackgroundResource(R.drawable.btn_comment_select_shape1);
                btn_new.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_hot.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_cha.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_all.setTextColor(getResources().getColor(R.color.colorWhite));
                btn_new.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_hot.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_cha.setTextColor(getResources().getColor(R.color.color_13991F));
                handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                type = "";
                isRefresh = false;
                isRefreshMore = false;
                pageNo = 1;
                load();
                break;
            case R.id.btn_new:
                btn_all.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_new.setBackgroundResource(R.drawable.btn_comment_select_shape1);
                btn_hot.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_cha.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_all.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_new.setTextColor(getResources().getColor(R.color.colorWhite));
                btn_hot.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_cha.setTextColor(getResources().getColor(R.color.color_13991F));
                handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                type = "1";
                isRefresh = false;
                isRefreshMore = false;
                pageNo = 1;
                load();
                break;
            case R.id.btn_hot:
                btn_all.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_new.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_hot.setBackgroundResource(R.drawable.btn_comment_select_shape1);
                btn_cha.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_all.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_new.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_hot.setTextColor(getResources().getColor(R.color.colorWhite));
                btn_cha.setTextColor(getResources().getColor(R.color.color_13991F));
                handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                type = "2";
                isRefresh = false;
                isRefreshMore = false;
                pageNo = 1;
                load();
                break;
            case R.id.btn_cha:
                btn_all.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_new.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_hot.setBackgroundResource(R.drawable.btn_comment_select_shape);
                btn_cha.setBackgroundResource(R.drawable.btn_comment_select_shape1);
                btn_all.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_new.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_hot.setTextColor(getResources().getColor(R.color.color_13991F));
                btn_cha.setTextColor(getResources().getColor(R.color.colorWhite));
                handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
                type = "3";
                isRefresh = false;
                isRefreshMore = false;
                pageNo = 1;
                load();
                break;
            default:
                break;
        }
    }

    /**
     * Created in a field initializer without a Looper, so it posts to the looper of the thread
     * building the activity. That is the thread where the dialog and refresh layout are driven.
     * Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
                        break;
                }
            } catch (Exception e) {
                // Any exception from the dialog or refresh layout calls goes to
                // ExceptionUtil.handle instead of propagating.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping pending messages and cancelling tagged requests keeps callbacks from touching
        // the dialog or views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_goods_comments_list;
    }
}
