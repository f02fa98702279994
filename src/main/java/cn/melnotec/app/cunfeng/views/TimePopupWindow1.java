/*
 * Shows a full-screen dimmed popup with year, month, day, hour and minute wheels that start at the
 * current time, and writes the picked time into the given TextView when the complete button is
 * tapped. The constructor inflates the layout and builds the wheels through onCreateDate and
 * getDataPick, then wires the complete and outside-touch handlers. getYMDHM turns the wheels'
 * current indices back into date values each time it is called. A shared scroll listener rebuilds
 * the day wheel after the year or month wheel stops, so the day count matches getDay. When
 * compareTime is non-empty, the picked time must pass StringUtils.twoTimeCompress checks before
 * the popup accepts it and dismisses.
 */
package cn.melnotec.app.cunfeng.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.utils.DensityUtil;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import java.util.Calendar;

public class TimePopupWindow1 extends PopupWindow {
	private static final String TAG = "TimePopupWindow1";
	private WheelView wvyear;
	private WheelView wVMonth;
	private WheelView wVDay;
	private WheelView wvHour;
	private WheelView wvMinute;
	private View mMenuView;
	/**
	 * Set by onCreateDate and read by getDataPick; the constructor uses its own local inflater for
	 * the outer layout, so this field stays null until onCreateDate runs.
	 */
	private LayoutInflater inflater = null;
	private LinearLayout llDatePicker;
	private TextView rvComplete;
	/**
	 * Offset between year values and year-wheel indices: index 0 is minYear. getDataPick sets it
	 * before any wheel is read.
	 */
	private int minYear;
	private TextView tvDate;

	public TimePopupWindow1(final Activity context, final TextView tvDate,
			final String compareTime, final int flag) {
		super(context);
		this.tvDate = tvDate;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.date_picker, null);
		llDatePicker = (LinearLayout) mMenuView
				.findViewById(R.id.ll_date_picker);
		rvComplete = (TextView) mMenuView.findViewById(R.id.tv_complete);
		// Creates every WheelView field that getYMDHM and the scroll listener use, so it has to
		// run here in the constructor, before the popup can be shown or tapped.
		onCreateDate(context);
		rvComplete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The day wheel is rebuilt when year or month scrolling finishes; this check still
				// guards a picked day that exceeds the picked month, e.g. day 31 with month 4.
				int dayOfMonth = getDay(getYMDHM().getYear(), getYMDHM()
						.getMonth());

