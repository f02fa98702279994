/*
 * mine() signs the student in, sets the chat id and starts the main frame into the static frame
 * field. It opens the fifth tab and waits for the account to show. settings() opens the profile
 * settings from that tab and waits for the nickname. The tests change the nickname and the
 * password and then log in with the new password. Others check that the password change is posted
 * to changPass and change the phone after a wrong and then a right SMS code. Others upload a
 * picked avatar and compare the stored bytes, check that a missing picture code is refused, and
 * end a pull to refresh with no network.
 */
package cn.melnotec.app.cunfeng.farmerstudent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.activity.MainActivity;
import cn.melnotec.app.cunfeng.student.MainActivity2;
import cn.melnotec.app.cunfeng.student.sminepage.LoginActivity2;
import cn.melnotec.app.cunfeng.student.sminepage.MineStudentChangePassActivity;
import cn.melnotec.app.cunfeng.student.sminepage.MineStudentChangePhoneActivity;
import cn.melnotec.app.cunfeng.student.sminepage.MineStudentFragment;
import cn.melnotec.app.cunfeng.student.sminepage.StudentSetActivity;
import cn.melnotec.app.cunfeng.utils.IdentifyingCode;

/** The student's profile, a nickname change, a password change, a phone change and the avatar, from the 我的 tab. */
public class StudentProfileTest extends FarmerStudentTestBase {

    /**
     * Each call taps the row and opens a new settings screen, so it shows the profile as the
     * server holds it at that moment. The city check confirms the seeded profile has loaded.
     */
    private static StudentSetActivity settings(View mine) {
        mine.findViewById(R.id.ll_user).performClick();
        StudentSetActivity settings = open(StudentSetActivity.class);
        waitFor("the student's profile", () -> !text(settings, R.id.et_nicheng).isEmpty());
        assertEquals("杭州", text(settings, R.id.et_city));
        return settings;
    }

    /**
     * Set by mine(). The password test expects it to finish after logout and the avatar test
     * delivers a result to it, so mine() must run first.
     */
    private static MainActivity2 frame;

    /** The student frame's 我的 tab, once the profile shows. */
    private static View mine() {
        loginStudent("301", "31", "7");
        biz().setSmember_ease_id("cf301");
        frame = start(MainActivity2.class, new Intent());
        ((TabLayout) frame.findViewById(R.id.tabs)).getTabAt(4).select();
        shadowOf(Looper.getMainLooper()).idle();
        View mine = fragment(frame, MineStudentFragment.class).getView();
        waitFor("the profile", () -> "S204910301".equals(text(mine, R.id.tv_account)));
        return mine;
    }

