package pagers;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.lwsipl.poshlauncher2.Launcher;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * Fades the all-apps layout in as the dock panel is dragged up: its alpha is the slide offset
 * (0 collapsed, 1 expanded). The dock strip takes on the drawer's dark background in step, so the
 * home screen does not show through it on the open drawer. A state set without a drag (expand or
 * collapse by gesture) ends at the matching alpha.
 */
public final class DockSlideListener implements SlidingUpPanelLayout.PanelSlideListener {
    public final Launcher launcher;
    public final RelativeLayout dock;

    /** dock is the dock strip the panel shows when collapsed. */
    public DockSlideListener(Launcher launcher, RelativeLayout dock) {
        this.launcher = launcher;
        this.dock = dock;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        // Clamped because both alphas accept only 0..1.
        setAlpha(Math.max(0f, Math.min(1f, slideOffset)));
    }

    @Override
    public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previous, SlidingUpPanelLayout.PanelState now) {
        // Other states, such as dragging or anchored, keep the alpha the last slide set.
        if (now == SlidingUpPanelLayout.PanelState.EXPANDED) {
            setAlpha(1f);
        } else if (now == SlidingUpPanelLayout.PanelState.COLLAPSED || now == SlidingUpPanelLayout.PanelState.HIDDEN) {
            setAlpha(0f);
        }
    }

    // The drawer layout's background is E6101010: the dock gets that colour at the same alpha.
    private void setAlpha(float alpha) {
        // The drawer layout may not be built yet; the dock is still updated.
        if (launcher.allAppsLayout != null) {
            launcher.allAppsLayout.setAlpha(alpha);
        }
        // E.g. alpha 0.5 gives round(230 * 0.5) = 115, i.e. 0x73.
        dock.setBackgroundColor(Color.argb(Math.round(0xE6 * alpha), 0x10, 0x10, 0x10));
    }
}
