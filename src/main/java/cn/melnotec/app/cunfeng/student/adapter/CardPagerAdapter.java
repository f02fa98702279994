/*
 * Pages CardView layouts in a ViewPager, one per added CardItem, and tracks which card view is
 * live at each position so callers of getCardViewAt can adjust it. A slot is null until its page
 * is instantiated, and becomes null again after the page is destroyed.
 */
package cn.melnotec.app.cunfeng.student.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.melnotec.app.cunfeng.R;

import java.util.ArrayList;
import java.util.List;

public class CardPagerAdapter extends PagerAdapter implements CardAdapter {

    private List<CardItem> mData;
    private float mBaseElevation;
    /**
     * Kept the same length as mData, because addCardItem adds a null slot for each item;
     * instantiateItem and destroyItem then set that slot by position.
     */
    private List<CardView> mViews;

    public CardPagerAdapter() {
        mData = new ArrayList<>();
        mViews = new ArrayList<>();
    }

    public void addCardItem(CardItem item) {
        mViews.add(null);
        mData.add(item);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view=LayoutInflater.from(container.getContext()).inflate(R.layout.adapt_student_cardview, container, false);
        container.addView(view);
        bind(mData.get(position),view);

        CardView cardView=(CardView) view.findViewById(R.id.cardView);

        // The base elevation is read from the first inflated card and then kept. With a base of 2,
        // the max elevation becomes 2 * 8 = 16 on every card.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        mViews.set(position, null);
    }

    private void bind(CardItem cardItem,View view){
    }

    @Override
    public boolean isViewFromObject( View view, Object o) {
        // The page object returned by instantiateItem is the inflated view itself, so identity is
        // the match.
        return view == o;
    }
}
