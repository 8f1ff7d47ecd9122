/*
 * Typed getters over a 120-byte reply body in the shared buffer. The 24-byte reply header view
 * comes first, then twelve 8-byte slots from 24 to 112, each read as long except the string at 88.
 * The extension subclass reads the step file size and zipped slots to decide whether file content
 * follows the body. The header view is created once, and the getters reread the buffer on each
 * call.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteWriteStepFile extends CmdResponse
{
	protected tReplyHeader _ReplyHeader = null;
	public tRRemoteWriteStepFile()
	{
	// 120 is the first byte past the last slot at 112.
	super(120,0, 662);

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

	 public long getStepFileSize()
	 {
		return buffer.readLong(offset + 56);
	 }

	 public long getZippedStepFile()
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

	 public long getNSpfFiles()
	 {
		return buffer.readLong(offset + 96);
	 }

	 public long getUsedBytesInStrings()
	 {
		return buffer.readLong(offset + 104);
	 }

	 public long getZippedState()
	 {
		return buffer.readLong(offset + 112);
	 }



	
}
