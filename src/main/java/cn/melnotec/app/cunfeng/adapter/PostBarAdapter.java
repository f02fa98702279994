/*
 * Lists member names, each with a checkbox. Checked rows are recorded in a map keyed by adapter
 * position, so a recycled row shows the right state for the item it now holds.
 */
package cn.melnotec.app.cunfeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostBarAdapter extends RecyclerView.Adapter<PostBarAdapter.MyViewHolder>{
	private List<String>  lists  = new ArrayList<>() ;
	private Context	      context ;
	/**
	 * Holds only checked positions; an unchecked row has no entry rather than a false value.
	 */
	private HashMap<Integer, Boolean>  map       =  new HashMap<>();

	public PostBarAdapter(List<String> lists, Context context) {
		this.lists = lists;
		this.context = context;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(context).inflate(R.layout.pd_member_layout,parent,false);
		return new MyViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, final int position) {
		holder.mem_text.setText(lists.get(position)) ;
		// The new listener replaces the old one before setChecked runs below. The restore call
		// therefore writes the same state back for this position, instead of the previous listener
		// changing the entry for the row's old position.
		holder.checkBox .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					map.put(position, true);
				}else {
					map.remove(position);
				}
			}
		});
		// setChecked has to run on every bind, because a recycled checkbox otherwise keeps the
		// check from its previous item.
		if (map != null && map.containsKey(position)) {
			holder.checkBox.setChecked(true);
		} else {
			holder.checkBox.setChecked(false);
		}
	}

	@Override
	public int getItemCount() {
		return lists.size();
	}

	class MyViewHolder extends RecyclerView.ViewHolder{
		CheckBox    checkBox ;
		TextView    mem_text ;
	    public MyViewHolder(View itemView) {
		    super(itemView);
		    checkBox = (CheckBox) itemView.findViewById(R.id.mem_isCheck) ;
		    mem_text = (TextView) itemView.findViewById(R.id.mem_text) ;
	    }
    }
}
