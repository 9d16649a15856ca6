/*
 * Holds one theme id, which ThemeAdapter uses as both drawable resource and row id.
 */
package com.draronor.livewallpaper.khodiyarmaalivewallpaper.godwallpaper;

public class ThemeItem {

    final int themeId;

    public int getThemeId() {
        return themeId;
    }

    public ThemeItem(int themeId) {
        this.themeId = themeId;
    }

}
