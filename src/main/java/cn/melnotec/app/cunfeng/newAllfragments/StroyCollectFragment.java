/*
 * Shows the member's favourited story items in a three-column grid, loaded from a favourites
 * endpoint. initdata starts the request first and then builds the adapter over the shared
 * recordListData list. The response callback flattens a JSON object of keyed arrays into that
 * list, stamps each item with its key, and refreshes the adapter. A Handler shows and hides a
 * loading dialog in response to message codes. Tapping a cell opens the story detail screen for
 * that item's id.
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

import cn.elnevio.CollectStoryBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.StoryDetailActivity;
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

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StroyCollectFragment extends BaseFragment {
    private String TAG = "StroyCollectFragment";
    @BindView(R.id.recy_story_list)
    RecyclerView recy_story_list;
    private BaseRecyclerViewAdapter storyAdapter;
    private DialogLoad progressDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_stroy_collect;
    }

    @Override
    protected void load() {

    }


    @Override
    protected void initdata() {
        // The dialog must exist before getData runs, because getData immediately posts
        // MSG_SHOW_PROGRESS to the handler, which calls progressDialog.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // The request is started before storyAdapter is assigned, so the response callback relies
        // on arriving after the adapter below has been set.
        getData();
        recy_story_list.setLayoutManager(new GridLayoutManager(context, 3));
        storyAdapter = new BaseRecyclerViewAdapter(getActivity(), recordListData, R.layout.collect_list_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                RoundImageView recyImg = holder.getView(R.id.pioplog_img);
                TextView tvContent = holder.getView(R.id.tv_content);
                TextView time = holder.getView(R.id.time);
                // Cells read from recordListData by position rather than from item, so the list
                // and the adapter must stay in step.
                GlideUtils.loadImage(context, recordListData.get(position).getIcon(), recyImg);
                tvContent.setText(recordListData.get(position).getTitle());
                time.setText(recordListData.get(position).getTime());
            }

        };
        recy_story_list.setAdapter(storyAdapter);
        storyAdapter.notifyDataSetChanged();
        //点击条目打开故事详情
        storyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), StoryDetailActivity.class);
                // The id is turned into a String by concatenation, so a null id becomes the text
                // "null".
                intent.putExtra("id", "" + recordListData.get(position).getId());
                startActivity(intent);
            }
        });
    }
    /**
     * Shared by getData and its callbacks, so dialog changes happen on the thread that owns this
     * Handler; an exception during show or dismiss is passed to ExceptionUtil instead of escaping.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (progressDialog.isShowing() == false) {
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

    private List<CollectStoryBean> recordListData = new ArrayList<>();

    private void getData() {
        // Clearing happens before the network check, so when offline the grid is emptied and no
        // request or dialog follows.
        recordListData.clear();
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> map = new HashMap<>();
            map.put("member_id", biz.getMember_id());
            map.put("page", "1");
            map.put("limit", "100");
            map.put("fav_type", "storyvoice");
            // Asks for page 1 with a limit of 100, so at most 100 favourites of type storyvoice
            // are listed; a cached copy younger than 5000 ms may be delivered before the network
            // reply.
            OkGo.<String>get("https://www.service.example/index.php/home/Curriculum/myfavorites").params(map).tag(TAG).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000).execute(new JsonCallback<String>() {
                @Override
                public void onSuccess(Response<String> response) {
                    // The dialog is dismissed before parsing, so it closes even if the body cannot
                    // be parsed.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);

                    try {
                        JSONObject object= new JSONObject(response.body().toString());
                        JSONObject jsonObject = object.getJSONObject("data");
                        // "data" is an object whose values are arrays, and each key becomes the
                        // time label of its items; for example {"k1":[a,b],"k2":[c]} yields a, b
                        // with time k1 and then c with time k2, in the iterator's key order.
                        for(Iterator keys = jsonObject.keys();keys.hasNext();){
                            String key = (String) keys.next();
                            CollectStoryBean collectStoryBean=new CollectStoryBean();
                            collectStoryBean.setTime(key);
                            JSONArray jsonArray =jsonObject.getJSONArray(key);
                            for(int i=0;i<jsonArray.length();i++){
                                String itemJson=jsonArray.getString(i);
                                // Each array element is parsed on its own with Gson; the time from
                                // the key then overwrites any time parsed from the element.
                                CollectStoryBean bean=new Gson().fromJson(itemJson,CollectStoryBean.class);
                                bean.setTime(key);
                                recordListData.add(bean);
                            }
                            // The adapter is refreshed after each key's group, not once at the
                            // end.
                            storyAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(Response<String> response) {
                    // On failure only the dialog is closed, and the list stays as getData left it
                    // after clearing.
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }

            });
        }

    }

}
