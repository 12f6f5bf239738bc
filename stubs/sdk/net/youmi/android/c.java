/*
 * Stand-in for the ad SDK's (net.youmi.android) table of names, an outside ad service that can't
 * be had here. Each method gives a name this stand-in uses itself (no name of the real SDK): the
 * suffix of a finished download's temp file, the class whose static fields the installer sets
 * (this one) and those fields' names, and a log text.
 */
package net.youmi.android;

public class c {

    /** The installed plug-in's components, set by AdFileManager after an install. */
    public static Class<?> browser;
    public static Class<?> service;
    public static Class<?> expService;
    public static Class<?> receiver;

    /** Set when the secondary package was found intact and its components registered. */
    public static boolean registered;

    public static String aJ() {
        return ".tmp";
    }

    public static String v() {
        return c.class.getName();
    }

    public static String aF() {
        return "browser";
    }

    public static String k() {
        return "service";
    }

    public static String ai() {
        return "expService";
    }

    public static String G() {
        return "receiver";
    }

    public static String ak() {
        return "registered";
    }

    public static String aA() {
        return "the ad plug-in package bundled with the app is missing from its assets";
    }
}
