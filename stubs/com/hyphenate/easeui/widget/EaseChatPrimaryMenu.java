// Stand-in for EaseUI's chat input row (com.hyphenate.easeui.widget.EaseChatPrimaryMenu), built in
// code: voice-mode button, text box, "+" for the extend menu and the send button. The stand-in records
// no voice; the app hides that button.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EaseChatPrimaryMenu extends LinearLayout {

    public View buttonSetModeVoice;
    final EditText editText;
    final Button buttonMore;
    final Button buttonSend;

    public EaseChatPrimaryMenu(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        Button voice = new Button(context);
        voice.setText("语音");
        buttonSetModeVoice = voice;
        addView(buttonSetModeVoice, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editText = new EditText(context);
        editText.setMaxLines(4);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        buttonMore = new Button(context);
        buttonMore.setText("+");
        addView(buttonMore, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        buttonSend = new Button(context);
        buttonSend.setText("发送");
        addView(buttonSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
