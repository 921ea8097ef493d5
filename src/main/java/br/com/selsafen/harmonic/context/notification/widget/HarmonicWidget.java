package br.com.selsafen.harmonic.context.notification.widget;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.context.notification.NotificationWidgetCenter;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicIntentHolder;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicMetadata;
import br.com.selsafen.harmonic.context.notification.metadata.HarmonicMetadataUtil;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class HarmonicWidget extends AppWidgetProvider {

    public static void startWidget(Context context) {
        // Uses the last metadata stored in preferences, so the widget shows the most recent track
        // without needing a live player event.
        HarmonicMetadata metadata = HarmonicMetadataUtil.getLastMetadataFromPreferences(context);
        updateWidget(context, metadata);
    }

    /**
     * Atualiza o widget da Harmonic, quando existir algum widget instanciado e a classe {@link NotificationWidgetCenter} já tiver sido inicializada<br>
     * 
     * @param context
     * @param metadata
     */
    public static void updateWidget(Context context, HarmonicMetadata metadata) {
        int[] appWidgetIds = HarmonicWidgetUtil.getWidgetsIds(context);
        // Updates are pushed only when at least one widget exists and the intent holder is
        // available. Otherwise the metadata is dropped and nothing is drawn.
        if (appWidgetIds != null && appWidgetIds.length > 0 && NotificationWidgetCenter.isInitialized()) {
            updateAllWidgets(context, NotificationWidgetCenter.getInstance().getIntentHolder(),
                    AppWidgetManager.getInstance(context), appWidgetIds, metadata,
                    PlayerManager.getInstance().getPlayerStatus());
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Widgets refreshed by the system redraw from the stored metadata and the current player
        // status.
        if (!NotificationWidgetCenter.isInitialized()) {
            return;
        }
        HarmonicMetadata metadata = HarmonicMetadataUtil.getLastMetadataFromPreferences(context);
        updateAllWidgets(context, NotificationWidgetCenter.getInstance().getIntentHolder(), appWidgetManager,
                appWidgetIds, metadata, PlayerManager.getInstance().getPlayerStatus());
    }

    @Override
    public void onEnabled(Context context) {
        // The ids are queried from the manager instead of being received as parameters. An empty
        // result skips the update.
        int[] widgetIds = HarmonicWidgetUtil.getWidgetsIds(context);
        if (widgetIds != null && widgetIds.length > 0 && NotificationWidgetCenter.isInitialized()) {
            HarmonicMetadata metadata = HarmonicMetadataUtil.getLastMetadataFromPreferences(context);
            updateAllWidgets(context, NotificationWidgetCenter.getInstance().getIntentHolder(),
                    AppWidgetManager.getInstance(context), widgetIds, metadata, PlayerManager.getInstance()
                            .getPlayerStatus());
        }
    }

    /**
     * This callback exists only from API 16. A resize can change the cell count and therefore the
     * layout, so only the resized widget is redrawn.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
            Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
        if (!NotificationWidgetCenter.isInitialized()) {
            return;
        }
        HarmonicMetadata metadata = HarmonicMetadataUtil.getLastMetadataFromPreferences(context);
        updateAllWidgets(context, NotificationWidgetCenter.getInstance().getIntentHolder(), appWidgetManager,
                new int[] { appWidgetId }, metadata, PlayerManager.getInstance().getPlayerStatus());
    }

    /**
     * Chama o método de aplicar os dados em todos os {@link RemoteViews} existentes
     * 
     * @param context
     * @param intentHolder
     * @param appWidgetManager
     * @param appWidgetIds
     */
    private static void updateAllWidgets(Context context, HarmonicIntentHolder intentHolder,
            AppWidgetManager appWidgetManager, int[] appWidgetIds, HarmonicMetadata metadata,
            PlayerStatusEnum playerStatus) {
        // An empty id array leaves every widget unchanged.
        final int N = appWidgetIds.length;
        for (int i = 0; i < N; i++) {
            setContentAndNotify(context, intentHolder, appWidgetManager, appWidgetIds[i], metadata, playerStatus);
        }
    }

    /**
     * Seta as informações da música que esta sendo reproduzida nos {@link RemoteViews}
     * 
     * @param context
     * @param intentHolder
     * @param appWidgetManager
     * @param appWidgetId
     */
    private static void setContentAndNotify(Context context, HarmonicIntentHolder intentHolder,
            AppWidgetManager appWidgetManager, int appWidgetId, HarmonicMetadata metadata,
            PlayerStatusEnum playerStatus) {
        RemoteViews remoteViews = getRemoteViews(context, appWidgetManager, appWidgetId);

        remoteViews.setOnClickPendingIntent(R.id.harmonic_widget, intentHolder.getPendingIntentOpenActivity());

        remoteViews.setOnClickPendingIntent(R.id.bt_play_pause, intentHolder.getPendingIntentPlayPause());
        remoteViews.setOnClickPendingIntent(R.id.bt_next, intentHolder.getPendingIntentNext());
        remoteViews.setOnClickPendingIntent(R.id.bt_previous, intentHolder.getPendingIntentPrevious());

        // Metadata must not be null here, because its getters are called directly.
        updateRemoteViews(context, appWidgetManager, appWidgetId, remoteViews, metadata.getMediaName(), metadata.getAlbumUid(),
                metadata.getAlbumName(), metadata.getArtistName(), metadata.getUrlCover(), playerStatus);

        // Each call builds a new RemoteViews, and updateAppWidget replaces the widget's whole
        // view. That is why the click intents and all content are set again on every update,
        // before this call.
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Retorno um objeto {@link RemoteViews} de acordo com o tamanho definido para o Widget na tela inicial.<br>
     * A partir do SdkVersion 16 é possível obter as dimensões utilizadas pelo widget, com base nisso é definido um layout para cada dimensão padrão.
     * Em versões anteriores o método retorno um layout padrão.
     * 
     * @param context
     * @param appWidgetManager
     * @param appWidgetId
     * @return
     */
    private static RemoteViews getRemoteViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        RemoteViews remoteViews;
        // Widget size options exist only from API 16. Older versions always get the 4x2 layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Bundle options = appWidgetManager.getAppWidgetOptions(appWidgetId);
            // Bundle.getInt returns 0 when the key is absent, which gives one cell and falls back
            // to the 4x2 layout.
            int minWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
            int minHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
            remoteViews = HarmonicWidgetUtil.getRemoteViews(context, minWidth, minHeight);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.harmonic_widget_4_2);
        }
        return remoteViews;
    }

    /**
     * Atualiza os textos e os botões presentes no {@link RemoteViews}
     * 
     * @param context
     * @param remoteViews
     * @param musicName
     * @param albumUid
     * @param albumName
     * @param artistName
     * @param urlCover
     */
    private static void updateRemoteViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
            RemoteViews remoteViews, String musicName,
            String albumUid, String albumName, String artistName, String urlCover, PlayerStatusEnum playerStatus) {
        remoteViews.setTextViewText(R.id.txt_media_name, musicName);
        remoteViews.setTextViewText(R.id.txt_artist_name, artistName);
        remoteViews.setTextViewText(R.id.txt_album_name, albumName);
        updateCover(context, appWidgetManager, appWidgetId, remoteViews, urlCover);
        updateExecutionStatus(remoteViews, playerStatus);
        updateCover(context, appWidgetManager, appWidgetId, remoteViews, urlCover);
    }

    /**
     * Atualiza a velha imagem de album para outra imagem de album. Caso não haja uma nova imagem padrão é usado
     * 
     * @param context
     * @param remoteViews
     * @param coverUrl
     */
    private static void updateCover(final Context context, final AppWidgetManager appWidgetManager,
            final int appWidgetId, final RemoteViews remoteViews, String coverUrl) {
        // A null URL shows the placeholder cover. Any other value starts an image load.
        if (coverUrl == null) {
            remoteViews.setImageViewResource(R.id.img_album_cover, R.drawable.placeholder_album);
        } else {
            // The ImageView exists only as a target for the loader. The bitmap is written into
            // this RemoteViews object when loading completes, and the widget is updated again.
            ImageLoader.getInstance().displayImage(coverUrl, new ImageView(context), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    remoteViews.setImageViewBitmap(R.id.img_album_cover, loadedImage);
                    appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
                }
            });
        }
    }

    /**
     * Atualiza o botão de pausa/play de acordo com o estado da música
     * 
     * @param remoteViews
     * @param playerStatus
     */
    private static void updateExecutionStatus(RemoteViews remoteViews, PlayerStatusEnum playerStatus) {
        // A null status is shown like a stopped player, with the play icon.
        if (playerStatus == null) {
            remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_play);
        } else {
            switch (playerStatus) {
            // PREPARING counts as playing, so the button shows pause while the track is still
            // loading.
            case PLAYING:
            case PREPARING:
                remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_pause);
                break;
            default:
                remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_play);
                break;
            }
        }
    }

}
