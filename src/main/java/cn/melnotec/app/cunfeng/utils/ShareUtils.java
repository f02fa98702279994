/*
 * Builds and opens ShareSDK one-key share panels, plus one direct WeChat mini-program share. Each
 * showShare variant creates a fresh OnekeyShare, fills in site, title, text, link and image, and
 * registers a ShareContentCustomizeCallback that rewrites the parameters for the one platform the
 * user picks. It then attaches a OneKeyShareCallback around the caller's Handler, applies the
 * classic theme and calls show last. No state is kept between calls. shareSmallProgram skips
 * ShareSDK and sends a request through WeChat's open SDK.
 */
package cn.melnotec.app.cunfeng.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.melnotec.app.cunfeng.R;
import cn.melnotec.app.cunfeng.homepage.entity.ShareInfoBean;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.platformtools.Util;

/**
 * Every method is static and builds its own OnekeyShare, so calls share nothing beyond the Context
 * and Handler each caller passes.
 */
public class ShareUtils {
    /**
     * Link-style share: title, text, shareUrl and an optional image go to every platform. silent
     * and platform pass straight to OnekeyShare, and a null platform leaves none preset. content
     * and imageUrl are read inside the callback, so they must never be reassigned, or the
     * anonymous class stops compiling.
     */
    public static void showShare(boolean silent, String platform, final Context context, Handler mHandler,String title,String content,final String imageUrl,final String shareUrl) {
        OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ、QQ空间等平台使用
        oks.setTitleUrl(shareUrl);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("https://www.share-site.example/");
        oks.setTitle(title);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // 网络图片用imageUrl，本地图片用imagePath
        if(!StringUtils.isEmpty(imageUrl)){
            if(imageUrl.contains("http://") || imageUrl.contains("https://")){
                oks.setImageUrl(imageUrl);
            }else{
                oks.setImagePath(imageUrl);
            }
        }
        // The callback runs after show, once a target is picked, and edits only that platform's
        // params. A platform that no branch matches keeps the values set on oks above.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    // Weibo gets content with a trailing space, so "Hello" becomes "Hello ".
                    // imageUrl is also put on its params directly, even when the check above
                    // treated it as a local path.
                    paramsToShare.setText(content +" ");
                    paramsToShare.setImageUrl(imageUrl);
                }
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        oks.setUrl(shareUrl);
        oks.setSilent(silent);
        if(platform != null){
            oks.setPlatform(platform);
        }
        // The share outcome is handed to OneKeyShareCallback, which is built around the caller's
        // mHandler. This variant returns nothing itself.
        oks.setCallback(new OneKeyShareCallback(mHandler));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        final String shareText= content+shareUrl;
        // 系统分享面板的点击监听，当前未注册
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                Intent chooser = Intent.createChooser(intent, "请选择以下方式分享给好友");
                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called on a
                // Context that is not an Activity, such as the application context.
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        };
        // show comes after every setter, so the panel starts with the full configuration.
        oks.show(context);
    }

    /**
     * Image share: the image from imageUrl is marked SHARE_IMAGE for WeChat, Moments, QQ and
     * QZone. oks is final because the QZone branch of the callback writes to it.
     */
    public static void showShare(final Context context, Handler mHandler, String title, String content, final String imageUrl, final String shareUrl) {
        final OnekeyShare oks = new OnekeyShare();
        if(!StringUtils.isEmpty(imageUrl)){
            if(imageUrl.contains("http://") || imageUrl.contains("https://")){
                oks.setImageUrl(imageUrl);
            }else{
                oks.setImagePath(imageUrl);
            }
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    // Weibo receives imageUrl as its text as well as its image.
                    paramsToShare.setText(imageUrl);
                    paramsToShare.setImageUrl(imageUrl);
                }
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(imageUrl);
                }
                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(imageUrl);
                }
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImageUrl(imageUrl);
                }
                if (QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    // These site values are written onto oks from inside the callback, so they are
                    // set only when QZone is picked, after show has already run.
                    oks.setSite(context.getString(R.string.app_name));
                    oks.setSiteUrl("https://www.share-site.example/");
                    paramsToShare.setImageUrl(imageUrl);
                }
            }
        });
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.setCallback(new OneKeyShareCallback(mHandler));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // Here shareText is the empty string, so the chooser built below would carry an empty
        // EXTRA_TEXT.
        final String shareText= "";
        // 系统分享面板的点击监听，当前未注册
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                Intent chooser = Intent.createChooser(intent, "请选择以下方式分享给好友");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        };
        oks.show(context);
    }


    /**
     * Text-and-link share with no image. Each callback branch sets the text to content. WeChat,
     * Moments, QQ and QZone get SHARE_WEBPAGE, while Weibo carries the link inside its text.
     */
    public static void showShare(final Context context, Handler mHandler, String title, String content, final String shareUrl) {
        OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ、QQ空间等平台使用
        oks.setTitleUrl(shareUrl);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("https://www.share-site.example/");
        oks.setTitle(title);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setTitle(content);
                    paramsToShare.setText(content + "\n" + shareUrl);
                }
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setText(content);
                }
                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setText(content);
                }
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setText(content);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if (QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setText(content);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.setCallback(new OneKeyShareCallback(mHandler));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        final String shareText= "";
        // 系统分享面板的点击监听，当前未注册
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                Intent chooser = Intent.createChooser(intent, "请选择以下方式分享给好友");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        };
        oks.show(context);
    }
    /**
     * Same flow as the first link-style share, with fields read from shareInfoBean: share_link for
     * the title link and URL, plus title, desc and img. shareInfoBean must be non-null. The Weibo
     * branch reads getDesc only when a platform is picked, so a change to the bean after this call
     * shows up there.
     */
    public static void showShare(final Context context, Handler mHandler,final  ShareInfoBean shareInfoBean) {
        OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ、QQ空间等平台使用
        oks.setTitleUrl(shareInfoBean.getShare_link());
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("https://www.share-site.example/");
        oks.setTitle(shareInfoBean.getTitle());
        // text是分享文本，所有平台都需要这个字段
        oks.setText(shareInfoBean.getDesc());
        // Uses the same http/https substring test as the other overloads, applied to the value of
        // getImg.
        if(!StringUtils.isEmpty(shareInfoBean.getImg())){
            if(shareInfoBean.getImg().contains("http://") || shareInfoBean.getImg().contains("https://")){
                oks.setImageUrl(shareInfoBean.getImg());
            }else{
                oks.setImagePath(shareInfoBean.getImg());
            }
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    // Weibo's text is desc plus a trailing space, so "Good read" becomes "Good
                    // read ".
                    paramsToShare.setText(shareInfoBean.getDesc()+" ");
                }
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                }
            }
        });
        oks.setUrl(shareInfoBean.getShare_link());
        oks.setSilent(false);
        oks.setCallback(new OneKeyShareCallback(mHandler));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        // Desc and link are joined with no separator, as in the first overload.
        final String shareText= shareInfoBean.getDesc()+shareInfoBean.getShare_link();
        // 系统分享面板的点击监听，当前未注册
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT,shareText);
                Intent chooser = Intent.createChooser(intent, "请选择以下方式分享给好友");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        };
        oks.show(context);
    }

    /**
     * 分享图片
     */
    public static void showShareImage(boolean silent, String platform, final Context context, Handler mHandler, String title, String content, final String imageUrl, final String shareUrl) {
        // Picture-only share for the five listed platforms. Text, title and title URL are nulled,
        // and imageUrl is set with setImagePath whichever setter the check below chose. So a
        // remote URL reaches those platforms as a path. QZone gets no explicit share type.
        OnekeyShare oks = new OnekeyShare();
        // title标题，微信、QQ、QQ空间等平台使用
        oks.setTitleUrl(shareUrl);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("https://www.share-site.example/");
        oks.setTitle(title);
        // text是分享文本，所有平台都需要这个字段
        oks.setText(content);
        // 网络图片用imageUrl，本地图片用imagePath
        if(!StringUtils.isEmpty(imageUrl)){
            if(imageUrl.contains("http://") || imageUrl.contains("https://")){
                oks.setImageUrl(imageUrl);
            }else{
                oks.setImagePath(imageUrl);
            }
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imageUrl);
                }
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImagePath(imageUrl);
                }
                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImagePath(imageUrl);
                }
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImagePath(imageUrl);
                }
                if (QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(imageUrl);
                }

            }
        });
        oks.setUrl(shareUrl);
        // silent and a non-null platform are forwarded exactly as in the first overload.
        oks.setSilent(silent);
        if(platform != null){
            oks.setPlatform(platform);
        }
        oks.setCallback(new OneKeyShareCallback(mHandler));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
    Resources res = context.getResources();
        // Icon for the "更多" panel entry. decodeResource returns null when the drawable cannot be
        // decoded.
        Bitmap bitmap=BitmapFactory.decodeResource(res, R.drawable.more_share);
        final String shareText= content+shareUrl;
        // Adds a "更多" entry to the panel. Tapping it hands shareText, content followed directly by
        // shareUrl, to Android's system chooser instead of ShareSDK.
        oks.setCustomerLogo(bitmap, "更多", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);

                Intent chooser  = Intent.createChooser(intent, "请选择以下方式分享给好友");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        });
        oks.show(context);
    }


    /**
     * 分享本地图片
     */
    public static void showShareLocalImg(final Context context, Handler mHandler, String title, final String imageUrl, String shareUrl) {
        // Local-image share: imageUrl goes to setImagePath with no http check, so it must be a
        // file path. The callback repeats the path for each of the five platforms and sets
        // SHARE_IMAGE on all but Weibo. No text, title or site URL is set.
        OnekeyShare oks = new OnekeyShare();
        oks.setSite(context.getString(R.string.app_name));
        oks.setImagePath(imageUrl);
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (SinaWeibo.NAME.equals(platform.getName())) {
                    paramsToShare.setImagePath(imageUrl);
                }
                if (Wechat.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImagePath(imageUrl);
                }
                if (WechatMoments.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImagePath(imageUrl);
                }
                if (QQ.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImagePath(imageUrl);
                }
                if (QZone.NAME.equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_IMAGE);
                    paramsToShare.setImagePath(imageUrl);
                }

            }
        });
        // shareUrl is the only link given. The image-only params above do not set a title link.
        oks.setUrl(shareUrl);
        oks.setSilent(false);
        oks.setCallback(new OneKeyShareCallback(mHandler));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        final String shareText= "";
        // 系统分享面板的点击监听，当前未注册
        new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);

                Intent chooser  = Intent.createChooser(intent, "请选择以下方式分享给好友");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        };
        oks.show(context);
    }

    /**
     * Link-style share whose per-platform changes depend on shareFlag, and only
     * ShareFlagEnum.RISE_KNOWLEDGE changes anything. shareFlag must be non-null, or getVal throws
     * when a platform is picked. A "更多" entry opens the system chooser, as in showShareImage.
     */
    public static void showShare(boolean silent, String platform, final Context context, Handler mHandler,String title,String content,final String imageUrl,final String shareUrl, final ShareFlagEnum shareFlag) {

        OnekeyShare oks = new OnekeyShare();

        oks.setTitleUrl(shareUrl);
        oks.setSite(context.getString(R.string.app_name));
        oks.setSiteUrl("https://www.share-site.example/");
        oks.setTitle(title);
        oks.setText(content);
        // 网络图片用imageUrl，本地图片用imagePath
        if(!StringUtils.isEmpty(imageUrl)){
            if(imageUrl.contains("http://") || imageUrl.contains("https://")){
                oks.setImageUrl(imageUrl);
            }else{
                oks.setImagePath(imageUrl);
            }
        }
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // This shareText is local to onShare and separate from the final shareText
                // declared later in the method for the chooser entry.
                String shareText = content;
                // Length is counted in UTF-16 chars. A 50-char content keeps its first 40 and
                // gains "...", for 43 in all. Content of 40 chars or fewer, empty or null passes
                // unchanged. The truncated text is computed for every platform but used only by
                // Moments.
                if(StringUtils.isNotEmpty(shareText)&&shareText.length()>40){
                    shareText = shareText.substring(0,40)+"...";
                }
                // Flags are compared by getVal, so any two constants with equal values are treated
                // alike.
                if(shareFlag.getVal() ==ShareFlagEnum.RISE_KNOWLEDGE.getVal()){
                    if (WechatMoments.NAME.equals(platform.getName())) {
                        paramsToShare.setTitle(shareText);
                    }
                    if (SinaWeibo.NAME.equals(platform.getName())) {
                        paramsToShare.setText(content+" "+ shareUrl);
                    }

                }
            }

        });
        oks.setUrl(shareUrl);
        oks.setSilent(silent);
        if(platform != null){
            oks.setPlatform(platform);
        }

        // Same result routing as the other variants, through OneKeyShareCallback built on
        // mHandler.
        oks.setCallback(new OneKeyShareCallback(mHandler));
        oks.setTheme(OnekeyShareTheme.CLASSIC);
        Resources res = context.getResources();
        Bitmap bitmap=BitmapFactory.decodeResource(res, R.drawable.more_share);
        // content and shareUrl are joined with no separator for the chooser. A null content yields
        // "null" before the link.
        final String shareText= content+shareUrl;
        oks.setCustomerLogo(bitmap, "更多", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                intent.putExtra(Intent.EXTRA_TEXT, shareText);

                Intent chooser  = Intent.createChooser(intent, "请选择以下方式分享给好友");
                chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooser);
            }
        });
        oks.show(context);
    }

    /**
     * Sends a WeChat mini-program card through WeChat's open SDK instead of ShareSDK. The card's
     * fields are fixed here and do not come from parameters, and the method returns nothing to the
     * caller.
     */
    public static void shareSmallProgram(Context context){
        // 第一步:获取IWXAPI 调起微信SDK的类,appid应为AppID
        String appid = "YOUR_WECHAT_APP_ID";
        // A new IWXAPI is created on every call, and the appid must match the one registered for
        // this app.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appid);

        // 第二步:把小程序的源始Id和path拼装到WXMiniProgramObject里
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.share-site.example/"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 1;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "/pages/index/index";            //小程序页面路径，可带参数
        // 第三步:小程序页面的WXMediaMessage
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "小程序消息Title";                    // 小程序消息title
        msg.description = "小程序消息Desc";               // 小程序消息desc

        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);//小程序消息封面图片
        // The cover is R.mipmap.logo scaled to 200x200. If decoding fails, bmp is null and
        // createScaledBitmap throws.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        // bmp is recycled right after scaling, so it must not be used again. Only thumbBmp feeds
        // thumbData.
        bmp.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        // 第四步:构建发送请求
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The empty transaction is the same on every call, so separate requests cannot be told
        // apart by it.
        req.transaction = "";                 // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = 0;//0:分享好友 1:分享朋友圈

        // 调用api接口，发送数据到微信
        wxApi.sendReq(req);
    }
}
