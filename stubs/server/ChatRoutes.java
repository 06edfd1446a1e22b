// Stand-in for the backend's character catalogue and AI text endpoints (replies, scripts, search, prologues, phrases).
package server;

import static server.BackendServer.*;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class ChatRoutes {
    /** A catalogue character; opener and ending give its replies their voice. */
    static final class Persona {
        final int id, category, sex, popularity;
        final String name, description, opener, ending;
        final boolean recommend, isVip;

        Persona(int id, String name, int category, int sex, boolean recommend, boolean isVip, int popularity,
                String description, String opener, String ending) {
            this.id = id;
            this.name = name;
            this.category = category;
            this.sex = sex;
            this.recommend = recommend;
            this.isVip = isVip;
            this.popularity = popularity;
            this.description = description;
            this.opener = opener;
            this.ending = ending;
        }
    }

    static final String[] CATEGORIES = {"恋爱", "幽默", "温暖", "职场", "异地维系"};
    static final List<Persona> CATALOGUE = List.of(
            new Persona(1, "温柔学姐", 3, 1, true, false, 1200, "说话轻声细语，总能照顾到你的情绪", "嗯嗯，", "～"),
            new Persona(2, "阳光学长", 3, 2, true, false, 1100, "积极开朗，鼓励你大胆表达", "嘿，", "！"),
            new Persona(3, "幽默段子手", 2, 0, true, false, 1500, "把平常的话说得妙趣横生", "哈哈，", "，笑死我了"),
            new Persona(4, "高冷总裁", 1, 2, false, true, 900, "话不多但句句有分量", "听着，", "。"),
            new Persona(5, "元气少女", 2, 1, false, false, 800, "活力满满，句尾总带着笑", "哇，", "呀！"),
            new Persona(6, "知心姐姐", 3, 0, true, false, 1300, "耐心倾听，给出暖心建议", "我懂，", "，慢慢来。"),
            new Persona(7, "毒舌闺蜜", 2, 1, false, true, 700, "嘴上不饶人，心里全是你", "啧，", "，懂了没？"),
            new Persona(8, "职场前辈", 4, 0, false, false, 600, "说话得体，懂分寸", "您好，", "，期待您的回复。"),
            new Persona(9, "浪漫诗人", 1, 0, false, true, 650, "把心意写成诗一样的句子", "月色正好，", "，愿你今夜好梦。"),
            new Persona(10, "暖心大叔", 3, 1, false, false, 500, "沉稳可靠，给足安全感", "丫头，", "，有我在。"),
            new Persona(11, "直球少年", 1, 1, false, false, 450, "喜欢就说出来，从不绕弯", "说真的，", "！"),
            new Persona(12, "文艺青年", 1, 2, false, false, 400, "爱用细节打动人", "你知道吗，", "……"),
            new Persona(13, "异地恋人", 5, 0, false, false, 350, "隔着千里也把思念说得暖暖的", "想你啦，", "，等见面那天。"),
            new Persona(14, "远方挚友", 5, 0, false, false, 300, "再远也常联系，分享彼此的日常", "最近怎么样，", "，有空视频聊！"));
    /** Prologue styles: id, name, recommended, and the catalogue character that speaks them. */
    private static final Object[][] PROLOGUE_STYLES = {{1, "幽默", true, 3}, {2, "文艺", false, 12}, {3, "直球", true, 11}, {4, "温柔", false, 1}};
    /** Phrase categories: id, name, parent (0 = top), then the phrases of a leaf. */
    private static final Object[][] PHRASES = {
            {1, "问候", 0}, {11, "早安", 1, "早安，今天也要元气满满！", "早呀，记得吃早饭。", "新的一天，从想你开始。"},
            {12, "晚安", 1, "晚安，做个好梦。", "早点睡，明天见。", "今天辛苦啦，晚安。"},
            {2, "日常", 0}, {21, "关心", 2, "最近还好吗？", "天冷了，多穿点。", "忙完记得休息一下。"},
            {22, "约饭", 2, "周末一起吃饭吧？", "新开了一家店，要不要去试试？", "今晚想吃什么？我请客。"},
            {3, "节日", 0}, {31, "生日", 3, "生日快乐，愿你被世界温柔以待！", "又长大一岁啦，生日快乐！", "今天你最大，生日快乐！"},
            {32, "新年", 3, "新年快乐，万事如意！", "新的一年，一起加油！", "祝你新年好运连连。"}};

    static void register() {
        route(ChatRoutes::categories, "/api/handwriting/characters/category");
        route(ChatRoutes::categoryDetail, "/api/handwriting/characters/category/detail");
        route(q -> list(q, p -> true, Comparator.comparingInt((Persona p) -> -p.id), 6), "/api/handwriting/characters/newly");
        route(q -> list(q, p -> true, Comparator.comparingInt((Persona p) -> -useNum(p.id)), 10), "/api/handwriting/characters/ranking");
        route(q -> list(q, p -> true, Comparator.comparing((Persona p) -> !p.recommend), 99), "/api/handwriting/chat/characters/style");
        route(ChatRoutes::click, "/api/handwriting/characters/click");
        route(ChatRoutes::characterReply, "/api/handwriting/chat/characters/reply");
        route(ChatRoutes::scriptReply, "/api/handwriting/chat/ai/reply");
        route(ChatRoutes::mentor, "/api/handwriting/chat/ai/mentor");
        route(ChatRoutes::search, "/api/handwriting/chat/search");
        route(ChatRoutes::hotWords, "/api/handwriting/chat/hot/word");
        route(ChatRoutes::prologueStyles, "/api/handwriting/prologue/style");
        route(ChatRoutes::prologue, "/api/handwriting/prologue/reply");
        route(ChatRoutes::phraseCategories, "/api/handwriting/phrases/category");
        route(ChatRoutes::phrases, "/api/handwriting/phrases/list");
    }

    static Persona persona(int id) {
        for (Persona p : CATALOGUE) if (p.id == id) return p;
        return null;
    }

    /** How many use a character: its start figure, the users who added it and the clicks on it. */
    static int useNum(int id) {
        Persona p = persona(id);
        int n = (p != null ? p.popularity : 0) + state.clicks.getOrDefault(id, 0);
        for (User u : state.users.values()) if (u.styles != null && u.styles.contains(id)) n++;
        return n;
    }

    /** CharacterDetail of a catalogue or custom character; isAdd only when the user is known. */
    static Object detail(Req q, int id, User u) {
        Boolean isAdd = u == null ? null : u.styles != null && u.styles.contains(id);
        Persona p = persona(id);
        if (p != null) {
            List<Persona> ranked = new ArrayList<>(CATALOGUE);
            ranked.sort(Comparator.comparingInt((Persona x) -> -useNum(x.id)));
            return map("id", id, "name", p.name, "recommend", p.recommend, "isVip", p.isVip, "marketName", p.name,
                    "imgUrl", avatarUrl(q, id), "guideIcon", tag(p), "description", p.description,
                    "isAdd", isAdd, "styleType", 0, "rankNum", ranked.indexOf(p) + 1, "useNum", useNum(id));
        }
        UserRoutes.Custom c = state.customized.get(id);
        if (c == null) return null;
        return map("id", id, "name", c.nickname, "recommend", false, "isVip", false, "marketName", c.title,
                "imgUrl", c.headImg, "guideIcon", "", "description", c.work + "，爱好" + String.join("、", c.hobby),
                "isAdd", isAdd, "styleType", 1, "rankNum", 0, "useNum", 1);
    }

    /** The tag the app shows on a catalogue character: "hot" for the recommended, "new" for the three newest, else none. */
    private static String tag(Persona p) {
        return p.recommend ? "hot" : p.id > CATALOGUE.size() - 3 ? "new" : "";
    }

    /** {name, opener, ending} of a catalogue or custom character; null for an unknown id. */
    static String[] voice(int id) {
        Persona p = persona(id);
        if (p != null) return new String[]{p.name, p.opener, p.ending};
        UserRoutes.Custom c = state.customized.get(id);
        if (c == null) return null;
        return new String[]{c.nickname, "作为" + c.work + "，", c.hobby.isEmpty() ? "。" : "，改天一起去" + c.hobby.get(0) + "吧。"};
    }

    private static boolean fits(Persona p, int sex) {
        return sex != 1 && sex != 2 || p.sex == 0 || p.sex == sex;
    }

    /** The catalogue characters kept and fitting the sex parameter, in order, at most max. */
    private static Object list(Req q, Predicate<Persona> keep, Comparator<Persona> order, int max) {
        User u = q.userOrNull();
        int sex = q.intArg("sex", 0);
        List<Object> out = new ArrayList<>();
        CATALOGUE.stream().filter(p -> keep.test(p) && fits(p, sex)).sorted(order).limit(max).forEach(p -> out.add(detail(q, p.id, u)));
        return out;
    }

    private static Object categories(Req q) {
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < CATEGORIES.length; i++) out.add(map("id", i + 1, "name", CATEGORIES[i]));
        return out;
    }

    /** The characters of a category; id -1 lists all. */
    private static Object categoryDetail(Req q) {
        int id = q.intArg("id", -1);
        return list(q, p -> id == -1 || p.category == id, Comparator.comparingInt((Persona p) -> p.id), 99);
    }

    private static Object click(Req q) {
        List<Integer> ids = new ArrayList<>();
        for (String s : q.strs("ids")) {
            ids.add(Integer.parseInt(s));
            state.clicks.merge(Integer.parseInt(s), 1, Integer::sum);
        }
        return map("ids", ids);
    }

    /**
     * n replies in a character's voice, built from the text: mode 2 polishes the user's own words,
     * any other mode answers the other person's. Intimacy (0..1) picks how the user is addressed.
     */
    static List<String> compose(String[] v, String text, int mode, float intimacy, int n) {
        String t = text == null || text.isBlank() ? "……" : text.trim();
        String core = t.split("[，。！？,.!?\\n]")[0];
        if (core.isEmpty()) core = t;
        if (core.length() > 16) core = core.substring(0, 16) + "…";
        String bare = t.replaceAll("[。！？!?.…~～]+$", "");
        String call = intimacy >= 0.7f ? "亲爱的" : intimacy >= 0.3f ? "你" : "您";
        boolean ask = t.matches("(?s).*[?？吗呢].*") || t.contains("什么") || t.contains("怎么");
        boolean mood = t.matches("(?s).*(累|烦|难过|伤心|生气|哭|困).*");
        String react = ask ? "这个问题我认真想了想" : mood ? "先抱抱" + call : "听" + call + "这么说我很开心";
        List<String> out = new ArrayList<>();
        for (int i = 0; out.size() < n; i++) {
            String r;
            if (mode == 2) {
                r = i % 3 == 0 ? v[1] + bare + v[2] : i % 3 == 1 ? call + "，" + bare + v[2] : v[1] + "想和" + call + "说：" + bare + v[2];
            } else if (i % 3 == 0) {
                r = v[1] + react + "，「" + core + "」" + (ask ? "的答案嘛，先听听你的想法" : "我记下了") + v[2];
            } else if (i % 3 == 1) {
                r = v[1] + call + "说「" + core + "」，那" + (mood ? "今天就好好休息" : "我们接着聊") + v[2];
            } else {
                r = v[1] + (ask ? "要不" + call + "先猜猜看" : "关于「" + core + "」，我还想多听一点") + v[2];
            }
            out.add(i < 3 ? r : r + "（" + (i + 1) + "）");
        }
        return out;
    }

    private static List<Object> replies(String[] voice, String text, int mode, float intimacy) {
        if (voice == null) throw new Fail(400, "no such character");
        List<Object> out = new ArrayList<>();
        for (String r : compose(voice, text, mode, intimacy, 3)) out.add(map("reply", r, "langStr", "zh"));
        return out;
    }

    /** RequestReplyParam{id, keyword, type, consumeQuota, isVip} → Reply list. */
    private static Object characterReply(Req q) {
        User u = q.userOrNull();
        String[] voice = voice(q.num("id", 0));
        consume(q, u, "style", q.bool("consumeQuota"));
        return replies(voice, q.str("keyword"), q.num("type", 1), 0.5f);
    }

    /** SpeechScriptReplyRequestParam{id, keyword, type, intimacy, consumeQuota} → SpeechScriptReply list. */
    private static Object scriptReply(Req q) {
        User u = q.userOrNull();
        String[] voice = voice(q.num("id", 0));
        consume(q, u, "reply", q.bool("consumeQuota"));
        return replies(voice, q.str("keyword"), q.num("type", 1), q.flt("intimacy", 0.5f));
    }

    /** SpeechScriptMentorRequestParam{keyword, intimacy, consumeQuota}: reads the message and advises. */
    private static Object mentor(Req q) {
        User u = q.userOrNull();
        // The app checks the mentor against replyRemainNum, as it does the replies.
        consume(q, u, "reply", q.bool("consumeQuota"));
        String t = q.str("keyword").trim();
        float intimacy = q.flt("intimacy", 0.5f);
        String core = t.length() > 16 ? t.substring(0, 16) + "…" : t;
        boolean ask = t.matches("(?s).*[?？吗呢].*") || t.contains("什么") || t.contains("怎么");
        boolean mood = t.matches("(?s).*(累|烦|难过|伤心|生气|哭|困).*");
        String reading = "对方说「" + core + "」，" + (ask ? "是在向你提问，等着你的回应" : mood ? "流露出了情绪，需要被理解"
                : t.length() <= 4 ? "回得很简短，可能正在忙" : "是在和你分享，值得接住话题") + "。";
        String advice = "建议：" + (intimacy >= 0.7f ? "语气可以亲昵一些，" : intimacy >= 0.4f ? "保持轻松友好，" : "先保持礼貌和分寸，")
                + (ask ? "正面回答后再反问一句" : mood ? "先共情再给建议" : "顺着「" + core + "」多问一个细节") + "。";
        String example = "可以这样回：" + compose(voice(6), t, 1, intimacy, 1).get(0);
        List<Object> out = new ArrayList<>();
        for (String s : new String[]{reading, advice, example}) out.add(map("reply", s, "langStr", "zh"));
        return out;
    }

    /** Dialogues for a keyword (form or query: curPage, pageSize, keyword, consumeQuota); the keyword counts toward the hot words. */
    private static Object search(Req q) {
        User u = q.userOrNull();
        String keyword = q.arg("keyword") == null ? "" : q.arg("keyword").trim();
        if (keyword.isEmpty()) throw new Fail(400, "keyword missing");
        consume(q, u, "chat", Boolean.parseBoolean(q.arg("consumeQuota")));
        state.searches.merge(keyword, 1, Integer::sum);
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            Persona p = CATALOGUE.get(i % CATALOGUE.size());
            String answer = compose(voice(p.id), keyword, 1, 0.5f, 3).get(i % 3);
            String back = compose(voice(CATALOGUE.get((i + 5) % CATALOGUE.size()).id), keyword, 2, 0.5f, 3).get((i + 1) % 3);
            all.add(map("chatDetail", List.of(map("content", keyword, "sex", 1), map("content", answer, "sex", 2),
                    map("content", back, "sex", 1))));
        }
        return page(all, q.intArg("curPage", 1), q.intArg("pageSize", 10));
    }

    private static Object hotWords(Req q) {
        List<Object> out = new ArrayList<>();
        state.searches.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).limit(8)
                .forEach(e -> out.add(map("title", e.getKey())));
        return out;
    }

    private static Object prologueStyles(Req q) {
        List<Object> out = new ArrayList<>();
        for (Object[] s : PROLOGUE_STYLES) out.add(map("id", s[0], "name", s[1], "recommend", s[2]));
        return out;
    }

    /** PrologueParam{id, keyword, consumeQuota, isVip}: openers about what the user knows of the other person. */
    private static Object prologue(Req q) {
        User u = q.userOrNull();
        int id = q.num("id", 0);
        Object[] style = null;
        for (Object[] s : PROLOGUE_STYLES) if ((int) s[0] == id) style = s;
        if (style == null) throw new Fail(400, "no such style");
        consume(q, u, "style", q.bool("consumeQuota"));
        String[] v = voice((int) style[3]);
        String t = q.str("keyword").trim();
        String core = t.isEmpty() ? "很特别" : t.length() > 16 ? t.substring(0, 16) + "…" : t;
        List<Object> out = new ArrayList<>();
        for (String r : new String[]{v[1] + "看到你的介绍「" + core + "」，忍不住想认识你" + v[2],
                v[1] + "「" + core + "」？这也太巧了，我们一定聊得来" + v[2],
                v[1] + "关于「" + core + "」，能给我讲讲你的故事吗" + v[2]}) out.add(map("reply", r));
        return out;
    }

    /** The phrase tree: top categories with their children; uid is not needed. */
    private static Object phraseCategories(Req q) {
        List<Object> out = new ArrayList<>();
        for (Object[] top : PHRASES) {
            if ((int) top[2] != 0) continue;
            List<Object> children = new ArrayList<>();
            for (Object[] c : PHRASES)
                if ((int) c[2] == (int) top[0]) children.add(map("id", c[0], "name", c[1], "superId", c[2], "order", c[0], "children", null));
            out.add(map("id", top[0], "name", top[1], "superId", 0, "order", top[0], "children", children));
        }
        return out;
    }

    /** PhrasesDetail pages of a category (id, curPage, pageSize); a top category lists its children's phrases. */
    private static Object phrases(Req q) {
        int id = q.intArg("id", 0);
        List<Object> all = new ArrayList<>();
        for (Object[] c : PHRASES)
            if ((int) c[0] == id || (int) c[2] == id)
                for (int i = 3; i < c.length; i++) all.add(map("id", (int) c[0] * 100 + i, "content", c[i]));
        return page(all, q.intArg("curPage", 1), q.intArg("pageSize", 20));
    }
}
