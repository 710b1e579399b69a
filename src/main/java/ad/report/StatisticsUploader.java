/*
 * Sends one report's parameter map to "/api/ad_statistic" through ApiRequest, with a
 * StatisticsResultHandler handling the response.
 */
package ad.report;

import com.welsatro.ad.network.apirequest.ParseResultHandler;
import com.welsatro.ad.sdk.BaseRsp;
import com.welsatro.ad.statistics.StatisticsResultHandler;

import ad.request.ApiRequest;
import ad.request.HttpExecutor;

import java.util.Map;

public class StatisticsUploader {

    public static void upload(Map params) {
        HttpExecutor.getInstance();
        StatisticsResultHandler handler = new StatisticsResultHandler();
        ApiRequest.RequestBuilder builder = new ApiRequest.RequestBuilder();
        // The cast goes through the raw ParseResultHandler type so it compiles as
        // ParseResultHandler<BaseRsp> without a type check.
        builder.handler = (ParseResultHandler<BaseRsp>) (ParseResultHandler) handler;
        builder.path = "/api/ad_statistic";
        builder.params = params;
        new ApiRequest(builder).execute();
    }
}
