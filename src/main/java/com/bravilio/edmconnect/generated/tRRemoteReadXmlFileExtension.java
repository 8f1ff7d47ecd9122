/*
 * Subclass of tRRemoteReadXmlFile that adds no members and keeps its layout unchanged.
 */
package com.bravilio.edmconnect.generated;

public class tRRemoteReadXmlFileExtension extends tRRemoteReadXmlFile {
}
