/*
 * Gives typed read access to a fixed-layout query reply held in the inherited buffer. A reply
 * header fills the first 24 bytes, then 8-byte slots run from byte 24 to byte 255, and each getter
 * reads its slot at offset plus a fixed distance on every call. Nothing is cached except the
 * header view, so a getter shows whatever the buffer holds when it is called. Most slots are read
 * as long values; three are read as strings and one as an object. The header view also reaches the
 * base class through getCmdResponseHeader.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteExecuteQueryEx extends CmdResponse
{
    /**
     * Header view built over the same buffer and offset as this reply, covering bytes 0 to 23 of
     * the body.
     */
    protected tReplyHeader _ReplyHeader = null;

    public tRRemoteExecuteQueryEx()
    {
        // 256 is the body length in bytes: the last slot starts at 248 and is 8 bytes wide, so 248
        // + 8 = 256.
        super(256, 0, 766);
        // Runs after super so the inherited buffer and offset are available when the header view
        // is built.
        _ReplyHeader = new tReplyHeader(buffer, offset + 0); 
    }
    
    public tReplyHeader getReplyHeader()
    {
        return _ReplyHeader;
    }

    /**
     * Hands the header to the base class under the shared CmdResponseHeader type.
     */
    protected CmdResponseHeader getCmdResponseHeader()
    {
        return getReplyHeader();
    }


    /**
     * The first body field sits at 24, just past the header, and each later field is 8 bytes
     * further on.
     */
    public long getInstanceIds() 
    {
        return buffer.readLong(offset + 24);
    }
    
    public long getIndexes() 
    {
        return buffer.readLong(offset + 32);
    }
    
    public long getResultIsInstances() 
    {
        return buffer.readLong(offset + 40);
    }
    
    public long getIndex() 
    {
        return buffer.readLong(offset + 48);
    }
    
    public long getHits() 
    {
        return buffer.readLong(offset + 56);
    }
    
    public long getColumns() 
    {
        return buffer.readLong(offset + 64);
    }
    
    public long getColumnTable() 
    {
        return buffer.readLong(offset + 72);
    }
    
    public long getResultFileSize() 
    {
        return buffer.readLong(offset + 80);
    }
    
    public long getZippedResultFile() 
    {
        return buffer.readLong(offset + 88);
    }
    
    public long getTransferData() 
    {
        return buffer.readLong(offset + 96);
    }
    
    public long getInstances() 
    {
        return buffer.readLong(offset + 104);
    }
    
    public long getRstat() 
    {
        return buffer.readLong(offset + 112);
    }
    
    public long getUserOutFileSize() 
    {
        return buffer.readLong(offset + 120);
    }
    
    public long getZippedUserOutFile() 
    {
        return buffer.readLong(offset + 128);
    }
    
    public long getLogFileSize() 
    {
        return buffer.readLong(offset + 136);
    }
    
    public long getZippedLogFile() 
    {
        return buffer.readLong(offset + 144);
    }
    
    public long getResultType() 
    {
        return buffer.readLong(offset + 152);
    }
    
    public long getDatatype() 
    {
        return buffer.readLong(offset + 160);
    }
    
    /**
     * The only slot read as an object; what comes back is decided by the buffer's readObject.
     */
    public Object getQresult() 
    {
        return buffer.readObject(offset + 168);
    }
    
    /**
     * Each string field still takes one 8-byte slot in the fixed layout, so the text is resolved
     * by readString from that slot.
     */
    public String getLockContainer() 
    {
        return buffer.readString(offset + 176);
    }
    
    public String getOtherContainer() 
    {
        return buffer.readString(offset + 184);
    }
    
    public long getOtherContainerDataSize() 
    {
        return buffer.readLong(offset + 192);
    }
    
    public String getInvocationId() 
    {
        return buffer.readString(offset + 200);
    }
    
    public long getVolTableInstAsQueryResultDataSize() 
    {
        return buffer.readLong(offset + 208);
    }
    
    public long getVolTableInstAsQueryResultDataSizeInMessage() 
    {
        return buffer.readLong(offset + 216);
    }
    
    /**
     * The slots from 224 to 248 are the last four fields and end the body at byte 256.
     */
    public long getErrors() 
    {
        return buffer.readLong(offset + 224);
    }
    
    public long getWarnings() 
    {
        return buffer.readLong(offset + 232);
    }
    
    public long getSdaiError() 
    {
        return buffer.readLong(offset + 240);
    }
    
    public long getUserTerminatingStatus() 
    {
        return buffer.readLong(offset + 248);
    }
    
}
