/*
 * Gives typed read access to the open-repository reply. After the 24-byte header come two long
 * slots, the repository id at 24 and the model id at 32, the same layout as the open-model reply.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteOpenRepository extends CmdResponse
{
    protected tReplyHeader _ReplyHeader = null;

    public tRRemoteOpenRepository()
    {
        // 40 is the body length: 24 header bytes plus two 8-byte slots.
        super(40, 0, 756);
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


    public long getRepositoryId() 
    {
        return buffer.readLong(offset + 24);
    }
    
    public long getModelId() 
    {
        return buffer.readLong(offset + 32);
    }
    
}
