package futures;

import java.util.concurrent.CompletableFuture;

/** The future result of a session command. */
public class ResultFuture extends CompletableFuture<Object> {
}
