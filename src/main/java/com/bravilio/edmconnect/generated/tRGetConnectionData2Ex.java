/*
 * Reads a 64-byte connection-data reply: a 24-byte reply header, then five longs at 24, 32, 40, 48
 * and 56. Each getter reads only its own slot, and 56 plus 8 gives the 64 passed to the
 * superclass.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRGetConnectionData2Ex extends CmdResponse {
	protected tReplyHeader _ReplyHeader = null;

	public tRGetConnectionData2Ex() {
		super(64, 0, 827);
		_ReplyHeader = new tReplyHeader(buffer, offset + 0);
	}

	public tReplyHeader getReplyHeader() {
		return _ReplyHeader;
	}

	protected CmdResponseHeader getCmdResponseHeader() {
		return getReplyHeader();
	}

	public long getAppServPortNumber() {
		return buffer.readLong(offset + 24);
	}

	public long getMaxConnectionsToCurrAppServer() {
		return buffer.readLong(offset + 32);
	}

	public long getActiveAppServers() {
		return buffer.readLong(offset + 40);
	}

	public long getServerVersion() {
		return buffer.readLong(offset + 48);
	}

	/**
	 * This is the last slot, ending at byte 64.
	 */
	public long getBytesUsed() {
		return buffer.readLong(offset + 56);
	}


}
