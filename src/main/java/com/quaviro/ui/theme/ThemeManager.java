/*
 * Holds one eagerly created manager owning a light and a dark theme, starting on light.
 * setDarkMode and toggleTheme swap the current reference and, only on an actual change, notify
 * listeners synchronously in registration order.
 */
package com.quaviro.ui.theme;

import java.util.ArrayList;
import java.util.List;

/**
 * Fournit le thème actif pour l'application et notifie les abonnés
 * lorsque le thème bascule entre clair et sombre.
 */
public final class ThemeManager {

    private static final ThemeManager INSTANCE = new ThemeManager();

    private final Theme lightTheme = new LightTheme();
    private final Theme darkTheme = new DarkTheme();
    private final List<ThemeChangeListener> listeners = new ArrayList<>();
    private Theme current = lightTheme;

    private ThemeManager() {}

    public static ThemeManager getInstance() {
        return INSTANCE;
    }

    public Theme getTheme() {
        return current;
    }

    public boolean isDarkMode() {
        return current.isDark();
    }

    public void toggleTheme() {
        setDarkMode(!current.isDark());
    }

    public void setDarkMode(boolean dark) {
        Theme next = dark ? darkTheme : lightTheme;
        // An identity check suffices because only the two fixed instances are ever assigned;
        // requesting the mode already active fires nothing.
        if (next != current) {
            current = next;
            fireThemeChanged();
        }
    }

    public void addListener(ThemeChangeListener listener) {
        // Duplicates are kept, so a listener added twice is notified twice per change.
        listeners.add(listener);
    }

    public void removeListener(ThemeChangeListener listener) {
        listeners.remove(listener);
    }

    private void fireThemeChanged() {
        // copie défensive pour laisser les abonnés retirer/ajouter pendant l'appel
        List<ThemeChangeListener> snapshot = new ArrayList<>(listeners);
        // Listeners added during this loop wait for the next change; ones removed during it still
        // receive this one.
        for (ThemeChangeListener listener : snapshot) {
            listener.onThemeChanged(current);
        }
    }
}
