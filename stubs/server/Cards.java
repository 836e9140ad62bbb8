/*
 * Part of the stand-in backend (see StandInServer): the member's cards (Member.cards, the array
 * that mymember and mycardInfo report as "membershipcard"): binding a physical card, activating
 * a code, the card's usage log and service notes, sharing and giving a card and claiming it,
 * removing a card and the bank-card display switch.
 *
 * A card is a JSON object as CardProduct reads it; "uuid" names it. The physical cards, the
 * activation codes and the service notes the server knows are seeded from data files.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import server.Members.Member;
import server.StandInServer.Request;

public class Cards {
    /** The link a share or a gift is claimed through: MainActivity's VIEW intent filter. */
    private static final String CLAIM_LINK = "elladexcip://card?type=%s&uu_id=%s";

    private final Members members;
    /** The physical cards: number, serial number and the card they give; each is bound once. */
    private final JsonArray physicalCards;
    /** The activation codes: code, act_type and the card they give; each is used once. */
    private final JsonArray activationCodes;
    /** The service notes of each card code ("default" for the others). */
    private final JsonObject notes;

    /** One share of a card: who shared which card, and who took it (null while nobody has). */
    private static final class Share {
        final String uuid = newId();
        final Member owner;
        final String card;
        final String dtShare = now();
        Member claimant;
        String claimedCard;
        String dtGet;

        Share(Member owner, String card) {
            this.owner = owner;
            this.card = card;
        }
    }

    private final Map<String, Share> shares = new LinkedHashMap<>();
    /** A card on offer as a gift, by its sell_uuid: its owner. */
    private final Map<String, Member> gifts = new HashMap<>();
    /** Each card's usage log, newest first, by card uuid. */
    private final Map<String, JsonArray> logs = new HashMap<>();

    Cards(StandInServer server) {
        members = server.members;
        physicalCards = server.data("token/tokeninfo.svc/bind").getAsJsonArray();
        activationCodes = server.data("token/tokeninfo.svc/virt_act").getAsJsonArray();
        notes = server.data("utility.svc/SearchPartnerCardtypeStdpage").getAsJsonObject();
        server.on("membership.svc/mycardInfo", request -> members.withMember(request, member -> myCards(member, request)));
        server.on("membership.svc/upmemberbankshows", request -> members.withMember(request, member -> bankShow(member, request)));
        server.on("membership.svc/removecard", request -> members.withMember(request, member -> remove(member, request)));
        server.on("token/tokeninfo.svc/bind", request -> members.withMember(request, member -> bind(member, request)));
        server.on("token/tokeninfo.svc/virt_act", this::activate);
        server.on("membershipcard.svc/log2", request -> members.withMember(request, member -> log(member, request)));
        server.on("utility.svc/SearchPartnerCardtypeStdpage", request -> members.withMember(request, member -> serviceNote(member, request)));
        server.on("m/share.svc/set", request -> members.withMember(request, member -> share(member, request)));
        server.on("m/share.svc/list", request -> members.withMember(request, member -> listShares(member, request)));
        server.on("m/share.svc/delete", request -> members.withMember(request, member -> deleteShare(member, request)));
        server.on("m/share.svc/get", request -> members.withMember(request, member -> claimShare(member, request)));
        server.on("membershipcard.svc/setsell", request -> members.withMember(request, member -> give(member, request)));
        server.on("membershipcard.svc/getsell", request -> members.withMember(request, member -> claimGift(member, request)));
    }

    private JsonObject myCards(Member member, Request request) {
        JsonArray cards = member.cards.deepCopy();
        for (JsonElement card : cards) {
            // the app finds a card by its id, and reads every card's ispoint and image
            if (!card.getAsJsonObject().has("id")) {
                card.getAsJsonObject().add("id", card.getAsJsonObject().get("uuid"));
            }
            if (!card.getAsJsonObject().has("ispoint")) {
                card.getAsJsonObject().addProperty("ispoint", "0");
            }
            if (!card.getAsJsonObject().has("image")) {
                card.getAsJsonObject().addProperty("image", "");
            }
        }
        JsonObject info = new JsonObject();
        info.add("membershipcard", cards);
        return StandInServer.ok(info);
    }

    /** "1" shows the cards bound through a bank card, "2" hides them. */
    private JsonObject bankShow(Member member, Request request) {
        String status = request.param("status");
        if (!status.equals("1") && !status.equals("2")) {
            return StandInServer.fail("参数错误");
        }
        member.profile.addProperty("bank_show", status);
        return StandInServer.ok(null);
    }

    private JsonObject remove(Member member, Request request) {
        JsonObject card = card(member, request.param("uuid"));
        if (card == null) {
            return StandInServer.fail("该卡不存在");
        }
        member.cards.remove(card);
        return StandInServer.ok(null);
    }

    private JsonObject bind(Member member, Request request) {
        String code = request.param("code");
        if (code.isEmpty()) {
            return StandInServer.fail("请输入卡号");
        }
        for (JsonElement element : physicalCards) {
            JsonObject physical = element.getAsJsonObject();
            if (physical.get("code").getAsString().equals(code)) {
                if (!physical.get("serial_number").getAsString().equals(request.param("serial_number"))) {
                    return StandInServer.fail("卡号或序列号错误");
                }
                if (physical.has("bound")) {
                    return StandInServer.fail("该卡已被绑定");
                }
                physical.addProperty("bound", member.id);
                hand(member, physical.getAsJsonObject("card"), "绑定实体卡");
                return StandInServer.ok(null);
            }
        }
        return StandInServer.fail("卡号不存在");
    }

    /** The answer is an ActionResult: result "0" and the act_type that says what was activated. */
    private JsonObject activate(Request request) {
        Member member = members.byToken(request.param("access_token"));
        if (member == null) {
            return actionResult("1", "请重新登录", null);
        }
        String code = request.param("active_code");
        if (code.isEmpty()) {
            return actionResult("1", "请输入激活码", null);
        }
        for (JsonElement element : activationCodes) {
            JsonObject activation = element.getAsJsonObject();
            if (activation.get("active_code").getAsString().equalsIgnoreCase(code)) {
                if (activation.has("used")) {
                    return actionResult("1", "该激活码已被使用", null);
                }
                activation.addProperty("used", member.id);
                hand(member, activation.getAsJsonObject("card"), "激活码激活");
                return actionResult("0", "激活成功", activation.get("act_type").getAsString());
            }
        }
        return actionResult("1", "激活码无效", null);
    }

    /** One page of the card's usage log (pageindex from 1). */
    private JsonObject log(Member member, Request request) {
        String uuid = request.param("uuid");
        if (card(member, uuid) == null) {
            return StandInServer.fail("该卡不存在");
        }
        return StandInServer.page(logs.getOrDefault(uuid, new JsonArray()), number(request.param("pageindex"), 1), number(request.param("pagesize"), 10));
    }

    /** The service note of the member's card with the new_code asked for, as CardBalance reads it. */
    private JsonObject serviceNote(Member member, Request request) {
        JsonObject card = null;
        for (JsonElement element : member.cards) {
            JsonObject candidate = element.getAsJsonObject();
            if (candidate.has("new_code") && candidate.get("new_code").getAsString().equals(request.param("cardcode"))) {
                card = candidate;
            }
        }
        if (card == null) {
            return StandInServer.fail("该卡不存在");
        }
        String code = text(card, "code");
        JsonObject note = new JsonObject();
        note.addProperty("CardUser", member.profile.has("nickname") ? member.profile.get("nickname").getAsString() : member.mobile);
        note.addProperty("CardOrg", text(card, "service_name"));
        long count = card.has("count") ? card.get("count").getAsLong() : 0;
        note.addProperty("CardLeftCount", count >= 1000000 ? "不限" : count + "次");
        note.addProperty("CardExpire", text(card, "dt_expire").isEmpty() ? "长期有效" : text(card, "dt_expire").substring(0, 10));
        JsonArray detail = new JsonArray();
        for (JsonElement line : notes.getAsJsonArray(notes.has(code) ? code : "default")) {
            JsonObject item = new JsonObject();
            item.addProperty("CardType", code);
            item.add("Value", line);
            detail.add(item);
        }
        note.add("detail", detail);
        return StandInServer.ok(note);
    }

    /** A new share of the member's card: the link a friend claims it through. */
    private JsonObject share(Member member, Request request) {
        JsonObject card = card(member, request.param("uuid"));
        if (card == null) {
            return StandInServer.fail("该卡不存在");
        }
        if (number(text(card, "share"), 0) == 0 || flag(card, "sharecard") || flag(card, "is_expired")) {
            return StandInServer.fail("该卡不能分享");
        }
        Share share = new Share(member, text(card, "uuid"));
        shares.put(share.uuid, share);
        card.addProperty("share_uuid", share.uuid);
        return StandInServer.ok(link("share", share.uuid, text(card, "name")));
    }

    /** The shares of the member's card, as UserProfile reads them (a name once it is claimed). */
    private JsonObject listShares(Member member, Request request) {
        String uuid = request.param("uuid");
        if (card(member, uuid) == null) {
            return StandInServer.fail("该卡不存在");
        }
        JsonArray people = new JsonArray();
        for (Share share : shares.values()) {
            if (share.owner == member && share.card.equals(uuid)) {
                JsonObject person = new JsonObject();
                person.addProperty("uuid", share.uuid);
                person.addProperty("dt_share", share.dtShare);
                person.addProperty("logo", "");
                if (share.claimant != null) {
                    person.addProperty("nickname", share.claimant.profile.get("nickname").getAsString());
                    person.addProperty("mobile", share.claimant.mobile);
                    if (share.claimant.profile.has("logo")) {
                        person.add("logo", share.claimant.profile.get("logo"));
                    }
                    person.addProperty("dt_get", share.dtGet);
                }
                people.add(person);
            }
        }
        return StandInServer.ok(people);
    }

    /** Cancels a share: a friend who claimed it loses the shared card. */
    private JsonObject deleteShare(Member member, Request request) {
        Share share = shares.get(request.param("uuid"));
        if (share == null || share.owner != member) {
            return StandInServer.fail("该分享不存在");
        }
        shares.remove(share.uuid);
        if (share.claimant != null) {
            share.claimant.cards.remove(card(share.claimant, share.claimedCard));
        }
        JsonObject card = card(member, share.card);
        boolean left = false;
        for (Share other : shares.values()) {
            left |= other.card.equals(share.card);
        }
        if (card != null && !left) {
            card.remove("share_uuid");
            card.remove("share_get");
        }
        return StandInServer.ok(null);
    }

    /** A friend claims a share through its link: the friend gets the shared card. */
    private JsonObject claimShare(Member member, Request request) {
        Share share = shares.get(request.param("uuid"));
        JsonObject card = share == null ? null : card(share.owner, share.card);
        if (card == null) {
            return StandInServer.fail("该分享已失效");
        }
        if (share.owner == member) {
            return StandInServer.fail("不能领取自己分享的卡");
        }
        if (share.claimant != null) {
            return StandInServer.fail("该卡已被领取");
        }
        JsonObject shared = card.deepCopy();
        for (String field : new String[]{"id", "share_uuid", "share_get", "sell_uuid"}) {
            shared.remove(field);
        }
        shared.addProperty("uuid", newId());
        shared.addProperty("sharecard", true);
        shared.addProperty("share", 0);
        shared.addProperty("sell", 0);
        member.cards.add(shared);
        share.claimant = member;
        share.claimedCard = shared.get("uuid").getAsString();
        share.dtGet = now();
        card.addProperty("share_get", share.dtGet);
        return StandInServer.ok(null);
    }

    /** action 1 offers the card as a gift (the link to claim it); action 0 takes the offer back. */
    private JsonObject give(Member member, Request request) {
        JsonObject card = card(member, request.param("uuid"));
        if (card == null) {
            return StandInServer.fail("该卡不存在");
        }
        if (request.param("action").equals("0")) {
            if (!card.has("sell_uuid")) {
                return StandInServer.fail("该卡未在转赠中");
            }
            gifts.remove(card.remove("sell_uuid").getAsString());
            return StandInServer.ok(null);
        }
        if (!request.param("action").equals("1")) {
            return StandInServer.fail("参数错误");
        }
        if (number(text(card, "sell"), 0) != 1 || flag(card, "is_expired") || !text(card, "dt_activation").isEmpty()) {
            return StandInServer.fail("该卡不能转赠");
        }
        String sellUuid = card.has("sell_uuid") ? text(card, "sell_uuid") : newId();
        card.addProperty("sell_uuid", sellUuid);
        gifts.put(sellUuid, member);
        return StandInServer.ok(link("sell", sellUuid, text(card, "name")));
    }

    /** A friend claims a gift through its link: the card moves to the friend. */
    private JsonObject claimGift(Member member, Request request) {
        String sellUuid = request.param("uuid");
        Member owner = gifts.get(sellUuid);
        JsonObject card = null;
        for (JsonElement element : owner == null ? new JsonArray() : owner.cards) {
            if (text(element.getAsJsonObject(), "sell_uuid").equals(sellUuid)) {
                card = element.getAsJsonObject();
            }
        }
        if (card == null) {
            return StandInServer.fail("该卡已失效");
        }
        if (owner == member) {
            return StandInServer.fail("不能领取自己转赠的卡");
        }
        gifts.remove(sellUuid);
        owner.cards.remove(card);
        card.remove("sell_uuid");
        member.cards.add(card);
        return StandInServer.ok(null);
    }

    /**
     * Gives the member a new card made from a seed card (a card type of the catalogue), with its
     * first log line: its card type is the seed's main code (code_subordinate, else code).
     */
    JsonObject hand(Member member, JsonObject seed, String how) {
        JsonObject card = seed.deepCopy();
        String uuid = newId();
        card.addProperty("uuid", uuid);
        card.addProperty("id", uuid);
        card.addProperty("new_code", text(seed, "code") + uuid.substring(0, 8));
        card.addProperty("cardtype", text(seed, "code_subordinate").isEmpty() ? text(seed, "code") : text(seed, "code_subordinate"));
        member.cards.add(card);
        JsonObject line = new JsonObject();
        line.addProperty("date", now());
        line.addProperty("info", how);
        line.addProperty("count", 0);
        JsonArray log = new JsonArray();
        log.add(line);
        logs.put(uuid, log);
        return card;
    }

    private static JsonObject link(String type, String uuid, String cardName) {
        JsonObject info = new JsonObject();
        info.addProperty("url", String.format(CLAIM_LINK, type, uuid));
        info.addProperty("shot_url", String.format(CLAIM_LINK, type, uuid));
        info.addProperty("prompt_title", cardName);
        info.addProperty("prompt_text", "share".equals(type) ? "送你一张" + cardName + "，点开领取" : "转赠你一张" + cardName + "，点开领取");
        info.addProperty("uuid", uuid);
        return info;
    }

    private static JsonObject actionResult(String result, String description, String actType) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.addProperty("description", description);
        answer.addProperty("act_type", actType);
        return answer;
    }

    /** The member's card of that uuid, or null. */
    private static JsonObject card(Member member, String uuid) {
        for (JsonElement element : member.cards) {
            if (text(element.getAsJsonObject(), "uuid").equals(uuid)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static String text(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() ? object.get(field).getAsString() : "";
    }

    private static boolean flag(JsonObject object, String field) {
        return object.has(field) && !object.get(field).isJsonNull() && object.get(field).getAsBoolean();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
