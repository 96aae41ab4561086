/*
 * Drives the app's account screens end to end under Robolectric against a stub API server, tapping
 * views, typing into form rows and reading toasts. Screens are started one at a time: a test takes
 * the intent a screen started and launches that activity with it, and when a child finishes,
 * returnResult feeds its result back to the parent. State carries across screens through
 * SharedPreferencesUtil (the stored token), MyApplicaion.wxCode and the server's accounts. Helpers
 * such as newUser and weChatUser therefore log a fresh user in before settings are opened. The
 * static serial plus nanoTime keeps every e-mail, phone and WeChat code unique.
 */
package com.zallaro.ixlarix;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.dzq.widget.FormNormal;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zallaro.ixlarix.application.MyApplicaion;
import com.zallaro.ixlarix.ui.activity.MainActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.AccountSettingsActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.BindEmailActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.BindPhoneNumberActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.ModifyPwdActivity;
import com.zallaro.ixlarix.ui.activity.account_setting.NickNameActivity;
import com.zallaro.ixlarix.ui.activity.cut.ClipImageActivity;
import com.zallaro.ixlarix.ui.activity.login.ForgotPwdActivity;
import com.zallaro.ixlarix.ui.activity.login.ForgotPwdForNewActivity;
import com.zallaro.ixlarix.ui.activity.login.LoginActivity;
import com.zallaro.ixlarix.ui.activity.login.LoginByWeChatActivity;
import com.zallaro.ixlarix.ui.activity.login.LoginWithoutWeChatActivity;
import com.zallaro.ixlarix.ui.activity.login.RegisterActivity;
import com.zallaro.ixlarix.ui.activity.mine.AboutUsActivity;
import com.zallaro.ixlarix.ui.activity.mine.FeedbackActivity;
import com.zallaro.ixlarix.utils.CommonUtil;
import com.zallaro.ixlarix.utils.SharedPreferencesUtil;
import com.zallaro.ixlarix.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.util.List;

import stubserver.ApiServer;

import static com.zallaro.ixlarix.AppTestSupport.clickText;
import static com.zallaro.ixlarix.AppTestSupport.download;
import static com.zallaro.ixlarix.AppTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Account jobs: login entry, WeChat and account login, register, forgotten
 * password, the Mine tab's profile and account settings, feedback and about us.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeChatSignature.class)
public class AccountJobsTest {

    /**
     * Shared by every test and helper in the JVM and only ever incremented, so values built from
     * it never repeat within a run.
     */
    private static int serial;

