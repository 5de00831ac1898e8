// Stand-in for Baidu Map's MapView (a map renderer): no map tiles, a plain background with the
// markers drawn as dots around the centre, and the zoom buttons of the real view.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

public class MapView extends FrameLayout {

    private final BaiduMap mMap = new BaiduMap(this);
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
        mPaint.setColor(Color.rgb(0xD0, 0x30, 0x30));
        final ZoomControls zoom = new ZoomControls(context);
        zoom.setOnZoomInClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMap.zoom + 1));
            }
        });
        zoom.setOnZoomOutClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMap.setMapStatus(MapStatusUpdateFactory.zoomTo(mMap.zoom - 1));
            }
        });
        addView(zoom, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public BaiduMap getMap() {
        return mMap;
    }

    /**
     * Empty, unlike the real view, which pauses and resumes its map rendering here.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mMap.center == null) {
            return;
        }
        // pixels per degree at this zoom level, as in a 256-pixel web-mercator tile pyramid
        double scale = 256 * Math.pow(2, mMap.zoom) / 360.0;
        float radius = 6 * getResources().getDisplayMetrics().density;
        for (OverlayOptions overlay : mMap.overlays) {
            // Icon, zIndex and dragging are ignored, and every marker is the same dot.
            if (overlay instanceof MarkerOptions && ((MarkerOptions) overlay).position != null) {
                MarkerOptions marker = (MarkerOptions) overlay;
                float x = (float) (getWidth() / 2.0 + (marker.position.longitude - mMap.center.longitude) * scale);
                // Latitude is scaled linearly like longitude, not by Mercator as on the real map.
                float y = (float) (getHeight() / 2.0 - (marker.position.latitude - mMap.center.latitude) * scale);
                canvas.drawCircle(x, y, radius, mPaint);
            }
        }
    }
}
