/*
 * Supplies a wheel's item count, item text by index and longest length.
 */
package cn.melnotec.app.cunfeng.views;

/**
 * wheelview的适配器
 */
public interface WheelAdapter {

    int getItemsCount();

    String getItem(int index);

    int getMaximumLength();
}
