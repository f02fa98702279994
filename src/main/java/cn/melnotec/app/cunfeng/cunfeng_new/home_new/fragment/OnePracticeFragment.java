/*
 * Loads the member's practice list in pages of 10 from the mycourse endpoint, with type fixed at
 * 3. Each row shows an image with rounded corners and a title. Pull-to-refresh sets page back to 1
 * and load-more raises it. A successful first page replaces dataList, later pages append to it,
 * and failure paths step page back and show an empty or no-network view. The refresh listeners,
 * the network callback and the click handler share the page counter, the list and the views found
 * in initView. A tap opens a person or a team report screen, chosen by the item's pattern value.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticePersonReportDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.PracticeTeamReportDetailActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.OnePracticeEntity;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//我的实践列表fragment
@SuppressWarnings("all")
public class OnePracticeFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener {
    /**
     * This value is the same string used by OneCourseFragment. cancelTag in either fragment
     * therefore cancels the pending requests of both.
     */
    private static final String TAG = "OneCourseFragment";
    @Override
    protected int getLayoutResource() {
        // This reuses the course list layout, so the ids looked up in initView come from that
        // layout, while rows use item_one_practice.
        return R.layout.fragment_one_course;
    }
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;
    private TextView tv_title;
    private RecyclerView lv_list;
    private String type;
    private BaseRecyclerViewAdapter adapter;
    private DialogLoad dialogLoad;
    /**
     * The list is created once and only changed in place by clear and addAll. It is the same
     * object that setData gives to the adapter.
     */
    private List<OnePracticeEntity.DataBean> dataList = new ArrayList<>();

    /**
     * Each convert call overwrites this field, so it only ever holds the row that was bound last.
     */
    private OnePracticeEntity.DataBean studentMyCourseDataBean;
    /**
     * Holds the 1-based page number sent with each request. Refresh sets it to 1, and load-more
     * increments it before requesting. Failure paths undo that increment but never go below 1.
     */
    private int page = 1;
    @Override
    protected void initdata() {

        // initView must run first, because refreshLoad and setData use refreshLayout and lv_list,
        // which it assigns.
        initView();
        //初始化智能刷新控件
        refreshLoad();
        //设置listview基本
        setData();
    }

    private void initView() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_title = (TextView) findViewById(R.id.tv_title);

        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        // One dialog serves every request. getData shows it, and both callbacks and onDestroy
        // dismiss it.
        dialogLoad = new DialogLoad(context, R.style.CustomDialog);

        // When there are no arguments or no "type" key, type stays null.
        Bundle bundle = getArguments();//从activity传过来的Bundle
        if (bundle != null) {
            if (bundle.containsKey("type")) {
                type = bundle.getString("type");
            }
        }
    }

    //设置listview基本
    private void setData() {
        //创建一个LinearLayoutManager（指定item显示的方式以及布局）
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        //为RecyclerView设置LayoutManager
        lv_list.setLayoutManager(layoutManager);
        // Nested scrolling is off for the list. Fixed size tells RecyclerView that content changes
        // do not alter the list's own size.
        lv_list.setNestedScrollingEnabled(false);
        lv_list.setHasFixedSize(true);
        //为RecyclerView指定Adapter
        adapter = new BaseRecyclerViewAdapter(getContext(), dataList, R.layout.item_one_practice) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object object, int position, boolean isScrolling) {
                // Items come only from dataList, so the cast to OnePracticeEntity.DataBean holds
                // for every row.
                studentMyCourseDataBean = (OnePracticeEntity.DataBean) object;
                ImageView imageView = (ImageView) holder.getView(R.id.iv_icon);
                TextView student_my_course_title = (TextView) holder.getView(R.id.my_course_title);
                // The item's images value is loaded into the row's icon through GlideUtils, with
                // the arguments 14 and 0.
                GlideUtils.loadFilletImage(context, studentMyCourseDataBean.getImages(), 14, 0, imageView);
                student_my_course_title.setText(studentMyCourseDataBean.getTitle());
            }
        };
        lv_list.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void load() {
        getData();
    }

    private void getData() {
        // When offline, nothing is sent. The no-network view is shown, and the load-more increment
        // is undone.
        if (NetworkUtil.isNetWorkConnected(context)) {
            dialogLoad.show();
            HttpParams params = new HttpParams();
            // Each request asks for 10 rows at the current page, for the fixed type 3 and the
            // member id from biz. The debug line below logs that id.
            params.put("type", 3);
            params.put("page", page);
            params.put("limit", 10);
            params.put("member_id", biz.getMember_id());
            Log.d("mmmmmmmmf","member_id:"+biz.getMember_id());
            OkGo.<OnePracticeEntity>post("https://www.api.example/index.php/home/Course/mycourse")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<OnePracticeEntity>() {
                        @Override
                        public void onSuccess(Response<OnePracticeEntity> response) {
                            OnePracticeEntity onePracticeEntity = response.body();
                            if (onePracticeEntity != null) {
                                if (onePracticeEntity.getCode() == 200) {
                                    List<OnePracticeEntity.DataBean> practices = onePracticeEntity.getData();
                                    // Only a page-1 result replaces the list. For example, with
                                    // pages 1 to 3 shown, a refresh clears all 3 pages before the
                                    // new first page is added.
                                    if (dataList != null && page == 1) {
                                        dataList.clear();
                                    }
                                    // A 200 response with null data adds nothing. On page 1 the
                                    // list stays empty, and the empty view appears.
                                    if(practices!=null){
                                        dataList.addAll(practices);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }
                                    // The check looks at the whole list, so an empty later page
                                    // leaves the earlier rows visible.
                                    if (dataList.size() > 0) {
                                        ll_empty.setVisibility(View.GONE);
                                    } else {
                                        ll_empty.setVisibility(View.VISIBLE);
                                        iv_empty.setImageResource(R.drawable.empty_view);
                                        tv_empty.setText("空空如也！");
                                    }
                                } else {
                                    // With a non-200 code, the load-more increment is undone. If
                                    // fetching page 3 fails, page returns to 2 and the next
                                    // load-more retries 3. The empty view is then shown while
                                    // dataList keeps its rows.
                                    if (page > 1) {
                                        page--;
                                    }
                                    ll_empty.setVisibility(View.VISIBLE);
                                    iv_empty.setImageResource(R.drawable.empty_view);
                                }
                            } else {
                                // A null body is treated like a lost connection and shows the
                                // no-network image.
                                if (page > 1) {
                                    page--;
                                }
                                ll_empty.setVisibility(View.VISIBLE);
                                iv_empty.setImageResource(R.drawable.no_network);
                            }
                            // Unlike the course list, which finishes the indicators inside each
                            // branch, this does it once after all branches. Both indicators stop
                            // whichever gesture started the request.
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }

                        @Override
                        public void onError(Response<OnePracticeEntity> response) {
                            // The error path shows a toast, steps the page back, ends the
                            // indicators and closes the dialog. The rows
                            // and the empty view stay as they were.
                            super.onError(response);
                            ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                            if (page > 1) {
                                page--;
                            }
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadmore();
                            dialogLoad.dismiss();
                        }
                    });
            // execute only queues the request, so this URL log runs before either callback.
            LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.api.example/index.php/home/Course/mycourse"));
        } else {
            ll_empty.setVisibility(View.VISIBLE);
            iv_empty.setImageResource(R.drawable.no_network);
            if (page > 1) {
                page--;
            }
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadmore();
        }
    }

    //智能刷新控件初始化
    private void refreshLoad() {
        //刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh always restarts at the first page, and onSuccess then clears the old
                // rows.
                page = 1;
                getData();
            }
        });
        //加载
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The increment happens before the request, and each failure path in getData rolls
                // it back.
                page++;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every still-pending request with this tag, including any request from
        // OneCourseFragment, since the two tags are the same.
        OkGo.getInstance().cancelTag(TAG);
        // dialogLoad is null if the fragment is destroyed before initView has run.
        if (dialogLoad != null) {
            dialogLoad.dismiss();
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View view, int position) {
        // Pattern values 1 and 2 open different report screens with the same two extras: the item
        // id and its images value. Any other pattern value ignores the tap. Position indexes
        // dataList directly.
        if(dataList.get(position).getPattern()==1){        //个人
            Intent intent = new Intent(getActivity(), PracticePersonReportDetailActivity.class);
            intent.putExtra("practiceId", dataList.get(position).getId());
            intent.putExtra("practiceUrl", dataList.get(position).getImages());
            startActivity(intent);
        }else if(dataList.get(position).getPattern()==2){  //团队
            Intent intent = new Intent(getActivity(), PracticeTeamReportDetailActivity.class);
            intent.putExtra("practiceId", dataList.get(position).getId());
            intent.putExtra("practiceUrl", dataList.get(position).getImages());
            startActivity(intent);
        }

    }
}
