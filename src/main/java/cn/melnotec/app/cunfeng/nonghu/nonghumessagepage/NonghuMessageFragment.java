/*
 * Shows a paged, searchable list of the member's messages, fetched over HTTP and drawn in a
 * ListView. initdata wires the views, then the pull-to-refresh and load-more listeners, then the
 * adapter. Every fetch goes through getListData, which reads the shared search, pageNo, isRefresh
 * and isRefreshMore fields to build the query and to pick which refresh animation to end. The
 * progress dialog and the refresh animations are driven through a Handler by message code. Tapping
 * a row marks it read in memory and opens a detail screen with that row's bean.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumessagepage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.nonghu.nonghumessagepage.activity.FMineMessageDetailsActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumessagepage.bean.FmMessageBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息
 */
public class NonghuMessageFragment extends BaseFragment {

    /**
     * Also used as the OkGo request tag, so onDestroy can cancel every request started from here.
     */
    private static final String TAG = "NonghuMessageFragment";

    private DialogLoad progressDialog;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private ListView lv_list;
    private EditText et_search_content;

    /**
     * These two flags record which gesture started the current request, so the response callbacks
     * know whether to finish the refresh animation or the load-more animation.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    /**
     * The adapter is built over this same instance, so results must be changed in place with clear
     * and addAll rather than by assigning a new list.
     */
    private List<FmMessageBean.DataBean.MsgListBean> list = new ArrayList<>();
    private List<FmMessageBean.DataBean> changemessages = new ArrayList<>();
    private BaseListViewAdapter adapter;
    /**
     * One-based page sent as the page parameter; page 1 replaces the list's contents and higher
     * pages append to it.
     */
    private int pageNo = 1;
    /**
     * Sent as the serch parameter; it stays empty until a keyboard search sets it, and later
     * refreshes and load-mores reuse it.
     */
    private String search = "";
    private int indexItem;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_nonghu_messagepage;
    }

    @Override
    protected void initdata() {
        // initView must run first, because refreshLoad and setData use the refreshLayout and
        // lv_list it assigns; none of these three calls sends a request.
        initView();
        refreshLoad();
        setData();
    }


    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (ListView) findViewById(R.id.lv_list);
        et_search_content = (EditText) findViewById(R.id.et_search_content);
        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false for any other
                // action leaves it to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hintKeyBoard();
                    search = et_search_content.getText().toString();
                    // Resetting to page 1 makes the success handler clear the old results before
                    // adding the search's first page.
                    pageNo = 1;
                    getListData();
                    return true;
                }
                return false;
            }
        });
        // The handler can show or dismiss the dialog only after this assignment; an earlier
        // message would throw on null inside the handler's try block.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

    }

    /**
     * 隐藏键盘
     */
    public void hintKeyBoard() {
        // 拿到InputMethodManager
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 如果window上view获取焦点 && view不为空
        if (imm.isActive() && getActivity().getCurrentFocus() != null) {
            // 拿到view的token 不为空
            if (getActivity().getCurrentFocus().getWindowToken() != null) {
                // 表示软键盘窗口总是隐藏，除非开始时以SHOW_FORCED显示。
                imm.hideSoftInputFromWindow(
                        getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }

    }


    /**
     * Single entry used by both refresh listeners; it fetches with whatever pageNo and search
     * currently hold.
     */
    @Override
    protected void load() {
        getListData();
    }

    /**
     * 数据
     **/
    private void setData() {
        // Rows are read from list by position rather than from the item argument; types 1 and 2
        // share one icon but get different titles, and type 3 uses another icon.
        adapter = new BaseListViewAdapter(context, list, R.layout.item_sm_message_adapter) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {

                ImageView iv_icon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_time1 = (TextView) holder.getView(R.id.tv_time1);
                TextView tv_tongzhi = (TextView) holder.getView(R.id.tv_tongzhi);
                ImageView iv_choice = (ImageView) holder.getView(R.id.iv_choice);

                if (1 == list.get(position).getType()) {
                    tv_title.setText("\u8ba2\u5355\u901a\u77e5");
                    iv_icon.setImageResource(R.drawable.icon_sumine_dingdan);
                } else if (2 == list.get(position).getType()) {
                    tv_title.setText("\u9000\u6b3e\u901a\u77e5");
                    iv_icon.setImageResource(R.drawable.icon_sumine_dingdan);
                } else if (3 == list.get(position).getType()) {
                    tv_title.setText("\u5e93\u5b58\u63d0\u793a");
                    iv_icon.setImageResource(R.drawable.icon_sumine_xiaoyuan);
                }
                tv_time1.setText(list.get(position).getStoremsg_addtime());
                tv_tongzhi.setText(list.get(position).getStoremsg_content());
                // An isread of 0 draws the title dark and 1 draws it grey; any other value keeps
                // the color the recycled row already had.
                if (list.get(position).getIsread() == 0) {
                    tv_title.setTextColor(context.getResources().getColor(R.color.color_333333));
                } else if (1 == list.get(position).getIsread()) {
                    tv_title.setTextColor(context.getResources().getColor(R.color.color_aaaaaa));
                }
            }


        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The read flag is changed only in memory and the list redrawn; no request is sent
                // here to record it.
                list.get(position).setIsread(1);
                adapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                // The bean travels under the key itemmodel, and the cast needs MsgListBean to
                // implement Serializable.
                bundle.putSerializable("itemmodel", (Serializable) list.get(position));
                enterPage(FMineMessageDetailsActivity.class, bundle);
            }
        });

    }

    /**
     * 数据
     **/
    private void getListData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog is shown through the handler, and both onSuccess and onError send the
            // matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("fmember_id", biz.getFmember_id());
            map.put("serch", search);
            map.put("page", pageNo + "");
            // The request carries TAG so it can be cancelled, and OkGo is given a cache time of
            // 5000 milliseconds.
            OkGo.<FmMessageBean>get("https://api.farm-backend.example/index.php/home/frmers/msgList").
                    tag(TAG).
                    params(map).
                    cacheTime(5000).
                    execute(new JsonCallback<FmMessageBean>() {
                        @Override
                        public void onSuccess(Response<FmMessageBean> response) {
                            FmMessageBean body = response.body();
                            // The flags are checked before the body, so the animation ends whether
                            // or not the response holds data.
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                                // A failed page is asked for again by the next load-more.
                                if ((body == null || body.getCode() != 200) && pageNo > 1) pageNo--;
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            if (body != null) {
                                if (body.getCode() == 200) {
                                    // Only page 1 clears the list: a refresh that sets pageNo to 1
                                    // replaces the rows, while a load-more to page 3 appends to
                                    // them.
                                    if (list != null && pageNo == 1) list.clear();
                                    if (body.getData() != null) {
                                        list.addAll(body.getData().getMsg_list());
                                    }
                                    // The empty view depends on the combined list, so a load-more
                                    // that returns no rows keeps the rows already shown.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("\u6ca1\u6709\u6570\u636e\u54e6\uff01");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText(body.getMsg());
                                }
                            } else {
                                // A null body is shown with the no_network image, unlike the
                                // no_data image used for a non-200 code.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("\u6ca1\u6709\u6570\u636e\u54e6\uff01");
                            }
                        }

                        @Override
                        public void onError(Response<FmMessageBean> response) {
                            // On error the current rows stay as they are; the empty view with the
                            // no_data image is shown and a short toast follows.
                            super.onError(response);
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                                // For example, if load-more raised pageNo from 2 to 3 and the
                                // request fails, pageNo goes back to 2, so the next load-more asks
                                // for page 3 again.
                                if (pageNo > 1) pageNo--;
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "\u670d\u52a1\u5668\u7e41\u5fd9");
                        }
                    });
            // Logs the full request URL built from the parameters; it runs right after the request
            // is queued, not after the response.
            LogUtils.i(TAG, StringUtils.getRequstUrl(map, "https://api.farm-backend.example/index.php/home/frmers/msgList"));
        } else {
            // With no connection, no request is made; the empty view with the no_network image is
            // shown and the gesture's animation is stopped.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            // No dismiss message is needed on this branch, since the dialog was never shown.
            if (isRefresh) {
                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
            } else if (isRefreshMore) {
                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                if (pageNo > 1) pageNo--;
            }
        }
    }

    /**
     * 下拉刷新、上拉加载更多初始化
     **/
    private void refreshLoad() {

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isRefreshMore = false;
                // Resetting to page 1 makes the response replace the list rather than append to
                // it.
                pageNo = 1;
                load();
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page is raised before the request; both callbacks and the offline branch
                // lower it again on failure, though never below 1.
                pageNo++;
                load();
            }
        });

    }

    /**
     * 刷新，加载 加载dialog
     **/
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Any exception from the dialog or the refresh layout goes to ExceptionUtil instead of
            // propagating; returning false also passes the message to the Handler's own
            // handleMessage.
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks keep a repeated show or dismiss message from acting
                        // twice.
                        if (!progressDialog.isShowing())
                            progressDialog.show();
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                        break;
                    case Constant.MSG_PULL_TOP_HANDLE:
                        refreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        refreshLayout.finishLoadmore();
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


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending messages and cancelling tagged requests keeps callbacks from touching
        // the dialog or views after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
    }

}
