/*
 * Full-screen translucent popup that lets the user pick a year, month and day on three wheels and
 * writes the chosen date into a given TextView. The constructor inflates the picker, builds the
 * wheels through onCreateDate and getDataPick, then wires up the complete button and dismissal on
 * outside touches. A shared scroll listener rebuilds the day wheel whenever the year or month
 * wheel stops, so the number of days follows the month. getYMD turns the three wheel indexes back
 * into a date, and the complete handler checks that date against strcomp and flag before setting
 * the text and closing.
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

/**
 * 描述:时间选择
 */
public class TimePopupWindow extends PopupWindow {
	private static final String TAG = "TimePopupWindow";
	private View mMenuView;
	private LinearLayout llDatePicker;
	private LayoutInflater inflater = null;
	private WheelView wvyear;
	private WheelView wVMonth;
	private WheelView wVDay;
	private TextView rvComplete;
	/**
	 * Year shown at index 0 of the year wheel; getDataPick sets it to 2008, so year index i means
	 * minYear + i.
	 */
	private int minYear;
	private TextView tvDate;

	/**
	 * strcomp is the other end of a date range. flag 2 means tvDate holds the end date, and any
	 * other value means it holds the start date. An empty strcomp skips every range check.
	 */
	public TimePopupWindow(final Activity context, final TextView tvDate,String strcomp,int flag) {
		super(context);
		this.tvDate = tvDate;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.date_picker, null);
		llDatePicker = (LinearLayout) mMenuView
				.findViewById(R.id.ll_date_picker);
		rvComplete = (TextView) mMenuView.findViewById(R.id.tv_complete);
		
		
		// Must run before getYMD or the scroll listener are used, because it creates the three
		// wheels and sets minYear.
		onCreateDate(context);
		rvComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			//	 得到当前选中日期最大天数
                int maxDay = getDay(getYMD().getYear(), getYMD().getMonth());
                // Rejects a day beyond the month's length, such as 2023-2-30, and tells the user
                // the month's maximum (28 here) instead of accepting it.
                if (getYMD().getDay() > maxDay) {
                	ToastUtils.showInfo(context, getYMD().getYear() + "年" + getYMD().getMonth() + "月最多有" + maxDay + "天");
                	return ;
                }
                // The string is unpadded year-month-day, e.g. "2021-3-5".
                String date= getYMD().getDate();
                
