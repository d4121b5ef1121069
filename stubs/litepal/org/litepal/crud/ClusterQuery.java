package org.litepal.crud;

import java.util.List;

/**
 * Stand-in for LitePal's ClusterQuery, which no registry serves: the where clause of
 * DataSupport.where, with order, limit and offset, run against the device's SQLite.
 */
public class ClusterQuery {

	private final String[] conditions;
	private String order;
	private int limit = -1;
	private int offset;

	ClusterQuery(String[] conditions) {
		this.conditions = conditions;
	}

	public ClusterQuery order(String order) {
		this.order = order;
		return this;
	}

	public ClusterQuery limit(int limit) {
		this.limit = limit;
		return this;
	}

	public ClusterQuery offset(int offset) {
		this.offset = offset;
		return this;
	}

	public int count(Class<?> modelClass) {
		return DataSupport.count(modelClass, conditions);
	}

	public <T> List<T> find(Class<T> modelClass) {
		return DataSupport.query(modelClass, conditions, order, limit, offset);
	}
}
