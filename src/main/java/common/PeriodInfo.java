package common;

/** A period of a timeline. */
public final class PeriodInfo {
    /** Milliseconds from the window's start to the period's start. */
    public long positionOffset;
}