                LogUtils.i(TAG,"获取时间："+date);
                if(StringUtils.isNotEmpty(strcomp)){
                	
                	if(flag==2){
                		// Going by the messages in the branches, a true result here is treated as
                		// the picked date being later than strcomp, which is what an end date
                		// needs.
                		if (StringUtils.twoTimeCompress1(date,strcomp)) {
                			// Even when the order is right, the date is accepted only if the
                			// current time from StringUtils.getNetTime() also compares as later
                			// than strcomp. Otherwise the "not later than now" message is shown.
                			if (StringUtils.twoTimeCompress1(StringUtils.getNetTime().getDate()+"", strcomp)) {
                				tvDate.setText(StringUtils.getStandardTime1(date));
                        		dismiss();
							}else{
								ToastUtils.showInfo(context, "结束日期不能晚于当前时间");
							}
            				
                		} else {
                			ToastUtils.showInfo(context, "结束日期要比开始日期晚");
                		}
					}else if(StringUtils.twoTimeCompress1(date,strcomp)){
						ToastUtils.showInfo(context, "开始日期要比结束日期早");
					}else{
						tvDate.setText(StringUtils.getStandardTime1(date));
		        		dismiss();
					}
                }else{
                	tvDate.setText(StringUtils.getStandardTime1(date));
            		dismiss();
                }
			
			}
		});
		
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Taps whose y lies above the picker container's top, the translucent area, close
				// the popup. Returning true consumes every touch that reaches this root view.
				int height = mMenuView.findViewById(R.id.ll_date_picker)
						.getTop();
				int y = (int) event.getY();
				// Checked only on ACTION_UP, so the popup closes when the finger lifts, not on the
				// first contact.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});

	}
	
	/**
	 * 描述:日期选择
	 * @param context
	 */
	private void onCreateDate(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llDatePicker.addView(getDataPick(context));
	}
	
	/**
	 * Day indexes run from 0 to days - 1. When the year or month wheel stops, the day index is
	 * clamped to the new month's length before the day adapter is replaced. For example, index 30
	 * (day 31) becomes 27 when moving to February 2023. Scrolls of the day wheel itself change
	 * nothing.
	 */
	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}
		
		@Override
		public void onScrollingFinished(WheelView wheel) {
			if (wheel == wvyear || wheel == wVMonth) {
				// Month indexes 0 to 11 map to months 1 to 12, and the year is minYear plus the
				// year index.
				int days = getDay(minYear + wvyear.getCurrentItem(), wVMonth.getCurrentItem() + 1);
				if (wVDay.getCurrentItem() >= days) {
					wVDay.setCurrentItem(days - 1);
				}
				initDay(minYear + wvyear.getCurrentItem(), wVMonth.getCurrentItem() + 1);
			}
		}
	};
	
	 /**
	 * 日期选择
	 * @param context
	 * @return
	 */
	private View getDataPick(Context context) {
        // Builds the wheels starting at today's date. The year wheel runs from minYear to the
        // current year, so the current year sits at the last index, norYear - minYear.
        Calendar c = Calendar.getInstance();
        int norYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH) + 1;//通过Calendar算出的月数要+1
        int curDate = c.get(Calendar.DATE);
        minYear = 2008;
        View view = inflater.inflate(R.layout.wheel_time_picker, null);
        wvyear = (WheelView) view.findViewById(R.id.date_picker_year);
        wvyear.setAdapter(new NumericWheelAdapter(minYear, norYear));//从最小年份到今年
        wvyear.setLabel("年");
        wvyear.setCyclic(true);
        wvyear.addScrollingListener(scrollListener);
        wvyear.setCurrentItem(norYear - minYear);

        wVMonth = (WheelView) view.findViewById(R.id.date_picker_month);
        wVMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wVMonth.setLabel("月");
        wVMonth.setCyclic(true);
        wVMonth.addScrollingListener(scrollListener);
        wVMonth.setCurrentItem(curMonth - 1);

        wVDay = (WheelView) view.findViewById(R.id.date_picker_day);
        // The day adapter has to exist before the day index is set, so initDay runs first with
        // today's year and month.
        initDay(norYear, curMonth);
        wVDay.setLabel("日");
        wVDay.setCyclic(true);
        wVDay.addScrollingListener(scrollListener);
        wVDay.setCurrentItem(curDate - 1);
        
        //设置字体大小
        int WheelSize=DensityUtil.dip2px(context, 15);
        wVMonth.setTextSize(WheelSize);
        wVDay.setTextSize(WheelSize);
        wvyear.setTextSize(WheelSize);
        return view;
    }
	
	/**
     * 根据年份和月份设置天数
     * @param year
     * @param month
     */
    private void initDay( int year, int month) {
        int day = getDay(year, month);
        // "%02d" pads the day to two digits, e.g. 5 shows as 05, while the wheel index stays day -
        // 1.
        wVDay.setAdapter(new NumericWheelAdapter(1, day, "%02d"));
    }
	
    /**
     * 得到当前选中日期的天数
     * @param year
     * @param month
     * @return
     */
    private int getDay(int year, int month) {
    	// February gets 29 days when year % 4 is 0 (2024) and 28 otherwise (2023). Any month
    	// outside 1 to 12 falls to the default of 30.
    	int day = 30;
    	boolean flag = false;
    	switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
    	return day;
    } 
	
	  
   
    /**
     * 描述: 封装日期
     */
    private class DateFormat {
    	/**
    	 * Holds one picked date twice: as the unpadded year-month-day string and as separate year,
    	 * month and day numbers.
    	 */
    	private String date;
    	private int    year;
		private int    month;
		private int    day;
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
		
    }
    
    /**
     * 获取年月日
     * @return
     */
    private DateFormat getYMD(){
    	// Each call builds a fresh snapshot from the wheels' current indexes, so every call in the
    	// complete handler re-reads the wheels. For example, year index 13, month index 2 and day
    	// index 4 with minYear 2008 give 2021-3-5.
    	String sdate;
    	DateFormat dateformat = new DateFormat();
		int n_year = minYear + wvyear.getCurrentItem();//年
		int n_month = wVMonth.getCurrentItem() + 1;	//月
		int n_day = wVDay.getCurrentItem() + 1;
		sdate = n_year+"-"+n_month+"-"+n_day;
		
		dateformat.setDate(sdate);
		dateformat.setYear(n_year);
		dateformat.setMonth(n_month);
		dateformat.setDay(n_day);
    	return dateformat;
    }
}
