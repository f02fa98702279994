package cn.melnotec.app.cunfeng.olderframe;

import android.app.Activity;

import cn.melnotec.app.cunfeng.AppTestBase;
import cn.melnotec.app.cunfeng.activity.MainActivity;

/** What the older frame's tests share: the frame, and the next screen waited for. */
abstract class OlderFrameTestBase extends AppTestBase {

    /** The older frame, as OrderReceivingGoodsActivity and the farmer's settings open it. */
    static MainActivity frame() {
        return start(MainActivity.class, null);
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return start(type, next(type));
    }
}
