package com.ixnodex;

/** Plays the second sound on the shared sound pool. */
class PlaySecondSoundTask implements Runnable
{
    /**
     * Plays the second shared sound once at full rate without looping.
     */
    final ButtonSoundPlayer owner;
    PlaySecondSoundTask(ButtonSoundPlayer o) { owner = o; }

    public void run()
    {
        // Priority 1, no loop, playback rate 1.0.
        ButtonSoundPlayer.soundPool.play(ButtonSoundPlayer.secondSoundId, ButtonSoundPlayer.volume, ButtonSoundPlayer.volume, 1, 0, 1f);
    }
}
