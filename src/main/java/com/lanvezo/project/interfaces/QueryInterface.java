/*
 * Lets a caller set keyed query conditions, then run the query.
 */
package com.lanvezo.project.interfaces;

public interface QueryInterface {
	public static final String QUERY_KEY = "QUERY_KEY";
	
	public abstract void query();
	
	public abstract void setCondition(String key, String condition);
}
