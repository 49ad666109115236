/*
 * An empty class with no fields or methods.
 */
package com.evdelin.mdcoconsultancyservicesllp.navigationdata;

public class TenantItems {
}
