package common;

/** A format of the media. */
public final class MediaItemHolder {
}
