/*
 * Shows the top-level goods categories returned by the server in a list whose rows cycle through
 * three backgrounds. Tapping a row opens the next step, chosen by the row's type. The request
 * starts from load(), and each successful response replaces the contents of the list the adapter
 * reads, followed by a refresh. Requests are tagged with this activity instance, so onDestroy
 * cancels only this screen's calls.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.ClassifyEdtity;
import cn.melnotec.app.cunfeng.student.entity.GoodPublishHistoryModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class NonghuAddGoodsOneClassifyActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "NonghuAddGoodsOneClassifyActivity";
    private ImageView student_goods_back;
    private TextView tv_histor_classify;
    private SmartRefreshLayout smart_refresh;
    private ListView lv_list;
    private DialogLoad progressDialog;
    //获取类别
    private BaseListViewAdapter adapter;
    //获取历史录入的数据
    private BaseListViewAdapter historyClassifyAdapter;
    private boolean operateLimitFlag = false;
    /**
     * Category rows shown by adapter; the adapter holds this same instance, so it is refilled in
     * place rather than reassigned.
     */
    private List<ClassifyEdtity.DataBean> list = new ArrayList<>();
    private List<GoodPublishHistoryModel.Data> hidtorylist = new ArrayList<>();

    @Override
    protected void onDestroy() {
        // Tagged by this instance: 上架成功 on the content page starts a new one of this screen
        // (CLEAR_TOP), and this one is destroyed after the new one has sent its request.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_add_goods_classify;
    }

    @Override
    public void initData() {
        inView();
    }

    private void inView() {
        student_goods_back = findViewById(R.id.student_goods_back);
        tv_histor_classify = findViewById(R.id.tv_histor_classify);
        smart_refresh = findViewById(R.id.smart_refresh);
        lv_list = findViewById(R.id.base_list_view);
        // Pull-to-refresh and load-more are both turned off, so the rows come only from the
        // request started in load().
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setEnableRefresh(false);
        student_goods_back.setOnClickListener(this);
        tv_histor_classify.setOnClickListener(this);
        //加载中
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        setAdapter();
    }


    private void setAdapter() {
        // The adapter gets list itself, and convert reads rows from it by position.
        adapter = new BaseListViewAdapter(context,list,R.layout.item_goods_classify_layout) {

            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                LinearLayout ll_item_classify_div = holder.getView(R.id.ll_item_classify_div);
                // 按位置循环使用三种背景
                int v = position % 3;
                if (v == 0) {
                    ll_item_classify_div.setBackground(getResources().getDrawable(R.drawable.bg_khgl_ll_bg_shape1));
                }
                if (v == 1) {
                    ll_item_classify_div.setBackground(getResources().getDrawable(R.drawable.bg_khgl_ll_bg_shape12));
                }
                if (v == 2) {
                    ll_item_classify_div.setBackground(getResources().getDrawable(R.drawable.bg_khgl_ll_bg_shape13));
                }

                TextView tv_goods_classify = holder.getView(R.id.tv_goods_classify);
                tv_goods_classify.setText(list.get(position).getGc_name());
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Type 1 rows go to NonghuPulishMinSuGoodsActivity with only the category
                        // id; all other rows go to NonghuAddGoodsTwoClassifyActivity with the id
                        // and the name.
                        if (list.get(position).getType() == 1){
                            Bundle bundle = new Bundle();
                            bundle.putInt("classify_id1",list.get(position).getGc_id());
                            enterPage(NonghuPulishMinSuGoodsActivity.class,bundle);
                        }else {
                            Bundle bundle = new Bundle();
                            bundle.putInt("classify_id1",list.get(position).getGc_id());
                            bundle.putString("classify_content1",list.get(position).getGc_name());
                            enterPage(NonghuAddGoodsTwoClassifyActivity.class,bundle);
                        }
                    }
                });
    }

    /**
     * Posts with no parameters. A code of 200 replaces the rows, other codes show the server's
     * msg, a null body changes nothing, and a request error or no network only shows a toast.
     */
    private void getClassify() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            // The tag is this instance, which is exactly what onDestroy cancels.
            OkGo.<ClassifyEdtity>post("https://www.shop-api.example/index.php/home/dynamic/goods_class").tag(this).cacheTime(5000).params(params).execute(new JsonCallback<ClassifyEdtity>() {
                @Override
                public void onSuccess(Response<ClassifyEdtity> response) {
                    ClassifyEdtity classifyEdtity = response.body();
                    if (null != classifyEdtity) {
                       if (classifyEdtity.getCode() == 200) {
                           List<ClassifyEdtity.DataBean> data = classifyEdtity.getData();
                           // Clearing first keeps rows from being duplicated when the screen loads
                           // again; null data leaves the list empty.
                           list.clear();
                           if (data != null) list.addAll(data);
                           if (adapter != null) adapter.notifyDataSetChanged();
                       } else {
                           ToastUtils.showShort(context, classifyEdtity.getMsg());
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

    @Override
    protected void load() {
        // The only trigger for the category request.
        getClassify();
    }

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });


    @Override
    public void onClick(View v) {
        // Only the back arrow is handled; it closes this screen.
        switch (v.getId()) {
            case R.id.student_goods_back:
                finish();
                break;
        }
    }

}
