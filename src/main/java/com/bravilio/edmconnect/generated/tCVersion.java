/*
 * Builds an 80-byte version request: the header and remote user views cover bytes 0 to 71, plus a
 * client id in the single slot at 72.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCVersion extends CmdRequest {
	protected tCmndHeader _CmndHeader = null;
	protected tRemoteUser _RemoteUser = null;

	public tCVersion() {
		super(80, 0, 502);
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}

	public tCmndHeader getCmndHeader() {
		return _CmndHeader;
	}

	protected CmdRequestHeader getCmdRequestHeader() {
		return getCmndHeader();
	}

	public tRemoteUser getRemoteUser() {
		return _RemoteUser;
	}

	protected CmdRequestLogin getCmdRequestLogin() {
		return getRemoteUser();
	}

	/**
	 * 72 plus this 8-byte slot gives the 80-byte size.
	 */
	public void setClientId(long pClientId) {
		buffer.writeLong(offset + 72, pClientId);
	}


}
