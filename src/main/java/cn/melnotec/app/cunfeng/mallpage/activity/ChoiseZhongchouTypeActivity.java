/*
 * Shows the reward tiers of one crowdfunding project and lets a logged-in user start paying for a
 * tier. initData reads the launch extras, wires the back button and builds the list, and load asks
 * the server for the tiers. The server reply refills dataList, the same list the adapter draws
 * from. Each row's button opens ZhongchouPayActivity with the project id and the tier id. The
 * Handler shows and hides the loading dialog around the request.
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
import android.widget.TextView;

import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.mallpage.entity.ZhongchouTypeListBean;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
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

public class ChoiseZhongchouTypeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The adapter and the request callback share this list; it is cleared and refilled in place,
     * so the adapter always sees the current tiers.
     */
    private List<ZhongchouTypeListBean.ListsBean> dataList = new ArrayList<>();
    private BaseRecyclerViewAdapter listAdapter;


    private DialogLoad progressDialog;
    private RecyclerView rv_zhongchoutype;
    private ImageView base_title_bar_back;
    /**
     * Launch extra that picks the request's type parameter: 1, 2 or 3 send type 1, and any other
     * value, including the default 0, sends type 2.
     */
    private int type;
    /**
     * Defaults to 0 when the extra is missing; it is sent as the request's id and handed on to the
     * pay screen.
     */
    private int zhongchouId;

    private static final String TAG = "ChoiseZhongchouTypeActivity";
    @Override
    public void initData() {

        type = getIntent().getIntExtra("type", 0);
        zhongchouId = getIntent().getIntExtra("zhongchouId", 0);

        progressDialog = new DialogLoad(context, R.style.CustomDialog);
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_back.setOnClickListener(this);

        rv_zhongchoutype = (RecyclerView)findViewById(R.id.rv_zhongchoutype);

        setData();
    }

    @Override
    protected void load() {

        getZhongchouTypeList();

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_choise_zhongchou_type;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.base_title_bar_back:
                finish();
                break;
        }
    }

    private void setData(){
        // Vertical scrolling is always allowed, so the list scrolls like a plain vertical
        // LinearLayoutManager.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_zhongchoutype.setLayoutManager(layoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context,dataList,
                R.layout.item_mian_choise_zhongchou_type) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                TextView tv_title = (TextView) holder.getView(R.id.tv_title);
                TextView tv_des = (TextView) holder.getView(R.id.tv_des);
                TextView tv_type = (TextView) holder.getView(R.id.tv_type);
                TextView tv_rongyu = (TextView) holder.getView(R.id.tv_rongyuxuzhi);
                Button bt_zhongchou = (Button) holder.getView(R.id.bt_zhongchou);

                tv_title.setText(dataList.get(position).getTitle());
                tv_des.setText("回报方式：\n"+dataList.get(position).getExtra());
                tv_type.setText("荣誉价值"+dataList.get(position).getMoney()+"元");
                tv_rongyu.setText("荣誉须知："+dataList.get(position).getDes());
                // Status 1 marks a tier that can still be bought: the button gets the active
                // background. Any other status gets the grey background and is set not clickable.
                if(dataList.get(position).getStatus()==1){
                    bt_zhongchou.setClickable(true);
                    bt_zhongchou.setBackgroundResource(R.drawable.bg_ll_smain_top);
                }else{
                    bt_zhongchou.setClickable(false);
                    bt_zhongchou.setBackgroundResource(R.drawable.quanyaunjiao_dedede);
                }
                bt_zhongchou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty member id means no one is logged in, so the user goes to login
                        // instead of paying.
                        if(StringUtils.isEmpty(biz.getMember_id())){
                            toLogin();
                        }else{
                            // The status is checked again on click; a tier whose status is not 1
                            // only shows a toast saying not to buy it twice.
                            if(dataList.get(position).getStatus()==1){
                                Intent intent1 = new Intent(ChoiseZhongchouTypeActivity.this,ZhongchouPayActivity.class);
                                intent1.putExtra("zhongchouId",zhongchouId);
                                intent1.putExtra("dangweiId",dataList.get(position).getId());
                                // This activity is registered with MyApplication just before the
                                // pay screen is started.
                                MyApplication.getInstance().addActivitys(ChoiseZhongchouTypeActivity.this);
                                startActivity(intent1);
                            }else{
                                ToastUtils.showShort(context,"请勿重复购买");
                            }

                        }
                    }
                });

            }
        };
        rv_zhongchoutype.setAdapter(listAdapter);
    }


    /**
     * Runs on the thread that builds the activity. Any exception while handling a message goes to
     * ExceptionUtil instead of crashing, and returning false leaves the message unmarked as
     * handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case Constant.MSG_SHOW_PROGRESS:
                        // The isShowing checks make repeated show or dismiss messages harmless.
                        if(!progressDialog.isShowing()){
                            progressDialog.show();
                        }
                        break;
                    case Constant.MSG_DISMISS_PROGRESS:
                        if(progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                        break;

                    // Message 1 only redraws the list from dataList's current contents.
                    case 1:
                        listAdapter.notifyDataSetChanged();
                        break;

                }

            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
            return false;
        }
    });
    private void getZhongchouTypeList() {

        // With no network the user gets a toast and no request is sent, so the list keeps whatever
        // it held.
        if (!NetworkUtil.isNetWorkConnected(context)){
            ToastUtils.showShort(context,"网络错误，请检查您的网络连接！");
        }else{
            handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
            HttpParams params = new HttpParams();
            // Example: type 2 sends type 1, and type 4 sends type 2.
            if(type==1||type==2||type==3){
                params.put("type", 1);
            }else{
                params.put("type", 2);
            }

            params.put("id", zhongchouId);
            params.put("member_id",biz.getMember_id());
            // The request is tagged with TAG so OkGo can find it by that tag, and its cache time
            // is 5000 ms.
            OkGo.<ZhongchouTypeListBean>post("https://www.crowdfund.example/index.php/Home/crowdport/specify")
                    .tag(TAG)
                    .cacheTime(5000)
                    .params(params)
                    .execute(new JsonCallback<ZhongchouTypeListBean>() {
                        @Override
                        public void onSuccess(Response<ZhongchouTypeListBean> response) {
                            ZhongchouTypeListBean data = response.body();
                            if(null != data){
                                // A code other than 200 leaves the old tiers in place but still
                                // closes the loading dialog.
                                if (data.getCode()==200){
                                    dataList.clear();
                                    // A null tier list from the server leaves dataList empty after
                                    // the clear.
                                    if (data.getLists()!= null) {
                                        dataList.addAll(data.getLists());
                                    }
                                    if (listAdapter != null) {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                }
                                handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                            }
                        }

                        @Override
                        public void onError(Response<ZhongchouTypeListBean> response) {
                            super.onError(response);
                            // On failure only the dialog is closed, so the list keeps its previous
                            // contents.
                            handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
                        }
                    });

            // Logs the full request URL with its parameters right after the request is sent,
            // before any response comes back.
            LogUtils.e(TAG,StringUtils.getRequstUrl(params.toString(),"https://www.crowdfund.example/index.php/Home/crowdport/specify"));
        }

    }

}
