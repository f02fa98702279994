/*
 * Runs a form where a student enters a report title and text, picks up to nine images and one
 * video, and submits them. Submitting starts a chain of asynchronous steps: the images are
 * uploaded one after another, each with a freshly fetched upload token. Then a video token is
 * fetched and the video is uploaded behind a progress dialog. Last, the report is posted with the
 * collected image addresses and the video address. The fields index, qnpath and operateLimitFlag
 * carry state through the chain, and each failure path clears operateLimitFlag so the button works
 * again.
 */
package cn.melnotec.app.cunfeng.student.sminepage;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.melnotec.app.cunfeng.Interface.CallBackItemListener;
import cn.melnotec.app.cunfeng.Interface.DeletionCallbackListen;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.adapter.PhotoSelectionAdapter;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.constant.Constant;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.main.activity.SelectVideoActivity;
import cn.melnotec.app.cunfeng.photoview.ImagePagerActivity;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.StringUtils;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.utils.ngqiniu.QiNiuUpload;
import cn.melnotec.app.cunfeng.utils.ngqiniu.http.ResponseInfo;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCancellationSignal;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpProgressHandler;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadOptions;
import cn.melnotec.app.cunfeng.views.CircleProgressView;
import cn.melnotec.app.cunfeng.views.DialogLoad;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加报告
 */
public class BaoGaoAddActivity extends BaseActivity  implements View.OnClickListener{
	  
	private static final String TAG = "BaoGaoAddActivity";
	
	private ImageView btn_back;
	private EditText et_title;
	private EditText et_content;
	private RecyclerView rc_icon_add;
	private RecyclerView rc_video_add;
	private Button btn_submit;
	
	private DialogLoad progressDialog;
	/**
	 * Set from a submit tap until the chain ends or fails; while it is true, further submit taps
	 * are ignored.
	 */
	private boolean operateLimitFlag = false;
	
	private String title;
	private String content;
	private int maxPhoto = 9;
	private PhotoSelectionAdapter photoAdapter;
	/**
	 * Holds the picked image paths; paths1 holds the matching picker items at the same positions,
	 * and the deletion callback removes from both by position so they stay aligned.
	 */
	private List<String> fileList = new ArrayList<>();
	private ArrayList<ImageItem> paths1=new ArrayList<>();
	/**
	 * Position in fileList of the image being uploaded, read by the token callback when it starts
	 * that upload.
	 */
	private int index = 0;
	
	/**
	 * Uploaded image addresses in upload order, later joined into the report's image parameter.
	 */
	protected List<String> qnpath = new ArrayList<>();
	
	private int maxVideo = 1;
	private List<String> videoList = new ArrayList<>();
	private PhotoSelectionAdapter videoAdapter;
	/**
	 * Set only after the video upload succeeds.
	 */
	private String qnVideo ;
	/**
	 * Read from the "initValues" bundle extra and sent as the report's id parameter; stays null if
	 * the bundle or key is missing.
	 */
	private String taskid;
	
