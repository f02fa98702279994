/*
 * Shows the episodes of one story category and opens the chosen episode for playback. initData
 * reads the category's code, name, image and description from the launching Intent and fills the
 * header. It then starts a POST for the episode list and binds a RecyclerView whose adapter
 * renders the shared dataBeans list. On a 200 reply, listenStoryList replaces that list and
 * refreshes the adapter, while a Handler on the activity's thread shows and hides a DialogLoad
 * around the request. Tapping a row starts StoryDetailActivity with the row's id, and the back
 * button finishes.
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

import cn.elnevio.StoryClassbean;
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoryClassifyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = StoryClassifyActivity.class.getSimpleName();
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.listen_story_title)
    ImageView listenStoryTitle;
    @BindView(R.id.story_title)
    TextView storyTitle;
    @BindView(R.id.story_des)
    TextView storyDes;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private BaseRecyclerViewAdapter storyAdapter;
    /**
     * This list is owned by the activity and handed by reference to the adapter, so the request
     * callback changes this same list and then calls notifyDataSetChanged instead of building a
     * new adapter.
     */
    private List<StoryClassbean.DataBean> dataBeans = new ArrayList<>();
    @BindView(R.id.listen_story_des)
    TextView listen_story_des;

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);

        // All four extras are expected from the launcher; only code decides whether anything is
        // loaded.
        String code = getIntent().getStringExtra("code");
        String name = getIntent().getStringExtra("name");
        String img = getIntent().getStringExtra("img");
        String des = getIntent().getStringExtra("des");

        // With an empty code the header stays as laid out and no request is made, so the list
        // stays empty.
        if (!code.equals("")) {
            toolbarTitle.setText(name);
            storyTitle.setText(name);
            listen_story_des.setText(des);
            GlideUtils.loadImage(context, img, listenStoryTitle);
            // The request is started before storyAdapter is assigned below; its callback calls
            // storyAdapter.notifyDataSetChanged, so it relies on the adapter existing by the time
            // a response is delivered.
            listenStoryList(code);

        }
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        storyAdapter = new BaseRecyclerViewAdapter<StoryClassbean.DataBean>(this, dataBeans,  R.layout.story_class_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, StoryClassbean.DataBean item, int position, boolean isScrolling) {

                ImageView storyImg = holder.getView(R.id.story_img);
                TextView storyJi = holder.getView(R.id.story_ji);
                TextView storyName = holder.getView(R.id.story_name);
                TextView storyTime = holder.getView(R.id.story_time);

                // Rows read dataBeans by position rather than through the item argument; both
                // index the same list, so they agree while the list only changes before
                // notifyDataSetChanged.
                GlideUtils.loadImage(context, dataBeans.get(position).getIcon(), storyImg);

                // Builds the episode label around the sort value, e.g. a sort of 3 gives 第3集.
                storyJi.setText("第" + dataBeans.get(position).getSort() + "集");

                storyName.setText(dataBeans.get(position).getTitle());

                storyTime.setText(dataBeans.get(position).getReadtime());

            }
        };

        recycleView.setAdapter(storyAdapter);
        // Binding happens while dataBeans may still be empty; the request callback fills it later.
        storyAdapter.notifyDataSetChanged();


        storyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(StoryClassifyActivity.this, StoryDetailActivity.class);
                // The id is sent as a String because StoryDetailActivity reads it with
                // getStringExtra and compares it with the empty string, e.g. id 42 becomes "42".
                intent.putExtra("id",""+dataBeans.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void load() {
        btnBack.setOnClickListener(this);
    }

    /**
     * Fetches at most the first 100 episodes of the category (page 1, limit 100) in one POST;
     * without a network connection nothing is sent and no dialog appears.
     */
    private void listenStoryList(String code) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            String url = "https://www.story-app.example/index.php/home/Curriculum/storycode";
            Map<String, String> params = new HashMap<>();
            params.put("code", code);
            params.put("page","1");
            params.put("limit","100");

            OkGo.<StoryClassbean>post(url)
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000L)
                    .execute(new JsonCallback<StoryClassbean>() {
                        @Override
                        public void onSuccess(Response<StoryClassbean> response) {
                            // The dialog is dismissed on every successful delivery before the body
                            // is checked, so a non-200 or empty reply still clears it.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            StoryClassbean body = response.body();
                            if (body != null && body.getCode() == 200) {

                                List<StoryClassbean.DataBean> data = body.getData();
                                // A missing or empty list keeps the previous rows instead of
                                // clearing them; only a non-empty list replaces dataBeans in full.
                                if (data != null && data.size() > 0) {
                                    dataBeans.clear();
                                    dataBeans.addAll(data);
                                }
                                storyAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<StoryClassbean> response) {
                            // Chains to JsonCallback's own error handling before hiding the
                            // dialog.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    private DialogLoad progressDialog;
    // 101 shows the loading dialog, 102 hides it
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Exceptions from showing or dismissing the dialog go to ExceptionUtil instead of
            // propagating out of the message loop.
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
                }

            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_story_classify;
    }

}
