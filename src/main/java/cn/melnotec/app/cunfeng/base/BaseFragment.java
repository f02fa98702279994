package cn.melnotec.app.cunfeng.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity;
import cn.melnotec.app.cunfeng.shareddata.SharedDataBiz;
import cn.melnotec.app.cunfeng.utils.ExceptionUtil;
import cn.melnotec.app.cunfeng.utils.JumpTypeBean;
import cn.melnotec.app.cunfeng.utils.LogUtils;
import cn.melnotec.app.cunfeng.utils.StringUtils;

import com.hyphenate.chat.EMClient;

/**
 * Base of the app's fragments. The view is inflated from getLayoutResource() and bound with
 * ButterKnife in onCreateView; once the subclass's onCreateView has returned, initdata() runs and
 * then load(). Both run again each time the view is created anew.
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();

    protected Context context;
    protected SharedDataBiz biz;
    private View rootView;
    private String title;

    protected abstract int getLayoutResource();

    protected abstract void initdata();

    /**
     * 加载网络
     */
    protected abstract void load();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = getActivity();
        biz = new SharedDataBiz(this.context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initdata();
        load();
    }

    /**
     * Loads the page anew as when its view was made (initdata), for a page that its frame keeps
     * alive; does nothing before the view is made.
     */
    public void refresh() {
        if (getView() != null) {
            initdata();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) rootView.findViewById(id);
    }

    /**
     * Sets the title shown for this page by the pager adapters; returns this fragment so it can
     * be added to a list in one call.
     */
    public BaseFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    /**
     * The host activity when it is a BaseActivity, else null.
     */
    private BaseActivity getBaseActivity() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity ? (BaseActivity) activity : null;
    }

    /*==============================    页面跳转    ================ */

    protected void startActivityByIntent(Context context, Class<?> clazz, Boolean is_finish) {
        startActivityByIntent(new Intent(context, clazz), is_finish);
    }

    protected void startActivityByIntent(Intent intent, Boolean is_finish) {
        startActivity(intent);
        if (is_finish) {
            getActivity().finish();
        }
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void enterPage(Class<?> clzz) {
        if (clzz == null)
            return;
        enterPage(clzz, null);
    }

    public void enterPage(Class<?> clzz, Bundle bundle) {
        if (clzz == null)
            return;
        enterPageForResult(clzz, bundle, 0);
    }

    public void enterPageForResult(Class<?> clzz, int requestCode) {
        if (clzz == null)
            return;
        enterPageForResult(clzz, null, requestCode);
    }

    /**
     * Started from the fragment, so a result comes back to this fragment's onActivityResult.
     */
    public void enterPageForResult(Class<?> clzz, Bundle bundle, int requestCode) {
        if (clzz == null)
            return;
        Intent intent = new Intent(context, clzz);
        if (bundle != null)
            intent.putExtra("initValues", bundle);
        if (requestCode > 0)
            startActivityForResult(intent, requestCode);
        else
            startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * 跳转登录页面
     */
    public void toLogin() {
        try {
            enterPage(LoginActivity.class);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 游客退出登录 (as the host BaseActivity does it)
     */
    public void outLogin() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.outLogin();
        }
    }

    /**
     * 消息 (as the host BaseActivity does it)
     */
    public void toMessage() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.toMessage();
        }
    }

    /**
     * Used by the student message pages: logs the student in to the chat server when the chat
     * connection is not up yet, so the conversations can be listed.
     */
    public void toStudentMessage() {
        if (StringUtils.isEmpty(biz.getSmember_id())) {
            LogUtils.e(TAG, "学员未登录！");
            return;
        }
        BaseActivity activity = getBaseActivity();
        if (!EMClient.getInstance().isConnected() && activity != null) {
            activity.loginSEaseUser();
        }
    }

    /**
     * @description: 跳转对应页面 (as the host BaseActivity does it)
     */
    public void skipTypeClass(JumpTypeBean typeBean) {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.skipTypeClass(typeBean);
        }
    }

    /**
     * 防止快速点击: shares the host BaseActivity's click time.
     */
    public boolean isSoFastClick() {
        BaseActivity activity = getBaseActivity();
        return activity != null && activity.isSoFastClick();
    }

    public void hiddenKeyBoard() {
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.hiddenKeyBoard();
        }
    }

    public static boolean containsEmoji(String source) {
        return BaseActivity.containsEmoji(source);
    }

    /**
     * Sets the margins of a view whose layout params carry margins, in pixels.
     */
    public void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
