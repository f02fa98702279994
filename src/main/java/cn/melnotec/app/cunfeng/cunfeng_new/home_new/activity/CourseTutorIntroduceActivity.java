/*
 * Displays a tutor's profile entirely from intent extras: a circular head image, the nickname, the
 * review text and three labelled figures for published courses, guided students and practice days,
 * with a back button that finishes the screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.home_new.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

public class CourseTutorIntroduceActivity extends BaseActivity implements View.OnClickListener
{
    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.btn_back)
    ImageView btnBack;

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tutor_nickname)
    TextView tutorNickname;
    @BindView(R.id.tutor_review)
    TextView tutorReview;
    @BindView(R.id.tutor_traincount)
    TextView tutorTraincount;
    @BindView(R.id.tutor_stucount)
    TextView tutorStucount;
    @BindView(R.id.tutor_pratime)
    TextView tutorPratime;

    /**
     * Raw extra values; a missing extra is null, and string concatenation turns it into the word
     * null inside the labels below.
     */
    private String headImage, nickname, review, traincount, stucount, pratime;

    /**
     * Nothing to load, because all content arrives with the launching intent.
     */
    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource()
    {
        return R.layout.activity_course_tutor_introduce;
    }

    @Override
    public void initData()
    {
        initToolBar();
        initView();
    }

    private void initToolBar()
    {
        mTitle.setText(R.string.home_course_tutor_introduce);
    }

    private void initView()
    {
        headImage = getIntent().getStringExtra("headImage");
        nickname = getIntent().getStringExtra("nickname");
        review = getIntent().getStringExtra("review");
        traincount = getIntent().getStringExtra("traincount");
        stucount = getIntent().getStringExtra("stucount");
        pratime = getIntent().getStringExtra("pratime");
        GlideUtils.loadCircleImage(context, headImage, ivIcon);
        tutorNickname.setText(nickname);
        tutorReview.setText(review);
        // Values are shown as given, without any number parsing, so whatever text the caller
        // passes appears between the label and its unit suffix.
        tutorTraincount.setText("发布课程数量："+traincount+"个");
        /**
         * 指导学生人数
         */
        tutorStucount.setText("指导学生数量："+stucount+"个");
        /**
         * 实践时间
         */
        tutorPratime.setText("参与实践时间："+pratime+"天");

        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        // Only the back button is registered with this listener, so no other id reaches this
        // switch.
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;


        }
    }
}
