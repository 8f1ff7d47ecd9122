package com.bravilio.edmconnect.generated;

/**
 * Dump a model to step file
 */
public class tCRemoteWriteStepFileExtension extends tCRemoteWriteStepFile {

}
