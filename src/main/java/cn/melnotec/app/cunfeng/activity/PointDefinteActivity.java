/*
 * Screen with a back button and a list view, bound through ids; load wires the back button to
 * finish, while initData and getPointData do nothing.
 */
package cn.melnotec.app.cunfeng.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;

public class PointDefinteActivity extends BaseActivity implements  View.OnClickListener {

    private String TAG = "PointDefinteActivity";
    private BaseRecyclerViewAdapter reAdapter;

    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;


    /**
     * Only the back button gets a listener, and onClick handles only its id.
     */
    @Override
    protected void load() {
        btn_back.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    public void initData() {
    }

    private void getPointData() {

    }

    /**
     * The layout must contain btn_back, line, toolbar_title and recycleView, because every field
     * here is bound to one of these ids.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.activity_point_definte;
    }


}
