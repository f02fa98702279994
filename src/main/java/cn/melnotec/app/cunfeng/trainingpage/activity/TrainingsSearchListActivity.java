/*
 * Searches trainings by keyword and shows the results page by page in a pull-to-refresh list,
 * opening the detail screen when a row or its study button is tapped. initData wires the views,
 * then the pull-down and pull-up listeners, then the adapter over the shared list field. The
 * keyboard search action, pull-down and pull-up each set keyword and pageNo and call load. load
 * requests one page; on success it clears the list for page 1 or appends to it for later pages.
 * The isRefresh and isRefreshMore flags decide which pull indicator the handler stops once a reply
 * or failure arrives.
 */
package cn.melnotec.app.cunfeng.trainingpage.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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
import cn.melnotec.app.cunfeng.trainingpage.entity.TrainModel2;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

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
 * Listens to itself: initView registers this activity as the back button's click listener and as
 * the search field's editor-action listener.
 */
public class TrainingsSearchListActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Serves both as the log tag and as the OkGo request tag, so onDestroy can cancel every
     * request sent from this screen.
     */
    private static final String TAG = "GoodsCommentsListActivity";

    private ImageView btn_back, iv_empty;
    private TextView tv_empty;
    private EditText et_search_content;
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout ll_empty;
    private RecyclerView list_View;

    private BaseRecyclerViewAdapter adapter;

    /**
     * Records which gesture started the last load. A pull sets at most one of the two to true. A
     * keyboard search leaves both as the last pull set them.
     */
    private boolean isRefresh = false;
    private boolean isRefreshMore = false;

    /**
     * Shared by the adapter and load. load changes it in place and then calls
     * notifyDataSetChanged, so the field must keep pointing at the same list the adapter was built
     * with.
     */
    private List<TrainModel2.Data> list = new ArrayList<>();
    /**
     * 第几页数据
     */
    private int pageNo = 1;
    /**
     * Stays null until a search is submitted or a pull-down finds the field blank; it is sent as
     * the "keyword" request parameter.
     */
    private String keyword;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_the_training_search_list;
    }

    @Override
    public void initData() {
        // The order matters: refreshLoad needs smartRefreshLayout and setData needs list_View,
        // both of which initView looks up.
        initView();
        refreshLoad();
        setData();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        et_search_content = (EditText) findViewById(R.id.et_search_content);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        list_View = (RecyclerView) findViewById(R.id.list_View);
        ll_empty = (LinearLayout) findViewById(R.id.layout_empty);
        iv_empty = (ImageView) findViewById(R.id.empty_img);
        tv_empty = (TextView) findViewById((R.id.empty_text));

        btn_back.setOnClickListener(this);
        et_search_content.setOnEditorActionListener(this);
    }

    private void setData() {
        // Binds each row from list; the adapter reads the same list object that load fills.
        adapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), list, R.layout.item_new_train_class) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                final TrainModel2.Data data = (TrainModel2.Data) item;

                ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_join_num = (TextView) holder.getView(R.id.tv_join_num);
                TextView tv_teacher = (TextView) holder.getView(R.id.tv_teacher);
                TextView tv_update = (TextView) holder.getView(R.id.tv_update);
                Button btn_study = (Button) holder.getView(R.id.btn_study);

                tv_title.setText(data.getTraining_title());
                // The int count is concatenated with a suffix, e.g. a training_signnum of 12 shows
                // "12人报名".
                tv_join_num.setText(data.getTraining_signnum() + "人报名");
                tv_teacher.setText("授课人：" + data.getTraining_name());
                tv_update.setText(data.getTraining_createtime() + "更新");
                GlideUtils.loadFilletImage(MyApplication.getContext(), data.getTraining_image(), 14, 0, imageView);
                btn_study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // position is fixed when the row is bound, but list.get runs at click
                        // time, so it reads whatever entry sits at that index then.
                        bundle.putInt("training_id", list.get(position).getTraining_id());
                        enterPage(TrainingDetailActivity.class, bundle);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        list_View.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.divide_line));
        list_View.addItemDecoration(divider);
        list_View.setAdapter(adapter);

        // A tap anywhere on the row opens the same detail screen as the study button, passing the
        // same training_id extra.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("training_id", list.get(position).getTraining_id());
                enterPage(TrainingDetailActivity.class, bundle);
            }
        });

    }

    private void refreshLoad() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                isRefreshMore = false;
                // Resetting to page 1 makes a successful reply clear the list before adding rows,
                // so a pull-down replaces the content instead of appending to it.
                pageNo = 1;
                String key = et_search_content.getText().toString();
                // A blank field sends an empty keyword. Otherwise keyword keeps the value from the
                // last submitted search, which need not match the text now in the field.
                if (key == null || "".equals(key) || "null".equals(key)) {
                    keyword = "";
                }
                load();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page is advanced before the request. Every failure path on a load-more steps
                // it back, e.g. 2 returns to 1, so the next pull asks for page 2 again.
                pageNo++;
                load();
            }
        });

    }

    /**
     * When offline, no request is sent; the empty view with the network image is shown and any
     * pull indicator is ended. Its text keeps whatever it said before.
     */
    @Override
    protected void load() {
        if (NetworkUtil.isNetWorkConnected(context)) {

            Map<String, String> params = new HashMap<String, String>();
            // keyword can still be null here if no search or pull-down has set it; HashMap accepts
            // a null value.
            params.put("keyword", keyword);
            params.put("page", pageNo + "");

            OkGo.<TrainModel2>get("https://api.training-host.example/index.php/home/article/gettrainingList_b")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<TrainModel2>() {
                        @Override
                        public void onSuccess(Response<TrainModel2> response) {
                            // The pull indicator is stopped through the handler before the body is
                            // examined, so it ends whatever the reply contains.
                            if (isRefresh) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_TOP_HANDLE);
                            } else if (isRefreshMore) {
                                handler.sendEmptyMessage(Constant.MSG_PULL_MORE_HANDLE);
                            }

                            TrainModel2 model = response.body();
                            if (model != null) {
                                if (200 == model.getCode()) {
                                    // Page 1 replaces the rows and later pages append, e.g. two
                                    // pages of 10 give 20 rows, and the next pull-down brings it
                                    // back to 10.
                                    if (list != null && pageNo == 1) {
                                        list.clear();
                                    }

                                    if (model.getData() != null) {
                                        list.addAll(model.getData());
                                    }

                                    // The empty view is shown only when the whole list is empty,
                                    // so an empty later page leaves earlier rows in place.
                                    if (list.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.no_data);
                                        tv_empty.setText("没有数据哦！");
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    // A non-200 code on a load-more rolls the page back, e.g. 3 to
                                    // 2, so the next pull retries page 3. The rows already loaded
                                    // are left untouched while the empty view is made visible.
                                    if (isRefreshMore && pageNo > 1) {
                                        pageNo--;
                                    }
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.no_data);
                                    tv_empty.setText("请求失败！");
                                }
                            } else {
                                // A null body takes the no-network image and text, not the no-data
                                // ones.
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                                tv_empty.setText("请检查网络！");
                            }
                        }

                        @Override
                        public void onError(Response<TrainModel2> response) {
                            super.onError(response);
                            // Mirrors the success path: the matching indicator is stopped, and a
                            // failed load-more steps pageNo back without going below 1.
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
            // execute only queues the request, so this log line runs before any callback and
            // records the full URL built from params.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params, "https://api.training-host.example/index.php/home/article/gettrainingList_b"));
        } else {
            // The offline branch applies the same indicator stop and page rollback as onError,
            // without sending any request.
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
    public void onClick(View v) {
        // Only the back button registers this listener, so any other id falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending finish messages are dropped and tagged requests are cancelled, so no callback or
        // message touches the views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        OkGo.getInstance().cancelTag(TAG);
    }

    /**
     * Built with no Looper argument, it binds to the looper of the thread that constructs the
     * activity, which is where the pull indicators are finished. Returning false lets the
     * Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_PULL_TOP_HANDLE:
                        smartRefreshLayout.finishRefresh();
                        break;
                    case Constant.MSG_PULL_MORE_HANDLE:
                        smartRefreshLayout.finishLoadmore();
                        break;
                }

            } catch (Exception e) {
                // An exception while finishing an indicator is passed to ExceptionUtil instead of
                // propagating out of the message loop.
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action starts a query. Any other action is ignored but still
        // reported as handled.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String key = et_search_content.getText().toString();
            // Blank input shows a toast and sends nothing, so keyword and pageNo keep their
            // previous values.
            if (key == null || "".equals(key) || "null".equals(key)) {
                ToastUtils.showShort(getApplicationContext(), "请输入要搜索的内容");
            } else {
                keyword = key;
                // Starting at page 1 makes a successful reply replace the rows from the previous
                // search instead of appending to them.
                pageNo = 1;
                load();
                hiddenKeyBoard();
            }
        }

        // Returning true for every action tells the editor the event was consumed.
        return true;
    }
}
