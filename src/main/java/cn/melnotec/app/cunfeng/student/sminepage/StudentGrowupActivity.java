/*
 * All the work happens in initData: the views are looked up, the title and back handler are set,
 * and the empty-state block is made visible with its image and text. load is empty, so the screen
 * never changes after that.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 * 描述：成长档案。没有接口提供档案内容，页面只显示标题和空状态。
 */
public class StudentGrowupActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "StudentGrowupActivity";
    private ImageView base_title_bar_back;
    private TextView base_title_bar_title;
    /**
     * The empty-state container, switched to visible in initData.
     */
    private LinearLayout ll_empty;
    private ImageView iv_empty;
    private TextView tv_empty;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_growup;
    }

    @Override
    public void initData() {
        base_title_bar_back = (ImageView) findViewById(R.id.base_title_bar_back);
        base_title_bar_title = (TextView) findViewById(R.id.base_title_bar_title);
        ll_empty = (LinearLayout) findViewById(R.id.ll_empty);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        base_title_bar_title.setText("成长档案");
        base_title_bar_back.setOnClickListener(this);
        // Made visible unconditionally, because nothing here loads entries that would replace it.
        ll_empty.setVisibility(View.VISIBLE);
        iv_empty.setImageResource(R.drawable.no_data);
        tv_empty.setText("暂无成长档案");
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_title_bar_back:
                finish();
                break;
        }
    }
}
