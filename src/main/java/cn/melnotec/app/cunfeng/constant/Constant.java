/*
 * Gathers app-wide constants in one holder: broadcast action strings, message codes, activity
 * request codes, database and storage names, third-party IDs, user role codes and an upload media
 * type. Almost all are compile-time literals. The external storage path and the MediaType are
 * computed when the class first loads, so the first reference to Constant calls Environment and
 * okhttp3.
 */
package cn.melnotec.app.cunfeng.constant;

import android.os.Environment;

public class Constant {

    //微信相关
    public static final String WEI_CHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    // 开放广播
    public static final String LOGIN_SUCCESS_EVENT = "cn.melnotec.app.cunfeng.login.success.event";
    public static final String LOGIN1_SUCCESS_EVENT = "cn.melnotec.app.cunfeng.login1.success.event";
    public static final String REGISTER_SUCCESS_EVENT = "cn.melnotec.app.cunfeng.register.success.event";
    public static final String FORGET_THIRD_LOGIN_SUCCESS_EVENT = "cn.melnotec.app.cunfeng.fortget.third.login.success.event";
    public static final String LOGOUT_SUCCESS_EVENT = "cn.melnotec.app.cunfeng.logout.success.event";
    public static final String MSG_COMPLETET_FINISH = "cn.melnotec.app.cunfeng.complete.success.event";
    public static final String LOGOUT_STUDENT_SUCCESS_EVENT = "cn.melnotec.app.cunfeng.logout.success.event";

    /**
     * Codes 101 to 106 run in sequence and overlap none of the request codes in this class.
     */
    public static final int MSG_SHOW_PROGRESS = 101;
    public static final int MSG_DISMISS_PROGRESS = 102;
    // 下来刷新
    public static final int MSG_PULL_TOP_HANDLE = 103;
    // 上来加载
    public static final int MSG_PULL_MORE_HANDLE = 104;
    // 分享回调
    public static final int MSG_SHARE_HANDLE = 105;
    // 刷新
    public static final int MSG_NOTIFY = 106;

    public static final String DB_NAME = "cfxiaoyuan.db";
    public static final String TABLE_SEARCH_KEY = "search_key";
    public static final String START_ACTIVITY_PUTEXTRA = "initValues";
    public static final String ACTION_WEIXIN_LOGIN = "cn.melnotec.app.cunfeng.weixin.login";
    public static final String ACTION_WX_DINGDAN_BACK_SUCCESS = "cn.melnotec.app.cunfeng.weixin.dingdan.back";
    // 启动Activity的请求码
    public static final int START_ACTIVITY_REQUESTCODE1=0x1001;
    public static final int START_ACTIVITY_REQUESTCODE2=0x1002;
    public static final int START_ACTIVITY_REQUESTCODE3=0x1003;
    public static final int START_ACTIVITY_REQUESTCODE4=0x1004;
    public static final int START_ACTIVITY_REQUESTCODE5=0x1005;
    public static final int START_ACTIVITY_REQUESTCODE6=0x1006;
    //本地保存路径
    public final static String STRATEGY_EXTERNAL_STORAGE_DIRECTORY = Environment.getExternalStorageDirectory()
            .getAbsolutePath()+"/.dadagrowth/traindd/";
    /**
     * Unlike the external path, this holds only a relative suffix starting with a slash, so
     * callers must put a base directory in front of it.
     */
    public final static String STRATEGY_INNER_STORAGE_DIRECTORY = "/.cunfeng/traindd/";

    //vip默认经纬度
    public final static String LAT="39.945";
    public final static String LONG="116.404";

    // 图片裁剪
    public static final int CROP_PHOTO = 1005;
    // 视频裁剪
    public static final int CROP_VIDEO = 1006;
    // 更改昵称和头像
    public static final String MODIFYING_NICKNAME_HEAD = "cn.melnotec.app.cunfeng.modifying.nickname.head";
    // 刷新订单页面
    public static final String REFRESH_MY_ORDER = "cn.melnotec.app.cunfeng.order_refresh";

    public static final String BROWSER_SHARE_BTN = "cunfeng.is.share";
    /**
     * Includes the trailing ://, so a prefix check against a URL string matches only this scheme.
     */
    public static final String BROWSER_URI_SCHEME = "cunfeng://";

    // 学员商品上下架刷新
    public static final String STUDENT_GOODS_UPPER_SHELF_REFRESH = "cn.melnotec.app.student.goodsUpperShelfRefreshTrue";

    // 裁剪图片发送数据
    public static final String CROP_VIDEO_INFORMATION = "cn.melnotec.app.cunfeng.crop.video_information";

    //加入班级返回
    public static final int CROP_PHONE = 1009;

    //刷新聊天界面
    public static final String CHAT_MESSAGE_LIST_REFRESH = "cn.melnotec.app.cunfeng.chat.message.list.refresh";
    //小菜牌刷新
    public static final String CHAT_XCP_LIST_REFRESH = "cn.melnotec.app.cunfeng.xcp.list.refresh";
    //刷新聊天中心列表
    public static final String CHAT_CENTER_REFRESH = "cn.melnotec.app.cunfeng.center.list.refresh";
    //关注失败，移除一个对象
    public static final String FOLLOW_ON_REMOVE = "cn.melnotec.app.cunfeng.follow.on.remove";

    // 账号被禁用
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";

    // 账号被删
    public static final String ACCOUNT_REMOVED = "account_removed";

    //支付宝专属appid 和 私钥
    public static final String ZFB_APPID="YOUR_ALIPAY_APP_ID";

    public static final String RSA2_PRIVATE="YOUR_RSA2_PRIVATE_KEY";

    //用户还是商家
    public static final int IM_YONGHU=0;
    /**
     * Role codes are not consecutive (0, 4, 10, 11), so compare against these constants rather
     * than a numeric range.
     */
    public static final int IM_STUDENT=4;
    public static final int IM_FARMER=10;
    public static final int IM_YOUKE=11;

    // 设置文件上传文件的mediatype
    public static final okhttp3.MediaType UPLOADING_FILE = okhttp3.MediaType.parse("application/octet-stream");
}
