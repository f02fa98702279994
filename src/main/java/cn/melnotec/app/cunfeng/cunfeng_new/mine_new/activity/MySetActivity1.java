/*
 * Shows a settings screen with a one-row list and a logout button. initData runs the setup steps
 * in a fixed order, building the row list before the adapter that displays it. Tapping the single
 * row opens MyAccountActivity. Logout clears stored user values through delateLocation, logs the
 * chat client out, posts a logout MessageEvent on the default EventBus and closes the screen.
 */
package cn.melnotec.app.cunfeng.cunfeng_new.mine_new.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.main.bean.Bean;
import cn.melnotec.app.cunfeng.mallpage.entity.MessageEvent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MySetActivity1  extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_title)
    TextView              mTitle;
    @BindView(R.id.mine_set_recycler_view)
    RecyclerView          mineSetRecycler;
    @BindView(R.id.btn_back)
    ImageView             btnBack;
    /**
     * Filled by getData and null until then, so setSetRecyclerAdapter must run after it.
     */
    private List<Bean>    setListData;

    @BindView(R.id.tv_logout)
    TextView tv_logout;

    @Override
    public void initData() {
        initToolBar();
        initView();
        getData();
        setSetRecyclerAdapter();
    }

    private void initToolBar() {
        mTitle.setText(R.string.my_set);
    }

    private void initView() {
        btnBack.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    private void getData() {
        setListData = new ArrayList<>();
        // convert draws only the title of each Bean; this class never reads the null second
        // argument or the drawable.
        setListData.add(new Bean("账号", null, R.drawable.gouwuce));

    }
    private void setSetRecyclerAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mineSetRecycler.setLayoutManager(layoutManager);
        // The anonymous adapter inflates item_mine_set for each row, and convert puts the Bean's
        // title into bottom_title.
        BaseRecyclerViewAdapter setRecyclerAdapter = new BaseRecyclerViewAdapter(this,setListData, R.layout.item_mine_set) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                Bean data = (Bean) item;
                TextView title = (TextView) holder.getView(R.id.bottom_title);
                title.setText(data.getTitle());
            }
        };
        mineSetRecycler.setAdapter(setRecyclerAdapter);

        setRecyclerAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Positions follow setListData, so position 0 is the one row added in getData; any
                // other position does nothing.
                if(position==0){
                    enterPage(MyAccountActivity.class);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_logout:
                logout();
                break;
        }
    }

    private void logout(){
        delateLocation();
        // The chat account logs out too; loginHuanXin skips the next login while one is still logged in.
        EMClient.getInstance().logout(true, new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // Posted right after the chat logout starts, without waiting for its empty callbacks, so
        // listeners get the event and the screen closes whatever that logout's result is.
        EventBus.getDefault().post(new MessageEvent("cn.melnotec.app.cunfeng.logout.success.event"));
        finish();
    }
    /**
     * Overrides the base method. It sets lat, lng, member id, member_ease_psw, member_ease_id,
     * icon, name and store id on biz to empty strings, and sets indentity to 11.
     */
    @Override
    public void delateLocation() {
        biz.setLat("");
        biz.setLng("");
        biz.setMember_id("");
        biz.setMember_ease_psw("");
        biz.setMember_ease_id("");
        biz.setMember_icon("");
        biz.setMember_name("");
        biz.setIndentity(11);
        biz.setStore_id("");
    }
    @Override
    public int getLayoutResource() {
        return R.layout.activity_mine_set1;
    }

    @Override
    protected void load() {

    }
}
