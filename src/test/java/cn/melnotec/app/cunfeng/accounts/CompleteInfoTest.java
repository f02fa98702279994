/*
 * Checks that member 401, a visitor, can finish the profile screen as a caring person. The test
 * picks that identity in the choice dialog, sets a nickname and female, saves, and expects the
 * screen to close and open the main frame. The stored identity must become 0, and memberInfo then
 * reads the member from the server to confirm the type, nickname and sex were saved there.
 */
package cn.melnotec.app.cunfeng.accounts;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.cunfeng_new.MainFrameActivity;
import cn.melnotec.app.cunfeng.cunfeng_new.segisteandlogin.CompleteInfoActivity;

/** Job: complete the profile and choose an identity (CompleteInfoActivity, shown after registering). */
public class CompleteInfoTest extends AccountsTestBase {

    @Test
    public void visitorBecomesVolunteer() throws Exception {
        loginAs("401");
        CompleteInfoActivity complete = start(CompleteInfoActivity.class, null);
        // The identity choices open as the newest dialog; its title row is the caring-person
        // choice, as the status label confirms.
        complete.findViewById(R.id.rl_choise).performClick();
        Dialog identities = ShadowDialog.getLatestDialog();
        identities.findViewById(R.id.tv_title).performClick();
        assertEquals("我是爱心人士", ((TextView) complete.findViewById(R.id.tv_status)).getText().toString());
        ((EditText) complete.findViewById(R.id.edit_user_name)).setText("秋收");
        // Female is stored as sex "2", which the server check below expects.
        complete.findViewById(R.id.iv_female).performClick();
        complete.findViewById(R.id.tv_save).performClick();

        waitFor("the saved profile", complete::isFinishing);
        assertEquals(0, biz().getIndentity());
        // The intent started by the closing screen names the main frame.
        assertEquals(MainFrameActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject info = memberInfo("401");
        assertEquals(0, info.get("type").getAsInt());
        assertEquals("秋收", info.get("member_nickname").getAsString());
        assertEquals("2", info.get("sex").getAsString());
    }

    /** The user info that the server now gives for the member. */
    private static JsonObject memberInfo(String memberId) throws Exception {
        // Asks the server directly by member id, without going through the app's screens.
        URL url = new URL(server.baseUrl() + "/index.php/home/memberinformation/member_info?member_id=" + memberId);
        try (InputStream in = url.openStream(); Scanner text = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes Scanner return the whole body as one token; the member's
            // fields sit under the reply's data object.
            return JsonParser.parseString(text.useDelimiter("\\A").next()).getAsJsonObject().getAsJsonObject("data");
        }
    }
}
