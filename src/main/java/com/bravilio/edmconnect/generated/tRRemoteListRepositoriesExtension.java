package com.bravilio.edmconnect.generated;

public class tRRemoteListRepositoriesExtension extends tRRemoteListRepositories
{
    public String[] getResult() 
    {
        // The array length comes from Hits, so a count of 0 gives an empty array. The cast to int
        // truncates any larger count.
        String[] result = new String[(int)this.getHits()];
        for(int i = 0; i < result.length; i++) 
        {
            // The -1 argument is passed to readStringArray1 as it stands, the same value tArray
            // receives.
            result[i] = buffer.readStringArray1(-1, i);
        }
        return result;
    }
}
