/*
 * Shows one company's name and its list of job titles, each with a button that opens
 * PositionDetialActivity for that job. initData reads the company id from the launching intent,
 * starts the request and sets up the list adapter over jobnameBeans. The response later replaces
 * the contents of that list and refreshes the adapter. The request uses OkGo's
 * first-cache-then-request mode.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.RecruitDetialBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecruitDetialActivity extends BaseActivity implements View.OnClickListener {
    private String TAG="RecruitDetialActivity";
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.company_name)
    TextView company_name;
    @BindView(R.id.recycleView)
    RecyclerView myRecycle;
    /**
     * The backing list shared by the adapter and the response handler; the adapter reads it by
     * position, so it is only cleared and refilled in place, never replaced.
     */
    private List<RecruitDetialBean.DataBean.JobnameBean> jobnameBeans = new ArrayList<>();
    private BaseRecyclerViewAdapter adapter;
    /**
     * The company data from the last successful response; it is null until one arrives.
     */
    private RecruitDetialBean.DataBean data;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_recruit_detial;
    }

    @Override
    public void initData() {
        toolbar_title.setText("招聘详情");
        if (data != null){
            company_name.setText(data.getEnterprise_name());

        }
        String company_id = getIntent().getStringExtra("company_id");
        // An empty id skips the request, leaving the company name blank and the list empty.
        if (!company_id.equals("")){
            getRecruitData(company_id);
        }
        myRecycle.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BaseRecyclerViewAdapter(context,jobnameBeans,R.layout.recruit_list_item) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                TextView zw_tv = (TextView) holder.getView(R.id.zw_tv);
                Button zw_look = (Button) holder.getView(R.id.zw_look);
                zw_tv.setText(jobnameBeans.get(position).getName());
                zw_look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecruitDetialActivity.this,PositionDetialActivity.class);
                         // The job id is turned into text with + "" and passed under the extra
                         // "id", whatever its type in the bean.
                         intent.putExtra("id",jobnameBeans.get(position).getId()+"");
                         startActivity(intent);
                    }
                });
            }
        };
        myRecycle.setAdapter(adapter);
        // Refreshes the list while it is still empty; real rows appear once the response fills
        // jobnameBeans.
        adapter.notifyDataSetChanged();
    }

    private void getRecruitData(String company_id) {
        String url = "https://www.api-server.example/index.php/home/Letter/recruitinfo";
        if (NetworkUtil.isNetWorkConnected(context)){
            Map<String,String> map = new HashMap<>();
            map.put("company_id",company_id);
            OkGo.<RecruitDetialBean>get(url)
                    .params(map)
                    .tag(TAG)
                    .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                    .cacheTime(5000)
                    .execute(new JsonCallback<RecruitDetialBean>() {
                        @Override
                        public void onSuccess(Response<RecruitDetialBean> response) {
                          RecruitDetialBean body = response.body();
                            // Only a non-null body with code 200 is used; any other response
                            // leaves the screen as it was.
                            if (body!= null &&body.getCode() ==200){
                                data = body.getData();
                                if (data != null){
                                    company_name.setText(data.getEnterprise_name());
                                    List<RecruitDetialBean.DataBean.JobnameBean> jobname = data.getJobname();
                                    // An empty or missing job list keeps the earlier rows instead
                                    // of clearing them; for example, a response with zero jobs
                                    // after one with three still shows three rows.
                                    if (jobname != null && jobname.size()>0){
                                        jobnameBeans.clear();
                                        jobnameBeans.addAll(jobname);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        // Errors are ignored, and the screen keeps whatever it last showed.
                        @Override
                        public void onError(Response<RecruitDetialBean> response) {
                        }


                    });
        }
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.btn_back:
                finish();
              break;

        }
    }
}
