// Stand-in for xUtils 2 (com.lidroid.xutils.exception.DbException), which no package registry
// serves. DbUtils throws it when an SQLite statement or the reflection over an entity fails.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
