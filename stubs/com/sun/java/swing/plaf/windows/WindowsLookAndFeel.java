/*
 * Stand-in for the JDK's Windows look and feel, which JDKs on Linux do not ship. Like the real one
 * off Windows, it reports itself unsupported, so UIManager.setLookAndFeel refuses it and the
 * current look and feel stays.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.LookAndFeel;

public class WindowsLookAndFeel extends LookAndFeel {

    public String getName() {
        return "Windows";
    }

    public String getID() {
        return "Windows";
    }

    public String getDescription() {
        return "Windows look and feel (not available on this platform)";
    }

    public boolean isNativeLookAndFeel() {
        return false;
    }

    public boolean isSupportedLookAndFeel() {
        return false;
    }
}
