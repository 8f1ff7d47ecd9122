/*
 * Lays out a 240-byte request in which the command header fills bytes 0 to 31 and the remote user
 * block fills bytes 32 to 71. Both are views built over this object's buffer at those offsets, so
 * writing through them or through the setters here fills one shared record. Each setter stores its
 * value in a fixed 8-byte slot, from 72 up to 232, and 232 plus 8 gives the 240 passed to the
 * superclass. Setters may run in any order, because each one writes only its own slot.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

/**
 * Request for remote select instances
 */
public class tCRemoteSelectInstances extends CmdRequest {
	protected tCmndHeader _CmndHeader = null;
	protected tRemoteUser _RemoteUser = null;

	public tCRemoteSelectInstances() {
		// The two views are built after the super call because they wrap the buffer and offset
		// that the superclass provides.
		super(240, 0, 582);
		_CmndHeader = new tCmndHeader(buffer, offset + 0);
		_RemoteUser = new tRemoteUser(buffer, offset + 32);
	}

	public tCmndHeader getCmndHeader() {
		return _CmndHeader;
	}

	/**
	 * Gives the command header to the superclass as its generic request header; the login hook
	 * below does the same with the remote user block.
	 */
	protected CmdRequestHeader getCmdRequestHeader() {
		return getCmndHeader();
	}

	public tRemoteUser getRemoteUser() {
		return _RemoteUser;
	}

	protected CmdRequestLogin getCmdRequestLogin() {
		return getRemoteUser();
	}

	public void setFuncCode(long pFuncCode) {
		buffer.writeLong(offset + 72, pFuncCode);
	}

	public void setIndex(long pIndex) {
		buffer.writeLong(offset + 80, pIndex);
	}

	public void setAggrId(long pAggrId) {
		buffer.writeLong(offset + 88, pAggrId);
	}

	public void setCurrInst(long pCurrInst) {
		buffer.writeLong(offset + 96, pCurrInst);
	}

	public void setVersion(long pVersion) {
		buffer.writeLong(offset + 104, pVersion);
	}

	public void setAttrs(String pAttrs) {
		buffer.writeString(offset + 112, pAttrs);
	}

	public void setCondition(String pCondition) {
		buffer.writeString(offset + 120, pCondition);
	}

	public void setXmlConfigName(String pXmlConfigName) {
		buffer.writeString(offset + 128, pXmlConfigName);
	}

	public void setResultFile(long pResultFile) {
		buffer.writeLong(offset + 136, pResultFile);
	}

	public void setResultString(long pResultString) {
		buffer.writeLong(offset + 144, pResultString);
	}

	public void setHits(long pHits) {
		buffer.writeLong(offset + 152, pHits);
	}

	public void setOptions(long pOptions) {
		buffer.writeLong(offset + 160, pOptions);
	}

	public void setFilters(long pFilters) {
		buffer.writeLong(offset + 168, pFilters);
	}

	public void setFilter(String pFilter) {
		buffer.writeString(offset + 176, pFilter);
	}

	public void setFilterBN(long pFilterBN) {
		buffer.writeLong(offset + 184, pFilterBN);
	}

	public void setOrderBy(String pOrderBy) {
		buffer.writeString(offset + 192, pOrderBy);
	}

	public void setZippedFile(long pZippedFile) {
		buffer.writeLong(offset + 200, pZippedFile);
	}

	public void setAscending(long pAscending) {
		buffer.writeLong(offset + 208, pAscending);
	}

	public void setRep(String pRep) {
		buffer.writeString(offset + 216, pRep);
	}

	public void setModel(String pModel) {
		buffer.writeString(offset + 224, pModel);
	}

	public void setEntity(String pEntity) {
		buffer.writeString(offset + 232, pEntity);
	}


}
