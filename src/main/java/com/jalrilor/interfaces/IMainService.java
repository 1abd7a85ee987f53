/*
 * Platform hooks for sign-in state, stop handling and logging.
 */
package com.jalrilor.interfaces;

public interface IMainService {
    void signIn();
    void signOut();
    boolean isSignedIn();
    void onStop();
    void log(String s);
}
