/*
 * Lists new friends in a vertical list with dividers and opens a user-info screen when a row is
 * tapped. initData seeds dataList with five fixed letters, A to E, and setData binds each row's
 * name text from that list by position. Any row click goes to ChatUserInfoActivity through
 * enterPage from BaseActivity, whatever the row. The back image finishes the screen.
 */
package cn.melnotec.app.cunfeng.student.chatroom;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName StudentNewFriendsListActivity
 * @Deseription 新的好友列表
 */
public class StudentNewFriendsListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rv_new_friend;
    private BaseRecyclerViewAdapter listAdapter;
    private List<String> dataList = new ArrayList<>();
    private ImageView iv_back;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_student_new_friends_list;
    }

    @Override
    public void initData() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        rv_new_friend = (RecyclerView) findViewById(R.id.rv_new_friend);
        iv_back.setOnClickListener(this);

        dataList.add("A");
        dataList.add("B");
        dataList.add("C");
        dataList.add("D");
        dataList.add("E");
        // The entries are added before setData, so the adapter has all five rows when it is
        // attached.
        setData();
    }

    @Override
    protected void load() {

    }

    private void setData() {
        // The override returns true and so keeps normal vertical scrolling in this list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        rv_new_friend.setLayoutManager(linearLayoutManager);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // The default divider is replaced with the divide_line drawable between rows.
        divider.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        rv_new_friend.addItemDecoration(divider);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList, R.layout.item_student_add_newfriend) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, final Object item, final int position, boolean isScrolling) {
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                // The text is read from dataList by position rather than from the item argument,
                // so dataList and the adapter's list must stay in the same order.
                tv_name.setText(dataList.get(position));
            }
        };
        rv_new_friend.setAdapter(listAdapter);
        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // The target screen is the same for every row, and no row data is passed along.
                enterPage(ChatUserInfoActivity.class);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
