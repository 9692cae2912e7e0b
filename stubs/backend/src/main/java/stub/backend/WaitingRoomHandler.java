/*
 * Stand-in for the shop's backend (test support, not part of the app): the virtual waiting room
 * (queue) that stands in front of the shop at busy times.
 *
 *   GET /waitingroom/**   the queue page: status WaitingRoomStatusCode (setting) with an HTML body
 *                         holding the WaitingRoomHTMLSearchString setting's marker and the
 *                         visitor's place in the queue (one more for each visit). A request of the
 *                         app that gets this answer raises its WaitingRoomEvent; the waiting-room
 *                         screen shows the page.
 */
package stub.backend;

public final class WaitingRoomHandler {
    private final SettingsHandler settings;
    private int visitors;

    public WaitingRoomHandler(SettingsHandler settings) { this.settings = settings; }

    public void register(Router r) {
        r.route("GET", "/waitingroom/**", this::queue);
    }

    private void queue(Exchange ex) throws Exception {
        int place;
        synchronized (this) { place = ++visitors; }
        int status = Integer.parseInt(settings.value("WaitingRoomStatusCode"));
        ex.sendText(status, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
            + "Waiting room</title></head><body><!-- " + MiscHandler.esc(settings.value("WaitingRoomHTMLSearchString"))
            + " --><h1>You are in the queue</h1><p>Your place in the queue: " + place + "</p></body></html>");
    }
}
