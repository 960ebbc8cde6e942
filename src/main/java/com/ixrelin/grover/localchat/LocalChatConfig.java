/*
 * Holds one world's chat settings as plain get/set pairs, filled by LocalChat from config.yml and
 * read by the chat listener for radii, prefixes, and which commands are allowed.
 */
package com.ixrelin.grover.localchat;

public class LocalChatConfig {

	private int localRadius;
	private int shoutRadius;
	private boolean allowShout;
	private boolean allowOoc;
	/**
	 * Set from the useserverformat key, which is true when that key is absent from a world's
	 * section.
	 */
	private boolean format;
	private String shoutPrefix;
	private String localPrefix;

	public int getLocalRadius() {
		return localRadius;
	}

	public void setLocalRadius(int localRadius) {
		this.localRadius = localRadius;
	}

	public int getShoutRadius() {
		return shoutRadius;
	}

	public void setShoutRadius(int shoutRadius) {
		this.shoutRadius = shoutRadius;
	}

	public boolean canShout() {
		return allowShout;
	}
	
	public boolean canFormat(){
		return format;
	}
	
	public void setFormat(boolean format){
		this.format = format;
	}

	public void setAllowShout(boolean allowShout) {
		this.allowShout = allowShout;
	}

	public boolean canOoc() {
		return allowOoc;
	}

	public void setAllowOoc(boolean allowOoc) {
		this.allowOoc = allowOoc;
	}

	public String getShoutPrefix() {
		return shoutPrefix;
	}

	public void setShoutPrefix(String shoutPrefix) {
		this.shoutPrefix = shoutPrefix;
	}

	public String getLocalPrefix() {
		return localPrefix;
	}

	public void setLocalPrefix(String localPrefix) {
		this.localPrefix = localPrefix;
	}
}
