/*
 * Steps the brightness level held on the owning HomeLayoutBuilder on each tap, then pushes it to
 * the system setting, the given window and the builder's dial. The owner's brightness field is the
 * only running value, so every listener built with the same owner steps from whatever level the
 * last tap left. The two branches differ only in the sign of the step and the bound they clamp to.
 */
package app.home;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.settings.AppSettings;
import app.widget.BrightnessDialView;

/* ===========================================================================
 * BrightnessClickListener
 * ===========================================================================
 * Changes screen brightness by 25 levels per tap. Direction 0 raises it,
 * any other value lowers it; the result is clamped to 25..255.
 * Sequence: 1) switch the system brightness mode to manual
 *           2) store the new system brightness
 *           3) apply it to the window and refresh the brightness dial
 * Without the write-settings permission, the settings screen is opened instead.
 * ===========================================================================
 */
public final class BrightnessClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        HomeLayoutBuilder b=this.owner;

        if(direction!=0)
        {
            // Writing system settings needs the user's write-settings grant, so this check comes
            // first and the fallback below runs when the grant is missing.
            if(Settings.System.canWrite(b.context))
            {
                // Switching to manual before storing the level keeps automatic brightness from
                // overriding the value written next.
                Settings.System.putInt(resolver,"screen_brightness_mode",Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                b.brightness-=25;
                // Example: 40 minus 25 gives 15, which is raised to the floor of 25.
                if(b.brightness<25)
                {
                    b.brightness=25;
                }
                Settings.System.putInt(resolver,"screen_brightness",b.brightness);
                // The params are edited and then passed back through setAttributes, since changing
                // the object alone does not update the window.
                WindowManager.LayoutParams lp=window.getAttributes();
                // Window brightness is a 0..1 fraction of the 0..255 system value.
                lp.screenBrightness=b.brightness/255.0F;
                window.setAttributes(lp);
                BrightnessDialView brightnessDialView=b.dialView;
                if(brightnessDialView!=null)
                {
                    // The expression reduces to level/255*80, so 255 gives an 80 sweep and 128
                    // about 40.2; the level is read back from AppSettings, not from the builder
                    // field.
                    brightnessDialView.sweepAngle=AppSettings.getBrightness(brightnessDialView.context)/255.0F*100.0F/100.0F*80.0F;
                    // A detached dial only receives the new angle; it is not redrawn.
                    if(brightnessDialView.attached)
                    {
                        brightnessDialView.invalidate();
                    }
                }
                return;
            }
            // Without the grant the tap changes nothing and opens the system page where this
            // package can be granted it.
            Intent intentSettings=new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
            intentSettings.setData(Uri.parse("package:"+b.context.getPackageName()));
            b.context.startActivity(intentSettings);
            return;
        }

        if(Settings.System.canWrite(b.context))
        {
            Settings.System.putInt(resolver,"screen_brightness_mode",Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            b.brightness+=25;
            // Example: 240 plus 25 gives 265, cut back to the ceiling of 255.
            if(b.brightness>255)
            {
                b.brightness=255;
            }
            Settings.System.putInt(resolver,"screen_brightness",b.brightness);
            WindowManager.LayoutParams lp=window.getAttributes();
            // Window brightness is a 0..1 fraction of the 0..255 system value.
            lp.screenBrightness=b.brightness/255.0F;
            window.setAttributes(lp);
            BrightnessDialView brightnessDialView=b.dialView;
            if(brightnessDialView!=null)
            {
                brightnessDialView.sweepAngle=AppSettings.getBrightness(brightnessDialView.context)/255.0F*100.0F/100.0F*80.0F;
                if(brightnessDialView.attached)
                {
                    brightnessDialView.invalidate();
                }
            }
            return;
        }
        Intent intentSettings=new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        intentSettings.setData(Uri.parse("package:"+b.context.getPackageName()));
        b.context.startActivity(intentSettings);
    }

    public final int direction;
    /**
     * Holds the shared brightness level, context and dial that every tap reads and updates.
     */
    public final HomeLayoutBuilder owner;
    public final ContentResolver resolver;
    public final Window window;

    public BrightnessClickListener(HomeLayoutBuilder outer, ContentResolver resolver, Window window, int dir)
    {
        this.direction=dir;
        this.owner=outer;
        this.resolver=resolver;
        this.window=window;
    }
}
