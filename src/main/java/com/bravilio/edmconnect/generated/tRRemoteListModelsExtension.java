package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.EDMBuffer;

/**
 * Reads the model names that follow the reply, as tRRemoteListRepositoriesExtension reads the
 * repository names.
 */
public class tRRemoteListModelsExtension extends tRRemoteListModels
{
    public String[] getResult() 
    {
        // Hits names, one string slot each at the start of the strings block.
        String[] result = new String[(int)this.getHits()];
        for(int i = 0; i < result.length; i++) 
        {
            result[i] = buffer.readStringArray1(EDMBuffer.STRINGS_POS_ZERO, i);
        }
        return result;
    }
}
