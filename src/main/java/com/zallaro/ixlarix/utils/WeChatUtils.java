/*
 * Starts WeChat login and shares web pages to WeChat through MyApplicaion.iwxapi. The three
 * shareWebPage overloads differ only in where the thumbnail comes from: a drawable resource, an
 * image URL loaded by Glide, or a ready Bitmap. The first two end by calling the Bitmap overload,
 * which checks that WeChat is installed, builds the message and sends it. On the URL path the
 * share is sent later, from Glide's callback.
 */
package com.zallaro.ixlarix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zallaro.ixlarix.application.MyApplicaion;

import java.io.ByteArrayOutputStream;

/**
 * 微信工具类
 */
public class WeChatUtils {

    public static void wxLogin() {
        if (!MyApplicaion.iwxapi.isWXAppInstalled()) {
            ToastTools.showToast(MyApplicaion.getContext(), "您还未安装微信");
            return;
        }
        // 发送授权登录信息
        SendAuth.Req req = new SendAuth.Req();
        // 应用的作用域，获取个人信息
        req.scope = "snsapi_userinfo";
        // WeChat returns the state value in its auth response, so the code that receives that
        // response can check it against this string.
        req.state = "ixlarix_wx_login";
        MyApplicaion.iwxapi.sendReq(req);
    }

    /**
     * Decodes the resource and scales it to 100x100, as done for URL images. If
     * decoding fails, the bitmap is null and the page is shared without a thumbnail.
     */
    public static void shareWebPage(final int type, final String webPageUrl, int resource, final String title, final String description) {
        Bitmap bitmap = BitmapFactory.decodeResource(MyApplicaion.getContext().getResources(), resource);
        if (bitmap != null) {
            bitmap = BitmapUtil.zoomImage(bitmap, 100d, 100d);
        }
        shareWebPage(bitmap, type, webPageUrl, title, description);
    }

    /**
     * An empty or null URL skips Glide and shares with no thumbnail; the cast picks the Bitmap
     * overload explicitly.
     */
    public static void shareWebPage(final int type, final String webPageUrl, String img, final String title, final String description) {
        if (TextUtils.isEmpty(img)) {
            shareWebPage((Bitmap)null, type, webPageUrl, title, description);
        } else {
            // Integer.MIN_VALUE is Glide's original-size marker, so the image is decoded at full
            // size before being shrunk. No failure callback is overridden, so if the load fails,
            // no share is sent and the user sees nothing.
            Glide.with(MyApplicaion.getContext().getApplicationContext()).load(img).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation transition) {
                    if (bitmap != null) {
                        bitmap = BitmapUtil.zoomImage(bitmap, 100d, 100d);
                    }
                    shareWebPage(bitmap, type, webPageUrl, title, description);
                }
            });
        }
    }

    public static void shareWebPage(Bitmap bitmap, final int type, final String webpageUrl, final String title, final String description) {

        if (!MyApplicaion.iwxapi.isWXAppInstalled()) {
            ToastTools.showToast(MyApplicaion.getContext(), "您还未安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webpageUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        if (bitmap != null) {
            msg.thumbData = bmpToByteArray(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the current time in milliseconds, so two shares started in the
        // same millisecond get the same id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // A type of 0 shares to a chat session; any other value, for example 1, posts to the
        // timeline.
        req.scene = (type == 0) ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        LogUtil.LogE(WeChatUtils.class, "------->分享发起");
        MyApplicaion.iwxapi.sendReq(req);
    }

    private static byte[] bmpToByteArray(final Bitmap bmp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 is ignored. The bytes are copied out
        // before close, and closing a ByteArrayOutputStream has no effect, so the catch never
        // changes the result.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        byte result[] = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
