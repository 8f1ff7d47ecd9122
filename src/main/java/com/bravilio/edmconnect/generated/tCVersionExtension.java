/*
 * Adds nothing and takes the version request layout unchanged.
 */
package com.bravilio.edmconnect.generated;

public class tCVersionExtension extends tCVersion {

}
