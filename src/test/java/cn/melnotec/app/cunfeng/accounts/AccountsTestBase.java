package cn.melnotec.app.cunfeng.accounts;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.lzy.okgo.OkGo;


import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.loginregistration.LoginActivity1;
import okhttp3.Dispatcher;

/** What the account tests share: reading the SMS code that the server sends, and a password login. */
abstract class AccountsTestBase extends AppTestBase {

    /**
     * Runs the tap that asks for an SMS code and reads the code off the server's log, as the phone would get it;
     * returns once the screen has the server's answer too.
     */
    static String smsCode(String mobile, Runnable tap) {
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        Pattern line = Pattern.compile("SMS code for " + mobile + " \\(type \\d\\): (\\d+)");
        String[] code = new String[1];
        System.setOut(new PrintStream(log, true));
        try {
            tap.run();
            waitFor("the SMS code for " + mobile, () -> {
                Matcher m = line.matcher(new String(log.toByteArray(), StandardCharsets.UTF_8));
                if (m.find()) code[0] = m.group(1);
                Dispatcher calls = OkGo.getInstance().getOkHttpClient().dispatcher();
                return code[0] != null && calls.runningCallsCount() + calls.queuedCallsCount() == 0;
            });
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(console);
            console.print(new String(log.toByteArray(), StandardCharsets.UTF_8));
        }
        return code[0];
    }

    /** Logs in on the password screen and waits until it closes (login and user info done). */
    static LoginActivity1 loginByPassword(String mobile, String password) {
        LoginActivity1 login = start(LoginActivity1.class, null);
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the password login", login::isFinishing);
        return login;
    }
}
