/*
 * Subclass of tRVersion that adds no members and behaves identically.
 */
package com.bravilio.edmconnect.generated;

public class tRVersionExtension extends tRVersion {

}
