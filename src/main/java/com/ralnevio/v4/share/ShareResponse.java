package com.ralnevio.v4.share;

/**
 * The share app's answer to a share this app asked for.
 */
public class ShareResponse {
}
