/*
 * A contract for shareable payloads: validate arguments, report a numeric type and write fields
 * into a Bundle.
 */
package com.ralnevio.v4.share;

import android.os.Bundle;

public abstract interface MessageObject {

	public abstract boolean checkArgs();

	public abstract int getType();

	public abstract void fillBundle(Bundle paramBundle);

}
