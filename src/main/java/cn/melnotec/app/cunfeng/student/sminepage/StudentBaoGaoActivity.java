/*
 * Lists the student's reports page by page. getListData requests one page for the student id, and
 * the refresh layout's pull-to-refresh resets to page 1 while load-more advances the page. Results
 * go into the shared list that the ListView adapter reads by position: page 1 replaces the list
 * and later pages append to it. isRefresh and isRefreshMore record which gesture started a
 * request, so the Handler ends the matching animation. Tapping a row opens the detail screen, and
 * a 4098 result from it reloads page 1.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.BaoGaoListModel;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentBaoGaoActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = StudentBaoGaoActivity.class.getSimpleName();
    private ImageView btn_back;

    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private ListView lv_list;
    private BaseListViewAdapter adapter;
    private DialogLoad progressDialog;
    /**
     * These flags are set only by the two gesture listeners and are never cleared. A later load
     * from onActivityResult therefore ends whichever animation the last gesture started.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;
    private String type;

    /**
     * Shared by the adapter, the row click listener and the success handler, all of which index it
     * by position. Each change in the success handler is followed by notifyDataSetChanged so the
     * ListView stays in step.
     */
    private List<BaoGaoListModel.Lists.Data> list = new ArrayList<>();
    /**
     * The 1-based page sent as the "page" parameter. Load-more raises it before the request, and
     * the failure paths step it back.
     */
    private int pageNo = 1;

    @Override
    public void initData() {
        initView();
        // refreshLoad needs refreshLayout and setData needs lv_list, and both are assigned in
        // initView, so initView has to come first.
        refreshLoad();
        setData();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        lv_list = (ListView) findViewById(R.id.lv_list);
        btn_back.setOnClickListener(this);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        Bundle bundle = getIntent().getBundleExtra("initValues");
        if(bundle != null){
            if(bundle.containsKey("type")){
                type = bundle.getString("type");
            }
        }
    }

    private void setData(){
        adapter = new BaseListViewAdapter(context, list, R.layout.item_baogao_list_adapter) {
            @Override
            public void convert(ViewHolder helper, Object item, int position) {
                TextView tv_time = (TextView) helper.getView(R.id.tv_time);
                TextView tv_title = (TextView) helper.getView(R.id.tv_title);
                TextView tv_content = (TextView) helper.getView(R.id.tv_content);

                // Rows read list by position rather than using the item argument. This works only
                // because the adapter was built on this same list.
                tv_time.setText(list.get(position).getAddtime());
                tv_title.setText(list.get(position).getTitle());
                tv_content.setText(list.get(position).getContent());

            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Bundle bundle = new Bundle();
                // The id goes into the bundle as a string, which the detail screen reads with
                // getString. type is forwarded so the detail screen shows its edit button only for
                // "2".
                bundle.putString("id", list.get(i).getId()+"");
                bundle.putString("type", type);
                enterPageForResult(SbaoGaoDetailActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
            }
        });

    }

    private void getListData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            String url = "https://www.app-host.example/index.php/home/Stucon/logList";
            Map<String, String> map = new HashMap<>();
            map.put("info_id", biz.getStudent_id());
            map.put("page", pageNo + "");

            OkGo.<BaoGaoListModel>get(url).tag(TAG).params(map).cacheTime(5000).execute(new JsonCallback<BaoGaoListModel>() {
                @Override
                public void onSuccess(Response<BaoGaoListModel> response) {
                    // The flags pick at most one end-animation message. The dismiss message always
                    // follows, so the dialog closes on every success.
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                    }
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    BaoGaoListModel model = response.body();
                    if (model != null) {
                        if (model.getCode() == 200 ) {
                            if(list != null){
                                // Page 1 replaces the list and later pages append. For example, a
                                // refresh clears the 10 old rows before adding the new page, while
                                // page 2 adds its rows after page 1's.
                                if(pageNo == 1){
                                    list.clear();
                                }
                            }
                            if(model.getLists().getData() != null) {
                                list.addAll(model.getLists().getData());
                            }
                            // The empty view depends on the total list size, so an empty later
                            // page keeps the earlier rows visible.
                            if(list.size()>0){
                                ll_empty.setVisibility(View.GONE);
                            }else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_data);
                                tv_empty.setText("没有数据哦！");
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            ll_empty.setVisibility(View.VISIBLE);
                            iv_empty.setImageResource(R.drawable.no_data);
                            tv_empty.setText("请求失败！");
                        }

                    } else {
                        ll_empty.setVisibility(View.VISIBLE);
                        iv_empty.setImageResource(R.drawable.no_network);
                        tv_empty.setText("没有数据哦！");
                    }
                    // A failed load-more steps the page back so the next load-more asks for the
                    // same page again. For example, the gesture moves pageNo from 2 to 3, a
                    // non-200 reply returns it to 2, and the next gesture requests 3 again.
                    // Refresh and first-page failures leave pageNo alone.
                    if ((model == null || model.getCode() != 200) && isRefreshMore && pageNo > 1) {
                        pageNo--;
                    }
                }
                @Override
                public void onError(Response<BaoGaoListModel> response) {
                    super.onError(response);
                    if (isRefresh) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                    } else if (isRefreshMore) {
                        handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                        // Only load-more rolls back here, and the pageNo > 1 test keeps it from
                        // dropping below 1.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                    }
                    ll_empty.setVisibility(View.VISIBLE);
                    iv_empty.setImageResource(R.drawable.no_data);
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ToastUtils.showShort(context, "服务器繁忙");
                }
            });
            LogUtils.i(TAG, StringUtils.getRequstUrl(map,url));
        }else{
            // With no network the request is skipped, but the pull animation is still ended and a
            // load-more page is rolled back, so the gesture does not hang. No dialog was shown on
            // this path.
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

    @Override
    protected void load() {
        getListData();
    }


    // 101/102 show and dismiss the loading dialog, 103/104 end refresh and load-more
    @SuppressLint("HandlerLeak")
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
                    // These end the pull animations that the listeners in refreshLoad started.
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
            return false;
        }
    });

    private void refreshLoad() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                isRefreshMore = false;
                // A refresh always returns to page 1, so the success handler clears the list
                // before adding rows.
                pageNo = 1;
                load();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page is advanced before the request, and getListData rolls it back if the
                // load fails.
                pageNo++;
                load();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending message, so no queued dialog or refresh message runs
        // after the activity is destroyed; the pending request is cancelled too.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098){
            // Resetting to page 1 makes the reload replace the whole list, which picks up the
            // edited report.
            pageNo = 1;
            load();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_baogao_list_student;
    }

}
