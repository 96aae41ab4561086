/*
 * Stand-in for the app's backend server: account endpoints. Verification codes, register, login
 * (bare Login object), WeChat login, logout, profile (myInfo, nickname, avatar upload), password,
 * phone and e-mail binding, push-token and device binding, config, version (and its package) and feedback.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static stubserver.ApiServer.fail;
import static stubserver.ApiServer.obj;
import static stubserver.ApiServer.ok;
import static stubserver.Store.s;

class AccountApi {
    private static final String EMAIL = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", PHONE = "^\\+?[0-9]{7,15}$";

    static void register(ApiServer srv) {
        Store st = srv.st;

        srv.on("sms/sendCode.json", r -> {
            String dest = r.s("destination"), tpl = r.s("tplType");
            boolean mail = r.s("sendType").equals("1") || dest.contains("@");
            if (dest.isEmpty()) throw fail(400, "请输入手机号或邮箱");
            if (!dest.matches(mail ? EMAIL : PHONE)) throw fail(400, mail ? "邮箱格式不正确" : "手机号格式不正确");
            JsonObject owner = st.account(dest);
            if (owner != null && !tpl.equals("4")) throw fail(400, mail ? "该邮箱已被使用" : "该手机号已被使用");
            if (owner == null && tpl.equals("4")) throw fail(400, "该账号不存在");
            st.sendCode(dest, tpl, mail);
            return ApiServer.env(true, 0, "验证码已发送", null);
        });

        srv.on("sso/register.json", r -> {
            String email = r.s("email"), name = r.s("nickName"), pwd = r.s("password");
            if (!email.matches(EMAIL)) throw fail(400, "邮箱格式不正确");
            if (st.account(email) != null) throw fail(400, "该邮箱已被注册");
            checkName(name);
            checkPwd(pwd);
            st.checkCode(email, "0", r.s("validCode"));
            JsonObject u = obj("id", st.newId("u"), "name", name, "email", email, "phone", "", "photo", "", "sex", "");
            st.setPassword(u, pwd);
            st.users.add(u);
            JsonObject l = login(st, u);
            l.addProperty("register", "1");
            return ok(l);
        });

        srv.on("sso/login.json", r -> {
            JsonObject u = st.account(r.s("username"));
            if (u == null || !st.checkPassword(u, r.s("password")))
                return obj("authenticated", false, "success", false, "code", 401, "resultMsg", "账号或密码错误");
            JsonObject l = login(st, u);
            l.addProperty("success", true);
            l.addProperty("code", 0);
            return l;
        });

        srv.on("wx/auth.json", r -> {
            String code = r.s("code");
            if (code.isEmpty()) throw fail(400, "微信授权失败");
            JsonObject u = null;
            // The code itself is taken as the WeChat identity. WeChat's OAuth codes are
            // single-use, and a server exchanges them for the user's openid, so here a user is
            // found again only when the same code is sent.
            for (JsonObject x : st.users) if (code.equals(s(x, "wxId"))) u = x;
            if (u == null) {
                u = obj("id", st.newId("u"), "name", "微信用户" + st.users.size(), "email", "", "phone", "", "photo", "", "sex", "", "wxId", code);
                st.users.add(u);
            }
            return ok(obj("authentication", st.newToken(u), "id", s(u, "id"), "name", s(u, "name"),
                    "email", s(u, "email"), "phone", s(u, "phone"), "sex", s(u, "sex")));
        });

        srv.on("sso/logout.json", r -> {
            st.need(r);
            st.retired.put(r.s("authentication"), st.tokens.remove(r.s("authentication")));
            return ok();
        });

        srv.on("user/myInfo.json", r -> {
            JsonObject u = st.need(r);
            JsonObject info = copy(u);
            info.addProperty("authentication", r.s("authentication"));
            String g = r.s("region");
            return ok(obj("countResidence", st.favList("house", u, st.listings, g).size(), "countInfo", st.favList("info", u, st.news, g).size(),
                    "countBaike", st.favList("baike", u, st.baike, g).size(), "countWd", st.favList("question", u, st.questions, g).size(), "user", info));
        });

        srv.on("user/editBaseInfo.json", r -> {
            JsonObject u = st.need(r);
            checkName(r.s("name"));
            u.addProperty("name", r.s("name"));
            return ok();
        });

        srv.on("user/uploadPhoto.json", r -> {
            JsonObject u = st.need(r);
            byte[] f = r.files.isEmpty() ? null : r.files.containsKey("file") ? r.files.get("file") : r.files.values().iterator().next();
            if (f == null || f.length == 0) throw fail(400, "请选择图片");
            String path = "upload/photo/" + st.newId(s(u, "id") + "-") + ".jpg";
            st.files.put(path, f);
            u.addProperty("photo", srv.baseUrl() + path);
            return ok(srv.baseUrl() + path);
        });

        srv.on("user/setPwd.json", r -> {
            JsonObject u = st.need(r);
            if (u.has("hash")) throw fail(400, "已设置过密码，请使用修改密码");
            checkPwd(r.s("pwd"));
            st.setPassword(u, r.s("pwd"));
            return ok();
        });

        srv.on("user/changePwd.json", r -> {
            JsonObject u = st.need(r);
            if (!st.checkPassword(u, r.s("oldPwd"))) throw fail(400, "原密码错误");
            checkPwd(r.s("newPwd"));
            st.setPassword(u, r.s("newPwd"));
            return ok();
        });

        srv.on("user/retrievePwd.json", r -> {
            JsonObject u = st.account(r.s("destination"));
            if (u == null) throw fail(400, "该账号不存在");
            checkPwd(r.s("newPwd"));
            st.checkCode(r.s("destination"), "4", r.s("validCode"));
            st.setPassword(u, r.s("newPwd"));
            return ok();
        });

        srv.on("user/bindEmail.json", r -> bind(st, r, "email", false));
        srv.on("user/changeEmail.json", r -> bind(st, r, "email", true));
        srv.on("user/bindPhone.json", r -> bind(st, r, "phone", false));
        srv.on("user/changePhone.json", r -> bind(st, r, "phone", true));

        srv.on("user/bindJiGuangToken.json", r -> {
            // A token ended by logout may still unbind its push id (the app unbinds right after logging out).
            String retired = r.s("jgToken").isEmpty() ? st.retired.get(r.s("authentication")) : null;
            JsonObject u = retired != null ? Store.byId(st.users, retired) : st.need(r);
            if (r.s("jgToken").isEmpty()) u.remove("jgToken");
            else u.addProperty("jgToken", r.s("jgToken"));
            return ok();
        });

        srv.on("cfg/bindDeviceFlag.json", r -> {
            if (r.s("flag").isEmpty()) throw fail(400, "缺少设备标识");
            st.saved("device").removeIf(o -> s(o, "flag").equals(r.s("flag")));
            st.save("device", r, st.user(r));
            return ok();
        });

        srv.on("cfg/config.json", r -> ok(st.seed.get("config")));

        srv.on("release/getLatest.json", r -> {
            JsonObject v = st.seed.getAsJsonObject("version").deepCopy();
            v.addProperty("downloadUrl", srv.baseUrl() + s(v, "downloadUrl"));
            v.addProperty("pkgSize", apk(v).length);
            return ok(v);
        });

        srv.on("feedback/add.json", r -> {
            if (r.s("content").isEmpty()) throw fail(400, "请输入反馈内容");
            if (r.s("content").length() > 500) throw fail(400, "反馈内容不能超过500字");
            st.save("feedback", r, st.user(r));
            return ok();
        });
    }

    /** The install package the version offers (served at its downloadUrl): a zip, an APK's container, naming the build. */
    static byte[] apk(JsonObject v) {
        // The zip holds only a manifest text entry, with no code or signature, so Android's
        // package installer would not accept it as an app, unlike the package a real update
        // offers.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Manifest-Version: 1.0\nPackage: com.zallaro.ixlarix\nVersion-Name: " + s(v, "releaseVersion")
                    + "\nVersion-Code: " + s(v, "buildVersion") + "\n").getBytes(UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** Binds or changes the user's e-mail or phone after checking the code sent to it. */
    private static JsonObject bind(Store st, ApiServer.Req r, String field, boolean change) {
        JsonObject u = st.need(r);
        String v = r.s(field);
        boolean mail = field.equals("email");
        if (!v.matches(mail ? EMAIL : PHONE)) throw fail(400, mail ? "邮箱格式不正确" : "手机号格式不正确");
        if (s(u, field).isEmpty() == change) throw fail(400, change ? "尚未绑定，无法修改" : "已绑定，请使用修改");
        JsonObject owner = st.account(v);
        if (owner != null && owner != u) throw fail(400, mail ? "该邮箱已被使用" : "该手机号已被使用");
        st.checkCode(v, mail ? "3" : "2", r.s("validCode"));
        u.addProperty(field, v);
        return ok();
    }

    private static JsonObject login(Store st, JsonObject u) {
        return obj("authenticated", true, "authentication", st.newToken(u), "userId", s(u, "id"),
                "resultMsg", "登录成功", "register", "0");
    }

    /** The UserInfo view of a user: no password hash, existPwd instead. */
    static JsonObject copy(JsonObject u) {
        JsonObject o = Store.copy(u, "salt", "hash", "wxId", "jgToken");
        o.addProperty("existPwd", u.has("hash"));
        return o;
    }

    private static void checkName(String name) {
        if (name.length() < 2 || name.length() > 16) throw fail(400, "昵称需为2-16个字符");
    }

    private static void checkPwd(String pwd) {
        if (pwd.length() < 6 || pwd.length() > 20) throw fail(400, "密码需为6-20位");
    }
}
