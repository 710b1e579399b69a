package ad.splash;

import com.qq.e.comm.util.AdError;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

    /**
     * 把广点通的错误码和信息转交给加载回调
     */
    public final class GdtErrorCallback extends Lambda<Unit> implements Function0<Unit> {

        /**
         * Error code forwarded unchanged to the load callback.
         */
        public final int code;

        public final GdtRewardListener rewardListener;

        public final AdError error;

        public GdtErrorCallback(int code, GdtRewardListener rewardListener, AdError error) {
            super(0);
            this.code = code;
            this.rewardListener = rewardListener;
            this.error = error;
        }

        /**
         * Forwards only when a listener exists. A null AdError becomes a null message rather than
         * a crash. Always returns Unit.INSTANCE.
         */
        @Override
        public Unit invoke() {
            if (rewardListener.loader.listener != null) {
                rewardListener.loader.listener.onError(code, error != null ? error.getErrorMsg() : null);
            }
            return Unit.INSTANCE;
        }
    }
