/*
 * Coordinates a placement's waterfall as a list of steps, each a list of Entry objects that link a
 * source to its unit and its answer. Control goes from request to onSources, which builds the
 * steps and hands out SDK bid tokens, then to next, which starts every unit of the coming step.
 * answer records each reply, and once a step is complete, settle delivers its best ad or calls
 * next again. A single finished flag, set by a winner, the final failure or cancel, makes every
 * later path return early.
 */
package com.yd.saas.base.manager;

import android.content.Context;

import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SpiLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * One request of a placement, generic over the unit that runs a source (an adapter, or a mixed
 * native handler):
 * 1. the placement's sources are fetched from the ad server (PlacementRequest);
 * 2. each source's unit is the @SPI class under spiKey, of the requested kind, whose @Advertiser
 * value is the source's advertiser (SpiLoader);
 * 3. SDK-bidding sources (isSDKBidAd) whose unit is a BiddingHandle get their SDK bid token
 * (handleBiddingSource) and the server answers with the tokens to load with;
 * 4. the sources run in the order given. A failing source falls through to the next one, and the
 * last failure reaches the listener. The client-side bidding sources (isC2SBidAd) run together, at
 * the place of the first of them: all load, the highest price wins and the winner and the losers
 * are told through BiddingResult.biddingResult.
 * Everything is answered on the main thread.
 */
public class AdFlow<T> {

    private static final String TAG = "YdSDK-AdFlow";

    /** What runs a source: starts the unit's load, and releases a unit that failed or lost. */
    public interface Runner<T> {
        /** The unit answers exactly once through the callback. */
        void load(T unit, AdSource source, Callback callback);

        /**
         * Called by settle for every unit that failed and for each C2S loser after its loss
         * notice, and never for the winner.
         */
        void destroy(T unit);
    }

    /** A unit's answer to its load. */
    public interface Callback {
        /**
         * ad is what was loaded (the unit itself for an adapter). Its price is the ad's
         * C2SBiddingECPM when it has one, else AdSource.price, which the unit sets before this.
         */
        void onLoaded(Object ad);

        void onFailed(YdError error);
    }

    public interface Listener<T> {
        void onLoaded(T unit, Object ad);

        /** The last load failure; also a failure the chosen unit reports after its load. */
        void onFailed(YdError error);
    }

    /**
     * One source in one step: its unit, and once it has answered, either its ad or its error.
     */
    private static final class Entry<T> {
        final AdSource source;
        T unit;
        Object ad;
        YdError error;
        boolean answered;

        Entry(AdSource source) {
            this.source = source;
        }
    }

    private final Context context;
    private final String placeId;
    private final Class<?> spiKey;
    private final Class<T> kind;
    private final Runner<T> runner;
    private final Listener<T> listener;

    /**
     * Each inner list is one step. Sources A, C1, B, C2, where C1 and C2 are C2S, give [A], [C1,
     * C2], [B]: the C2S list is created at the first C2S source, and later C2S sources join it.
     */
    private final List<List<Entry<T>>> steps = new ArrayList<>();
    /**
     * Index of the next step to start; it only grows.
     */
    private int nextStep;
    /**
     * The most recent failure, which becomes the final error when the steps run out.
     */
    private YdError lastError;
    /**
     * Kept so that a failure the winning unit reports after its load still reaches the listener.
     */
    private Entry<T> winner;
    private boolean finished;

    public AdFlow(Context context, String placeId, Class<?> spiKey, Class<T> kind, Runner<T> runner, Listener<T> listener) {
        this.context = context;
        this.placeId = placeId;
        this.spiKey = spiKey;
        this.kind = kind;
        this.runner = runner;
        this.listener = listener;
    }

    public void request() {
        // fetchSources answers through onSources or fail. Call request once per instance, since
        // steps and nextStep are never reset.
        PlacementRequest.fetchSources(placeId, this::onSources, this::fail);
    }

    /** Later answers of the units are dropped. */
    public void cancel() {
        // A winner's later failure still reaches the listener, because answer checks for it before
        // checking finished.
        finished = true;
    }

    private void onSources(List<AdSource> sources) {
        if (finished) {
            return;
        }
        if (sources.isEmpty()) {
            fail(new YdError(20407, "placement " + placeId + " has no ad sources"));
            return;
        }
        List<Entry<T>> c2s = null;
        List<AdSource> sdkBid = new ArrayList<>();
        List<Entry<T>> sdkBidEntries = new ArrayList<>();
        for (AdSource source : sources) {
            Entry<T> entry = new Entry<>(source);
            // A null unit still becomes an entry with an error, so when its turn comes its failure
            // can become lastError instead of the source disappearing.
            entry.unit = SpiLoader.newInstance(spiKey, kind, source.advertiser);
            if (entry.unit == null) {
                entry.error = new YdError(20407, "no " + kind.getSimpleName() + " for advertiser "
                        + source.advertiser + " in this build");
            } else if (source.isSDKBidAd && entry.unit instanceof BiddingHandle) {
                ((BiddingHandle) entry.unit).handleBiddingSource(context, source);
                sdkBid.add(source);
                sdkBidEntries.add(entry);
            }
            // A C2S source is placed in the shared C2S step even when its unit is missing; it then
            // fails there.
            if (source.isC2SBidAd) {
                if (c2s == null) {
                    c2s = new ArrayList<>();
                    steps.add(c2s);
                }
                c2s.add(entry);
            } else {
                List<Entry<T>> step = new ArrayList<>();
                step.add(entry);
                steps.add(step);
            }
        }
        // There is no SDK-bid token to send, so the first step starts without asking the server.
        if (sdkBid.isEmpty()) {
            next();
            return;
        }
        PlacementRequest.bid(placeId, sdkBid, done -> next(), error -> {
            // Without the server's tokens the SDK-bidding sources can't load.
            for (Entry<T> entry : sdkBidEntries) {
                entry.error = error;
            }
            next();
        });
    }

