package de.melvono.remotecontrol;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 *
 * Play music/sound-files
 */
public class Music {
    /**
     * Static, so every Music instance shares the last started player, and a new sound can stop the
     * previous one.
     */
    public static MediaPlayer oldmp = null;
    public static MediaPlayer mp = null;
    boolean mStartPlaying = true;

    public void playSound(String directory, String wavefile) {


        try {
            mp = new MediaPlayer();
            mp.setDataSource(directory + "/" + wavefile);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            // The file is missing or cannot be opened: nothing is played, and the previous sound
            // goes on.
            e.printStackTrace();
            mp.release();
            return;
        }
        try {
            // The previous player is stopped if it is still playing, and released either way.
            if (oldmp != null) {
                if (oldmp.isPlaying()) {
                    oldmp.stop();
                }
                oldmp.release();
                oldmp = null;
            }
            mp.prepare();
            mp.start();
            oldmp = mp;
            // Flips on each successful start.
            mStartPlaying = !mStartPlaying;
        } catch (Exception e) {
            e.printStackTrace();
            mp.release();
        }
    }

}
