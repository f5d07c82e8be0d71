package futures;

/** The future of a connecting controller; its value is a MediaController. */
public final class ControllerFuture extends ResultFuture {
}