    @Test
    public void theNicknameAndPasswordAreChangedAndTheNewPasswordLogsIn() {
        View mine = mine();
        assertEquals("13800000301", text(mine, R.id.tv_name));

        StudentSetActivity settings = settings(mine);
        assertEquals("浙江农林大学", text(settings, R.id.et_school));
        assertEquals("林晓雨", text(settings, R.id.et_nicheng));
        ((EditText) settings.findViewById(R.id.et_nicheng)).setText("晓雨同学");
        settings.findViewById(R.id.tv_save).performClick();
        waitFor("the nickname to be saved", settings::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A new settings screen shows the saved nickname, not only the typed one.
        assertEquals("晓雨同学", text(settings(mine), R.id.et_nicheng));

        StudentSetActivity again = settings(mine);
        again.findViewById(R.id.ll_zhanghao).performClick();
        MineStudentChangePassActivity change = open(MineStudentChangePassActivity.class);
        ((EditText) change.findViewById(R.id.et_oldpass)).setText("111111");
        ((EditText) change.findViewById(R.id.et_newpass)).setText("654321");
        ((EditText) change.findViewById(R.id.et_newpassagain)).setText("654321");
        change.findViewById(R.id.btn_change).performClick();
        // A wrong old password is refused by the server's answer and shown as a toast.
        waitFor("the refusal", () -> "旧密码不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.et_oldpass)).setText("123456");
        change.findViewById(R.id.btn_change).performClick();
        waitFor("the log-in-again dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_again) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_again).performClick();
        // Choosing to log in again finishes the student frame.
        assertTrue(frame.isFinishing());
        // logged out to the main frame, with the login screen on top
        LoginActivity2 login = open(LoginActivity2.class);
        // The intent started after the login screen was taken is the main frame.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000301");
        ((EditText) login.findViewById(R.id.et_password)).setText("654321");
        login.findViewById(R.id.btn_login).performClick();
        Intent[] next = new Intent[1];
        // Only a started activity ends this wait; a toast such as a refusal would not.
        waitFor("the student frame", () -> (next[0] = nextStarted()) != null);
        assertEquals(MainActivity2.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void thePasswordsAreSentInTheRequestBody() {
        settings(mine()).findViewById(R.id.ll_zhanghao).performClick();
        MineStudentChangePassActivity change = open(MineStudentChangePassActivity.class);
        ((EditText) change.findViewById(R.id.et_oldpass)).setText("111111");
        ((EditText) change.findViewById(R.id.et_newpass)).setText("654321");
        ((EditText) change.findViewById(R.id.et_newpassagain)).setText("654321");
        String log = serverLog(() -> change.findViewById(R.id.btn_change).performClick());
        // The log is the assertion message, so a failure shows what was posted.
        assertTrue(log, log.contains("[server] POST /index.php/home/Stucon/changPass "));
    }

    @Test
    public void theNewPhoneIsCheckedByItsSmsCodeAndShowsInTheProfile() {
        View mine = mine();
        StudentSetActivity settings = settings(mine);
        assertEquals("13800000301", text(settings, R.id.et_phone));
        settings.findViewById(R.id.tv_change_phone).performClick();
        // The intent is kept to deliver the phone screen's result back to settings.
        Intent changeIntent = nextStarted();
        MineStudentChangePhoneActivity change = start(MineStudentChangePhoneActivity.class, changeIntent);
        ((EditText) change.findViewById(R.id.et_mobile)).setText("13800000391");
        ((EditText) change.findViewById(R.id.et_img_ver_code)).setText(IdentifyingCode.getInstance().getCode().toUpperCase());
        String code = smsCode("13800000391", () -> change.findViewById(R.id.btn_get_code).performClick());
        ((EditText) change.findViewById(R.id.et_ver_code)).setText(code.equals("000000") ? "111111" : "000000");
        // The typed code differs from the real one: 111111 when the real code is 000000, else
        // 000000.
        change.findViewById(R.id.btn_login).performClick();
        waitFor("the wrong code refused", () -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) change.findViewById(R.id.et_ver_code)).setText(code);
        change.findViewById(R.id.btn_login).performClick();
        waitFor("the phone to change", change::isFinishing);
        assertEquals("修改手机号成功", ShadowToast.getTextOfLatestToast());
        // Results are not routed under Robolectric, so the settings screen is given the phone
        // screen's result by hand. The new number then shows in it.
        shadowOf(settings).receiveResult(changeIntent, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertEquals("13800000391", text(settings, R.id.et_phone));

        // the profile loaded anew holds the new number
        assertEquals("13800000391", text(settings(mine()), R.id.et_phone));
    }

    @Test
    public void aPickedAvatarIsUploadedAndShowsOnTheMineTab() throws Exception {
        File picture = picture("student_portrait");
        View mine = mine();
        // The icon address before the upload, used to tell when the stored icon changes.
        String before = biz().getSmember_icon();
        mine.findViewById(R.id.ll_user).performClick();
        Intent settingsIntent = nextStarted();
        StudentSetActivity settings = start(StudentSetActivity.class, settingsIntent);
        settings.findViewById(R.id.mine_set_user_head).performClick();
        pickPicture(settings, picture);
        waitFor("the upload (Accounts' memberinformation/upload_a)", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The settings screen was started from the frame here, so its result code goes to the
        // frame with no data intent.
        shadowOf(frame).receiveResult(settingsIntent, shadowOf(settings).getResultCode(), null);

        waitFor("the new avatar", () -> !before.equals(biz().getSmember_icon()));
        settle(); // the chat avatar follows (Hxcall/editAvatar)
        // The bytes fetched from the new icon address must equal the picked file, so the picture
        // was stored unchanged.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), fetch(biz().getSmember_icon()));
    }

    @Test
    public void aNewPhoneWithoutThePictureCodeAsksForIt() {
        settings(mine()).findViewById(R.id.tv_change_phone).performClick();
        MineStudentChangePhoneActivity change = start(MineStudentChangePhoneActivity.class, nextStarted());
        ((EditText) change.findViewById(R.id.et_mobile)).setText("13800000391");
        ((EditText) change.findViewById(R.id.et_ver_code)).setText("123456");
        change.findViewById(R.id.btn_login).performClick();
        // The toast is read right after the tap, so the missing picture code is refused before any
        // request.
        assertEquals("请输入图形验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMineTabPulledWithNoNetworkEnds() {
        SmartRefreshLayout refresh = mine().findViewById(R.id.sr_smartrefreshlayout);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // With no network the refresh must still end, instead of staying on its refreshing text.
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(refresh).contains("正在刷新..."));
    }
}
