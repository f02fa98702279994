/*
 * Shows the third-level categories under a parent category received from the previous screen and
 * forwards the chosen one to the goods details screen. inView reads classify_id2 and
 * classify_content2 from the "initValues" bundle and binds the adapter to the shared list.
 * getClassify posts classify_id2 as gc_parent_id and refills that list. A tap records the category
 * in the member's publishing history, then passes its id and a combined label on.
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/*学生发布商品3级分类页面*/
public class StudentAddGoodsThreeClassifyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StudentAddGoodsThreeClassifyActivity";

    private ListView lv_list;
    private BaseListViewAdapter adapter;

    private ImageView student_goods_back;
    private SmartRefreshLayout smart_refresh;

    /**
     * Stays 0 if the bundle or the key is absent, in which case getClassify sends gc_parent_id 0.
     */
    private int classify_id2;
    /**
     * Stays null if absent. String concatenation then builds the label as "null-" followed by the
     * category name.
     */
    private String classify_content2;

    private List<ClassifyEdtity.DataBean> list=new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_add_goods_classify3;
    }

    @Override
    public void initData() {
        inView();
    }



    private void inView() {
        student_goods_back= (ImageView) findViewById(R.id.student_goods_back);
        lv_list= (ListView) findViewById(R.id.base_list_view);
        smart_refresh= (SmartRefreshLayout) findViewById(R.id.smart_refresh);


        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setEnableRefresh(false);//关闭刷新

        student_goods_back.setOnClickListener(this);

        // Values come from a nested bundle stored under "initValues", not from top-level intent
        // extras.
        Bundle bundle=getIntent().getBundleExtra("initValues");
        if(null!=bundle){
            if(bundle.containsKey("classify_id2")){
                classify_id2=bundle.getInt("classify_id2");
            }
            if(bundle.containsKey("classify_content2")){
                classify_content2=bundle.getString("classify_content2");
            }
        }
        setAdapter();
    }

    private void setAdapter() {
        adapter=new BaseListViewAdapter(context, list, R.layout.item_address_text_view) {
            @Override
            public void convert(ViewHolder holder, Object data, int position) {
                // The row is filled from the data argument cast to DataBean. The arrow icon is
                // made visible on every row.
                ClassifyEdtity.DataBean classify=(ClassifyEdtity.DataBean) data;

                ImageView im_more= (ImageView) holder.getView(R.id.im_more);
                TextView tv_address= (TextView) holder.getView(R.id.tv_address);

                im_more.setVisibility(View.VISIBLE);
                tv_address.setText(classify.getGc_name());
            }

        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Unlike the level-one screen, every tap here records history before navigating.
                addPublishHistory(list.get(position).getGc_id()+"");
                Bundle bundle=new Bundle();
                bundle.putInt("classify_id3",list.get(position).getGc_id());
                // The label joins the parent name and this name with a hyphen: "A" and "B" give
                // "A-B".
                bundle.putString("classifyContent",classify_content2+"-"+list.get(position).getGc_name());
                enterPage(StudentAddNewGoodsEditDetailsActivity.class,bundle);
            }
        });
    }

    /*获取三级分类数据*/
    private void getClassify() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            // classify_id2 selects which children the server returns; it must be set before this
            // runs, which inView does from the bundle.
            params.put("gc_parent_id",classify_id2);
            String requestUrl="https://www.shop-api.example/index.php/home/dynamic/goods_class";
            PostRequest<ClassifyEdtity> request= OkGo.<ClassifyEdtity>post(requestUrl).tag(TAG);
            request.cacheTime(5000);
            request.params(params).execute(new JsonCallback<ClassifyEdtity>() {
                @Override
                public void onSuccess(Response<ClassifyEdtity> response) {
                    // Code 200 replaces the list, and a null data field leaves it empty. Other
                    // codes show the server message, and a null body changes nothing.
                    ClassifyEdtity classifyEdtity= response.body();
                    if(null!=classifyEdtity){
                        if(classifyEdtity.getCode()==200){
                            List<ClassifyEdtity.DataBean> datas1=classifyEdtity.getData();
                            list.clear();
                            if(null!=datas1){
                                list.addAll(datas1);
                            }
                            if(null!=adapter){
                                adapter.notifyDataSetChanged();
                            }
                        }else {
                            ToastUtils.showShort(context,classifyEdtity.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<ClassifyEdtity> response) {
                    super.onError(response);
                    ToastUtils.showShort(context,"服务器繁忙，请稍后再试！");
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), requestUrl));
        } else {
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /*记录商品分类到发布历史*/
    private void addPublishHistory(String id) {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("gc_id",id);
            params.put("member_id",biz.getSmember_id());
            String requestUrl="https://www.shop-api.example/index.php/home/dynamic/addgoodclass";
            GetRequest<Object> request= OkGo.<Object>get(requestUrl).tag(TAG);
            request.cacheTime(5000);
            request.params(params).execute(new JsonCallback<Object>() {
                @Override
                public void onSuccess(Response<Object> response) {
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), requestUrl));
        }
    }

    @Override
    protected void load() {
        getClassify();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.student_goods_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
