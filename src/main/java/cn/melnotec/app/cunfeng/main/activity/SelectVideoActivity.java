/*
 * Lists the device's videos in a three-column grid, newest first, and returns the path of the
 * tapped one. initData sets a default result before building the grid. A tap replaces that result
 * through setPath and then finishes. The list is read once from MediaStore in setVideoAdapter, and
 * load does nothing.
 */
package cn.melnotec.app.cunfeng.main.activity;

import android.content.Intent;
import android.database.Cursor;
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
import cn.melnotec.app.cunfeng.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one video of the device. The answer always carries the extra "path": the
 * picked file, or the text "null" when the screen closes without a pick, because the report
 * screens read the extra whatever the result code.
 */
public class SelectVideoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "SelectVideoActivity";
    private ImageView btn_back;
    private TextView toolbar_title;
    private RecyclerView rv_video;
    private List<String> videoList = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.activity_select_video;
    }

    @Override
    public void initData() {
        btn_back = (ImageView) findViewById(R.id.btn_back);
        toolbar_title = (TextView) findViewById(R.id.toolbar_title);
        rv_video = (RecyclerView) findViewById(R.id.rv_video);
        btn_back.setOnClickListener(this);
        toolbar_title.setText("选择视频");
        // Answer for leaving without a pick (back button or key).
        setPath("null");
        setVideoAdapter();
    }

    @Override
    protected void load() {

    }

    /**
     * Always reports RESULT_OK, so a caller tells a pick from leaving only by the path text. Each
     * call overwrites the previous result, and the last call before finish is the one delivered.
     */
    private void setPath(String path) {
        Intent intent = new Intent();
        intent.putExtra("path", path);
        setResult(RESULT_OK, intent);
    }

    private void setVideoAdapter() {
        videoList.clear();
        // The MediaStore query runs on the calling thread before the adapter is attached, so the
        // grid opens already filled.
        videoList.addAll(getVideoPaths());
        rv_video.setLayoutManager(new GridLayoutManager(context, 3));
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter(context, videoList, R.layout.item_video_information_image) {
            @Override
            public void convert(BaseRecyclerViewHolder holder, Object item, int position, boolean isScrolling) {
                ImageView item_video_image = (ImageView) holder.getView(R.id.item_video_image);
                // The video's file path itself is handed to GlideUtils as the image to load for
                // the cell.
                GlideUtils.loadImage(context, (String) item, item_video_image);
            }
        };
        rv_video.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position) {
                // videoList is the adapter's list, so the position maps straight to the path of
                // the tapped cell.
                setPath(videoList.get(position));
                finish();
            }
        });
    }

    /**
     * 获取扫描得到的视频的路径
     */
    private List<String> getVideoPaths() {
        List<String> paths = new ArrayList<>();
        // Asks only for the DATA column of external videos, sorted by DATE_ADDED descending. There
        // is no selection, so every indexed video is returned. query can return null, and the
        // method then returns an empty list.
        Cursor cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                // Rows with a null path are skipped, so grid positions follow videoList, not
                // cursor rows.
                if (path != null) {
                    paths.add(path);
                }
            }
            // Closed once every row has been copied, since paths holds plain strings that do not
            // depend on the cursor.
            cursor.close();
        }
        return paths;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
