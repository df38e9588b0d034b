package app.home;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import common.AppUtils;
import app.settings.AppSettings;

import com.lwsipl.poshlauncher2.Launcher;
import com.lwsipl.poshlauncher2.R;

/* ===========================================================================
 * TabClickListener
 * ===========================================================================
 * Shared click listener for the home layout, selected by index:
 *   0 -> open the left screen
 *   1 -> open the right screen
 *   2 -> show pager page 0
 *   3 -> show pager page 2
 *   4 -> show the music layer
 *   5 -> show the music panel
 *   other -> show the main layer
 * Switching layers recolours the tab icons and starts their animations.
 * ===========================================================================
 */
public final class TabClickListener implements View.OnClickListener
{
    @Override
    public final void onClick(View view)
    {
        int mode=this.index;
        HomeLayoutBuilder slot=this.owner;

        switch(mode)
        {
            case 0:
            {
                AppUtils.openLeftScreen();
                return;
            }
            case 1:
            {
                AppUtils.openRightScreen();
                return;
            }
            case 2:
            {
                Launcher.instance.viewPager.setCurrentItem(0);
                return;
            }
            case 3:
            {
                Launcher.instance.viewPager.setCurrentItem(2);
                return;
            }
            case 4:
            {
                // Tapping the tab that is already shown does nothing, so its animations never
                // restart.
                if(slot.weatherLayer.getVisibility()==View.VISIBLE)
                {
                    return;
                }
                slot.mainLayer.setVisibility(View.GONE);
                slot.musicPanel.setVisibility(View.GONE);
                slot.weatherLayer.setVisibility(View.VISIBLE);
                // currentTab is 2 for the weather layer, 0 for the music panel and 1 for the main
                // layer; only the active tab icon gets the theme colour, the others are set white.
                AppSettings.currentTab=2;
                slot.rightIcon.setColorHex(Launcher.instance.getThemeColor());
                slot.homeButton.setColorHex("FFFFFF");
                slot.leftIcon.setColorHex("FFFFFF");
                // A fresh zoom_out animation is loaded on each switch, while the main layer reuses
                // the prebuilt zoomOutAnim held by the owner.
                Animation anim=AnimationUtils.loadAnimation(slot.context,R.anim.zoom_out);
                slot.weatherLayer.startAnimation(anim);
                slot.temperatureRanges.startAnimation(slot.rangesScaleAnim);
                slot.temperatureGauge.startAnimation(slot.gaugeScaleAnim);
                return;
            }
            case 5:
            {
                if(slot.musicPanel.getVisibility()==View.VISIBLE)
                {
                    return;
                }
                slot.mainLayer.setVisibility(View.GONE);
                slot.weatherLayer.setVisibility(View.GONE);
                slot.musicPanel.setVisibility(View.VISIBLE);
                AppSettings.currentTab=0;
                slot.leftIcon.setColorHex(Launcher.instance.getThemeColor());
                slot.homeButton.setColorHex("FFFFFF");
                slot.rightIcon.setColorHex("FFFFFF");
                Animation anim=AnimationUtils.loadAnimation(slot.context,R.anim.zoom_out);
                slot.musicPanel.startAnimation(anim);
                slot.topIcon.startAnimation(slot.topIconScaleAnim);
                slot.bottomIcon.startAnimation(slot.bottomIconScaleAnim);
                return;
            }
            // Every index that is not 0 to 5 falls here and returns to the main layer.
            default:
            {
                if(slot.mainLayer.getVisibility()==View.VISIBLE)
                {
                    return;
                }
                slot.weatherLayer.setVisibility(View.GONE);
                slot.musicPanel.setVisibility(View.GONE);
                slot.mainLayer.setVisibility(View.VISIBLE);
                AppSettings.currentTab=1;
                slot.homeButton.setColorHex(Launcher.instance.getThemeColor());
                slot.leftIcon.setColorHex("FFFFFF");
                slot.rightIcon.setColorHex("FFFFFF");
                slot.mainLayer.startAnimation(slot.zoomOutAnim);
                slot.iconRow.startAnimation(slot.shortcutScaleAnim);
                slot.songPanel.startAnimation(slot.panelScaleAnim);
                slot.dialView.startAnimation(slot.dialScaleAnim);
                return;
            }
        }
    }

    public final int index;
    public final HomeLayoutBuilder owner;

    public TabClickListener(HomeLayoutBuilder outer, int idx)
    {
        this.index=idx;
        this.owner=outer;
    }
}
