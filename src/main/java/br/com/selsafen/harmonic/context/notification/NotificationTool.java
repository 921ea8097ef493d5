package br.com.selsafen.harmonic.context.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.RemoteViews;

import br.com.selsafen.harmonic.R;
import br.com.selsafen.harmonic.activities.BootstrapActivity;
import br.com.selsafen.harmonic.common.tools.AppForegroundHelper;
import br.com.selsafen.harmonic.context.notification.observer.NotificationObserverProcessor;
import br.com.selsafen.harmonic.main.PlayerManager;
import br.com.selsafen.harmonic.main.PlaylistManager;
import br.com.selsafen.harmonic.player.enums.PlayerStatusEnum;
import br.com.selsafen.infra.mvc.processor.IMatchProcessor;
import br.com.selsafen.infra.mvc.processor.MatchProcessor;
import br.com.selsafen.infra.util.Validator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

/**
 * Classe responsável pela construção da notificação quando o player está tocando
 * uma música com a aplicação em background.
 */
public class NotificationTool implements Observer, Runnable {

    public static final int EXPANDED_NOTIFICATION_DEFAULT_ICON_SIZE_DP = 128;

    private static NotificationTool instance;

    /**
     * Responsável pela criação e atualização dos elementos visuais da notificação
     */
    private RemoteViews standardViews;
    private RemoteViews expandedViews;

    /**
     * Contexto em que a notificação será criada
     */
    private Context context;

    /**
     * Notificação exibida pelo player
     */
    private Notification notification;

    /**
     * Notification Manager
     */
    private NotificationManager notificationManager;

    /**
     * Intents associadas à notificação
     * */
    private PendingIntent pendingIntentNext;
    private PendingIntent pendingIntentPrevious;
    private PendingIntent pendingIntentPlayPause;
    private PendingIntent pendingIntentClose;

    /**
     * Ações que são executadas de acordo com as notificações do Observer
     */
    private ArrayList<IMatchProcessor> observerProcessors = new ArrayList<>();

    /**
     * Processador que irá processar as mensagens do Observer
     */
    private MatchProcessor matchProcessor;

    private Handler handler;

    /**
     * Objeto para comunicar que houve alterações com a playlist ou com o player
     */
    private Object dataObserver;

    /**
     * Informações sobre a música que a notificação está configurada para exibir
     * */
    private String musicName;
    private String albumUid;
    private String albumName;
    private String artistName;
    private Bitmap cover;
    private PlayerStatusEnum status;
    /**
     * Keyed by each RemoteViews' toString, so the standard and expanded views each track the album
     * uid last shown on them. It is cleared whenever the views are rebuilt and on dismiss.
     */
    private HashMap<String, String> mapLastAlbumUidToNotification = new HashMap<>();
    /**
     * The last cover put on the views. Rebuilt views get it again when an update carries no cover,
     * so the previous cover stays until a new one arrives. Cleared on dismiss.
     */
    private Bitmap lastCover;

    /**
     * Construtor privado
     * */
    private NotificationTool(final Context context) {
        Validator.notNull(context, "context");

        this.context = context;
        // Bound to the main looper, so observer updates and the delayed re-registration always run
        // on the main thread.
        handler = new Handler(Looper.getMainLooper());
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);

        observerProcessors.add(new NotificationObserverProcessor(this));

