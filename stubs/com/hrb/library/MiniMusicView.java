// Stand-in for MiniMusicView (com.hrb.library.MiniMusicView): a plain view; the app only binds it from
// a layout.
package com.hrb.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MiniMusicView extends View {

    public MiniMusicView(Context context) {
        super(context);
    }

    public MiniMusicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
