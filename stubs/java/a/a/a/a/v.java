// Stand-in for the obfuscated WebSocket client library's a.a.a.a.v (its connection options; the
// library is not served by any registry).
package a.a.a.a;

/**
 * Connection options. This client has no setting to change.
 */
public class v {
	/** An option switch of the original library, whose meaning is not known; it changes nothing here. */
	public void b() {
	}
}
