/*
 * Screen for creating a group activity: a cover image, a title, start and end times, a participant
 * count with a toggle, and entries leading to the description and group-association screens.
 * initData sets up the picker and sends each clickable view to onClick. From there a tap toggles
 * the count field, opens the picker, opens a time picker for start or end, or opens another
 * screen. A single picked image is shown in ivImg and written into the static PictureConfig.list
 * through pictureList. The start time is kept in staetData, and each end-time choice is compared
 * against whichever start was last chosen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.views.TimePopupWindow1;

import com.bigkoo.pickerview.TimePickerView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布小组活动
 */

public class PublishGroupExerciseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView     btnBack;
    @BindView(R.id.toolbar_title)
    TextView      toolbarTitle;
    @BindView(R.id.tv_publish)
    TextView      tvPublish;
    @BindView(R.id.iv_img)
    ImageView     ivImg;
    @BindView(R.id.et_title)
    EditText      etTitle;
    @BindView(R.id.iv_selectimg)
    ImageView     ivSelectimg;
    @BindView(R.id.tv_starttime)
    TextView      tvStarttime;
    @BindView(R.id.tv_endtime)
    TextView      tvEndtime;
    @BindView(R.id.et_peoplenum)
    EditText      etPeoplenum;
    @BindView(R.id.iv_select)
    ImageView     ivSelect;
    @BindView(R.id.ll_guanlian)
    LinearLayout  llGuanlian;
    @BindView(R.id.ll_describe)
    LinearLayout  llDescribe;
    @BindView(R.id.ll_publish)
    LinearLayout  llPublish;
    private TimePopupWindow1 dateWindow;
    private TimePickerView pvTime1;
    private String
            staetData;
    private String
            endData;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_publish_group_exercise;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        // Picker is configured here, before any click can open it.
        GlideUtils.pictureSelector(true, true, true, 500, 500);
        btnBack.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        ivSelectimg.setOnClickListener(this);
        tvStarttime.setOnClickListener(this);
        tvEndtime.setOnClickListener(this);
        llDescribe.setOnClickListener(this);
        llGuanlian.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
    }

    /**
     * Refers to the static PictureConfig.list itself, so clearing and adding here changes what
     * other readers of PictureConfig.list see; the cast needs that list to be an ArrayList or
     * null.
     */
    private ArrayList<String> pictureList = (ArrayList<String>) PictureConfig.list;
    private int index=0;
    protected List<String> qnpath = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Toggle state: false while the count field is editable.
     */
    private boolean isSelect = false;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_select:
                // Switching on shows the checked icon, empties the count and stops it taking focus
                // by touch; switching off restores the unchecked icon and focus. The text is
                // cleared in both directions, so a typed number never survives a toggle.
                if (!isSelect) {
                    ivSelect.setImageResource(R.drawable.icon_yes_1);
                    etPeoplenum.setText("");
                    etPeoplenum.setFocusableInTouchMode(false);
                } else {
                    ivSelect.setImageResource(R.drawable.wei_xuan_zhong);
                    etPeoplenum.setText("");
                    etPeoplenum.setFocusableInTouchMode(true);
                }
                // Flipped after the branch, so the branch always sees the state before this tap.
                isSelect = !isSelect;
                break;
            case R.id.iv_selectimg:
                // Opened without a preselection; the result comes back in onActivityResult under
                // 1005.
                Intent intent1 = new Intent(context, ImageGridActivity.class);
                startActivityForResult(intent1, 1005);
                break;
            case R.id.tv_starttime:
                initTimePicker1(true);
                break;
            case R.id.tv_endtime:
                initTimePicker1(false);
                break;
            case R.id.ll_describe://活动详情
                enterPage(ExerciseDescribeActivity.class);
                break;
            case R.id.ll_guanlian://关联小组
                enterPage(AssociationGroupsActivity.class);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005: image picker request, 1004: image picker result
        if ((requestCode == 1005 && resultCode == 1004 && data != null)) {
            ArrayList<ImageItem> selects = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Only a selection of exactly one item is used; an empty or larger selection leaves
            // the image and pictureList as they were.
            if (selects.size() == 1) {
                GlideUtils.loadImage(context,selects.get(0).path,ivImg);
                // Guards against PictureConfig.list having been null when this field was set.
                if(pictureList != null){
                    pictureList.clear();
                    pictureList.add(selects.get(0).path);
                }
            }
        }


    }


    //初始化时间选择器
    private void initTimePicker1(final boolean staet) {
        //控制时间范围
        Date date = new Date(System.currentTimeMillis());
        // Each field is formatted with a trailing space and read by Double.parseDouble, which
        // ignores surrounding whitespace; a month of "03 " gives 3.0, then 3.
        int year =(int)Double.parseDouble(new SimpleDateFormat("yyyy ").format(date));
        int month = (int)Double.parseDouble(new SimpleDateFormat("MM ").format(date));
        int day = (int)Double.parseDouble(new SimpleDateFormat("dd ").format(date));
        int h = (int)Double.parseDouble(new SimpleDateFormat("HH ").format(date));
        int m = (int)Double.parseDouble(new SimpleDateFormat("mm ").format(date));
        Calendar
                selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so month-1 turns 3 into index 2. Seconds stay as
        // getInstance set them, so the lower bound is the current minute.
        startDate.set(year, month-1, day, h, m);
        Calendar endDate = Calendar.getInstance();
        // Upper bound is December (month index 11) of year 2100, at today's day, hour and minute.
        endDate.set(2100, 11, day, h, m);

        // A new picker is built on each tap, and staet decides which field the choice fills. Only
        // the year to minute columns are shown, matching the minute precision of getTime.
        pvTime1 = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (staet) {
                        staetData = getTime(date);
                        tvStarttime.setText(getTime(date));

                } else {
                    endData = getTime(date);
                    // A false result lets the end time show; true shows the toast and empties the
                    // end text.
                    boolean endBeforeStart = StringUtils.twoTimeCompress0(staetData, endData);
                    if (!endBeforeStart) {
                        tvEndtime.setText(endData);
                    } else {
                        ToastUtils.showInfo(context, "结束日期不能早于开始时间");
                        tvEndtime.setText("");
                    }

                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "")
                .isCenterLabel(false)
                .setDividerColor(getResources().getColor(R.color.color_333333))
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setTextColorOut(getResources().getColor(R.color.color_999999))
                .setContentSize(21)//文字大小
                .setDate(selectedDate)
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(-10, 0, 10, 0, 0, 0)
                .setRangDate(startDate, endDate)
                .setDecorView(null)
                .build();
        pvTime1.show();
    }

    /**
     * Formats to minute precision as yyyy-MM-dd HH:mm; the text views and the end-time comparison
     * both use this form.
     */
    private String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }
}
