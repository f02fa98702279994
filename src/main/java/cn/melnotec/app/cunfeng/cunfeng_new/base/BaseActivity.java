/*
 * Binds ButterKnife-annotated view fields right after each setContentView, so subclasses can use
 * them once the layout is set.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.base;

import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);//绑定 @BindView 注解的控件
    }
}
