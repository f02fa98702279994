/*
 * Shows an activity's description and a list of its awards, fetched for the activity id passed in
 * the fragment arguments. initdata looks up the views and builds the adapter; load, called by the
 * base fragment, runs getData. getData sets the description, replaces the shared dataList and
 * toggles an empty-state panel. The panel shows one image for a non-200 code or an empty list, and
 * another for a missing body or no network. Requests carry TAG so onDestroy can cancel them.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.OneCourseEntity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.WelfareExerciseDetailsEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class WelfareExerciseDetailsFragment extends BaseFragment{

    private static final String TAG = "WelfareExerciseDetailsFragment";
    /**
     * Unlike tvDesc, which is bound through the annotation, these views are looked up by hand in
     * initView, so getData can use them only after initdata has run.
     */
    private RecyclerView lv_list;
    private SmartRefreshLayout refreshLayout;
    /**
     * The adapter holds this list by reference, so getData clears and refills it in place and then
     * notifies the adapter.
     */
    private List<WelfareExerciseDetailsEntity.DataBean.AwardBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    private ImageView iv_empty;
    private LinearLayout ll_empty;
    private TextView tv_empty;
    private TextView tv_title;
    private OneCourseEntity.DataBean studentMyCourseDataBean;
    private DialogLoad dialogLoad;
    private int objId;//活动标识id
    private String type;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @Override
    protected void initdata() {
        initView();
        setData();
    }
    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);
        Bundle args = getArguments();
        // Without arguments or the "objId" key, objId stays 0 and is still sent as obj_id.
        if(null != args){
            if(args.containsKey("objId")){
                objId = args.getInt("objId");
            }
        }
    }

    private void setData() {

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        lv_list.setLayoutManager(manager);
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList,
                R.layout.item_welfare_exercise_detail) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                WelfareExerciseDetailsEntity.DataBean.AwardBean itemData = (WelfareExerciseDetailsEntity.DataBean.AwardBean) item;

                ImageView iconView = (ImageView) holder.getView(R.id.iv_icon);
                TextView title = (TextView) holder.getView(R.id.my_course_title);

                GlideUtils.loadImage(WelfareExerciseDetailsFragment.this.context, itemData.getIcon(),iconView);
                title.setText(itemData.getName());
            }
        };
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void load() {
        getData();
    }

    private void getData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            //http请求数据
            HttpParams params = new HttpParams();
            // Only obj_id is sent and there is no paging, so every response replaces the whole
            // list.
            params.put("obj_id",objId);

            OkGo.<WelfareExerciseDetailsEntity>get("https://www.sports-app.example/index.php/api/WelfareIndex/activity")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<WelfareExerciseDetailsEntity>() {
                        @Override
                        public void onSuccess(Response<WelfareExerciseDetailsEntity> response) {
                            WelfareExerciseDetailsEntity bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() ==200) {

                                    // The description is set before the list is handled, so it
                                    // still appears when the award list is empty.
                                    tvDesc.setText(bean.getData().getActivity_desc());

                                    List<WelfareExerciseDetailsEntity.DataBean.AwardBean> award = bean.getData().getAward();

                                    // The list is cleared on every successful response, so a
                                    // reload shows only the latest set of awards.
                                    if(null != dataList){
                                        dataList.clear();
                                    }
                                    if (null != award){
                                        dataList.addAll(award);
                                    }
                                    // A non-empty list hides the empty panel and refreshes the
                                    // rows. An empty or missing award list shows the panel with
                                    // the empty image and text.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                        if(null != adapter){
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                    refreshLayout.finishRefresh();
                                    refreshLayout.finishLoadmore();
                                } else {
                                    // A non-200 code shows the empty image but leaves the panel
                                    // text as it was; a null body below shows the network image
                                    // instead.
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                }
                            } else {
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                            }
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<WelfareExerciseDetailsEntity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            dialogLoad.dismiss();
                        }
                    });

            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(),"https://www.sports-app.example/index.php/api/WelfareIndex/activity"));
        } else {
            // With no network, no request is made and no dialog is shown; the panel switches to
            // the network image.
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending requests tagged for this screen before the dialog is dismissed.
        OkGo.getInstance().cancelTag(TAG);
        if (null != dialogLoad) {
            dialogLoad.dismiss();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_welfare_exercise_details;
    }
}
