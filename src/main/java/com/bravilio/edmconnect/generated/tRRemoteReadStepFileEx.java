/*
 * Gives typed read access to the extended read-step-file reply, using the same layout as the plain
 * one. After the 24-byte header come long slots for warnings, errors, error code, log size and log
 * zip flag, then a string slot at 64.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteReadStepFileEx extends CmdResponse
{
    protected tReplyHeader _ReplyHeader = null;

    public tRRemoteReadStepFileEx()
    {
        // 72 is the body length; the layout is the same as the plain reply, and only the third
        // argument differs.
        super(72, 0, 785);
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
    
    public long getLogFileSize() 
    {
        return buffer.readLong(offset + 48);
    }
    
    public long getZippedLogFile() 
    {
        return buffer.readLong(offset + 56);
    }
    
    public String getInvocationId() 
    {
        // Takes one 8-byte slot like the others, and readString resolves its text from that slot.
        return buffer.readString(offset + 64);
    }
    
}
