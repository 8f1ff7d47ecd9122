/*
 * Writes a 40-byte login block into a caller-supplied buffer at a caller-supplied offset, as five
 * 8-byte slots from 0 to 32. Name, group and password are written from byte arrays, the guuid from
 * a String and the client version as a long. Each setter writes straight into the shared buffer,
 * so anything else stored in those 40 bytes is overwritten.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.CmdBufferBase;
import com.bravilio.edmconnect.core.CmdRequestLogin;
import com.bravilio.edmconnect.core.EDMBuffer;

public class tRemoteUser extends CmdBufferBase implements CmdRequestLogin
{

    
    public tRemoteUser(EDMBuffer buffer, int offset)
    {
    super(buffer,40,offset);
    
    
    }
    
    @Override
	public void setUserName(byte[] x)
    { 
         buffer.writeString(offset+0,x);
    }
        

    @Override
	public void setGroupName(byte[] x)
    { 
         buffer.writeString(offset+8,x);
    }
        

    @Override
	public void setPassword(byte[] x)
    { 
         buffer.writeString(offset+16,x);
    }
        

    @Override
	public void setGuuid(String x)
    { 
         buffer.writeString(offset+24,x);
    }
        

    @Override
	public void setClientVersion(long x)
    { 
         buffer.writeLong(offset+32,x);
    }
        
 

   
}
