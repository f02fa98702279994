/*
 * Shows the same four fixed titles in the same list layout as StudentShenheShangpinFragment,
 * inside a refresh layout with dividers. initdata fills the list and finds the views before
 * attaching the refresh listeners and building the adapter, since the later steps use those views.
 * Tapping a row opens one of two detail activities, chosen by whether its position is even or odd,
 * with the Minsu detail on even positions here.
 */
package cn.melnotec.app.cunfeng.student.homepage;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseFragment;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class StudentShenheShangpinFragment2 extends BaseFragment {


    private SmartRefreshLayout refreshLayout;
    private DialogLoad progressDialog;
    private RecyclerView lv_list;
    private BaseRecyclerViewAdapter listAdapter;
    /**
     * Row titles read by position in convert, so the rows and this list share indices.
     */
    private List<String> dataList = new ArrayList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_shen_he_shang_pin_studnet;
    }


    @Override
    protected void initdata() {
        // Order matters: refreshLoad and setData use refreshLayout and lv_list, which are assigned
        // in initView.
        initView();
        refreshLoad();
        setData();
    }


    private void initView() {
        // Four entries give four rows, and they are added before the adapter is built over this
        // list.
        dataList.add("AAA");
        dataList.add("BBB");
        dataList.add("CCC");
        dataList.add("DDD");
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.sr_list_refresh);
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        progressDialog = new DialogLoad(context, R.style.CustomDialog);
    }

    protected void load() {

    }

  private void setData() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        lv_list.setLayoutManager(layoutManager);
        //添加分割线
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        // Rows are separated by the divide_line drawable.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divide_line));
        lv_list.addItemDecoration(dividerItemDecoration);
        listAdapter = new BaseRecyclerViewAdapter(context, dataList,R.layout.item_shen_he_shang_pin_list_adapter){
            @Override
            public void convert(BaseRecyclerViewHolder holde, Object item, int mposition, boolean isScrolling) {
                // Only the title is set; unlike the other fragment, the state label is left as the
                // layout defines it.
                TextView tv_title = (TextView) holde.getView(R.id.tv_title);
                tv_title.setText(dataList.get(mposition));
              }
        };
        lv_list.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Even positions go to StudentYishenheMinsuDetailActivity and odd ones to
                // StudentYishenheShangpinDetailActivity: AAA at 0 and CCC at 2 open the first, and
                // BBB at 1 and DDD at 3 open the second.
                if (position % 2 == 0) {
                    enterPage(StudentYishenheMinsuDetailActivity.class);
                } else {
                    enterPage(StudentYishenheShangpinDetailActivity.class);

                }
            }
        });
    }

     //刷新加载
    private void refreshLoad() {
        	// Refresh and load-more both route to the same load(), so a change to loading affects
        	// both gestures.
        	refreshLayout.setOnRefreshListener(new OnRefreshListener() {
        		@Override
        		public void onRefresh(RefreshLayout refreshlayout) {
        		    load();
        		}
        	});
        	refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
        		@Override
        		public void onLoadmore(RefreshLayout refreshlayout) {
        		    load();
        		}
        	});
  }


}
