/*
 * Shows a static contact page. initData finds the back button and the title, sets the title text
 * and routes back taps to onClick, which closes the activity. load does nothing.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 联系我们 of the personal centre. No address or number is named anywhere, so the page only shows
 * its text.
 */
public class ConnectUsActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ConnectUsActivity";
    private ImageView btn_back;
    private TextView toolbar_title;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_connect_us;
    }

    @Override
    public void initData() {
        // Both casts are unchecked; an id missing from the layout leaves a null field and the
        // setText or setOnClickListener call on the next lines throws.
        btn_back = (ImageView) findViewById(R.id.btn_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        toolbar_title.setText("联系我们");
        btn_back.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        // Only the back button has this activity as its listener, so that id is the only case
        // handled.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
