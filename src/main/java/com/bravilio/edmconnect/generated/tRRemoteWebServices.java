/*
 * Reads a 32-byte reply body: the 24-byte reply header view, then one long slot at 24. The
 * extension subclass reads the data that follows from the buffer's strings area.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteWebServices extends CmdResponse
{
	protected tReplyHeader _ReplyHeader = null;
	public tRRemoteWebServices()
	{
	super(32,0, 786);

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

	 public long getUsedBytes()
	 {
		return buffer.readLong(offset + 24);
	 }



}
