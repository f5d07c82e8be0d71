/*
 * Maps period uids to position offsets and copies one into a caller's PeriodInfo on lookup.
 */
package common;

import java.util.HashMap;
import java.util.Map;

/** The periods of some media: each period's uid with its position offset. */
public class Timeline {
    public final Map<Object, Long> periods = new HashMap<>();

    public boolean isEmpty() {
        return periods.isEmpty();
    }

    /** Puts the offset of the period with this uid into period, and returns period. */
    public PeriodInfo getPeriodByUid(Object uid, PeriodInfo period) {
        // An unknown uid yields null, and unboxing it throws NullPointerException.
        period.positionOffset = periods.get(uid);
        return period;
    }
}
