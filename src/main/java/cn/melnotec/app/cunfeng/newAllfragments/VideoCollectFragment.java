/*
 * Shows the member's collected video items in a three-column grid. initdata creates the loading
 * dialog, starts getData and then attaches an adapter that reads recordListData by position.
 * getData clears that list, requests the favourites through OkGo and, on success, turns every
 * element of every array in the response's data object into a JsonBean labelled with its key. The
 * dialog is opened and closed only through handler messages, which the request path sends.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.JsonBean;
import cn.melnotec.app.cunfeng.R;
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

public class VideoCollectFragment extends BaseFragment {
    @BindView(R.id.recy_story_list)
    RecyclerView recy_story_list;
    private String TAG = "VideoCollectFragment";
    private DialogLoad progressDialog;
    /**
     * Handler(Callback) binds to the looper of the thread that creates the fragment, so the
     * network callbacks can post show or hide requests and the dialog is touched on that thread.
     * Any exception while toggling the dialog goes to ExceptionUtil and is not thrown.
     */
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS://弹出等待框
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS://关闭等待框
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

            // Returning false leaves the message unconsumed, so Handler's own handleMessage also
            // runs, which does nothing here.
            return false;
        }
    });
    private BaseRecyclerViewAdapter storyAdapter;
    /**
     * convert reads items from this field by index, so getData must fill this same list in place
     * rather than replace it.
     */
    private List<JsonBean> recordListData = new ArrayList<JsonBean>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video_collect;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        getData();
        recy_story_list.setLayoutManager(new GridLayoutManager(context, 3));
        // convert ignores the passed object and reads recordListData at index i, showing the
        // image, the name and the time label taken from the response key.
        storyAdapter = new BaseRecyclerViewAdapter(getActivity(), recordListData, R.layout.collect_list_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object object, int i, boolean isScrolling) {
                RoundImageView face = holder.getView(R.id.pioplog_img);
                TextView tv_content = holder.getView(R.id.tv_content);
                TextView time = holder.getView(R.id.time);
                GlideUtils.loadImage(context, recordListData.get(i).getGoods_image(), face);
                tv_content.setText(recordListData.get(i).getGoods_name());
                time.setText(recordListData.get(i).getTime());
            }
        };


        recy_story_list.setAdapter(storyAdapter);
        storyAdapter.notifyDataSetChanged();


        storyAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {

            }
        });
    }


    private void getData() {
        recordListData.clear();
        // Without a connection nothing is requested, so the list stays empty after the clear above
        // and no dialog is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            // Only page 1 with limit 100 is ever requested, filtered to the video favourite type
            // for the member id from biz.
            params.put("member_id", biz.getMember_id());
            params.put("page", "1");
            params.put("limit", "100");
            params.put("fav_type", //收藏类型
                    "video");
            OkGo.<String>get("https://www.sample-host.example/index.php/home/Curriculum/myfavorites")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<String>() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            // The dialog is closed before parsing, so it closes even when parsing
                            // fails.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            try {
                                JSONObject object = new JSONObject(response.body().toString());
                                JSONObject data = object.getJSONObject("data");
                                // data must be an object whose keys each map to an array; for
                                // {"data":{"k":[a,b],"m":[c]}} the list gets three beans: a and b
                                // timed "k", and c timed "m".
                                Iterator<String> iterator = data.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    JsonBean jsonBean = new JsonBean();
                                    jsonBean.setTime(key);
                                    JSONArray dataArray = data.getJSONArray(key);
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        String itemJson = dataArray.getString(i);
                                        // Each element is read as a JSON string and parsed by
                                        // Gson; setTime then replaces any time value the element
                                        // carried with the key.
                                        JsonBean bean = new Gson().fromJson(itemJson, JsonBean.class);
                                        bean.setTime(key);
                                        recordListData.add(bean);
                                    }
                                    // The grid refreshes once per key, after that key's items are
                                    // added.
                                    storyAdapter.notifyDataSetChanged();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // On failure only the dialog is closed; the list stays as cleared.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
        }
    }


}
