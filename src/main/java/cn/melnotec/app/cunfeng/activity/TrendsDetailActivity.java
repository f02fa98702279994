/*
 * Shows a detail screen whose toolbar title is set in initData, and sends taps on the back button
 * to onClick through load.
 */
package cn.melnotec.app.cunfeng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class TrendsDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_trends_detail;
    }

    @Override
    public void initData() {
        toolbar_title.setText("详情");
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                break;
            default:
                break;
        }
    }
}
