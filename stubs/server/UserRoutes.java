// Stand-in for the backend's user endpoints: login, profile, chosen characters, custom characters, quotas.
package server;

import static server.BackendServer.*;

import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * Keeps handwriting users in the shared BackendServer state. Login maps an open id to a User and
 * stores a fresh token, and the other routes resolve their caller from that token, through
 * q.user() or, for mentor quotas, q.userOrNull(). Custom characters must first be stored by
 * customSave, which gives new ones an id; customAdd then puts the id into the user's style list,
 * beside the catalogue ids that styles fills in from ChatRoutes. Quota answers subtract each day's
 * recorded use from the VIP or free limit, and PayRoutes.vipEnd supplies the expiry shown.
 */
final class UserRoutes {
    private static final Random random = new Random();
    private static final String[] TITLES = {"阳光学长", "知心姐姐", "毒舌闺蜜", "温柔大叔", "元气少女", "冷面学霸"};
    private static final String[] NICKNAMES = {"小暖", "阿哲", "乐乐", "木木", "安然", "星野"};
    private static final String[] WORKS = {"设计师", "程序员", "医生", "教师", "摄影师", "咖啡师"};
    private static final String[] HOBBIES = {"旅行", "读书", "跑步", "做饭", "看电影", "弹吉他", "养猫"};
    private static final String[] SPECIALITIES = {"倾听", "讲笑话", "安慰人", "做攻略", "唱歌", "画画"};

    /** A custom character in CustomizedCharacter's JSON form; owner stays out of the JSON. */
    static final class Custom {
        Integer id;
        String title, nickname, headImg, work, birthday, createTime;
        List<String> hobby = new ArrayList<>(), speciality = new ArrayList<>();
        int sex, dealStatus;
        float intimacy;
        transient int owner;
    }

    static void register() {
        route(UserRoutes::login, "/api/handwriting/user/login");
        route(q -> q.user().info, "/api/handwriting/user/info/get");
        route(UserRoutes::saveInfo, "/api/handwriting/user/info/save");
        route(UserRoutes::styles, "/api/handwriting/user/style/get");
        route(UserRoutes::saveStyles, "/api/handwriting/user/style/save");
        route(UserRoutes::select, "/api/handwriting/user/style/selected");
        route(UserRoutes::customList, "/api/handwriting/user/customized/list");
        route(UserRoutes::customAdd, "/api/handwriting/user/customized/add");
        route(UserRoutes::customRandom, "/api/handwriting/user/customized/random");
        route(UserRoutes::customSave, "/api/handwriting/user/customized/save");
        route(UserRoutes::vipQuota, "/api/handwriting/user/vip/quota");
        route(q -> map("dayTotalNum", limit("style", false)), "/api/handwriting/config/quota/style");
        route(UserRoutes::mentorQuota, "/api/handwriting/user/mentor/quota");
    }

    /** UserLoginInfo{type, thirdOpenId}: the same open id always finds the same user, with a new token. */
    private static Object login(Req q) {
        String openId = q.str("thirdOpenId");
        if (openId.isBlank()) throw new Fail(400, "thirdOpenId missing");
        User u = state.users.computeIfAbsent(openId, k -> new User(state.nextUser++, k));
        String token = token();
        state.tokens.put(token, u);
        return map("loginToken", token);
    }

    /** Keeps UserInfo as sent and echoes it, as the caller compares the answer with what it sent. */
    private static Object saveInfo(Req q) {
        User u = q.user();
        u.info = q.json;
        return u.info;
    }

    /** The user's characters; a user with fewer than minStyleNum gets recommended free ones added. */
    private static Object styles(Req q) {
        User u = q.user();
        if (u.styles == null) u.styles = new ArrayList<>();
        int min = q.intArg("minStyleNum", 0);
        for (ChatRoutes.Persona p : ChatRoutes.CATALOGUE)
            if (u.styles.size() < min && p.recommend && !p.isVip && !u.styles.contains(p.id)) u.styles.add(p.id);
        List<Object> out = new ArrayList<>();
        for (int id : u.styles) {
            Object d = ChatRoutes.detail(q, id, u);
            if (d != null) out.add(d);
        }
        return out;
    }

