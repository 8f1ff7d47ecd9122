package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.EDMBuffer;

public class tRRemoteListRepositoriesExtension extends tRRemoteListRepositories
{
    public String[] getResult() 
    {
        // The array length comes from Hits, so a count of 0 gives an empty array. The cast to int
        // truncates any larger count.
        String[] result = new String[(int)this.getHits()];
        for(int i = 0; i < result.length; i++) 
        {
            // The names are string slots from the strings start, where tArray also reads.
            result[i] = buffer.readStringArray1(EDMBuffer.STRINGS_POS_ZERO, i);
        }
        return result;
    }
}
