package com.bravilio.edmconnect.core;

/**
 * Interface common for command classes, featuring a definition
 * of base 'set' methods for request header.
 *
 */
public interface CmdRequestHeader {
	/**
	 * CmdRequest.finalizeParameters calls all four setters on every request.
	 */
	public void setCmndSize(long v);
	public void setCmndCode(int v);
	public void setHeaderOnlySize(long v);
	public void setCommType(long v);
	public int _size();
}
