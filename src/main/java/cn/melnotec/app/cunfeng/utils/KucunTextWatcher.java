package cn.melnotec.app.cunfeng.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 库存、人数等整数输入：只留数字，不以 0 开头，最多 maxLength 位
 */
public class KucunTextWatcher implements TextWatcher {

    private final EditText editText;
    private final int maxLength;

    /**
     * @param maxLength 最多几位数，如 3 表示最大 999
     */
    public KucunTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        this.maxLength = maxLength;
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
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                sb.append(c);
            }
        }
        // A lone "0" is kept; leading zeros before other digits are dropped.
        while (sb.length() > 1 && sb.charAt(0) == '0') {
            sb.deleteCharAt(0);
        }
        if (sb.length() > maxLength) {
            sb.setLength(maxLength);
        }
        String result = sb.toString();
        if (!result.equals(text)) {
            // Setting the text calls this watcher again, which then finds nothing to change.
            editText.setText(result);
            editText.setSelection(editText.getText().length());
        }
    }
}
