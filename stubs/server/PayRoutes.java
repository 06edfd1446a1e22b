// Stand-in for the phone-login and pay SDK server (/api/v1/*): SMS login, products, orders (left unpaid), records, refunds, messages.
package server;

import static server.BackendServer.*;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Calls carry the token that login answered as the "token" header. An order stays unpaid: only
 * /api/v1/pay/notify, which stands for the payment platform's notice and which no app code calls,
 * marks one paid.
 */
final class PayRoutes {
    /** Products: id, name, customBusinessType (4 forever, 0 year, 1 quarter, 2 month), days, price, showPrice (fen), skuType (1 once, 2 renewing), detail. */
    private static final Object[][] PRODUCTS = {
            {101, "永久会员", 4, 36500, 39800, 19800, 1, "一次购买，永久有效"},
            {102, "年度会员", 0, 365, 19800, 9800, 2, "12个月会员，到期自动续费"},
            {103, "季度会员", 1, 90, 6800, 4800, 2, "3个月会员，到期自动续费"},
            {104, "月度会员", 2, 30, 2500, 1800, 2, "1个月会员，到期自动续费"}};
    /** Pay channels offered: 1 Alipay, 0 WeChat. */
    private static final int[] CHANNELS = {1, 0};
    private static final Random random = new Random();

    static final class PayUser {
        int id;
        String phone;
        final List<Map<String, Object>> messages = new ArrayList<>();
    }

    static final class Order {
        String payOrderId, createTime, payTime;
        int skuId, payChannel, amount, status;
        PayUser user;
        Object[] product;
        long vipStart, vipEnd;
        int refund = 3;
    }

    /** The pay side's state. */
    static final class Book {
        final Map<String, PayUser> byPhone = new HashMap<>(), tokens = new HashMap<>();
        final Map<String, String> codes = new HashMap<>();
        final Map<String, Order> orders = new LinkedHashMap<>();
        int nextUser = 1, nextOrder = 1;
    }

    static void register() {
        route(PayRoutes::sendSms, "/api/v1/user/send/login/sms");
        route(PayRoutes::login, "/api/v1/user/login");
        route(q -> userJson(q, user(q)), "/api/v1/user/info");
        route(q -> state.pay.tokens.remove(q.header("token")) != null ? null : fail(401, "H4003"), "/api/v1/user/logout");
        route(PayRoutes::skus, "/api/v1/sku/list");
        route(PayRoutes::order, "/api/v1/pay/order");
        route(q -> orderJson(find(q, user(q))), "/api/v1/pay/order/query");
        route(PayRoutes::notifyPaid, "/api/v1/pay/notify");
        route(PayRoutes::records, "/api/v1/subscribe/records");
        route(PayRoutes::subscribeInfo, "/api/v1/subscribe/info");
        route(PayRoutes::refund, "/api/v1/refund");
        route(q -> map("code", "PLAN1", "planTypeToCodeMap", map("JZFQSHMBHC", "PLAN1", "IOGBCVFEZX", "PLAN1")), "/api/v1/plan");
        route(PayRoutes::messages, "/api/v1/message/list");
    }

    private static Object fail(int code, String info) {
        throw new Fail(code, info);
    }

    private static PayUser user(Req q) {
        PayUser u = state.pay.tokens.get(String.valueOf(q.header("token")));
        if (u == null) throw new Fail(401, "H4003");
        return u;
    }

    private static void message(PayUser u, String title, String content) {
        u.messages.add(0, map("id", String.valueOf(u.messages.size() + 1), "title", title, "content", content, "createTime", now()));
    }

    /** Body {phoneNumber}: keeps a new 6-digit code for the number and prints it, as the SMS it stands for. */
    private static Object sendSms(Req q) {
        String phone = q.str("phoneNumber");
        if (!phone.matches("1\\d{10}")) throw new Fail(400, "H4001");
        String code = String.format("%06d", random.nextInt(1_000_000));
        state.pay.codes.put(phone, code);
        System.out.println("[stand-in server] SMS code for " + phone + ": " + code);
        return null;
    }

