/*
 * Gives typed read access to the read-step-file reply. After the 24-byte header come long slots
 * for warnings, errors, error code, log file size and log zip flag, then a string slot at 64. The
 * extension uses the log size and zip flag to register the log file.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteReadStepFile extends CmdResponse
{
    protected tReplyHeader _ReplyHeader = null;

    public tRRemoteReadStepFile()
    {
        // 72 is the body length: the last slot starts at 64 and is 8 bytes wide, so 64 + 8 = 72.
        super(72, 0, 661);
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
