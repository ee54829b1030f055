package dratavan.theme.agent.core.icon;

/**
 * Icon flags: dirty asks IconsFragment to rebuild its pages, enabled is pick mode (a tapped icon
 * goes back to the launcher that asked for it).
 */
public final class IconState {
    public static boolean dirty;
    public static boolean enabled;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
