package com.welsatro.ad.statistics;

import com.welsatro.ad.log.AdLogger;
import com.welsatro.ad.network.apirequest.ParseResultHandler;
import com.welsatro.ad.sdk.BaseRsp;

/**
 * Answer of the statistics upload: only logged.
 */
public class StatisticsResultHandler extends ParseResultHandler<BaseRsp> {
    @Override
    public void onSuccess(BaseRsp entity) {
        // The response content is ignored.
        AdLogger.debug("welsatro_ad", "statistics uploaded");
    }

    @Override
    public void onError(String error) {
        // Failures are logged only, never retried or passed on.
        AdLogger.error("welsatro_ad", "statistics upload failed: " + error);
    }
}
