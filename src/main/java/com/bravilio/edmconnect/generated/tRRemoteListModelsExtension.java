package com.bravilio.edmconnect.generated;

/**
 * No additions to the base reply. It exists as a place for extra handling.
 */
public class tRRemoteListModelsExtension extends tRRemoteListModels
{
}
