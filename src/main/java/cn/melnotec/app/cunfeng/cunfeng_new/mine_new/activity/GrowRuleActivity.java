/*
 * Shows a static rule page. initData finds the back button and the title, sets the title and sends
 * back taps to onClick, which finishes the activity. load is empty.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 积分规则: how growth points are earned. Static, like the farmers' rule pages.
 */
public class GrowRuleActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GrowRuleActivity";
    private ImageView btn_back;
    private TextView toolbar_title;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_grow_rule;
    }

    @Override
    public void initData() {
        // A view missing from the layout gives null here, and the following setText or listener
        // call would then throw.
        btn_back = (ImageView) findViewById(R.id.btn_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("积分规则");
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        // The back button is the only view wired to this listener, so one case suffices.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
