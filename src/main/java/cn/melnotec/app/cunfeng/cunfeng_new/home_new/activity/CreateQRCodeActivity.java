/*
 * Sets activity_create_qrcode as its layout and does nothing else: initData and load are both
 * empty.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

/**
 *生成二维码
 */
public class CreateQRCodeActivity extends BaseActivity {
    @Override
    public int getLayoutResource() {
        return R.layout.activity_create_qrcode;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void load() {

    }
}
