/*
 * Fills the request block for opening a model remotely. The options, repository and model names,
 * password bytes, open mode and a client id go into 8-byte slots from byte 72 to byte 112. These
 * slots sit behind a header at byte 0 and a login block at byte 32, all on the same buffer.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteOpenModel extends CmdRequest {
	//#region EDM_CLASS_REMOTE
	public tCRemoteOpenModel() {
		// 120 matches the end of the last slot: 112 + 8.
		super(120, 0, 686); //EDM_COMMAND_REMOTE_OPEN_MODEL
		
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}
	
	/**
	 * Set by the constructor body, which runs after this initializer, so the null is only seen
	 * during the super call.
	 */
	protected tCmndHeader _CmndHeader = null;
	public tCmndHeader getCmndHeader() {
		return _CmndHeader;
	}
	@Override
	protected CmdRequestHeader getCmdRequestHeader() {
		return getCmndHeader();
	}
	
	protected tRemoteUser _RemoteUser = null;
	public tRemoteUser getRemoteUser() {
		return _RemoteUser;
	}
	@Override
	protected CmdRequestLogin getCmdRequestLogin() {
		return getRemoteUser();
	}
	
	//#region EDM_FUNC_REMOTE_OPEN_MODEL_OPTIONS
	public void setOptions(long options) {
		buffer.writeLong(offset + 72, options);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_OPEN_MODEL_REP
	public void setRep(String rep) {
		buffer.writeString(offset + 80, rep);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_OPEN_MODEL_MODEL
	public void setModel(String model) {
		buffer.writeString(offset + 88, model);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_OPEN_MODEL_PASSWORD
	public void setPassword(byte[] password) {
		// The password arrives as a byte array and goes to a writeString overload that takes
		// bytes, so no String is made from it here.
		buffer.writeString(offset + 96, password);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_OPEN_MODEL_MODE
	public void setOpenMode(long openMode) {
		buffer.writeLong(offset + 104, openMode);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_OPEN_MODEL_UNUSED
	public void setClientId(long clientId) {
		buffer.writeLong(offset + 112, clientId);
	}
	//#endregion
	
	//#endregion
}
