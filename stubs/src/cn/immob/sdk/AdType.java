// Stand-in for the Immob ad SDK type cn.immob.sdk.AdType: the kind of ad an ImmobView shows.
package cn.immob.sdk;

public enum AdType {
	WALL
}
