/*
 * Fills the request block for loading a STEP file into a remote model. The repository, model,
 * their h-prefixed counterparts and the schema are text in the first five slots from byte 72. The
 * slots after them, up to byte 152, hold the short-names size, a zipped flag, the STEP file size,
 * a log-file value, a wait value and options. tCRemoteReadStepFileExtension overwrites the STEP
 * size from an attached file, and also the zipped flag when that file is an extended content.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteReadStepFile extends CmdRequest {
	//#region EDM_CLASS_REMOTE
	public tCRemoteReadStepFile() {
		// 160 = 152 + 8, the end of the options slot.
		super(160, 0, 588); //EDM_COMMAND_REMOTE_READ_STEP_FILE
		
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}
	
	/**
	 * Assigned in the constructor body, which runs after this initializer; only the super call
	 * sees null.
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
	
	//#region EDM_FUNC_REMOTE_REP_REP
	public void setRep(String rep) {
		buffer.writeString(offset + 72, rep);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_REP_MODEL
	public void setModel(String model) {
		buffer.writeString(offset + 80, model);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_REP_HIST_REP
	public void setHrep(String hrep) {
		buffer.writeString(offset + 88, hrep);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_REP_HIST_MODEL
	public void setHmodel(String hmodel) {
		buffer.writeString(offset + 96, hmodel);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SCHEMA
	public void setSchema(String schema) {
		buffer.writeString(offset + 104, schema);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_NAMES_FILESIZE
	public void setShortNamesFileSize(long shortNamesFileSize) {
		buffer.writeLong(offset + 112, shortNamesFileSize);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_ZIPPED
	public void setZippedStepFile(long zippedStepFile) {
		// Takes a long; tCRemoteReadStepFileExtension writes only 0 or 1 here.
		buffer.writeLong(offset + 120, zippedStepFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_FILESIZE
	public void setStepFileSize(long stepFileSize) {
		// A value set here is replaced by the attached file's size when the extension's hook runs
		// with a file present.
		buffer.writeLong(offset + 128, stepFileSize);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_LOG
	public void setLogFile(long logFile) {
		buffer.writeLong(offset + 136, logFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_HANDLE_LK
	public void setNoWait(long noWait) {
		buffer.writeLong(offset + 144, noWait);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_OPTIONS
	public void setOptions(long options) {
		buffer.writeLong(offset + 152, options);
	}
	//#endregion
	
	//#endregion
}
