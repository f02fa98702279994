/*
 * Hosts three tabbed pages inside a NoScrollViewPager, each a MyCourseFragment given a type
 * argument of 1, 2 or 3. initdata builds the pages and the adapter once the views are bound.
 * Tapping one of the three tab labels then recolors the labels, shows only that tab's indicator
 * image and switches the pager to the matching page. Tab n maps to pager index n minus 1, which
 * holds only because the fragments are added to the list in that same order.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.main.adapter.MainFragmentViewPagerAdapter;
import cn.melnotec.app.cunfeng.views.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class CourseAndPracticeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bound by CourseAndPracticeFragment_ViewBinding, which looks each view up by id and nulls it
     * again on unbind.
     */
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.iv_state1)
    ImageView ivState1;
    @BindView(R.id.iv_state2)
    ImageView ivState2;
    @BindView(R.id.iv_state3)
    ImageView ivState3;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    private MyCourseFragment fragment1,fragment2,fragment3;
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initdata() {
        initTabFragment();
    }

    /**
     * Needs the bound views to be set, since it registers this fragment as the click listener on
     * all three labels before building the pages.
     */
    private void initTabFragment (){
        tvState1.setOnClickListener(this);
        tvState2.setOnClickListener(this);
        tvState3.setOnClickListener(this);
        fragment1 = new MyCourseFragment();
        fragment2 = new MyCourseFragment();
        fragment3 = new MyCourseFragment();
        // Each page gets its own Bundle, so the three fragments carry distinct type strings "1",
        // "2" and "3".
        Bundle bundle1=new Bundle();
        bundle1.putString("type","1");
        fragment1.setArguments(bundle1);
        Bundle bundle2=new Bundle();
        bundle2.putString("type","2");
        fragment2.setArguments(bundle2);
        Bundle bundle3=new Bundle();
        bundle3.putString("type","3");
        fragment3.setArguments(bundle3);
        // The order here sets the pager index: fragment1 at 0, fragment2 at 1 and fragment3 at 2,
        // which onClick relies on.
        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // A limit of 3 exceeds the two pages that can be off screen, so no page is dropped as tabs
        // change.
        viewPager.setOffscreenPageLimit(3);
        MainFragmentViewPagerAdapter pagerAdapter = new MainFragmentViewPagerAdapter(context, getChildFragmentManager(), fragments);
        viewPager.setNoScroll(false);
        viewPager.setAdapter(pagerAdapter);
        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_course;
    }

    /**
     * Left empty: nothing is fetched here, and the pages are the only content.
     */
    @Override
    protected void load() {

    }

    /**
     * Each case highlights its own label with color_2DA438 and greys the other two with
     * color_666666. It makes only its own indicator visible, using INVISIBLE rather than GONE so
     * the others keep their space. It then selects the page at tab number minus 1, for example
     * tv_state3 selects index 2.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_state1:
                tvState1.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));

                ivState1.setVisibility(View.VISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.INVISIBLE);

                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_state2:
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_2DA438));
                tvState3.setTextColor(getResources().getColor(R.color.color_666666));

                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.VISIBLE);
                ivState3.setVisibility(View.INVISIBLE);

                viewPager.setCurrentItem(1);
                break;
            case R.id.tv_state3:
                tvState1.setTextColor(getResources().getColor(R.color.color_666666));
                tvState2.setTextColor(getResources().getColor(R.color.color_666666));
                tvState3.setTextColor(getResources().getColor(R.color.color_2DA438));

                ivState1.setVisibility(View.INVISIBLE);
                ivState2.setVisibility(View.INVISIBLE);
                ivState3.setVisibility(View.VISIBLE);

                viewPager.setCurrentItem(2);
                break;
        }
    }
}
