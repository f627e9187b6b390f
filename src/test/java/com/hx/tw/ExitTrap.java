/*
 * assertExits installs the trap, expects the runnable to raise SecurityException, and removes the
 * manager in a finally block so later code runs without it.
 */
package com.hx.tw;

import static org.junit.Assert.assertThrows;

import java.security.Permission;

import org.junit.function.ThrowingRunnable;

/** Turns System.exit into a SecurityException for the length of one call, so a test sees it. */
public class ExitTrap extends SecurityManager {

    public static void assertExits(ThrowingRunnable runnable) {
        System.setSecurityManager(new ExitTrap());
        try {
            assertThrows(SecurityException.class, runnable);
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Left empty so every other permission check passes and only exit is blocked.
     */
    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkExit(int status) {
        throw new SecurityException("exit " + status);
    }
}
