package br.com.selsafen.harmonic.context.notification.widget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.infra.util.DeviceUtil;

/**
 * Classe utilitária das operações do Widget
 */
public class HarmonicWidgetUtil {
    /**
     * Retorna todos os ids dos wigets adquiridos na tela inicial da plataforma.
     * 
     * @param context
     * @return
     */
    protected static int[] getWidgetsIds(Context context) {
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName thisWidget = new ComponentName(context, HarmonicWidget.class);
        return appWidgetManager.getAppWidgetIds(thisWidget);
    }

    /**
     * Retorna o número de células existente no launcher dentro da direção indicada
     * 
     * @param size
     * @return
     */
    protected static int getCellsForSize(int size) {
        // Returns the cell count for a size in dp: the smallest n from 2 upward with 70n - 30 >=
        // size, minus one. Size 110 or less (including 0 or negative) gives 1, 180 gives 2 and 250
        // gives 3.
        int n = 2;
        while (70 * n - 30 < size) {
            n++;
        }
        return n - 1;
    }

    /**
     * Retorna o layout definido para um tamanho de Widget na tela inicial
     * 
     * @param context
     * @param minWidth
     * @param minHeight
     * @return
     */
    protected static RemoteViews getRemoteViews(Context context, int minWidth, int minHeight) {
        int cellHeight = getCellsForSize(minHeight);
        int cellWidth = getCellsForSize(minWidth);
        // On XXHDPI and XXXHDPI the taller layout is chosen from 3 cells (minHeight over 180); on
        // lower densities it needs 4 cells (minHeight over 250). An unlisted density keeps 2.
        int maxCellHeight = 2;

        DeviceUtil.ScreenDensityEnum density = DeviceUtil.getScreenDensity(context);
        switch (density) {
        case LDPI:
        case MDPI:
        case HDPI:
        case XHDPI:
            maxCellHeight = 3;
            break;
        case XXHDPI:
        case XXXHDPI:
            maxCellHeight = 2;
            break;
        default:
            break;
        }

        if (cellHeight > maxCellHeight) {
            return new RemoteViews(context.getPackageName(), R.layout.harmonic_widget_4_3);
        }
        return new RemoteViews(context.getPackageName(), R.layout.harmonic_widget_4_2);
    }

}
