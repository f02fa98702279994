/*
 * Lets the user type a description and pick up to three photos, shown in a three-column grid where
 * they can be previewed or removed. ButterKnife binds the views in onCreate, initData wires the
 * two buttons, and setData builds the photo grid. fileList holds image paths for display and
 * paths1 the matching picker items; they are kept index-aligned, so a delete or a fresh pick
 * changes both together. Picking goes through ImageGridActivity with request 1005, and its result
 * replaces both lists. Both buttons finish the activity.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.courtyardsquare_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter2;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDescribeActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rc_icon_add)
    RecyclerView rcIconAdd;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    private RecyclerView rc_icon_add;
    private PhotoSelectionAdapter2 photoAdapter;
    /**
     * Upper limit handed to both GlideUtils.pictureSelector and the adapter.
     */
    private int maxPhoto = 3;//图片最大量
    /**
     * Paths shown by the adapter and the preview; this list must keep the same length and order as
     * paths1.
     */
    private List<String> fileList = new ArrayList<>();
    /**
     * Picker items matching fileList entry for entry; they are sent to the picker so it opens with
     * the current selection.
     */
    private ArrayList<ImageItem> paths1 = new ArrayList<>();
    private int index = 0;

    protected List<String> qnpath = new ArrayList<>();
    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        setData();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_exercise_describe;
    }

    @Override
    protected void load() {

    }

    private void setData() {
        GlideUtils.pictureSelector(true,maxPhoto);
        // Three columns with vertical scrolling refused and nested scrolling off, so the grid lays
        // out at full height inside the page instead of scrolling on its own.
        LinearLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcIconAdd.setNestedScrollingEnabled(false);
        rcIconAdd.setHasFixedSize(true);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rcIconAdd.setLayoutManager(manager);

        photoAdapter = new PhotoSelectionAdapter2(maxPhoto, this, fileList, R.layout.item_image_add5);
        rcIconAdd.setAdapter(photoAdapter);
        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // Removing the same position from both lists keeps them aligned; for example,
                // deleting position 1 out of three photos leaves the first and third in both
                // lists.
                fileList.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });

        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                // View type 1 opens the picker with the current selection; any other type opens
                // the full-screen preview starting at the tapped index.
                if (photoAdapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", paths1);
                    startActivityForResult(intent, 1005);
                } else {
                    // The cast holds because fileList is initialised as an ArrayList and never
                    // reassigned.
                    ArrayList<String> mData =(ArrayList<String>)fileList;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(mData)//图片集合
                            .setPosition(position)//图片下标（从第position张图片开始浏览）
                            .setIsShowNumber(true)//设置是否显示数字下标
                            .needDownload(true)//是否显示下载按钮
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, config);
                }

            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 选择图片成功后的回调*/
        if (requestCode == 1005 && resultCode == 1004 && data != null) {
            // Only a result code of 1004 with non-null data reaches here, and the chosen items are
            // read from the "extra_result_items" extra.
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Old selections are dropped only when the picker returns at least one image, so an
            // empty result keeps the previous photos; for example, two chosen photos followed by
            // an empty return still shows two.
            if (images.size()>0)
            {
                fileList.clear();
                paths1.clear();
            }
            for (int i = 0; i < images.size(); i++) {
                fileList.add(images.get(i).path);
                paths1.add(images.get(i));
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bind fills the @BindView fields from the content view; they stay null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Back and submit both just finish the activity.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_submit:
                finish();
                break;
        }
    }
}
