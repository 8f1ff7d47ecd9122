/*
 * Fills the request block for loading an XML file into a remote model. The first five slots from
 * byte 72 hold the same name fields, at the same positions, as the STEP-file requests. After them
 * come the zipped flag at 112, the file size at 120, a dia value at 128, the wait value at 136 and
 * the options at 144.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteReadXmlFile extends CmdRequest {
	//#region EDM_CLASS_REMOTE
	public tCRemoteReadXmlFile() {
		// 152 = 144 + 8, the end of the options slot.
		super(152, 0, 590); //EDM_COMMAND_REMOTE_READ_XML_FILE
		
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}
	
	/**
	 * The constructor body runs after this initializer, so the header it assigns is kept; the
	 * field is null only during the super call.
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
	
	//#region EDM_FUNC_REMOTE_XML_ZIPPED
	public void setZippedXmlFile(long zippedXmlFile) {
		// tCRemoteReadXmlFileExtension writes 0 or 1 here for extended file contents, replacing
		// any earlier value.
		buffer.writeLong(offset + 112, zippedXmlFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_XML_FILESIZE
	public void setXmlFileSize(long xmlFileSize) {
		// Replaced by the attached file's size when the extension's hook finds a file.
		buffer.writeLong(offset + 120, xmlFileSize);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_XML_DIA
	public void setDiaFile(long diaFile) {
		// Takes a long; no other setter here writes this slot.
		buffer.writeLong(offset + 128, diaFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_XML_HANDLE_LK
	public void setNoWait(long noWait) {
		buffer.writeLong(offset + 136, noWait);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_XML_OPTIONS
	public void setOptions(long options) {
		buffer.writeLong(offset + 144, options);
	}
	//#endregion
	
	//#endregion
}
