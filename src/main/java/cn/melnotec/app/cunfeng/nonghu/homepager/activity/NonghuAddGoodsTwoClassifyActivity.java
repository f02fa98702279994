/*
 * Shows the second level of goods categories under the first-level id from the previous screen and
 * hands the choice on to NonghuAddGoodsThreeClassifyActivity. inView reads classify_id1 and
 * classify_content1 from the "initValues" bundle, and setAdapter binds the shared list to the
 * ListView. load posts classify_id1 as gc_parent_id; a successful reply refills that same list and
 * the adapter is told to redraw. A tap passes classify_id2 and the joined path classify_content2,
 * the keys the third screen reads.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NonghuAddGoodsTwoClassifyActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "StudentAddGoodsTwoClassifyActivity";
    private ImageView student_goods_back; //返回按钮
    private SmartRefreshLayout smart_refresh;
    private ListView lv_list;
    /**
     * One list instance shared by the adapter and the response callback; it is cleared and
     * refilled in place, so the adapter always draws the latest reply.
     */
    private List<ClassifyEdtity.DataBean> list = new ArrayList<>();
    private BaseListViewAdapter adapter;
    /**
     * Parent id for the request; stays 0 if the bundle lacks the key, and gc_parent_id is then
     * sent as 0.
     */
    private int classify_id1;
    /**
     * Name of the first-level category, the start of the path, e.g. "Fruit".
     */
    private String classify_content1;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_add_goods_classify2;
    }

    @Override
    public void initData() {
        inView();
    }

    /**
     * 寻找控件
     */
    private void inView() {
        student_goods_back = (ImageView) findViewById(R.id.student_goods_back);
        lv_list = (ListView) findViewById(R.id.base_list_view);
        smart_refresh=(SmartRefreshLayout)findViewById(R.id.smart_refresh);

        // Refresh and load-more are off, so the only fill of the list comes from load.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setEnableRefresh(false);
        student_goods_back.setOnClickListener(this);

        Bundle initValues = getIntent().getBundleExtra("initValues");

        if(initValues != null){
            if(initValues.containsKey("classify_id1")){
               classify_id1 = initValues.getInt("classify_id1");
            }

            if(initValues.containsKey("classify_content1")){
               classify_content1 = initValues.getString("classify_content1");
            }
        }

        setAdapter();
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        adapter = new BaseListViewAdapter(context, list, R.layout.item_address_text_view) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                ClassifyEdtity.DataBean grabToken = (ClassifyEdtity.DataBean) item; //将item转换成list中装的类型
                ImageView im_more = holder.getView(R.id.im_more);
                TextView tv_address = holder.getView(R.id.tv_address);

                im_more.setVisibility(View.VISIBLE);

                tv_address.setText(grabToken.getGc_name());
            }
        };
        lv_list.setAdapter(adapter);

        //添加item监听事件
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Bundle bundle = new Bundle();
                bundle.putInt("classify_id2", list.get(position).getGc_id());
                // Joins the path with a dash, e.g. "Fruit" and "Apple" give "Fruit-Apple"; a
                // missing classify_content1 gives "null-Apple".
                bundle.putString("classify_content2", classify_content1 + "-" + list.get(position).getGc_name());
                enterPage(NonghuAddGoodsThreeClassifyActivity.class, bundle);

            }
        });
    }

    /**
     * 获取商品分类
     */
    private void getClassify() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("gc_parent_id", classify_id1);
            PostRequest<ClassifyEdtity> postRequest = OkGo.<ClassifyEdtity>post("https://www.shop-api.example/index.php/home/dynamic/goods_class")
                    .tag(this)
                    .cacheTime(5000)   //缓存有效期ms,缓存5秒
                    .params(params);

            postRequest.execute(new JsonCallback<ClassifyEdtity>() {

                @Override
                public void onSuccess(Response<ClassifyEdtity> response) {
                    ClassifyEdtity edtity = response.body();

                    // A null body does nothing; a code other than 200 shows the server's msg; 200
                    // clears the list first, so a null data array leaves it empty.
                    if (edtity != null) {
                        if (edtity.getCode() == 200) {
                            List<ClassifyEdtity.DataBean> dataBeans = edtity.getData();
                            list.clear();
                            if (dataBeans != null) {
                                list.addAll(dataBeans);
                            }

                            // Skips the redraw if setAdapter has not assigned the adapter yet.
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(context, edtity.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<ClassifyEdtity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                }

            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), "https://www.shop-api.example/index.php/home/dynamic/goods_class"));
        } else {
            // Offline, no request is made and the list keeps its current contents.
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }


    @Override
    protected void load() {
        getClassify();
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.student_goods_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels any pending list request, which was tagged with this activity instance.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
