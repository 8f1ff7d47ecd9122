/*
 * Typed getters over a 96-byte reply body: the 24-byte reply header view, then nine 8-byte slots
 * from 24 to 88, read as long except the string at 88. The extension subclass uses the XML size
 * and zipped slots to register file content. Getters read the buffer on each call.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteWriteXmlFile extends CmdResponse
{
	protected tReplyHeader _ReplyHeader = null;
	public tRRemoteWriteXmlFile()
	{
	// 96 is the first byte past the last slot at 88.
	super(96,0, 664);

	_ReplyHeader = new tReplyHeader(buffer, offset + 0);
	
	}
	 public tReplyHeader getReplyHeader()
	 {
		return _ReplyHeader;
	 }
@Override
  protected CmdResponseHeader getCmdResponseHeader() {
    return getReplyHeader();
  }

	 public long getWarnings()
	 {
		return buffer.readLong(offset + 24);
	 }

	 public long getErrors()
	 {
		return buffer.readLong(offset + 32);
	 }

	 public long getSdaiError()
	 {
		return buffer.readLong(offset + 40);
	 }

	 public long getRstat()
	 {
		return buffer.readLong(offset + 48);
	 }

	 public long getXmlFileSize()
	 {
		return buffer.readLong(offset + 56);
	 }

	 public long getZippedXmlFile()
	 {
		return buffer.readLong(offset + 64);
	 }

	 public long getDiaFileSize()
	 {
		return buffer.readLong(offset + 72);
	 }

	 public long getZippedDiaFile()
	 {
		return buffer.readLong(offset + 80);
	 }

	 public String getInvocationId()
	 {
		return buffer.readString(offset + 88);
	 }



	
}
