/*
 * Part of the stand-in backend (see StandInServer): signing in and up, SMS codes, the member's
 * profile, passwords and account deletion, the server time and sign key, and feedback.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        server.on("membership.svc/mycardInfo", this::myMember);
        server.on("membership.svc/nickname", request -> members.withMember(request, member -> {
            member.profile.addProperty("nickname", request.param("nickname"));
            return StandInServer.ok(null);
        }));
        server.on("token/tokeninfo.svc/smscode_password", this::resetPassword);
        server.on("membership.svc/password", request -> members.withMember(request, member -> {
            if (request.param("password").isEmpty()) {
                return StandInServer.fail("密码不能为空");
            }
            member.password = request.param("password");
            return StandInServer.ok(null);
        }));
        server.on("membership.svc/paypwd2", this::payPassword);
        server.on("membership.svc/MembershipLogoff", this::logOff);
        server.on("sms_code/info.svc/AddopinionInfo", request -> members.withMember(request, member -> {
            if (request.param("opinion").isEmpty()) {
                return StandInServer.fail("请输入您的意见或建议");
            }
            opinions.add(request.param("opinion"));
            return StandInServer.ok(null);
        }));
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

    /** A forgotten password: the SMS code sent to the mobile number sets a new one (and the pay password with paychange 1). */
    private JsonObject resetPassword(Request request) {
        Member member = members.byMobile(request.param("mobile"));
        if (member == null) {
            return StandInServer.fail("该手机号未注册");
        }
        if (request.param("password").isEmpty()) {
            return StandInServer.fail("密码不能为空");
        }
        if (!members.takeCode(member.mobile, request.param("code"))) {
            return StandInServer.fail("验证码错误");
        }
        member.password = request.param("password");
        if (request.param("paychange").equals("1")) {
            member.payPassword = request.param("password");
        }
        return StandInServer.ok(null);
    }

    /** The pay password: set with an SMS code, or changed with the old one. */
    private JsonObject payPassword(Request request) {
        return members.withMember(request, member -> {
            boolean allowed = request.params.containsKey("oldpwd")
                    ? member.payPassword.equals(request.param("oldpwd"))
                    : members.takeCode(member.mobile, request.param("smscode"));
            if (!allowed) {
                return StandInServer.fail(request.params.containsKey("oldpwd") ? "原支付密码错误" : "验证码错误");
            }
            if (request.param("paypwd").isEmpty()) {
                return StandInServer.fail("密码不能为空");
            }
            member.payPassword = request.param("paypwd");
            return StandInServer.ok(null);
        });
    }

    /** Deletes the account of the member with that id and mobile number, on the SMS code sent to it. */
    private JsonObject logOff(Request request) {
        Member member = members.byId(request.param("MembershipID"));
        if (member == null || !member.mobile.equals(request.param("Mobile"))) {
            return StandInServer.fail("会员信息不符");
        }
        if (!members.takeCode(member.mobile, request.param("Code"))) {
            return StandInServer.fail("验证码错误");
        }
        members.remove(member);
        return StandInServer.ok(null);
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
        return members.withMember(request, member -> {
            JsonObject profile = member.profile.deepCopy();
            profile.addProperty("access_token", member.token);
            profile.addProperty("mobile", member.mobile);
            profile.addProperty("login", member.mobile);
            profile.addProperty("paypwd_exists", !member.payPassword.isEmpty());
            // the delay insurances left on the member's cards
            int delayInsurances = 0;
            for (JsonElement card : member.cards) {
                delayInsurances += card.getAsJsonObject().has("HangYanTime") ? card.getAsJsonObject().get("HangYanTime").getAsInt() : 0;
            }
            profile.addProperty("HangYanTime", delayInsurances);
            JsonObject info = new JsonObject();
            info.add("membership", profile);
            info.add("membershipcard", member.cards);
            return StandInServer.ok(info);
        });
    }
}
