/*
 * Collects the pictures for a goods listing: one grid of up to 5 images for each spec row, and one
 * grid of up to 9 detail images. The publish model, the spec list and the category string arrive
 * in the "initValues" bundle. Add cells open the image picker with request 1005, and
 * onActivityResult writes the returned selection into the grid that opened it, found through the
 * shared type and itemPosition1 fields. The next button checks that there is at least one detail
 * image and one image per spec row, then forwards everything to SgoodsAddContentActivity. A 4098
 * result from that screen closes this one too.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.student.entity.AddGoodsGuiGeEntity2;
import cn.melnotec.app.cunfeng.student.entity.GoodsPublishModel;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品发布 填写商品规格配图
 */
public class SgoodsAddPictureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag passed to LogUtils for this screen's log lines.
     */
    private static final String TAG = "SgoodsAddPictureActivity";
    private ImageView btn_back;
    private RecyclerView rc_guige, rc_icon_add2;
    private Button btn_next;
    private String classifyContent;//商品类别
    private GoodsPublishModel model;//商品相关信息
    private List<AddGoodsGuiGeEntity2> guigeList;//商品规格
    private BaseRecyclerViewAdapter recyclerViewAdapter;//商品规格
    /**
     * Set to "1" by a spec grid or "2" by the detail grid just before the picker opens;
     * onActivityResult reads it to decide which lists the picked images replace.
     */
    private String type;
    /**
     * Index into guigeList of the spec row whose add cell opened the picker.
     */
    private int itemPosition1 = 0;
    private PhotoSelectionAdapter photoAdapter2;//商品详情图
    /**
     * ImageItem objects handed back to the picker as its preselection. They run parallel to the
     * path strings in fileList2, so both lists must stay the same length and order.
     */
    private ArrayList<ImageItem> paths2 = new ArrayList<>();
    private List<String> fileList2 = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.activity_sgoods_add_picture;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        // initView must run first: it reads guigeList and model from the intent, and setData1
        // builds its adapter over guigeList.
        initView();
        setData1();//规格配图
        setData2();//商品详情图
    }

    private void initView() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        rc_guige = (RecyclerView) findViewById(R.id.rc_guige);
        rc_icon_add2 = (RecyclerView) findViewById(R.id.rc_icon_add1);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        // Each key is read only when present, so a missing key leaves its field null.
        Bundle bundle = getIntent().getBundleExtra("initValues");
        if (bundle != null) {
            if (bundle.containsKey("publishModel")) {
                model = (GoodsPublishModel) bundle.getSerializable("publishModel");
                LogUtils.i(TAG, "接收数据model：" + model.toString());
            }
            if (bundle.containsKey("guigeList")) {
                guigeList = (List<AddGoodsGuiGeEntity2>) bundle.getSerializable("guigeList");
                LogUtils.i(TAG, "接收数据：" + guigeList.toString());
            }
            if (bundle.containsKey("classifyContent")) {
                classifyContent = bundle.getString("classifyContent");
                LogUtils.i(TAG, "classifyContent：" + classifyContent);
            }
        }
    }

    /**
     * 商品规格
     */
    private void setData1() {
        try {
            // Turning off vertical scrolling, together with disabled nested scrolling, makes the
            // list lay out every row and leaves scrolling to the enclosing page.
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            rc_guige.setNestedScrollingEnabled(false);
            rc_guige.setHasFixedSize(true);
            rc_guige.setLayoutManager(gridLayoutManager);
            // convert reads guigeList.get(position) on every bind, so notifyDataSetChanged after a
            // picker result rebuilds each row's label and image grid from the updated entries.
            recyclerViewAdapter = new BaseRecyclerViewAdapter(context, guigeList, R.layout.item_image_goods_add_guige) {
                @Override
                public void convert(BaseRecyclerViewHolder holder, Object item, final int position, boolean isScrolling) {
                    TextView tv_guige = (TextView) holder.getView(R.id.tv_guige);
                    RecyclerView rc_item_guige = (RecyclerView) holder.getView(R.id.rc_item_guige);
                    // The label counts from 1; row 0 shows "规格1：" followed by that entry's spec
                    // text.
                    tv_guige.setText("规格" + (position + 1) + "：" + guigeList.get(position).getEntity().getGuige());
                    GridLayoutManager gridLayout = new GridLayoutManager(context, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rc_item_guige.setNestedScrollingEnabled(false);
                    rc_item_guige.setHasFixedSize(true);
                    gridLayout.setOrientation(LinearLayoutManager.VERTICAL);
                    rc_item_guige.setLayoutManager(gridLayout);
                    // A fresh adapter with a limit of 5 is created on each bind over the row's
                    // imgList1 path list, so the grid always shows that row's current paths.
                    final PhotoSelectionAdapter selectionAdapter = new PhotoSelectionAdapter(5, context, guigeList.get(position).getEntity().getImgList1(), R.layout.item_image_add3);
                    rc_item_guige.setAdapter(selectionAdapter);
                    selectionAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
                        @Override
                        public void onDeletionListener(View view, int position1) {
                            // Paths (imgList1) and ImageItems (imgList2) are removed at the same
                            // index to keep them aligned; deleting position1 = 2 drops the third
                            // path and the third item together.
                            guigeList.get(position).getEntity().getImgList1().remove(position1);
                            guigeList.get(position).getEntity().getImgList2().remove(position1);
                            selectionAdapter.notifyDataSetChanged();
                        }
                    });
                    selectionAdapter.setCallBackItemListener(new CallBackItemListener() {
                        @Override
                        public void onItemListener(View view, int position1) {
                            // View type 1 is the add cell; any other type is an existing image,
                            // which opens the full-screen viewer instead.
                            int itemViewType = selectionAdapter.getItemViewType(position1);
                            if (itemViewType == 1) {//新增
                                GlideUtils.pictureSelector(true, 5);
                                type = "1";//商品规格图
                                // The outer row position is captured here so the picker result can
                                // be written back into this row's lists.
                                itemPosition1 = position;
                                Intent intent = new Intent(context, ImageGridActivity.class);
                                // The row's current ImageItems are passed as "IMAGES" so the
                                // picker opens with them already selected.
                                intent.putExtra("IMAGES", (Serializable) guigeList.get(position).getEntity().getImgList2());
                                startActivityForResult(intent, 1005);
                            } else {//查看大图
                                // The cast needs imgList1 to be an ArrayList at runtime; the
                                // viewer starts at the tapped index position1.
                                ArrayList<String> imgUrls = (ArrayList<String>) guigeList.get(position).getEntity().getImgList1();
                                PictureConfig build = new PictureConfig.Builder()
                                        .setListData(imgUrls)
                                        .setPosition(position1)
                                        .setIsShowNumber(true)
                                        .needDownload(true)
                                        .setPlacrHolder(R.drawable.icon_default_2)
                                        .build();
                                ImagePagerActivity.startActivity(context, build);
                            }
                        }
                    });
                }
            };
            rc_guige.setAdapter(recyclerViewAdapter);
        } catch (Exception e) {
            // Any exception while setting up the spec grid goes to ExceptionUtil.handle instead of
            // stopping the activity.
            ExceptionUtil.handle(e);
        }
    }


    /**
     * 商品详情图
     */
    private void setData2() {
        LinearLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_icon_add2.setNestedScrollingEnabled(false);
        rc_icon_add2.setHasFixedSize(true);

        gridLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rc_icon_add2.setLayoutManager(gridLayoutManager2);

        // The detail grid allows up to 9 images and shows the path strings held in fileList2.
        photoAdapter2 = new PhotoSelectionAdapter(9, this, fileList2, R.layout.item_image_add3);
        rc_icon_add2.setAdapter(photoAdapter2);
        photoAdapter2.setDeletionCallbackListen(new DeletionCallbackListen() {//点击删除按钮
            @Override
            public void onDeletionListener(View view, int position) {
                // fileList2 and paths2 are removed at the same index so a path and its ImageItem
                // leave together.
                fileList2.remove(position);
                paths2.remove(position);
                photoAdapter2.notifyDataSetChanged();
            }
        });
        photoAdapter2.setCallBackItemListener(new CallBackItemListener() {//点击添加或查看大图
            @Override
            public void onItemListener(View view, int position) {
                int itemViewType = photoAdapter2.getItemViewType(position);
                if (itemViewType == 1) {
                    GlideUtils.pictureSelector(true, 9);
                    type = "2";//商品详情图
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    // paths2 preselects the current detail images in the picker, so the result
                    // holds the whole selection, not just new picks.
                    intent.putExtra("IMAGES", paths2);
                    startActivityForResult(intent, 1005);
                } else {
                    // The cast holds because fileList2 is created as an ArrayList in its field
                    // initializer.
                    ArrayList<String> imgUrls = (ArrayList<String>) fileList2;
                    PictureConfig build = new PictureConfig.Builder()
                            .setListData(imgUrls)
                            .setPosition(position)
                            .setIsShowNumber(true)
                            .needDownload(true)
                            .setPlacrHolder(R.drawable.icon_default_2)
                            .build();
                    ImagePagerActivity.startActivity(context, build);
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // Detail images are checked first. Then each spec row is checked in order, and the
                // first row with no image stops the step with a toast.
                if (fileList2.size() > 0) {
                    for (int i = 0; i < guigeList.size(); i++) {
                        if (guigeList.get(i).getEntity().getImgList1().size() <= 0) {
                            ToastUtils.showShort(context, "请填写商品规格图");
                            return;
                        }
                    }
                    Bundle bundle = new Bundle();
                    // The spec images are not sent under "pictures1"; they travel inside each
                    // guigeList entry.
                    bundle.putSerializable("pictures1", "");//商品规格图
                    bundle.putSerializable("pictures2", (Serializable) fileList2);//商品详情图
                    bundle.putSerializable("guigeList", (Serializable) guigeList);//商品规格
                    bundle.putSerializable("model", model);//发布的商品信息
                    bundle.putString("classifyContent", classifyContent);//商品类别
                    // This request code lets onActivityResult recognise the return from the
                    // content screen.
                    enterPageForResult(SgoodsAddContentActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                } else {
                    ToastUtils.showShort(context, "请填写商品详情图");
                }
                break;
        }
    }

    /**
     * 接收选择图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both grids use request 1005, and the picker's item list is only read on result code
        // 1004; any other result leaves all lists unchanged.
        if (requestCode == 1005 && resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if ("1".equals(type)) {//商品规格图
                    // The picker returns the whole selection, preselected images included, so the
                    // returned images replace the row's list. imgList1 (paths) and imgList2
                    // (ImageItems) are cleared and filled together so their indices stay aligned.
                    guigeList.get(itemPosition1).getEntity().getImgList1().clear();
                    guigeList.get(itemPosition1).getEntity().getImgList2().clear();
                    for (int i = 0; i < images.size(); i++) {
                        guigeList.get(itemPosition1).getEntity().getImgList1().add(images.get(i).path);
                        guigeList.get(itemPosition1).getEntity().getImgList2().add(images.get(i));
                    }
                    recyclerViewAdapter.notifyDataSetChanged();
                } else if ("2".equals(type)) {//商品详情图
                    // The detail grid uses the same replace rule: if 3 images were shown and the
                    // picker returns 4 (the 3 preselected plus 1 new), both lists end with 4
                    // entries in the returned order.
                    fileList2.clear();
                    paths2.clear();
                    for (int i = 0; i < images.size(); i++) {
                        fileList2.add(images.get(i).path);
                        paths2.add(images.get(i));
                    }
                    LogUtils.i(TAG, "JSDJFJASL" + fileList2.size());
                    photoAdapter2.notifyDataSetChanged();
                }

            }
        }
        //结束编辑发布
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            // Finishing here removes this step as well once the content screen reports 4098, so
            // the user does not come back to it.
            finish();
        }
    }
}
