/*
 * Subclass adds no members, so it behaves exactly like its parent activity.
 */
package com.garmeto.zhanff;

import com.ralnevio.v4.sdk.AdActivity;

public class UserActivity extends AdActivity {
}