	protected static final int FLAG_REQ_LODING_ANIMATON_LODING = 110;
	protected static final int FLAG_REQ_LODING_ANIMATON_STOP = 112;
	protected static final int FLAG_REQ_LODING_ANIMATON_START = 113;
	/**
	 * Bound to the looper of the thread that creates the activity, so upload progress posted here
	 * updates the dialog on that thread.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case FLAG_REQ_LODING_ANIMATON_LODING:
					// ccpv exists only after createVideoDialog; the start message is queued before
					// the video upload begins, so it is handled before any progress message from
					// that upload.
					ccpv.setProgress(msg.arg1);
					// At 100 percent a stop message is queued to change the dialog text.
					if(100 == msg.arg1){	
						handler.sendEmptyMessage(FLAG_REQ_LODING_ANIMATON_STOP);
					}
					break;
				case FLAG_REQ_LODING_ANIMATON_STOP:
					ccpv.setComplateText("上传完成！");
					 break;		
				case FLAG_REQ_LODING_ANIMATON_START:
					createVideoDialog();
					 break;	
				case Constant.MSG_SHOW_PROGRESS:
					if (!progressDialog.isShowing()) {
						progressDialog.show();
					}
					break;
				case Constant.MSG_DISMISS_PROGRESS:
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;
				}
			} catch (Exception e) {
				ExceptionUtil.handle(e);
			}
			return false;
		}
	});
	
	@Override
	public int getLayoutResource() {
		return R.layout.activity_baogao_add;
	}
	
	@Override
	protected void load() {
	 
	}

	@Override
	public void initData() {
		try {
			// initView must run first because setData uses the views it finds.
			initView();
			setData();
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
	}
	 
	private void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		rc_icon_add = (RecyclerView) findViewById(R.id.rc_icon_add);
		rc_video_add = (RecyclerView) findViewById(R.id.rc_video_add);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		
		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		
		progressDialog = new DialogLoad(context, R.style.CustomDialog);
		
		Bundle bundle = getIntent().getBundleExtra("initValues");
		if (bundle != null && bundle.containsKey("taskid")) {
			taskid = bundle.getString("taskid");
		}
	}
	 
	private void setData(){
		GlideUtils.pictureSelector(true, maxPhoto);
		
		 // Three-column grid with vertical scrolling turned off, so the grid does not scroll by
		 // itself.
		 LinearLayoutManager layoutManager = new GridLayoutManager(BaoGaoAddActivity.this,3){
			 @Override
			 public boolean canScrollVertically() {
				 return false;
			 }
		 };

		 rc_icon_add.setNestedScrollingEnabled(false);
		 rc_icon_add.setHasFixedSize(true);
		 layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		 rc_icon_add.setLayoutManager(layoutManager);
		 photoAdapter = new PhotoSelectionAdapter(maxPhoto, this, fileList, R.layout.item_image_add4);
		 rc_icon_add.setAdapter(photoAdapter);
		
		 photoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
				@Override
				public void onDeletionListener(View view, int position) {
					fileList.remove(position);
					paths1.remove(position);
					photoAdapter.notifyDataSetChanged();
				}
		});
		
		 photoAdapter.setCallBackItemListener(new CallBackItemListener() {
				@Override
				public void onItemListener(View view, int position) {
					// A tile of view type 1 opens the image picker with the current items; any
					// other tile opens the full-screen pager at the tapped position.
					if (photoAdapter.getItemViewType(position)== 1) {
						Intent intent = new Intent(context, ImageGridActivity.class);
			            intent.putExtra("IMAGES",paths1);
			            startActivityForResult(intent, 1005);
					}else{
						// The cast holds because fileList is created as an ArrayList.
						ArrayList<String> datas = (ArrayList<String>) fileList;
						PictureConfig config = new PictureConfig.Builder()
								.setListData(datas).setPosition(position)
								.setIsShowNumber(true).needDownload(true)
								.setPlacrHolder(R.drawable.icon_default_2).build();
						ImagePagerActivity.startActivity(context, config);
					}
				}
			});
		 
//		 视频
		 LinearLayoutManager layoutManager1 = new GridLayoutManager(BaoGaoAddActivity.this,3){
			 @Override
			 public boolean canScrollVertically() {
				 return false;
			 }
		 };

		 rc_video_add.setNestedScrollingEnabled(false);
		 rc_video_add.setHasFixedSize(true);
		 layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
		 rc_video_add.setLayoutManager(layoutManager1);
		 // Same adapter as the images, limited to a single item.
		 videoAdapter = new PhotoSelectionAdapter(maxVideo, this, videoList, R.layout.item_image_add4);
		 rc_video_add.setAdapter(videoAdapter);
			
		 videoAdapter.setDeletionCallbackListen(new DeletionCallbackListen() {
				@Override
				public void onDeletionListener(View view, int position) {
					videoList.remove(position);
					videoAdapter.notifyDataSetChanged();
				}
		});
		
		 videoAdapter.setCallBackItemListener(new CallBackItemListener() {
				@Override
				public void onItemListener(View view, final int position) {
					// Only view type 1 reacts, so tapping an already chosen video does nothing;
					// storage write permission is checked first, and request code 1 is matched in
					// onRequestPermissionsResult.
					if (videoAdapter.getItemViewType(position)== 1) {
						if (ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							ActivityCompat.requestPermissions(BaoGaoAddActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
						} else {
							Intent intent = new Intent(BaoGaoAddActivity.this, SelectVideoActivity.class);
							startActivityForResult(intent, 5);
						}
						return;
					}
				}
			});
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// On denial the app details settings page opens; on grant nothing starts, so the user taps
		// the add tile again.
		if (requestCode == 1) {
			if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				// 未授权时打开应用设置页
				Intent intent = new Intent();
				intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", getPackageName(), null);
				intent.setData(uri);
				startActivity(intent);
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_submit:
			// Check-and-set on the UI thread, so a second tap during an upload returns here.
			if (operateLimitFlag) {
				return;
			} else {
				operateLimitFlag = true;
			}
			title = et_title.getText().toString();
			content = et_content.getText().toString();
			
			// Each validation failure clears the flag before returning; otherwise the button would
			// stay locked.
			if (StringUtils.isEmpty(title)) {
				ToastUtils.showShort(context, "请填报告标题");
				operateLimitFlag = false;
				return;
			}
			
			if (StringUtils.isEmpty(content)) {
				ToastUtils.showShort(context, "请填报告内容");
				operateLimitFlag = false;
				return;
			}
			
			if (containsEmoji(title) || containsEmoji(content)) {
				ToastUtils.showShort(context, "不能含有表情");
				operateLimitFlag = false;
				return;
			}
			
			// At least one image and one video are required.
			if (fileList.size() <= 0 ) {
				ToastUtils.showShort(context, "请添加报告图片");
				operateLimitFlag = false;
				return;
			} 
			if (videoList.size() <= 0 ) {
				ToastUtils.showShort(context, "请添加报告视频");
				operateLimitFlag = false;
				return;
			} 
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
			// Every submit uploads from the first image and sends only this submit's addresses.
			index = 0;
			qnpath.clear();
			caiChengGetImGToken();
			break;
		}
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 switch (requestCode) {
			// The picker answers with result code 1004 and the whole selection, preselected
			// images included, which replaces the current lists.
			case 1005:
				if (resultCode == 1004) {
	                if (data != null) {
	                    // The result list is read without a null check once result code 1004 and
	                    // data are present.
	                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
	                    fileList.clear();
	                    paths1.clear();
	                    for (int i = 0; i < images.size(); i++) {
	                        fileList.add(images.get(i).path);
	                        paths1.add(images.get(i));
	                    }
	                    photoAdapter.notifyDataSetChanged();
	                }
	            }
				break;
			case 5:
				if (data != null) {
					String path = data.getStringExtra("path");
					// Both a null path and the text "null" are ignored, leaving the current video
					// in place.
					if(path != null && !path.equals("null")){
						videoList.clear();
						videoList.add(path);
						videoAdapter.notifyDataSetChanged();
					}
				}
				break;
		 }
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued messages so no dialog updates run after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * 获取七牛上传凭证并上传图片
	 */
	private void caiChengGetImGToken(){
		if(NetworkUtil.isNetWorkConnected(context)){
			// One token request is made per image, so three images mean three token requests.
			GetRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>get("https://www.server.example/index.php/home/qiniuupload/getToken").tag(TAG);
			request.cacheTime(5000);
			request.execute(new JsonCallback<BaseCodeBean>() {
				 
				@Override
				public void onSuccess(Response<BaseCodeBean> response) {
					BaseCodeBean respose = response.body();
					if(respose !=null && respose.getCode()==200){
						if (respose.getData() != null) {
							String imToken = respose.getData().getToken();
							// The object key is built from the current time in milliseconds; the
							// completion handler prefixes it with the image host to form the
							// stored address.
							String qnkey = "android_cunfeng_"+System.currentTimeMillis()+".jpg";
							QiNiuUpload.upload(qnkey, fileList.get(index), imToken, new MyUpCompletionHandler1(), new UploadOptions(null,null, false, null, null));
							return;
						}
					}
					// Reached when the body is null, the code is not 200 or the data is null.
					resetSubmit("服务器繁忙");
				}

				@Override
				public void onError(Response<BaseCodeBean> response) {
					super.onError(response);
					resetSubmit("服务器繁忙");
				}
			});
		} else {
			resetSubmit("请检查网路");
		}
	}

