package cn.melnotec.app.cunfeng.homepage.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.melnotec.app.cunfeng.base.BaseFragment;

import java.util.List;

/**
 * Pager of fragments for the tabs of a shop's goods. A page's tab title is the "title" of its
 * arguments, else the fragment's own title.
 */
public class AgricultureProductsViewPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> fragments;

    public AgricultureProductsViewPagerAdapter(Context context, FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        BaseFragment fragment = fragments.get(position);
        Bundle arguments = fragment.getArguments();
        if (arguments != null && arguments.getString("title") != null) {
            return arguments.getString("title");
        }
        return fragment.getTitle();
    }
}
