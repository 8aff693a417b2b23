/*
 * Unchecked exception for a BattleTag that does not exist; as a RuntimeException it needs no
 * throws clause, and every constructor just forwards to the superclass.
 */
package com.ixvario.diablo3.exception;

public class BattleTagNotExistsException extends RuntimeException {

	public BattleTagNotExistsException() {
		super();
	}

	public BattleTagNotExistsException(String detailMessage) {
		super(detailMessage);
	}

	public BattleTagNotExistsException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BattleTagNotExistsException(Throwable throwable) {
		super(throwable);
	}

}
