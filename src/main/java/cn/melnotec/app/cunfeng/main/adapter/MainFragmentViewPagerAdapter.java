/*
 * Feeds a ViewPager from a caller-supplied list of BaseFragment pages and builds the custom views
 * for its tabs. getItem, getCount and getPageTitle all read that one list, so the page count and
 * page titles follow the fragments themselves. getTabView instead draws its icon and label from
 * the fixed five-entry arrays, indexed by the same position. The tabs line up with the pages only
 * while the list and the arrays are in the same order, and getTabView works only for positions 0
 * to 4.
 */
package cn.melnotec.app.cunfeng.main.adapter;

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

public class MainFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private Context context;
    private List<BaseFragment> fragments;
    /**
     * Overwritten on every getTabView call, so after all tabs are built these hold the views of
     * the last tab built.
     */
    private ImageView imageView;
    private TextView textView;

    /**
     * Icon used by getTabView only for position 0; it matches images1 and titles by index.
     */
    private int[] images = {
            R.drawable.shouye_dl,
            R.drawable.user_xiangcunpai_icon,
            R.drawable.shangcheng_dl,
            R.drawable.peixun_dl,
            R.drawable.wo_dl
    };

    /**
     * Icons used by getTabView for every position other than 0.
     */
    private int[] images1 = {
            R.drawable.shouye_hs,
            R.drawable.icon_smain_chat2,
            R.drawable.shangcheng_hs,
            R.drawable.peixun_hs,
            R.drawable.wo_hs
    };
    private String[] titles = {"首页", "乡村派", "商城", "培训","我的"};

    public MainFragmentViewPagerAdapter(Context context, FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);

        this.context = context;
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
        // The title comes from the fragment, not from the titles array that getTabView shows.
        return fragments.get(position).getTitle();
    }

    public View getTabView(int position) {
        // Inflated without a parent and not attached here, so the caller places the returned view.
        View v = LayoutInflater.from(context).inflate(R.layout.tab_custom, null);
        imageView = (ImageView) v.findViewById(R.id.iv_icon);
        textView = (TextView) v.findViewById(R.id.tv_title);
        imageView.setImageResource(images1[position]);
        textView.setTextColor(v.getResources().getColor(R.color.colorWhite));
        textView.setText(titles[position]);
        // Position 0 switches to the images icon and green text. Every other position keeps its
        // images1 icon with grey text, so the white set above is always replaced. Example:
        // position 2 shows images1[2] and titles[2] in grey.
        if(position==0){
            imageView.setImageResource(images[position]);
            textView.setTextColor(v.getResources().getColor(R.color.color_green));
        }else{
            textView.setTextColor(v.getResources().getColor(R.color.color_divide_b9b9b9));
        }
        return v;
    }
}
