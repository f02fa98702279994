package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 等级说明: the member's current growth level, passed by the growth pages as the "type" extra
 * (the rank of their growth data), above the static level explanation.
 */
public class GrowLevelActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GrowLevelActivity";
    private ImageView btn_back;
    private TextView toolbar_title;
    private TextView tv_level;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_grow_level;
    }

    @Override
    public void initData() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        tv_level = (TextView) findViewById(R.id.tv_level);
        toolbar_title.setText("等级说明");
        btn_back.setOnClickListener(this);
        // The rank comes as whatever type the sender's growth bean gives, so it is read untyped.
        Bundle extras = getIntent().getExtras();
        Object type = extras == null ? null : extras.get("type");
        if (type != null) {
            tv_level.setText("当前等级：" + type);
        }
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