    /** type 8: {phoneNumber, verifyCode}, 401 H4002 for a wrong code; type 7 (one-key token): the carrier check is not available here. */
    private static Object login(Req q) {
        if (q.intArg("type", 8) != 8) throw new Fail(401, "H4001");
        String phone = q.str("phoneNumber");
        String code = state.pay.codes.get(phone);
        if (code == null || !code.equals(q.str("verifyCode"))) throw new Fail(401, "H4002");
        state.pay.codes.remove(phone);
        PayUser u = state.pay.byPhone.get(phone);
        if (u == null) {
            u = new PayUser();
            u.id = state.pay.nextUser++;
            u.phone = phone;
            state.pay.byPhone.put(phone, u);
            message(u, "欢迎", "手机号 " + masked(phone) + " 已注册并登录。");
        }
        String token = token();
        state.pay.tokens.put(token, u);
        return map("token", token, "userId", u.id, "phoneNumber", masked(phone));
    }

    private static String masked(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    static String text(long millis) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(TIME);
    }

    private static String openId(PayUser u) {
        return "pay-" + u.id;
    }

    private static boolean valid(Order o) {
        return o.status == 1 && o.vipEnd > System.currentTimeMillis();
    }

    /** The end of the membership that paid, unrefunded orders give the pay user of a handwriting open id; 0 for none. */
    static long vipEnd(String openId) {
        long end = 0;
        for (Order o : state.pay.orders.values()) if (o.status == 1 && openId.equals(openId(o.user))) end = Math.max(end, o.vipEnd);
        return end;
    }

    /** The amount in yuan of a paid, unrefunded lifetime order of that open id; null for none. */
    static Float lifetimeAmount(String openId) {
        for (Order o : state.pay.orders.values())
            if (valid(o) && (int) o.product[2] == 4 && openId.equals(openId(o.user))) return o.amount / 100f;
        return null;
    }

    private static Object userJson(Req q, PayUser u) {
        long end = vipEnd(openId(u));
        boolean forever = lifetimeAmount(openId(u)) != null;
        return map("id", u.id, "nickName", "用户" + u.phone.substring(7), "avatar", avatarUrl(q, 200 + u.id),
                "phoneNumber", masked(u.phone), "isVip", end > System.currentTimeMillis(), "isForeverVip", forever,
                "vipExpireTimeTimestamp", end, "paymentThirdPlatformUserId", openId(u));
    }

    /** Sku list for a page key (every page offers the same products), one sku per product and channel. */
    private static Object skus(Req q) {
        List<Object> out = new ArrayList<>();
        for (Object[] p : PRODUCTS)
            for (int channel : CHANNELS) out.add(sku(p, channel));
        return out;
    }

    private static Map<String, Object> sku(Object[] p, int channel) {
        return map("id", (int) p[0] * 10 + channel, "productId", p[0], "name", p[1], "detail", p[7], "price", p[4],
                "showPrice", p[5], "subscribePrice", p[5], "skuType", p[6], "payChannel", channel, "customBusinessType", p[2],
                "skuDays", p[3], "external", map("primaryDes", p[1], "secondaryDes", p[1], "isReplaceDes", false,
                        "numberOfRights", 6, "isNotTimerSku", true, "interval", 0));
    }

    private static Object[] product(int skuId) {
        for (Object[] p : PRODUCTS) if ((int) p[0] == skuId / 10) return p;
        throw new Fail(400, "no such sku " + skuId);
    }

    /** Body {skuId, payChannel}: a new unpaid order. */
    private static Object order(Req q) {
        PayUser u = user(q);
        Order o = new Order();
        o.product = product(q.num("skuId", 0));
        o.skuId = q.num("skuId", 0);
        o.payChannel = q.num("payChannel", o.skuId % 10);
        o.amount = (int) o.product[5];
        o.payOrderId = "P" + System.currentTimeMillis() + state.pay.nextOrder++;
        o.createTime = now();
        o.user = u;
        state.pay.orders.put(o.payOrderId, o);
        message(u, "订单待支付", o.product[1] + " 订单 " + o.payOrderId + " 已创建，待支付 ¥" + o.amount / 100f + "。");
        return orderJson(o);
    }