    private void next() {
        if (finished) {
            return;
        }
        // Past the last step: fail with the most recent error, or with a generic no-ad error if no
        // unit ever failed.
        if (nextStep >= steps.size()) {
            fail(lastError != null ? lastError : new YdError(20407, "placement " + placeId + ": no ad"));
            return;
        }
        // nextStep grows before any load, so a unit that answers synchronously and ends this step
        // makes next start the following step, not this one again.
        List<Entry<T>> step = steps.get(nextStep++);
        for (Entry<T> entry : new ArrayList<>(step)) {
            // A unit that already failed during setup answers at once, without load being called.
            if (entry.error != null) {
                answer(step, entry, null, entry.error);
                continue;
            }
            // A throwing load counts as that unit's failure, so the step's other units still
            // start; if the unit called back before throwing, the second answer is dropped.
            try {
                runner.load(entry.unit, entry.source, new Callback() {
                    @Override
                    public void onLoaded(Object ad) {
                        answer(step, entry, ad, null);
                    }

                    @Override
                    public void onFailed(YdError error) {
                        answer(step, entry, null, error);
                    }
                });
            } catch (Throwable e) {
                LogcatUtil.e(TAG, "load of advertiser " + entry.source.advertiser + " threw " + e);
                answer(step, entry, null, new YdError(20412, "load failed: " + e));
            }
        }
    }

    private void answer(List<Entry<T>> step, Entry<T> entry, Object ad, YdError error) {
        if (entry.answered) {
            // A failure of the chosen unit after its load (e.g. while playing) is the caller's.
            if (entry == winner && error != null) {
                listener.onFailed(error);
            }
            return;
        }
        entry.answered = true;
        // Once a winner is chosen, cancel is called or the flow has failed, later answers stop
        // here.
        if (finished) {
            return;
        }
        entry.ad = ad;
        if (error != null) {
            entry.error = error;
            lastError = error;
            LogcatUtil.d(TAG, "advertiser " + entry.source.advertiser + " failed: " + error);
        }
        // Settle only when every entry of the step has answered; a one-entry step settles on its
        // own answer.
        for (Entry<T> e : step) {
            if (!e.answered) {
                return;
            }
        }
        settle(step);
    }

    private void settle(List<Entry<T>> step) {
        // For example, a C2S step with prices 300 and 500 and one failure: the failed unit is
        // destroyed, best is 500 and second is 300, the winner hears (true, 500, 300), and the
        // loser hears (false, 500, 300) before being destroyed.
        Entry<T> best = null;
        Entry<T> second = null;
        for (Entry<T> entry : step) {
            if (entry.error != null) {
                if (entry.unit != null) {
                    runner.destroy(entry.unit);
                }
            } else if (best == null || price(entry) > price(best)) {
                second = best;
                best = entry;
            } else if (second == null || price(entry) > price(second)) {
                second = entry;
            }
        }
        // Every unit of the step failed, so the flow moves to the next step.
        if (best == null) {
            next();
            return;
        }
        // Other steps hold a single source, so only a C2S step sends notices.
        if (best.source.isC2SBidAd) {
            int winPrice = price(best);
            // With a single surviving C2S unit, the second price is its own price.
            int secondPrice = second != null ? price(second) : winPrice;
            notifyBidding(best, true, winPrice, secondPrice, best.source.advertiser);
            for (Entry<T> entry : step) {
                if (entry != best && entry.error == null) {
                    notifyBidding(entry, false, winPrice, price(entry), best.source.advertiser);
                    runner.destroy(entry.unit);
                }
            }
        }
        // winner is set before the listener call, so a failure the unit reports from inside
        // onLoaded is already routed to the listener.
        winner = best;
        finished = true;
        listener.onLoaded(best.unit, best.ad);
    }

    /**
     * The adapters read the second argument as the winning price (their win notice on a win, the
     * price that beat them on a loss) and the third as the second price on a win.
     */
    private void notifyBidding(Entry<T> entry, boolean isWin, int winPrice, int otherPrice, int winAdvertiser) {
        // The ad gets the notice when it implements BiddingResult, otherwise the unit does; for an
        // adapter both are the same object.
        Object target = entry.ad instanceof BiddingResult ? entry.ad : entry.unit;
        if (target instanceof BiddingResult) {
            try {
                ((BiddingResult) target).biddingResult(isWin, winPrice, otherPrice, winAdvertiser);
            } catch (Throwable e) {
                LogcatUtil.e(TAG, "biddingResult threw " + e);
            }
        }
    }

    private static int price(Entry<?> entry) {
        if (entry.ad instanceof C2SBiddingECPM) {
            return ((C2SBiddingECPM) entry.ad).getC2SBiddingECPM();
        }
        return entry.source.price;
    }

    private void fail(YdError error) {
        if (finished) {
            return;
        }
        finished = true;
        listener.onFailed(error);
    }
}
