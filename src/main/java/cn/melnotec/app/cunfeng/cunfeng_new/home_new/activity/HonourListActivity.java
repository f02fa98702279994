/*
 * Shows one of two ranking lists in a single RecyclerView, chosen by the int extra "type": 0 loads
 * a list of enterprises from one endpoint and 1 loads a paged list of villages from another. The
 * refresh and load-more listeners set the flags and pageNo, then call load(). load() rebuilds the
 * matching adapter over its backing list and starts the request. The callback fills that list,
 * notifies the adapter and closes both indicators. pageNo and isRefreshMore are shared between the
 * listeners and the village callbacks, which step the page back when a load-more fails.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.FineStudentsListBean;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.LoveEnterpriseEntity;
import cn.melnotec.app.cunfeng.main.bean.HomeYuan;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("all")
public class HonourListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rv_honour)
    RecyclerView rvHonour;
    private static final String TAG = "HonourListActivity";
    private String title;
    private List<FineStudentsListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Backing lists for the two modes. Each adapter reads rows from its own list by position, so a
     * list should only change together with a notify call on its adapter.
     */
    private List<LoveEnterpriseEntity.DataBean> dataList_enterprise = new ArrayList<>();
    private List<HomeYuan.DataBean> dataList_famer = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;
    private BaseRecyclerViewAdapter listAdapter_enterprise;
    private BaseRecyclerViewAdapter listAdapter_farmer;
    private boolean isRefresh = false;
    /**
     * Set only by the load-more listener. The village callbacks read it to undo that listener's
     * pageNo increment when the request fails.
     */
    private boolean isRefreshMore = false;
    /**
     * 1-based page number. Only the village request sends it as "page", and the success callbacks
     * compare it with 1 to decide whether to drop earlier rows.
     */
    private int pageNo = 1;
    @BindView(R.id.sr_list_refresh)
    SmartRefreshLayout srListRefresh;
    /**
     * 0 selects the enterprise list and 1 the village list. Any other value makes load() do
     * nothing.
     */
    private int type;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_honour_list;
    }

    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        title = getIntent().getStringExtra("title");
        toolbarTitle.setText(title);
        // getIntExtra falls back to 0, so a caller that passes no "type" gets the enterprise list.
        type = getIntent().getIntExtra("type", 0);
        // Only registers the two listeners; no request is started by this call.
        refreshLoad();
    }

    private void refreshLoad() {
        //刷新
        srListRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                isRefreshMore = false;
                // A pull-to-refresh restarts at page 1, so the success callback clears the old
                // rows before adding the new ones.
                pageNo = 1;
                load();
            }
        });
        //加载更多
        srListRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                isRefresh = false;
                isRefreshMore = true;
                // The page is advanced before the request. The village callbacks subtract it again
                // on failure, so a retried load-more asks for the same page. Example: at page 2, a
                // failed load-more goes to 3 and back to 2.
                pageNo += 1;
                load();
            }
        });
    }

    @Override
    protected void load() {
        // Each call builds a fresh adapter and then requests data. The adapter is therefore
        // already attached to the list object that the callback later fills.
        if (type == 0) {
            setData_enterprise();
            getLoveEnterprise();
        } else if (type == 1) {
            setData_famer();
            getFineFamerList();
        }
    }

    private void setData_enterprise() {
        // Vertical scrolling is switched off in the layout manager and nested scrolling is
        // disabled below, so the RecyclerView itself never scrolls vertically.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHonour.setNestedScrollingEnabled(false);
        rvHonour.setHasFixedSize(true);
        rvHonour.setLayoutManager(layoutManager);
        listAdapter_enterprise = new BaseRecyclerViewAdapter(context, dataList_enterprise, R.layout.item_honourlist) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, Object entity, final int position, boolean isScrolling) {
                ImageView ivTop = (ImageView) holder.getView(R.id.iv_top);
                TextView tvTop = (TextView) holder.getView(R.id.tv_top);
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvSchool = (TextView) holder.getView(R.id.tv_school);

                ivTop.setVisibility(View.GONE);
                tvTop.setVisibility(View.GONE);
                GlideUtils.loadCircleImage(context, dataList_enterprise.get(position).getImg(), ivIcon);
                tvName.setText(dataList_enterprise.get(position).getAdv_title());
                // Set on every bind, so a recycled row never keeps text from an earlier item.
                tvSchool.setText("");
            }
        };
        rvHonour.setAdapter(listAdapter_enterprise);
        listAdapter_enterprise.notifyDataSetChanged();

        listAdapter_enterprise.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View itemView, int position) {
                Intent intent = new Intent(context, QiyeDetailActivity.class);
                // The clicked item is passed whole through the Intent. The cast throws
                // ClassCastException unless LoveEnterpriseEntity.DataBean is Serializable.
                intent.putExtra("bean", (Serializable) dataList_enterprise.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * Same setup as setData_enterprise, but over the village list: it shows the store avatar and
     * the village name, and registers no item click for this mode.
     */
    private void setData_famer() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHonour.setNestedScrollingEnabled(false);
        rvHonour.setHasFixedSize(true);
        rvHonour.setLayoutManager(layoutManager);
        listAdapter_farmer = new BaseRecyclerViewAdapter(context, dataList_famer, R.layout.item_honourlist) {
            @Override
            public void convert(final BaseRecyclerViewHolder holder, Object entity, final int position, boolean isScrolling) {
                ImageView ivTop = (ImageView) holder.getView(R.id.iv_top);
                TextView tvTop = (TextView) holder.getView(R.id.tv_top);
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_icon);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvSchool = (TextView) holder.getView(R.id.tv_school);

                ivTop.setVisibility(View.GONE);
                tvTop.setVisibility(View.GONE);
                GlideUtils.loadCircleImage(context, dataList_famer.get(position).getStore_avatar(), ivIcon);
                tvName.setText(dataList_famer.get(position).getVillage());
                tvSchool.setText("");
            }
        };
        rvHonour.setAdapter(listAdapter_farmer);
        listAdapter_farmer.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields once super.onCreate has returned. Any code that uses btnBack,
        // rvHonour or srListRefresh needs them bound first.
        ButterKnife.bind(this);//绑定视图
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
        }
    }

    /**
     * 接口描述：爱心企业排行榜
     */
    private void getLoveEnterprise() {
        // No parameters are sent, so pageNo never reaches this endpoint and every request asks for
        // the same data. cacheTime is in milliseconds.
        Map<String, String> params = new HashMap<>();
        PostRequest<LoveEnterpriseEntity> request = OkGo.<LoveEnterpriseEntity>post("https://www.app-server.example/index.php/home/Course/loveenterprise")
                .params(params)
                .tag(TAG)
                .cacheTime(5000);
        request.execute(new JsonCallback<LoveEnterpriseEntity>() {
            @Override
            public void onSuccess(Response<LoveEnterpriseEntity> response) {
                LoveEnterpriseEntity entity = response.body();
                // Only a body with code 200 changes the list. Any other code leaves the rows as
                // they were but still closes the indicators below.
                if (entity != null && entity.getCode() == 200) {
                    List<LoveEnterpriseEntity.DataBean> data = entity.getData();
                    if (pageNo == 1) {
                        dataList_enterprise.clear();//清除原来的数据
                    }
                    // This clear runs on every successful response, not only on page 1. A
                    // load-more therefore shows the newest response alone instead of appending to
                    // the earlier rows.
                    if (dataList_enterprise != null) {
                        dataList_enterprise.clear();
                    }
                    if (data != null) {
                        dataList_enterprise.addAll(data);//添加到Bean类中的数据里面
                    }
                    // The adapter is notified after every successful response.
                    if (listAdapter_enterprise != null) {
                        listAdapter_enterprise.notifyDataSetChanged();
                    }
                }
                // The refresh and load-more indicators are finished after every response.
                srListRefresh.finishRefresh();
                srListRefresh.finishLoadmore();
            }

            @Override
            public void onError(Response<LoveEnterpriseEntity> response) {
                super.onError(response);
                // The indicators are closed on failure too, so neither gesture's spinner is left
                // running. Unlike the village request, pageNo is not stepped back here.
                srListRefresh.finishRefresh();
                srListRefresh.finishLoadmore();
            }
        });
    }

    /**
     * 接口描述：获取村庄列表
     */
    private void getFineFamerList() {
        Map<String, String> params = new HashMap<>();
        // The page size is fixed at 10 and the page is sent as a string. Example: the second
        // load-more after a refresh sends page=3 and limit=10.
        params.put("page", pageNo + "");
        params.put("limit", "10");
        PostRequest<HomeYuan> request = OkGo.<HomeYuan>post("https://www.app-server.example/index.php/home/Article/getvillagelistData")
                .params(params)
                .tag(TAG)
                .cacheTime(5000);
        request.execute(new JsonCallback<HomeYuan>() {
            @Override
            public void onSuccess(Response<HomeYuan> response) {
                HomeYuan entity = response.body();
                if (entity != null && entity.getCode() == 200) {
                    List<HomeYuan.DataBean> data = entity.getData();
                    if (pageNo == 1) {
                        dataList.clear();//清除原来的数据
                    }
                    // Only the first page clears the rows. Later pages are appended, so page 2's
                    // items follow page 1's.
                    if (pageNo == 1 && dataList_famer != null) {
                        dataList_famer.clear();
                    }
                    if (data != null) {
                        dataList_famer.addAll(data);//添加到Bean类中的数据里面
                    }
                    if (listAdapter_farmer != null) {
                        listAdapter_farmer.notifyDataSetChanged();
                    }
                } else if (isRefreshMore) {
                    pageNo -= 1;
                }
                srListRefresh.finishRefresh();
                srListRefresh.finishLoadmore();
            }

            @Override
            public void onError(Response<HomeYuan> response) {
                super.onError(response);
                // Undoes the increment from the load-more listener. After a failed refresh pageNo
                // stays 1.
                if (isRefreshMore) {
                    pageNo -= 1;
                }
                srListRefresh.finishRefresh();
                srListRefresh.finishLoadmore();
            }
        });
    }


}
