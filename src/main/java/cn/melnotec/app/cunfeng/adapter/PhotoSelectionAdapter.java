package cn.melnotec.app.cunfeng.adapter;

import android.content.Context;

import java.util.List;

/**
 * Photo grid with a trailing "add" cell (view type 1) in the given layout; the same adapter as
 * PhotoSelectionAdapter2.
 */
public class PhotoSelectionAdapter extends PhotoSelectionAdapter2 {

    public PhotoSelectionAdapter(int max, Context context, List<String> list, int obj_layout) {
        super(max, context, list, obj_layout);
    }
}