        PlaylistManager.getInstance().registerObserver(this);
        PlayerManager.getInstance().registerPlayerObserver(this);
    }

    /**
     * Cria a instância única do NotificationTool. Use NotificationTool.getInstance()
     * para obtê-la depois.
     */
    public static NotificationTool newInstance(Context context) {
        instance = new NotificationTool(context);
        // The pending intents must exist before any RemoteViews is built, because getRemoteViews
        // attaches them to the buttons.
        instance.initActionIntents();

        return instance;
    }

    /**
     * Retorna a instância única, que deve ter sido criada antes por newInstance
     * */
    public static NotificationTool getInstance() {
        if (instance == null) {
            throw new IllegalStateException("call newInstance of NotificationTool");
        }

        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }

    /**
     * Método que cria a notificação com as informações passadas ou atualiza as Views
     * caso ela já esteja criada
     * */
    public void buildOrUpdateNotification(final String musicName, final String albumUid, final String albumName,
                                   final String artistName, final Bitmap cover,
                                   final PlayerStatusEnum status) {

        this.musicName = musicName;
        this.albumUid = albumUid;
        this.albumName = albumName;
        this.artistName = artistName;
        this.cover = cover;
        this.status = status;

        // The fields above are saved even in foreground, so buildSavedNotification can show them
        // once the app goes to background.
        if (!AppForegroundHelper.isApplicationInForeground()) {
            // Both views present means the notification was already built. Notifying again with
            // the same id replaces it instead of adding a second one.
            if (standardViews != null && expandedViews != null) {
                Bitmap shownCover = cover != null ? cover : lastCover;
                mapLastAlbumUidToNotification.clear();
                standardViews = getRemoteViews(false, musicName, albumUid, albumName, artistName, cover);
                expandedViews = getRemoteViews(true, musicName, albumUid, albumName, artistName, cover);
                notification.contentView = standardViews;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    notification.bigContentView = expandedViews;
                }
                updateRemoteViews(expandedViews, musicName, albumUid, albumName, artistName, shownCover, status);
                updateRemoteViews(standardViews, musicName, albumUid, albumName, artistName, shownCover, status);

                // 12345 must stay equal to the id used in doBuildNotification and in cancel.
                notificationManager.notify(12345, notification);
            } else {
                doBuildNotification(musicName, albumUid, albumName, artistName, cover, status);
            }
        }
    }

    public void buildSavedNotification() {
        // albumName may be null, but a saved cover and status are required before anything is
        // shown.
        if (musicName != null && albumUid != null && artistName != null && cover != null && status != null) {
            buildOrUpdateNotification(musicName, albumUid, albumName, artistName, cover, status);
        }
    }

    /**
     * Cria a notificação do aplicativo
     */
    private void doBuildNotification(final String musicName, final String albumUid, final String albumName,
                                     final String artistName, final Bitmap cover,
                                     final PlayerStatusEnum status) {

        standardViews = getRemoteViews(false, musicName, albumUid, albumName, artistName, cover);
        expandedViews = getRemoteViews(true, musicName, albumUid, albumName, artistName, cover);

        updateRemoteViews(expandedViews, musicName, albumUid, albumName, artistName, cover, status);
        updateRemoteViews(standardViews, musicName, albumUid, albumName, artistName, cover, status);

        //Intent que abre o player
        Intent intentOpenPlayer = new Intent(context, BootstrapActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the PendingIntent also created by
        // showRegularNotification for the same intent.
        PendingIntent pIntentOpenPlayer = PendingIntent.getActivity(context, 0, intentOpenPlayer, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;

        builder = new Notification.Builder(context)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.header_logo_s)
                .setOngoing(false)
                .setWhen(0)
                .setContentIntent(pIntentOpenPlayer)
                .setContent(standardViews);

        // bigContentView exists only from Jelly Bean on. Older versions get only the standard
        // view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
            notification.bigContentView = expandedViews;
        } else {
            notification = builder.getNotification();
        }

        notificationManager.notify(12345, notification);
    }

    /**
     * Inicializa a intent das ações a serem executadas no clique dos botões
     * da notificação
     * */
    private void initActionIntents() {
        //Notificações
        Intent intentNext = new Intent("br.com.selsafen.harmonic.common.receiver.ACTION_NEXT");
        Intent intentPrevious = new Intent("br.com.selsafen.harmonic.common.receiver.ACTION_PREVIOUS");
        Intent intentPlayPause = new Intent("br.com.selsafen.harmonic.common.receiver.ACTION_PLAY_PAUSE");
        Intent intentClose = new Intent("br.com.selsafen.harmonic.common.receiver.ACTION_CLOSE_PLAYER");

        // The four intents differ only in action, which is enough to keep their PendingIntents
        // apart despite the shared request code 0.
        pendingIntentNext = PendingIntent.getBroadcast(context, 0, intentNext, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntentPrevious = PendingIntent.getBroadcast(context, 0, intentPrevious, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntentPlayPause = PendingIntent.getBroadcast(context, 0, intentPlayPause, PendingIntent.FLAG_UPDATE_CURRENT);
        pendingIntentClose = PendingIntent.getBroadcast(context, 0, intentClose, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Constroi as Views de acordo com o tamanho solicitado
     * */
    private RemoteViews getRemoteViews(final boolean sizeExpanded, final String musicName, final String albumUid,
                                       final String albumName, final String artistName, final Bitmap cover) {

        RemoteViews remoteViews = null;

        if (sizeExpanded) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_expanded);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_standard);
        }

        // Designa o botão para a ação responsável
        remoteViews.setOnClickPendingIntent(R.id.bt_play_pause, pendingIntentPlayPause);
        remoteViews.setOnClickPendingIntent(R.id.bt_next, pendingIntentNext);
        remoteViews.setOnClickPendingIntent(R.id.bt_previous, pendingIntentPrevious);
        remoteViews.setOnClickPendingIntent(R.id.bt_close, pendingIntentClose);

        return remoteViews;
    }

    /**
     * Atualiza as Views com as informações passadas
     * */
    private void updateRemoteViews(final RemoteViews remoteViews, final String musicName, final String albumUid,
                                   final String albumName, final String artistName, final Bitmap cover,
                                   final PlayerStatusEnum status) {

        //Set song name
        remoteViews.setTextViewText(R.id.txt_media_name, musicName);

        //Set artist name
        remoteViews.setTextViewText(R.id.txt_artist_name, artistName);

        //Set album name
        remoteViews.setTextViewText(R.id.txt_album_name, albumName);

        //Set execution status
        updateExecutionStatus(remoteViews, status);

        // Set album cover
        if (cover != null) {
            // The bitmap is sent only when this view set shows a different album uid. Example: the
            // next track from the same album keeps the current image, even if a new cover is
            // passed.
            if (mapLastAlbumUidToNotification.get(remoteViews.toString()) == null ||
                    !mapLastAlbumUidToNotification.get(remoteViews.toString()).equals(albumUid)) {
                remoteViews.setImageViewBitmap(R.id.img_album_cover, cover);
                mapLastAlbumUidToNotification.put(remoteViews.toString(), albumUid);
                lastCover = cover;
            }
        } else {
            // Without a cover, the placeholder is set only if no cover has been shown since the last
            // dismiss (rebuilt views get the last cover passed in). Otherwise the previous cover stays.
            if (mapLastAlbumUidToNotification.get(remoteViews.toString()) == null) {
                remoteViews.setImageViewResource(R.id.img_album_cover, R.drawable.ic_launcher_gvt);
            }
        }
    }

    private void updateExecutionStatus(final RemoteViews remoteViews,
                                       final PlayerStatusEnum status) {
        // A null status shows the play icon. Only PLAYING and PREPARING show pause.
        if (status == null) {
            remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_play);
        } else
            switch (status) {
                case PLAYING:
                case PREPARING:
                    remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_pause);
                    break;
                default:
                    remoteViews.setImageViewResource(R.id.bt_play_pause, R.drawable.notification_play);
                    break;
            }
    }

    /**
     * Clearing the views and the map makes the next build go through doBuildNotification with
     * fresh views and covers.
     */
    public void dismissNotification() {
        PlaylistManager.getInstance().unregisterObserver(this);
        PlayerManager.getInstance().unregisterPlayerObserver(this);
        notificationManager.cancel(12345);
        mapLastAlbumUidToNotification.clear();
        lastCover = null;
        standardViews = null;
        expandedViews = null;

        // Updates from the managers are not received for 500 ms. Re-registration uses whatever
        // instance exists then, which may be one created later by newInstance.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (instance != null) {
                    PlaylistManager.getInstance().registerObserver(instance);
                    PlayerManager.getInstance().registerPlayerObserver(instance);
                }
            }
        }, 500);
    }


    @Override
    public void update(final Observable observable, final Object data) {
        // Each call's data is stored on the main looper just before run processes it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                dataObserver = data;
                NotificationTool.this.run();
            }
        });
    }

    @Override
    public void run() {
        matchProcessor = new MatchProcessor(dataObserver, observerProcessors);
        matchProcessor.process();
    }

    public Context getContext() {
        return context;
    }

    /**
     * Does not need the singleton. Passing 12345 as the id would replace the player notification.
     */
    public static Notification showRegularNotification(Context c, int notificationId, int resSmallIcon, String title, String text) {
        Intent intentOpenPlayer = new Intent(c, BootstrapActivity.class);
        PendingIntent pIntentOpenPlayer = PendingIntent.getActivity(c, 0, intentOpenPlayer, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;

        builder = new Notification.Builder(c)
                .setAutoCancel(false)
                .setSmallIcon(resSmallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(false)
                .setWhen(0)
                .setContentIntent(pIntentOpenPlayer);

        Notification notification;

        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.build();
        } else {
            //noinspection deprecation
            notification = builder.getNotification();
        }

        nm.notify(notificationId, notification);

        return notification;
    }

    public Notification getNotification() {
        return notification;
    }
}
