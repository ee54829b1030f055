package dratavan.theme.agent.util;

/**
 * The theme that ThemeHelper.applyAppTheme applied last: 0 light, 1 dark.
 */
public final class ThemeState {
    public static int themeIndex;
}
