/*
 * Loads the promotion plan once and remembers success in shared preferences. shouldLoad gates the
 * request, handleResponse accepts a response only when it carries a nonzero campaign id, and
 * retryLoad reschedules failed attempts. Both success and exhausted retries set the same
 * completion flag, so shouldLoad returns false from then on.
 */
package analytics2;

import android.os.Handler;

import org.json.JSONObject;

public final class PromotionPlanLoader extends loader.BaseLoader {

    public static final PromotionPlanLoader INSTANCE = new PromotionPlanLoader();

    @Override
    public String getEventPath() {
        return FunReportSdk.getBaseUrl() + "/abevent";
    }

    @Override
    public String getName() {
        return "PromotionPlanLoader";
    }

    @Override
    public void retryLoad(boolean immediately) {
        // Gives up and marks loading as complete after 12 attempts
        int count = report.ReportUtil.getEventCount(getName());
        if (count > 12) {
            report.ReportUtil.getPrefs()
                    .edit()
                    .putBoolean("key_promotion_plan_load_complete", true)
                    .apply();
            lorderen.CoroutineLauncher.log(getName() + " retry load：重试次数已经用尽，后续不会再重试");
            return;
        }
        // The delay is 0 when retrying immediately, 2 s while fewer than 5 attempts are counted,
        // and 10 s after that; for example, count 3 waits 2000 ms and count 7 waits 10000 ms. The
        // logged seconds are delayMs / 1000.
        long delayMs = immediately ? 0L : (count < 5 ? 2_000L : 10_000L);
        lorderen.CoroutineLauncher.log(
                getName() + " retry load：已重试 " + count + " 次，"
                        + (delayMs / 1000) + " 秒后重试");
        if (immediately) {
            loadRetry(count);
        } else {
            ((Handler) handler).postDelayed(() -> loadRetry(count), delayMs);
        }
    }

    @Override
    public boolean shouldLoad() {
        boolean complete = report.ReportUtil.getPrefs()
                .getBoolean("key_promotion_plan_load_complete", false);
        lorderen.CoroutineLauncher.log(complete
                ? getName() + " 广告计划已经拉取完成，不再拉取"
                : getName() + " 广告计划还未拉取完成，需尝试拉取");
        return !complete;
    }

    @Override
    public boolean handleResponse(JSONObject data) {
        analytics2.PromotionPlan plan = new analytics2.PromotionPlan();
        // Only the campaign id is kept; the optional string fields below are read but their values
        // are discarded.
        plan.campaignId = data.optInt("cid", 0);
        if (!data.isNull("ad_cpid")) data.optString("ad_cpid");
        if (!data.isNull("ad_aid")) data.optString("ad_aid");
        if (!data.isNull("ad_cid")) data.optString("ad_cid");
        if (!data.isNull("promotion_name")) data.optString("promotion_name");
        if (!data.isNull("project_name")) data.optString("project_name");
        if (!data.isNull("ad_cpname")) data.optString("ad_cpname");
        if (!data.isNull("ad_aname")) data.optString("ad_aname");

        // A missing or zero cid counts as a failed load and leaves the completion flag unset, so
        // shouldLoad keeps asking for another attempt.
        if (plan.campaignId == 0) return false;

        lorderen.CoroutineLauncher.log(getName() + " 广告计划拉取完成");
        // The flag is saved before the listener runs, so the plan is never fetched again even if
        // the callback throws.
        report.ReportUtil.getPrefs()
                .edit()
                .putBoolean("key_promotion_plan_load_complete", true)
                .apply();
        analytics2.SdkConfig config = analytics2.FunReportSdk.config;
        ReportCallbacks listener = config != null ? config.listener : null;
        if (listener != null) listener.onPromotionPlanLoaded(plan);
        return true;
    }
}
