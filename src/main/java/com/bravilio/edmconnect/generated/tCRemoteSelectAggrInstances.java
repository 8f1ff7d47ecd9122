/*
 * Fills the request block for selecting instances of an aggregate on a remote server. Twenty-one
 * 8-byte slots run from byte 72 to byte 232. They hold numeric selectors, counts and flags as
 * longs, and the attribute list, condition, config name, filter and ordering as text. The
 * repository, model and entity names fill the last three slots. Header and login views at bytes 0
 * and 32 share the buffer, and the two overrides hand them to the base class.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

public class tCRemoteSelectAggrInstances extends CmdRequest {
	//#region EDM_CLASS_REMOTE
	public tCRemoteSelectAggrInstances() {
		// 240 = 232 + 8, the end of the entity slot.
		super(240, 0, 595); //EDM_COMMAND_REMOTE_SELECT_AGGR_INSTANCES
		
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}
	
	/**
	 * Field initializers run after super(...) and before the constructor body, so this null does
	 * not replace the header assigned there.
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
	
	//#region EDM_FUNC_REMOTE_FUNC
	public void setFuncCode(long funcCode) {
		// Numeric slots from here to 104 each take a long as given; no range check happens in
		// these setters.
		buffer.writeLong(offset + 72, funcCode);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_INDEX
	public void setIndex(long index) {
		buffer.writeLong(offset + 80, index);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_AGGR_ID
	public void setAggrId(long aggrId) {
		buffer.writeLong(offset + 88, aggrId);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_CURR_INST
	public void setCurrInst(long currInst) {
		buffer.writeLong(offset + 96, currInst);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_DOC_VERS
	public void setVersion(long version) {
		buffer.writeLong(offset + 104, version);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_AGGR_ATTRS
	public void setAttrs(String attrs) {
		buffer.writeString(offset + 112, attrs);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_DOC_COND
	public void setCondition(String condition) {
		buffer.writeString(offset + 120, condition);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_CFG_NAME
	public void setXmlConfigName(String xmlConfigName) {
		buffer.writeString(offset + 128, xmlConfigName);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_RET_DOC_FILE
	public void setResultFile(long resultFile) {
		buffer.writeLong(offset + 136, resultFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_RET_DOC_STRING
	public void setResultString(long resultString) {
		buffer.writeLong(offset + 144, resultString);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_HITS
	public void setHits(long hits) {
		buffer.writeLong(offset + 152, hits);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SEL_DOCS_OPTIONS
	public void setOptions(long options) {
		buffer.writeLong(offset + 160, options);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SEL_FILTERS
	public void setFilters(long filters) {
		// setFilters and setFilter write separate slots, 168 as a long and 176 as text, so setting
		// one does not change the other.
		buffer.writeLong(offset + 168, filters);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_SEL_FILTER
	public void setFilter(String filter) {
		buffer.writeString(offset + 176, filter);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_FILTER_BN
	public void setFilterBN(long filterBN) {
		buffer.writeLong(offset + 184, filterBN);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_ORDER_BY
	public void setOrderBy(String orderBy) {
		buffer.writeString(offset + 192, orderBy);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_ZIPPED_FILE
	public void setZippedFile(long zippedFile) {
		buffer.writeLong(offset + 200, zippedFile);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_ASCEND
	public void setAscending(long ascending) {
		// Takes a long rather than a boolean, and no mapping to 0 or 1 happens here.
		buffer.writeLong(offset + 208, ascending);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_REP
	public void setRep(String rep) {
		// Repository and model sit at 216 and 224 here, not at 72 and 80 as in the read requests,
		// so their positions differ between these request types.
		buffer.writeString(offset + 216, rep);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_MODEL
	public void setModel(String model) {
		buffer.writeString(offset + 224, model);
	}
	//#endregion
	
	//#region EDM_FUNC_REMOTE_ENTITY
	public void setEntity(String entity) {
		buffer.writeString(offset + 232, entity);
	}
	//#endregion
	
	//#endregion
}
