package cn.melnotec.app.cunfeng.screens;

import cn.melnotec.app.cunfeng.AppTestBase;

/** The screen tests: what they share (the device's state, the next screen, laid-out lists) is in AppTestBase. */
abstract class ScreensTestBase extends AppTestBase {
}
