package com.bravilio.edmconnect.generated;

/**
 * Reads the bytes that a read operation gives, which follow the reply as the request's setData
 * sends the bytes to write.
 */
public class tRRemoteLargeObjectOperationsExtension extends tRRemoteLargeObjectOperations
{
    public String getData() 
    {
        // One string slot at the start of the strings block.
        return buffer.readStringArray1(-1, 0);
    }
}
