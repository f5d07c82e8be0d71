package player;

/** How a format changed. */
public final class FormatChangeInfo {
}
