package com.ixnodex;

/** Plays the first sound on the shared sound pool. */
class PlayFirstSoundTask implements Runnable
{
    /**
     * Plays the first shared sound once at full rate without looping.
     */
    final ButtonSoundPlayer owner;
    PlayFirstSoundTask(ButtonSoundPlayer o) { owner = o; }

    public void run()
    {
        // Priority 1, no loop, playback rate 1.0.
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.dealDistributeSound, ButtonSoundPlayer.volumeLevel, ButtonSoundPlayer.volumeLevel, 1, 0, 1f);
    }
}
