package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's account service (AppConstants.busiUrl and serviceUrl), served by
 * AppServer. The body is the request that NetworkUtil2.httpPost writes ({'key':'value',...}); the
 * reply is the JSON the app reads (result_value, ks_acct_code, ks_acct_id). It keeps the
 * registered accounts with their passwords and the sign-in ids bound to them, and checks them.
 */
public final class AccountRules {

	private static final Pattern PARAM = Pattern.compile("'([^']*)':'([^']*)'");

	/** Account code to {id, password}. */
	private static final Map<String, String[]> accounts = store("standin.accounts");
	/** Sign-in type and id ("QQ:1001") to account code. */
	private static final Map<String, String[]> bindings = store("standin.bindings");

	private AccountRules() {
	}

	/** A store kept once in the JVM (see ServiceRules.store). */
	@SuppressWarnings("unchecked")
	private static Map<String, String[]> store(String key) {
		return (Map<String, String[]>) System.getProperties().computeIfAbsent(key,
				k -> new HashMap<String, String[]>());
	}

	/** /busi and /service: one method a request, named by methodCode. */
	static void account(HttpExchange exchange) throws IOException {
		Map<String, String> req = new HashMap<String, String>();
		Matcher m = PARAM.matcher(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"));
		while (m.find()) {
			req.put(m.group(1), m.group(2));
		}
		String code = req.get("ks_acct_code");
		String trd = req.get("trd_type") + ":" + req.get("trd_id");
		String reply;
		synchronized (accounts) {
			String[] account = code == null ? null : accounts.get(code);
			switch (String.valueOf(req.get("methodCode"))) {
			case "register":
				// -2: the account exists already; -1: the request lacks the account or password.
				if (account != null) {
					reply = result(-2, null);
				} else if (code == null || code.isEmpty() || req.get("password") == null) {
					reply = result(-1, null);
				} else {
					accounts.put(code, new String[] { String.valueOf(accounts.size() + 1), req.get("password") });
					reply = result(1, code);
				}
				break;
			case "loginByKs":
				// -1: no account with this code and password.
				boolean ok = account != null && account[1].equals(req.get("password"));
				reply = ok ? result(1, code) : result(-1, null);
				break;
			case "login":
				// -3: the sign-in id is bound to no account yet.
				String[] bound = bindings.get(trd);
				reply = bound == null ? result(-3, null) : result(1, bound[0]);
				break;
			case "bind":
				// -1: no such account or no sign-in id (the app writes a missing one as null);
				// -3: the sign-in id is bound to another account.
				bound = bindings.get(trd);
				if (account == null || "null".equals(String.valueOf(req.get("trd_id")))) {
					reply = result(-1, null);
				} else if (bound != null && !bound[0].equals(code)) {
					reply = result(-3, null);
				} else {
					bindings.put(trd, new String[] { code });
					reply = result(1, code);
				}
				break;
			default:
				reply = result(-1, null);
			}
		}
		ServiceRules.answer(exchange, reply);
	}

	private static String result(long value, String code) {
		if (code == null) {
			return "{\"result_value\":" + value + "}";
		}
		return "{\"result_value\":" + value + ",\"ks_acct_code\":\"" + code + "\",\"ks_acct_id\":\""
				+ accounts.get(code)[0] + "\"}";
	}
}
