/*
 * Supplies the pages and tab headers for a four-tab screen. getItem and getCount expose a
 * caller-supplied fragment list to a FragmentPagerAdapter. getTabView builds each tab's custom
 * icon-and-label view from the parallel arrays below. Those arrays are indexed by tab position, so
 * the fragment list passed in must follow the same order and hold at most four entries, or
 * getTabView throws ArrayIndexOutOfBoundsException.
 */
package cn.melnotec.app.cunfeng.nonghu;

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

public class HonghuMainFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private ImageView imageView;
    private TextView textView;
    private List<BaseFragment> fragments;
    private Context context;
    private int[] selectedImages = new int[]{R.drawable.icon_smain_dp1, R.drawable.icon_smain_msg1,R.drawable.icon_smain_chat1,R.drawable.icon_smain_mine1};
    private int[] unselectedImages = new int[]{R.drawable.icon_smain_dp2, R.drawable.icon_smain_msg2,R.drawable.icon_smain_chat2,R.drawable.icon_smain_mine2};
    private String[] titles = new String[]{"店铺","消息","聊天室","我的"};

    public HonghuMainFragmentViewPagerAdapter(Context context, FragmentManager fm, List<BaseFragment> list) {
        super(fm);
        this.context = context;
        fragments = list;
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

        // Page titles come from each fragment's own getTitle and not from the titles array used by
        // getTabView, so the two can differ.
        return fragments.get(position).getTitle();
    }

    public View getTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_custom, null);
        imageView = view.findViewById(R.id.iv_icon);
        textView = view.findViewById(R.id.tv_title);
        imageView.setImageResource(unselectedImages[position]);
        textView.setTextColor(view.getResources().getColor(R.color.colorWhite));
        textView.setText(titles[position]);

        // Only the first tab starts highlighted, with the selected icon and green text, which
        // matches the pager's initial page 0. Every other tab keeps its unselected icon and grey
        // text.
        if (position == 0) {
            imageView.setImageResource(selectedImages[position]);
            textView.setTextColor(view.getResources().getColor(R.color.color_green));
        } else {
            textView.setTextColor(view.getResources().getColor(R.color.color_divide_b9b9b9));
        }
        return view;
    }

}
