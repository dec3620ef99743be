package com.ixnodex;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.app.KeyguardManager;

import utils.PreferenceManager;

/**
 * Static singleton for game sounds. Sound IDs and players live in static fields. Each play method
 * checks mute, lock screen and call state, and most also check ringer mode, before posting work.
 */
public class ButtonSoundPlayer {
    private static Context appContext;
    private static ButtonSoundPlayer instance;
    static SoundPool soundPool;
    static AudioManager audioManager;
    static AudioManager appAudioManager;
    static float volumeLevel;
    static int chaalSound, winPointsSound, dealSound, userTurnSound, buttonClickSound, genericWinSound;
    private static int skipSound;
    static int onHoldSound, magicCollectSound, magicFullSound, reelStopSound, drawFlipSound, jacksWinSound, dealDistributeSound, tryAgainSound;
    private static MediaPlayer reelPlayer, bigWinPlayer, jackpotPlayer, royalFlushPlayer;

    private KeyguardManager keyguardManager;


    private ButtonSoundPlayer(Context context) {
        super();
        if (instance != null) {
            releasePlayers();
        }
        // The keyguard check lets sounds be skipped while the lock screen is up.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

        // Background thread that sound playback is posted to
        initMusicHandler();

        // Load sounds
        new SoundLoaderTask().execute();
    }

    /**
     * True only when both handler and soundPool are null. handler is set in the constructor, so
     * the play methods that also test soundPool cover a pool that is not loaded yet.
     */
    private boolean isUnavailable() {
        return handler == null && soundPool == null;
    }


    Handler handler;

    /**
     * The thread must be started before getLooper(), which returns null for an unstarted thread.
     * Playback runnables then run on it at minimum priority, off the caller's thread.
     */
    private void initMusicHandler() {
        HandlerThread musicInitializer = new HandlerThread("MusicInitialize", Thread.MIN_PRIORITY);
        musicInitializer.start();
        handler = new Handler(musicInitializer.getLooper());
    }

    private static void createSoundPoolApi21() {
        // This guard keeps a direct call harmless below API 21.
        if (Build.VERSION.SDK_INT < 21) return;
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_GAME)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();


