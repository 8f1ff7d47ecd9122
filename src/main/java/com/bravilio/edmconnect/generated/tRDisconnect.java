/*
 * Reads a 24-byte disconnect reply made only of the reply header, which covers all 24 bytes and is
 * exposed through both getters.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRDisconnect extends CmdResponse {
	protected tReplyHeader _ReplyHeader = null;

	public tRDisconnect() {
		super(24, 0, 503);
		_ReplyHeader = new tReplyHeader(buffer, offset + 0);
	}

	public tReplyHeader getReplyHeader() {
		return _ReplyHeader;
	}

	protected CmdResponseHeader getCmdResponseHeader() {
		return getReplyHeader();
	}


}
