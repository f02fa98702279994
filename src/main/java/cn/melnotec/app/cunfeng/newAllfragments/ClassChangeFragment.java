/*
 * Lists honour rewards with pull-to-refresh, lets the user claim a reward, and shows a popup of
 * courses for a tapped reward. initdata shows the dialog, fetches the reward list into dataBeans
 * through getBeanDatas, and attaches HonourShopAdapter to that list. Tapping a row calls
 * getHonourDatas, which stores the details in dataBean, refills enternameBeans and then calls
 * tanDialog to build the popup from both. Tapping the hon_give child calls getHonour and shows the
 * server's message as a toast. Each request is skipped when offline and shares TAG.
 */
package cn.melnotec.app.cunfeng.newAllfragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CunFengHonBean;
import cn.elnevio.HonourBean;
import cn.elnevio.HonourClassBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.RecruitDetialActivity;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.HonourShopAdapter;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassChangeFragment extends BaseFragment {
    @BindView(R.id.myRecycle)
    RecyclerView myRecycle;
    @BindView(R.id.mySmlayout)
    SmartRefreshLayout mySmlayout;
    private HonourShopAdapter adapter;
    private List<HonourBean.DataBean> dataBeans = new ArrayList<>();
    /**
     * Assigned from getActivity in initdata and null before that. Every network method passes it
     * to the connectivity check, and it is also used for inflating views and loading images.
     */
    private Context context;


    private DialogLoad progressDialog;
    private String TAG = ClassChangeFragment.class.getSimpleName();
    /**
     * This adapter is rebuilt each time tanDialog opens the popup.
     */
    private BaseRecyclerViewAdapter adapterBase;


    /**
     * Holds the courses shown in the popup; getHonourDatas refills it just before calling
     * tanDialog.
     */
    private List<HonourClassBean.DataBean.CoursenameBean> enternameBeans = new ArrayList<>();
    //网路请求分页
    private int page = 1;
    /**
     * Holds the latest reward details. tanDialog reads the reward count and the image from it, so
     * it must be set before the popup is built.
     */
    private HonourClassBean.DataBean dataBean;

    /**
     * When offline this returns without any request or message. initdata shows the dialog only
     * when online, so no dialog is left open in that case.
     */
    private void getBeanDatas() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("type", "2");
            OkGo.<HonourBean>get("https://api.example/index.php/home/Letter/cfawardlist")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<HonourBean>() {

                        @Override
                        public void onSuccess(Response<HonourBean> response) {
                            progressDialog.dismiss();
                            HonourBean honourBaseBean = response.body();
                            if (honourBaseBean !=null && honourBaseBean.getCode() == 200) {
                                List<HonourBean.DataBean> dataBean = honourBaseBean.getData();
                                // The list is cleared before data is checked. So a 200 response
                                // with empty or null data empties the list, while any other code
                                // keeps the old rows.
                                dataBeans.clear();
                                if (dataBean != null && dataBean.size() > 0) {

                                    dataBeans.addAll(dataBean);
                                }
                                // The adapter is notified after every 200 response, including one
                                // that emptied the list.
                                adapter.notifyDataSetChanged();
                            }

                        }

                        // A failure keeps the list's previous contents and tells the user.
                        @Override
                        public void onError(Response<HonourBean> response) {
                            progressDialog.dismiss();
                            ToastUtils.showShort(context, "加载失败");
                        }

                    });
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_class_hua;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        // context must be set first, because the connectivity check and the request below use it.
        this.context = getActivity();
        //数据显示Dialog
        progressDialog =
                new DialogLoad(getContext(), R.style.CustomDialog);
        // The dialog is shown under the same connectivity condition as the request, so only a
        // started request can dismiss it.
        if (NetworkUtil.isNetWorkConnected(context)) {
            progressDialog.show();
        }
        getBeanDatas();
        // The adapter is created after the request has been issued, and its success callback calls
        // adapter.notifyDataSetChanged.
        adapter = new HonourShopAdapter(context, R.layout.village_hon_layout, dataBeans);

        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        myRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes dataBeans, and the reward id is turned into a String by
                // concatenating it with an empty string.
                getHonourDatas("" + dataBeans.get(position).getId());

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the hon_give child claim a reward; taps on other child views are
                // ignored.
                if (view.getId() == R.id.hon_give) {
                    getHonour("" + dataBeans.get(position).getId());
                }
            }
        });
        mySmlayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With a network the list is emptied and shown empty at once, then filled when
                // the response arrives.
                if (NetworkUtil.isNetWorkConnected(context)) {
                    dataBeans.clear();
                }
                page = 1;
                getBeanDatas();
                adapter.notifyDataSetChanged();
                // The refresh indicator stops right away rather than when the response arrives.
                refreshlayout.finishRefresh();
            }
        });

        adapter.notifyDataSetChanged();
    }

    /**
     * Requires dataBean to be set and enternameBeans to be filled, as getHonourDatas ensures. It
     * builds a full-screen popup anchored at the bottom of myRecycle, whose course list is backed
     * by a new adapterBase.
     */
    public void tanDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.jop_pop_layout, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the content can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.showAtLocation(myRecycle, Gravity.BOTTOM, 0, 0);
        ImageView ivclose = (ImageView) contentView.findViewById(R.id.iv_close);
        TextView honText = (TextView) contentView.findViewById(R.id.hon_text);
        ImageView honImg = (ImageView) contentView.findViewById(R.id.hon_img);
        // For example, a reward count of 3 yields "3次精英课程学习机会".
        honText.setText(dataBean.getRewardnum() + "次精英课程学习机会");
        GlideUtils.loadImage(context, dataBean.getImages(), honImg);
        RecyclerView recycleView = (RecyclerView) contentView.findViewById(R.id.recycleView);
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        adapterBase = new BaseRecyclerViewAdapter<HonourClassBean.DataBean.CoursenameBean>(context, enternameBeans, R.layout.job_pop_item) {

            @Override
            public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, HonourClassBean.DataBean.CoursenameBean item, int position, boolean isSeclected) {
                TextView honStudy = (TextView) baseRecyclerViewHolder.getView(R.id.hon_study);
                TextView honKind = (TextView) baseRecyclerViewHolder.getView(R.id.hon_kind);
                ImageView honImg = (ImageView) baseRecyclerViewHolder.getView(R.id.hon_img);
                GlideUtils.loadImage(context, enternameBeans.get(position).getCoverimg(), honImg);
                honStudy.setText(enternameBeans.get(position).getTitle());
            }

        };
        adapterBase.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                Intent intent = new Intent(getActivity(), RecruitDetialActivity.class);
                // The course's objid is passed to RecruitDetialActivity under the key
                // "company_id".
                intent.putExtra("company_id", enternameBeans.get(position).getObjid());
                startActivity(intent);
                // The popup is closed after the detail activity has been started.
                popupWindow.dismiss();
            }
        });

        recycleView.setAdapter(adapterBase);
        ivclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    //兑换奖励接口
    public void getHonour(String id) {
        // When offline the claim is dropped silently, with no request and no message.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("member_id", biz.getMember_id());
            params.put("objid", id);
            OkGo.<CunFengHonBean>get("https://api.example/index.php/home/Letter/receiveAdd")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<CunFengHonBean>() {
                        @Override
                        public void onSuccess(Response<CunFengHonBean> response) {
                            CunFengHonBean result = response.body();
                            // A toast appears only for a 200 response with non-null data, and the
                            // text it shows is the server's message.
                            if (result !=null && result.getCode() == 200) {
                                CunFengHonBean.DataBean data = result.getData();
                                if (data != null) {
                                    ToastUtils.showShort(context, data.getMessage());
                                }
                            }
                        }

                    });
        }
    }


    //获取奖励详情并弹出课程列表
    private void getHonourDatas(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> params = new HashMap<>();
            params.put("id", id);
            params.put("type", "2");
            OkGo.<HonourClassBean>get("https://api.example/index.php/home/Letter/cfawardgoods")
                    .params(params)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5 * 1000)
                    .execute(new JsonCallback<HonourClassBean>() {

                        @Override
                        public void onSuccess(Response<HonourClassBean> response) {
                            progressDialog.dismiss();
                            HonourClassBean result = response.body();
                            if (result !=null && result.getCode() == 200) {
                                 // dataBean is replaced whenever the code is 200, even when no
                                 // popup is shown afterwards.
                                 dataBean = result.getData();
                                if (dataBean != null) {
                                    List<HonourClassBean.DataBean.CoursenameBean> coursenamedatas = dataBean.getCoursename();
                                    // The popup opens only when the course list is non-empty;
                                    // otherwise the tap has no visible effect.
                                    if (coursenamedatas != null && coursenamedatas.size() > 0) {
                                        enternameBeans.clear();
                                        enternameBeans.addAll(coursenamedatas);
                                        tanDialog();
                                    }
                                }

                            }
                        }

                        // Errors are ignored, so a failed detail request leaves the screen
                        // unchanged.
                        @Override
                        public void onError(Response<HonourClassBean> response) {

                        }

                    });
        }
    }
}
