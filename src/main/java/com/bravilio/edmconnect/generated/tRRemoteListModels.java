/*
 * Gives typed read access to the list-models reply. After the 24-byte header come two long slots,
 * the hit count at 24 and the bytes used at 32, which the extension's name reader relies on.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteListModels extends CmdResponse
{
    protected tReplyHeader _ReplyHeader = null;

    public tRRemoteListModels()
    {
        // 40 is the body length: 24 header bytes plus two 8-byte slots.
        super(40, 0, 666);
        _ReplyHeader = new tReplyHeader(buffer, offset + 0); 
    }
    
    public tReplyHeader getReplyHeader()
    {
        return _ReplyHeader;
    }

    protected CmdResponseHeader getCmdResponseHeader()
    {
        return getReplyHeader();
    }


    public long getHits() 
    {
        return buffer.readLong(offset + 24);
    }
    
    public long getBytesUsed() 
    {
        return buffer.readLong(offset + 32);
    }
    
}
