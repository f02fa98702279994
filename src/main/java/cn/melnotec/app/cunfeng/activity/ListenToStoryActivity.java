/*
 * Shows a list of story categories fetched from the server and opens a category screen when a row
 * is tapped. initData sets the title, creates the loading dialog, starts the request and builds a
 * RecyclerView adapter over the shared dataBeans list. The request callback refills that list and
 * notifies the adapter. The loading dialog is shown and dismissed through a Handler by message
 * code rather than by direct calls. Tapping a row packs that row's fields into an Intent for
 * StoryClassifyActivity, and the back button finishes the activity.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.ListenStoryBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.RoundImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself so load() can register this activity as the back button's
 * listener.
 */
public class ListenToStoryActivity extends BaseActivity implements View.OnClickListener {
    //Class
    private static final String TAG = "ListenToStoryActivity";
    //UI
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.listen_story_title)
    ImageView listenStoryTitle;
    @BindView(R.id.listen_story_des)
    TextView listenStoryDes;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    //Var
    private List<ListenStoryBean.DataBean> dataBeans = new ArrayList<>();
    //Objects
    private BaseRecyclerViewAdapter storyAdapter;

    /**
     * Created in initData and otherwise touched only by handler, which shows or dismisses it.
     */
    private DialogLoad progressDialog;//加载弹窗

    @Override
    public void initData() {
        toolbarTitle.setText("听故事");
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // The request starts before the adapter below is built; both share dataBeans, so rows
        // copied in by the callback appear once the adapter is notified.
        listenStoryList();
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        storyAdapter = new BaseRecyclerViewAdapter(this,dataBeans, R.layout.listen_story_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                RoundImageView layoutBg = (RoundImageView) holder.getView(R.id.layout_bg);
                TextView storyName = (TextView) holder.getView(R.id.story_name);
                // Icon URL and name are read from dataBeans at the bound position, not from item;
                // GlideUtils loads the icon into the round image.
                GlideUtils.loadImage(context, dataBeans.get(position).getIcon(),layoutBg);
                storyName.setText(dataBeans.get(position).getName());
            }
        };
        recycleView.setAdapter(storyAdapter);
        storyAdapter.notifyDataSetChanged();
        storyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent listenStory = new Intent(ListenToStoryActivity.this, StoryClassifyActivity.class);
                // Each extra is built by string concatenation, so every value arrives as a String
                // and a null field arrives as the text "null".
                listenStory.putExtra("code",""+dataBeans.get(position).getCode());
                listenStory.putExtra("name",""+dataBeans.get(position).getName());
                listenStory.putExtra("img",""+dataBeans.get(position).getIcon());
                listenStory.putExtra("des",""+dataBeans.get(position).getDescript());
                startActivity(listenStory);
            }
        });
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
    }

    /*
     *   听故事列表》故事分类
     */
    private void listenStoryList() {
        // With no connection nothing is requested and the dialog is never shown, so the list stays
        // as it was, which is empty on first load.
        if (NetworkUtil.isNetWorkConnected(context)){
            // The dismiss message is sent on both success and error, so every show sent here is
            // matched by a dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // Sends page 1 with limit 100; no later page is ever requested.
            params.put("page", "1");
            params.put("limit", "100");
            // FIRST_CACHE_THEN_REQUEST offers a cached copy before the network result;
            // cacheTime(5000) bounds how long that copy counts as valid.
            OkGo.<ListenStoryBean>post("https://www.service.example/index.php/home/Curriculum/storycategory").params(params).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST).cacheTime(5000).execute(new JsonCallback<ListenStoryBean>() {
                @Override
                public void onSuccess(Response<ListenStoryBean> response) {
                    // The dialog is dismissed before the body is checked, so a null body or a
                    // non-200 code still closes it.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    ListenStoryBean listenStoryBean = response.body();
                    if (listenStoryBean != null) {
                        int code = listenStoryBean.getCode();
                        // Only code 200 changes the list; any other code is dropped without a
                        // message to the user.
                        if (code == 200) {
                            //Data
                            List<ListenStoryBean.DataBean> data = listenStoryBean.getData();
                            // A null or empty data list leaves the old rows in place; a non-empty
                            // one replaces them all.
                            if (data != null && data.size() > 0) {
                                //清空
                                dataBeans.clear();
                                //添加
                                dataBeans.addAll(data);
                            }
                            // Runs whenever the code is 200, whether or not rows were replaced.
                            storyAdapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onError(Response<ListenStoryBean> response) {
                    super.onError(response);
                    // Dismisses after the base JsonCallback's own error handling, so the dialog
                    // does not stay on screen after a failed request.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });

        }
    }

    /*
     *   处理弹窗
     * */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Checking isShowing keeps a repeated show message from showing the dialog
                        // twice.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        // Only a visible dialog is dismissed, so a dismiss message with no dialog
                        // on screen does nothing.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception while showing or dismissing, such as progressDialog still being
                // null, goes to ExceptionUtil instead of propagating.
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here because it is not overridden.
            return false;
        }
    });

    /*
     * 点击事件
     * */
    @Override
    public void onClick(View v) {
        // Only the back button id is handled, and it closes this screen.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /*
    * 布局
    */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_listen_to_story;
    }
}
