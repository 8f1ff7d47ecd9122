/*
 * Fills the request block for the extended STEP-file read. Slots 72 through 152 repeat the
 * tCRemoteReadStepFile layout position for position. Three more slots follow: a file name at 160,
 * a file count at 168 and a file extension at 176. The header at byte 0 and the login block at
 * byte 32 share the buffer with these slots, and the base class reaches them through the two
 * overrides. tCRemoteReadStepFileExExtension fills the STEP size, and for extended contents the
 * zipped flag, from an attached file.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteReadStepFileEx extends CmdRequest {
	//#region EDM_CLASS_REMOTE
	public tCRemoteReadStepFileEx() {
		// 184 = 176 + 8, the end of the file-extension slot, which is 24 bytes more than the plain
		// request's 160 for the three added slots.
		super(184, 0, 713); //EDM_COMMAND_REMOTE_READ_STEP_FILE_EX
		
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}
	
	/**
	 * Field initializers run between super(...) and the constructor body, so the header assigned
	 * there is kept.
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
		// Takes a long; the extension class writes only 0 or 1 here, and only for extended file
		// contents.
		buffer.writeLong(offset + 120, zippedStepFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_FILESIZE
	public void setStepFileSize(long stepFileSize) {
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
	
	//#region EDM_FUNC_REMOTE_SFILE_FILENAME
	public void setFileName(String fileName) {
		// Uses the same 8-byte slot spacing as the name fields above; how the text itself is
		// stored is up to writeString.
		buffer.writeString(offset + 160, fileName);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_NF
	public void setNFiles(long nFiles) {
		// Takes a long; nothing here ties it to the file name or extension set in the neighbouring
		// slots.
		buffer.writeLong(offset + 168, nFiles);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SFILE_SUFFIX
	public void setFileExtension(String fileExtension) {
		buffer.writeString(offset + 176, fileExtension);
	}
	//#endregion
	
	//#endregion
}
