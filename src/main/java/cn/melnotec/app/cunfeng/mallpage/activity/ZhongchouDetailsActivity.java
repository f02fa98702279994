/*
 * Shows the detail page of one crowdfunding item. initData binds the views and builds the honor
 * and comment adapters over shared lists, and load posts the item id and a type code to the
 * details endpoint. The response then fills the banner, texts, progress bar and lists. The stage
 * code from the launching intent decides the request type, whether the choose button works, and
 * whether a background countdown thread starts. That thread and the network callback both post to
 * one handler, which updates the remaining time and the loading dialog on the UI thread; onDestroy
 * sets endThread so the countdown loop exits.
 */
package cn.melnotec.app.cunfeng.mallpage.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseListViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.ViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.homepage.entity.HomeLunBoBean;
import cn.melnotec.app.cunfeng.mallpage.entity.ZhongchouDetailsBean;
import cn.melnotec.app.cunfeng.utils.DateUtils;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideImageLoader;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.DialogLoad;
import cn.melnotec.app.cunfeng.views.MyProgress;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ZhongchouDetailsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ZhongchouDetailsActivity";
    @Override
    public int getLayoutResource() {
        return R.layout.activity_zhongchou_details;
    }

    private ImageView iv_back;//返回
    private ImageView iv_share;//分享内容
    private Button bt_choise;
    private Banner home_page_banner;
    private TextView tv_peoplenum,tv_time,tv_guize,tv_alltime,tv_money,tv_people,tv_des,tv_title;
    private MyProgress progress_bar_h;
    private LinearLayout ll_rongyu;
    private DialogLoad progressDialog;
    private RecyclerView rv_rongyu;
    private BaseRecyclerViewAdapter listAdapter;
    private ListView pjListView;
    private TextView min_su_detail_pingjia_more;
    private BaseListViewAdapter pjAdapter;
    private RelativeLayout rl_pingjia;
    private int type,zhongchouId;//type1:进行中2：预热阶段3：审核成功待支持4：已结束
    /**
     * Payload kept after a successful load; its getIs_time value seeds the countdown in seconds.
     */
    private ZhongchouDetailsBean.ListsBean detailsBean;
    /**
     * Polled by the countdown loop on each tick and set in onDestroy; volatile so the worker
     * thread sees the change.
     */
    volatile boolean endThread;
    /**
     * Countdown runnable; stays null until a successful load in stage 1 or 3 creates it.
     */
    private MyThread timeThread;
    /**
     * Latest formatted remaining time, written by the countdown thread and read by the handler
     * when message 1 arrives.
     */
    private String finaltime;
    private List<HomeLunBoBean.Data> data;//轮播图
    /**
     * Banner image URLs, cleared and refilled from each successful response.
     */
    private List<String> lunBoImages =new ArrayList<>();
    /**
     * Backs the honor adapter, so it is changed in place and never reassigned.
     */
    private List<ZhongchouDetailsBean.ListsBean.HonorBean> dataList =new ArrayList<>();//荣誉
    /**
     * Backs the comment adapter; like dataList it is refilled in place and then the adapter is
     * notified.
     */
    private List<ZhongchouDetailsBean.ListsBean.CommentBean> pjList =new ArrayList<>();//评论列表

    @Override
    public void initData() {
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        // A missing extra gives 0 for both values; type 0 takes the request's else branch and
        // sends type 2.
        type = getIntent().getIntExtra("type", 0);
        zhongchouId = getIntent().getIntExtra("zhongchouId", 0);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        bt_choise=(Button) findViewById(R.id.bt_choise);
        bt_choise.setOnClickListener(this);
        home_page_banner= (Banner) findViewById(R.id.home_page_banner);
        iv_share= (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        tv_peoplenum= (TextView) findViewById(R.id.tv_peoplenum);
        tv_time= (TextView) findViewById(R.id.tv_time);
        progress_bar_h= (MyProgress) findViewById(R.id.progress_bar_h);
        tv_alltime= (TextView) findViewById(R.id.tv_alltime);
        tv_money= (TextView) findViewById(R.id.tv_money);
        tv_people= (TextView) findViewById(R.id.tv_people);
        tv_des= (TextView) findViewById(R.id.tv_des);
        tv_guize= (TextView) findViewById(R.id.tv_guize);
        tv_title= (TextView) findViewById(R.id.tv_title);
        ll_rongyu= (LinearLayout) findViewById(R.id.ll_rongyu);
        rv_rongyu= (RecyclerView) findViewById(R.id.rv_rongyu);
        rl_pingjia= (RelativeLayout) findViewById(R.id.rl_pingjia);
        pjListView= (ListView) findViewById(R.id.min_su_detail_pingjia_list_view);
        min_su_detail_pingjia_more= (TextView) findViewById(R.id.min_su_detail_pingjia_more);
        min_su_detail_pingjia_more.setOnClickListener(this);
        // Both adapters wrap the shared lists from here on, so a later response only has to refill
        // those lists and notify.
        setData();
        setPjListViewAdapter();
    }

    @Override
    protected void load() {
        getZhongchouDetail();
    }

    @Override
    protected void onDestroy() {
        // Lets the countdown loop leave its while after the current sleep, so it stops posting
        // tick messages once the activity is destroyed.
        endThread = true;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.bt_choise:
                //选择众筹产品
                if(StringUtils.isEmpty(biz.getMember_id())){
                    toLogin();
                }else {
                    // The chooser gets type 1 and this item's id whatever stage this page was
                    // opened with.
                    Intent intent=new Intent(context, ChoiseZhongchouTypeActivity.class);
                    intent.putExtra("type",1);
                    intent.putExtra("zhongchouId",zhongchouId);
                    MyApplication.getInstance().addActivitys(ZhongchouDetailsActivity.this);
                    startActivity(intent);
                }
                break;
            case R.id.min_su_detail_pingjia_more:
                // Opens the full comment list for the same item, passing the id under the key
                // "id".
                Intent intent=new Intent(context, ZhongchoupinglunListActivity.class);
                intent.putExtra("id",zhongchouId);
                startActivity(intent);
                break;
            default:
                break;
        }

    }


    /**
     * 轮播图数据
     */
    private void setBannerData() {
        new JumpTypeBean();

        home_page_banner.setImageLoader(new GlideImageLoader());

        home_page_banner.setIndicatorGravity(BannerConfig.CENTER);
        // Auto-plays lunBoImages every 5000 ms with a centered circle indicator; only called when
        // the response holds at least one image.
        home_page_banner.isAutoPlay(true).setBannerStyle(BannerConfig.CIRCLE_INDICATOR).setDelayTime(5000).setImages(lunBoImages).start();
        home_page_banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        });


    }

    private void setData() {
        // Lays honor entries out as a horizontal strip; the override makes canScrollVertically
        // report true.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_rongyu.setLayoutManager(layoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_main_zhongchou_rongyu_people) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView icon_imageview = (ImageView) holder.getView(R.id.iv_icon);
                TextView tv_No = (TextView) holder.getView(R.id.tv_No);
                // The label is 1-based: position 0 shows 第1荣誉.
                tv_No.setText("第"+(position+1)+"荣誉");
                TextView tv_type= (TextView) holder.getView(R.id.tv_type);
                // Reads dataList by position instead of the item argument, so the adapter must
                // stay bound to that same list.
                tv_type.setText(dataList.get(position).getName());
                GlideUtils.loadCircleImage(ZhongchouDetailsActivity.this.context,dataList.get(position).getMember_avatar(),icon_imageview);
            }
        };
        rv_rongyu.setAdapter(listAdapter);
    }

    private void setPjListViewAdapter() {
        pjAdapter = new BaseListViewAdapter(context, pjList, R.layout.item_goods_comment_list_adapter) {
            @Override
            public void convert(ViewHolder holder, Object item, int position) {
                // Each row item is a CommentBean taken from pjList.
                ZhongchouDetailsBean.ListsBean.CommentBean commentBean = (ZhongchouDetailsBean.ListsBean.CommentBean) item;
                ImageView iv_icon= (ImageView) holder.getView(R.id.iv_icon);//头像
                TextView tv_name= (TextView) holder.getView(R.id.tv_name);//名称
                TextView tv_time= (TextView) holder.getView(R.id.tv_time);//时间
                TextView tv_content= (TextView) holder.getView(R.id.tv_content);//评价内容
                RecyclerView sv_icons= (RecyclerView) holder.getView(R.id.sv_icons);//评论图片
                ImageView iv_image= (ImageView) holder.getView(R.id.iv_image);//所有图片
                GlideUtils.loadCircleImage(ZhongchouDetailsActivity.this.context,commentBean.getMember_avatar(),iv_icon);
                tv_name.setText(commentBean.getGeval_frommembername());
                tv_time.setText(commentBean.getGeval_addtime());
                tv_content.setText(commentBean.getGeval_content());
                // Comment photos are not shown on this page; both image views are hidden on every
                // row.
                iv_image.setVisibility(View.GONE);
                sv_icons.setVisibility(View.GONE);
            }
        };
        pjListView.setAdapter(pjAdapter);
    }


    // 获取众筹详情
    private void getZhongchouDetail() {
        if (NetworkUtil.isNetWorkConnected(context)) {
            // The dialog shown here is dismissed through the handler on every path of the
            // callback: a null body, any response code, or an error.
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Stages 1, 2 and 3 request with type 1; stage 4 and the default 0 request with type
            // 2.
            if(type==1||type==2||type==3){
                params.put("type", 1);
            }else {
                params.put("type", 2);
            }
            params.put("id",zhongchouId);
            // The request is tagged with the activity name and given a 5000 ms cache time.
            OkGo.<ZhongchouDetailsBean>post("https://www.app-server.example/index.php/Home/crowdport/details").tag("ZhongchouDetailsActivity").cacheTime(5000L)
                    .params(params)
                    .execute(new JsonCallback<ZhongchouDetailsBean>() {
                        @Override
                        public void onSuccess(Response<ZhongchouDetailsBean> response) {
                            ZhongchouDetailsBean bean = response.body();
                            // A null body ends the load with the dialog dismissed and no views
                            // changed.
                            if (bean == null) {
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                                return;
                            }
                            // Views change only for code 200 with a non-null lists object; any
                            // other code just closes the dialog.
                            if (bean.getCode() == 200 && bean.getLists() != null) {
                                detailsBean=bean.getLists();
                                // Cleared before refilling so that a repeated load does not
                                // duplicate banner images.
                                lunBoImages.clear();
                                if (bean.getLists().getImage().size()>0) {
                                    lunBoImages.addAll(bean.getLists().getImage());
                                    setBannerData();
                                }
                                tv_peoplenum.setText(bean.getLists().getNumber()+"人");
                                tv_title.setText(bean.getLists().getTitle());
                                tv_des.setText(bean.getLists().getContent());
                                tv_people.setText("参与人数："+bean.getLists().getPeople()+"人");
                                tv_money.setText("已众筹金额：￥"+bean.getLists().getMoney());
                                // Start and end come as strings; Long.valueOf turns them into
                                // numbers and DateUtils formats each one before they are joined
                                // with a dash.
                                tv_alltime.setText("有效时间："+ DateUtils.timeStampToDateTime(Long.valueOf(bean.getLists().getValidstart()))+"-"+DateUtils.timeStampToDateTime(Long.valueOf(bean.getLists().getValidend())));
                                // Each rule line is appended to des followed by a newline, so the
                                // lines a and b give "a", newline, "b", newline.
                                for(int i=0;i<bean.getLists().getDes().size();i++){
                                    des=des+bean.getLists().getDes().get(i)+"\n";
                                }
                                tv_guize.setText(des);
                                // Stages 1 and 3 enable the button, set the progress bar and start
                                // a countdown thread seeded with getIs_time seconds.
                                if((timeThread==null)&&type==1||type==3){
                                    bt_choise.setClickable(true);
                                    progress_bar_h.setProgress((int) bean.getLists().getProgress());
                                    timeThread=new MyThread(detailsBean.getIs_time());
                                    new Thread(timeThread).start();
                                }
                                // Stage 2 has not started: the progress bar is set, the time text
                                // is fixed and the button is greyed and made unclickable.
                                if(type==2){
                                    progress_bar_h.setProgress((int) bean.getLists().getProgress());
                                    tv_time.setText("即将开始");
                                    bt_choise.setBackgroundResource(R.drawable.quanyaunjiao_999999);
                                    bt_choise.setClickable(false);
                                }
                                // Stage 4 hides the button and shows the honor and comment
                                // sections only when their lists are non-empty.
                                if(type==4){
                                    progress_bar_h.setProgress((int) bean.getLists().getProgress());
                                    tv_time.setText("已结束");
                                    bt_choise.setVisibility(View.GONE);
                                    //荣誉
                                    if(bean.getLists().getHonor()==null||bean.getLists().getHonor().size()==0){
                                        ll_rongyu.setVisibility(View.GONE);
                                        rv_rongyu.setVisibility(View.GONE);
                                    }else {
                                        // Cleared and then refilled in place before notifying,
                                        // because the adapter holds a reference to this list.
                                        dataList.clear();
                                        ll_rongyu.setVisibility(View.VISIBLE);
                                        rv_rongyu.setVisibility(View.VISIBLE);
                                        dataList.addAll(bean.getLists().getHonor());
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    //评论
                                    if(bean.getLists().getComment()==null||bean.getLists().getComment().size()==0){
                                        rl_pingjia.setVisibility(View.GONE);
                                        pjListView.setVisibility(View.GONE);
                                    }else {
                                        pjList.clear();
                                        rl_pingjia.setVisibility(View.VISIBLE);
                                        pjListView.setVisibility(View.VISIBLE);
                                        pjList.addAll(bean.getLists().getComment());
                                        pjAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }

                        @Override
                        public void onError(Response<ZhongchouDetailsBean> response) {
                            // The base callback runs its error handling first, then the dialog is
                            // closed.
                            super.onError(response);
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            // Builds the full URL from params for the log; this runs right after the request is
            // queued, not after the response.
            String requestUrl = StringUtils.getRequstUrl(params.toString(), "https://www.app-server.example/index.php/Home/crowdport/details");
            LogUtils.e(TAG, requestUrl);
        } else {
            // When offline no request is made and no dialog appears; only a toast is shown.
            ToastUtils.showShort(context, "网络错误，请检查您的网络连接！");
        }
    }

    /*时间处理开始*/
    class MyThread implements Runnable{  //时间
        /**
         * Remaining seconds, decremented once per tick.
         */
        int data;
        public MyThread(int data){
            this.data=data;
        }
        @Override
        public void run() {
            // Ticks once a second until endThread is set; any exception in a tick is swallowed and
            // the loop goes on.
            while (!endThread) {
                try {
                    Thread.sleep(1000);

                    int data = this.data;
                    // 90061 seconds gives day 1, a remainder of 3661, then hour 1, minute 1 and
                    // second 1, shown as 1天1时1分1秒.
                    int day = data / (60 * 60 * 24);
                    int hour = (data % (60 * 60 * 24)) / (60 * 60);
                    int minute = (data % (60 * 60 * 24)) % (60 * 60) / 60;
                    int second = (data % (60 * 60 * 24)) % (60 * 60) % 60;
                    finaltime = day + "天" + hour + "时" + minute + "分" + second + "秒";
                    // Counts down only while above 1; at 1 or less the text is forced to zeros, so
                    // the final second shows as 0 and the value stops changing.
                    if (data > 1) {
                        this.data--;
                    }else {
                        finaltime = "0天0时0分0秒";
                    }
                    // The tick runs off the UI thread, so message 1 asks the handler to write
                    // finaltime into tv_time.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                } catch (Exception e) {
                }
            }
        }
    }
    /*时间处理结束*/

    /*数据加载时handler显示*/
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Exceptions from any case go to ExceptionUtil; returning false leaves the message
            // unconsumed.
            try {
                switch (msg.what) {
                    case 1:
                        // Message 1 comes only from the countdown thread.
                        tv_time.setText("剩余时间:"+finaltime);
                        break;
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
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    /**
     * Collects the rule lines shown in tv_guize; each successful load appends to it.
     */
    private String des="";
}
