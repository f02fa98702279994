package cn.melnotec.app.cunfeng.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 客服: the customer-service page of the personal centre, the course order and the course
 * detail. No service account or number is named anywhere, so the page only shows its text.
 */
public class KeFuActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "KeFuActivity";
    private ImageView btn_back;
    private TextView toolbar_title;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_ke_fu;
    }

    @Override
    public void initData() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("客服中心");
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