    private static Object saveStyles(Req q) {
        User u = q.user();
        List<Integer> ids = new ArrayList<>();
        JsonElement e = q.json.get("styles");
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) ids.add(x.getAsInt());
        u.styles = ids;
        return map("styles", ids);
    }

    private static Object select(Req q) {
        User u = q.user();
        int id = q.num("selectedStyleId", 0);
        String[] voice = ChatRoutes.voice(id);
        if (voice == null) throw new Fail(400, "no such character " + id);
        u.info.addProperty("selectedStyleId", id);
        u.info.addProperty("selectedStyleName", voice[0]);
        return map("selectedStyleId", id);
    }

    private static Object customList(Req q) {
        User u = q.user();
        List<Custom> mine = new ArrayList<>();
        for (Custom c : state.customized.values()) if (c.owner == u.id) mine.add(c);
        mine.sort(Comparator.comparing((Custom c) -> c.id).reversed());
        return page(mine, q.intArg("curPage", 1), q.intArg("pageSize", 20));
    }

    /** Puts a saved custom character among the user's characters. */
    private static Object customAdd(Req q) {
        User u = q.user();
        Custom c = state.customized.get(q.num("id", -1));
        if (c == null || c.owner != u.id) throw new Fail(400, "no such custom character");
        c.dealStatus = 2;
        if (u.styles == null) u.styles = new ArrayList<>();
        if (!u.styles.contains(c.id)) u.styles.add(c.id);
        return map("id", c.id);
    }

    /** A new draft drawn from the server's pools of titles, names, jobs and hobbies. */
    private static Object customRandom(Req q) {
        q.user();
        Custom c = new Custom();
        c.title = pick(TITLES);
        c.nickname = pick(NICKNAMES);
        c.work = pick(WORKS);
        while (c.hobby.size() < 2) if (!c.hobby.contains(pick(HOBBIES))) c.hobby.add(pick(HOBBIES));
        while (c.speciality.size() < 2) if (!c.speciality.contains(pick(SPECIALITIES))) c.speciality.add(pick(SPECIALITIES));
        c.sex = 1 + random.nextInt(2);
        c.birthday = LocalDate.of(1990 + random.nextInt(15), 1 + random.nextInt(12), 1 + random.nextInt(28)).toString();
        c.intimacy = 0.5f;
        c.headImg = avatarUrl(q, 100 + random.nextInt(100));
        return c;
    }

    private static String pick(String[] pool) {
        return pool[random.nextInt(pool.length)];
    }

    /**
     * Saves a new character or updates one of the user's own. Status as the app keeps it: 0 draft,
     * 1 generated (not yet added), 2 added (only customAdd sets it); a save can move 0 to 1.
     */
    private static Object customSave(Req q) {
        User u = q.user();
        Custom c = GSON.fromJson(q.json, Custom.class);
        Custom old = c.id == null ? null : state.customized.get(c.id);
        if (old != null && old.owner == u.id) {
            c.dealStatus = Math.max(old.dealStatus, Math.min(c.dealStatus, 1));
            c.createTime = old.createTime;
        } else {
            c.id = state.nextCustom++;
            c.dealStatus = Math.min(Math.max(c.dealStatus, 0), 1);
            c.createTime = now();
        }
        if (c.headImg == null) c.headImg = avatarUrl(q, c.id);
        c.owner = u.id;
        state.customized.put(c.id, c);
        return c;
    }

    private static Object vipQuota(Req q) {
        User u = q.user();
        boolean vip = vip(u);
        int total = limit("style", vip);
        long end = PayRoutes.vipEnd(u.openId);
        return map("dayRemainNum", Math.max(0, total - used(q.who(u), "style")), "dayTotalNum", total,
                "rechargeRemainNum", 0, "rechargeTotalNum", 0,
                "quotaEndTime", vip ? PayRoutes.text(end) : null);
    }

    private static Object mentorQuota(Req q) {
        User u = q.userOrNull();
        boolean vip = vip(u);
        int reply = limit("reply", vip), chat = limit("chat", vip);
        return map("replyRemainNum", Math.max(0, reply - used(q.who(u), "reply")), "replyTotalNum", reply,
                "chatRemainNum", Math.max(0, chat - used(q.who(u), "chat")), "chatTotalNum", chat);
    }
}
