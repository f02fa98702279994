/*
 * Shows a four-column grid of city names loaded from the server. initData wires the views and
 * attaches an adapter over the empty cityList. load starts the request, and on success the
 * callback refills that same list and notifies the adapter. The request is tagged with TAG, so
 * onDestroy can cancel it if it is still running.
 */
package cn.melnotec.app.cunfeng.main.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.CityBean;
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
 * City list of the goods/city endpoint. The home pages that open it read no answer back, so a
 * tap on a city only closes the list.
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelectCityActivity";
    private ImageView btn_back;
    private TextView toolbar_title;
    private RecyclerView rv_city;
    private BaseRecyclerViewAdapter cityListAdapter;
    /**
     * Shared with the adapter by reference; it is only ever filled in place and never reassigned.
     */
    private List<CityBean.DataBean> cityList = new ArrayList<>(); //城市列表数据

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_city;
    }

    @Override
    public void initData() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        rv_city = (RecyclerView) findViewById(R.id.rv_city);
        btn_back.setOnClickListener(this);
        toolbar_title.setText("选择城市");
        setAdapter();
    }

    @Override
    protected void load() {
        getCityListData();
    }

    private void setAdapter() {
        rv_city.setLayoutManager(new GridLayoutManager(context, 4));
        cityListAdapter = new BaseRecyclerViewAdapter(context, cityList, R.layout.item_city_list_layot) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                // The base adapter passes each item as Object, so it is cast back to the bean type
                // held in cityList; only the area name is shown.
                CityBean.DataBean bean = (CityBean.DataBean) item;
                TextView tv_item_city = (TextView) holder.getView(R.id.tv_item_city);
                tv_item_city.setText(bean.getArea_name());
            }
        };
        rv_city.setAdapter(cityListAdapter);
        cityListAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                finish();
            }
        });
    }

    /**
     * 获取城市列表数据
     */
    private void getCityListData() {
        // Without a connection, no request is made, the grid stays empty and a toast is shown.
        if (NetworkUtil.isNetWorkConnected(MyApplication.getContext())) {
            HttpParams params = new HttpParams();
            params.put("fla", "1");
            OkGo.<CityBean>get("https://www.app-server.example/index.php/home/goods/city")
                    .tag(TAG)
                    .cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<CityBean>() {
                        @Override
                        public void onSuccess(Response<CityBean> response) {
                            CityBean bean = response.body();
                            // The list changes only for a body with code 200 and non-null data.
                            // Any other answer leaves the cities already shown in place, and the
                            // user sees no message.
                            if (bean != null && bean.getCode() == 200 && bean.getData() != null) {
                                // Cleared before addAll, so a repeated load replaces the cities
                                // instead of appending to them.
                                cityList.clear();
                                cityList.addAll(bean.getData());
                                cityListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
            // Logs the request URL with its parameters. It runs right after execute, before any
            // answer arrives.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/home/goods/city"));
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by TAG stops a city request that has not finished when the screen goes away.
        OkGo.getInstance().cancelTag(TAG);
    }
}
