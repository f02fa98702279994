/*
 * Shows one crowdfunding item in detail. It takes the "id" extra from the launching Intent, posts
 * it to crowDetail, and fills the header text views plus two lists: tier entries in a vertical
 * RecyclerView and image URLs in a three-column grid. initData binds the views and attaches both
 * adapters to empty lists first. load then sends the request, and its success callback appends to
 * those same lists and notifies the adapters. Loading-dialog show and dismiss steps go through the
 * Handler as messages.
 */
package cn.melnotec.app.cunfeng.student.together;

import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.student.entity.ZhongchouDetailEntity;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 学生端众筹详情
 */
public class TogetherMakeMoneyDetailActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "TogetherMakeMoneyDetailActivity";
    private ImageView iv_back;
    private TextView tv_title, tv_time, tv_money,tv_guize;
    private RecyclerView rv_dangwei,rv_img;
    /**
     * Taken from the Intent in initData; getIntExtra gives 0 when the extra is absent, and that
     * value is sent unchanged.
     */
    private int  id;
    private BaseRecyclerViewAdapter listAdapter,photoAdapter2;
    /**
     * Backs listAdapter; the detail response only ever appends to it, and nothing clears it.
     */
    private List<ZhongchouDetailEntity.DataBean.GerasBean> dataList=new ArrayList<ZhongchouDetailEntity.DataBean.GerasBean>();
    /**
     * Image URLs backing photoAdapter2; filled the same way as dataList.
     */
    private List<String> fileList2 = new ArrayList<String>();
    private DialogLoad progressDialog;
    //显示/关闭加载框（101 显示，102 关闭）
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
                        if (!progressDialog.isShowing()) {
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception from the dialog goes to ExceptionUtil rather than out of the
                // message loop.
                ExceptionUtil.handle(e);
            }
            // Returning false lets Handler.handleMessage run as well; that method is empty for a
            // plain Handler.
            return false;
        }
    });
    @Override
    public int getLayoutResource() {
        return R.layout.activity_together_make_money_detail;
    }

    @Override
    public void initData() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_dangwei = (RecyclerView) findViewById(R.id.rv_dangwei);
        rv_img = (RecyclerView) findViewById(R.id.rv_img);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_guize = (TextView) findViewById(R.id.tv_guize);
        // Must exist before load runs, because the Handler dereferences it on the first show
        // message.
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        id = this.getIntent().getIntExtra("id", 0);
        // Both adapters are attached here, before the request, so the notify calls in onSuccess
        // find them.
        setData();
        setData2();
    }
    @Override
    protected void load() {
        getZhongchouDetail();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }
    //设置适配器
    private void setData() {
        //创建默认的线性LayoutManager
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            public boolean canScrollVertically() {
                return true;
            }
        };

        rv_dangwei.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));

        // convert reads dataList by position instead of the data argument; both point at the same
        // list that was handed to the adapter.
        listAdapter = new BaseRecyclerViewAdapter<ZhongchouDetailEntity.DataBean.GerasBean>(context, dataList, R.layout.item_student_zhongchou_dangwei_detail) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, ZhongchouDetailEntity.DataBean.GerasBean data, int position, boolean isScrolling) {
                TextView tv_amount = (TextView) holder.getView(R.id.tv_amount);
                TextView tv_money = (TextView) holder.getView(R.id.tv_money);
                TextView tv_dess = (TextView) holder.getView(R.id.tv_dess);
                TextView tv_ewaijiangli = (TextView) holder.getView(R.id.tv_ewaijiangli);
                // Labels are prefixed in Chinese; amount and price come straight from each tier
                // entry.
                tv_amount.setText("众筹商品总量：" + dataList.get(position).getInstock());
                tv_money.setText("众筹商品价格：" + dataList.get(position).getMoney() + "元");
                tv_dess.setText(dataList.get(position).getDescription());
                tv_ewaijiangli.setText(dataList.get(position).getContent());
            }
        };

        rv_dangwei.setAdapter(listAdapter);
    }

    private void setData2() {

        // Three columns; vertical scrolling is turned off so the grid does not scroll on its own.
        final GridLayoutManager grm = new GridLayoutManager(this,3){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Nested scrolling is disabled as well, so drag gestures are not routed through this grid.
        rv_img.setNestedScrollingEnabled(false);
        rv_img.setHasFixedSize(true);
        grm.setOrientation(LinearLayoutManager.VERTICAL);
        rv_img.setLayoutManager(grm);
        photoAdapter2 = new BaseRecyclerViewAdapter<String>(context, fileList2, R.layout.item_image_add3) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, String data, int position, boolean isScrolling) {
                ImageView publish_photo_photograph = (ImageView) holder.getView(R.id.publish_photo_photograph);
                // Binds by position into fileList2, the same list appended to in onSuccess.
                GlideUtils.loadImage(TogetherMakeMoneyDetailActivity.this,fileList2.get(position),publish_photo_photograph);
            }
        };
        rv_img.setAdapter(photoAdapter2);
    }


    /**
     * 获取众筹详情
     */
    private void getZhongchouDetail() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // Shows the dialog before the request; both callbacks below send the matching dismiss.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams httpParams = new HttpParams();
            httpParams.put("id", id);
            // cacheTime(5000) sets a 5000 ms cache window for this request; tag(TAG) marks it so
            // it can be found by tag.
            OkGo.<ZhongchouDetailEntity>post("https://www.app-server.example/index.php/home/Crowdport/crowDetail")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(httpParams)
                    .execute(new JsonCallback<ZhongchouDetailEntity>() {
                        @Override
                        public void onSuccess(Response<ZhongchouDetailEntity> response) {
                            ZhongchouDetailEntity data = response.body();
                            // The dismiss is sent for any non-null body, whether or not the code
                            // is 200.
                            if (data != null) {
                                if (data.getCode() == 200) {
                                    // When data is null the header stays empty, but the adapters
                                    // are still notified.
                                    if (data.getData()!=null){
                                        tv_title.setText("众筹标题："+data.getData().getTitle());
                                        // Time is shown as starttime and istime joined by a dash.
                                        tv_time.setText("活动时间："+data.getData().getStarttime()+"-"+data.getData().getIstime());
                                        tv_money.setText("众筹目标金额："+data.getData().getAmount());
                                        tv_guize.setText(data.getData().getContent());
                                        // addAll appends to whatever the lists already hold, so
                                        // the adapters must be notified afterwards.
                                        dataList.addAll(data.getData().getGeras());
                                        fileList2.addAll(data.getData().getImg());

                                    }

                                    if (listAdapter!=null){
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    if (photoAdapter2!=null){
                                        photoAdapter2.notifyDataSetChanged();
                                    }
                                }

                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }

                        }

                        @Override
                        public void onError(Response<ZhongchouDetailEntity> response) {
                            super.onError(response);
                            // Errors only close the dialog; the screen keeps what it showed
                            // before.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });
            // Logs the request URL built from the parameters; this is done after queuing, whatever
            // the response.
            LogUtils.e(TAG, StringUtils.getRequstUrl(httpParams.toString(), "https://www.app-server.example/index.php/home/Crowdport/crowDetail"));
        } else {
            // With no network no request is sent and no dialog is shown, only a toast.
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }
}
