/*
 * Exposes one custom permission name as a string constant under Manifest.permission.
 */
package de.melvono.remotecontrol;

public final class Manifest {
    public static final class permission {
        /**
         * Permission to receive GCM messages.
         */
        public static final java.lang.String  C2D_MESSAGE ="de.melvono.remotecontrol.permission.C2D_MESSAGE";
    }
}
