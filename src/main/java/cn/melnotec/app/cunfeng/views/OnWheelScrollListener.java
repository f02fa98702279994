package cn.melnotec.app.cunfeng.views;

/**
 * 描述:滑动滑轮
 */
public interface OnWheelScrollListener {
	/**
	 * 描述: 滑轮开始滑动
	 * @param wheel 滑动的滑轮对象
	 */
	void onScrollingStarted(WheelView wheel);
	/**
	 * 描述: 滑轮滑动结束
	 * @param wheel 滑动的滑轮对象 
	 */
	void onScrollingFinished(WheelView wheel);
}
