/*
 * Part of the stand-in backend (see StandInServer): bank cards and the rights they carry. The
 * banks, their card types (found by the card number's first digits) and the rights of each type
 * are the catalogue in data/utility.svc/searchmybanklist.json; what members change is kept in
 * memory: the AES key each was handed (card, ID and mobile numbers arrive encrypted with it), the
 * card types each follows, the cards verified and waiting for the holder's details, and the cards
 * bound (their count is the profile's bank_card_num).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import server.Members.Member;
import server.StandInServer.Request;

public class BankCards {
    private static final String SVC = "BankCardVerification/BankCardVerification.svc/";
    private static final String DENIED = "请重新登录";

    private final Members members;
    /** The banks, each with its card types ("cards"). */
    private final JsonArray banks;
    private final Map<Member, String> keys = new HashMap<>();
    /** Per member, the card types followed, as "bank code|card type". */
    private final Map<Member, Set<String>> follows = new HashMap<>();
    /** Cards verified and not yet bound, by the BankCardID handed out. */
    private final Map<String, JsonObject> pending = new HashMap<>();
    private final Map<Member, JsonArray> bound = new HashMap<>();

    BankCards(StandInServer server) {
        members = server.members;
        banks = server.data("utility.svc/searchMyBankList").getAsJsonObject().getAsJsonArray("banks");
        for (JsonElement bank : banks) {
            for (JsonElement card : bank.getAsJsonObject().getAsJsonArray("cards")) {
                card.getAsJsonObject().addProperty("bankCode", bank.getAsJsonObject().get("BankCode").getAsString());
            }
        }
        server.on(SVC + "GetKey", request -> members.withMember(request, member -> key(member, request)));
        server.on(SVC + "Searchbanklist", request -> bankList());
        server.on(SVC + "BankCardVerifications", request -> members.withMember(request, member -> verify(member, request)));
        server.on(SVC + "BankCardBindingn", request -> members.withMember(request, member -> bind(member, request)));
        server.on(SVC + "BankCardVerificationALL", request -> members.withMember(request, member -> verifyForRights(member, request)));
        server.on(SVC + "BankCardBindingALL", request -> members.withMember(request, member -> bindForRights(member, request)));
        server.on(SVC + "SearchBankCardInstructionDetail", request -> members.withMember(request, member -> instructionOfCard(member, request)));
        server.on(SVC + "SearchBankCardInformation", request -> members.withMember(request, member -> informationOfCard(member, request)));
        server.on("utility.svc/searchMyBankList", this::myBankList);
        server.on("utility.svc/searchMyBankCard", request -> members.withMember(request, member -> cardsOfBank(member, request)));
        server.on("utility.svc/SearchBindingBankCard", request -> members.withMember(request, member -> binding(member, request)));
        server.on("utility.svc/SearchMembershipBankCardType", request -> members.withMember(request, member -> followed(member, request)));
        server.on("utility.svc/AddMembershipBankCardType", request -> members.withMember(request, member -> follow(member, request)));
        server.on("utility.svc/InstructionCardSelect", this::cardTypes);
        server.on("utility.svc/SearchBankCardinfo", this::cardTypeInfo);
    }

    private JsonObject key(Member member, Request request) {
        String key = UUID.randomUUID().toString().replace("-", "");
        keys.put(member, key);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("Key", key);
        return answer;
    }

    private JsonObject bankList() {
        JsonArray list = new JsonArray();
        for (JsonElement bank : banks) {
            JsonObject item = new JsonObject();
            item.add("BankCode", bank.getAsJsonObject().get("BankCode"));
            item.add("BankName", bank.getAsJsonObject().get("BankName"));
            list.add(item);
        }
        return StandInServer.ok(list);
    }

    /** Payment card: the number must be a card of the chosen bank; "1" says it is bound already. */
    private JsonObject verify(Member member, Request request) {
        String cardNo = decrypt(member, request.param("CareNo"));
        String refusal = checkCard(cardNo, request.param("BankCode"), "");
        if (refusal != null) {
            return StandInServer.fail(refusal);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        if (boundCard(member, cardNo) != null) {
            answer.addProperty("MembershipID", "1");
        } else {
            answer.addProperty("MembershipID", member.id);
            answer.addProperty("BankCardID", hold(member, cardNo));
        }
        return answer;
    }

    private JsonObject bind(Member member, Request request) {
        JsonObject card = pending.get(request.param("BankCardID"));
        if (card == null || !card.get("membershipId").getAsString().equals(member.id)) {
            return StandInServer.fail("请重新验证银行卡");
        }
        return bindHolder(member, card, request);
    }

    /** Rights card: as verify, for one card type when one is named; BaiduFour "0": bound already. */
    private JsonObject verifyForRights(Member member, Request request) {
        String cardNo = decrypt(member, request.param("BankCard"));
        String refusal = checkCard(cardNo, request.param("BankCode"), request.param("instructionDetailId"));
        if (refusal != null) {
            return StandInServer.fail(refusal);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("InstructionDetailID", cardType(cardNo).get("instructionDetailId").getAsString());
        JsonObject done = boundCard(member, cardNo);
        answer.addProperty("BaiduFour", done != null ? "0" : "1");
        answer.addProperty("BankCardID", done != null ? done.get("BankCardID").getAsString() : hold(member, cardNo));
        return answer;
    }

    private JsonObject bindForRights(Member member, Request request) {
        JsonObject card = pending.get(request.param("BankCardID"));
        if (card == null || !card.get("membershipId").getAsString().equals(member.id)
                || !card.get("cardNo").getAsString().equals(decrypt(member, request.param("BankCardCode")))
                || !card.get("BankCode").getAsString().equals(request.param("BankCode"))) {
            return StandInServer.fail("请重新验证银行卡");
        }
        return bindHolder(member, card, request);
    }

    /** Checks the holder's name, ID number, mobile and the code sent to it, then binds the card. */
    private JsonObject bindHolder(Member member, JsonObject card, Request request) {
        String idNo = decrypt(member, request.param("ID"));
        String mobile = decrypt(member, request.param("Mobile"));
        if (request.param("Name").trim().isEmpty()) {
            return StandInServer.fail("请输入姓名");
        }
        if (idNo == null || !validId(idNo)) {
            return StandInServer.fail("身份证号码不正确");
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return StandInServer.fail("手机号码格式不正确");
        }
        if (!members.takeCode(mobile, request.param("codes"))) {
            return StandInServer.fail("验证码错误");
        }
        pending.remove(card.get("BankCardID").getAsString());
        card.remove("membershipId");
        card.addProperty("Name", request.param("Name").trim());
        card.addProperty("Mobile", mobile);
        JsonArray cards = bound.computeIfAbsent(member, m -> new JsonArray());
        cards.add(card);
        member.profile.addProperty("bank_card_num", String.valueOf(cards.size()));
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("description", "绑定成功");
        return answer;
    }

    /** Which of the bank's card types (and rights) the number is, with the bound card's id if any. */
    private JsonObject instructionOfCard(Member member, Request request) {
        String cardNo = decrypt(member, request.param("BankCard"));
        String refusal = checkCard(cardNo, request.param("BankCode"), "");
        if (refusal != null) {
            return StandInServer.fail(refusal);
        }
        JsonObject type = cardType(cardNo);
        JsonObject done = boundCard(member, cardNo);
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "0");
        answer.add("InstructionDetailID", type.get("instructionDetailId"));
        answer.add("CardType", type.get("cardType"));
        answer.addProperty("BankCardID", done != null ? done.get("BankCardID").getAsString() : "");
        return answer;
    }

    /** The bank and card type of a (scanned) number. */
    private JsonObject informationOfCard(Member member, Request request) {
        String cardNo = decrypt(member, request.param("BankCardCode"));
        JsonObject type = cardNo == null ? null : cardType(cardNo);
        if (type == null) {
            return StandInServer.fail("发卡银行判断失败");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.add("BankCode", type.get("bankCode"));
        answer.add("BankName", bank(type.get("bankCode").getAsString()).get("BankName"));
        answer.add("CardType", type.get("cardType"));
        answer.add("InstructionDetailID", type.get("instructionDetailId"));
        return answer;
    }

    /**
     * The banks with rights: type "0" all, "1" those the member holds a bound card of, "2" the
     * bihao banks; purpose "1" only those the member follows a card type of.
     */
    private JsonObject myBankList(Request request) {
        Member member = members.byToken(request.param("access_token"));
        if (member == null || !member.id.equals(request.param("membershipId"))) {
            return StandInServer.fail(DENIED);
        }
        String type = request.param("type");
        JsonArray all = new JsonArray();
        JsonArray mine = new JsonArray();
        for (JsonElement element : banks) {
            JsonObject bank = element.getAsJsonObject();
            String code = bank.get("BankCode").getAsString();
            if ((type.equals("1") && !holds(member, code)) || (type.equals("2") && !bank.get("bihao").getAsString().equals("1"))) {
                continue;
            }
            JsonObject item = bank.deepCopy();
            item.remove("cards");
            all.add(item);
            if (followsBank(member, code)) {
                mine.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("bankCount", String.valueOf(all.size()));
        answer.addProperty("myBankCount", String.valueOf(mine.size()));
        answer.add("data", request.param("purpose").equals("1") ? mine : all);
        return answer;
    }

    /** The bank's card types with their rights (membershipId "-1": all, else those followed). */
    private JsonObject cardsOfBank(Member member, Request request) {
        JsonObject bank = bank(request.param("bankCode"));
        if (bank == null) {
            return StandInServer.fail("未找到该银行");
        }
        boolean followedOnly = !request.param("membershipId").equals("-1");
        JsonArray credit = new JsonArray();
        JsonArray debit = new JsonArray();
        for (JsonElement element : bank.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            if (followedOnly && !follows(member).contains(card.get("bankCode").getAsString() + "|" + card.get("cardType").getAsString())) {
                continue;
            }
            (card.get("cardType").getAsString().equals("1") ? credit : debit).add(card);
        }
        JsonObject data = new JsonObject();
        data.add("bankName", bank.get("BankName"));
        data.add("debitCardnfo", debit);
        data.add("creditCardnfo", credit);
        return StandInServer.ok(data);
    }

    /** Whether the member has bound a card of this card type, and the type's rights. */
    private JsonObject binding(Member member, Request request) {
        JsonObject type = instruction(request.param("instructionDetailId"));
        if (type == null) {
            return StandInServer.fail("未找到该权益");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("isBinding", "0");
        answer.addProperty("cardId", "");
        for (JsonElement card : bound.getOrDefault(member, new JsonArray())) {
            if (card.getAsJsonObject().get("instructionDetailId").equals(type.get("instructionDetailId"))) {
                answer.addProperty("isBinding", "1");
                answer.add("cardId", card.getAsJsonObject().get("BankCardID"));
            }
        }
        answer.add("cardTitle", type.get("cardTitle"));
        answer.add("cardImg", type.get("cardImg"));
        answer.add("cardBody", type.get("cardBody"));
        answer.add("isUsed", type.get("isUsed"));
        return answer;
    }

    private JsonObject followed(Member member, Request request) {
        JsonArray followed = new JsonArray();
        JsonArray others = new JsonArray();
        for (JsonElement bank : banks) {
            for (JsonElement element : bank.getAsJsonObject().getAsJsonArray("cards")) {
                JsonObject card = element.getAsJsonObject();
                boolean follows = follows(member).contains(card.get("bankCode").getAsString() + "|" + card.get("cardType").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("Name", bank.getAsJsonObject().get("BankName").getAsString() + card.get("cardTypeName").getAsString());
                item.add("BankCode", card.get("bankCode"));
                item.add("BankCardType", card.get("cardType"));
                item.addProperty("Status", follows ? "1" : "0");
                (follows ? followed : others).add(item);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.add("FollowData", followed);
        answer.add("UnfollowData", others);
        return answer;
    }

    /** Replaces the card types the member follows with those sent. */
    private JsonObject follow(Member member, Request request) {
        Set<String> chosen = new HashSet<>();
        if (request.json != null && request.json.has("BankCardTypeList")) {
            for (JsonElement element : request.json.getAsJsonArray("BankCardTypeList")) {
                JsonObject item = element.getAsJsonObject();
                String pair = item.get("BankCode").getAsString() + "|" + item.get("BankCardType").getAsString();
                if (!cardTypeExists(pair)) {
                    return StandInServer.fail("没有这种银行卡");
                }
                chosen.add(pair);
            }
        }
        follows.put(member, chosen);
        return StandInServer.ok(null);
    }

    /** The bank's card types that carry rights, as BankCardList reads them. */
    private JsonObject cardTypes(Request request) {
        JsonObject bank = bank(request.param("BankCode"));
        if (bank == null) {
            return refusal("未找到该银行");
        }
        JsonArray cards = new JsonArray();
        for (JsonElement element : bank.getAsJsonArray("cards")) {
            JsonObject card = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("cardId", card.get("instructionDetailId"));
            item.add("bankName", bank.get("BankName"));
            item.add("logoUrl", card.get("cardImg"));
            item.add("title", card.get("cardTitle"));
            item.add("subtitle", card.get("cardBody"));
            cards.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("cards", cards);
        return answer;
    }

    /** One card type's rights, as BankCardInfo reads them. */
    private JsonObject cardTypeInfo(Request request) {
        JsonObject type = instruction(request.param("InstructionDetailID"));
        if (type == null) {
            return refusal("未找到该权益");
        }
        JsonObject item = new JsonObject();
        item.add("title", type.get("cardTitle"));
        item.add("imageUrl", type.get("cardImg"));
        item.add("description", type.get("description"));
        item.add("detailUrl", type.get("detailUrl"));
        item.add("detailTitle", type.get("detailTitle"));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.add("items", items);
        return answer;
    }

    private static JsonObject refusal(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("message", message);
        return answer;
    }

    /** Why a (decrypted) card number is refused for the bank (and card type), or null. */
    private String checkCard(String cardNo, String bankCode, String instructionDetailId) {
        if (cardNo == null || !cardNo.matches("\\d{16,19}")) {
            return "银行卡号格式不正确";
        }
        if (bank(bankCode) == null) {
            return "请选择银行";
        }
        JsonObject type = cardType(cardNo);
        if (type == null || !type.get("bankCode").getAsString().equals(bankCode)) {
            return "卡号与所选银行不符";
        }
        if (!instructionDetailId.isEmpty() && !instructionDetailId.equals(type.get("instructionDetailId").getAsString())) {
            return "该卡不享有此权益";
        }
        return null;
    }

    /** Keeps a verified card for the member until its holder's details come; its BankCardID. */
    private String hold(Member member, String cardNo) {
        JsonObject type = cardType(cardNo);
        JsonObject card = new JsonObject();
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        card.addProperty("BankCardID", id);
        card.addProperty("membershipId", member.id);
        card.addProperty("cardNo", cardNo);
        card.add("BankCode", type.get("bankCode"));
        card.add("cardType", type.get("cardType"));
        card.add("instructionDetailId", type.get("instructionDetailId"));
        pending.put(id, card);
        return id;
    }

    private JsonObject boundCard(Member member, String cardNo) {
        for (JsonElement card : bound.getOrDefault(member, new JsonArray())) {
            if (card.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) {
                return card.getAsJsonObject();
            }
        }
        return null;
    }

    private boolean holds(Member member, String bankCode) {
        for (JsonElement card : bound.getOrDefault(member, new JsonArray())) {
            if (card.getAsJsonObject().get("BankCode").getAsString().equals(bankCode)) {
                return true;
            }
        }
        return false;
    }

    private Set<String> follows(Member member) {
        return follows.getOrDefault(member, new HashSet<>());
    }

    private boolean followsBank(Member member, String bankCode) {
        for (String pair : follows(member)) {
            if (pair.startsWith(bankCode + "|")) {
                return true;
            }
        }
        return false;
    }

    private boolean cardTypeExists(String pair) {
        for (JsonElement bank : banks) {
            for (JsonElement card : bank.getAsJsonObject().getAsJsonArray("cards")) {
                if (pair.equals(card.getAsJsonObject().get("bankCode").getAsString() + "|" + card.getAsJsonObject().get("cardType").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private JsonObject bank(String bankCode) {
        for (JsonElement bank : banks) {
            if (bank.getAsJsonObject().get("BankCode").getAsString().equals(bankCode)) {
                return bank.getAsJsonObject();
            }
        }
        return null;
    }

    /** The card type whose numbers start with one of its prefixes, or null. */
    private JsonObject cardType(String cardNo) {
        for (JsonElement bank : banks) {
            for (JsonElement card : bank.getAsJsonObject().getAsJsonArray("cards")) {
                for (JsonElement bin : card.getAsJsonObject().getAsJsonArray("bins")) {
                    if (cardNo.startsWith(bin.getAsString())) {
                        return card.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private JsonObject instruction(String instructionDetailId) {
        for (JsonElement bank : banks) {
            for (JsonElement card : bank.getAsJsonObject().getAsJsonArray("cards")) {
                if (card.getAsJsonObject().get("instructionDetailId").getAsString().equals(instructionDetailId)) {
                    return card.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * The text the app encrypted with the member's last key (AES/ECB, key = characters 8 to 24 of
     * the key's MD5 in hex, Base64), or null. A '+' of the Base64 reads as a space from the query.
     */
    private String decrypt(Member member, String text) {
        String key = keys.get(member);
        if (key == null || text.isEmpty()) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(hex.substring(8, 24).getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(text.replace(' ', '+'))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    /** A resident ID number: 15 digits, or 18 whose last character is the check digit of the rest. */
    private static boolean validId(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dxX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
