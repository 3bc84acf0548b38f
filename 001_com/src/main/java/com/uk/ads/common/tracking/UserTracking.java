/*
 * Declares an empty class with no fields or methods.
 */
package com.uk.ads.common.tracking;

public class UserTracking {
}
