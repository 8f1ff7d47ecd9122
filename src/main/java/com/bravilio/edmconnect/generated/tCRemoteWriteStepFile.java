/*
 * Lays out a 216-byte request to write a step file. The command header sits at bytes 0 to 31 and
 * the remote user block at 32 to 71, followed by eighteen 8-byte slots from 72 to 208 that the
 * setters fill. 208 plus 8 gives the 216 passed to the superclass. Each setter writes only its own
 * slot, so any subset of fields may be set, in any order.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

/**
 * Dump a model to step file
 */
public class tCRemoteWriteStepFile extends CmdRequest {
	protected tCmndHeader _CmndHeader = null;
	protected tRemoteUser _RemoteUser = null;

	/**
	 * Both views share this object's buffer, so values set through them land in the same record as
	 * the values set by the setters.
	 */
	public tCRemoteWriteStepFile() {
		super(216, 0, 589);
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

	public void setRep(String pRep) {
		buffer.writeString(offset + 72, pRep);
	}

	public void setModel(String pModel) {
		buffer.writeString(offset + 80, pModel);
	}

	/**
	 * Hrep and Hmodel have slots of their own after Rep and Model, so setting one pair leaves the
	 * other pair untouched.
	 */
	public void setHrep(String pHrep) {
		buffer.writeString(offset + 88, pHrep);
	}

	public void setHmodel(String pHmodel) {
		buffer.writeString(offset + 96, pHmodel);
	}

	public void setShortNamesFileSize(long pShortNamesFileSize) {
		buffer.writeLong(offset + 104, pShortNamesFileSize);
	}

	public void setDiaFile(long pDiaFile) {
		buffer.writeLong(offset + 112, pDiaFile);
	}

	public void setNoWait(long pNoWait) {
		buffer.writeLong(offset + 120, pNoWait);
	}

	public void setOptions(long pOptions) {
		buffer.writeLong(offset + 128, pOptions);
	}

	public void setRealPrecision(long pRealPrecision) {
		buffer.writeLong(offset + 136, pRealPrecision);
	}

	public void setFileName(String pFileName) {
		buffer.writeString(offset + 144, pFileName);
	}

	public void setFuncCode(long pFuncCode) {
		buffer.writeLong(offset + 152, pFuncCode);
	}

	public void setModelStringEncodingCode(long pModelStringEncodingCode) {
		buffer.writeLong(offset + 160, pModelStringEncodingCode);
	}

	public void setHeaderModelStringEncodingCode(long pHeaderModelStringEncodingCode) {
		buffer.writeLong(offset + 168, pHeaderModelStringEncodingCode);
	}

	public void setSchemaName(String pSchemaName) {
		buffer.writeString(offset + 176, pSchemaName);
	}

	public void setFilter(String pFilter) {
		buffer.writeString(offset + 184, pFilter);
	}

	/**
	 * P3 to P5 take plain long values in the last three slots, at 192, 200 and 208.
	 */
	public void setP3(long pLongValue) {
		buffer.writeLong(offset + 192, pLongValue);
	}

	public void setP4(long pLongValue) {
		buffer.writeLong(offset + 200, pLongValue);
	}

	public void setP5(long pLongValue) {
		buffer.writeLong(offset + 208, pLongValue);
	}


}
