// Stand-in for the Chance ad SDK exception com.ralnevio.exception.PBException: a checked exception,
// the project's own ChanceException under the SDK's name.
package com.ralnevio.exception;

import com.ralnevio.v4.ad.ChanceException;

public class PBException extends ChanceException {

	public PBException(String message) {
		super(message);
	}
}
