/*
 * Draws four icons (wifi, bluetooth, airplane and data), one in each quarter of the view's width,
 * with bounds derived from the width and height given at construction. The drawables are loaded
 * once in the constructor; every draw sets their bounds and paints them in that order. Touches go
 * to a PagerTouchListener built with this view.
 */
package app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.lwsipl.poshlauncher2.R;
import pagers.PagerTouchListener;
import toggles.ToggleStyleable;

public final class QuickToggleView extends RelativeLayout implements ToggleStyleable {

    public String colorHex;
    public boolean attached=false;
    public final int doubleColumn;
    public final int tripleColumn;
    public Drawable airplaneIcon;
    public Drawable dataIcon;
    public Drawable bluetoothIcon;
    public Drawable wifiIcon;
    public final Context context;
    public final int iconGap;
    public final int iconPadding;
    public final int iconSize;
    public final int bottomEdge;
    public final int rowTop;
    public final int rowBottom;
    public final int rowEnd;
    public final int columnSpacing;
    public float touchX;
    public float touchY;
    public final int topEdge;

    public static final int DEFAULT_STATE=0;

    /**
     * All sizes come from w and h once; for w=800, h=300: iconSize 20, iconGap 6, iconPadding 16,
     * rowTop 40, rowBottom 30, rowEnd 160, columns at 200, 400 and 600, bottomEdge 200, topEdge
     * 150.
     */
    public QuickToggleView(Context context, String dialColor, int w, int h) {
        super(context);
        this.context = context;
        this.iconSize = w / 40;
        this.colorHex = dialColor;
        this.iconGap = iconSize / 3;
        this.iconPadding = iconGap + (iconSize / 2);
        this.rowTop = iconSize * 2;
        this.rowBottom = iconSize * 3 / 2;
        this.rowEnd = iconSize * 8;
        this.columnSpacing = w / 4;
        this.doubleColumn = columnSpacing * 2;
        this.tripleColumn = columnSpacing * 3;
        this.bottomEdge = h * 2 / 3;
        this.topEdge = h / 2;
        wifiIcon = context.getResources().getDrawable(R.drawable.wifi);
        bluetoothIcon = context.getResources().getDrawable(R.drawable.bluetooth);
        airplaneIcon = context.getResources().getDrawable(R.drawable.airplane);
        dataIcon = context.getResources().getDrawable(R.drawable.data);

        setOnTouchListener(new PagerTouchListener(this, context, 2));
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        this.attached=true;
        // refresh shortly after being attached
        new Handler().postDelayed(this::invalidate, 350L);

    }
    @Override
    public void onDetachedFromWindow(){
        this.attached=false;
        super.onDetachedFromWindow();
    }


    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        // Bounds are left, top, right, bottom, and each drawable is drawn into its bounds. For
        // w=800, h=300 they are wifi (16,40,160,170), bluetooth (220,120,360,240), airplane
        // (446,114,580,240) and data (634,30,800,160), so the data icon reaches the right edge.
        wifiIcon.setBounds(iconPadding,rowTop,rowEnd,bottomEdge - rowBottom);
        bluetoothIcon.setBounds(columnSpacing+iconSize, topEdge - rowBottom,columnSpacing+ rowEnd,bottomEdge + rowTop);
        airplaneIcon.setBounds(doubleColumn+rowTop+iconGap, topEdge - rowBottom-iconGap,doubleColumn+ rowEnd+iconSize,bottomEdge + rowTop);
        dataIcon.setBounds(tripleColumn+(iconSize*2) -iconGap, rowTop - (iconSize/2),tripleColumn+ rowEnd+(iconSize*2),bottomEdge -(iconSize*2));
        if(wifiIcon!=null){
            wifiIcon.draw(canvas);
        }
        if(bluetoothIcon!=null){
            bluetoothIcon.draw(canvas);
        }
        if(airplaneIcon!=null){
            airplaneIcon.draw(canvas);
        }
        if(dataIcon!=null){
            dataIcon.draw(canvas);
        }
    }

}
