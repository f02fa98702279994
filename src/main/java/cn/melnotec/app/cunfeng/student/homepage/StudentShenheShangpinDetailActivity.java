/*
 * Shows a list of rows, each holding a three-column grid of pictures that can be viewed, removed
 * or replaced through a picker, plus a dialog opened from tv_nopass. initData seeds the row list
 * and two parallel picture lists, finds the views and then calls setData to build the adapters.
 * Every row's grid reads the same fileList2, and deletions and picker results change fileList2 and
 * paths2 together before the outer list is refreshed. onActivityResult takes the picker's result
 * and also closes the screen on a second request code.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核商品
 */

public class StudentShenheShangpinDetailActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_shenhe_shangpin;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Picture paths shown by the grids and passed to the full-screen viewer; index i pairs with
     * index i of paths2.
     */
    private List<String> fileList2 = new ArrayList<>();
    /**
     * The same pictures as ImageItem objects, handed to the picker so it starts with the current
     * selection.
     */
    private ArrayList<ImageItem> paths2 = new ArrayList<>();
    private PhotoSelectionAdapter photoAdapter2;
    private ImageView btn_back;
    private TextView tv_nopass;

    /**
     * Holds the dialog last built by showDialog so its cancel listener can dismiss it.
     */
    private AlertDialog sendGoodAddressInfo;
    /**
     * One entry per outer row; convert does not display these strings.
     */
    private List<String> dataList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_shenhe_shangpin_detail;
    }


    @Override
    public void initData() {
        // Three entries give three rows, each showing the same picture grid.
        dataList.add("A");
        dataList.add("B");
        dataList.add("C");


        // The three seeded pictures go into both lists in the same order, keeping the index
        // pairing that deletion relies on.
        ImageItem imageItem = new ImageItem();
        imageItem.path = "https://www.shop.example//uploads//home//store//goods//42//42_2019021215365276311.jpg";
        ImageItem imageItem2 = new ImageItem();
        imageItem2.path = "https://www.shop.example//uploads//home//store//goods//42//42_2019021215370613304.jpg";
        ImageItem imageItem3 = new ImageItem();
        imageItem3.path = "https://www.shop.example//uploads//home//store//goods//42//42_2019021215370613304_1280.jpg";
        paths2.add(imageItem);
        paths2.add(imageItem2);
        paths2.add(imageItem3);

        fileList2.add("https://www.shop.example//uploads//home//store//goods//42//42_2019021215365276311.jpg");
        fileList2.add("https://www.shop.example//uploads//home//store//goods//42//42_2019021215370613304.jpg");
        fileList2.add("https://www.shop.example//uploads//home//store//goods//42//42_2019021215370613304_1280.jpg");

        tv_nopass = findViewById(R.id.tv_nopass);
        tv_nopass.setOnClickListener(this);

        btn_back = findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);
        rv_shenhe_shangpin = (RecyclerView) findViewById(R.id.rv_shenhe_shangpin1);
        // Runs last, after rv_shenhe_shangpin has been found.
        setData();

    }


    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.tv_nopass:
                showDialog();
                break;
        }
    }


    private void showDialog() {
        // A fresh dialog is built on every tap, and the field is overwritten each time.
        sendGoodAddressInfo = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
        // With cancelling off, a back press or an outside touch leaves it open, and tv_cancle's
        // listener dismisses it.
        sendGoodAddressInfo.setCancelable(false);
        View iv = LayoutInflater.from(context).inflate(R.layout.item_student_goods_refund_layout, null);
        sendGoodAddressInfo.setView(iv);
        sendGoodAddressInfo.show();

        // These views are looked up on the inflated layout iv, so they can still be reached after
        // show().
        TextView tv_item_dialog_title = iv.findViewById(R.id.tv_item_dialog_title);
        tv_item_dialog_title.setVisibility(View.GONE);
        TextView tv_cancle = iv.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendGoodAddressInfo.dismiss();

            }
        });
        TextView tv_sure = iv.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    private void setData() {
        // The outer list scrolls, while each row's grid below turns vertical scrolling and nested
        // scrolling off, so only the outer list scrolls.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_shenhe_shangpin.setLayoutManager(linearLayoutManager);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_student_shenhe_shangpin_detail) {
            @Override
            public void convert(BaseRecyclerViewHolder holde, Object item, final int position, boolean isScrolling) {

                RecyclerView rv_pic = (RecyclerView) holde.getView(R.id.rv_pic);
                // Three columns per grid row, so for example seven cells take three grid rows.
                // GridLayoutManager extends LinearLayoutManager, which is why the orientation cast
                // just below succeeds.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(StudentShenheShangpinDetailActivity.this, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                rv_pic.setNestedScrollingEnabled(false);
                rv_pic.setHasFixedSize(true);
                ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
                rv_pic.setLayoutManager(layoutManager);

                // This adapter is rebuilt on every bind, and every row shares fileList2, so all
                // rows show the same pictures. The field keeps only the latest adapter, so a
                // change to the pictures refreshes the whole list. The 9 matches the limit passed
                // to GlideUtils.pictureSelector below.
                photoAdapter2 = new PhotoSelectionAdapter(9, StudentShenheShangpinDetailActivity.this, fileList2, R.layout.item_image_add3);
                rv_pic.setAdapter(photoAdapter2);

                photoAdapter2.setDeletionCallbackListen(new DeletionCallbackListen() {
                    @Override
                    public void onDeletionListener(View view, int mPosition) {
                        // The same index is removed from both lists so they stay paired; removing
                        // it from only one would leave the picker and the viewer with different
                        // pictures at the same position.
                        fileList2.remove(mPosition);
                        paths2.remove(mPosition);
                        // Refreshing the outer adapter rebinds every row, which builds new grid
                        // adapters over the changed fileList2.
                        listAdapter.notifyDataSetChanged();
                    }
                });

                photoAdapter2.setCallBackItemListener(new CallBackItemListener() {
                    @Override
                    public void onItemListener(View view, int mposition) {
                        // view type 1 is the "add picture" cell
                        if (photoAdapter2.getItemViewType(mposition) == 1) {
                            // Configures the picker with true and a limit of 9 before
                            // ImageGridActivity starts.
                            GlideUtils.pictureSelector(true, 9);
                            Intent intent = new Intent(context, ImageGridActivity.class);
                            // The current selection goes in as IMAGES, and request code 1005 is
                            // matched in onActivityResult.
                            intent.putExtra("IMAGES", paths2);
                            startActivityForResult(intent, 1005);
                        } else {
                            // The cast holds because fileList2 is created as an ArrayList and
                            // never reassigned.
                            ArrayList<String> so = (ArrayList<String>) fileList2;
                            // The viewer opens at the tapped position within fileList2, with
                            // number display and download turned on and icon_default_2 as the
                            // placeholder.
                            PictureConfig pictureConfig = new PictureConfig.Builder().setListData(so).setPosition(mposition).
                                    setIsShowNumber(true).needDownload(true).setPlacrHolder(R.drawable.icon_default_2).build();
                            ImagePagerActivity.startActivity(context, pictureConfig);
                        }
                    }
                });
            }
        };

        rv_shenhe_shangpin.setAdapter(listAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1004 for request 1005 is read as a picker result; any other code
        // leaves the pictures untouched.
        if (requestCode == 1005 && resultCode == 1004) {
            if (data != null) {
                ArrayList<ImageItem> extra_result_items = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // If any items come back, they replace the current pictures. Both lists always
                // change together.
                if (extra_result_items.size() > 0) {
                    fileList2.clear();
                    paths2.clear();
                }
                // Example: with three current pictures and two returned, the clear above empties
                // both lists, and this loop leaves two in each in the returned order.
                for (int i = 0; i < extra_result_items.size(); i++) {
                    fileList2.add(extra_result_items.get(i).path);
                    paths2.add(extra_result_items.get(i));
                }
                // One refresh of the outer list redraws every row's grid with the new pictures.
                listAdapter.notifyDataSetChanged();
            }

        }
        // A 4098 result for Constant.START_ACTIVITY_REQUESTCODE1 closes this screen; it is checked
        // separately from the picker branch.
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            finish();
        }

    }

}
