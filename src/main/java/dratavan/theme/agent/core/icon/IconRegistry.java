package dratavan.theme.agent.core.icon;

import java.util.ArrayList;

import dratavan.theme.agent.R;

/**
 * The icon task and the drawable ids of the six icon sections, filled when the task ends.
 */
public final class IconRegistry {
    public static IconTask iconTask;
    public static ArrayList<Integer> section1Icons = new ArrayList<>();
    public static ArrayList<Integer> section2Icons = new ArrayList<>();
    public static ArrayList<Integer> section3Icons = new ArrayList<>();
    public static ArrayList<Integer> section4Icons = new ArrayList<>();
    public static ArrayList<Integer> section5Icons = new ArrayList<>();
    public static ArrayList<Integer> section6Icons = new ArrayList<>();

    /** The string arrays of drawable names, one per section, in section order. */
    static final int[] SECTION_ARRAYS = {
            R.array.icon_pack_section1, R.array.icon_pack_section2, R.array.icon_pack_section3,
            R.array.icon_pack_section4, R.array.icon_pack_section5, R.array.icon_pack_section6};
}
