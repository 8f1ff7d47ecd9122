/*
 * Reads a 24-byte error-text reply that holds only the reply header; the extension class reads the
 * text itself from the strings that follow.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRGetErrorText extends CmdResponse {
	protected tReplyHeader _ReplyHeader = null;

	public tRGetErrorText() {
		super(24, 0, 654);
		_ReplyHeader = new tReplyHeader(buffer, offset + 0);
	}

	public tReplyHeader getReplyHeader() {
		return _ReplyHeader;
	}

	protected CmdResponseHeader getCmdResponseHeader() {
		return getReplyHeader();
	}


}
