/*
 * Lets the producer complete the future; once it is done, further set calls keep the first value.
 */
package futures;

/** A result future that its producer completes with set. */
public final class ResultConsumer extends ResultFuture {
    public void set(Object value) {
        complete(value);
    }
}
