/*
 * Holds a RecyclerView row's title text view and one other view, looks both up once in the
 * constructor and exposes them through getters so an adapter can fill them.
 */
package cn.melnotec.app.cunfeng.homepage.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    private TextView tvTitle;
    private View view;

    public TitleViewHolder(View itemView) {
        super(itemView);
        tvTitle = (TextView) itemView.findViewById(R.id.tv_agriculture_title);
        view = itemView.findViewById(R.id.view_agriculture_view);
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public View getView() {
        return view;
    }
}
