/*
 * Lists cities fetched from the server and opens NewCorporationActivity with the chosen city's
 * name. initData sets the title, starts the request and attaches a RecyclerView adapter that reads
 * the shared dataBeans list. The response refills that list in place and notifies the adapter.
 * Tapping a row passes its area name as the "city" extra and closes this screen, while the back
 * arrow only closes it.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CityListBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：选择城市
 */
public class ClassCityListActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = ClassCityListActivity.class.getSimpleName();
    @BindView(R.id.btn_back)
    ImageView           btn_back;
    @BindView(R.id.toolbar_title)
    TextView            toolbar_title;
    @BindView(R.id.myRecycle)
    RecyclerView        myRecycle;
    /**
     * Backing list shared with the adapter. It is changed in place rather than replaced, so the
     * adapter keeps seeing the current rows.
     */
    private List<CityListBean.DataBean> dataBeans = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_class_city_list;
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        toolbar_title.setText("城市选择");
        getCity();
        myRecycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerViewAdapter(context, dataBeans, R.layout.city_item_layout) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView city_name = holder.getView(R.id.city_name);
                // Row text is taken from dataBeans at the given position.
                city_name.setText(dataBeans.get(position).getArea_name());
            }
        };
        myRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                // The chosen area name is sent as the "city" extra and this screen finishes, so
                // going back from the next screen does not return to the city list.
                Intent intent = new Intent(ClassCityListActivity.this,NewCorporationActivity.class);
                intent.putExtra("city",dataBeans.get(position).getArea_name());
                startActivity(intent);
                finish();
            }
        });
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    /**
     * 获取城市列表
     */
    private void getCity() {
        // Offline, no request is made and only a toast is shown.
        if (NetworkUtil.isNetWorkConnected(context)) {
            Map<String, String> map = new HashMap<>();
            // Sends an empty parameter map and uses OkGo's cache-first-then-network mode, keeping
            // cached data for 5000 ms.
            OkGo.<CityListBean>get("https://www.app-backend.example/index.php/home/goods/city")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<CityListBean>() {
                        @Override
                        public void onSuccess(Response<CityListBean> response) {
                            CityListBean bean = response.body();
                            if (bean != null && bean.getCode() == 200) {
                                List<CityListBean.DataBean> data = bean.getData();
                                // Rows are replaced only when the list is non-empty, so a 200
                                // response with no data keeps the rows already shown.
                                if (data!=null&&data.size()>0) {
                                    dataBeans.clear();
                                    dataBeans.addAll(data);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(Response<CityListBean> response) {
                            // On failure the current rows stay and only a toast is shown.
                            ToastUtils.showShort(context, "获取城市列表失败");
                        }
                    });
        } else {//网络不可用
            ToastUtils.showShort(context, "请检查网络");
        }
    }

}
