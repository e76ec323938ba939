// Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.WhereBuilder (not served by any registry).
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A WHERE condition made of "column op value" terms joined by AND. Values are bound as
 * parameters; column names and operators are checked before they go into the SQL.
 */
public class WhereBuilder {
	private static final List<String> OPERATORS = Arrays.asList("=", "!=", "<>", "<", ">", "<=", ">=");

	private final StringBuilder sql = new StringBuilder();
	private final List<String> args = new ArrayList<String>();

	private WhereBuilder() {
	}

	/** An empty condition, which matches every row. */
	public static WhereBuilder b() {
		return new WhereBuilder();
	}

	public static WhereBuilder b(String column, String op, Object value) {
		return new WhereBuilder().and(column, op, value);
	}

	public WhereBuilder and(String column, String op, Object value) {
		if (!column.matches("\\w+") || !OPERATORS.contains(op)) {
			throw new IllegalArgumentException("bad condition: " + column + " " + op);
		}
		if (sql.length() > 0) {
			sql.append(" AND ");
		}
		sql.append('"').append(column).append("\" ").append(op).append(" ?");
		args.add(String.valueOf(value));
		return this;
	}

	/** The condition's SQL, with one ? per value; empty when there is no term. */
	@Override
	public String toString() {
		return sql.toString();
	}

	/** The values, in the order of the ? marks. */
	public String[] getArgs() {
		return args.toArray(new String[args.size()]);
	}
}
