/*
 * Reads the 24-byte reply header: an int at 0, then longs at 8 and 16. Each reply class here
 * builds one at its own offset plus 0 and returns it as its CmdResponseHeader.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferBase;
import com.bravilio.edmconnect.core.CmdResponseHeader;
import com.bravilio.edmconnect.core.EDMBuffer;

public class tReplyHeader extends CmdBufferBase implements CmdResponseHeader
{

    
    public tReplyHeader(EDMBuffer buffer, int offset)
    {
    super(buffer,24,offset);
    
    
    }
    
    @Override
	public int getReplyCode()
    { 
    return  buffer.readInt(offset+0);
    }
        

    @Override
	public long getReplySize()
    { 
    return  buffer.readLong(offset+8);
    }
        

    @Override
    public long getReplyStatus()
    { 
    return  buffer.readLong(offset+16);
    }
        
 

   
}
