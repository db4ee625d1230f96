/*
 * Owns one placement request at a time. request starts an AdFlow whose runner loads each candidate
 * adapter with the builder's activity and settings, and destroys the adapters the flow drops. The
 * flow reports through onLoaded and onFailed, which keep the winner and forward to the
 * constructor's consumers. isReady and show then allow a single show, and destroy resets flow,
 * adapter and flag together so the object can request again.
 */
package com.yd.saas.ydsdk;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.base.manager.AdFlow;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;

/**
 * The part the Yd* entries share: runs the placement's request (AdFlow) with adapters of one
 * kind, keeps the adapter that was chosen, and tells whether it is ready to show.
 */
final class AdRequest<A extends AdapterAPI<B>, B extends AdBuilder<?, ?>> implements AdFlow.Listener<A> {

    private final Class<A> kind;
    private final B builder;
    private final Consumer<A> onLoaded;
    private final Consumer<YdError> onFailed;
    private AdFlow<A> flow;
    private A adapter;
    /**
     * Set by the first successful show and cleared only by destroy, which request calls first. So
     * each load allows exactly one show.
     */
    private boolean shown;

    AdRequest(Class<A> kind, B builder, Consumer<A> onLoaded, Consumer<YdError> onFailed) {
        this.kind = kind;
        this.builder = builder;
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
    }

    void request() {
        // Cancels any flow still running and destroys the previous adapter, so repeated requests
        // never leave two flows or two adapters alive.
        destroy();
        flow = new AdFlow<>(builder.activity.getApplicationContext(), builder.key, AdapterAPI.class, kind,
                new AdFlow.Runner<A>() {
                    @Override
                    public void load(A unit, AdSource source, AdFlow.Callback callback) {
                        unit.load(builder.activity, builder, source, callback);
                    }

                    @Override
                    public void destroy(A unit) {
                        unit.destroy();
                    }
                }, this);
        flow.request();
    }

    @Override
    public void onLoaded(A unit, Object ad) {
        // The adapter is stored before the consumer runs, so a consumer that calls isReady or show
        // already sees it.
        adapter = unit;
        onLoaded.accept(unit);
    }

    @Override
    public void onFailed(YdError error) {
        onFailed.accept(error);
    }

    /** Loaded, not shown yet, and still valid where the adapter can tell (AdValid). */
    boolean isReady() {
        return adapter != null && !shown && (!(adapter instanceof AdValid) || ((AdValid) adapter).isValid());
    }

    /** Shows the ready adapter, once; without one the request's failure listener hears 20407. */
    void show(Consumer<A> show, String what) {
        if (!isReady()) {
            onFailed.accept(new YdError(20407, what + " is not ready"));
            return;
        }
        // Marked before showing, so a second call gets 20407, even one made from inside the
        // adapter's show.
        shown = true;
        show.accept(adapter);
    }

    void destroy() {
        if (flow != null) {
            flow.cancel();
            flow = null;
        }
        if (adapter != null) {
            adapter.destroy();
            adapter = null;
        }
        shown = false;
    }
}
