/*
 * Reads a 40-byte reply body: the 24-byte reply header view, then a long at 24 and a string slot
 * at 32. 40 is the first byte past the string slot. Getters read the buffer on each call.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRVersion extends CmdResponse
{
	protected tReplyHeader _ReplyHeader = null;
	public tRVersion()
	{
	super(40,0, 502);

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

	 public long getEdmdVersion()
	 {
		return buffer.readLong(offset + 24);
	 }

	 public String getEdmdString()
	 {
		return buffer.readString(offset + 32);
	 }



	
}