	/**
	 * Ends a submit that failed before the report was posted, so the button works again.
	 */
	private void resetSubmit(String msg) {
		// Used only on paths before the report post; the video and post failures clear the flag
		// themselves.
		operateLimitFlag = false;
		handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
		ToastUtils.showShort(context, msg);
	}
	
	 
		/**
		 * 获取视频上传凭证并上传视频
		 */
		private void getVideoSign() {
			if(NetworkUtil.isNetWorkConnected(context)){
					GetRequest<BaseCodeBean> request = OkGo.<BaseCodeBean>get("https://www.server.example/index.php/home/qiniuupload/getToken_video").tag(TAG);
					request.cacheTime(5000);
					request.execute(new JsonCallback<BaseCodeBean>() {
						 
						@Override
						public void onSuccess(Response<BaseCodeBean> response) {
							BaseCodeBean video = response.body();
							if(video != null && video.getCode() == 200) {
								if(video.getData() != null) {
									String key = video.getData().getToken();
									String qnkey = "android_cunfeng_"+System.currentTimeMillis()+".mp4";

									// Dialog creation is queued before the upload starts, so the
									// first progress messages find ccpv.
									Message message = handler.obtainMessage();
									message.what =  FLAG_REQ_LODING_ANIMATON_START;
									handler.sendMessage(message);
									
									LogUtils.i(TAG, "上传视频到七牛-------------开始");

									// Cleared here so a cancel from an earlier attempt does not
									// stop this upload.
									isCancelToQiNiu = false;
									QiNiuUpload.upload(qnkey, videoList.get(0), key, new MyUpCompletionHandler2(), new UploadOptions(null, null, false,  new MyUpProgressHandler(), new MyUpCancellationSignal()));
									return;
								}
							}
							// Reached when the body is null, the code is not 200 or the data is
							// null.
							resetSubmit("服务器繁忙");
						}

						@Override
						public void onError(Response<BaseCodeBean> response) {
							super.onError(response);
							resetSubmit("服务器繁忙");
						}
					});
			} else {
				resetSubmit("请检查网路");
			}
		}
	
