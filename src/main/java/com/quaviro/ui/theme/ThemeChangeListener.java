/*
 * Callback ThemeManager invokes with the newly active theme after a switch.
 */
package com.quaviro.ui.theme;

public interface ThemeChangeListener {

    void onThemeChanged(Theme newTheme);
}
