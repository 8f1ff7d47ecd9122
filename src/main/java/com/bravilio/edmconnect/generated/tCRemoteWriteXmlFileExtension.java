package com.bravilio.edmconnect.generated;

/**
 * Dump a model to xml file
 */
public class tCRemoteWriteXmlFileExtension extends tCRemoteWriteXmlFile {

}
