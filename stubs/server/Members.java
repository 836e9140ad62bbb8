/*
 * Part of the stand-in backend (see StandInServer): the members, their tokens and the SMS codes
 * the server hands out. All in memory, new with each server.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Function;

import server.StandInServer.Request;

public class Members {
    /**
     * The salts the app's screens sign an SMS-code request with (MD5 of phone, version, time and
     * salt, upper case); the server takes a signature made with any of them.
     */
    private static final String[] SMS_SALTS = {"YOUR_SMS_TOKEN_SALT", "AndroidYOUR_SMS_SIGN_SALT",
            "YOUR_SIGN_SALT", "YOUR_SMS_SIGN_KEY", "YOUR_SMS_SIGN_SECRET", ""};

    public static final class Member {
        public final String id;
        public final String uuid = UUID.randomUUID().toString();
        public String mobile;
        public String password;
        public String payPassword = "";
        public String token;
        /** The member's fields as mymember's "membership" reports them (nickname, point, idcard...). */
        public final JsonObject profile = new JsonObject();
        /** The member's cards, as mymember's "membershipcard" reports them. */
        public final JsonArray cards = new JsonArray();

        Member(String id, String mobile, String password) {
            this.id = id;
            this.mobile = mobile;
            this.password = password;
        }
    }

    /** Called with each new member, for the parts of the server that keep something for every member. */
    final List<Consumer<Member>> onRegister = new ArrayList<>();
    private final Map<String, Member> byMobile = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextId = 10001;

    /** A new member, or null when the mobile number has one already. */
    public Member register(String mobile, String password) {
        if (byMobile.containsKey(mobile)) {
            return null;
        }
        Member member = new Member(String.valueOf(nextId++), mobile, password);
        member.profile.addProperty("id", member.id);
        member.profile.addProperty("point", 0);
        // no real name yet: the order screens ask for one
        member.profile.addProperty("name", "");
        member.profile.addProperty("nickname", mobile);
        member.profile.addProperty("chargeMembershipType", "0");
        // -1: no accident insurance applied for yet
        member.profile.addProperty("HangYiTime", -1);
        byMobile.put(mobile, member);
        onRegister.forEach(part -> part.accept(member));
        return member;
    }

    /** Drops a member: the mobile number can no longer sign in (it may register anew). */
    public void remove(Member member) {
        byMobile.remove(member.mobile);
    }

    public Member byMobile(String mobile) {
        return byMobile.get(mobile);
    }

    /** The member the token was handed to, or null for an unknown or revoked token. */
    public Member byToken(String token) {
        for (Member member : byMobile.values()) {
            if (member.token != null && member.token.equals(token)) {
                return member;
            }
        }
        return null;
    }

    /** The request's member (by its access_token) handed to the action, or a refusal to sign in again. */
    public JsonObject withMember(Request request, Function<Member, JsonObject> action) {
        Member member = byToken(request.param("access_token"));
        return member == null ? StandInServer.fail("请重新登录") : action.apply(member);
    }

    public Member byId(String id) {
        for (Member member : byMobile.values()) {
            if (member.id.equals(id)) {
                return member;
            }
        }
        return null;
    }

    /** Hands the member a new token, as MemberToken reads it. */
    public JsonObject signIn(Member member) {
        member.token = UUID.randomUUID().toString().replace("-", "");
        JsonObject token = new JsonObject();
        token.addProperty("access_token", member.token);
        token.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        token.addProperty("expires_in", 7200);
        token.addProperty("membership_id", member.id);
        token.addProperty("membership_mobile", member.mobile);
        token.addProperty("membership_uuid", member.uuid);
        return token;
    }

    /** Whether the request's signature is MD5(phone + version + times + salt) with one of the app's salts. */
    public static boolean signed(String signature, String phone, String version, String times) {
        for (String salt : SMS_SALTS) {
            if (md5Upper(phone + version + times + salt).equals(signature)) {
                return true;
            }
        }
        return false;
    }

    /** Sends a new six-digit code to the mobile number: keeps it, and the log shows it as the SMS would. */
    public String sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        System.out.println("stand-in server: SMS to " + mobile + ": 验证码 " + code);
        return code;
    }

    /** The code last sent to the mobile number and not yet used: what the SMS shows its owner. */
    public String codeSentTo(String mobile) {
        return codes.get(mobile);
    }

    /** True when the code is the one sent to the mobile number; a code is taken once. */
    public boolean takeCode(String mobile, String code) {
        if (code == null || code.isEmpty() || !code.equals(codes.get(mobile))) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    private static String md5Upper(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
