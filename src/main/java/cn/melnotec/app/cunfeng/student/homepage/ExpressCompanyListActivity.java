/*
 * Shows a selectable list of express companies fetched by POST, and returns the chosen code and
 * name to the caller as the activity result. initData binds the views, then the refresh listener,
 * then the adapter; the refresh and load-more gestures both call getExpressCompanyDataList, which
 * replaces the contents of the shared list and redraws. The selection comes from
 * expressCompanyCode, a preset read from the "initValues" bundle, or, once a row is tapped, from
 * indext. The adapter's convert writes the selected row into map as it draws that row, and the
 * sure button returns that map.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.student.entity.ExpressCompanyDataEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.SerializableMap;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpressCompanyListActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ExpressCompanyListActiv";
    private ListView lv_list;
    private SmartRefreshLayout smart_refresh;
    private LinearLayout ll_empty;
    private ImageView im_empty;
    private TextView tv_empty;
    /**
     * The adapter is given this same list instance, so the request callback must change it in
     * place with clear and addAll rather than assign a new list.
     */
    private List<ExpressCompanyDataEntity.DataBean> list = new ArrayList<>();
    private BaseListViewAdapter adapter;
    private ImageView title_bar_back;
    private TextView title_bar_sure;
    /**
     * Holds at most one entry, express code to express name, for the row last drawn as selected;
     * it is what the sure button returns.
     */
    private Map<String, String> map = new HashMap<>();
    private String expressCompanyCode;
    /**
     * Index of the tapped row. It starts at 0, so with no preset code the first row is shown as
     * selected.
     */
    private int indext;

    @Override
    public void initData() {
        // initView must run first, because the other two steps use smart_refresh and lv_list,
        // which are null before it.
        initView();
        refreshLoad();
        setAdapter();
    }

    @Override
    public void load() {
        getExpressCompanyDataList();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_express_company_list_layout;
    }

    private void initView() {
        lv_list = (ListView) findViewById(R.id.base_list_view);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        im_empty = (ImageView) findViewById(R.id.im_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        title_bar_back = (ImageView) findViewById(R.id.title_bar_back);
        title_bar_sure = (TextView) findViewById(R.id.title_bar_sure);
        title_bar_back.setOnClickListener(this);
        title_bar_sure.setOnClickListener(this);
        // The preset code is optional: without the bundle or the key, expressCompanyCode stays
        // null and the selection falls back to indext.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("expressCompanyCode")) {
                expressCompanyCode = bundle.getString("expressCompanyCode");
            }
        }
    }

    private void refreshLoad() {
        smart_refresh.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more runs the same request as refresh, which clears the list, so it reloads
                // the whole list instead of appending a page.
                getExpressCompanyDataList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh indicator after 10 seconds at the latest. Any answer, or no
                // network, ends it sooner.
                refreshLayout.finishRefresh(10000);
                getExpressCompanyDataList();
            }
        });
    }

    private void setAdapter() {
        adapter = new BaseListViewAdapter(context, list, R.layout.item_express_company_layout) {
            @Override
            public void convert(ViewHolder holder, Object obj, int position) {
                ExpressCompanyDataEntity.DataBean dataBean = (ExpressCompanyDataEntity.DataBean) obj;
                TextView tv_title_name = (TextView) holder.getView(R.id.tv_title_name);
                ImageView im_select_is = (ImageView) holder.getView(R.id.im_select_is);
                tv_title_name.setText(dataBean.getExpress_name());
                // With no preset code the clicked row is selected, otherwise the row matching the code
                if (StringUtils.isEmpty(expressCompanyCode)) {
                    if (position == indext) {
                        im_select_is.setVisibility(View.VISIBLE);
                        // Clearing before put keeps a single entry, so drawing a different
                        // selected row replaces the earlier choice.
                        map.clear();
                        map.put(dataBean.getExpress_code(), dataBean.getExpress_name());
                    } else {
                        im_select_is.setVisibility(View.GONE);
                    }
                } else {
                    if (expressCompanyCode.equals(dataBean.getExpress_code())) {
                        im_select_is.setVisibility(View.VISIBLE);
                        map.clear();
                        map.put(dataBean.getExpress_code(), dataBean.getExpress_name());
                    } else {
                        im_select_is.setVisibility(View.GONE);
                    }
                }

            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping clears the preset code so the next redraw picks the row by indext;
                // notifyDataSetChanged reruns convert, which moves the check mark and rewrites
                // map.
                indext = position;
                expressCompanyCode = "";
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getExpressCompanyDataList() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            ll_empty.setVisibility(View.GONE);
            // No parameters are added; the empty params object is still passed and later logged
            // with the URL.
            HttpParams params = new HttpParams();
            String url = "https://www.shop-host.example/index.php/home/Article/express";
            // The TAG on the request lets onDestroy cancel it, and cacheTime gives the request a
            // 5000 ms cache period.
            PostRequest request = OkGo.post(url).tag(ExpressCompanyListActivity.TAG);
            request.cacheTime(5000);
            request.params(params);
            request.execute(new JsonCallback<ExpressCompanyDataEntity>() {
                @Override
                public void onSuccess(Response<ExpressCompanyDataEntity> response) {
                    ExpressCompanyDataEntity entity = response.body();
                    // With a null body or any code other than 200, the list stays as it was.
                    if (entity != null && entity.getCode() == 200) {
                        list.clear();
                        list.addAll(entity.getData());
                        // A 200 reply with an empty data list still clears the old rows and
                        // switches to the no-data placeholder.
                        if (list.size() > 0) {
                            ll_empty.setVisibility(View.GONE);
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            ll_empty.setVisibility(View.VISIBLE);
                            GlideUtils.loadImage(context, R.drawable.no_data, im_empty);
                            tv_empty.setText("沒有相关数据！");
                        }
                    }
                    // Both indicators are finished whichever gesture started the call, since
                    // refresh and load-more share this method.
                    smart_refresh.finishRefresh();
                    smart_refresh.finishLoadmore();
                }

                @Override
                public void onError(Response<ExpressCompanyDataEntity> response) {
                    super.onError(response);
                    // After a failed request the empty view is made visible with the no-network
                    // image, and the list itself is not cleared.
                    ll_empty.setVisibility(View.VISIBLE);
                    GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
                    smart_refresh.finishRefresh();
                    smart_refresh.finishLoadmore();
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), url));
        } else {
            // Without a connection no request is made; the placeholder shows the no-network image
            // and any running indicator is stopped.
            ll_empty.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, R.drawable.no_network, im_empty);
            smart_refresh.finishRefresh();
            smart_refresh.finishLoadmore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the requests still pending under TAG when the screen is destroyed.
        OkGo.getInstance().cancelTag(ExpressCompanyListActivity.TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_back:
                // Back closes the screen without setting a result.
                finish();
                break;
            case R.id.title_bar_sure:
                // The map is wrapped in SerializableMap to travel under the "map" extra; if no row
                // was ever drawn as selected, it is sent empty.
                Intent intent = new Intent();
                SerializableMap myMap = new SerializableMap();
                myMap.setMap(map);
                intent.putExtra("map", myMap);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
