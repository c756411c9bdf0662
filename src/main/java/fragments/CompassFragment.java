package fragments;

/** Compass state shared with the compass detail screen. */
public class CompassFragment {

    /** Set to 1 once the compass detail screen has been opened. */
    public static int detailOpened;
}
