/*
 * Inherits the parent request layout and accessors unchanged, adding no members.
 */
package com.bravilio.edmconnect.generated;

public class tCGetConnectionData2ExExtension extends tCGetConnectionData2Ex
{
}
