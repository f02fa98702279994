/*
 * Shows the third level of goods categories under the second-level id handed in by the previous
 * screen, and moves on to the goods detail editor once one is picked. inView reads classify_id2
 * and classify_content2 from the "initValues" bundle, then setAdapter binds the shared list to the
 * ListView. load posts classify_id2 as gc_parent_id, and the reply replaces the contents of that
 * same list, so the adapter only needs notifyDataSetChanged. A tap records the chosen gc_id with a
 * separate GET, then passes classify_id3 and the joined category path to
 * NonghuAddNewGoodsEditDetailsActivity.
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NonghuAddGoodsThreeClassifyActivity extends BaseActivity implements View.OnClickListener {

    private final static String TAG = "StudentAddGoodsThreeClassifyActivity";
    private ImageView student_goods_back; //返回按钮
    private SmartRefreshLayout smart_refresh;
    private ListView lv_list;
    /**
     * One list instance shared by the adapter and the response callback; it is only cleared and
     * refilled, never reassigned, so the adapter keeps seeing the current data.
     */
    private List<ClassifyEdtity.DataBean> list = new ArrayList<>();
    private BaseListViewAdapter adapter;
    /**
     * Parent id for the category request; if the bundle lacks the key it stays 0, and gc_parent_id
     * is then sent as 0.
     */
    private int classify_id2;
    /**
     * Category path chosen so far, e.g. "Fruit-Apple"; if the key is absent it stays null and the
     * label passed on starts with "null-".
     */
    private String classify_content2;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_add_goods_classify3;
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

        // Both pull gestures are off, so the list is filled only through load and never by the
        // refresh layout.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setEnableRefresh(false);
        student_goods_back.setOnClickListener(this);

        Bundle initValues = getIntent().getBundleExtra("initValues");

        // A missing bundle or key leaves the matching field at its default.
        if(initValues != null){
            if(initValues.containsKey("classify_id2")){
                classify_id2 = initValues.getInt("classify_id2");
            }

            if(initValues.containsKey("classify_content2")){
                classify_content2 = initValues.getString("classify_content2");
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

                // The arrow shows on every row, since each choice leads on to a further screen.
                im_more.setVisibility(View.VISIBLE);

                tv_address.setText(grabToken.getGc_name());
            }
        };
        lv_list.setAdapter(adapter);

        //添加item监听事件
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes list directly because no header views are added to the
                // ListView. The history request is only started here; its result is not awaited
                // before the next screen opens.
                addPublishHistory(list.get(position).getGc_id() + "");

                Bundle bundle = new Bundle();
                bundle.putInt("classify_id3", list.get(position).getGc_id());
                // Appends the tapped name to the path, e.g. "Fruit-Apple" and "Red" give
                // "Fruit-Apple-Red".
                bundle.putString("classifyContent", classify_content2 + "-" + list.get(position).getGc_name());
                enterPage(NonghuAddNewGoodsEditDetailsActivity.class, bundle);
            }
        });
    }

    /**
     * 获取商品分类
     */
    private void getClassify() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("gc_parent_id", classify_id2);
            PostRequest<ClassifyEdtity> postRequest = OkGo.<ClassifyEdtity>post("https://www.shop-api.example/index.php/home/dynamic/goods_class")
                    .tag(this)
                    .cacheTime(5000)   //缓存有效期ms,缓存5秒
                    .params(params);

            postRequest.execute(new JsonCallback<ClassifyEdtity>() {

                @Override
                public void onSuccess(Response<ClassifyEdtity> response) {
                    ClassifyEdtity edtity = response.body();

                    // A null body is ignored with no message; a code other than 200 shows the
                    // server's msg; 200 replaces the list, so a null or empty data array leaves it
                    // empty.
                    if (edtity != null) {
                        if (edtity.getCode() == 200) {
                            List<ClassifyEdtity.DataBean> dataBeans = edtity.getData();
                            list.clear();
                            if (dataBeans != null) {
                                list.addAll(dataBeans);
                            }

                            // Skips the redraw if setAdapter has not assigned the adapter yet; the
                            // list still holds the new data.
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
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /**
     * 记录用户选择的分类
     */
    private void addPublishHistory(String gc_id){
        // Unlike getClassify, nothing is shown when offline; the record is simply not sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("gc_id", gc_id);
            params.put("member_id", biz.getFmember_id());
            GetRequest<Object> request = OkGo.<Object>get("https://www.shop-api.example/index.php/home/dynamic/addgoodclass")
                    .tag(TAG)
                    .cacheTime(5000)   //缓存有效期ms,缓存5秒
                    .params(params);

            // The result is not used: onSuccess is empty and onError is not overridden here, so
            // the user sees nothing either way.
            request.execute(new JsonCallback<Object>() {

                @Override
                public void onSuccess(Response<Object> response) {

                }

            });

            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(),  "https://www.shop-api.example/index.php/home/dynamic/addgoodclass"));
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
        // Only the list request: the record of the chosen class (tagged TAG) is still sent.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
