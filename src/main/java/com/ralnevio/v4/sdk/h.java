package com.ralnevio.v4.sdk;

/**
 * The host activity the plugin opens (UserActivity extends it): AdActivity, which forwards its
 * lifecycle and keys to the plugin.
 */
public class h extends AdActivity {
}
