// Stand-in for the obfuscated WebSocket client library's a.a.a.a.h (its event handler; the library
// is not served by any registry).
package a.a.a.a;

/**
 * Receives the events of a connection, on the connection's reader thread. Subclasses override the
 * events they want.
 */
public class h {
	/** The connection is open. */
	public void a() {
	}

	/** The connection is closed: the close code (1006 when it failed or broke) and reason. */
	public void a(int code, String reason) {
	}

	/** A text message arrived. */
	public void a(String message) {
	}
}
