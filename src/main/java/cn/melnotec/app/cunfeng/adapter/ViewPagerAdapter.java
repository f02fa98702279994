/*
 * Pages through a fixed list of image views in an endless loop. It reports Integer.MAX_VALUE pages
 * and maps each page index onto the list with a modulo.
 */
package cn.melnotec.app.cunfeng.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<ImageView> images;
    private ViewPager       viewPager ;

    public ViewPagerAdapter(List<ImageView> images, ViewPager pager) {
        this.images   = images;
        viewPager     = pager ;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With 3 images, page 7 shows image 1. The view is first detached from any earlier parent,
        // because a view can't be added to a second parent.
        ImageView iv = images.get(position% images.size());
        if (iv.getParent() != null) {
            ((ViewGroup) iv.getParent()).removeView(iv);
        }
        viewPager.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same modulo mapping as instantiateItem to find the view to remove.
        viewPager.removeView(images.get(position % images.size()));
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }
}
