/*
 * Rewrites a money field after each edit so it holds digits with at most one decimal point and two
 * decimals. For example, "007.125.6" becomes "7.12", and "." becomes "0.".
 */
package cn.melnotec.app.cunfeng.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 金额输入：只留数字和一个小数点，最多两位小数，"." 开头补成 "0."，整数部分不以多余的 0 开头
 */
public class MoneyTextWatcher implements TextWatcher {

    private static final int DECIMAL_DIGITS = 2;

    private final EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        StringBuilder integer = new StringBuilder();
        // A null value means no point has been seen yet. The first '.' creates the builder, and
        // any later points are dropped.
        StringBuilder decimal = null;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                if (decimal == null) {
                    decimal = new StringBuilder();
                }
            } else if (c >= '0' && c <= '9') {
                if (decimal == null) {
                    integer.append(c);
                } else if (decimal.length() < DECIMAL_DIGITS) {
                    decimal.append(c);
                }
            }
        }
        // Leading zeros are stripped, but a single "0" is kept.
        while (integer.length() > 1 && integer.charAt(0) == '0') {
            integer.deleteCharAt(0);
        }
        // A leading point gets a zero in front, so ".5" becomes "0.5".
        if (integer.length() == 0 && decimal != null) {
            integer.append('0');
        }
        String result = decimal == null ? integer.toString() : integer + "." + decimal;
        // setText fires this watcher again. The second pass finds the text unchanged and stops,
        // and the cursor then moves to the end.
        if (!result.equals(text)) {
            editText.setText(result);
            editText.setSelection(editText.getText().length());
        }
    }
}
