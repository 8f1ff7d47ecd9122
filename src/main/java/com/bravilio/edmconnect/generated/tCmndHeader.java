/*
 * Writes the four command header fields into a 32-byte region of a shared buffer. The region
 * starts at the offset the owning request gives, so each request's header lands at its own
 * position, and the int code still gets a full 8-byte slot.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferBase;
import com.bravilio.edmconnect.core.CmdRequestHeader;
import com.bravilio.edmconnect.core.EDMBuffer;

public class tCmndHeader extends CmdBufferBase
implements
	CmdRequestHeader
{


public tCmndHeader(EDMBuffer aBuffer, int aOffset) {
	super(aBuffer, 32, aOffset);
}

public void setCmndCode(int pCmndCode) {
	buffer.writeInt(offset + 0, pCmndCode);
}

public void setCmndSize(long pCmndSize) {
	buffer.writeLong(offset + 8, pCmndSize);
}

public void setCommType(long pCommType) {
	buffer.writeLong(offset + 16, pCommType);
}

public void setHeaderOnlySize(long pHeaderOnlySize) {
	buffer.writeLong(offset + 24, pHeaderOnlySize);
}


}
