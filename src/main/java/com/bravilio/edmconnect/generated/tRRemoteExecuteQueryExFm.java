/*
 * Gives typed read access to the query reply that carries file mappings, held in the inherited
 * buffer. A 24-byte reply header comes first, then 8-byte slots from byte 24 to byte 287, each
 * read by its getter at offset plus a fixed distance on every call. The slots from 24 to 248 match
 * the plain query reply one for one. Four more slots follow with the mapping count, mapping index,
 * total size of the out-mapped files, and one extra string. Only the header view is kept as state,
 * and getCmdResponseHeader passes it to the base class.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdResponse;
import com.bravilio.edmconnect.core.CmdResponseHeader;

public class tRRemoteExecuteQueryExFm extends CmdResponse
{
    /**
     * Header view over bytes 0 to 23, built on the same buffer and offset as this reply.
     */
    protected tReplyHeader _ReplyHeader = null;

    public tRRemoteExecuteQueryExFm()
    {
        // 288 is the body length: the last slot starts at 280 and is 8 bytes wide, so 280 + 8 =
        // 288.
        super(288, 0, 775);
        // Runs after super so the inherited buffer and offset are already available.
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
     * The only slot read as an object; its form depends on the buffer's readObject.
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
    
    /**
     * From here on the fields have no counterpart in the plain query reply: the mapping count is
     * at 256, and the mapping index follows at 264.
     */
    public long getFileMappings() 
    {
        return buffer.readLong(offset + 256);
    }
    
    public long getFileMappingIndex() 
    {
        return buffer.readLong(offset + 264);
    }
    
    /**
     * The extension uses this total to register a placeholder file before the per-mapping entries
     * are known.
     */
    public long getOutMappedFilesSize() 
    {
        return buffer.readLong(offset + 272);
    }
    
    /**
     * This last slot ends the 288-byte body.
     */
    public String getVolTableInstAsQueryResultData() 
    {
        return buffer.readString(offset + 280);
    }
   
}
