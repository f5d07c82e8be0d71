package common;

/** The track groups of the media. */
public final class TrackGroups {
}
