package cn.melnotec.app.cunfeng.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.newAllfragments.PersonFragment;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;

/** What the account tests share: a password login and the 我的 tab. */
abstract class AccountsTestBase extends AppTestBase {

    /** Logs in on the password screen and waits until it closes (login and user info done). */
    static LoginActivity1 loginByPassword(String mobile, String password) {
        LoginActivity1 login = start(LoginActivity1.class, null);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the password login", login::isFinishing);
        return login;
    }

    /** The 我的 tab of a freshly started main frame. */
    static View mine() {
        MainFrameActivity frame = start(MainFrameActivity.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tab)).getTabAt(3).select();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : frame.getSupportFragmentManager().getFragments()) {
            if (f instanceof PersonFragment) return f.getView();
        }
        throw new AssertionError("no 我的 tab");
    }

}
