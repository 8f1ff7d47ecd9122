/*
 * Builds a column table view from the hits, columns, column table and instance id slots.
 */
package com.bravilio.edmconnect.generated;

import com.bravilio.edmconnect.core.tColumnTable;

public class tRRemoteSelectInstancesExtension extends tRRemoteSelectInstances {
  
  public tColumnTable getColumnTableObj() {
    // With column table 5, columns 3 and hits 10, the view starts at index2Offset(5) with 3
    // columns and 10 hits; a zero column table uses the zero offset and passes 0 instance ids.
    return getColumnTable() == 0 ? new tColumnTable(buffer, buffer.getZeroOffset(), (int) getColumns(), (int) getHits(), 0) : new tColumnTable(buffer, buffer.index2Offset((int) getColumnTable()), (int) getColumns(), (int) getHits(), (int) getInstanceIds());
  }
  

}
