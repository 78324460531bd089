package com.ralnevio.v4.share;

/**
 * A request the share app sends to this app.
 */
public class ShareRequest {
}
