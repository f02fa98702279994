/*
 * A menu for adding contacts. initData binds the back icon and two rows to this activity's
 * onClick, which finishes the activity on back or opens StudentPhonePeopleActivity or
 * StudentPossiblePeopleActivity through enterPage.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity.StudentPhonePeopleActivity;

/**
 * 添加联系人
 */
public class StudentAddFriendsActivity extends BaseActivity  implements View.OnClickListener {

   private LinearLayout ll_phone_people,ll_possible_remember;
	private ImageView addfriend_back;

	@Override
	public int getLayoutResource() {
		return R.layout.activity_student_add_friends;
	}

	@Override
	public void initData() {
		addfriend_back  = (ImageView) findViewById(R.id.addfriend_back);
		ll_phone_people = (LinearLayout) findViewById(R.id.ll_phone_people);
		ll_possible_remember = (LinearLayout) findViewById(R.id.ll_possible_remember);
		addfriend_back.setOnClickListener(this);
		ll_phone_people.setOnClickListener(this);
		ll_possible_remember.setOnClickListener(this);
	}

	@Override
	protected void load() {

	}

	@Override
	public void onClick(View v) {
		// Clicks are routed by view id, and ids other than the three below do nothing.
		switch (v.getId()) {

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
}
