/*
 * Builds a form for creating a sports community: a name, a description, a round avatar, and a
 * province and school picked from two spinners filled from the server. Picking an image uploads it
 * straight away: the code first fetches an upload token, then sends the file, and keeps the
 * resulting image URL in imagqn. Choosing a province loads that province's schools and rebuilds
 * the school spinner. The create button checks the name, the description and the uploaded avatar
 * in that order. It then posts them with the chosen province and school IDs, and on success opens
 * NewCorporationActivity and closes this screen.
 */
package cn.melnotec.app.cunfeng.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import cn.elnevio.CreatPostBarBean;
import cn.elnevio.ProviceBean;
import cn.elnevio.ProviceSchoolBean;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.base.BaseActivity;
import cn.melnotec.app.cunfeng.callback.JsonCallback;
import cn.melnotec.app.cunfeng.countrysidestay.entity.BaseCodeBean;
import cn.melnotec.app.cunfeng.photoview.PictureConfig;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.GlideUtils;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.NetworkUtil;
import cn.melnotec.app.cunfeng.utils.ToastUtils;
import cn.melnotec.app.cunfeng.utils.ngqiniu.QiNiuUpload;
import cn.melnotec.app.cunfeng.utils.ngqiniu.http.ResponseInfo;
import cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UploadOptions;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.qiniu.android.storage.UpCompletionHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 创建运动社群
 */
