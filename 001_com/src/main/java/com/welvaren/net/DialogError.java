package com.welvaren.net;

/**
 * An error reported by a page of the login dialog.
 */
public class DialogError extends Throwable {

	/**
	 * Extends Throwable rather than Exception, so a catch (Exception) block does not catch it.
	 */
	public DialogError(String message) {
		super(message);
	}
}
