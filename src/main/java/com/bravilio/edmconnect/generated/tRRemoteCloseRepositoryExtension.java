/*
 * Keeps the close-repository reply layout unchanged and adds no fields.
 */
package com.bravilio.edmconnect.generated;

public class tRRemoteCloseRepositoryExtension extends tRRemoteCloseRepository {

}
