/*
 * Shows two entries, create and join, and both open GroupCreateActivity when clicked; initdata
 * looks up and wires the two layouts, and load does nothing.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.fragment;

import android.view.View;
import android.widget.LinearLayout;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.GroupCreateActivity;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    LinearLayout llCreate;
    LinearLayout llJoin;

    @Override
    protected void initdata() {
        llCreate = (LinearLayout) findViewById(R.id.ll_create);
        llJoin = (LinearLayout) findViewById(R.id.ll_join);

        // fragment_personalcenter must contain both ids for these listeners to be set.
        llCreate.setOnClickListener(this);
        llJoin.setOnClickListener(this);
    }

    @Override
    protected void load() {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personalcenter;
    }

    @Override
    public void onClick(View v) {
        // Both ids lead to the same screen. Other views fall to the default case, though only
        // these two layouts register this listener.
        switch (v.getId()){
            case R.id.ll_create:
                enterPage(GroupCreateActivity.class);
                break;

            case R.id.ll_join:
                enterPage(GroupCreateActivity.class);
                break;

                default:break;

        }
    }
}
