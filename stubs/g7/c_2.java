// Plain stand-in for the panel state enum of the sliding-up-panel library, written from its
// callers (pagers.LauncherPagerAdapter, SlidingUpPanelLayout stand-in); small and working.
package g7;

/** States of a SlidingUpPanelLayout panel. */
public enum c_2 {
    EXPANDED,
    COLLAPSED,
    ANCHORED,
    HIDDEN,
    DRAGGING
}
