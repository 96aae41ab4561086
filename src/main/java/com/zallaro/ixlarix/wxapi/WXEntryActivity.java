/*
 * The intent that started or re-entered this screen goes to the shared MyApplicaion.iwxapi. The
 * SDK calls back onReq or onResp on this object, and every path ends in finish().
 */
package com.zallaro.ixlarix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.utils.LogUtil;

/**
 * WeChat hands its answers to this activity (the SDK looks it up as PACKAGE.wxapi.WXEntryActivity).
 * A successful login authorization leaves its code in MyApplicaion.wxCode, where
 * LoginByWeChatActivity picks it up in onResume; every answer closes this screen at once, so the
 * user is back on the screen that asked.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the latest delivery when the activity is reused.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // handleIntent returns false for an intent that does not come from WeChat; nothing will
        // call back then, so close here.
        if (MyApplicaion.iwxapi == null || !MyApplicaion.iwxapi.handleIntent(intent, this)) {
            // A null iwxapi also lands here, so the screen never stays open without a handler.
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests from WeChat are not acted on; the screen only closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp instanceof SendAuth.Resp) {
            SendAuth.Resp resp = (SendAuth.Resp) baseResp;
            // The error code is logged for every authorization answer, success or not.
            LogUtil.LogE(WXEntryActivity.class, "onResp SendAuth errCode = " + resp.errCode);
            // Any answer other than ERR_OK, such as a cancel, leaves wxCode as it was, so the
            // login screen finds no new code.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                MyApplicaion.wxCode = resp.code;
            }
        }
        // Share results (SendMessageToWX.Resp) need nothing else: the sharing screen is below.
        finish();
    }
}
