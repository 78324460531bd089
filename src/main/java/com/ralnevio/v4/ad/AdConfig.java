package com.ralnevio.v4.ad;

/**
 * The ad unit ids and the account of this process, set by AdSdk's setters (which also store them in
 * AppPrefs). The ad requests fill an empty value from AppPrefs.
 */
public class AdConfig {
	/** ad wall unit; also the unit whose score balance getScore and subScore ask about */
	public static String adWallAdu;
	/** banner unit */
	public static String adu;
	/** interstitial unit */
	public static String insertAdu;
	/** the caller's account, sent as gameid */
	public static String gameId;
	/** size of the banner image, replaced by the size the server gives */
	public static int adWidth = 320;
	public static int adHeight = 50;
}
