// Stand-in for the backend's check-in cash-back program (/api/handwriting/clock/*).
package server;

import static server.BackendServer.*;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Status: 0 not joined, 3 running, 1 target reached, 2 cash-back account under review, 4 failed (a
 * missed day not made up the day after). Joining takes a paid lifetime membership; a join repeated
 * while the plan runs answers that plan.
 */
final class CheckInRoutes {
    static final int TARGET_DAYS = 100;

    static void register() {
        route(q -> info(q.user()), "/api/handwriting/clock/info");
        route(CheckInRoutes::join, "/api/handwriting/clock/join");
        route(CheckInRoutes::signIn, "/api/handwriting/clock/signin");
        route(CheckInRoutes::check, "/api/handwriting/clock/replacement/check");
        route(CheckInRoutes::makeUp, "/api/handwriting/clock/replacement");
        route(CheckInRoutes::account, "/api/handwriting/clock/account/save");
        route(CheckInRoutes::days, "/api/handwriting/clock/days");
    }

    /** Moves a running plan on: reached at the target, failed once a missed day is past making up. */
    private static void update(User u) {
        if (u.status != 3) return;
        if (u.signed.size() >= TARGET_DAYS) {
            u.status = 1;
            u.completedTime = now();
            return;
        }
        LocalDate yesterday = LocalDate.now().minusDays(1);
        for (LocalDate d = u.joined; d.isBefore(yesterday); d = d.plusDays(1))
            if (!u.signed.containsKey(d)) {
                u.status = 4;
                return;
            }
    }

    /** UserCheckInInfo; before joining, the dates are those of a plan starting the day the user came. */
    private static Object info(User u) {
        update(u);
        LocalDate start = u.joined != null ? u.joined : u.created;
        return map("targetDay", TARGET_DAYS, "startDate", start.toString(), "endDate", start.plusDays(TARGET_DAYS - 1).toString(),
                "orderAmount", u.orderAmount, "continuousDays", u.signed.size(), "refundWorkingDays", "1-5",
                "replacementAdNum", 3, "status", u.status, "isCompleted", u.status == 1 || u.status == 2,
                "joinTime", u.joinTime, "completedTime", u.completedTime, "accountName", u.accountName, "account", u.account);
    }

    private static Object join(Req q) {
        User u = q.user();
        update(u);
        if (u.status == 3) return info(u);
        if (u.status != 0 && u.status != 4) throw new Fail(400, "already joined");
        Float paid = PayRoutes.lifetimeAmount(u.openId);
        if (paid == null) throw new Fail(400, "a paid lifetime membership is needed");
        u.status = 3;
        u.joined = LocalDate.now();
        u.signed.clear();
        u.joinTime = now();
        u.completedTime = null;
        u.orderAmount = paid;
        return info(u);
    }

    private static Object signIn(Req q) {
        User u = q.user();
        update(u);
        if (u.status != 3) throw new Fail(400, "not in a running plan");
        u.signed.putIfAbsent(LocalDate.now(), 1);
        return info(u);
    }

    /** UserCheckInState: yesterday can be made up while it is missed and the plan runs. */
    private static Object check(Req q) {
        User u = q.user();
        update(u);
        LocalDate yesterday = LocalDate.now().minusDays(1);
        boolean makeUp = u.status == 3 && !yesterday.isBefore(u.joined) && !u.signed.containsKey(yesterday);
        return map("canReplacement", makeUp ? 1 : 0, "canSign", u.status == 3 && !u.signed.containsKey(LocalDate.now()) ? 1 : 0,
                "serverTime", System.currentTimeMillis(), "replacementDate", makeUp ? yesterday.atStartOfDay().format(TIME) : null);
    }

    /** RecheckInfo{replaceDate}: makes up yesterday. */
    private static Object makeUp(Req q) {
        User u = q.user();
        update(u);
        String date = q.str("replaceDate");
        LocalDate d = date.length() >= 10 ? LocalDate.parse(date.substring(0, 10)) : null;
        if (u.status != 3 || d == null || !d.equals(LocalDate.now().minusDays(1)) || d.isBefore(u.joined) || u.signed.containsKey(d))
            throw new Fail(400, "this day cannot be made up");
        u.signed.put(d, 2);
        return info(u);
    }

    /** CashbackAccountInfo{account, accountName}, taken once the target is reached. */
    private static Object account(Req q) {
        User u = q.user();
        update(u);
        if (u.status != 1 && u.status != 2) throw new Fail(400, "target not reached");
        if (q.str("account").isBlank() || q.str("accountName").isBlank()) throw new Fail(400, "account missing");
        u.account = q.str("account");
        u.accountName = q.str("accountName");
        u.status = 2;
        return info(u);
    }

    /** CheckInInfo{date, type 1 signed / 2 made up, continuousDays} for each checked day from startDate to endDate. */
    private static Object days(Req q) {
        User u = q.user();
        LocalDate from = LocalDate.parse(q.arg("startDate")), to = LocalDate.parse(q.arg("endDate"));
        List<Object> out = new ArrayList<>();
        int n = 0;
        for (Map.Entry<LocalDate, Integer> e : u.signed.entrySet()) {
            n++;
            if (!e.getKey().isBefore(from) && !e.getKey().isAfter(to))
                out.add(map("date", e.getKey().toString(), "type", String.valueOf(e.getValue()), "continuousDays", String.valueOf(n)));
        }
        return out;
    }
}
