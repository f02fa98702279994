/*
 * Binds crowdfunding rows to TheRaiseViewHolder views, showing title, funded percentage, raised
 * money, days and a rounded image, and forwards row taps to a registered
 * ClickEventCallbackInterface. It reads the caller's list directly, so changes to that list show
 * only after the caller notifies the adapter.
 */
package cn.melnotec.app.cunfeng.raiseprackage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.Interface.ClickEventCallbackInterface;
import cn.melnotec.app.cunfeng.MyApplication;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.raiseprackage.entity.ZhongChouModel;
import cn.melnotec.app.cunfeng.raiseprackage.holder.TheRaiseViewHolder;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * description: 众筹列表适配器
 **/

public class TheRaiseRecyclerAdapter extends RecyclerView.Adapter<TheRaiseViewHolder> {
    private static final String TAG = "TheRaiseRecyclerAdapter";
    private Context context;
    private List<ZhongChouModel.Data> list;
    private ClickEventCallbackInterface clickEventCallbackInterface;
    private boolean isEdit;

    /**
     * Keeps the caller's list reference; getItemCount and onBindViewHolder read it live.
     */
    public TheRaiseRecyclerAdapter(Context context, List<ZhongChouModel.Data> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public TheRaiseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates the row with attachToRoot false, since RecyclerView attaches item views itself.
        return new TheRaiseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_the_raise_recycler_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(final TheRaiseViewHolder holder, final int position) {
        ImageView iv_icon = holder.getIv_icon();
        TextView tv_title = holder.getTv_title();
        TextView tv_progress = holder.getTv_progress();
        ProgressBar pb_progress = holder.getPb_progress();
        TextView tv_num = holder.getTv_num();
        TextView tv_time = holder.getTv_time();


        tv_title.setText(list.get(position).getTitle());
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        double money = list.get(position).getMoney();
        double amount = Integer.valueOf(list.get(position).getAmount());
        // Same rule as the list screen: money over amount, two decimals, times 100 as a whole
        // number; for example 350 of 1000 gives 35. getAmount must be a nonzero integer string.
        int progress = (int) Math.round(StringUtils.toDouble(decimalFormat.format(money / amount)) * 100);
        tv_progress.setText(progress + "%");
        pb_progress.setProgress(progress);
        // Money is shown as stored with the 元 suffix, and istime with the 天 suffix.
        tv_num.setText(list.get(position).getMoney() + "元");
        tv_time.setText(list.get(position).getIstime() + "天");

        GlideUtils.loadFilletImage(MyApplication.getContext(), list.get(position).getImage(), 14, 0, iv_icon);

        // The tap reports the position captured at bind time, so rows that move without being
        // rebound report a stale index; clickEventCallbackInterface must be set before any row is
        // tapped.
        holder.getRaise_line_layout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickEventCallbackInterface.onRecyclerClickListener(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the shared list at call time, so it stays in step with list only when the caller
        // notifies after each change.
        return list.size();
    }


    public void setClickEventCallbackInterface(ClickEventCallbackInterface clickEventCallbackInterface) {
        this.clickEventCallbackInterface = clickEventCallbackInterface;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }


}
