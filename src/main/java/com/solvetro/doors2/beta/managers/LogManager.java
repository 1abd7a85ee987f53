/*
 * A thin logging layer over Gdx.app that prefixes tags and prints exception stack traces one frame
 * per line. The debug variants print only when Config.DEBUG is set.
 */
package com.solvetro.doors2.beta.managers;

import com.badlogic.gdx.Gdx;
import com.solvetro.doors2.beta.Config;

public class LogManager {

    private static LogManager instance;

    public void debugLog(Object log) {
        debugLog("", log);
    }

    public void debugLog(Object code, Object log) {
        if (Config.DEBUG) {
            log(code, log);
        }
    }

    public void log(Object log) {
        log("", log);
    }

    public void log(Object code, Object log) {
        // The code is appended directly, so log("x", v) uses the tag "[DOORS2]x" and the
        // one-argument form uses just "[DOORS2]".
        Gdx.app.log("[DOORS2]" + code, String.valueOf(log));
    }

    /**
     * Logs a header naming the class and method, then the exception message and class, then one
     * error line per stack frame.
     */
    public void err(Class clazz, String method, Exception e) {
        Gdx.app.error("[ERROR]", "[" + clazz + "]." + method);
        Gdx.app.error(e.getMessage(), e.getClass().getName());
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        for (StackTraceElement el : stackTraceElements) {
            Gdx.app.error("     ", el.toString());
        }
    }

    public void err(String code, String msg, Exception e) {
        Gdx.app.error("[ERROR]", code + ": " + msg);
        Gdx.app.error(e.getMessage(), e.getClass().getName());
        StackTraceElement[] stackTraceElements = e.getStackTrace();
        for (StackTraceElement el : stackTraceElements) {
            Gdx.app.error("     ", el.toString());
        }
    }

    /**
     * Both arguments are turned into strings with toString, so neither may be null.
     */
    public void err(Object log, Object message) {
        Gdx.app.error("[ERROR] " + log.toString(), message.toString());
    }

    public static LogManager getInstance() {
        if (instance == null) {
            instance = new LogManager();
        }
        return instance;
    }

}
