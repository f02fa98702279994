package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.azlist;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Base of the A-Z list adapters. Subclasses set mDataList, which must already be sorted by letter;
 * the side bar and the title decoration read the letters from it by adapter position.
 */
public abstract class AZBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<AZItemEntity<T>> mDataList;

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * The index letter of the row at position, or null outside the list.
     */
    public String getSortLetters(int position) {
        if (mDataList == null || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position).getSortLetters();
    }

    /**
     * The position of the first row with this letter, or -1 when no row has it.
     */
    public int getSortLettersFirstPosition(String letter) {
        if (mDataList == null || letter == null) {
            return -1;
        }
        for (int i = 0; i < mDataList.size(); i++) {
            if (letter.equals(mDataList.get(i).getSortLetters())) {
                return i;
            }
        }
        return -1;
    }
}
