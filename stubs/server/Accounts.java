/*
 * Part of the stand-in backend (see StandInServer): signing in and up, SMS codes, the member's
 * profile, passwords and account deletion, the server time and sign key, and feedback.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import server.Members.Member;
import server.StandInServer.Request;

public class Accounts {
    private final Members members;
    /** The key the signed QR codes are made with, handed out by GetSignKey. */
    private final String signKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    /** The opinions sent through the feedback screen. */
    final JsonArray opinions = new JsonArray();

    Accounts(StandInServer server) {
        members = server.members;
        server.on("token/tokeninfo.svc/token", this::token);
        server.on("token/tokeninfo.svc/tokenbycodes", this::tokenByCodes);
        server.on("token/tokeninfo.svc/registerandtoken", this::register);
        server.on("membership.svc/smscode_General", this::smsCode);
        server.on("membership.svc/getSysTimes", request -> sysTimes());
        server.on("BankCardVerification/BankCardVerification.svc/GetSignKey", request -> signKey());
        server.on("membership.svc/mymember", this::myMember);
    }

    private JsonObject token(Request request) {
        Member member = members.byMobile(request.param("username"));
        if (member == null || !member.password.equals(request.param("password"))) {
            return StandInServer.fail("用户名或密码错误");
        }
        return StandInServer.ok(members.signIn(member));
    }

    private JsonObject tokenByCodes(Request request) {
        String mobile = request.param("username");
        Member member = members.byMobile(mobile);
        if (member == null) {
            return StandInServer.fail("该手机号未注册");
        }
        if (!members.takeCode(mobile, request.param("codes"))) {
            return StandInServer.fail("验证码错误");
        }
        return StandInServer.ok(members.signIn(member));
    }

    /** Registration sends the SMS code as "password" and the chosen password as "Newpassword". */
    private JsonObject register(Request request) {
        String mobile = request.param("username");
        if (members.byMobile(mobile) != null) {
            return StandInServer.fail("该手机号已注册");
        }
        if (request.param("Newpassword").isEmpty()) {
            return StandInServer.fail("请输入密码");
        }
        if (!members.takeCode(mobile, request.param("password"))) {
            return StandInServer.fail("验证码错误");
        }
        return StandInServer.ok(members.signIn(members.register(mobile, request.param("Newpassword"))));
    }

    private JsonObject smsCode(Request request) {
        JsonObject sms = request.json == null || !request.json.has("osmscodeData")
                ? new JsonObject() : request.json.getAsJsonArray("osmscodeData").get(0).getAsJsonObject();
        String phone = sms.has("phone") ? sms.get("phone").getAsString() : "";
        if (!phone.matches("1\\d{10}")) {
            return StandInServer.fail("手机号码格式不正确");
        }
        if (!Members.signed(request.param("access_token"), phone, sms.get("verNO").getAsString(),
                sms.get("times").getAsString())) {
            return StandInServer.fail("签名错误");
        }
        members.sendCode(phone);
        return StandInServer.ok(null);
    }

    /** The server time, bare: its seconds and as text. */
    private static JsonObject sysTimes() {
        JsonObject times = new JsonObject();
        long now = System.currentTimeMillis();
        times.addProperty("seconds", String.valueOf(now / 1000));
        times.addProperty("newTimes", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now)));
        return times;
    }

    private JsonObject signKey() {
        JsonObject key = new JsonObject();
        key.addProperty("result", 0);
        key.addProperty("Key", signKey);
        return key;
    }

    private JsonObject myMember(Request request) {
        Member member = members.byToken(request.param("access_token"));
        if (member == null) {
            return StandInServer.fail("请重新登录");
        }
        JsonObject profile = member.profile.deepCopy();
        profile.addProperty("access_token", member.token);
        profile.addProperty("mobile", member.mobile);
        profile.addProperty("login", member.mobile);
        profile.addProperty("paypwd_exists", !member.payPassword.isEmpty());
        JsonObject info = new JsonObject();
        info.add("membership", profile);
        info.add("membershipcard", member.cards);
        return StandInServer.ok(info);
    }
}
