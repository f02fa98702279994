package cn.melnotec.app.cunfeng.student.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Lifts the card in front while the pager scrolls: the card being settled on gets the highest
 * elevation (base times MAX_ELEVATION_FACTOR) and, with scaling on, is drawn a little larger; the
 * other cards go back to their base size and elevation.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final float EXTRA_SCALE = 0.1f;

    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < adapter.getCount(); i++) {
            lift(i, i == current ? 1f : 0f);
        }
    }

    /**
     * weight 1 is the card in front, 0 a card at rest.
     */
    private void lift(int index, float weight) {
        if (index < 0 || index >= adapter.getCount()) {
            return;
        }
        CardView card = adapter.getCardViewAt(index);
        if (card == null) {
            return;
        }
        float scale = scalingEnabled ? 1 + EXTRA_SCALE * weight : 1;
        card.setScaleX(scale);
        card.setScaleY(scale);
        float base = adapter.getBaseElevation();
        card.setCardElevation(base + base * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * weight);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the page on the left of the scroll, position + 1 the one coming in.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == position) {
                lift(i, 1 - positionOffset);
            } else if (i == position + 1) {
                lift(i, positionOffset);
            } else {
                lift(i, 0f);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void transformPage(View page, float position) {
    }
}
