/*
 * Holds the app's C2D_MESSAGE permission name as a nested constant.
 */
package com.vs2.ImReady;

public final class Manifest
{public final static class permission
    {public final static java.lang.String C2D_MESSAGE="com.vs2.ImReady.permission.C2D_MESSAGE";
    }
}
