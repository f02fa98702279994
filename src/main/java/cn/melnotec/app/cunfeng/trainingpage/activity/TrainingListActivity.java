/*
 * Shows a paged list of training courses and opens the detail screen when a row or its study
 * button is tapped. The page counter and the isEmpty flag are shared state. A pull-to-refresh sets
 * page 1 and isEmpty true, so the next response replaces newList; a load more bumps page and sets
 * isEmpty false, so the response is appended. getData sends the page, merges the answer into
 * newList and notifies the adapter, and on a failed load more it steps page back so the same page
 * is requested again.
 */
package cn.melnotec.app.cunfeng.trainingpage.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.trainingpage.entity.TrainModel;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @fileName：TrainingListActivity
 * @Description：新培训-更多课程
 */
public class TrainingListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "TrainingListActivity";

    private ImageView btn_back;//返回
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView list_View;//课程列表
    private BaseRecyclerViewAdapter adapter;
    private LinearLayout layout_empty;
    private ImageView empty_img;
    private TextView empty_text;
    private boolean operateLimitFlag;

    /**
     * Rows shown by the adapter and the source of training_id for both click handlers; only
     * getData's success path changes it.
     */
    private List<TrainModel.DataBean.NewlistBean> newList=new ArrayList<>();

    /**
     * Page number sent to the server, starting at 1; load more increments it before requesting,
     * and failures roll it back.
     */
    private int page=1;
    /**
     * True means the next successful response replaces newList, false means it is appended; it
     * starts true so the first load replaces.
     */
    private boolean isEmpty=true;

    private DialogLoad progressDialog;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_training_list;
    }

    @Override
    public void initData() {
        initView();
        // Runs after initView because both refreshLoad and setListAdapter use views that initView
        // looks up.
        refreshLoad();
        setListAdapter();
    }

    @Override
    protected void load() {
        // Uses the current page and isEmpty, which start at 1 and true, so the first call fetches
        // page 1 as a replace.
        getData();
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        list_View = (RecyclerView) findViewById(R.id.list_View);
        layout_empty = (LinearLayout) findViewById(R.id.layout_empty);
        empty_img = (ImageView) findViewById(R.id.empty_img);
        empty_text = (TextView) findViewById(R.id.empty_text);

        btn_back.setOnClickListener(this);
    }

    private void refreshLoad() {
        smartRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // From page 2, for example, this requests page 3 to append; if that request fails,
                // getData puts page back to 2.
                page++;
                isEmpty=false;
                getData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resets to the first page and marks the result to replace the list rather than
                // extend it.
                page = 1;
                isEmpty=true;
                getData();
            }

        });
    }

    private void setListAdapter() {
        adapter = new BaseRecyclerViewAdapter(MyApplication.getContext(), newList, R.layout.item_new_train_class) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object itemdata, int position, boolean isScrolling) {
                TrainModel.DataBean.NewlistBean bean = (TrainModel.DataBean.NewlistBean) itemdata;
                ImageView iv_icon=(ImageView)holder.getView(R.id.iv_icon);//图标
                TextView tv_title=(TextView)holder.getView(R.id.tv_title);//课程名称
                TextView tv_join_num=(TextView)holder.getView(R.id.tv_join_num);//课程报名人数
                TextView tv_teacher=(TextView)holder.getView(R.id.tv_teacher);//课程专家
                TextView tv_update=(TextView)holder.getView(R.id.tv_update);//课程更新时间
                Button btn_study=(Button)holder.getView(R.id.btn_study);//课程去学习
                tv_title.setText(bean.getTraining_title());
                // Rows read like 12人报名 and 授课人：name, and the creation time followed by 更新.
                tv_join_num.setText(bean.getTraining_signnum()+"人报名");
                tv_teacher.setText("授课人："+bean.getTraining_name());
                tv_update.setText(bean.getTraining_createtime()+"更新");
                GlideUtils.loadFilletImage(MyApplication.getContext(),bean.getTraining_image(),14,0,iv_icon);
                btn_study.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle=new Bundle();
                        // Reads newList at the bound position and puts the id under training_id,
                        // the key the detail screen looks up in its bundle.
                        bundle.putInt("training_id",newList.get(position).getTraining_id());
                        enterPage(TrainingDetailActivity.class,bundle);
                    }
                });
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        list_View.setLayoutManager(linearLayoutManager);
        DividerItemDecoration itemDecoration=new DividerItemDecoration(this,DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.divide_line));
        list_View.addItemDecoration(itemDecoration);
        list_View.setAdapter(adapter);
        // A tap on the row does the same as the study button.
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Bundle bundle=new Bundle();
                bundle.putInt("training_id",newList.get(position).getTraining_id());
                enterPage(TrainingDetailActivity.class,bundle);
            }
        });
    }

    //获取课程列表
    private void getData() {
        //判断是否有网络连接
        boolean isNetWorkConnected = NetworkUtil
                .isNetWorkConnected(context);
        if (isNetWorkConnected) {
            // Hides any empty or offline state left by an earlier request before asking again.
            layout_empty.setVisibility(View.GONE);

            HttpParams httpParams = new HttpParams();
            httpParams.put("page",page);
            OkGo.<TrainModel>post("https://www.training-app.example/index.php/home/Article/gettrainingList").tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<TrainModel>() {
                        @Override
                        public void onSuccess(Response<TrainModel> response) {
                            TrainModel bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    TrainModel.DataBean dataBean=bean.getData();
                                    if (dataBean!=null){
                                        if (dataBean.getNewlist()!=null){
                                            //当前为下拉刷新，清空数据
                                            if (isEmpty) {
                                                // Cleared only on the success path, so a failed
                                                // refresh keeps the old rows visible.
                                                newList.clear();
                                            }
                                            newList.addAll(dataBean.getNewlist());
                                            // Notifies on every refresh, even when the list is now
                                            // empty, and on a load more only when the list holds
                                            // rows.
                                            if (isEmpty || newList.size()>0){
                                                if (adapter!=null){
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }else {
                                            // A null newlist shows the empty layout over any rows
                                            // already present; an empty but non-null list does not
                                            // show it.
                                            layout_empty.setVisibility(View.VISIBLE);
                                            GlideUtils.loadImage(context,R.drawable.no_data,empty_img);
                                            empty_text.setText("暂无课程信息！");
                                        }
                                    }
                                } else if (!isEmpty && page > 1) {
                                    // A non-200 reply during load more undoes the increment, so
                                    // the next load more asks for the same page again; a refresh
                                    // already sits on page 1.
                                    page--;
                                }
                            }
                        }

                        @Override
                        public void onError(Response<TrainModel> response) {
                            super.onError(response);
                            // Same rollback as for a non-200 reply, for transport or parsing
                            // failures.
                            if (!isEmpty && page > 1) {
                                page--;
                            }
                        }

                        // Both are finished whichever gesture started the request, whatever
                        // the answer.
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            smartRefreshLayout.finishLoadmore();
                            smartRefreshLayout.finishRefresh();
                        }
                    });
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.training-app.example/index.php/home/Article/gettrainingList"));
        } else {
            // Offline: shows the no_network image, rolls back a load more's increment, and closes
            // both indicators here because no request callback will run.
            layout_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context,R.drawable.no_network,empty_img);
            if (!isEmpty && page > 1) {
                page--;
            }
            smartRefreshLayout.finishLoadmore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // The back button only closes this screen.
                finish();
                break;
            default:
                break;
        }
    }
}
