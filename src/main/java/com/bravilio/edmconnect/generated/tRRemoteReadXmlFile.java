/*
 * Gives typed read access to an 80-byte reply body in the shared buffer: the first 24 bytes are
 * viewed through tReplyHeader, and each getter reads one 8-byte slot at offset plus a fixed
 * position. Only the header view is kept as a field, so each getter reads the buffer as it stands
 * when called.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteReadXmlFile extends CmdResponse
{
	protected tReplyHeader _ReplyHeader = null;
	public tRRemoteReadXmlFile()
	{
	// 80 is the first byte past the last slot, which starts at 72.
	super(80,0, 663);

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

	 public long getDiaFileSize()
	 {
		return buffer.readLong(offset + 48);
	 }

	 public long getZippedDiaFile()
	 {
		return buffer.readLong(offset + 56);
	 }

	 public String getInvocationId()
	 {
		return buffer.readString(offset + 64);
	 }

	 public long getRstat()
	 {
		return buffer.readLong(offset + 72);
	 }



	
}
