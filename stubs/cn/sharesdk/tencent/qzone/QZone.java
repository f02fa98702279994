// Stand-in for ShareSDK's QZone platform (cn.sharesdk.tencent.qzone.QZone): its platform name, for ShareSDK.getPlatform.
package cn.sharesdk.tencent.qzone;

public class QZone {

    public static final String NAME = "QZone";
}
