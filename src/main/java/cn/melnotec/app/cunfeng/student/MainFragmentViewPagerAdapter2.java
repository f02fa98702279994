/*
 * Supplies the student main screen's pager with fragments and builds the custom tab views. Pages
 * and their titles come from the fragment list passed in. Each tab view is built from fixed
 * five-entry arrays of icons and labels. The tab at position 0 is drawn in the highlighted style
 * and the others in the plain style.
 */
package cn.melnotec.app.cunfeng.student;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;

import java.util.List;

/**
 * mainFragmentViewPager的Adapter
 *
 */

public class MainFragmentViewPagerAdapter2 extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;
    /**
     * These icons are used only for the tab at position 0.
     */
    private int[] images = new int[]{R.drawable.icon_smain_dp1, R.drawable.icon_smain_grow1, R.drawable.icon_smain_msg1, R.drawable.icon_smain_chat1, R.drawable.icon_smain_mine1};
    /**
     * These icons are the default for each tab. All three arrays are indexed by tab position, so a
     * position of 5 or more throws.
     */
    private int[] images1 = new int[]{R.drawable.icon_smain_dp2, R.drawable.icon_smain_grow2, R.drawable.icon_smain_msg2, R.drawable.icon_smain_chat2, R.drawable.icon_smain_mine2};
    private String[] titles = {"商铺", "成长中心", "消息", "聊天室", "我的"};
    private Context context;
    private TextView textView;
    private ImageView imageView;

    public MainFragmentViewPagerAdapter2(Context context, FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The list passed to the constructor is held directly, so later changes to it change what
        // the pager shows.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page title comes from the fragment, while getTabView labels the tab from the fixed
        // titles array, so the two can differ.
        return fragments.get(position).getTitle();
    }

    public View getTabView(int position) {
        // A new view is inflated on each call, and the imageView and textView fields then point at
        // the most recently built tab.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null);
        imageView = (ImageView) view.findViewById(R.id.iv_icon);
        textView = (TextView) view.findViewById(R.id.tv_title);
        imageView.setImageResource(images1[position]);
        // The white color set here is always replaced by one of the two branches below.
        textView.setTextColor(view.getResources().getColor(R.color.colorWhite));
        textView.setText(titles[position]);
        // Only position 0 gets the alternate icon and the green text; every other tab keeps its
        // default icon and gets grey text.
        if (position == 0) {
            imageView.setImageResource(images[position]);
            textView.setTextColor(view.getResources().getColor(R.color.color_green));
        } else {
            textView.setTextColor(view.getResources().getColor(R.color.color_divide_b9b9b9));
        }

        return view;
    }
}
