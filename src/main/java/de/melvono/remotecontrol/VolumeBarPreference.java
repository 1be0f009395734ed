package de.melvono.remotecontrol;

import android.content.Context;
import android.media.AudioManager;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Shows the music stream's volume out of its maximum as a bar under the title, and sets the
 * stream's volume when the user moves the bar. Both go through the activity given to
 * setMainActivity.
 */
public class VolumeBarPreference extends Preference implements SeekBar.OnSeekBarChangeListener {
    static Remotecontrol mainactivity;

    public VolumeBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setMainActivity(Remotecontrol remotecontrol) {
        mainactivity = remotecontrol;
    }

    @Override
    protected View onCreateView(ViewGroup parent) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(super.onCreateView(parent));
        SeekBar seekbar = new SeekBar(getContext());
        seekbar.setMax(mainactivity.getmaxVolume());
        seekbar.setProgress(mainactivity.getcurVolume());
        seekbar.setOnSeekBarChangeListener(this);
        layout.addView(seekbar);
        return layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            mainactivity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
