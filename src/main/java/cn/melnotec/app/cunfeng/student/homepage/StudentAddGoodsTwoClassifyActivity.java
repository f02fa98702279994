/*
 * Shows the second level of a goods category chain. It reads a parent category id and its label
 * from the "initValues" bundle, posts that id as gc_parent_id, and fills a list with the child
 * categories that come back. Tapping a child passes its id and a combined label "parent-child" on
 * to StudentAddGoodsThreeClassifyActivity. The list field is shared by the adapter and the network
 * callback: the callback refills it in place and then notifies the adapter. Requests carry TAG so
 * that onDestroy can cancel any that are still pending.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.student.entity.ClassifyEdtity;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class StudentAddGoodsTwoClassifyActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "StudentAddGoodsTwoClassifyActivity";

    private ListView lv_list;
    private ImageView student_goods_back;
    private BaseListViewAdapter adapter;
    /**
     * The same list instance is handed to the adapter and refilled in place by getClassify, so it
     * is never reassigned.
     */
    private List<ClassifyEdtity.DataBean> list=new ArrayList<>();
    private SmartRefreshLayout smart_refresh;
    /**
     * Stays 0 when the bundle lacks the key, and is then sent as gc_parent_id as is.
     */
    private int classify_id1;
    private String classify_content1;
    @Override
    public void initData() {
        inView();


    }

    private void inView() {
        student_goods_back = (ImageView) findViewById(R.id.student_goods_back);
        lv_list = (ListView) findViewById(R.id.base_list_view);
        smart_refresh = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        // Both gestures are turned off, so the category list is fetched in a single request with
        // no paging or pull-to-refresh.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setEnableRefresh(false);
        student_goods_back.setOnClickListener(this);

        //接收上个页面接送的参数
        Bundle intent = getIntent().getBundleExtra("initValues");
        // A missing bundle or key leaves the id at 0 and the label at null; with a null label, the
        // concatenation in onItemClick produces "null-" plus the child name.
        if (intent != null) {
            if (intent.containsKey("classify_id1")) {
                classify_id1 = intent.getInt("classify_id1");
            }
            if (intent.containsKey("classify_content1")) {
                classify_content1 = intent.getString("classify_content1");
            }
        }
        setAdapter();

    }

    private void setAdapter() {
        // Each row casts its item to a DataBean, shows the arrow icon and prints the category
        // name.
        adapter = new BaseListViewAdapter(context,list,R.layout.item_address_text_view) {
            @Override
            public void convert(ViewHolder holder, Object o, int position) {
                ClassifyEdtity.DataBean dataBean = (ClassifyEdtity.DataBean ) o;
                ImageView im_more = holder.getView(R.id.im_more);
                TextView tv_address = holder.getView(R.id.tv_address);
                im_more.setVisibility(View.VISIBLE);
                tv_address.setText(dataBean.getGc_name());
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putInt("classify_id2",list.get(position).getGc_id());
                // The label accumulates the path, e.g. parent label "Fruit" and child "Apple" give
                // "Fruit-Apple", and the next page receives it along with the child's gc_id.
                bundle.putString("classify_content2",classify_content1+"-"+list.get(position).getGc_name());
                enterPage(StudentAddGoodsThreeClassifyActivity.class,bundle);
            }
        });

    }


    /**
     * 网络请求获取分类
     */
    private void getClassify() {
        // When offline, no request is sent, only a toast is shown, and the list keeps whatever it
        // already holds.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("gc_parent_id",classify_id1);
            // The POST returns the children of gc_parent_id; cacheTime(5000) applies the library's
            // five-second cache window to this request.
            OkGo.<ClassifyEdtity>post("https://www.api-host.example/index.php/home/dynamic/goods_class")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<ClassifyEdtity>() {
                        @Override
                        public void onSuccess(Response<ClassifyEdtity> response) {
                            ClassifyEdtity bean = response.body();
                            if (bean != null) {
                                if (bean.getCode() == 200) {
                                    List<ClassifyEdtity.DataBean> beanList = bean.getData();

                                    // Clearing first makes each load replace the rows rather than
                                    // append to them; a null data field leaves the list empty.
                                    list.clear();
                                    if (beanList!=null){
                                        list.addAll(beanList);
                                    }
                                    if (adapter != null) {
                                        adapter.notifyDataSetChanged();
                                    }

                                } else {
                                    // A non-200 code shows the server's message, and the list
                                    // keeps its previous rows.
                                    ToastUtils.showShort(context, bean.getMsg());
                                }
                            }

                        }

                        @Override
                        public void onError(Response<ClassifyEdtity> response) {
                            super.onError(response);
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");

                        }
                    });

            // Logs the request URL assembled from the params after the request has been queued.
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.api-host.example/index.php/home/dynamic/goods_class"));

        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }

    }

    @Override
    protected void load() {
        //加载
        getClassify();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.student_goods_back:
                finish();
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Cancels any request still tagged with TAG before the activity is torn down.
        OkGo.getInstance().cancelTag(TAG);
        super.onDestroy();
    }




    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_add_goods_classify2;
    }
}
