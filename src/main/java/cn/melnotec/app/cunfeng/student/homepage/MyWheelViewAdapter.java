/*
 * Exposes a string list through WheelAdapter by index, returning null outside the valid range
 * instead of throwing, and reports the length of the longest entry.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import cn.melnotec.app.cunfeng.views.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter over a list of strings.
 */
public class MyWheelViewAdapter implements WheelAdapter {
    /**
     * Holds the caller's list itself, so later changes to that list show up in the count and the
     * items.
     */
    private final List<String> items;

    public MyWheelViewAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public String getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getMaximumLength() {
        // Null entries are skipped and an empty list yields 0; for example, ["ab", null, "abcd"]
        // gives 4.
        int max = 0;
        for (String item : items) {
            if (item != null) {
                max = Math.max(max, item.length());
            }
        }
        return max;
    }
}
