/*
 * Gives typed read access to the large-object reply. A 24-byte header comes first, then six 8-byte
 * long slots from 24 to 71, covering byte counts, file size, zip flag, new object id and object
 * size, each read on every call.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteLargeObjectOperations extends CmdResponse
{
    protected tReplyHeader _ReplyHeader = null;

    public tRRemoteLargeObjectOperations()
    {
        // 72 is the body length: the last slot starts at 64 and is 8 bytes wide, so 64 + 8 = 72.
        super(72, 0, 780);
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


    public long getUsedBytes() 
    {
        return buffer.readLong(offset + 24);
    }
    
    public long getBytesRead() 
    {
        return buffer.readLong(offset + 32);
    }
    
    public long getFsize() 
    {
        return buffer.readLong(offset + 40);
    }
    
    public long getZippedFile() 
    {
        return buffer.readLong(offset + 48);
    }
    
    public long getNewLargeObjectId() 
    {
        return buffer.readLong(offset + 56);
    }
    
    public long getLargeObjectSize() 
    {
        return buffer.readLong(offset + 64);
    }
    
}