    private static Order find(Req q, PayUser u) {
        String id = q.arg("payOrderId");
        if (id == null) id = q.str("payOrderId");
        Order o = state.pay.orders.get(id);
        if (o == null || u != null && o.user != u) throw new Fail(400, "no such order");
        return o;
    }

    /** Order with status 0 unpaid, 1 paid, 2 refunded. */
    private static Object orderJson(Order o) {
        return map("payOrderId", o.payOrderId, "skuId", o.skuId, "payChannel", o.payChannel, "amount", o.amount,
                "status", o.status, "createTime", o.createTime, "payTime", o.payTime);
    }

    /** Stands for the payment platform telling the server that an order was paid; no code of the app calls it. */
    private static Object notifyPaid(Req q) {
        Order o = find(q, null);
        if (o.status != 0) throw new Fail(400, "order not open");
        long t = System.currentTimeMillis(), start = Math.max(t, vipEnd(openId(o.user)));
        o.status = 1;
        o.payTime = now();
        o.vipStart = start;
        o.vipEnd = (int) o.product[2] == 4
                ? LocalDateTime.ofInstant(Instant.ofEpochMilli(start), ZoneId.systemDefault()).plusYears(100).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                : start + (int) o.product[3] * 86_400_000L;
        message(o.user, "支付成功", o.product[1] + " 已开通，有效期至 " + text(o.vipEnd) + "。");
        return orderJson(o);
    }

    /** SubscribeRecord list of the user's paid orders, newest first. */
    private static Object records(Req q) {
        PayUser u = user(q);
        List<Object> out = new ArrayList<>();
        for (Order o : state.pay.orders.values()) {
            if (o.user != u || o.status == 0) continue;
            out.add(0, map("payOrderId", o.payOrderId, "transactionId", "T" + o.payOrderId.substring(1), "title", o.product[1],
                    "appName", "AI聊天输入法", "channel", o.payChannel, "channelStr", o.payChannel == 1 ? "支付宝" : "微信",
                    "payTimeStr", o.payTime, "vipStartTimeStr", text(o.vipStart), "vipEndTimeStr", text(o.vipEnd),
                    "skuDays", o.product[3], "vipExpireStatus", valid(o) ? 1 : 0, "refundOrderStatus", o.refund));
        }
        return out;
    }

    /** {payChannel, renewalStatus}: 1 while a paid renewing membership on that channel runs. */
    private static Object subscribeInfo(Req q) {
        PayUser u = user(q);
        int channel = q.intArg("payChannel", -1);
        boolean renewing = false;
        for (Order o : state.pay.orders.values())
            renewing |= o.user == u && valid(o) && o.payChannel == channel && (int) o.product[6] == 2;
        return map("payChannel", channel, "renewalStatus", renewing ? 1 : 0);
    }

    /** Body {payOrderId, channel}: refunds a membership at once and ends it (one not begun yet ends as it would start). */
    private static Object refund(Req q) {
        Order o = find(q, user(q));
        if (!valid(o) || o.refund != 3) throw new Fail(400, "订单不可退款");
        o.refund = 1;
        o.status = 2;
        o.vipEnd = Math.max(o.vipStart, System.currentTimeMillis());
        message(o.user, "退款成功", "订单 " + o.payOrderId + " 已退款 ¥" + o.amount / 100f + "，会员已结束。");
        return orderJson(o);
    }

    /** Message center: the pay user's messages, newest first (curPage, pageSize); none without login. */
    private static Object messages(Req q) {
        PayUser u = state.pay.tokens.get(String.valueOf(q.header("token")));
        return page(u == null ? List.of() : u.messages, q.intArg("curPage", 1), q.intArg("pageSize", 20));
    }
}
