/*
 * Stand-in for the shop's backend (test support, not part of the app): one endpoint's logic.
 */
package stub.backend;

@FunctionalInterface
public interface Handler {
    /** Answers the request through ex.send*(); anything thrown becomes a 500 answer. */
    void handle(Exchange ex) throws Exception;
}
