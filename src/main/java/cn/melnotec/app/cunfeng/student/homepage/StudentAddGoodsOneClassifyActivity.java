/*
 * Shows the first-level goods categories a student can publish under and sends a tap either to the
 * homestay publishing screen or to the second-level category screen. load() calls getClassify,
 * which refills the shared list that the adapter reads by position. A header button fetches the
 * member's publishing history into a second list and shows it in a bottom sheet. A tap there goes
 * straight to the homestay screen or to the goods details screen. Progress-dialog show and hide
 * requests are queued through a Handler, and onDestroy cancels requests tagged with this instance
 * and drops any queued messages.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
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
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*学生发布商品1级分类页面*/
public class StudentAddGoodsOneClassifyActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "StudentAddGoodsOneClassifyActivity";
    private ListView lv_list;

    private BaseListViewAdapter adapter;
    private BaseListViewAdapter historyClassifyAdapter;
    private ImageView student_goods_back;
    private TextView tv_histor_classify;
    private SmartRefreshLayout smart_refresh;

    /**
     * Backing data for the category adapter. getClassify clears and refills it in place, so the
     * adapter keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<ClassifyEdtity.DataBean> list=new ArrayList<>();
    /**
     * History entries shown in the bottom sheet. They are refilled in place on each history fetch,
     * and the sheet's adapter and click handler read them by position.
     */
    private List<GoodPublishHistoryModel.Data> hidtorylist=new ArrayList<>();
    private DialogLoad progressDialog;

    /**
     * Returning false lets the Handler fall through to its own empty handleMessage. Any exception
     * thrown while showing or dismissing the dialog goes to ExceptionUtil instead of propagating
     * out of the message loop.
     */
    private  Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // Checked so that repeated MSG_SHOW_PROGRESS messages do not call show on
                        // a dialog that is already visible.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        progressDialog.dismiss();
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_add_goods_classify;
    }

    @Override
    public void initData() {
        inView();
    }

    /*检查页面是否正在操作，避免用户快速点击*/
    private boolean operateLimitFlag=false;
    private void inView() {
        student_goods_back= (ImageView) findViewById(R.id.student_goods_back);
        tv_histor_classify= (TextView) findViewById(R.id.tv_histor_classify);
        smart_refresh= (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        lv_list= (ListView) findViewById(R.id.base_list_view);

        // Both pull gestures are disabled because the category list is loaded only once and is
        // never paged.
        smart_refresh.setEnableLoadmore(false);
        smart_refresh.setEnableRefresh(false);//关闭刷新
        student_goods_back.setOnClickListener(this);
        tv_histor_classify.setOnClickListener(this);

        // Created here, before any history click can post MSG_SHOW_PROGRESS to the handler that
        // uses it.
        progressDialog= new DialogLoad(context,R.style.CustomDialog);
        setAdapter();
    }

    private void setAdapter() {
        adapter=new BaseListViewAdapter(context, list, R.layout.item_goods_classify_layout) {
            @Override
            public void convert(ViewHolder holder, Object data, int position) {
                LinearLayout ll_item_classify_div= (LinearLayout) holder.getView(R.id.ll_item_classify_div);
                // The position cycles through three backgrounds: position 4 gives index 1 and
                // shape12, and position 5 gives index 2 and shape13.
                int index=position%3;

                if(index==0){
                    ll_item_classify_div.setBackground(getResources().getDrawable(R.drawable.bg_khgl_ll_bg_shape1));
                }
                if(index==1){
                    ll_item_classify_div.setBackground(getResources().getDrawable(R.drawable.bg_khgl_ll_bg_shape12));
                }
                if(index==2){
                    ll_item_classify_div.setBackground(getResources().getDrawable(R.drawable.bg_khgl_ll_bg_shape13));
                }
                TextView tv_goods_classify= (TextView) holder.getView(R.id.tv_goods_classify);
                // The label is read from list by position rather than from the data argument, so
                // it relies on list being the adapter's own data.
                tv_goods_classify.setText(list.get(position).getGc_name());
            }
        };
        lv_list.setAdapter(adapter);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 1 skips the lower levels: it records the category in history and opens the
                // homestay screen with only the id. Every other type passes the id and name to the
                // level-two screen and records nothing yet.
                if(list.get(position).getType()==1){//表示跳转发布民宿页面
                    // The request is fire-and-forget; its response is ignored.
                    addPublishHistory(list.get(position).getGc_id()+"");
                    Bundle bundle=new Bundle();
                    bundle.putInt("classify_id1",list.get(position).getGc_id());
                    enterPage(StudentPulishMinSuGoodsActivity.class,bundle);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putInt("classify_id1",list.get(position).getGc_id());
                    bundle.putString("classify_content1",list.get(position).getGc_name());
                    enterPage(StudentAddGoodsTwoClassifyActivity.class,bundle);
                }
            }
        });
    }

    /*获取一级分类数据*/
    private void getClassify() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            String requestUrl="https://www.shop-api.example/index.php/home/dynamic/goods_class";
            // Tagged with this instance so the cancelTag(this) call in onDestroy drops the request
            // if it is still pending.
            PostRequest<ClassifyEdtity> request= OkGo.<ClassifyEdtity>post(requestUrl).tag(this);
            request.cacheTime(5000);
            request.params(params).execute(new JsonCallback<ClassifyEdtity>() {
                @Override
                public void onSuccess(Response<ClassifyEdtity> response) {
                    // Only code 200 replaces the list; any other code shows the server message,
                    // and a null body does nothing. Because clear runs before the null check on
                    // data, a 200 reply with null data empties the screen.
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
            // Logs the full request URL built from the params after the request has been queued.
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
            case R.id.tv_histor_classify:
                // Taps that arrive while a history request is still in flight are ignored.
                if(operateLimitFlag){
                    return;
                }
                operateLimitFlag=true;
                getHistoryClassifyData();
                break;
        }
    }

    /*获取历史分类数据*/
    private void getHistoryClassifyData() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The progress dialog is shown before the request, and both callbacks post the
            // matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            Map<String, String> params = new HashMap<>();
            params.put("member_id",biz.getSmember_id());
            String requestUrl="https://www.shop-api.example/index.php/home/dynamic/goodsclasss";
            GetRequest<GoodPublishHistoryModel> request= OkGo.<GoodPublishHistoryModel>get(requestUrl).tag(this);
            request.cacheTime(5000);
            request.params(params).execute(new JsonCallback<GoodPublishHistoryModel>() {
                @Override
                public void onSuccess(Response<GoodPublishHistoryModel> response) {
                    // The flag is reset and the dialog dismissed before the body is parsed, so a
                    // null body or an error code still leaves the button usable.
                    operateLimitFlag=false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                    GoodPublishHistoryModel goodPublishHistoryModel= response.body();
                    if(null!=goodPublishHistoryModel){
                        if(goodPublishHistoryModel.getCode()==200){
                            List<GoodPublishHistoryModel.Data> data=goodPublishHistoryModel.getData();
                            hidtorylist.clear();
                            if(null!=data){
                                hidtorylist.addAll(data);
                            }
                            // An empty result shows a toast instead of opening an empty bottom
                            // sheet.
                            if(hidtorylist.size()>0){
                                showHistoryClassify();
                            }else {
                                ToastUtils.showShort(context,"暂无历史数据");
                            }
                        }else {
                            ToastUtils.showShort(context,goodPublishHistoryModel.getMsg());
                        }
                    }
                }

                @Override
                public void onError(Response<GoodPublishHistoryModel> response) {
                    super.onError(response);
                    operateLimitFlag=false;
                    handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                }
            });
            LogUtils.e(TAG, StringUtils.getRequstUrl(params.toString(), requestUrl));
        } else {
            // Without a network, only the flag is reset: no dialog was shown and no toast appears.
            operateLimitFlag=false;
        }
    }

    /*显示历史分类列表*/
    private void showHistoryClassify() {
        final BottomSheetDialog historyClassifyDialog=new BottomSheetDialog(context);
        // Inflated with the application context and no parent, then handed to the dialog as its
        // whole content.
        View historyClassifyDialogView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_history_classify_list_layout,null);
        historyClassifyDialog.setContentView(historyClassifyDialogView);
        historyClassifyDialog.show();

        TextView tv_item_dialog_close= (TextView) historyClassifyDialogView.findViewById(R.id.tv_item_dialog_close);
        ListView lv_item_history_classify= (ListView) historyClassifyDialogView.findViewById(R.id.lv_item_history_classify);

        historyClassifyAdapter=new BaseListViewAdapter(context,hidtorylist, R.layout.item_goods_history_list_view) {
            @Override
            public void convert(ViewHolder holder,  Object data, int position) {
                TextView tv_address= (TextView) holder.getView(R.id.tv_address);
                tv_address.setText(hidtorylist.get(position).getStaple_name());
            }
        };
        lv_item_history_classify.setAdapter(historyClassifyAdapter);
        lv_item_history_classify.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Entries whose name contains 民宿 record history and open the homestay screen with
                // gc_id_1 as classify_id1. All others pass gc_id_1 as classify_id3, plus the full
                // name, straight to the details screen, skipping levels two and three without
                // recording history.
                if(hidtorylist.get(position).getStaple_name().contains("民宿")){
                    addPublishHistory(hidtorylist.get(position).getGc_id_1()+"");
                    Bundle bundle=new Bundle();
                    bundle.putInt("classify_id1",hidtorylist.get(position).getGc_id_1());
                    enterPage(StudentPulishMinSuGoodsActivity.class,bundle);
                }else {
                    Bundle bundle=new Bundle();
                    bundle.putInt("classify_id3",hidtorylist.get(position).getGc_id_1());
                    bundle.putString("classifyContent",hidtorylist.get(position).getStaple_name());
                    enterPage(StudentAddNewGoodsEditDetailsActivity.class,bundle);
                }
                // The sheet is dismissed after the next screen has been requested, whichever
                // branch ran.
                historyClassifyDialog.dismiss();
            }
        });
        tv_item_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                historyClassifyDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Tagged by this instance: 上架成功 on the content page starts a new one of this screen
        // (CLEAR_TOP), and this one is destroyed after the new one has sent its request.
        OkGo.getInstance().cancelTag(this);
        // Removes queued show and dismiss messages so none reaches the dialog after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