        // The builder keeps its default stream count, while the legacy pool allows 10 concurrent
        // streams.
        soundPool = new SoundPool.Builder().setAudioAttributes(attributes).build();
    }

    @SuppressWarnings("deprecation")
    private static void createSoundPoolLegacy() {
        // Up to 10 simultaneous streams on STREAM_MUSIC. srcQuality 0 is the default.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
    }

    private static void createSoundPool() {
        if (Build.VERSION.SDK_INT >= 21) {
            createSoundPoolApi21();
        } else {
            createSoundPoolLegacy();
        }
    }

    /**
     * Silent or vibrate mode suppresses sounds. A null AudioManager counts as not normal, so
     * nothing plays.
     */
    private boolean isRingerNormal() {
        return audioManager != null
                && audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT
                && audioManager.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE;
    }

    /**
     * A null AudioManager counts as not in a call.
     */
    private boolean isNotInCall() {
        return audioManager == null || audioManager.getMode() != AudioManager.MODE_IN_CALL;
    }

    private boolean isDeviceUnlocked() {
        // With no KeyguardManager, the device is treated as unlocked.
        if (keyguardManager == null) return true;
        return !keyguardManager.inKeyguardRestrictedInputMode();
    }

    void playPlayerSound() {
        if (isUnavailable()) return;
        if(!PreferenceManager.isMuted()&&isDeviceUnlocked()&&isNotInCall()&&isRingerNormal()) {
            try {
                handler.post(new AltSoundTask(this));
            } catch (Exception e) {
                e.printStackTrace();


            }
        }
    }

    public void playAlertSound() {
        if (isUnavailable()) return;
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && isRingerNormal()) {
                handler.post(new ClickSoundTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * There is no isUnavailable check here. If the loader has not built jackpotPlayer yet, or
     * releasePlayers nulled it, start() throws and the exception is only printed.
     */
    void playJackpot() {
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && isRingerNormal())
                jackpotPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void playChipSound() {

        if (isUnavailable()) return;
        if(!PreferenceManager.isMuted()&&isDeviceUnlocked() && isNotInCall() && isRingerNormal()) {
            try {

                handler.post(new PlayFirstSoundTask(this));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    void playCardSound() {

        if (isUnavailable()) return;
        if(!PreferenceManager.isMuted()&&isDeviceUnlocked() && isNotInCall() && isRingerNormal()) {
            try {

                handler.post(new SoundPlayTask(this));



            } catch (Exception e) {
                e.printStackTrace();


            }
        }

    }



    public void playChaalSound() {

        if (isUnavailable()) return;
        try {
            // These pool-based methods also require a non-null soundPool, so they skip while the
            // loader is still running.
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && soundPool != null&& isRingerNormal()) {
                handler.post(new PlayLoseSoundTask(this));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }



    public void playWinSound() {

        if (isUnavailable())
            return;
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && soundPool != null && isRingerNormal()) {
                handler.post(new PlaySoundTaskB(this));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void playSkipSound() {

        if (isUnavailable())
            return;
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && soundPool != null&& isRingerNormal()) {
                handler.post(new PlaySoundTask(this));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    public void playMagicSound() {

        if (isUnavailable())
            return;
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && soundPool != null&& isRingerNormal()) {
                handler.post(new PlaySecondSoundRunnable(this));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void playUserTurnSound() {

        if (isUnavailable())
            return;
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall()&& soundPool != null&& isRingerNormal()) {
                handler.post(new SoundPlayRunnable2(this));

            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public void playDealSound() {
        if (isUnavailable())
            return;
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && soundPool != null && isRingerNormal()) {
                handler.post(new SoundPlayBackupRunnable(this));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }



    void playRoyalFlush() {
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && isRingerNormal())
                royalFlushPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no ringer check here, so the reel plays in silent and vibrate modes, unlike the
     * other sounds.
     */
    void playReel() {
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall())
                reelPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void playReelStopSound() {

        if (isUnavailable()) return;
        // 0 is the field's default before the loader assigns an ID, so this skips until the sound
        // is loaded.
        if (soundPool == null || reelStopSound==0)
            return;
        if(!PreferenceManager.isMuted()&&isDeviceUnlocked() && isNotInCall() && isRingerNormal()) {
            try {
                handler.post(new SoundPlayRunnable(ButtonSoundPlayer.this));


            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }


    /**
     * Each resource is released in its own try, so one failure does not skip the rest. Nulling the
     * fields lets getInstance and the loader rebuild them.
     */
    public void releasePlayers() {

        try {
            if (soundPool != null) {
                soundPool.release();
                soundPool=null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (reelPlayer != null){
                reelPlayer.release();
                reelPlayer=null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (bigWinPlayer != null) {
                bigWinPlayer.release();
                bigWinPlayer=null;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (jackpotPlayer != null) {
                jackpotPlayer.release();
                jackpotPlayer=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (royalFlushPlayer != null) {
                royalFlushPlayer.release();
                royalFlushPlayer=null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * pause() plus seekTo(0) makes the next start() play from the beginning. The isPlaying guard
     * leaves idle players untouched.
     */
    void pauseBigWinAndJackpot() {
        try {
            if (bigWinPlayer != null && bigWinPlayer.isPlaying()) {
                bigWinPlayer.pause();
                bigWinPlayer.seekTo(0);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        try {
            if (jackpotPlayer != null && jackpotPlayer.isPlaying()) {
                jackpotPlayer.pause();
                jackpotPlayer.seekTo(0);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    void pauseRoyalFlush() {
        try {
            if (royalFlushPlayer != null && royalFlushPlayer.isPlaying()) {
                royalFlushPlayer.pause();
                royalFlushPlayer.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void pauseReel() {
        try {
            if (reelPlayer != null && reelPlayer.isPlaying()) {
                reelPlayer.pause();
                reelPlayer.seekTo(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }










    void playButtonClickSound() {

        if (isUnavailable()) return;

        if(!PreferenceManager.isMuted()&&isDeviceUnlocked() && isNotInCall() && isRingerNormal()) {
            try {
                handler.post(new PlaySoundRunnable(this));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    public void playGenericWinSound() {
        if (isUnavailable())
            return;
        if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && soundPool != null && isRingerNormal()) {
            try {
                handler.post(new PlaySoundTaskA(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /** The button click: buttonClickSound, played the way playGenericWinSound plays it. */
    public void playClickSound() {
        playGenericWinSound();
    }

    void playMagicCollectSound() {

        if (isUnavailable())
            return;
        if(!PreferenceManager.isMuted()&&isDeviceUnlocked() && isNotInCall() && isRingerNormal() && soundPool != null) {
            try {
                handler.post(new PlaySecondSoundTask(this));

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * Lazily builds the singleton. Every call also restarts loading if the pool was released, and
     * refreshes volumeLevel from STREAM_MUSIC.
     */
    public static ButtonSoundPlayer getInstance(Context context) {

        if (instance == null) {
            // The loader task started by the constructor reads appContext
            appContext = context;
            instance = new ButtonSoundPlayer(context);

        }
        // Reloads after releasePlayers() has nulled the pool.
        if (soundPool == null) {

            new SoundLoaderTask().execute();
        }

        appAudioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        float actVolume = 0, maxVolume = 0;
        if (appAudioManager != null) {


            actVolume = (float) appAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);

            maxVolume = (float) appAudioManager
                    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        }
        // Example: volume 7 of max 15 gives about 0.47. With no AudioManager both values are 0,
        // and 0f/0f gives NaN.
        volumeLevel = actVolume / maxVolume;


        return instance;
    }

    void playUserTurn() {
        if (isUnavailable()) return;

        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && soundPool != null && isRingerNormal()) {
                handler.post(new PlaySoundRunnable2(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void playBigWin() {
        try {
            if (!PreferenceManager.isMuted() && isDeviceUnlocked() && isNotInCall() && isRingerNormal())
                bigWinPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the sound pool and the media players off the main thread.
     */
    private static class SoundLoaderTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // The pool is created on the loader thread. The load calls return the IDs stored in
            // the static fields that the play tasks read.
            createSoundPool();
            try {
                if (soundPool != null) {
                    chaalSound = soundPool.load(appContext, R.raw.chaal, 1);
                    winPointsSound = soundPool.load(appContext, R.raw.winpoints, 1);
                    dealSound = soundPool.load(appContext, R.raw.carddealing, 1);
                    userTurnSound = soundPool.load(appContext, R.raw.userturn, 1);
                    buttonClickSound = soundPool.load(appContext, R.raw.button_click1, 1);
                    genericWinSound = soundPool.load(appContext, R.raw.genericwin, 1);
                    skipSound = soundPool.load(appContext, R.raw.skip, 1);
                    onHoldSound = soundPool.load(appContext, R.raw.on_hold, 1);
                    magicCollectSound = soundPool.load(appContext, R.raw.magic_collect, 1);
                    magicFullSound = soundPool.load(appContext, R.raw.magic_full, 1);
                    reelStopSound = soundPool.load(appContext, R.raw.reelstop, 1);
                    drawFlipSound = soundPool.load(appContext, R.raw.draw_cardsflip, 1);
                    jacksWinSound = soundPool.load(appContext, R.raw.jacks_sf_win,1);
                    dealDistributeSound = soundPool.load(appContext, R.raw.deal_cards_distribute,1);
                    tryAgainSound =  soundPool.load(appContext, R.raw.try_again,1);

                }
                // Each player is built only when null, so a reload rebuilds only what was
                // released. If create() returns null, setLooping throws and the players after it
                // are not built.
                if (reelPlayer == null) {
                    reelPlayer = new MediaPlayer();
                    reelPlayer = MediaPlayer.create(appContext, R.raw.reel);
                    // The reel loops until pauseReel. The other players play once.
                    reelPlayer.setLooping(true);
                }
                if (bigWinPlayer == null) {
                    bigWinPlayer = new MediaPlayer();
                    bigWinPlayer = MediaPlayer.create(appContext, R.raw.bigwin);
                    bigWinPlayer.setLooping(false);
                }
                if (jackpotPlayer == null) {
                    jackpotPlayer = new MediaPlayer();
                    jackpotPlayer = MediaPlayer.create(appContext, R.raw.jackport);
                    jackpotPlayer.setLooping(false);
                }
                if (royalFlushPlayer == null) {
                    royalFlushPlayer = new MediaPlayer();
                    royalFlushPlayer = MediaPlayer.create(appContext, R.raw.royal_flush_win);
                    royalFlushPlayer.setLooping(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

}
