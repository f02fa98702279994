/*
 * Shows a course's key-point text. initdata reads the optional arguments and registers a local
 * broadcast receiver, and load posts a request whose emphasis text goes into tvPoint. Each
 * "course_module" broadcast stores its "change" extra in blockId and repeats the request. The
 * receiver stays registered until onDetach.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CoursePointEntity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程要点
 */
public class CoursePointFragment extends BaseFragment {

    private static final String TAG = "CoursePointFragment";
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_point)
    TextView tvPoint;

    private LocalBroadcastManager broadcastManager;
    private List<CoursePointEntity.DataBean.EmphasisBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    private String blockId;
    private int courseId;

    @Override
    protected void initdata() {
        initView();
    }

    /**
     * Runs from initdata. broadcastManager is set only in registerReceiver, so onDetach depends on
     * this having run before the fragment detaches.
     */
    private void initView() {
        // Both keys are optional. With a null bundle, courseId stays 0 and blockId stays null, and
        // a missing key leaves the same default for its field.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("courseId")) {
                courseId = bundle.getInt("courseId");
            }
            if (bundle.containsKey("blockId")) {
                blockId = bundle.getString("blockId");
            }
        }
        //注册广播
        registerReceiver();
    }

    @Override
    protected void load() {
        // Starts the first fetch. The only other caller of getData is the course_module receiver.
        getData();
    }

    /**
     * Sets up a vertical list over dataList that does not scroll on its own. The row callback
     * leaves each item_course_point row exactly as it was inflated.
     */
    private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        rvList.setNestedScrollingEnabled(false);
        rvList.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(getActivity(), dataList, R.layout.item_course_point) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, final Object item, final int position, boolean isScrolling) {

            }
        };
        rvList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    private void getData() {
        // When offline the method returns silently, with no request, toast or log.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            // Both values are sent as form parameters of the POST. Concatenating with an empty
            // string turns whatever getBlockId returns into text.
            params.put("id", biz.getBlockId() + "");
            params.put("member_id", biz.getMember_id());
            OkGo
                    .<CoursePointEntity>post("https://www.app-server.example/index.php/home/Course/courseEmphasis")
                    .tag(TAG)
                    .cacheTime(5 * 1000)                          //缓存时间
                    .params(params)                                 //添加请求参数
                    .execute(new JsonCallback<CoursePointEntity>() {

                        @Override
                        public void onSuccess(Response<CoursePointEntity> response) {
                            CoursePointEntity entity = response.body();
                            // A null body or any code other than 200 leaves tvPoint showing its
                            // previous text, and no message is shown.
                            if (entity != null && entity.getCode() == 200) {
                                if (entity.getData().getEmphasis() != null){
                                    // The outer getEmphasis returns an object that may be null,
                                    // and the inner getEmphasis reads its text field.
                                    tvPoint.setText(entity.getData().getEmphasis().getEmphasis());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CoursePointEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                        }
                    });
            // The request runs asynchronously, so this URL log is written before any response
            // arrives.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/Course/courseEmphasis"));
        }
    }

    private BroadcastReceiver courseModuleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The new block id comes from the extra named "change", not from the intent action. A
            // missing extra yields null.
            String action = intent.getStringExtra("change");
            // The Handler binds to the calling thread's looper. LocalBroadcastManager delivers on
            // the main thread, so the field update and the fetch run there after onReceive
            // returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    blockId = action;
                    getData();
                }
            });
        }
    };

    private void registerReceiver() {
        //获取实例
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Only intents with the action "course_module" reach courseModuleReceiver, and through
        // LocalBroadcastManager they can come only from inside this app.
        intentFilter.addAction("course_module");
        broadcastManager.registerReceiver(courseModuleReceiver, intentFilter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters the receiver added in registerReceiver, so broadcasts stop triggering
        // getData once the fragment is detached.
        broadcastManager.unregisterReceiver(courseModuleReceiver);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course_point;
    }

}
