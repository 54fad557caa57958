package com.google.ar.core;

/**
 * Stand-in for ARCore's anchor (ARCore is a device service, not served here).
 */
public class Anchor {
    private boolean detached;

    public void detach() {
        detached = true;
    }
}
