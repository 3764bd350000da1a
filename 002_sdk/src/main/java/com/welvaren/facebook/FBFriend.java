package com.welvaren.facebook;

/**
 * A Facebook friend as the game receives it.
 */
public class FBFriend {

	/**
	 * Filled by Welvaren.getFBfriendsList; imageURL is "" when the friend has no picture.
	 */
	public String id;
	public String fbName;
	public String imageURL;
}
