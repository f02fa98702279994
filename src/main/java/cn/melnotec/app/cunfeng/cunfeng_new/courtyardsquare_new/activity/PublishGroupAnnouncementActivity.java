/*
 * Screen for writing a group announcement: a title, body text and up to maxPhoto images shown in a
 * three-column grid. initData wires the back and publish buttons, then setData builds the grid,
 * whose adapter is given fileList. fileList (paths) and paths1 (picker items) are kept parallel,
 * in the same order and size. A picker result replaces both lists, and a deletion removes the same
 * index from both. Tapping a grid cell either reopens the picker seeded with paths1 or opens a
 * pager over fileList, and publishing runs the text checks in onClick.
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
import cn.melnotec.app.cunfeng.cunfeng_new.utils.HoneybeeFailureDialog;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布小组公告
 */

public class PublishGroupAnnouncementActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageView     btnBack;
    @BindView(R.id.toolbar_title)
    TextView      toolbarTitle;
    @BindView(R.id.et_title)
    EditText      etTitle;
    @BindView(R.id.et_content)
    EditText      etContent;
    @BindView(R.id.rc_icon_add)
    RecyclerView  rcIconAdd;
    @BindView(R.id.tv_publish)
    TextView      tvPublish;
    private RecyclerView rc_icon_add;
    /**
     * Photo limit; the same value is passed to the picker setup and to the adapter.
     */
    private int     maxPhoto         = 3;
    //添加图片
    private List<String>            fileList = new ArrayList<>();
    private PhotoSelectionAdapter2  photoAdapter;
    /**
     * Picker items matching fileList index for index, sent back to the picker so it opens with the
     * current selection.
     */
    private ArrayList<ImageItem>    paths1   = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_publish_group_announcement;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        btnBack.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        setData();
    }

    private int index=0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1005: image picker request, 1004: image picker result
        if (requestCode == 1005 && resultCode == 1004 && data != null) {
            // The cast assumes the extra holds an ArrayList of ImageItem.
            ArrayList<ImageItem> selects = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // The picker is seeded with paths1 and hands back the whole selection, so any result
            // replaces the lists already held.
            if (selects.size()>0){
                fileList.clear();
                paths1.clear();
            }
            // An empty result clears nothing and adds nothing, so the previous photos stay.
            for (int i = 0; i < selects.size(); i++) {
                fileList.add(selects.get(i).path);
                paths1.add(selects.get(i));
            }
            // Redraw so the grid follows the new contents of fileList.
            photoAdapter.notifyDataSetChanged();
        }
    }
    protected List<String> qnpath   = new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields from the inflated layout through the generated binding class.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_publish:
                // The empty check runs first so a blank title gets its own message; a
                // one-character title passes it and then fails the minimum-length check below.
                if (etTitle.getText().toString().isEmpty()) {
                    new HoneybeeFailureDialog(context, R.style.DialogCentre, "请输入标题").show();
                    return;
                }

                if (etTitle.getText().toString().length()<2) {
                    new HoneybeeFailureDialog(context, R.style.DialogCentre, "标题不得少于2个字").show();
                    return;
                }

                // Content is checked only for being empty, with no length minimum.
                if (etContent.getText().toString().isEmpty()) {
                    new HoneybeeFailureDialog(context, R.style.DialogCentre, "请输入内容").show();
                    return;
                }

                break;

        }
    }

    private void setData() {
        //图片选择器
        GlideUtils.pictureSelector(true, maxPhoto);
        // Three columns, with vertical scrolling turned off so the grid does not scroll by itself.
        GridLayoutManager glm = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rcIconAdd.setNestedScrollingEnabled(false);
        rcIconAdd.setHasFixedSize(true);
        glm.setOrientation(LinearLayoutManager.VERTICAL);
        rcIconAdd.setLayoutManager(glm);

        // fileList is the list handed to the adapter; each change to it here is followed by
        // notifyDataSetChanged.
        photoAdapter = new PhotoSelectionAdapter2(maxPhoto,this, fileList, R.layout.item_image_add5);
        rcIconAdd.setAdapter(photoAdapter);

        photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // The same index is removed from both lists to keep them aligned; removing from
                // one only would make the picker reopen with a selection that no longer matches
                // the grid.
                fileList.remove(position);
                paths1.remove(position);
                photoAdapter.notifyDataSetChanged();
            }
        });
        photoAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                // View type 1 opens the picker under request code 1005 with paths1 as the
                // preselection; any other type opens the image pager.
                if (photoAdapter.getItemViewType(position) == 1) {
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", paths1);
                    startActivityForResult(intent, 1005);
                } else {
                    // The cast holds because fileList is created as an ArrayList; position is
                    // passed as the start index, since pager and grid share fileList's order.
                    PictureConfig config = new PictureConfig.Builder().setListData((ArrayList<String>) fileList).setPosition(position).setIsShowNumber(true).needDownload(true)
                              .setPlacrHolder(R.drawable.icon_default_2).build();
                    ImagePagerActivity.startActivity(context,  config);
                }
            }
        });
    }
}
