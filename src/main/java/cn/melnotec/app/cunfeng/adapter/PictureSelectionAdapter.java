package cn.melnotec.app.cunfeng.adapter;

import android.content.Context;

import java.util.List;

/**
 * Photo grid with a trailing "add" cell (view type 1) in the default add layout; the same
 * adapter as PhotoSelectionAdapter2.
 */
public class PictureSelectionAdapter extends PhotoSelectionAdapter2 {

    public PictureSelectionAdapter(int max, Context context, List<String> list) {
        super(max, context, list);
    }
}
