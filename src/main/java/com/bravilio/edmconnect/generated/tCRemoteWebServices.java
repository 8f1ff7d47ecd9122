/*
 * Builds an 80-byte request made of the header, the remote user block and one operation code at
 * byte 72. The extension class sets that code and then appends the parameters for each operation.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteWebServices extends CmdRequest {
	protected tCmndHeader _CmndHeader = null;
	protected tRemoteUser _RemoteUser = null;

	public tCRemoteWebServices() {
		super(80, 0, 714);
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
	 * Only an int is written here, although the slot runs on to the 80-byte end.
	 */
	public void setOperation(int pOperation) {
		buffer.writeInt(offset + 72, pOperation);
	}


}
