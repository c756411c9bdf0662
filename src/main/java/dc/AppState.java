package dc;

/**
 * State shared by the hardware test screens: 0 while no test is running.
 */
public class AppState {
    public static int testState = 0;
}
