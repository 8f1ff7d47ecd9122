/*
 * Fills the request block for listing repositories on a remote server. The name, owner and gowner
 * filters come first as text, then the wait, option and invocation values as longs, each in an
 * 8-byte slot from byte 72 to byte 112. Setters share names with tCRemoteListModels but sit at
 * other positions because there is no repository or schema filter here; for example, setOptions
 * writes byte 104 here and byte 120 there.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteListRepositories extends CmdRequest {
	//#region EDM_CLASS_REMOTE
	public tCRemoteListRepositories() {
		// 120 is the end of the last slot: 112 + 8.
		super(120, 0, 592); //EDM_COMMAND_REMOTE_LIST_REPOSITORIES
		
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}
	
	/**
	 * Field initializers run after super(...) and before the constructor body, so the header
	 * assigned there survives this null.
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
	
	//#region EDM_FUNC_REMOTE_LIST_REPS_REP
	public void setNameFilter(String nameFilter) {
		buffer.writeString(offset + 72, nameFilter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_REPS_OWNER
	public void setOwnerFilter(String ownerFilter) {
		buffer.writeString(offset + 80, ownerFilter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_REPS_GOWNER
	public void setGownerFilter(String gownerFilter) {
		buffer.writeString(offset + 88, gownerFilter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_REPS_HANDLE_LK
	public void setNoWait(long noWait) {
		buffer.writeLong(offset + 96, noWait);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_REPS_OPTIONS
	public void setOptions(long options) {
		buffer.writeLong(offset + 104, options);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LIST_INVOCATION_ID
	public void setEdmiInvocationId(long invocationId) {
		buffer.writeLong(offset + 112, invocationId);
	}
	//#endregion
	
	//#endregion
}
