// Stand-in for EaseUI's chat input menu (com.hyphenate.easeui.widget.EaseChatInputMenu), built in
// code: the input row (EaseChatPrimaryMenu) and, under it, the extend menu that "+" shows and hides.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        /** The send button was tapped with this non-empty text. */
        void onSendMessage(String content);
    }

    private final EaseChatPrimaryMenu primaryMenu;
    private final EaseChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        primaryMenu = new EaseChatPrimaryMenu(context);
        addView(primaryMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        extendMenu = new EaseChatExtendMenu(context);
        extendMenu.setVisibility(View.GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        primaryMenu.buttonMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                extendMenu.setVisibility(extendMenu.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        primaryMenu.buttonSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = primaryMenu.editText.getText().toString();
                if (content.isEmpty()) {
                    return;
                }
                primaryMenu.editText.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });
    }

    public EaseChatPrimaryMenu getPrimaryMenu() {
        return primaryMenu;
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    /** Adds an item to the extend menu; a tap on it hides the menu and calls the listener. */
    public void registerExtendMenuItem(int nameRes, int drawableRes, int itemId, final EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(nameRes, drawableRes, itemId, new EaseChatExtendMenu.EaseChatExtendMenuItemClickListener() {
            @Override
            public void onClick(int itemId, View view) {
                extendMenu.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClick(itemId, view);
                }
            }
        });
    }
}
