/*
 * Shows the details of one store notification passed in by the launching screen. initData finds
 * the views and sets the title bar, then reads the serialized message from the "initValues" bundle
 * and fills in the heading, time and content. The back button closes the screen.
 */
package cn.melnotec.app.cunfeng.nonghu.nonghumessagepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.nonghu.nonghumessagepage.bean.FmMessageBean;

/*
 * 描述：订单通知，退款通知，库存通知详情
 * */
public class FMineMessageDetailsActivity extends BaseActivity implements View.OnClickListener{

    private ImageView base_title_bar_back;
    private TextView base_title_bar_title;//、标题
    private TextView tv_title;//、标题
    private TextView tv_time;//、时间
    private TextView tv_content;//、详情

    private FmMessageBean.DataBean.MsgListBean itemmodel;

    @Override
    public void initData() {
        //1，获取控件
        base_title_bar_back= (ImageView)findViewById(R.id.base_title_bar_back);
        base_title_bar_title= (TextView)findViewById(R.id.base_title_bar_title);
        tv_title= (TextView)findViewById(R.id.tv_title);
        tv_time= (TextView)findViewById(R.id.tv_time);
        tv_content= (TextView)findViewById(R.id.tv_content);
        //2，为控件、设置值，为控件、设置监听
        base_title_bar_title.setText("详情");
        base_title_bar_back.setOnClickListener(this);
        // If the bundle or its "itemmodel" key is missing, only the fixed title is set and the
        // other text views keep their layout text.
        Bundle bundle = this.getIntent().getBundleExtra("initValues");
        if (bundle!=null){
            if (bundle.containsKey("itemmodel")) {
                itemmodel = (FmMessageBean.DataBean.MsgListBean) bundle
                        .getSerializable("itemmodel");
                // Types 1, 2 and 3 pick the heading. Any other type, for example 4, leaves
                // tv_title as the layout defines it, while time and content are still filled.
                if (1==itemmodel.getType()){
                    tv_title.setText("订单通知");
                }else if (2==itemmodel.getType()){
                    tv_title.setText("退款通知");
                }else if (3==itemmodel.getType()){
                    tv_title.setText("库存提示");
                }
                tv_time.setText("时间："+itemmodel.getStoremsg_addtime());
                tv_content.setText(itemmodel.getStoremsg_content());

            }
        }



    }


    @Override
    public void onClick(View v) {

        // Only the back button is registered with this listener, so no other id reaches this
        // switch.
        switch (v.getId()) {
            case R.id.base_title_bar_back://返回
                finish();
                break;

        }
    }

    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_mine_message_details;
    }
}
