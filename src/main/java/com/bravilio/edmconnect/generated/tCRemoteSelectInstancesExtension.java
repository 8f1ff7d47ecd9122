package com.bravilio.edmconnect.generated;

/**
 * Request for remote select instances
 */
public class tCRemoteSelectInstancesExtension extends tCRemoteSelectInstances {

}
