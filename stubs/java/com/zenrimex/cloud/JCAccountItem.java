/*
 * Stand-in for the com.zenrimex.cloud call SDK (no registry serves it): a user's status in
 * onQueryUserStatusResult; nothing reads it.
 */
package com.zenrimex.cloud;

public class JCAccountItem {
}