				if (getYMDHM().getDay() > dayOfMonth) {
					ToastUtils.showInfo(context, getYMDHM().getYear() + "年"
							+ getYMDHM().getMonth() + "月最多有" + dayOfMonth
							+ "天");
					return;
				}
				// getDate has no zero padding. For example, year index 2, month index 2, day index
				// 4, hour 9 and minute 7 give "2010-3-5 9:7", which becomes "2010-3-5 9:7:00"
				// here.
				String time = getYMDHM().getDate();
				time += ":00";
				LogUtils.i(TAG, "获取时间：" + getYMDHM().getDate());
				if (StringUtils.isNotEmpty(compareTime)) {
					// flag -----1表示是发布活动中的开始时间 2 表示是结束时间
					if (flag == 2) {
						// Accepts only when twoTimeCompress(time, compareTime) returns true;
						// otherwise the popup stays open and shows a toast.
						if (StringUtils.twoTimeCompress(time, compareTime)) {
							tvDate.setText(StringUtils.getStandardTime(time));
							dismiss();
						} else {
							ToastUtils.showInfo(context, "结束日期要比开始日期晚");
						}
					} else {
						if (StringUtils.twoTimeCompress(time, compareTime)) {
							tvDate.setText(StringUtils.getStandardTime(time));
							dismiss();
						} else {
							// Fallback when the first comparison fails. The time is accepted only
							// if twoTimeCompress holds both for the network time against
							// compareTime and for the picked time against the network time. It is
							// then formatted with getStandardTime1 instead of getStandardTime.
							if (StringUtils.twoTimeCompress(StringUtils.getNetTime().getDate() + "", compareTime)
									&& StringUtils.twoTimeCompress(time, StringUtils.getNetTime().getDate() + "")) {
								tvDate.setText(StringUtils
										.getStandardTime1(time));
								dismiss();
							} else {
								ToastUtils.showInfo(context, "开始日期不能早于当前时间");
							}
						}
					}
				} else {
					// Without compareTime, any picked time that passes the day check is accepted.
					tvDate.setText(StringUtils.getStandardTime(time));
					dismiss();
				}

			}
		});
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Measured in mMenuView's coordinates, as event.getY() is, so a release above the
				// top edge of the picker container dismisses the popup.
				int height = mMenuView.findViewById(R.id.ll_date_picker)
						.getTop();
				int y = (int) event.getY();
				if ((event.getAction() == MotionEvent.ACTION_UP) && y < height) {
					dismiss();
				}
				// Returning true consumes every touch on the root view, including touches that do
				// not dismiss.
				return true;
			}
		});

	}

	private void onCreateDate(final Context context) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llDatePicker.addView(getDataPick(context));
	}

	/**
	 * Attached to all five wheels, but only events from the year and month wheels change anything.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		public void onScrollingStarted(WheelView wheel) {
		}

		public void onScrollingFinished(WheelView wheel) {
			if (wheel == wvyear || wheel == wVMonth) {
				// Wheel indices are zero-based, so the month index gets +1 and the year index gets
				// minYear added before getDay is called.
				int days = getDay(minYear + wvyear.getCurrentItem(), wVMonth.getCurrentItem() + 1);
				// Clamps the day index before the day adapter is replaced. For example, index 30
				// (day 31) with the month moved to 4 gives days 30, so the index becomes 29.
				if (wVDay.getCurrentItem() >= days) {
					wVDay.setCurrentItem(days - 1);
				}
				initDay(minYear + wvyear.getCurrentItem(), wVMonth.getCurrentItem() + 1);
			}
		}
	};

	private View getDataPick(Context context) {

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		// 设置最小的年份
		minYear = 2008;

		View view = inflater.inflate(R.layout.wheel_time_picker1, null);
		// 年
		wvyear = (WheelView) view.findViewById(R.id.date_picker_year);
		wvyear.setAdapter(new NumericWheelAdapter(minYear, year));
		wvyear.setLabel("年");
		wvyear.setCyclic(true);
		wvyear.addScrollingListener(scrollListener);
		// The index is the year minus minYear; for example, 2010 gives index 2.
		wvyear.setCurrentItem(year - minYear);

		// 月
		wVMonth = (WheelView) view.findViewById(R.id.date_picker_month);
		wVMonth.setAdapter(new NumericWheelAdapter(1, 12));
		wVMonth.setLabel("月");
		wVMonth.setCyclic(true);
		wVMonth.addScrollingListener(scrollListener);
		wVMonth.setCurrentItem(month - 1);

		// 日
		wVDay = (WheelView) view.findViewById(R.id.date_picker_day);
		// Sets the day adapter for the current month before setCurrentItem, so the day index falls
		// inside that month's range.
		initDay(year, month);
		wVDay.setLabel("日");
		wVDay.setCyclic(true);
		wVDay.addScrollingListener(scrollListener);
		wVDay.setCurrentItem(day - 1);

		// 时
		wvHour = (WheelView) view.findViewById(R.id.date_picker_hour);
		wvHour.setAdapter(new NumericWheelAdapter(0, 23, "%02d"));
		wvHour.setLabel("时");
		wvHour.setCyclic(true);
		wvHour.addScrollingListener(scrollListener);
		// The hour and minute wheels start at 0, so each index equals its value.
		wvHour.setCurrentItem(hour);

		// 分
		wvMinute = (WheelView) view.findViewById(R.id.date_picker_minute);
		wvMinute.setAdapter(new NumericWheelAdapter(0, 59, "%02d"));
		wvMinute.setLabel("分");
		wvMinute.setCyclic(true);
		wvMinute.addScrollingListener(scrollListener);
		wvMinute.setCurrentItem(minute);
		// Converts 15 dp to pixels for the current screen, and all five wheels use that size.
		int textSize = DensityUtil.dip2px(context, 15.0f);
		wVMonth.setTextSize(textSize);
		wVDay.setTextSize(textSize);
		wvHour.setTextSize(textSize);
		wvMinute.setTextSize(textSize);
		wvyear.setTextSize(textSize);
		return view;
	}

	/**
	 * 返回选中的年月日时分
	 */
	private DateFormat getYMDHM() {
		// Reads the wheels again on every call, so each result matches what the wheels show at
		// that moment; the complete handler calls this several times.
		int year = (minYear + wvyear.getCurrentItem());
		int month = (wVMonth.getCurrentItem() + 1);
		int day = (wVDay.getCurrentItem() + 1);
		int hour = wvHour.getCurrentItem();
		int minute = wvMinute.getCurrentItem();

		String date = year + "-" + month + "-" + day + " " + hour + ":"
				+ minute;

		DateFormat format = new DateFormat();
		format.setDate(date);
		format.setYear(year);
		format.setMonth(month);
		format.setDay(day);
		format.setHour(hour);
		format.setMinutes(minute);
		return format;
	}

	/**
	 * 设置日的数据
	 */
	private void initDay(int year, int month) {
		int day = getDay(year, month);
		// Replaces the whole day adapter. Labels are zero-padded, so day 1 shows as 01.
		wVDay.setAdapter(new NumericWheelAdapter(1, day, "%02d"));
	}

	/**
	 * 传入年月返回天数，二月按是否能被4整除区分闰年，4、6、9、11月按30天，其余月份按31天
	 */
	private int getDay(int year, int month) {
		// April, June, September and November give 30, other months except February give 31.
		// For February, year % 4 == 0 gives 29, e.g. 2024
		// gives 29 and 2023 gives 28.
		int day = 31;
		int flag = 0;
		flag = year % 4;
		switch (month) {
		case 2:
			day = flag == 0 ? 29 : 28;
			break;
		case 4:
		case 6:
		case 9:
		case 11:
			day = 30;
			break;
		default:
			break;
		}
		return day;

	}

	/**
	 * Plain holder that getYMDHM fills with both the unpadded date string and the same values as
	 * separate fields.
	 */
	private class DateFormat {
		private String date;
		private int year;
		private int month;
		private int day;
		private int hour;
		private int minutes;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public int getYear() {
			return year;
		}

		public void setYear(int year) {
			this.year = year;
		}

		public int getMonth() {
			return month;
		}

		public void setMonth(int month) {
			this.month = month;
		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public int getHour() {
			return hour;
		}

		public void setHour(int hour) {
			this.hour = hour;
		}

		public int getMinutes() {
			return minutes;
		}

		public void setMinutes(int minute) {
			this.minutes = minute;
		}

	}
}
