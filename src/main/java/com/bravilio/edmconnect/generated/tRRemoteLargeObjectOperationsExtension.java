package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.EDMBuffer;

/**
 * Reads the bytes that a read operation gives, which follow the reply as the request's setData
 * sends the bytes to write.
 */
public class tRRemoteLargeObjectOperationsExtension extends tRRemoteLargeObjectOperations
{
    public String getData() 
    {
        // One string slot at the start of the strings block.
        return buffer.readStringArray1(EDMBuffer.STRINGS_POS_ZERO, 0);
    }
}
