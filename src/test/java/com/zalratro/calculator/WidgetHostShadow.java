package com.zalratro.calculator;

import android.appwidget.AppWidgetManager;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher's part that Robolectric leaves out: it keeps each widget's views, merges a partial
 * update into them and shows the result; a rebuilt widget is made from what it keeps. As
 * documented, a partial update is ignored until a widget has had a full one.
 */
@Implements(AppWidgetManager.class)
public class WidgetHostShadow extends ShadowAppWidgetManager {
    private final Map<Integer, RemoteViews> kept = new HashMap<>();

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        kept.put(appWidgetId, views);
        super.updateAppWidget(appWidgetId, views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            if (kept.containsKey(appWidgetId)) {
                kept.get(appWidgetId).mergeRemoteViews(views);
                updateAppWidget(appWidgetId, kept.get(appWidgetId));
            }
        }
    }
}
