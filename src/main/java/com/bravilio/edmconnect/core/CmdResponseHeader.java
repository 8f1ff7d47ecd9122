/*
 * Read-only view of a reply header's size, code, status and total length.
 */
package com.bravilio.edmconnect.core;

public interface CmdResponseHeader {
	int _size();
	
	int getReplyCode();
	
	long getReplyStatus();
	
	long getReplySize();
}
