// Stands in for TTDatabaseException of the com.tt.android utility framework (not served by any
// registry).
package com.tt.android.exception;

/** A failure of the local database. */
public class TTDatabaseException extends Exception {

	public TTDatabaseException(Throwable cause) {
		super(cause);
	}
}
