/*
 * Builds the request block for a remote large-object operation by writing each argument into a
 * fixed byte position of the buffer inherited from CmdRequest. The constructor places a command
 * header at the start of the block and a remote-user login block at byte 32, both bound to the
 * same buffer, so writes through them and through the setters land in one byte area. The two
 * overrides hand those blocks to the base class under its own abstract types. Setters may be
 * called in any order, and each writes one 8-byte slot between byte 72 and byte 184.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteLargeObjectOperations extends CmdRequest {
	//#region EDM_CLASS_REMOTE
	public tCRemoteLargeObjectOperations() {
		// The first argument equals the end of the last slot written below: setData's slot starts
		// at 184, and 184 + 8 = 192.
		super(192, 0, 707); //EDM_COMMAND_REMOTE_LARGE_OBJECT_OPERATIONS
		
		// Both views take the shared buffer with positions relative to this block's offset, so
		// they follow the block wherever the base class placed it; the command fields start at 72,
		// leaving the bytes before that to these two views.
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}
	
	/**
	 * Field initializers run right after super(...) returns and before the constructor body, so
	 * this null does not overwrite the header assigned above; only while the super call itself
	 * runs is the field still null.
	 */
	protected tCmndHeader _CmndHeader = null;
	public tCmndHeader getCmndHeader() {
		return _CmndHeader;
	}
	/**
	 * Returns the same object as getCmndHeader, typed as the base class's header type.
	 */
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
	
	//#region EDM_FUNC_REMOTE_LOB_MODELID
	public void setModelId(long modelId) {
		buffer.writeLong(offset + 72, modelId);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_OPERATION
	public void setOperation(long operation) {
		buffer.writeLong(offset + 80, operation);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_OPTIONS
	public void setOptions(long options) {
		buffer.writeLong(offset + 88, options);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_INSTANCE_ID
	public void setAggrOrInstanceId(long aggrOrInstanceId) {
		buffer.writeLong(offset + 96, aggrOrInstanceId);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_ATTR_ID
	public void setAttrId(long attrId) {
		buffer.writeLong(offset + 104, attrId);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_AGGR
	public void setAggr(String aggr) {
		buffer.writeString(offset + 112, aggr);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_SRC_OBJECT_ID
	public void setSourceLargeObjectId(long sourceLargeObjectId) {
		buffer.writeLong(offset + 120, sourceLargeObjectId);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_TGT_OBJECT_ID
	public void setTargetLargeObjectId(long targetLargeObjectId) {
		buffer.writeLong(offset + 128, targetLargeObjectId);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_OBJECT_ID
	public void setLargeObjectId(long largeObjectId) {
		buffer.writeLong(offset + 136, largeObjectId);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_OFFSET
	public void setByteOffset(long offset) {
		// The parameter shadows the field named offset, so this.offset is needed for the block
		// position; writing offset + 144 would add the byte offset argument instead.
		buffer.writeLong(this.offset + 144, offset);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_BYTES
	public void setBytesToReadOrWrite(long bytesToReadOrWrite) {
		buffer.writeLong(offset + 152, bytesToReadOrWrite);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_FILE_SIZE
	public void setFsize(long fileSize) {
		buffer.writeLong(offset + 160, fileSize);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_ZIPPED_FILE
	public void setZippedFile(long zippedFile) {
		buffer.writeLong(offset + 168, zippedFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_TGT_FILE
	public void setTargetFile(long targetFile) {
		buffer.writeLong(offset + 176, targetFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_LOB_DATA
	public void setData(String data) {
		buffer.writeString(offset + 184, data);
	}
	//#endregion
	
	//#endregion
}