    /**
     * Used to read what the app actually sent: accounts by e-mail, phone or WeChat code, the last
     * verification code and saved feedback.
     */
    private ApiServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.server();
        // Each test starts logged out: SharedPreferencesUtil keeps the first test's application
        // context, so a login stored by an earlier test in this JVM would still be read.
        CommonUtil.clearLoginData();
    }

    // ---- jobs ----

    /** Mine → 登录/注册 opens the entry without WeChat, which leads on to login and register. */
    @Test
    public void loginEntryFromMineTabLeadsToAccountLoginAndRegister() {
        // No installWeChat here, so the login tap opens the entry without WeChat.
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_login).performClick();
        Intent entry = AppTestSupport.next(main);
        assertEquals(LoginWithoutWeChatActivity.class.getName(), entry.getComponent().getClassName());

        LoginWithoutWeChatActivity screen = AppTestSupport.start(LoginWithoutWeChatActivity.class, entry);
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), AppTestSupport.next(screen).getComponent().getClassName());
        // Going on to register closes the entry, so it is started again before the second tap.
        assertTrue(screen.isFinishing());
        screen = AppTestSupport.start(LoginWithoutWeChatActivity.class, entry);
        screen.findViewById(R.id.tv_login).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.next(screen).getComponent().getClassName());

        // A gated row opens the same entry while logged out.
        main.findViewById(R.id.lay_browsing_record).performClick();
        assertEquals(LoginWithoutWeChatActivity.class.getName(), AppTestSupport.next(main).getComponent().getClassName());
    }

    /** Phone + password login keeps the token, binds the push id, and later calls carry it. */
    @Test
    public void accountLoginKeepsTokenThatLaterCallsCarry() {
        // Built through a controller rather than the start helper so the same MainActivity can be
        // paused and later resumed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        ((TabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppTestSupport.idle();
        main.get().findViewById(R.id.tv_login).performClick();
        LoginWithoutWeChatActivity entry = AppTestSupport.start(LoginWithoutWeChatActivity.class, AppTestSupport.next(main.get()));
        // Pausing here makes the later resume run onResume again, which is where the profile shown
        // on the Mine tab must be reloaded.
        main.pause();
        entry.findViewById(R.id.tv_login).performClick();
        LoginActivity login = AppTestSupport.start(LoginActivity.class, AppTestSupport.next(entry));
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入手机号或邮箱", AppTestSupport.toast());
        // Ten digits, one short of a phone number and not an e-mail, so the format check rejects
        // it.
        type(login, R.id.lay_account, "1380000000");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入正确的手机号或邮箱", AppTestSupport.toast());
        type(login, R.id.lay_account, "13800000000");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入密码", AppTestSupport.toast());
        // The hyphen breaks the letters-or-digits rule even though the length is fine.
        type(login, R.id.lay_pwd, "demo-1234");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("密码格式错误，请输入6-20位字母或数字", AppTestSupport.toast());
        // Valid format, so this reaches the server, which refuses the pair; the screen must stay
        // open.
        type(login, R.id.lay_pwd, "wrong99");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("账号或密码错误", AppTestSupport.toast());
        assertFalse(login.isFinishing());

        type(login, R.id.lay_pwd, "demo1234");
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("登录成功", AppTestSupport.toast());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
        assertFalse(token().isEmpty());
        // The push registration id kept on the device must equal the jgToken the server stored for
        // this account.
        String pushId = SharedPreferencesUtil.getInstance().getString("key_jpush_registration_id", "");
        assertFalse(pushId.isEmpty());
        assertEquals(pushId, server.account("13800000000").get("jgToken").getAsString());

        // Without the pause above, this resume would not reload the profile and the name would not
        // appear.
        main.resume();
        assertTrue(texts(main.get()).contains("演示用户"));
    }

    /** §1: a 405 answer to a call that needs login clears the stored login and opens the login entry. */
    @Test
    public void staleTokenIsClearedAndLoginOpensOn405() {
        // A token planted before the Mine tab loads, so its first call that needs login goes out
        // with it and gets the 405.
        SharedPreferencesUtil.getInstance().putString("key_login_authentication", "stale-token");
        SharedPreferencesUtil.getInstance().putString("key_login_user_id", "u1");
        MainActivity main = mineTab();
        assertEquals("登录已失效，请重新登录", AppTestSupport.toast());
        // The stored token is emptied, not just ignored.
        assertEquals("", token());
        assertEquals(LoginWithoutWeChatActivity.class.getName(), AppTestSupport.next(main).getComponent().getClassName());
    }

    /** The WeChat app authorizes, WXEntryActivity receives the code, the login screen logs in with it. */
    @Test
    public void weChatLoginThroughTheWeChatApp() {
        installWeChat();
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_login).performClick();
        Intent entry = AppTestSupport.next(main);
        assertEquals(LoginByWeChatActivity.class.getName(), entry.getComponent().getClassName());

        ActivityController<LoginByWeChatActivity> screen = Robolectric.buildActivity(LoginByWeChatActivity.class, entry).setup();
        // The stub server keys a WeChat account by its code, so a fresh code always means a fresh
        // account.
        String code = "wx-" + (++serial) + "-" + System.nanoTime();
        weChatAuthorizes(screen, code);
        assertEquals("登录成功", AppTestSupport.toast());
        assertTrue(screen.get().isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen.get()).getResultCode());
        assertFalse(token().isEmpty());
        // A new MainActivity on the Mine tab shows the name the server gave the WeChat account.
        assertTrue(texts(mineTab()).contains(server.account(code).get("name").getAsString()));
    }

    /** Register by e-mail with the code the server sent; the new account is logged in. */
    @Test
    public void registerByEmailWithVerificationCode() {
        // A unique address, so the taken-address check cannot fire for it.
        String email = "reg" + (++serial) + "-" + System.nanoTime() + "@example.com";
        RegisterActivity screen = AppTestSupport.start(RegisterActivity.class, new Intent());
        type(screen, R.id.lay_email, "reg.example.com");
        screen.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的邮箱地址", AppTestSupport.toast());
        // An address that already has an account, the same one the other tests log in with.
        type(screen, R.id.lay_email, "demo@example.com");
        screen.findViewById(R.id.tv_get_code).performClick();
        assertEquals("该邮箱已被使用", AppTestSupport.toast());
        // A refused request must not start the countdown, so the button stays usable.
        assertTrue(screen.findViewById(R.id.tv_get_code).isEnabled());

        type(screen, R.id.lay_email, email);
        screen.findViewById(R.id.tv_get_code).performClick();
        assertEquals("验证码获取成功", AppTestSupport.toast());
        // After a successful send the button is locked during its countdown.
        assertFalse(screen.findViewById(R.id.tv_get_code).isEnabled());
        type(screen, R.id.lay_nickname, "新用户");
        type(screen, R.id.lay_pwd, "secret12");
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals("请输入验证码", AppTestSupport.toast());
        String code = server.lastCode(email);
        // Picks a six-digit code that surely differs from the real one: if the real code is 000000
        // it types 111111, otherwise 000000.
        type(screen, R.id.lay_verification_code, code.equals("000000") ? "111111" : "000000");
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals("验证码错误", AppTestSupport.toast());
        type(screen, R.id.lay_verification_code, code);
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals("注册成功", AppTestSupport.toast());
        assertTrue(screen.isFinishing());
        assertFalse(token().isEmpty());
        assertTrue(texts(mineTab()).contains(email));
    }

    /** Forgotten password by e-mail: code to the mailbox, new password, back to login. */
    @Test
    public void forgotPasswordByEmail() {
        // newUser leaves this user logged in; forgetLogin drops that so the flow starts logged
        // out.
        String email = newUser();
        forgetLogin();
        LoginActivity login = AppTestSupport.start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_forget_pwd).performClick();
        ForgotPwdActivity forgot = AppTestSupport.start(ForgotPwdActivity.class, AppTestSupport.next(login));
        forgot.findViewById(R.id.tv_by_email).performClick();
        // Lets the tab switch commit before the fragment is looked up by its tag.
        AppTestSupport.idle();
        View byEmail = forgot.getSupportFragmentManager().findFragmentByTag("forgot_by_email").getView();
        ((FormNormal) byEmail.findViewById(R.id.lay_email)).getEtValue().setText("nobody@example.com");
        byEmail.findViewById(R.id.tv_next).performClick();
        // An unknown address is refused before any screen is opened.
        assertEquals("该账号不存在", AppTestSupport.toast());
        ((FormNormal) byEmail.findViewById(R.id.lay_email)).getEtValue().setText(email);
        byEmail.findViewById(R.id.tv_next).performClick();
        Intent started = AppTestSupport.next(forgot);

        ForgotPwdForNewActivity reset = AppTestSupport.start(ForgotPwdForNewActivity.class, started);
        assertTrue(texts(reset).contains("*验证码已发送到您的邮箱" + email));
        type(reset, R.id.lay_verification_code, server.lastCode(email));
        type(reset, R.id.lay_pwd, "abc");
        reset.findViewById(R.id.tv_confirm).performClick();
        assertEquals("密码为6-20位字母或数字", AppTestSupport.toast());
        type(reset, R.id.lay_pwd, "newpass99");
        reset.findViewById(R.id.tv_confirm).performClick();
        assertEquals("设置成功", AppTestSupport.toast());
        // Hands the reset screen's result back; on that result the forgot screen opens login and
        // closes itself.
        returnResult(reset, forgot, started);
        assertEquals(LoginActivity.class.getName(), AppTestSupport.next(forgot).getComponent().getClassName());
        assertTrue(forgot.isFinishing());
        // The old password no longer works, so getting a token proves the new one was saved.
        login(email, "newpass99");
        assertFalse(token().isEmpty());
    }

    /** Forgotten password by phone: the phone tab sends an SMS code to the bound number. */
    @Test
    public void forgotPasswordByPhone() {
        newUser();
        // The phone is bound while newUser's login is still stored; the login is dropped only
        // afterwards.
        String phone = bindNewPhone();
        forgetLogin();
        // The phone form is the one shown first, so its own fields are used without switching
        // tabs.
        ForgotPwdActivity forgot = AppTestSupport.start(ForgotPwdActivity.class, new Intent());
        forgot.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入手机号", AppTestSupport.toast());
        // Swaps the leading 1 for a 2, e.g. 13900012345 becomes 23900012345: the same length but a
        // wrong prefix.
        type(forgot, R.id.lay_phone, "2" + phone.substring(1));
        forgot.findViewById(R.id.tv_next).performClick();
        assertEquals("请输入正确的手机号", AppTestSupport.toast());
        type(forgot, R.id.lay_phone, phone);
        forgot.findViewById(R.id.tv_next).performClick();
        Intent started = AppTestSupport.next(forgot);
        ForgotPwdForNewActivity reset = AppTestSupport.start(ForgotPwdForNewActivity.class, started);
        assertTrue(texts(reset).contains("*验证码已发送到您的手机" + phone));
        type(reset, R.id.lay_verification_code, server.lastCode(phone));
        type(reset, R.id.lay_pwd, "bynumber1");
        reset.findViewById(R.id.tv_confirm).performClick();
        assertEquals("设置成功", AppTestSupport.toast());
        login(phone, "bynumber1");
        assertFalse(token().isEmpty());
    }

    /** The Mine tab shows the logged-in user's name, contact and collection counts. */
    @Test
    public void mineTabShowsProfile() {
        // The seeded account that already has a name and phone.
        login("demo@example.com", "demo1234");
        MainActivity main = mineTab();
        List<String> texts = texts(main);
        assertTrue(texts.contains("演示用户"));
        assertTrue(texts.contains("13800000000"));
        // That placeholder would mean some profile field was left unfilled.
        assertFalse(texts.contains("—"));
        assertEquals(View.GONE, main.findViewById(R.id.tv_login).getVisibility());
        // The fetched profile is also cached in preferences.
        assertTrue(SharedPreferencesUtil.getInstance().getString("key_user_info", "").contains("演示用户"));
    }

    /** Pick a picture, clip it, and the compressed crop is uploaded as the new avatar. */
    @Test
    public void changeAvatar() throws Exception {
        String email = newUser();
        AccountSettingsActivity settings = settings();
        settings.findViewById(R.id.lay_head).performClick();
        // The avatar row opens a popup window instead of a new screen.
        PopupWindow chooser = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(chooser.isShowing());
        clickText(chooser.getContentView(), "从相册选择");
        Intent pick = AppTestSupport.next(settings);
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery answers with a picture of its own.
        Uri picture = Uri.parse("content://media/external/images/media/77");
        // A real 64×48 JPEG, so decoding and clipping work on valid image data.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The supplier builds a new stream on every open, so the app may read the picture more
        // than once.
        Shadows.shadowOf(settings.getContentResolver()).registerInputStreamSupplier(picture,
                () -> new java.io.ByteArrayInputStream(jpeg.toByteArray()));
        // Plays the gallery answering the pick request with the registered URI.
        Shadows.shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));

        Intent clip = AppTestSupport.next(settings);
        ClipImageActivity clipper = AppTestSupport.start(ClipImageActivity.class, clip);
        clipper.findViewById(R.id.tv_ok).performClick();
        returnResult(clipper, settings, clip);
        // Polls up to 50 times, 100 ms apart (about 5 s), idling the main looper each round so a
        // result posted back from other work can show its toast.
        for (int i = 0; i < 50 && !"图片上传成功".equals(AppTestSupport.toast()); i++) {
            Thread.sleep(100);
            AppTestSupport.idle();
        }
        assertEquals("图片上传成功", AppTestSupport.toast());
        String photo = server.account(email).get("photo").getAsString();
        // The stored photo URL must point into the server's upload area and really serve bytes.
        assertTrue(photo.startsWith(server.baseUrl() + "upload/photo/"));
        assertTrue(download(photo).length > 0);
    }

    /** Change the nickname; the settings screen reloads the profile. */
    @Test
    public void changeNickname() {
        String email = newUser();
        AccountSettingsActivity settings = settings();
        settings.findViewById(R.id.lay_nick_name).performClick();
        Intent started = AppTestSupport.next(settings);
        NickNameActivity nick = AppTestSupport.start(NickNameActivity.class, started);
        // An empty name gets its own message.
        type(nick, R.id.lay_nick_name, "");
        nick.findViewById(R.id.tv_complete).performClick();
        assertEquals("请输入昵称", AppTestSupport.toast());
        // One character, under the two-character minimum.
        type(nick, R.id.lay_nick_name, "改");
        nick.findViewById(R.id.tv_complete).performClick();
        assertEquals("昵称长度为2-16个字符", AppTestSupport.toast());
        type(nick, R.id.lay_nick_name, "改过的名字");
        nick.findViewById(R.id.tv_complete).performClick();
        assertEquals("修改成功", AppTestSupport.toast());
        // The settings screen reloads the profile only after it receives the result.
        returnResult(nick, settings, started);
        assertEquals("改过的名字", ((FormNormal) settings.findViewById(R.id.lay_nick_name)).getText());
        assertEquals("改过的名字", server.account(email).get("name").getAsString());
    }

    /** Bind a phone (no phone yet), then change it to another number. */
    @Test
    public void bindThenChangePhone() {
        String email = newUser();
        String first = bindNewPhone();
        // The server now holds the first number as this account's phone.
        assertEquals(first, server.account(email).get("phone").getAsString());

        AccountSettingsActivity settings = settings();
        settings.findViewById(R.id.lay_phone).performClick();
        Intent started = AppTestSupport.next(settings);
        BindPhoneNumberActivity change = AppTestSupport.start(BindPhoneNumberActivity.class, started);
        // Once a phone is bound, the same row opens the change screen, which shows the old number.
        assertTrue(texts(change).contains("原手机号: " + first));
        String second = newPhone();
        type(change, R.id.lay_phone, second);
        change.findViewById(R.id.tv_get_code).performClick();
        assertEquals("验证码获取成功", AppTestSupport.toast());
        // Same trick as in registration: a six-digit code that is not the one the server sent.
        type(change, R.id.lay_verification_code, "999999".equals(server.lastCode(second)) ? "888888" : "999999");
        change.findViewById(R.id.tv_complete).performClick();
        assertEquals("验证码错误", AppTestSupport.toast());
        completeChange(change, settings, started, R.id.lay_phone, second, "手机号修改成功");
    }

    /** A WeChat user (no e-mail yet) binds an e-mail, then changes it to another. */
    @Test
    public void bindThenChangeEmail() {
        // A WeChat login leaves the account without an e-mail, so the same row first binds one.
        weChatUser();
        AccountSettingsActivity settings = settings();
        String email = bindNewEmail(settings);
        assertEquals(email, ((FormNormal) settings.findViewById(R.id.lay_email)).getText());

        String other = "other" + (++serial) + "-" + System.nanoTime() + "@example.com";
        settings.findViewById(R.id.lay_email).performClick();
        Intent started = AppTestSupport.next(settings);
        BindEmailActivity change = AppTestSupport.start(BindEmailActivity.class, started);
        // The second visit to the row shows the current address.
        assertTrue(texts(change).contains("原邮箱: " + email));
        type(change, R.id.lay_email, "demo@example.com");
        change.findViewById(R.id.tv_get_code).performClick();
        assertEquals("该邮箱已被使用", AppTestSupport.toast());
        type(change, R.id.lay_email, other);
        change.findViewById(R.id.tv_get_code).performClick();
        // The code is not requested here; completeChange reads the one the server sent to the new
        // address.
        completeChange(change, settings, started, R.id.lay_email, other, "邮箱修改成功");
    }

    /** A user without a password sets one (row 设置密码), then changes it (row 修改密码). */
    @Test
    public void setThenChangePassword() {
        weChatUser();
        AccountSettingsActivity settings = settings();
        FormNormal pwdRow = settings.findViewById(R.id.lay_modify_pwd);
        // The password row stays hidden while the account has neither password nor e-mail.
        assertEquals(View.GONE, pwdRow.getVisibility());
        String email = bindNewEmail(settings);
        assertEquals(View.VISIBLE, pwdRow.getVisibility());
        assertEquals("设置密码", pwdRow.getTvTitle().getText().toString());

        pwdRow.performClick();
        Intent started = AppTestSupport.next(settings);
        ModifyPwdActivity set = AppTestSupport.start(ModifyPwdActivity.class, started);
        // In set mode the screen asks for no old password.
        assertEquals(View.GONE, set.findViewById(R.id.lay_old_pwd).getVisibility());
        type(set, R.id.lay_new_pwd, "first123");
        type(set, R.id.lay_confirm_pwd, "first123");
        set.findViewById(R.id.tv_complete).performClick();
        assertEquals("密码添加成功", AppTestSupport.toast());
        returnResult(set, settings, started);
        // The row's title changes only after the settings screen receives the result.
        assertEquals("修改密码", pwdRow.getTvTitle().getText().toString());

        pwdRow.performClick();
        started = AppTestSupport.next(settings);
        ModifyPwdActivity change = AppTestSupport.start(ModifyPwdActivity.class, started);
        type(change, R.id.lay_old_pwd, "wrong123");
        type(change, R.id.lay_new_pwd, "second12");
        type(change, R.id.lay_confirm_pwd, "second12");
        change.findViewById(R.id.tv_complete).performClick();
        assertEquals("原密码错误", AppTestSupport.toast());
        type(change, R.id.lay_old_pwd, "first123");
        change.findViewById(R.id.tv_complete).performClick();
        assertEquals("密码修改成功", AppTestSupport.toast());
        // Logs out and back in with the second password, proving the change reached the server.
        forgetLogin();
        login(email, "second12");
        assertFalse(token().isEmpty());
    }

    /** Log out unbinds the push id on the server and clears the login. */
    @Test
    public void logOut() {
        String email = newUser();
        // Registering bound a push id on the server; logging out must remove it.
        assertNotNull(server.account(email).get("jgToken"));
        AccountSettingsActivity settings = settings();
        settings.findViewById(R.id.tv_log_out).performClick();
        assertEquals("已退出登录", AppTestSupport.toast());
        assertTrue(settings.isFinishing());
        assertEquals("", token());
        // The server no longer keeps a push id for the account.
        assertNull(server.account(email).get("jgToken"));
    }

    /** Feedback is sent from the Mine tab's 意见反馈 row. */
    @Test
    public void sendFeedback() {
        MainActivity main = mineTab();
        main.findViewById(R.id.lay_feedback).performClick();
        FeedbackActivity feedback = AppTestSupport.start(FeedbackActivity.class, AppTestSupport.next(main));
        feedback.findViewById(R.id.title_right_text).performClick();
        assertEquals("反馈内容不能为空", AppTestSupport.toast());
        String text = "地图找房希望能按学区筛选 " + System.nanoTime();
        ((TextView) feedback.findViewById(R.id.et_feedback)).setText(text);
        // The counter shows the current length over a limit of 500, e.g. a 40-character text reads
        // (40/500).
        assertEquals("(" + text.length() + "/500)", ((TextView) feedback.findViewById(R.id.tv_prompt)).getText().toString());
        feedback.findViewById(R.id.title_right_text).performClick();
        assertEquals("提交成功，感谢您的反馈", AppTestSupport.toast());
        assertTrue(feedback.isFinishing());
        // True if any saved feedback row holds exactly this text; nanoTime in the text keeps rows
        // from earlier tests from matching.
        boolean saved = false;
        for (JsonObject o : server.saved("feedback")) {
            saved |= text.equals(o.get("content").getAsString());
        }
        assertTrue(saved);
    }

    /** About us shows the newer version the server offers, and downloads its package. */
    @Test
    public void aboutUsOffersNewerVersionAndDownloadsIt() {
        MainActivity main = mineTab();
        main.findViewById(R.id.lay_about_us).performClick();
        AboutUsActivity about = AppTestSupport.start(AboutUsActivity.class, AppTestSupport.next(main));
        assertEquals("有新版本可用", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.imv_has_new).getVisibility());

        about.findViewById(R.id.lay_version).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog names the version the server offers.
        assertTrue(AppTestSupport.texts(dialog.getWindow().getDecorView()).contains("发现新版本 V1.1.0"));
        clickText(dialog.getWindow().getDecorView(), "立即更新");
        assertEquals("开始下载新版本", AppTestSupport.toast());
        // The version row is disabled while the download runs, so it cannot be started twice.
        assertFalse(about.findViewById(R.id.lay_version).isEnabled());
        android.app.DownloadManager dm = (android.app.DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        android.app.DownloadManager.Request request = Shadows.shadowOf(dm).getRequest(0);
        assertEquals(server.baseUrl() + "download/ixlarix-1.1.0.apk", Shadows.shadowOf(request).getUri().toString());

        // The download manager finishes: the app opens the installer on the package.
        Shadows.shadowOf(request).setStatus(android.app.DownloadManager.STATUS_SUCCESSFUL);
        // Download id 0 names the same request read with getRequest(0) above.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        AppTestSupport.idle();
        Intent install = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    // ---- rules and error paths ----

    /** Register checks each field in order before sending anything; the code button returns after its 60 s. */
    @Test
    public void registerChecksFieldsInOrderAndCodeButtonReturns() {
        // A unique address, so the final check shows nothing reached the server under it.
        String email = "order" + (++serial) + "-" + System.nanoTime() + "@example.com";
        RegisterActivity screen = AppTestSupport.start(RegisterActivity.class, new Intent());
        String[][] steps = {
                {"", "请输入邮箱"}, {"a@example", "请输入正确的邮箱地址"}, {email, "请输入昵称"},
                {"A", "昵称长度为2-16个字符"}, {"张三", "请输入验证码"}, {"123456", "请输入密码"},
                {"abc 123", "密码为6-20位字母或数字"}, {"abc12", "密码为6-20位字母或数字"}};
        // fields and steps run in parallel: step i types its value into fields[i]. Earlier fields
        // keep their valid values, so each click gets one step further and shows the next message.
        int[] fields = {R.id.lay_email, R.id.lay_email, R.id.lay_email, R.id.lay_nickname,
                R.id.lay_nickname, R.id.lay_verification_code, R.id.lay_pwd, R.id.lay_pwd};
        for (int i = 0; i < steps.length; i++) {
            type(screen, fields[i], steps[i][0]);
            screen.findViewById(R.id.tv_register).performClick();
            // The typed value serves as the failure message, so a failed step names its input.
            assertEquals(steps[i][0], steps[i][1], AppTestSupport.toast());
        }
        // No step created an account: every failure stops before a request is sent.
        assertNull(server.account(email));

        TextView getCode = screen.findViewById(R.id.tv_get_code);
        // The e-mail typed earlier is still valid, so this click succeeds and starts the
        // countdown.
        getCode.performClick();
        assertFalse(getCode.isEnabled());
        // 30 s in, the countdown is still running and the label counts down.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        assertTrue(getCode.getText().toString().endsWith("s重新发送"));
        // 30 s plus 31 s is 61 s, past the 60 s countdown, so the button is usable and its label
        // restored.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(31));
        assertTrue(getCode.isEnabled());
        assertEquals("获取验证码", getCode.getText().toString());
    }

    /** A cancelled WeChat authorization, or an intent that does not come from WeChat, logs nobody in. */
    @Test
    public void weChatCancelOrForeignIntentDoesNotLogIn() {
        installWeChat();
        ActivityController<LoginByWeChatActivity> screen = Robolectric.buildActivity(LoginByWeChatActivity.class, new Intent()).setup();
        // An answer with an errCode other than ERR_OK must leave wxCode as it was.
        weChatAnswers(screen, "wx-cancelled", -2);
        assertEquals("", MyApplicaion.wxCode);

        SendAuth.Resp forged = new SendAuth.Resp();
        forged.code = "wx-forged";
        Bundle bundle = new Bundle();
        forged.toBundle(bundle);
        // This bundle is put straight into an intent, not sent through MMessageActV2 with the
        // WeChat token key. The entry screen closes, and the following assert shows no code was
        // stored.
        assertTrue(AppTestSupport.start(WXEntryActivity.class, new Intent().putExtras(bundle)).isFinishing());
        assertEquals("", MyApplicaion.wxCode);

        // With no code waiting, resuming neither logs in nor closes the screen.
        screen.resume();
        assertFalse(screen.get().isFinishing());
        assertEquals("", token());
        assertNull(server.account("wx-cancelled"));
    }

    /** The password screen checks old, new and confirmation in order, one message each. */
    @Test
    public void changePasswordChecksInOrder() {
        // With this extra the screen checks the old password too, as the first step shows.
        ModifyPwdActivity screen = AppTestSupport.start(ModifyPwdActivity.class, new Intent().putExtra("intent_extra_data", true));
        // Each step has old, new and confirmation values and the expected message. ab and new are
        // too short, new_123 has an underscore, and new124 does not match new123.
        String[][] steps = {
                {"", "", "", "当前密码不能为空"}, {"ab", "", "", "当前密码格式错误，密码为6-20位字母或数字"},
                {"old123", "", "", "请输入新密码"}, {"old123", "new_123", "", "新密码格式错误，密码为6-20位字母或数字"},
                {"old123", "new123", "", "请输入确认密码"}, {"old123", "new123", "new", "确认密码格式错误，密码为6-20位字母或数字"},
                {"old123", "new123", "new124", "密码不一致，请重新确认"}};
        for (String[] step : steps) {
            type(screen, R.id.lay_old_pwd, step[0]);
            type(screen, R.id.lay_new_pwd, step[1]);
            type(screen, R.id.lay_confirm_pwd, step[2]);
            screen.findViewById(R.id.tv_complete).performClick();
            assertEquals(step[3], AppTestSupport.toast());
        }
        assertFalse(screen.isFinishing());
    }

    // ---- helpers ----

    private MainActivity mineTab() {
        // Idles after switching to tab 3 so the Mine tab's loading finishes before a test reads or
        // taps its views.
        MainActivity main = AppTestSupport.start(MainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        AppTestSupport.idle();
        return main;
    }

    /** Account settings, opened from the Mine tab as a logged-in user. */
    private AccountSettingsActivity settings() {
        MainActivity main = mineTab();
        main.findViewById(R.id.lay_account_settings).performClick();
        return AppTestSupport.start(AccountSettingsActivity.class, AppTestSupport.next(main));
    }

    /** Logs in through the account login screen. */
    private static void login(String account, String pwd) {
        // Does not check the outcome; callers assert on the token or screen afterwards.
        LoginActivity login = AppTestSupport.start(LoginActivity.class, new Intent());
        type(login, R.id.lay_account, account);
        type(login, R.id.lay_pwd, pwd);
        login.findViewById(R.id.tv_login).performClick();
    }

    /** Registers a new e-mail account through the register screen (which logs it in) and returns the e-mail. */
    private String newUser() {
        // Nickname, code and a password are filled in the order the register screen checks them,
        // and the server's code makes registration succeed.
        String email = "user" + (++serial) + "-" + System.nanoTime() + "@example.com";
        RegisterActivity screen = AppTestSupport.start(RegisterActivity.class, new Intent());
        type(screen, R.id.lay_email, email);
        screen.findViewById(R.id.tv_get_code).performClick();
        type(screen, R.id.lay_nickname, "用户" + serial);
        type(screen, R.id.lay_verification_code, server.lastCode(email));
        type(screen, R.id.lay_pwd, "secret12");
        screen.findViewById(R.id.tv_register).performClick();
        assertEquals("注册成功", AppTestSupport.toast());
        return email;
    }

    private static String newPhone() {
        // Always 11 digits: the modulo keeps the number below 100000000 and %08d pads it to eight,
        // e.g. 12345 gives 13900012345.
        return String.format("139%08d", (System.nanoTime() / 1000 + ++serial) % 100000000);
    }

    /** Binds a new phone number to the logged-in user through account settings and returns it. */
    private String bindNewPhone() {
        AccountSettingsActivity settings = settings();
        settings.findViewById(R.id.lay_phone).performClick();
        BindPhoneNumberActivity bind = AppTestSupport.start(BindPhoneNumberActivity.class, AppTestSupport.next(settings));
        String phone = newPhone();
        // Dropping the first digit leaves ten digits, which fails the phone format check.
        type(bind, R.id.lay_phone, phone.substring(1));
        bind.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入正确的手机号", AppTestSupport.toast());
        type(bind, R.id.lay_phone, phone);
        bind.findViewById(R.id.tv_get_code).performClick();
        type(bind, R.id.lay_verification_code, server.lastCode(phone));
        bind.findViewById(R.id.tv_complete).performClick();
        assertEquals("手机号绑定成功", AppTestSupport.toast());
        return phone;
    }

    /** Logs a new user in through WeChat: no e-mail, phone or password yet. */
    private static void weChatUser() {
        // WeChat must be present, or the login tap would not open the WeChat login screen.
        installWeChat();
        ActivityController<LoginByWeChatActivity> wx = Robolectric.buildActivity(LoginByWeChatActivity.class, new Intent()).setup();
        weChatAuthorizes(wx, "wx-" + (++serial) + "-" + System.nanoTime());
        assertFalse(token().isEmpty());
    }

    /** Binds a new e-mail to the logged-in user (who has none) from account settings and returns it. */
    private String bindNewEmail(AccountSettingsActivity settings) {
        // The code button is tapped empty first to check the missing-address message, then with
        // the address.
        String email = "bind" + (++serial) + "-" + System.nanoTime() + "@example.com";
        settings.findViewById(R.id.lay_email).performClick();
        Intent started = AppTestSupport.next(settings);
        BindEmailActivity bind = AppTestSupport.start(BindEmailActivity.class, started);
        bind.findViewById(R.id.tv_get_code).performClick();
        assertEquals("请输入邮箱", AppTestSupport.toast());
        type(bind, R.id.lay_email, email);
        bind.findViewById(R.id.tv_get_code).performClick();
        bind.findViewById(R.id.tv_complete).performClick();
        assertEquals("请输入验证码", AppTestSupport.toast());
        type(bind, R.id.lay_verification_code, server.lastCode(email));
        bind.findViewById(R.id.tv_complete).performClick();
        assertEquals("邮箱绑定成功", AppTestSupport.toast());
        returnResult(bind, settings, started);
        return email;
    }

    /**
     * Enters the code the server sent to the new value, completes the change screen, checks its toast,
     * hands its result back and checks the settings row now shows the new value.
     */
    private void completeChange(Activity change, AccountSettingsActivity settings, Intent started, int row, String value, String done) {
        // The server keeps the last code per address or number, so the value being set selects it.
        type(change, R.id.lay_verification_code, server.lastCode(value));
        change.findViewById(R.id.tv_complete).performClick();
        assertEquals(done, AppTestSupport.toast());
        returnResult(change, settings, started);
        assertEquals(value, ((FormNormal) settings.findViewById(row)).getText());
    }

    /** Drops the stored login, as a user on another device would be. */
    private static void forgetLogin() {
        CommonUtil.clearLoginData();
    }

    /** Makes the WeChat app present (its package, signed). */
    private static void installWeChat() {
        // Registers a com.tencent.mm package with one signature in Robolectric's package manager;
        // without it the Mine tab opens the entry without WeChat.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature("00")};
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /**
     * Taps 微信登录 and plays the WeChat app: it reads the SDK's auth request and answers it with
     * an authorization code sent to the app's WXEntryActivity, the way WeChat's SDK channel does
     * (MMessageActV2); then the login screen resumes.
     */
    private static void weChatAuthorizes(ActivityController<LoginByWeChatActivity> screen, String code) {
        weChatAnswers(screen, code, 0);
        // A successful answer leaves the code where the login screen reads it; resuming then lets
        // that screen log in with it.
        assertEquals(code, MyApplicaion.wxCode);
        screen.resume();
    }

    /** Plays the WeChat app answering the login screen's auth request with this code and error code. */
    private static void weChatAnswers(ActivityController<LoginByWeChatActivity> screen, String code, int errCode) {
        screen.get().findViewById(R.id.lay_login_by_wechat).performClick();
        // The SDK's request goes to an activity in the WeChat package; the screen itself does not
        // answer it.
        Intent request = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", request.getComponent().getPackageName());
        // Rebuilt from the request's extras to check the scope and to echo its state in the
        // answer.
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        // Pausing first means the caller's later resume runs onResume, where the login screen
        // reads wxCode.
        screen.pause();

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.zallaro.ixlarix";
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // Reports the WeChat package name, so the message is sent as if from WeChat.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // The SDK's send starts an activity in the target package; that intent is then delivered
        // to WXEntryActivity.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent answer = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WXEntryActivity entry = AppTestSupport.start(WXEntryActivity.class, answer);
        assertTrue(entry.isFinishing());
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void returnResult(Activity child, Activity parent, Intent started) {
        // Passes the child's result code and data to the parent under the intent that started the
        // child.
        Shadows.shadowOf(parent).receiveResult(started, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        // Idles so work the parent starts on receiving the result, such as reloading the profile,
        // finishes before the asserts.
        AppTestSupport.idle();
    }

    private static List<String> texts(Activity a) {
        return AppTestSupport.texts(a.getWindow().getDecorView());
    }

    private static String token() {
        // An empty string means logged out; both login and logout are checked through this value.
        return SharedPreferencesUtil.getInstance().getString("key_login_authentication", "");
    }
}
