/*
 * Offers two ways to find friends. initData registers this activity as click listener on the back
 * button and two rows. onClick either closes the screen or opens the phone-contacts or
 * possible-acquaintances screen through enterPage.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;

//学员版添加好友
public class StudentAddFriendsActivity  extends BaseActivity implements View.OnClickListener {
    private ImageView addfriend_back;
    private LinearLayout ll_phone_people;
    private LinearLayout ll_possible_remember;

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        addfriend_back = (ImageView) findViewById(R.id.addfriend_back);
        ll_phone_people = (LinearLayout) findViewById(R.id.ll_phone_people);
        ll_possible_remember = (LinearLayout) findViewById(R.id.ll_possible_remember);
        addfriend_back.setOnClickListener(this);
        ll_phone_people.setOnClickListener(this);
        ll_possible_remember.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button finishes this screen; the two rows open their target screens
        // without calling finish here.
        switch (v.getId())
        {
            case R.id.addfriend_back:
                finish();
                break;

            case R.id.ll_phone_people:
                enterPage(StudentPhonePeopleActivity.class);
                break;

            case R.id.ll_possible_remember:
                enterPage(StudentPossiblePeopleActivity.class);
                break;
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_add_friends;
    }
}
