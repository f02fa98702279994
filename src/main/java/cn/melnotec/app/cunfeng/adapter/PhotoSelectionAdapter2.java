/*
 * Shows a grid of selected photo paths followed by one add tile, capped at MAX cells. getItemCount
 * and getItemViewType decide the layout together: indexes below the list size become photo cells,
 * and the index equal to the size becomes the add cell. Clicks are passed out through two listener
 * fields. Close buttons go to the deletion listener, while photos and the add tile go to the item
 * listener, each with the position captured at bind time.
 */
package cn.melnotec.app.cunfeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.utils.AndroidLifecycleUtils;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectionAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final String TAG = "PhotoSelectionAdapter";
	private Context mContext;
	private List<String> photoPaths = new ArrayList<>();
	private int TYPE_ADD = 1;
	private int TYPE_PHOTO = 2;
	private LayoutInflater inflater;
	/**
	 * Upper limit on cell count; it stays 9 when the two-argument constructor is used.
	 */
	private				 int  MAX						  = 9 ;
	/**
	 * Layout inflated for the add tile; only the four-argument constructor replaces it.
	 */
	private				 int  layout		              = R.layout.item_image_add2 ;

	public PhotoSelectionAdapter2( int max, Context context, List<String> list) {
		MAX=max;
		// The caller's list is kept as the same object, so later changes to it show once the
		// adapter is notified.
		this.photoPaths = list;  
		this.mContext	= context ;
		inflater		= LayoutInflater.from(context) ;
	}
	public PhotoSelectionAdapter2( int max, Context context, List<String> list, int obj_layout) {
		MAX=max;
		this.photoPaths = list;  
		this.mContext	= context ;
		inflater		= LayoutInflater.from(context) ;
		this.layout		= obj_layout ;
		LogUtils.i(TAG, "最多显示图片数量：" + this.MAX) ;
	}
	public PhotoSelectionAdapter2(Context context, List<String> list) {
		this.photoPaths = list;
		this.mContext	= context ;
		inflater		= LayoutInflater.from(context) ;
	}

	/**
	 * Swaps the backing list without notifying the adapter, so the caller has to trigger the
	 * refresh.
	 */
	public void setPhotoPaths(List<String> photoPaths) {
		this.photoPaths = photoPaths;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_ADD) {
			View view = inflater.inflate(layout, parent, false);
			return new AddViewHolder(view);
		} else {
			View view = inflater.inflate(R.layout.album_picker_item_photo, parent, false);
			return new PhotoViewHolder(view);
		}
	}
	
 

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		if (getItemViewType(position) == TYPE_PHOTO) {
			PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
			// When AndroidLifecycleUtils reports that the view's context can't load images,
			// loading is skipped and the view keeps whatever it showed before.
			boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(photoViewHolder.ivPhoto.getContext());
			photoViewHolder.ivClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deletionCallbackListen.onDeletionListener(v,position);
				}
			}) ;
			photoViewHolder.ivPhoto.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBackItemListener.onItemListener(v,position);
				}
			}) ;
			if (canLoadImage) {
				GlideUtils.loadThumbnail(mContext, photoPaths.get(position), 0.1f, photoViewHolder.ivPhoto) ;
			}
		} else if (getItemViewType(position) == TYPE_ADD) {
			AddViewHolder addViewHolder = (AddViewHolder) holder;
			addViewHolder.addItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBackItemListener.onItemListener(v,position);
				}
			}) ;
		}
	}

	@Override
	public int getItemCount() {
		// One extra cell is counted for the add tile. With MAX 9, three photos give 4 cells; nine
		// photos give 10, which is capped to 9, so the add tile drops out.
		int count = photoPaths.size() + 1;
		if(count>MAX){
			count   = MAX;
		}
		LogUtils.i("PhotoSelectionAdapter", "图片数量：" + count);
		return count;
	}

	@Override
	public int getItemViewType(int position) {
		// With two photos, positions 0 and 1 are photos and position 2 is the add tile. When the
		// list holds MAX or more paths, the capped count keeps every bound position below the list
		// size, so all cells are photos.
		boolean isAdd   = (position == photoPaths.size() && position != MAX) ;
		return isAdd ? TYPE_ADD : TYPE_PHOTO;
	}

	public static class PhotoViewHolder extends RecyclerView.ViewHolder {
		private ImageView   ivPhoto ;
		private RelativeLayout   ivClose ;
		
		public PhotoViewHolder(View view) {
			super(view);
			ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
			ivClose = (RelativeLayout) view.findViewById(R.id.iv_colse);
		}
	}

	public static class AddViewHolder extends RecyclerView.ViewHolder {
		/**
		 * The whole inflated item is the click target for adding.
		 */
		private View addItem ;

		public AddViewHolder(View view) {
			super(view);
			addItem = view;
		}
	}
	
	/**
	 * Both listeners are called without null checks, so they have to be set before any cell is
	 * tapped.
	 */
	private DeletionCallbackListen deletionCallbackListen ;
	private CallBackItemListener   callBackItemListener ;

	public void setCallBackItemListener(CallBackItemListener callBackItemListener) {
		this.callBackItemListener = callBackItemListener;
	}

	public void setDeletionCallbackListen(DeletionCallbackListen deletionCallbackListen) {
		this.deletionCallbackListen = deletionCallbackListen;
	}
}
