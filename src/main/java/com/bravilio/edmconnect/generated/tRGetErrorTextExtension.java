package com.bravilio.edmconnect.generated;

/**
 * Empty subclass that leaves room for hand-written methods.
 */
public class tRGetErrorTextExtension extends tRGetErrorText {

}
