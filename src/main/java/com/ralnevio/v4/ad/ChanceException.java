/*
 * Checked exception that logs its message as an error when constructed and returns that same
 * message from getMessage.
 */
package com.ralnevio.v4.ad;

import com.ralnevio.v4.util.Logger;

public class ChanceException extends Exception {

    String message;

    public ChanceException(String message) {
        super();
        Logger.error("exception:" + message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

}
