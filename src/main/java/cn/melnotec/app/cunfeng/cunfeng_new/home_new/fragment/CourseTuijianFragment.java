/*
 * Shows recommended courses in a two-column grid. initdata builds the loading dialog and the
 * adapter, and load fetches the first 24 courses. Each successful response with data replaces
 * dataList and refreshes the grid. The dialog is shown and hidden only through messages to
 * handler. onDestroyView cancels tagged requests and queued messages before unbinding the views.
 * Tapping a course opens CourseDetailActivity with that course's id, or calls toLogin when no
 * member id is stored.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.CourseDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseRecommendEntity;
import cn.melnotec.app.cunfeng.student.sgrouppage.bean.CourseTypeBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class CourseTuijianFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {

    /**
     * Tag attached to every request made here. onDestroyView cancels all requests that carry this
     * tag.
     */
    private static final String TAG = "PracticeCentreFragment";
    @BindView(R.id.rv_topNum)
    RecyclerView rvTopNum;
    private BaseRecyclerViewAdapter listAdapter;
    private List<CourseRecommendEntity.DataBean> dataList = new ArrayList<>();
    private DialogLoad progressDialog;
    private CourseTypeBean courseTypeBean;
    Unbinder unbinder;
    /**
     * Dialog show and dismiss run through this handler on the main thread. Any exception thrown
     * while showing or dismissing is passed to ExceptionUtil instead of propagating. Returning
     * false lets the Handler fall through to its own handleMessage.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Prevents a second show call when two show messages arrive before a
                        // dismiss.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    protected void initdata() {
        // The handler dereferences progressDialog, so it has to be built before any show message
        // is sent.
        progressDialog = new DialogLoad(getContext(), R.style.CustomDialog);
        setData();
    }

    @Override
    protected void load() {
        getCourseCommend();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder kept here is released at the end of onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Cancelling the tagged requests and dropping queued messages before unbind stops late
        // responses from reaching the dialog or the views after they are released.
        OkGo.getInstance().cancelTag(TAG);
        handler.removeCallbacksAndMessages(null);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        unbinder.unbind();
    }

    private void setData() {
        // Two columns, with vertical scrolling disabled so the grid moves with its containing
        // view.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvTopNum.setNestedScrollingEnabled(false);
        rvTopNum.setHasFixedSize(true);
        rvTopNum.setLayoutManager(layoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_train_class_student) {

            @Override
            public void convert(BaseRecyclerViewHolder helper, final Object item, final int position, boolean isScrolling) {
                CourseRecommendEntity.DataBean dataBean = (CourseRecommendEntity.DataBean) item;
                TextView tv_title = helper.getView(R.id.tv_title);
                TextView tv_jifen = helper.getView(R.id.tv_jifen);
                ImageView iv_icon = helper.getView(R.id.iv_icon);
                // The title and cover are read from dataList by position, while the learner count
                // comes from the item passed in; both refer to the same entry. For example, a
                // signnum of 35 is shown as "35人学习".
                tv_title.setText(dataList.get(position).getTitle());
                tv_jifen.setText(dataBean.getSignnum() + "人学习");
                GlideUtils.loadFilletImage(getContext(), dataList.get(position).getCoverimg(), 14, 0, iv_icon);
            }
        };
        rvTopNum.setAdapter(listAdapter);
        listAdapter.notifyDataSetChanged();
        listAdapter.setOnItemClickListener(this);
    }

    /**
     * 首页推荐课程分页
     */
    private void getCourseCommend() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Always requests page 1 with a limit of 24. No later pages are requested from this
            // fragment.
            params.put("page", "1");
            params.put("limit", 24);
            OkGo.<CourseRecommendEntity>get("https://www.app-server.example/index.php/home/Course/coureRecommend")
                    .params(params)                                 //添加请求参数
                    .tag(TAG)
                    .cacheTime(5 * 1000)                          //缓存时间
                    .execute(new JsonCallback<CourseRecommendEntity>() {

                        @Override
                        public void onSuccess(Response<CourseRecommendEntity> response) {
                            // The dialog is dismissed before the body is examined, so it closes
                            // whether or not data came back.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            CourseRecommendEntity entity = response.body();
                            // A null data list keeps the previous grid. A non-null list replaces
                            // it entirely, so an empty list clears the grid.
                            if (entity.getData() != null) {
                                dataList.clear();
                                dataList.addAll(entity.getData());
                                listAdapter.notifyDataSetChanged();
                            }

                        }

                        @Override
                        public void onError(Response<CourseRecommendEntity> response) {
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            ToastUtils.showShort(context, "服务器繁忙");
                        }
                    });
        } else {
            // When offline the dialog is never shown; only this toast appears.
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // An empty member id counts as logged out and goes to toLogin instead of the detail page.
        if (StringUtils.isEmpty(biz.getMember_id())) {
            toLogin();
        } else {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            // The id is read from dataList at the tapped position, the same entry that the adapter
            // bound to that row.
            intent.putExtra("courseId", dataList.get(position).getId());
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.home_fragment_tuijian;
    }
}
