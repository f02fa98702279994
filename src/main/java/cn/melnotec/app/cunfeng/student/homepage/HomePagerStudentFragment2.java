/*
 * Second student home tab: three rows open other screens, a welfare label opens a card carousel,
 * and a ranking dialog pops up as soon as initdata runs. Views are reached in two ways:
 * ButterKnife fills the annotated fields in onCreateView, while initdata also calls findViewById
 * for a few of the same ids. Tapping tv_fuli shows the rl_bg overlay and builds a four-card pager,
 * and tapping the overlay hides it again. load does nothing here.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.student.adapter.CardItem;
import cn.melnotec.app.cunfeng.student.adapter.CardPagerAdapter;
import cn.melnotec.app.cunfeng.student.adapter.ShadowTransformer;
import cn.melnotec.app.cunfeng.student.sminepage.StudentTaskActivity;
import cn.melnotec.app.cunfeng.student.studentmainpage.activity.StudentMyCourseActivity;
import cn.melnotec.app.cunfeng.utils.RankingListDialog;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePagerStudentFragment2 extends BaseFragment implements View.OnClickListener{
    /**
     * Kept from onCreateView so onDestroyView can release the bound views.
     */
    Unbinder unbinder;
    private ShadowTransformer mCardShadowTransformer;
    private CardPagerAdapter mCardAdapter;
    private ViewPager mViewPager;
    /**
     * Found with the same id as the bound field tvFuli.
     */
    private TextView tv_fuli;
    private LinearLayout ll_entershop;
    private LinearLayout ll_entershijian;
    private LinearLayout ll_entercourse;
    /**
     * Filled by ButterKnife.bind in onCreateView and set back to null by unbind in onDestroyView.
     */
    @BindView(R.id.sr_smartrefreshlayout)
    SmartRefreshLayout srSmartrefreshlayout;
    @BindView(R.id.icon_headimg)
    ImageView iconHeadimg;
    @BindView(R.id.progress_bar_h)
    ProgressBar progressBarH;
    @BindView(R.id.tv_paiming)
    TextView tvPaiming;
    @BindView(R.id.tv_gap)
    TextView tvGap;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_fuli)
    TextView tvFuli;
    @BindView(R.id.ll_entershop)
    LinearLayout llEntershop;
    @BindView(R.id.ll_entershijian)
    LinearLayout llEntershijian;
    @BindView(R.id.ll_entercourse)
    LinearLayout llEntercourse;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_student_homepage2;
    }

    @Override
    protected void load() {

    }

    @Override
    protected void initdata() {
        ll_entershop = (LinearLayout) findViewById(R.id.ll_entershop);
        ll_entershijian = (LinearLayout) findViewById(R.id.ll_entershijian);
        ll_entercourse = (LinearLayout) findViewById(R.id.ll_entercourse);
        tv_fuli = (TextView) findViewById(R.id.tv_fuli);

        ll_entershop.setOnClickListener(this);
        ll_entershijian.setOnClickListener(this);
        ll_entercourse.setOnClickListener(this);
        tv_fuli.setOnClickListener(this);
        // rlBg comes from the ButterKnife binding, not findViewById, so the binding must already
        // be in place here.
        rlBg.setOnClickListener(this);

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Shown with fixed text each time initdata runs.
        RankingListDialog rankingListDialog = new RankingListDialog(context, R.style.DialogCentre, "小艾同学：\n当前您的排名为第二名\n");
        rankingListDialog.show();


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_entershop:
                enterPage(StudentShopActivity.class);
                break;
            case R.id.ll_entershijian:
                enterPage(StudentTaskActivity.class);
                break;
            case R.id.ll_entercourse:
                //我的课程
                enterPage(StudentMyCourseActivity.class);
                break;
            case R.id.tv_fuli://福利卡片
                // Each tap builds a new adapter with four CardItem(0, 0) cards and replaces the
                // pager's previous adapter.
                rlBg.setVisibility(View.VISIBLE);
                mCardAdapter = new CardPagerAdapter();
                mCardAdapter.addCardItem(new CardItem(0, 0));
                mCardAdapter.addCardItem(new CardItem(0, 0));
                mCardAdapter.addCardItem(new CardItem(0, 0));
                mCardAdapter.addCardItem(new CardItem(0, 0));
                //设置缩放比例
                mCardShadowTransformer = new ShadowTransformer(mViewPager, mCardAdapter);
                mCardShadowTransformer.enableScaling(true);
                //设置适配器
                mViewPager.setAdapter(mCardAdapter);
                //设置动效
                mViewPager.setPageTransformer(false, mCardShadowTransformer);
                //设置滑动后的图片数量
                mViewPager.setOffscreenPageLimit(3);
                break;
            case R.id.rl_bg:
                // Hides the overlay; the pager and its adapter are kept.
                rlBg.setVisibility(View.GONE);

                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, because binding needs the inflated view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields. Calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }

}
