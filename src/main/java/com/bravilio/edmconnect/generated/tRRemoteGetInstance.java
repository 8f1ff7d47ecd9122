/*
 * Gives typed read access to the get-instance reply held in the inherited buffer. A 24-byte reply
 * header comes first, then 8-byte slots from byte 24 to byte 223, each read by its getter at
 * offset plus a fixed distance on every call. Its slots match the first slots of the query replies
 * up to 216, and the error and status slots those replies have are absent here. Only the header
 * view is kept as state, and getCmdResponseHeader passes it to the base class.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteGetInstance extends CmdResponse
{
    /**
     * Header view over bytes 0 to 23, built on the same buffer and offset as this reply.
     */
    protected tReplyHeader _ReplyHeader = null;

    public tRRemoteGetInstance()
    {
        // 224 is the body length: the last slot starts at 216 and is 8 bytes wide, so 216 + 8 =
        // 224.
        super(224, 0, 667);
        // Runs after super so the inherited buffer and offset are available.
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


    /**
     * The first body field sits at 24, just past the header, with a step of 8 bytes per field.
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
     * The only slot read as an object, through the buffer's readObject.
     */
    public Object getQresult() 
    {
        return buffer.readObject(offset + 168);
    }
    
    /**
     * Each string field still takes one 8-byte slot, so the text is resolved by readString from
     * that slot.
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
    
}
