/*
 * Reads a 40-byte close-model reply: the 24-byte reply header, then the repository id at byte 24
 * and the model id at byte 32, which together end at byte 40.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteCloseModel extends CmdResponse {
	protected tReplyHeader _ReplyHeader = null;

	public tRRemoteCloseModel() {
		super(40, 0, 759);
		_ReplyHeader = new tReplyHeader(buffer, offset + 0);
	}

	public tReplyHeader getReplyHeader() {
		return _ReplyHeader;
	}

	protected CmdResponseHeader getCmdResponseHeader() {
		return getReplyHeader();
	}

	public long getRepositoryId() {
		return buffer.readLong(offset + 24);
	}

	public long getModelId() {
		return buffer.readLong(offset + 32);
	}


}
