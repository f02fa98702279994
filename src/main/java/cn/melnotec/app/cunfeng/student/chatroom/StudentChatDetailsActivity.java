/*
 * Shows a chat room's members as a non-scrolling five-column grid with an add action. The grid is
 * filled from fileList, which initData seeds with one fixed name. Tapping any grid item opens
 * StudentChatChoisePeopleActivity for a result with request code 1005. The back image finishes the
 * screen.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName StudentChatDetailsActivity
 * @Deseription 学生聊天室详情
 */
public class StudentChatDetailsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_friendslist;
    private List<String> fileList = new ArrayList<String>();
    private PhotoSelectionAdapter friendsAdapter;
    private ImageView iv_back;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_chat_details;
    }

    @Override
    public void initData() {
        // The entry is added before setData1 builds the adapter, so the grid shows it on first
        // layout.
        fileList.add("王大爷");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_friendslist = (RecyclerView) findViewById(R.id.rv_friendslist);
        iv_back.setOnClickListener(this);
        setData1();
    }


    @Override
    protected void load() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void setData1() {
        // The grid has five columns, and vertical scrolling is switched off so the list lays out
        // fully inside its parent instead of scrolling itself.
        LinearLayoutManager grm = new GridLayoutManager(this, 5){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // With nested scrolling off, scroll gestures go to the enclosing layout rather than being
        // shared with this list.
        rv_friendslist.setNestedScrollingEnabled(false);
        rv_friendslist.setHasFixedSize(true);
        grm.setOrientation(OrientationHelper.VERTICAL);
        rv_friendslist.setLayoutManager(grm);
        // The adapter reads fileList and lays out each cell with item_image_add3.
        friendsAdapter = new PhotoSelectionAdapter(1, this, fileList, R.layout.item_image_add3);
        rv_friendslist.setAdapter(friendsAdapter);
        friendsAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
            @Override
            public void onDeletionListener(View view, int position) {

            }
        });
        // Every item position leads to the same chooser screen; the position is not used.
        friendsAdapter.setCallBackItemListener(new CallBackItemListener() {
            @Override
            public void onItemListener(View view, int position) {
                Intent intent = new Intent(context, StudentChatChoisePeopleActivity.class);
                // Request code 1005 identifies the chooser's result when onActivityResult receives
                // it.
                startActivityForResult(intent, 1005);
            }
        });
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

        }
    }
}