public class CreatPostBarActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.input_name)
    EditText input_name;
    @BindView(R.id.input_context)
    EditText input_context;
    @BindView(R.id.input_icon)
    ImageView input_icon;
    @BindView(R.id.creat_tb)
    Button creat_tb;
    @BindView(R.id.spinner_address)
    Spinner spinner_address;
    @BindView(R.id.spinner_school)
    Spinner spinner_school;
    private static final String TAG = "CreatPostBarActivity";
    /**
     * Holds the same list object as PictureConfig.list, not a copy, so clearing or adding here
     * changes that shared list too. A picked image is only recorded when this is non-null.
     */
    private ArrayList<String> picList = (ArrayList<String>) PictureConfig.list;
    protected List<String> qnpath = new ArrayList<>();
    /**
     * Holds at most the single path of the picked image; the upload sends its first entry.
     */
    private List<String> fileList = new ArrayList<String>();
    /**
     * Is "" until an avatar upload succeeds for the image last picked. The create button refuses
     * to submit while it is still "".
     */
    private String imagqn = "";
    /**
     * address and proviceBeans are kept in the same order, so spinner position i names
     * proviceBeans entry i. The province selection listener depends on this to look up the ID.
     */
    private List<String> address = new ArrayList<>();
    private ArrayAdapter<String> addAdapter;
    private List<ProviceBean.DataBean> proviceBeans = new ArrayList<>();
    /**
     * Province ID of the current spinner selection; it stays 0 until a province is selected, and
     * is then sent as "0".
     */
    private int area;

    /**
     * schools and schoolBeans follow the same position-for-position rule as the province lists.
     */
    private List<String> schools = new ArrayList<>();
    private ArrayAdapter<String> schAdapter;
    private List<ProviceSchoolBean.DataBean.SchoolBean> schoolBeans = new ArrayList<>();
    private int school; //学校ID

    @Override
    public int getLayoutResource() {
        return R.layout.activity_creat_post_bar;
    }

    @Override
    public void initData() {
        toolbar_title.setText("创建运动社群");
        // The province request runs asynchronously, and its callback notifies addAdapter, which is
        // created just below.
        getProvice();
        addAdapter = new ArrayAdapter<String>(CreatPostBarActivity.this,
                android.R.layout.simple_list_item_1, address);
        spinner_address.setAdapter(addAdapter);
        spinner_address.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //列表点击监听
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the province ID and fetches its schools, sending the ID as a string; for
                // example, ID 12 is sent as "12".
                area = proviceBeans.get(position).getId();
                getSchool(proviceBeans.get(position).getId() + "");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        addAdapter.notifyDataSetChanged();
        GlideUtils.pictureSelector(true, true, true, 500, 500);
    }

    /*
     * 创建学校适配器在服务器加载完数据调用，下面是选择
     * */
    public void succShcool() {
        // Called after each successful school response, so every chosen province gets a fresh
        // adapter and listener over the shared schools list.
        schAdapter = new ArrayAdapter<String>(CreatPostBarActivity.this,
                android.R.layout.simple_list_item_1, schools);
        spinner_school.setAdapter(schAdapter);
        spinner_school.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() { //列表点击监听
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Indexes schoolBeans by the spinner position, which matches because schools is
                // filled from schoolBeans in the same order.
                school = schoolBeans.get(position).getId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        schAdapter.notifyDataSetChanged();
    }

    @Override
    protected void load() {
        btn_back.setOnClickListener(this);
        creat_tb.setOnClickListener(this);
        input_icon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.creat_tb:
                String name = input_name.getText().toString().trim();
                String content = input_context.getText().toString().trim();
                // Checks run name first, then description, then avatar, and only the first failing
                // one is reported; for example, an empty name with no avatar shows only the name
                // prompt.
                if (!TextUtils.isEmpty(name)) {
                    if (!TextUtils.isEmpty(content)) {
                        // imagqn is reset to "" when a new image is picked and set only when that
                        // upload succeeds, so submitting is blocked while an upload is pending or
                        // after it failed.
                        if (!imagqn.equals("")) {
                            CreatPostBar(name, content);
                        } else {
                            ToastUtils.showShort(context, "请上传运动社群头像");
                        }
                    } else {
                        ToastUtils.showShort(context, "请输入运动社群简介");
                    }
                } else {
                    ToastUtils.showShort(context, "请输入运动社群名称");
                }
                break;
            case R.id.input_icon:
                Intent intent = new Intent(context, ImageGridActivity.class);
                // Request code 1005 is the value onActivityResult matches to recognise the
                // picker's answer.
                startActivityForResult(intent, 1005);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1005 with result code 1004 is handled; any other pair leaves the current
        // avatar untouched.
        if (requestCode == 1005 && resultCode == 1004) {
            if (data == null) {
                return;
            }
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            // Exactly one image is accepted; zero or several leave the state as it was.
            if (images.size() == 1) {
                GlideUtils.loadCircleImage(context, images.get(0).path, input_icon);
                if (picList != null) {
                    // Clears the previous upload URL first, so the create button waits for this
                    // image's upload rather than submitting the old URL.
                    imagqn = "";
                    picList.clear();
                    picList.add(images.get(0).path);
                    fileList.clear();
                    fileList.add(images.get(0).path);
                    // The upload starts immediately after picking, with fileList holding the path
                    // that will be sent.
                    caiChengGetImGToken();
                }
            }
        }
    }

    /**
     * 获取七牛上传token并上传头像
     */
    private void caiChengGetImGToken() {
        // Without a connection nothing happens and no message is shown, so imagqn stays "" and the
        // create button keeps asking for an avatar.
        if (NetworkUtil.isNetWorkConnected(context)) {
            OkGo.<BaseCodeBean>get("https://api.example/index.php/home/qiniuupload/getToken")//
                    .tag(TAG)//
                    .cacheTime(5000)
                    .execute(new JsonCallback<BaseCodeBean>() {
                        @Override
                        public void onSuccess(Response<BaseCodeBean> response) {
                            BaseCodeBean bean = response.body();
                            if (bean != null) {
                                // Only a response with code 200 and data present supplies a token;
                                // anything else ends silently without uploading.
                                if (bean.getCode() == 200 && bean.getData() != null) {
                                    String uptoken = bean.getData().getToken();
                                    // The file key is built from the current time in milliseconds;
                                    // for example, 12345 gives "android_cunfeng_12345.jpg".
                                    // MyUpCompletionHandler later turns that key into the portrait
                                    // URL.
                                    long longTime = System.currentTimeMillis();
                                    QiNiuUpload.upload("android_cunfeng_" + longTime + ".jpg", fileList.get(0), uptoken, new MyUpCompletionHandler(), new UploadOptions(null, null, false, null, null));
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Implements both the Qiniu library's completion interface and the app's own one. Only the
     * overload taking the app's ResponseInfo records the upload; the library-typed overload has an
     * empty body.
     */
    private class MyUpCompletionHandler implements UpCompletionHandler, cn.melnotec.app.cunfeng.utils.ngqiniu.storage.UpCompletionHandler {
        @Override
        public void complete(String key, ResponseInfo info, JSONObject response) {
            try {
                // The portrait URL is the fixed image host followed by the key chosen at upload
                // time. Each successful upload also appends that URL to qnpath.
                if (!info.isOK()) {
                    // A failed upload leaves imagqn as "", which keeps submission blocked until
                    // another image is picked and uploaded.
                    return;
                }
                imagqn = "http://image.example/" + key;
                LogUtils.i(TAG, "imagqn：" + imagqn);
                qnpath.add(imagqn);
            } catch (Exception e) {
                // Any exception here is passed to ExceptionUtil instead of escaping the upload
                // callback.
                ExceptionUtil.handle(e);
            }
        }

        @Override
        public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {

        }
    }

    /**
     * 创建运动社群
     */
    public void CreatPostBar(String name_pp, String content_pp) {
        // Requires a connection; otherwise a check-network toast is shown and nothing is sent.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("member_id", biz.getMember_id());
            params.put("name", name_pp);
            params.put("content", content_pp);
            params.put("portrait", imagqn);
            // area and school are sent as decimal strings; both are "0" when nothing was selected,
            // and school is also "0" when the school list came back empty.
            params.put("area", area + "");
            params.put("school", school + "");
            OkGo.<CreatPostBarBean>post("https://api.example/index.php/home/postbar/addpost")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<CreatPostBarBean>() {
                        @Override
                        public void onSuccess(Response<CreatPostBarBean> response) {
                            CreatPostBarBean bean = response.body();
                            if (bean != null) {
                                // The code is compared as a string here. "200" shows the server's
                                // message, opens NewCorporationActivity and closes this form;
                                // "500" shows the message and keeps the form; any other code shows
                                // nothing.
                                if (bean.getCode().equals("200")) {
                                    ToastUtils.showShort(context, bean.getData());
                                    startActivity(new Intent(CreatPostBarActivity.this, NewCorporationActivity.class));
                                    finish();
                                } else if (bean.getCode().equals("500")) {
                                    ToastUtils.showShort(context, bean.getData());
                                }
                            }
                        }

                        @Override
                        public void onError(Response<CreatPostBarBean> response) {
                            // Request failures show a generic server-busy message, and the form
                            // keeps its input so the user can retry.
                            ToastUtils.showShort(context, "服务器繁忙，请稍后再试！");
                        }
                    });
        } else {
            ToastUtils.showShort(context, "请检查网络");
        }

    }

    /**
     * 获取省份
     */
    public void getProvice() {
        // Silent when offline; the province spinner then stays empty.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            OkGo.<ProviceBean>post("https://api.example/index.php/home/postbar/addpostprovice")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<ProviceBean>() {
                        @Override
                        public void onSuccess(Response<ProviceBean> response) {
                            ProviceBean bean = response.body();
                            if (bean != null) {
                                if (bean.getCode().equals("200")) {
                                    List<ProviceBean.DataBean> dataBean = bean.getData();
                                    // A non-200 code, missing data or an empty list leaves the
                                    // existing provinces in place. Otherwise both parallel lists
                                    // are rebuilt together so their positions keep matching.
                                    if (dataBean != null && dataBean.size() > 0) {
                                        address.clear();
                                        proviceBeans.clear();
                                        proviceBeans.addAll(dataBean);
                                        for (int i = 0; i < dataBean.size(); i++) {
                                            address.add(dataBean.get(i).getProvice_name());
                                        }
                                        addAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ProviceBean> response) {
                        }
                    });
        }
    }

    /**
     * 获取学校
     */
    public void getSchool(String area) {
        // The area argument is the province ID as a string; this parameter shadows the area field.
        if (NetworkUtil.isNetWorkConnected(context)) {
            HttpParams params = new HttpParams();
            params.put("area", area);
            OkGo.<ProviceSchoolBean>post("https://api.example/index.php/home/postbar/addpostschool")
                    .tag(TAG)
                    .params(params)
                    .execute(new JsonCallback<ProviceSchoolBean>() {
                        @Override
                        public void onSuccess(Response<ProviceSchoolBean> response) {
                            ProviceSchoolBean bean = response.body();
                            if (bean != null) {
                                // Responses that are not "200" or that lack data keep the previous
                                // province's schools and the old school ID.
                                if (bean.getCode().equals("200")) {
                                    ProviceSchoolBean.DataBean dataBean = bean.getData();
                                    if (dataBean != null) {
                                        List<ProviceSchoolBean.DataBean.SchoolBean> schoolBean = dataBean.getSchool();
                                        // An empty school list clears the previous province's
                                        // schools, and the adapter is still rebuilt.
                                        schools.clear();
                                        schoolBeans.clear();
                                        // Resets the selected school so the previous province's
                                        // school ID is not submitted with the new province when
                                        // the new list is empty.
                                        school = 0;
                                        if (schoolBean != null && schoolBean.size() > 0) {
                                            schoolBeans.addAll(schoolBean);
                                            for (int i = 0; i < schoolBean.size(); i++) {
                                                schools.add(schoolBean.get(i).getCity_name());
                                            }
                                        }
                                        succShcool();
                                        // succShcool has just set the new adapter, so this
                                        // notification targets that fresh adapter.
                                        schAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Response<ProviceSchoolBean> response) {
                        }
                    });
        }
    }
}
