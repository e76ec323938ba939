// Stand-in for the obfuscated WebSocket client library's a.a.a.a.g (its exception; the library is
// not served by any registry).
package a.a.a.a;

/**
 * A connection could not be started.
 */
public class g extends Exception {
	private static final long serialVersionUID = 1L;

	public g(String message) {
		super(message);
	}
}
