/*
 * A value type for a period and its ad group. Two ids are equal when their uids match and their
 * indexes match, and hashCode uses the same two fields, so ids work as map keys.
 */
package source;

import java.util.Objects;

/** Names a period, and the ad group it plays, -1 for content. */
public final class PeriodId {
    public final Object periodUid;
    public final int adGroupIndex;

    public PeriodId(Object periodUid, int adGroupIndex) {
        this.periodUid = periodUid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        // Any index other than -1, including other negative values, counts as an ad.
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object other) {
        // Objects.equals lets two null uids compare equal.
        return other instanceof PeriodId && Objects.equals(periodUid, ((PeriodId) other).periodUid) && adGroupIndex == ((PeriodId) other).adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(periodUid, adGroupIndex);
    }
}
