/*
 * Shows a paged, pull-to-refresh list of village stores loaded from a server, with a follow button
 * on each row. initData finds the views, sets the refresh listeners and builds the adapter.
 * Pull-down and pull-up set the isRefresh or isRefreshMore flag and pageNo, then call load; its
 * callbacks rebuild newsList and post handler messages that end the matching indicator. A follow
 * tap stores the row position and its button in fields, and focusOn then sends the follow or
 * unfollow request and restyles that row on success. Login, registration and follow events from
 * EventBus reset to page one and reload.
 */
package cn.melnotec.app.cunfeng.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.main.bean.HomeYuan;
import cn.melnotec.app.cunfeng.mallpage.activity.ShopDetailActivity;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeGoodYuanListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "HomeGoodYuanListActivity";
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty, btn_back;
    private TextView tv_empty;
    private BaseRecyclerViewAdapter newsAdapter;
    private RecyclerView lv_news;
    /**
     * itemPosition and itemButton hold the row whose follow button was tapped last. They are set
     * just before focusOn, whose callbacks read them, and operateLimitFlag keeps them unchanged
     * while that request is pending.
     */
    private int itemPosition;
    private Button itemButton;
    private DialogLoad progressDialog;
    private boolean operateLimitFlag = false;//关注收藏操作标记，放式重复点击
    private boolean isRefresh = false;//是否刷新
    private boolean isRefreshMore = false;//是否刷新分页
    /**
     * The adapter is built on this same list object, so load changes it in place and calls
     * notifyDataSetChanged instead of assigning a new list.
     */
    private List<HomeYuan.DataBean> newsList = new ArrayList<>();
    /**
     * One-based page sent as the page parameter. Load-more raises it before the request and the
     * failure paths lower it again, but never below 1.
     */
    private int pageNo = 1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_home_good_yuan_list;
    }

    @Override
    public void initData() {
        // initView must run first because refreshLoad and setData use refreshLayout and lv_news,
        // which are looked up there.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_news = (RecyclerView) findViewById(R.id.lv_list);
        // The handler shows and dismisses this dialog through the progress messages, and onDestroy
        // dismisses it if it is still showing.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        btn_back.setOnClickListener(this);
    }

    private void setData() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_news.setLayoutManager(mLayoutManager);
        //给RecyclerView添加分割线
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        lv_news.addItemDecoration(divider);
        // convert reads newsList.get(position) directly and ignores item, so the adapter and
        // newsList must stay the same list.
        newsAdapter = new BaseRecyclerViewAdapter(context, newsList, R.layout.item_main_good_list_adapter2) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                TextView tv_village = (TextView) holder.getView(R.id.tv_village);
                TextView tv_num = (TextView) holder.getView(R.id.tv_num);
                final Button btn_attention = (Button) holder.getView(R.id.btn_attention);
                GlideUtils.loadFilletImage(HomeGoodYuanListActivity.this.context, newsList.get(position).getStore_avatar(), 0, 0, iv_icon);
                tv_name.setText(newsList.get(position).getVillage());
                tv_village.setText("" + newsList.get(position).getArea_info());
                // An empty sale count shows 0 instead of a blank, so an empty value gives "0人购买"
                // and "12" gives "12人购买".
                if (StringUtils.isEmpty(newsList.get(position).getGoods_salenum())) {
                    tv_num.setText("0人购买");
                } else {
                    tv_num.setText(newsList.get(position).getGoods_salenum() + "人购买");
                }
                // Only is_fan == 1 shows the followed style; any other value, including 0, shows
                // the follow-store style. Each branch sets text, background and colour, so a
                // reused row view keeps nothing from its previous item.
                if (1 == newsList.get(position).getIs_fan()) {
                    btn_attention.setText("已关注");
                    btn_attention.setBackground(getResources().getDrawable(R.drawable.bg_attention_smain_top_shape1));
                    btn_attention.setTextColor(getResources().getColor(R.color.color_8abe2e));
                } else {
                    btn_attention.setText("关注店铺");
                    btn_attention.setBackground(getResources().getDrawable(R.drawable.bg_attention_smain_top_shape));
                    btn_attention.setTextColor(getResources().getColor(R.color.colorWhite));
                }
                // A new listener is set on each bind, so it captures this row's position and
                // button.
                btn_attention.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a member id the user is sent to login and no request is made.
                        if (StringUtils.isEmpty(biz.getMember_id())) {
                            toLogin();
                            return;
                        } else {
                            // Taps are ignored while an earlier follow request is pending. The
                            // flag is cleared in focusOn's success and error callbacks and in its
                            // offline branch.
                            if (operateLimitFlag) {
                                return;
                            } else {
                                operateLimitFlag = true;
                                // focusOn has no parameters and reads the target row from these
                                // two fields, so they must be set before it is called.
                                itemPosition = position;
                                itemButton = btn_attention;
                                focusOn();
                            }
                        }
                    }
                });

            }
        };
        lv_news.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Bundle bundle = new Bundle();
                // Opens the store detail page, passing the tapped row's store id under "store_id".
                bundle.putInt("store_id", newsList.get(position).getStore_id());
                enterPage(ShopDetailActivity.class, bundle);
            }
        });
    }

    @Override
    protected void load() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            // Sends the member id, the one-based page and a fixed page size of 10.
            map.put("member_id", biz.getMember_id());
            map.put("page", pageNo + "");
            map.put("limit", "10");
            // The request is tagged with TAG so that onDestroy can cancel it together with the
            // follow request.
            GetRequest<HomeYuan> getRequest = OkGo.<HomeYuan>get("https://www.village-shop.example/index.php/home/Article/getvillagelistData")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L);
            getRequest.execute(new JsonCallback<HomeYuan>() {
                @Override
                public void onSuccess(Response<HomeYuan> response) {
                    // The refresh or load-more indicator is finished before the body is checked,
                    // so it stops on a null body or a non-200 code too. onError and the offline
                    // branch send 103 or 104 as well.
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    }
                    HomeYuan responseData = response.body();
                    if (null != responseData) {
                        if (200 == responseData.getCode()) {
                            // Page 1 clears the list, so a refresh or an event reload replaces the
                            // contents and later pages append. For example, 10 items on page 1 and
                            // then 10 on page 2 leave 20 rows.
                            if (null != newsList && 1 == pageNo) {
                                newsList.clear();
                            }
                            if(null != responseData.getData()){
                                newsList.addAll(responseData.getData());
                            }
                            // The empty view depends on the whole list, not on this page. A
                            // load-more that returns nothing keeps the earlier rows visible.
                            if (newsList.size() > 0) {
                                ll_empty.setVisibility(View.GONE);
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            newsAdapter.notifyDataSetChanged();
                        } else {
                            // On a non-200 code during load-more, the increment is undone so the
                            // next pull-up asks for the same page again: a failed page 3 sets
                            // pageNo back to 2.
                            if (isRefreshMore && pageNo > 1) {
                                pageNo--;
                            }
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("请求失败！");
                        }
                    } else {
                        // A null body shows the no-data view but leaves newsList and the adapter
                        // unchanged.
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_data);
                        tv_empty.setText("没有数据哦！");
                    }
                }

                @Override
                public void onError(Response<HomeYuan> response) {
                    super.onError(response);
                    // Same indicator handling and page rollback as a non-200 reply, but the page
                    // is rolled back on any load-more error, whatever the code.
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setImageResource(R.drawable.no_data);
                    tv_empty.setText("服务器繁忙，请您稍后再试！");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.village-shop.example/index.php/home/Article/getvillagelistData"));
        } else {
            // Offline: end the indicator, roll back a load-more page and show the no-network
            // image. tv_empty keeps whatever text it had before.
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                if (pageNo > 1) {
                    pageNo--;
                }
            }
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }

    /**
     * Sends a follow or unfollow request for the store at newsList[itemPosition]. The caller must
     * have set itemPosition, itemButton and operateLimitFlag first.
     */
    private void focusOn() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The progress dialog is shown only when a request is actually sent, and both
            // callbacks dismiss it.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("fid", newsList.get(itemPosition).getStore_id() + "");
            // fla is "1" (follow) when the row is not followed, is_fan 0, and "2" (unfollow) for
            // any other is_fan value.
            if (0 == newsList.get(itemPosition).getIs_fan()) {
                map.put("fla", "1");
            } else {
                map.put("fla", "2");
            }
            map.put("type", "store");
            GetRequest<Object> getRequest = OkGo.<Object>get("https://www.village-shop.example/index.php/home/Memberfavorites/favoritesstore_a")
                    .params(map)
                    .tag(TAG)
                    .cacheTime(5000L);
            getRequest.execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                    // The flag is cleared before the body is checked, so the button works again
                    // whatever the reply holds.
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    // The body arrives untyped and is cast to a raw Map, so fields are read by
                    // key.
                    Map responseData = (Map) response.body();
                    LogUtils.i(TAG, "关注收藏：" + responseData);
                    if (null != responseData && !"".equals(responseData)) {
                        // code is converted with StringUtils.toInt. On 200 the row's is_fan is
                        // flipped and the stored button is restyled directly, without
                        // notifyDataSetChanged.
                        if (200 == StringUtils.toInt(responseData.get("code"))) {
                            if (0 == newsList.get(itemPosition).getIs_fan()) {
                                ToastUtils.showShort(context, "关注成功");
                                newsList.get(itemPosition).setIs_fan(1);
                                itemButton.setText("已关注");
                                itemButton.setBackground(getResources().getDrawable(R.drawable.bg_attention_smain_top_shape1));
                                itemButton.setTextColor(getResources().getColor(R.color.color_8abe2e));
                            } else {
                                ToastUtils.showShort(context, "已取消关注");
                                newsList.get(itemPosition).setIs_fan(0);
                                itemButton.setText("关注店铺");
                                itemButton.setBackground(getResources().getDrawable(R.drawable.bg_attention_smain_top_shape));
                                itemButton.setTextColor(getResources().getColor(R.color.colorWhite));
                            }
                            // The message posted here is one of those this activity's Event method
                            // matches, so a successful follow or unfollow also reloads the list
                            // from page 1.
                            EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.follow.on.remove"));
                        } else {
                            // On any other code, the reply's data value is shown as the toast
                            // text.
                            ToastUtils.showShort(context, responseData.get("data").toString());
                        }
                    }
                }

                @Override
                public void onError(Response<Object> response) {
                    super.onError(response);
                    // Clears the flag and the dialog as onSuccess does, so a failed request does
                    // not block further taps.
                    operateLimitFlag = false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://www.village-shop.example/index.php/home/Memberfavorites/favoritesstore_a"));
        } else {
            // Offline: no dialog was shown, so only the flag needs clearing.
            ToastUtils.showShort(context, "请检查网络");
            operateLimitFlag = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending messages so the handler does not touch the dialog or layout after
        // destroy. cancelTag then stops both requests tagged with TAG.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 101: show loading, 102: hide loading, 103: refresh finished, 104: load more finished
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Dialog and refresh-layout calls run inside the try, so an exception from them goes
            // to ExceptionUtil instead of escaping the handler.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // dismiss is called without an isShowing check, unlike the show case.
                        progressDialog.dismiss();
                        break;
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false leaves the message unmarked as handled.
            return false;
        }
    });

    /**
     * Sets both refresh listeners. Each sets the two flags as a pair before calling load, so
     * load's callbacks know which indicator to end.
     */
    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                isRefreshMore = false;
                // A pull-down always restarts at page 1, so load clears the list before adding the
                // reply.
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page is raised before the request, and load's failure paths lower it again
                // if the page cannot be fetched.
                pageNo++;
                load();
            }
        });
    }

    /*********************************各种监听器处理代码*********************************/
    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, and it closes the activity.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /*********************************EventBus配置*********************************/
    // 在UI线程执行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Any of these five messages resets to page 1 and reloads. The flags are left as they
        // were, so a refresh or load-more indicator may be ended again by this reload.
        if ("cn.melnotec.app.cunfeng.login.success.event".equals(messageEvent.getMessage())
                || "cn.melnotec.app.cunfeng.login1.success.event".equals(messageEvent.getMessage())
                || "cn.melnotec.app.cunfeng.follow.on.remove".equals(messageEvent.getMessage())
                || "cn.melnotec.app.cunfeng.register.success.event".equals(messageEvent.getMessage())
                || "cn.melnotec.app.cunfeng.fortget.third.login.success.event".equals(messageEvent.getMessage())) {
            pageNo = 1;
            load();
        }
    }
}
