/*
 * Hosts the log list. initView places a DailyListFragment1 with the argument "type" = "2" into
 * fl_mha, and the add button opens DailyAddActivity for a result. When that activity returns with
 * START_ACTIVITY_REQUESTCODE1 and result code 4098, the embedded list reloads from page 1 through
 * upDataList.
 */
package cn.melnotec.app.cunfeng.student.dailypage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.constant.Constant;

/**
 * 我的日志的主要界面
 **/
public class DailyListFragment extends BaseFragment implements View.OnClickListener {
	private static final String TAG = "DailyListFragment";
	private ImageView btn_add;
	private DailyListFragment1 fragment;

	/**
	 * 初始化数据
	 **/
	@Override
	protected void initdata() {
		initView();
	}

	/**
	 * 初始化View
	 **/
	private void initView() {
		btn_add = (ImageView) findViewById(R.id.btn_add);
		btn_add.setOnClickListener(this);

		Bundle bundle = new Bundle();
		bundle.putString("type",""+2);
		fragment = new DailyListFragment1();
		fragment.setArguments(bundle);
		getChildFragmentManager().beginTransaction().replace(R.id.fl_mha, fragment).commit();
	}


	@Override
	public int getLayoutResource() {
		return R.layout.activity_daily_list;
	}

	/**
	 * 加载数据
	 **/
	@Override
	protected void load() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_add) {
			enterPageForResult(DailyAddActivity.class, Constant.START_ACTIVITY_REQUESTCODE1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
			// fragment is only assigned in initView, so this relies on initView having run.
			fragment.upDataList();
		}
	}


}
