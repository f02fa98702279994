/*
 * Shows the member's favourite curriculum items in a three-column grid, and opens a detail screen
 * when one is tapped. initdata builds the loading dialog, starts getData, and then attaches the
 * grid layout and an adapter that reads straight from recordListData. getData refills that same
 * list from a GET request and calls notifyDataSetChanged on the adapter, so the list and the
 * adapter are state shared by both methods. The loading dialog is shown and hidden only through
 * messages sent to the handler.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.HuoDongBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.PipologyDetailActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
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

public class ClassCollectFragment extends BaseFragment {

    @BindView(R.id.recy_story_list)
    RecyclerView recy_story_list;

    private DialogLoad progressDialog;

    /**
     * Used as the OkGo request tag in getData, which groups this fragment's requests under one
     * key.
     */
    private String TAG = "ClassCollectFragment";
    /**
     * Show and dismiss requests for progressDialog go through messages, so they run on the thread
     * whose looper the handler was created on. Exceptions from the dialog go to ExceptionUtil and
     * are not rethrown. Returning false leaves the message unconsumed, so Handler's own
     * handleMessage, which does nothing by default, also runs.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            try {
                switch (message.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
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
            return false;
        }

    });

    /**
     * This is the backing list for storyAdapter, and convert reads it by position. Change it only
     * on the main thread, and follow each change with notifyDataSetChanged.
     */
    private List<HuoDongBean.DataBean> recordListData = new ArrayList<>();
    private BaseRecyclerViewAdapter storyAdapter;

    @Override
    protected void initdata() {
        // The dialog must exist before getData runs, because getData's first message shows it.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // getData runs before storyAdapter is assigned, but its success callback calls
        // storyAdapter. It therefore relies on the reply arriving after initdata has finished.
        getData();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recy_story_list.setLayoutManager(gridLayoutManager);
        storyAdapter = new BaseRecyclerViewAdapter(getActivity(), recordListData, R.layout.collect_list_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object bean, int position, boolean stateBenas) {
                RoundImageView pioplog_img = (RoundImageView) holder.getView(R.id.pioplog_img);
                TextView tv_title = (TextView) holder.getView(R.id.tv_content);
                TextView tv_time = (TextView) holder.getView(R.id.time);
                // The shared item layout has a time view, which this grid hides so each cell shows
                // only the image and the title.
                tv_time.setVisibility(View.GONE);
                // The image and title come from recordListData by position, not from the bean
                // argument.
                GlideUtils.loadImage(ClassCollectFragment.this.context, recordListData.get(position).getImages(), pioplog_img);
                tv_title.setText(recordListData.get(position).getTitle());
            }
        };
        recy_story_list.setAdapter(storyAdapter);
        storyAdapter.notifyDataSetChanged();

        storyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), PipologyDetailActivity.class);
                // The id goes out as a string extra named "id"; for example, id 42 becomes "42".
                intent.putExtra("id",recordListData.get(position).getId()+"");
                startActivity(intent);
            }
        });
    }

    private void getData() {
        // The list is cleared before the network check, so with no connection the grid stays empty
        // and no dialog is shown.
        recordListData.clear();
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            final String local_url = "https://www.app-server.example/index.php/home/Curriculum/myfavorites";
            Map<String, String> params = new HashMap<String, String>();
            params.put("member_id", biz.getMember_id());
            // Only page 1 is requested, with a limit of 100, and later pages are never asked for.
            params.put("page", "1");
            params.put("limit", 100 + "");
            params.put("fav_type", "curriculum");
            OkGo.<HuoDongBean>get(local_url)
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<HuoDongBean>() {
                        @Override
                        public void onSuccess(Response<HuoDongBean> response) {
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            HuoDongBean body = response.body();
                            if (body != null) {
                                List<HuoDongBean.DataBean> data = body.getData();
                                // A null or empty data list leaves recordListData as it is, which
                                // is empty after the clear in getData. A null body skips
                                // notifyDataSetChanged.
                                if (data != null && data.size() > 0) {
                                    recordListData.clear();
                                    recordListData.addAll(data);
                                }
                                storyAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<HuoDongBean> response) {
                            // An error only hides the dialog, and the grid keeps whatever it
                            // already showed.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
        }
    }

    @Override
    protected void load() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_collect;
    }
}
