/*
 * Holds one permission name string, exposed as Manifest.permission.assistant.
 */
package com.fenmeza.assistant;

public final class Manifest {
    public static final class permission {
        public static final String assistant="getui.permission.GetuiService.com.fenmeza.assistant";
    }
}
