package cn.melnotec.app.cunfeng.views;

/**
 * 描述:滑轮监听
 */
public interface OnWheelChangedListener {
    /** 
     * 描述:回调
     * @param wheel 滑轮当前的控件
     * @param oldValue 原来的值
     * @param newValue 新值 
     */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
