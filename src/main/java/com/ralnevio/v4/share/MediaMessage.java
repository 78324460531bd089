package com.ralnevio.v4.share;

/**
 * A message to share: its texts, a thumbnail, and the object it carries (text or web page).
 */
public class MediaMessage {
	public int sdkVer;
	public String title;
	public String description;
	public byte[] thumbData;
	public MessageObject mediaObject;
}
