/*
 * Lays out a 160-byte request to write an XML file. The command header sits at bytes 0 to 31 and
 * the remote user block at 32 to 71, followed by eleven 8-byte slots from 72 to 152 that the
 * setters write. 152 plus 8 gives the 160 passed to the superclass.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdRequest;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.CmdRequestLogin;

/**
 * Dump a model to xml file
 */
public class tCRemoteWriteXmlFile extends CmdRequest {
	protected tCmndHeader _CmndHeader = null;
	protected tRemoteUser _RemoteUser = null;

	public tCRemoteWriteXmlFile() {
		super(160, 0, 591);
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

	public void setHrep(String pHrep) {
		buffer.writeString(offset + 88, pHrep);
	}

	public void setHmodel(String pHmodel) {
		buffer.writeString(offset + 96, pHmodel);
	}

	/**
	 * Rep, Model, Hrep, Hmodel and DiaFile sit at the same offsets as in the step-file request,
	 * but from 104 on the other slots of the two layouts differ.
	 */
	public void setPSel(long pPSel) {
		buffer.writeLong(offset + 104, pPSel);
	}

	public void setDiaFile(long pDiaFile) {
		buffer.writeLong(offset + 112, pDiaFile);
	}

	public void setXmlConfigName(String pXmlConfigName) {
		buffer.writeString(offset + 120, pXmlConfigName);
	}

	public void setEncodingEdm(String pEncodingEdm) {
		buffer.writeString(offset + 128, pEncodingEdm);
	}

	public void setEncodingXml(String pEncodingXml) {
		buffer.writeString(offset + 136, pEncodingXml);
	}

	public void setNoWait(long pNoWait) {
		buffer.writeLong(offset + 144, pNoWait);
	}

	public void setOptions(long pOptions) {
		buffer.writeLong(offset + 152, pOptions);
	}


}
