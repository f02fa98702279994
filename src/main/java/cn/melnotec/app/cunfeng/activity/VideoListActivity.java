/*
 * Lists the videos the media store holds on external storage as a three-column grid of images, and
 * returns the tapped one to the caller. initData finds the views, then setVideoAdapter reads every
 * row through getList. getList turns each row into a VideoInformationEntity whose url is the file
 * path, and the grid adapter loads each image from that path. A tap puts the entity into the
 * launching intent, sets it as the result and finishes.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewAdapter;
import cn.melnotec.app.cunfeng.adapter.BaseRecyclerViewHolder;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.dao.VideoInformationEntity;
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a device video. The chosen entity goes back with RESULT_OK under the extra
 * "cn.melnotec.app.cunfeng.crop.video_information".
 */
public class VideoListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Found with findViewById in initView rather than bound by annotation, so they stay null until
     * initData runs.
     */
    private ImageView im_video_list_back;
    private TextView tv_video_list_title;
    private RecyclerView recy_video_list;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void load() {

    }

    @Override
    public void initData() {
        // initView must come first, because setVideoAdapter uses recy_video_list, which initView
        // assigns.
        initView();
        setVideoAdapter();
    }

    private void initView() {
        im_video_list_back = (ImageView) findViewById(R.id.im_video_list_back);
        tv_video_list_title = (TextView) findViewById(R.id.tv_video_list_title);
        recy_video_list = (RecyclerView) findViewById(R.id.recy_video_list);
        im_video_list_back.setOnClickListener(this);
        tv_video_list_title.setText("选择视频");
    }

    private void setVideoAdapter() {
        List<VideoInformationEntity> list = getList();
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recy_video_list.setLayoutManager(layoutManager);
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, list, R.layout.item_video_information_image) {
            @Override
            public void convert(BaseRecyclerViewHolder helper, Object item, int position, boolean isScrolling) {
                // Every item in the list is a VideoInformationEntity, so this cast holds for this
                // adapter.
                VideoInformationEntity videoInformationEntity = (VideoInformationEntity) item;
                ImageView im_video_image = (ImageView) helper.getView(R.id.item_video_image);
                GlideUtils.loadImage(context,videoInformationEntity.getUrl(),im_video_image);
            }
        };
        recy_video_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // Reusing the launching intent returns its original extras along with the chosen
                // video.
                Intent intent = getIntent();
                // The cast needs VideoInformationEntity to implement Parcelable; otherwise a tap
                // throws ClassCastException.
                intent.putExtra("cn.melnotec.app.cunfeng.crop.video_information",(Parcelable) list.get(position));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back image registers this listener, so any click here closes the screen without
        // setting a result.
        finish();
    }

    /**
     * 获取扫描得到的视频
     */
    public List<VideoInformationEntity> getList(){
        ContentResolver contentResolver = this.getContentResolver();
        Uri uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        // Null projection, selection and sort order ask for every column of every video row, in
        // the provider's default order.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        // A null cursor makes this method return null rather than an empty list.
        if (cursor == null) {
            return null;
        } else {
            List<VideoInformationEntity> list = new ArrayList<VideoInformationEntity>();
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop after the last row; getColumnIndexOrThrow throws if a column is missing.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.TITLE));
                String album = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.ALBUM));
                String artist = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.ARTIST));
                String display_name = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.DISPLAY_NAME));
                String mime_type = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.MIME_TYPE));
                String path = cursor.getString(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.DATA));
                // DURATION is in milliseconds; SIZE below is in bytes.
                long duration = cursor.getInt(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.DURATION));
                long size = cursor.getLong(cursor.getColumnIndexOrThrow(
                        MediaStore.Video.Media.SIZE));
                VideoInformationEntity video = new VideoInformationEntity();
                video.setName(name);
                video.setSize(size);
                // The file path goes into url, which the grid adapter passes to Glide and which
                // the caller receives with the entity.
                video.setUrl(path);
                video.setAlbum(album);
                video.setDuration(duration);
                list.add(video);
            }
            // Closed after the last row to release the provider's resources.
            cursor.close();
            return list;
        }
    }

}
