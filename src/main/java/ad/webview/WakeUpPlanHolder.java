package ad.webview;

import com.welsatro.ad.network.apirequest.entity.PreLoadEntity;

/**
 * The plans behind the open landing page, reported when the page wakes up another app.
 */
public class WakeUpPlanHolder {
    /**
     * One shared instance, so each new landing page overwrites the plan left by the previous one.
     */
    private static final WakeUpPlanHolder INSTANCE = new WakeUpPlanHolder();

    /** Stream ad plan, for web_source "drawad". */
    public PreLoadEntity.PlanInfo drawPlan;
    /** Reward ad plan, for web_source "reward". */
    public PreLoadEntity.PlanInfo rewardPlan;

    public static WakeUpPlanHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Until this is called, both fields keep the last plans.
     */
    public void release() {
        drawPlan = null;
        rewardPlan = null;
    }
}
