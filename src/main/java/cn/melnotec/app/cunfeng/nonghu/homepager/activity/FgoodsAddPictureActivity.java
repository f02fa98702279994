/*
 * Collects product pictures in two parts: a grid of pictures for each specification, and one grid
 * of detail pictures. The publish model, the specification list and the category text arrive in
 * the "initValues" bundle. Tapping an add tile opens the ImageGridActivity picker with request
 * 1005, and the fields type and itemPosition1 record which grid opened it, so onActivityResult
 * knows which lists to replace. Next requires detail pictures and at least one picture for every
 * specification, then passes all data to FgoodsAddContentActivity. This screen finishes when that
 * screen returns 0x1002.
 */
package cn.melnotec.app.cunfeng.nonghu.homepager.activity;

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
 * 农管家 -- 农户--商品上传--添加商品图片
 */

public class FgoodsAddPictureActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SgoodsAddPictureActivity";
    private ImageView btn_back;
    private Button btn_next;
    /**
     * rc_icon_add2 is the detail-picture grid, bound to the view id rc_icon_add1.
     */
    private RecyclerView rc_guige, rc_icon_add2;
    private BaseRecyclerViewAdapter recyclerViewAdapter;
    private GoodsPublishModel model;
    private List<AddGoodsGuiGeEntity2> guigeList;
    /**
     * Set to "1" when a specification grid opens the picker and "2" when the detail grid does;
     * onActivityResult uses it to choose which lists get the result.
     */
    private String type;
    private String classifyContent;//分类内容
    private PhotoSelectionAdapter photoAdapter2;
    /**
     * Index in guigeList of the specification whose grid last opened the picker; only read when
     * type is "1".
     */
    private int itemPosition1 = 0;
    /**
     * paths2 and fileList2 are index-matched: fileList2 holds the path strings that are shown and
     * sent on, and paths2 holds the ImageItems handed back to the picker as the current selection.
     */
    private ArrayList<ImageItem> paths2 = new ArrayList<ImageItem>();
    private List<String> fileList2 = new ArrayList<>();

    /**
     * initView must run first, because setData1 builds rows from the guigeList it reads from the
     * intent.
     */
    @Override
    public void initData() {
        initView();
        setData1();
        setData2();
    }

    private void initView() {

        btn_back = (ImageView) findViewById(R.id.btn_back);
        rc_guige = (RecyclerView) findViewById(R.id.rc_guige);
        rc_icon_add2 = (RecyclerView) findViewById(R.id.rc_icon_add1);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        // Each key is read only if present, so a missing key leaves its field null.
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
     * Any exception while building the specification list goes to ExceptionUtil.handle instead of
     * being thrown.
     */
    private void setData1() {
        try {
            //设置listView显示不全的问题
            LinearLayoutManager manager_ = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // The outer list neither scrolls nor nests scrolling, and fixed size is set; the same
            // pattern is repeated for each inner grid and for the detail grid.
            rc_guige.setNestedScrollingEnabled(false);
            rc_guige.setHasFixedSize(true);
            rc_guige.setLayoutManager(manager_);
            // One row per specification; convert builds that row's label and its three-column
            // picture grid.
            recyclerViewAdapter = new BaseRecyclerViewAdapter(context, guigeList, R.layout.item_image_goods_add_guige) {
                @Override
                public void convert(BaseRecyclerViewHolder helper, Object item, final int position, boolean isScrolling) {
                    TextView tv_guige = (TextView) helper.getView(R.id.tv_guige);
                    RecyclerView rc_item_guige = (RecyclerView) helper.getView(R.id.rc_item_guige);

                    // The label counts from 1, so the row at position 0 reads "规格1：" followed by
                    // that specification's text.
                    tv_guige.setText("规格" + (position + 1) + "：" + guigeList.get(position).getEntity().getGuige());

                    //设置listView显示不全的问题
                    LinearLayoutManager manager = new GridLayoutManager(FgoodsAddPictureActivity.this.context, 3) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    };
                    rc_item_guige.setNestedScrollingEnabled(false);
                    rc_item_guige.setHasFixedSize(true);
                    manager.setOrientation(GridLayoutManager.VERTICAL);
                    rc_item_guige.setLayoutManager(manager);
                    //适配器
                    final PhotoSelectionAdapter photoAdapter = new PhotoSelectionAdapter(5, FgoodsAddPictureActivity.this.context, guigeList.get(position).getEntity().getImgList1(), R.layout.item_image_add3);
                    rc_item_guige.setAdapter(photoAdapter);

                    photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
                        @Override
                        public void onDeletionListener(View view, int deletionPosition) {
                            // The same index is removed from imgList1 (paths) and imgList2
                            // (ImageItems), so the two lists stay matched.
                            guigeList.get(position).getEntity().getImgList1().remove(deletionPosition);
                            guigeList.get(position).getEntity().getImgList2().remove(deletionPosition);
                            photoAdapter.notifyDataSetChanged();
                        }
                    });

                    photoAdapter.setCallBackItemListener(new CallBackItemListener() {
                        @Override
                        public void onItemListener(View view, int positionState) {
                            // View type 1 is treated as the add tile; any other position opens the
                            // full-screen viewer at that picture.
                            if (photoAdapter.getItemViewType(positionState) == 1) {
                                //启动相册
                                GlideUtils.pictureSelector(true, 5);
                                type = "1";
                                // The final row position is captured here, so the result is
                                // written back to the same specification.
                                itemPosition1 = position;
                                Intent intent = new Intent(FgoodsAddPictureActivity.this.context, ImageGridActivity.class);
                                // The current ImageItems go in as "IMAGES", so the picker opens
                                // with them already selected.
                                intent.putExtra("IMAGES", (Serializable) guigeList.get(position).getEntity().getImgList2());
                                startActivityForResult(intent, 1005);
                            } else {
                                // The cast needs imgList1 to be an ArrayList at runtime.
                                ArrayList<String> listdata = (ArrayList<String>) guigeList.get(position).getEntity().getImgList1();
                                PictureConfig config = new PictureConfig.Builder()
                                        .setListData(listdata)  //图片数据List<String> list
                                        .setPosition(positionState)   //图片下标（查看第几张）
                                        .setIsShowNumber(true)  //是否显示数字下标指示器
                                        .needDownload(true)  //是否需要下载
                                        .setPlacrHolder(R.drawable.icon_default_2)   //占位图
                                        .build();
                                ImagePagerActivity.startActivity(FgoodsAddPictureActivity.this.context, config);
                            }
                        }
                    });
                }
            };
            rc_guige.setAdapter(recyclerViewAdapter);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Same grid pattern as the specification rows, but for the single detail list, with 9 as the
     * adapter's first argument.
     */
    private void setData2() {
        //设置listView显示不全的问题
        LinearLayoutManager manager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rc_icon_add2.setNestedScrollingEnabled(false);
        rc_icon_add2.setHasFixedSize(true);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rc_icon_add2.setLayoutManager(manager);
        photoAdapter2 = new PhotoSelectionAdapter(9, this, fileList2, R.layout.item_image_add3);
        rc_icon_add2.setAdapter(photoAdapter2);

        photoAdapter2.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {
                // Removing the same index from both lists keeps fileList2 and paths2 aligned.
                fileList2.remove(position);
                paths2.remove(position);
                photoAdapter2.notifyDataSetChanged();
            }
        });

        photoAdapter2.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                if (photoAdapter2.getItemViewType(position) == 1) {
                    //启动相册
                    GlideUtils.pictureSelector(true, 9);
                    type = "2";
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    // paths2 holds the current selection, so the picker starts from it.
                    intent.putExtra("IMAGES", paths2);
                    startActivityForResult(intent, 1005);
                } else {
                    // fileList2 is created as an ArrayList, so this cast holds.
                    ArrayList<String> listdata = (ArrayList<String>) fileList2;
                    PictureConfig config = new PictureConfig.Builder()
                            .setListData(listdata)  //图片数据List<String> list
                            .setPosition(position)   //图片下标（查看第几张）
                            .setIsShowNumber(true)  //是否显示数字下标指示器
                            .needDownload(true)  //是否需要下载
                            .setPlacrHolder(R.drawable.icon_default_2)   //占位图
                            .build();
                    ImagePagerActivity.startActivity(context, config);
                }
            }
        });
    }

    @Override
    protected void load() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_sgoods_add_picture;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_next:
                // The detail grid is checked first; then the first specification with no pictures
                // stops the step with its own toast.
                if (fileList2.size() > 0) {
                    for (int i = 0; i < guigeList.size(); i++) {
                        if (guigeList.get(i).getEntity().getImgList1().size() <= 0) {
                            ToastUtils.showShort(context, "请填写商品规格图");
                            return;
                        }
                    }
                    Bundle bundle = new Bundle();
                    // "pictures1" is always sent as an empty string; the specification pictures
                    // travel inside guigeList.
                    bundle.putSerializable("pictures1", "");
                    bundle.putSerializable("pictures2", (Serializable) fileList2);
                    bundle.putSerializable("guigeList", (Serializable) guigeList);
                    bundle.putSerializable("model", model);
                    bundle.putString("classifyContent", classifyContent);
                    // The next screen is opened for a result, so its result code can close this
                    // screen as well.
                    enterPageForResult(FgoodsAddContentActivity.class, bundle, Constant.START_ACTIVITY_REQUESTCODE1);
                } else {
                    ToastUtils.showShort(context, "请填写商品详情图");
                }
                break;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //添加图片返回
        if (requestCode == 1005 && resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> selectedPaths = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // If type is neither "1" nor "2", the result is dropped.
                if ("1".equals(type)) {
                    // The picker returns the whole selection, preselected items included, so the
                    // result replaces the target lists. Path and ImageItem lists are cleared and
                    // filled together to keep their indexes matched.
                    guigeList.get(itemPosition1).getEntity().getImgList1().clear();
                    guigeList.get(itemPosition1).getEntity().getImgList2().clear();
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        guigeList.get(itemPosition1).getEntity().getImgList1().add(selectedPaths.get(i).path);
                        guigeList.get(itemPosition1).getEntity().getImgList2().add(selectedPaths.get(i));
                    }
                    // The outer adapter is refreshed, which rebinds the rows and so recreates each
                    // inner grid with the new lists.
                    recyclerViewAdapter.notifyDataSetChanged();
                } else if ("2".equals(type)) {
                    // Same replace-all step as for a specification, applied to the detail lists.
                    fileList2.clear();
                    paths2.clear();
                    for (int i = 0; i < selectedPaths.size(); i++) {
                        fileList2.add(selectedPaths.get(i).path);
                        paths2.add(selectedPaths.get(i));
                    }
                    LogUtils.i(TAG, "JSDJFJASL" + fileList2.size());
                    photoAdapter2.notifyDataSetChanged();
                }
            }
        }
        // When the next screen returns 0x1002, this screen closes too, so the flow does not come
        // back to picture entry.
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 0x1002) {
            finish();
        }
    }

}
