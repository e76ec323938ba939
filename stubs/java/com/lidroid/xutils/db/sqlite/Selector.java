// Stand-in for xUtils 2's com.lidroid.xutils.db.sqlite.Selector (not served by any registry).
package com.lidroid.xutils.db.sqlite;

/**
 * A query on one entity class: condition, order and limit.
 */
public class Selector {
	private final Class<?> entityType;
	private WhereBuilder where = WhereBuilder.b();
	private final StringBuilder order = new StringBuilder();
	private int limit = -1;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		where = WhereBuilder.b(column, op, value);
		return this;
	}

	public Selector where(WhereBuilder where) {
		this.where = where;
		return this;
	}

	public Selector and(String column, String op, Object value) {
		where.and(column, op, value);
		return this;
	}

	public Selector orderBy(String column) {
		return orderBy(column, false);
	}

	public Selector orderBy(String column, boolean desc) {
		if (!column.matches("\\w+")) {
			throw new IllegalArgumentException("bad column: " + column);
		}
		order.append(order.length() > 0 ? ", \"" : "\"").append(column).append(desc ? "\" DESC" : "\"");
		return this;
	}

	public Selector limit(int limit) {
		this.limit = limit;
		return this;
	}

	/** The class whose rows are selected (used by DbUtils). */
	public Class<?> getEntityType() {
		return entityType;
	}

	/** The SELECT statement on the given table (used by DbUtils); its values are {@link #getArgs()}. */
	public String toSql(String table) {
		StringBuilder sql = new StringBuilder("SELECT * FROM \"").append(table).append('"');
		if (where.toString().length() > 0) {
			sql.append(" WHERE ").append(where);
		}
		if (order.length() > 0) {
			sql.append(" ORDER BY ").append(order);
		}
		if (limit >= 0) {
			sql.append(" LIMIT ").append(limit);
		}
		return sql.toString();
	}

	public String[] getArgs() {
		return where.getArgs();
	}
}
