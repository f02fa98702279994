package cn.melnotec.app.cunfeng.utils;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * EditText 工具
 */
public class EditTextUtils {

    /**
     * 设置 EditText 最多可输入多少字，保留已有的输入过滤
     */
    public static void setEditextMax(EditText editText, int max) {
        if (editText == null) {
            return;
        }
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        int n = 0;
        for (InputFilter f : old) {
            // A second call replaces the earlier length limit instead of adding another.
            if (!(f instanceof InputFilter.LengthFilter)) {
                filters[n++] = f;
            }
        }
        filters[n++] = new InputFilter.LengthFilter(max);
        InputFilter[] result = new InputFilter[n];
        System.arraycopy(filters, 0, result, 0, n);
        editText.setFilters(result);
    }
}
