/*
 * Subscription body that completes the stream at once without emitting; AdSourceDispatcher shares
 * one instance for unmatched sources.
 */
package ad.splash;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CompleteOnlySubscriber<T> implements ObservableOnSubscribe<Object> {
    public static final CompleteOnlySubscriber INSTANCE = new CompleteOnlySubscriber<>();

    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        emitter.onComplete();
    }
}
