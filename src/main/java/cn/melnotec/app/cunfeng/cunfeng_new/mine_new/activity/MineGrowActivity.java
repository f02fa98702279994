/*
 * Shows the logged-in member's growth details. initData binds the views and click handlers; load
 * sends one POST with the member id. A code-200 answer fills the level name, badge, progress,
 * stage head-count and ranking text, and keeps the data for the level tap, which opens the level
 * page with the rank. The other two links open fixed pages, and onDestroy cancels any request
 * still carrying this class's tag.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity.MyGrowActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.home_new.bean.CourseGrowthIndexEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

/**
 * 个人成长中心 of the home page and the personal centre: the member's level, badge, progress and
 * ranking from the growth personal-detail endpoint, with the ways on to the growth record, the
 * level explanation and the points rules.
 */
public class MineGrowActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Also serves as the request tag, so the cancel in onDestroy reaches exactly the requests
     * started here.
     */
    private static final String TAG = "MineGrowActivity";
    private ImageView btn_back;
    private TextView toolbar_title;
    private ImageView iv_level_badge;
    private TextView tv_level_name;
    private ProgressBar progress_bar_h;
    private TextView tv_total;
    private TextView tv_detail_rank;
    private TextView tv_grow;
    private TextView tv_jifen_rule;
    /**
     * Null until the request answers with code 200; the level tap waits for it.
     */
    private CourseGrowthIndexEntity.DataBean data;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_grow;
    }

    @Override
    public void initData() {
        // Each cast is unchecked; a view missing from the layout leaves its field null, and the
        // next setText or listener call on it fails.
        btn_back = (ImageView) findViewById(R.id.btn_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        iv_level_badge = (ImageView) findViewById(R.id.iv_level_badge);
        tv_level_name = (TextView) findViewById(R.id.tv_level_name);
        progress_bar_h = (ProgressBar) findViewById(R.id.progress_bar_h);
        tv_total = (TextView) findViewById(R.id.tv_total);
        tv_detail_rank = (TextView) findViewById(R.id.tv_detail_rank);
        tv_grow = (TextView) findViewById(R.id.tv_grow);
        tv_jifen_rule = (TextView) findViewById(R.id.tv_jifen_rule);
        toolbar_title.setText(R.string.home_course_my_grow);
        btn_back.setOnClickListener(this);
        tv_level_name.setOnClickListener(this);
        tv_grow.setOnClickListener(this);
        tv_jifen_rule.setOnClickListener(this);
    }

    @Override
    protected void load() {
        getPersonalDetail();
    }

    /**
     * Sends nothing while offline or logged out.
     */
    private void getPersonalDetail() {
        if (!NetworkUtil.isNetWorkConnected(context) || StringUtils.isEmpty(biz.getMember_id())) {
            return;
        }
        final String url = "https://www.app-server.example/index.php/home/Growth/personalDetail";
        HttpParams params = new HttpParams();
        params.put("uid", biz.getMember_id());
        // tag(TAG) links the request to this screen, so onDestroy can cancel it.
        OkGo.<CourseGrowthIndexEntity>post(url).tag(TAG).cacheTime(5000L).params(params)
                .execute(new JsonCallback<CourseGrowthIndexEntity>() {
                    @Override
                    public void onSuccess(Response<CourseGrowthIndexEntity> response) {
                        CourseGrowthIndexEntity entity = response.body();
                        // A null body, a code other than 200 or null data leaves both the views
                        // and the data field untouched, so the level tap stays inert.
                        if (entity != null && entity.getCode() == 200 && entity.getData() != null) {
                            data = entity.getData();
                            tv_level_name.setText(data.getLevelName());
                            GlideUtils.loadImage(MineGrowActivity.this, data.getLevelBadge(), iv_level_badge);
                            // ProgressBar clamps the value into 0..max, so with a max of 100 a bar
                            // value of 150 shows as full.
                            progress_bar_h.setProgress(data.getLevelBar());
                            // With a peoNum of 12 this reads 此阶段共有12人; any null reference prints
                            // as the text null.
                            tv_total.setText("此阶段共有" + data.getPeoNum() + "人");
                            // Four values are spliced in; for example, rank 3, score 20 and gift
                            // 50 give 排名3名，距离上一名还差20积分，距离领取下一阶段福利还差50积分.
                            tv_detail_rank.setText("排名" + data.getRankingNum() + "名，距离上一名还差" + data.getRankingScore() + "积分，距离领取下一阶段福利还差" + data.getRankingGift() + "积分");
                        }
                    }

                    @Override
                    public void onError(Response<CourseGrowthIndexEntity> response) {
                        super.onError(response);
                        // Only a toast is shown; nothing is retried, and the views keep what they
                        // showed before.
                        ToastUtils.showShort(context, "系统繁忙，请稍后再试！");
                    }
                });
        // Logs the request as soon as it is queued, before any answer, so the line appears even
        // when the request fails.
        LogUtils.i(TAG, StringUtils.getRequstUrl(params.toString(), url));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_level_name:
                // Taps before a successful response are ignored instead of opening the level page
                // without a rank.
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(this, GrowLevelActivity.class);
                intent.putExtra("type", data.getRank());
                startActivity(intent);
                break;
            case R.id.tv_grow:
                enterPage(MyGrowActivity.class);
                break;
            case R.id.tv_jifen_rule:
                enterPage(GrowRuleActivity.class);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here stops a late response from writing to the views of a finished activity.
        OkGo.getInstance().cancelTag(TAG);
    }
}
