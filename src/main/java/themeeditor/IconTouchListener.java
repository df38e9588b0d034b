package themeeditor;

import android.view.MotionEvent;
import android.view.View;

import com.lwsipl.poshlauncher2.Launcher;

/**
 * Drags the icon-padding slider (kind 3): the knob follows the finger. The pager is kept from
 * taking the drag as a page swipe while the finger is down on the slider.
 */
public final class IconTouchListener implements View.OnTouchListener {

    public final Launcher launcher;
    public final IconPaddingView paddingView;
    public final int kind;

    public IconTouchListener(Launcher launcher, IconPaddingView paddingView, int kind) {
        this.launcher = launcher;
        this.paddingView = paddingView;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (view.getParent() != null) {
                    // This keeps the pager and other ancestors from intercepting the drag as a
                    // swipe; the request lasts until the gesture ends.
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                }
                paddingView.setProgressAt(event.getX());
                // Returning true on DOWN is what delivers the later MOVE and UP events here.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                paddingView.setProgressAt(event.getX());
                return true;
            default:
                // Other actions, such as CANCEL, are consumed without moving the knob.
                return true;
        }
    }
}
