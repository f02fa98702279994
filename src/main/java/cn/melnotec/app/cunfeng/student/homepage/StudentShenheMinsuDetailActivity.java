/*
 * Shows a detail screen with a three-column grid of images that does not scroll on its own, seeded
 * with three fixed images, plus a back button and a button that opens a bottom-style dialog.
 * fileList2 (paths for the grid and the image viewer) and paths2 (ImageItem objects for the
 * picker) are kept index-aligned: a deletion removes the same index from both, and a picker result
 * rebuilds both. Tapping the add cell opens the picker with the current items preselected; tapping
 * an image opens a pager on fileList2 at that position.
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
 * 学生民宿入住审核详情
 *
 */
public class StudentShenheMinsuDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btn_back;
    private RecyclerView rv_img;
    /**
     * The 9 passed to its constructor matches the 9 passed to GlideUtils.pictureSelector when the
     * picker is opened.
     */
    private PhotoSelectionAdapter photoAdapter2;
    /**
     * ImageItem entries handed to the picker as its preselection; they must keep the same length
     * and order as fileList2.
     */
    private ArrayList<ImageItem> paths2 = new ArrayList<ImageItem>();
    /**
     * Paths shown by the grid and passed to the pager; index i here matches paths2.get(i).
     */
    private List<String> fileList2 = new ArrayList<String>();
    /**
     * Kept in a field so the dialog's cancel listener can dismiss it; each showDialog call
     * replaces it.
     */
    private AlertDialog sendGoodAddressInfo;
    private TextView tv_nopass;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_shenhe_detail;
    }

    @Override
    public void initData() {

        // The same three images go into both lists in the same order, so the grid and the picker's
        // preselection start out aligned.
        fileList2.add("https://www.mall-cdn.example//uploads//home//store//goods//42//42_2019021215365276311.jpg");
        fileList2.add("https://www.mall-cdn.example//uploads//home//store//goods//42//42_2019021215370613304.jpg");
        fileList2.add("https://www.mall-cdn.example//uploads//home//store//goods//42//42_2019021215370613304_1280.jpg");

        ImageItem item = new ImageItem();
        item.path = "https://www.mall-cdn.example//uploads//home//store//goods//42//42_2019021215365276311.jpg";
        ImageItem item2 = new ImageItem();
        item2.path = "https://www.mall-cdn.example//uploads//home//store//goods//42//42_2019021215370613304.jpg";
        ImageItem item3 = new ImageItem();
        item3.path = "https://www.mall-cdn.example//uploads//home//store//goods//42//42_2019021215370613304_1280.jpg";
        paths2.add(item);
        paths2.add(item2);
        paths2.add(item3);

        tv_nopass = (TextView) findViewById(R.id.tv_nopass);
        tv_nopass.setOnClickListener(this);

        btn_back = (ImageView) findViewById(R.id.btn_back);
        btn_back.setOnClickListener(this);

        rv_img = (RecyclerView) findViewById(R.id.rv_img);

        // setData2 uses rv_img, so it runs only after the views are found.
        setData2();
    }

    @Override
    protected void load() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                StudentShenheMinsuDetailActivity.this.finish();
                break;
            case R.id.tv_nopass:
                showDialog();
                break;
        }
    }



    private void showDialog() {
        sendGoodAddressInfo = new AlertDialog.Builder(context, R.style.BottomDialog1).create();
        // With setCancelable(false), only the cancel button closes the dialog; back presses and
        // taps outside it do nothing.
        sendGoodAddressInfo.setCancelable(false);
        // The refund layout is reused here with its title hidden.
        View outerView = LayoutInflater.from(context).inflate(R.layout.item_student_goods_refund_layout, null);
        sendGoodAddressInfo.setView(outerView);
        sendGoodAddressInfo.show();

        TextView tv_item_dialog_title = outerView.findViewById(R.id.tv_item_dialog_title);
        tv_item_dialog_title.setVisibility(View.GONE);

        TextView tv_cancle = outerView.findViewById(R.id.tv_cancle);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendGoodAddressInfo.dismiss();
            }
        });

        TextView tv_sure = outerView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    private void setData2() {

        // 第二个参数为每行显示的个数
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Together with canScrollVertically returning false, turning nested scrolling off means
        // the grid does not scroll by itself.
        rv_img.setNestedScrollingEnabled(false);
        // Tells RecyclerView that changes to its items do not change its own size.
        rv_img.setHasFixedSize(true);
        gridLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_img.setLayoutManager(gridLayoutManager2);

        photoAdapter2 = new PhotoSelectionAdapter(9, this, fileList2, R.layout.item_image_add3);
        rv_img.setAdapter(photoAdapter2);

        photoAdapter2.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View v, int postion) {
                // Removing the same index from both lists keeps them aligned; deleting position 1
                // of three leaves the first and third images in both.
                fileList2.remove(postion);
                paths2.remove(postion);
                photoAdapter2.notifyDataSetChanged();
            }
        });
        photoAdapter2.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View v, int postion) {
                // 类型 1 为添加图片的条目
                if (photoAdapter2.getItemViewType(postion) == 1) {
                    // The current items go in as IMAGES so the picker opens with them already
                    // selected; request code 1005 is matched in onActivityResult.
                    GlideUtils.pictureSelector(true, 9);
                    Intent intent = new Intent(context, ImageGridActivity.class);
                    intent.putExtra("IMAGES", paths2);
                    startActivityForResult(intent, 1005);
                } else {
                    // Any other cell opens the pager at the tapped index; the cast holds because
                    // fileList2 is created as an ArrayList.
                    PictureConfig pictureConfig = new PictureConfig.Builder().setListData((ArrayList<String>) fileList2).setPosition(postion).setIsShowNumber(true).needDownload(true).setPlacrHolder(R.drawable.icon_default_2).build();
                    ImagePagerActivity.startActivity(context, pictureConfig);
                }
            }
        });
    }

    /**
     * 获取图片信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回
        if (requestCode == 1005 && resultCode == 1004) {
            // A picker result counts only when request 1005 comes back with result code 1004 and
            // data is present.
            if (data != null) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                // The picker returns the whole selection, preselected images included, so the
                // returned images replace the lists.
                fileList2.clear();
                paths2.clear();
                // The lists are rebuilt in the picker's order; if the user keeps 2 of the 3
                // images, both lists end up holding those 2.
                for (int i = 0; i < images.size(); i++) {
                    fileList2.add(images.get(i).path);
                    paths2.add(images.get(i));
                }
                photoAdapter2.notifyDataSetChanged();
            }
        }

        // A separate request code: when that activity returns 4098, this screen closes too.
        if (requestCode == Constant.START_ACTIVITY_REQUESTCODE1 && resultCode == 4098) {
            finish();
        }
    }

}
