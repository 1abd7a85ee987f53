/* Stand-in for the Facebook SDK 3.x session state (an outside sign-in service): the states a session reports. */
package com.facebook;

public enum SessionState {
    /**
     * Only three of the SDK's session states.
     */
    CREATED, OPENED, CLOSED
}
