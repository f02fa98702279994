/*
 * Shows one message that arrives in the intent, with no network call. initData reads a serialized
 * SmMessageModel.Data from the "initValues" bundle and fills the title, time and content views.
 * The back button in the title bar closes the screen.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.student.entity.SmMessageModel;

public class StudentMineMessageDetailsActivity extends BaseActivity implements View.OnClickListener{

    private ImageView base_title_bar_back;
    private TextView base_title_bar_title;
    private TextView tv_title;
    private TextView tv_time;
    private TextView tv_content;
    private SmMessageModel.Data itemmodel;

    @Override
    protected void load() {

    }

    @Override
    public void initData() {

        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_content = (TextView) findViewById(R.id.tv_content);

        base_title_bar_title.setText("详情");
        base_title_bar_back.setOnClickListener(this);


        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("itemmodel")) {
                itemmodel = (SmMessageModel.Data) bundle.getSerializable("itemmodel");
                // Types 1, 2 and 3 each pick a fixed title. Any other type leaves tv_title as the
                // layout sets it, while the time and content are still filled.
                if(1 == itemmodel.getType()){
                    tv_title.setText("订单通知");
                }else if(2 == itemmodel.getType()){
                    tv_title.setText("退款通知");
                }else if(3 == itemmodel.getType()){
                    tv_title.setText("库存提示");
                }
                // The time is shown after a fixed label prefix, and the content is shown as
                // stored.
                tv_time.setText("时间："+itemmodel.getStoremsg_addtime());
                tv_content.setText(itemmodel.getStoremsg_content());
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_mine_message_details;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.base_title_bar_back:
                finish();
                break;
        }
    }
}
