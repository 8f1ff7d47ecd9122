/*
 * Builds a column-table view over the get-instance reply's buffer. A zero ColumnTable index starts
 * the view at the buffer's zero offset with 0 instance ids. Otherwise the view starts at the
 * offset index2Offset gives for that index and takes the InstanceIds count.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.tColumnTable;

public class tRRemoteGetInstanceExtension extends tRRemoteGetInstance
{
    public tColumnTable getColumnTableObj() 
    {
        if (this.getColumnTable() == 0) 
        {
        	return new tColumnTable(buffer, buffer.getZeroOffset(), (int)this.getColumns(), (int)this.getHits(), 0);
        }
        else
        {
        	return new tColumnTable(buffer, buffer.index2Offset((int)this.getColumnTable()), (int)this.getColumns(), (int)this.getHits(), (int)this.getInstanceIds());
        }
    }
	
}
