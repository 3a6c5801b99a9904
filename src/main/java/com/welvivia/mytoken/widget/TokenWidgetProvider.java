/*
 * Redraws every placed home-screen widget with the title string. updateWidget is static and uses
 * the application context, so app code can call it at any time. onUpdate ignores the ids it is
 * given and takes the same path, which looks up all widget ids itself.
 */
package com.welvivia.mytoken.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import com.welvivia.mytoken.R;
import com.welvivia.mytoken.library.BaseApplication;

/**
 * The home-screen widget.
 */
public class TokenWidgetProvider extends AppWidgetProvider {
    public static void updateWidget() {
        Context context = BaseApplication.getInstance();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, TokenWidgetProvider.class));
        // With no widget placed, nothing is built or sent.
        if (ids.length > 0) {
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_token);
            views.setTextViewText(R.id.tv_widget, context.getString(R.string.widget_title));
            manager.updateAppWidget(ids, views);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        updateWidget();
    }
}
