// Stand-in for LargeImage (com.shizhefei.view.largeimage.LargeImageView): a plain view; the app only
// binds it from a layout.
package com.shizhefei.view.largeimage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LargeImageView extends View {

    public LargeImageView(Context context) {
        super(context);
    }

    public LargeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
