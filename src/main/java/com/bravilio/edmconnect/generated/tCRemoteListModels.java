/*
 * Fills the request block for listing models on a remote server. The repository, name, owner,
 * gowner and schema filters are written as text, and the wait, option and invocation values as
 * longs, each into a fixed 8-byte slot from byte 72 to byte 128. Header and login views are
 * created on the same buffer in the constructor, and the base class reaches them through the two
 * overrides.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteListModels extends CmdRequest {
	//#region EDM_CLASS_REMOTE
	public tCRemoteListModels() {
		// The first argument matches the end of the last slot: the invocation id sits at 128, and
		// 128 + 8 = 136.
		super(136, 0, 593); //EDM_COMMAND_REMOTE_LIST_MODELS
		
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}
	
	/**
	 * Assigned in the constructor after this initializer has run, because field initializers run
	 * right after super(...) returns; it is null only during the super call.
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
	
	//#region EDM_FUNC_REMOTE_LIST_MODELS_REP
	public void setRepFilter(String repFilter) {
		buffer.writeString(offset + 72, repFilter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_MODELS_MODEL
	public void setNameFilter(String nameFilter) {
		buffer.writeString(offset + 80, nameFilter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_MODELS_OWNER
	public void setOwnerFilter(String ownerFilter) {
		buffer.writeString(offset + 88, ownerFilter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_MODELS_GOWNER
	public void setGownerFilter(String gownerFilter) {
		buffer.writeString(offset + 96, gownerFilter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_MODELS_SCHEMA
	public void setSchemaFilter(String schemaFilter) {
		buffer.writeString(offset + 104, schemaFilter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_MODELS_HANDLE_LK
	public void setNoWait(long noWait) {
		// Takes a long, not a boolean, and the value goes to writeLong as given, with no check
		// here.
		buffer.writeLong(offset + 112, noWait);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_MODELS_OPTIONS
	public void setOptions(long options) {
		buffer.writeLong(offset + 120, options);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_INVOCATION_ID
	public void setEdmiInvocationId(long invocationId) {
		buffer.writeLong(offset + 128, invocationId);
	}
	//#endregion
	
	//#endregion
}
