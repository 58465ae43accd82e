package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Bundle;

/**
 * App-widget provider shared by the six widgets: every update, and every size change the launcher
 * reports, renders the widget again through WidgetUpdater.
 */
public abstract class BaseWidget extends AppWidgetProvider {
   public final WidgetType type;

   public BaseWidget(WidgetType type) {
      this.type = type;
   }

   @Override
   public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
      for (int appWidgetId : appWidgetIds) {
         WidgetUpdater.renderWidget(context, appWidgetManager, appWidgetId, this.type);
      }
   }

   @Override
   public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
      WidgetUpdater.renderWidget(context, appWidgetManager, appWidgetId, this.type);
   }
}
