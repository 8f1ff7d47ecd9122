/*
 * Inherits the parent request layout and accessors unchanged, adding no members.
 */
package com.bravilio.edmconnect.generated;

public class tCGetConnectionDataExExtension extends tCGetConnectionDataEx
{
}