	private CircleProgressView ccpv;
	private AlertDialog dlg;
	private boolean isCancelToQiNiu = false;
	/**
	 * The dialog cannot be closed with back; its button sets the cancel flag that the upload
	 * signal reports, then dismisses the dialog.
	 */
	private void createVideoDialog() {
		 dlg = new AlertDialog.Builder(context, R.style.CustomDialog).create();
		 dlg.show();
		 dlg.setCancelable(false);
		 Window window = dlg.getWindow();
		 window.setContentView(R.layout.dialog_qn_video_cancle);
		 ccpv = (CircleProgressView) window.findViewById(R.id.circleProgressbar);
		 Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel_upload);
		 ccpv.setMaxProgress(100); 
		 btn_cancel.setVisibility(View.VISIBLE);
		 btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isCancelToQiNiu = true;
				dlg.dismiss();
			}
		});
	}
	
	private class MyUpCancellationSignal implements UpCancellationSignal{

		@Override
		public boolean isCancelled() {
			LogUtils.i(TAG, "-------------------------------------q");
			// Polled by the upload library through the options; once it returns true, the
			// completion handler sees the flag.
			return isCancelToQiNiu;
		}
		
	}
	
	private class MyUpProgressHandler implements UpProgressHandler{

		@Override
		public void progress(String key, double percent) {
			Message message = handler.obtainMessage();
			// Example: percent 0.456 gives 45.6, sent as 45; the fraction is dropped, so 100 is
			// sent only when percent reaches 1.0.
			double value = percent * 100;
			message.arg1 = (int)(value);
			message.what = FLAG_REQ_LODING_ANIMATON_LODING;
			handler.sendMessage(message);
		}
		
	}
	
	private class MyUpCompletionHandler2 implements UpCompletionHandler {

		@Override
		public void complete(String key, ResponseInfo info, JSONObject res) {
			try {
				// Cancellation is checked first so a cancelled upload is not reported as a
				// failure; the cancel button has already dismissed the dialog.
				if(isCancelToQiNiu){
					LogUtils.i(TAG, "取消上传---------------------------");
					// The next submit may upload again.
					isCancelToQiNiu = false;
					operateLimitFlag = false;
					return;
				}
				if (!info.isOK()) {
					dlg.dismiss();
					operateLimitFlag = false;
					ToastUtils.showShort(context, "视频上传失败，请重试");
					return;
				}
				// The video host prefix plus a non-empty key is never empty, so a successful
				// upload always leads to addDaily.
				qnVideo = "http://video.media-cdn.example/" + key;
				if(StringUtils.isNotEmpty(qnVideo)){
					addDaily();
				}
			} catch (Exception e) {
				ExceptionUtil.handle(e);
			}
		}

	}
	
	private class MyUpCompletionHandler1 implements UpCompletionHandler {

		@Override
		public void complete(String key, ResponseInfo info, JSONObject res) {
			try {
				// A failed image stops the chain; images already uploaded stay in qnpath until the
				// next submit clears it.
				if (!info.isOK()) {
					resetSubmit("图片上传失败，请重试");
					return;
				}
				String imagqn = "http://image.media-cdn.example/" + key;
				LogUtils.i(TAG, "imagqn：" + imagqn);
				qnpath.add(imagqn);
				// Example with three images: the first completion shows 1 and requests the next
				// token, the second shows 2 and requests again, and the third finds index 2 not
				// below 2, so it moves on to the video.
				int num = index + 1;
				progressDialog.setText("已上传"+ num +"图片");
				if(index< fileList.size()-1){
					caiChengGetImGToken();
				}else{
					// After the last image, the spinner closes and the video step begins; index
					// ends at 1 after the increment below, and onClick resets it on the next
					// submit.
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					getVideoSign();
					index = 0;
				}
				// Runs right after caiChengGetImGToken returns, before its asynchronous response,
				// so the next upload reads the advanced index.
				index ++;
			} catch (Exception e) {
				ExceptionUtil.handle(e);
			}
		}

	}
	
	/**
	 * 添加报告
	 */
	private void addDaily(){
		
		if (NetworkUtil.isNetWorkConnected(context)) {
			StringBuffer buffer = new StringBuffer();
			handler.sendEmptyMessage(Constant.MSG_SHOW_PROGRESS);
			PostRequest<Object> request = OkGo.<Object>post("https://www.server.example/index.php/home/Stucon/addLog").tag(TAG);
			request.cacheTime(5000);
			Map<String, String> params = new HashMap<>();
			params.put("info_id", biz.getStudent_id());
			params.put("id", taskid);
			params.put("title", title);
			params.put("content", content);
			// Example: addresses a and b become "a,b"; the image parameter is left out when qnpath
			// is empty.
			if (qnpath != null && qnpath.size() > 0) {
				for (int i = 0; i < qnpath.size(); i++) {
					if (i == qnpath.size() - 1) {
						buffer.append(qnpath.get(i));
					} else {
						buffer.append(qnpath.get(i) + ",");
					}
				}
				params.put("image", buffer.toString());
			}
			// Always sent, since this method is reached only after qnVideo is set.
			params.put("video_url", qnVideo);
			request.params(params);
			
			request.execute(new JsonCallback<Object>(){
				
				@Override
				public void onSuccess(Response<Object> response) {
					// The flag is cleared on any response; code 200 closes the video dialog and
					// the screen, while any other code shows the text of the "data" field.
					operateLimitFlag = false;
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					Map<String, Object> data = (Map<String, Object>) response.body();
					if (null != data && !"".equals(data)) {
						if (200 == StringUtils.toInt(data.get("code"))) {
							ToastUtils.showShort(context, "提交成功");
							dlg.dismiss();
							finish();
						} else {
							ToastUtils.showShort(context, data.get("data").toString());
						}
					}
				}
				
				@Override 
				public void onError(Response<Object> response) {
					super.onError(response);
					operateLimitFlag = false;
					handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
					ToastUtils.showShort(context, "服务器繁忙");
				}
			});
			
			// Logs the full request URL with its parameters after the request has been queued.
			LogUtils.i(TAG, StringUtils.getRequstUrl(params,"https://www.server.example/index.php/home/Stucon/addLog"));
			
		} else{
			// With no network the flag is cleared and the spinner closed; the uploaded files stay
			// in place, and the next submit uploads everything again.
			operateLimitFlag = false;
			handler.sendEmptyMessage(Constant.MSG_DISMISS_PROGRESS);
			ToastUtils.showShort(context, "请检查网路");
		}
	
	}
	
}
