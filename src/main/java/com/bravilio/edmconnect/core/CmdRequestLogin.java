package com.bravilio.edmconnect.core;

/**
 * 
 * Interface common for command classes, featuring a definition
 * of base 'set' methods for request login key block.
 *
 */
public interface CmdRequestLogin {

	/**
	 * Filled by CmdRequest. Names and password arrive already converted to bytes.
	 */
	public void setClientVersion(long v);
	public void setPassword(byte[] v);
	public void setGroupName(byte[] v);
	public void setUserName(byte[] v);
	public void setGuuid(String v);
	public int _size();
}
