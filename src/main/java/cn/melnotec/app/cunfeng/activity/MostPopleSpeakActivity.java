/*
 * Shows the '大家说' comment list for one item, whose id arrives as the "id" intent extra, and lets
 * the user post a reply to that item. initData binds the RecyclerView to the shared dataBeans list
 * and loads page 1 (up to 100 rows) through getMostList, and onResume loads it again. A reply goes
 * from onClick, which checks the text, to getRecycleTake, which posts it and on success calls
 * getMostList to refresh. Both requests run only when NetworkUtil reports a connection, and their
 * callbacks change dataBeans before notifying the adapter. Tapping a row opens
 * MostPeopleSpeakDetailActivity for that entry.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.MostPeopleSpeakListBean;
import cn.elnevio.ZanPeopleSpeakBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 大家说
 */
public class MostPopleSpeakActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tags both requests, so OkGo groups them under this activity's name.
     */
    private static final String TAG = "MostPopleSpeakActivity";

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.myRecycle)
    RecyclerView recycleView;
    @BindView(R.id.input_pinglun)
    EditText input_pinglun;
    @BindView(R.id.btn_send)
    Button btn_send;

    /**
     * Reads its rows from dataBeans by position. The list is changed in place and never replaced,
     * so the adapter and the callbacks keep sharing one reference.
     */
    private BaseRecyclerViewAdapter recyAdapter;
    private List<MostPeopleSpeakListBean.DataBean> dataBeans=new ArrayList<>();

    /**
     * Item id from the launching intent. It is sent as "id" when listing and as "objid" when
     * replying, and it is passed on to the detail screen.
     */
    private String id;

    @Override
    public void initData() {
        toolbar_title.setText("大家说");
        Intent intent=getIntent();
        id=intent.getStringExtra("id");

        // An empty id skips the first load, so the list stays empty until a later call brings
        // rows.
        if(!id.equals("")){
        //大家说列表
        getMostList(id);
        }

        recycleView.setLayoutManager(new LinearLayoutManager(context));
        // Each row is filled from dataBeans.get(position), not from the item argument. Numbers are
        // set with "" + value so that TextView shows them as text instead of treating the int as a
        // string resource id.
        recyAdapter=new BaseRecyclerViewAdapter(context,dataBeans,R.layout.pipology_teail_everyonespeak) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                ImageView userImg=(ImageView)holder.getView(R.id.eve_speak_img);
                TextView userName=(TextView)holder.getView(R.id.eve_speak_name);
                TextView curTime=(TextView)holder.getView(R.id.eve_speak_time);
                //点赞
                TextView tv_zan=(TextView)holder.getView(R.id.tv_zan);
                //回复消息数
                TextView tv_message=(TextView)holder.getView(R.id.tv_message);
                TextView eve_speak_con=(TextView)holder.getView(R.id.eve_speak_con);
                View layout=holder.getView(R.id.layout);
                // A new listener is set on every bind, so it holds the position of the row now
                // shown. The extras are built with "" + value, so a null field reaches the detail
                // screen as the text "null".
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent(MostPopleSpeakActivity.this,MostPeopleSpeakDetailActivity.class);
                        intent.putExtra("id",""+id);
                        intent.putExtra("reviewid",""+dataBeans.get(position).getId());
                        intent.putExtra("member_id",""+dataBeans.get(position).getMember_id());
                        startActivity(intent);
                    }
                });

                //头像
                GlideUtils.loadCircleImage(MostPopleSpeakActivity.this.context,dataBeans.get(position).getMember_avatar(),userImg);
                userName.setText(dataBeans.get(position).getMember_nickname());
                curTime.setText(dataBeans.get(position).getCreatetime());
                //点赞
                tv_zan.setText(""+dataBeans.get(position).getZannum());
                eve_speak_con.setText(dataBeans.get(position).getContent());
                //回复消息数
                tv_message.setText(""+dataBeans.get(position).getCount());

            }
        };
        recycleView.setAdapter(recyAdapter);
        recyAdapter.notifyDataSetChanged();

    }

    @Override
    protected void load() {
        // Both buttons send their clicks to onClick below, which tells them apart by view id.
        btn_back.setOnClickListener(this);
        btn_send.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_send:
                // The text is trimmed, so input made only of spaces counts as empty and shows the
                // toast instead of being posted.
                String zanNeirong=input_pinglun.getText().toString().trim();
                if(!TextUtils.isEmpty(zanNeirong)){
                    //回复内容
                    getRecycleTake(zanNeirong);
                }else {
                    ToastUtils.showShort(context,"回复内容不能为空");
                }
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_most_pople_speak;
    }

    /*大家说*/
    public void getMostList(final String id){
        // With no connection the method returns without a request or a message, and the current
        // rows stay.
        if(NetworkUtil.isNetWorkConnected(context)){
            Map<String,String> map=new HashMap<>();
            map.put("id",id);
            map.put("page","1");
            map.put("limit","100");
            map.put("member_id",biz.getMember_id());
            // With FIRST_CACHE_THEN_REQUEST, a stored response for these same parameters can be
            // delivered before the network one. The cache lifetime is 5000 ms.
            OkGo.<MostPeopleSpeakListBean>post("https://www.appserver.example/index.php/home/Curriculum/messagemore")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<MostPeopleSpeakListBean>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<MostPeopleSpeakListBean> response) {
                            MostPeopleSpeakListBean mostPeopleSpeakListBean=response.body();
                            if (mostPeopleSpeakListBean!=null){
                                if(mostPeopleSpeakListBean.getCode()==200){
                                    List<MostPeopleSpeakListBean.DataBean> MpList=mostPeopleSpeakListBean.getData();
                                    // Only a non-empty list replaces the rows. An empty or missing
                                    // list keeps the previous rows, but the adapter is still
                                    // notified.
                                    if(MpList!=null&&MpList.size()>0){
                                        dataBeans.clear();
                                        dataBeans.addAll(MpList);
                                    }
                                    recyAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<MostPeopleSpeakListBean> response) {
                            // Errors go only to JsonCallback's own handling, and this screen shows
                            // no message for them.
                            super.onError(response);
                        }
                    });
        }
    }


    /*回复*/
    private void getRecycleTake(String zanneirong) {
        if(NetworkUtil.isNetWorkConnected(context)){
            Map<String,String> map =new HashMap<>();
            map.put("member_id",biz.getMember_id());
            // The reply targets the item id, not a single comment. objtype is fixed at "2" and
            // fromapp at "1".
            map.put("objid",id);
            map.put("content",zanneirong);
            map.put("fromapp","1");
            map.put("objtype","2");
            OkGo.<ZanPeopleSpeakBean>post("https://www.appserver.example/index.php/home/Curriculum/messagearea")
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<ZanPeopleSpeakBean>() {
                        @Override
                        public void onSuccess(com.lzy.okgo.model.Response<ZanPeopleSpeakBean> response) {
                            ZanPeopleSpeakBean zanboolen=response.body();
                            if (zanboolen!=null){
                                // Success needs both code 200 and data.success equal to "1". Then
                                // the input box is cleared, the server's message is shown and the
                                // list is fetched again.
                                if(zanboolen.getCode()==200 && zanboolen.getData().getSuccess().equals("1")){
                                    input_pinglun.setText("");
                                    ToastUtils.showShort(context,zanboolen.getData().getMessage());
                                    getMostList(id);
                                }
                            }
                        }

                        @Override
                        public void onError(com.lzy.okgo.model.Response<ZanPeopleSpeakBean> response) {
                            super.onError(response);
                            // A reply the server rejects shows nothing, but a request that fails
                            // shows this retry toast.
                            ToastUtils.showShort(context,"回复失败，请重试");
                        }
                    });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list on every resume, on top of the load in initData.
        if(!id.equals("")){
            //大家说列表
            getMostList(id);
        }
    }
}
