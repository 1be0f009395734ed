/*
 * Drives the main screen under Robolectric through whole user paths: launching with saved and
 * default labels, tapping buttons to speak or play a file, the volume buttons, the change and
 * reset items of a button's context menu, recording a WAV, the options menu, the rate dialog and
 * the speech settings. The helpers at the top launch the activity, find a numbered button, read
 * the last spoken text, pick a context menu item and press back. reloaded follows the restart that
 * the screen starts after a save or reset. Tests write preferences through
 * Remotecontrol.setDefaults before launch, so the screen reads them during setup.
 */
package de.melvono.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The application shared with the launched screens, so values written here through setDefaults
     * are the ones each activity reads.
     */
    final Context context = RuntimeEnvironment.getApplication();
    /**
     * Default labels indexed by button number; tests compare against these wherever nothing is
     * saved.
     */
    final String[] buttontext = context.getResources().getStringArray(R.array.buttontext);

    /**
     * setup() runs create, start, post-create, resume and visible, so the screen's launch work is
     * done before the test goes on; a null intent gives an ordinary launch.
     */
    static Remotecontrol launch(Intent intent) {
        return Robolectric.buildActivity(Remotecontrol.class, intent).setup().get();
    }

    static Remotecontrol launch() {
        return launch(null);
    }

    /**
     * Resolves btn_0, btn_1 and so on by resource name, so x picks the button whose id carries
     * that number.
     */
    static Button button(Remotecontrol main, int x) {
        return (Button) main.findViewById(main.getResources().getIdentifier("btn_" + x, "id", main.getPackageName()));
    }

    /**
     * Reads from the newest TextToSpeech instance, so after a relaunch it reports what the latest
     * screen spoke.
     */
    static String lastSpoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText();
    }

    /** Long presses the view and picks the context menu item with the given title. */
    static void longPress(View view, int title) {
        // The long press must be handled by opening the context menu, which the next line reads as
        // the latest alert dialog.
        assertTrue(view.performLongClick());
        ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Clicks every item whose title equals the string resource; if none matches, nothing is
        // clicked and nothing fails here, so later assertions catch it.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getTitle().toString().equals(view.getContext().getString(title))) {
                menu.clickOnItem(i);
            }
        }
    }

    /** Back down and up, tracked as a window tracks them. */
    static void pressBack(KeyEvent.Callback target) {
        // One DispatcherState for both events lets the up event count as tracking the down, which
        // back handling checks before acting; a lone up would be ignored.
        KeyEvent.DispatcherState state = new KeyEvent.DispatcherState();
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(target, state, target);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(target, state, target);
    }

    /** The screen that doReload starts, as the system would start it. */
    static Remotecontrol reloaded(Remotecontrol main) {
        // A save or reset finishes the screen and starts it again; getBooleanExtra with a default
        // of true returns false only when the extra is present and false, so the relaunch skips
        // ads and splash.
        assertTrue(main.isFinishing());
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertFalse(intent.getBooleanExtra("ads", true));
        assertFalse(intent.getBooleanExtra("anim", true));
        return launch(intent);
    }

    @Test
    public void launchShowsLabelsAndStartsAdsAndSplash() {
        // An empty saved label counts as unset: button 4 shows its default text, while button 3
        // shows "Saved".
        Remotecontrol.setDefaults("pref_btn_3", "Saved", context);
        Remotecontrol.setDefaults("pref_btn_4", "", context);
        Remotecontrol main = launch();
        // The screen has 36 numbered buttons, btn_0 to btn_35.
        for (int x = 0; x < 36; x++) {
            assertEquals(x == 3 ? "Saved" : buttontext[x], button(main, x).getText().toString());
        }
        assertEquals(context.getString(R.string.lb_voldown), main.btn_voldown.getText().toString());
        assertEquals(context.getString(R.string.lb_volup), main.btn_volup.getText().toString());
        // The launch sets the volume bar to 5, which is also the top it reaches in the volume
        // test.
        assertEquals(5, ((ProgressBar) main.findViewById(R.id.pb_vol)).getProgress());
        // Ads and splash are both started for result; the set keeps the check independent of the
        // order they were queued in.
        Set<String> started = new HashSet<>();
        started.add(shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        started.add(shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertTrue(started.contains(Remotecontrolads.class.getName()));
        assertTrue(started.contains(StartAnimActivity.class.getName()));
        // The counter is stored as a string and counts launches, so one launch leaves "1".
        assertEquals("1", main.preferences.getString("pref_counter", null));
    }

    @Test
    public void tapSpeaksTextOrPlaysRecording() {
        // An empty long text falls back to the button's default label, both for speech and for the
        // last-command line.
        Remotecontrol.setDefaults("pref_btn_0_a", "", context);
        Remotecontrol.setDefaults("pref_btn_1_a", "Good evening", context);
        Remotecontrol.setDefaults("pref_btn_1_b", "evening.wav", context);
        // Every media source reports 1000 ms long with no preparation delay, so playback starts at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Remotecontrol main = launch();
        button(main, 0).performClick();
        String text = buttontext[0];
        assertEquals(text, lastSpoken());
        assertEquals(text, main.tv_lastcommand.getText().toString());

        // With a saved file the tap shows the long text but plays the file instead of speaking:
        // the last spoken text is still button 0's.
        button(main, 1).performClick();
        assertEquals("Good evening", main.tv_lastcommand.getText().toString());
        assertEquals(text, lastSpoken());
        assertEquals(DataSource.toDataSource(main.dirname + "/evening.wav"), shadowOf(Music.mp).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Music.mp).getState());

        MediaPlayer first = Music.mp;
        // Two seconds of looper time run past the 1000 ms clip; the next tap must leave the first
        // player in END and start a new one held in Music.mp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        button(main, 1).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Music.mp).getState());
    }

    @Test
    public void volumeButtonsMoveBarWithinBoundsAndSpeak() {
        Remotecontrol main = launch();
        ProgressBar bar = (ProgressBar) main.findViewById(R.id.pb_vol);
        main.btn_volup.performClick();
        assertEquals(5, bar.getProgress());
        assertEquals(context.getString(R.string.lb_volup), lastSpoken());
        main.btn_voldown.performClick();
        assertEquals(4, bar.getProgress());
        assertEquals(context.getString(R.string.lb_voldown), lastSpoken());
        for (int i = 0; i < 5; i++) {
            main.btn_voldown.performClick();
        }
        assertEquals(0, bar.getProgress());
        main.btn_volup.performClick();
        assertEquals(1, bar.getProgress());
    }

    @Test
    public void changeDialogSavesOnOkOnlyAndIgnoresBack() {
        Remotecontrol.setDefaults("pref_btn_2_b", "two.wav", context);
        Remotecontrol main = launch();
        // With nothing saved, short and long text both open as the default label, and the record
        // line shows the saved file name.
        longPress(button(main, 2), R.string.lb_change);
        ChangeDialog dialog = (ChangeDialog) ShadowDialog.getLatestDialog();
        String text = buttontext[2];
        assertEquals(text, dialog.getshorttext());
        assertEquals(text, dialog.getlongtext());
        assertEquals("two.wav", ((TextView) dialog.findViewById(R.id.tv_record)).getText().toString());

        // Back alone does not close the change dialog.
        pressBack(dialog);
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_shorttext)).setText("Ignored");
        // The end button closes without saving: the typed label is dropped and pref_btn_2 stays
        // unset.
        dialog.findViewById(R.id.bt_end).performClick();
        assertFalse(dialog.isShowing());
        assertNull(Remotecontrol.getDefaults("pref_btn_2", context));

        longPress(button(main, 2), R.string.lb_change);
        dialog = (ChangeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_shorttext)).setText("Two");
        ((EditText) dialog.findViewById(R.id.et_longtext)).setText("Number two");
        // OK stores the long text under the _a key and the short text as the label, which shows
        // once the screen has restarted.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals("Number two", Remotecontrol.getDefaults("pref_btn_2_a", context));
        assertEquals("Two", button(reloaded(main), 2).getText().toString());
    }

    @Test
    public void resetBringsDefaultsBack() {
        Remotecontrol.setDefaults("pref_btn_5", "Five", context);
        Remotecontrol.setDefaults("pref_btn_5_a", "Number five", context);
        Remotecontrol.setDefaults("pref_btn_5_b", "five.wav", context);
        Remotecontrol main = launch();
        // Reset writes empty strings, not removals, to the label, text and file keys; the empty
        // label then falls back to the default on the reloaded screen.
        longPress(button(main, 5), R.string.lb_reset);
        for (String key : new String[] {"pref_btn_5", "pref_btn_5_a", "pref_btn_5_b"}) {
            assertEquals("", Remotecontrol.getDefaults(key, context));
        }
        Remotecontrol again = reloaded(main);
        assertEquals(buttontext[5], button(again, 5).getText().toString());
    }

    @Test
    public void recordToggleWritesWavThatTapPlays() throws Exception {
        // Each fake read waits 10 ms and reports the whole buffer filled, so the recorder thread
        // appends a buffer about every 10 ms instead of spinning.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return sizeInBytes;
            }
        });
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Remotecontrol main = launch();
        // The recording is named after the short text, so the label is typed before record is
        // pressed: "Hello" gives Hello.wav in the screen's directory.
        longPress(button(main, 7), R.string.lb_change);
        ChangeDialog dialog = (ChangeDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_shorttext)).setText("Hello");
        dialog.findViewById(R.id.bt_record).performClick();
        File wav = new File(main.dirname, "Hello.wav");
        // Waits up to 200 rounds of 10 ms, about two seconds, until audio has been written past
        // the 44-byte header.
        for (int i = 0; i < 200 && wav.length() <= 44; i++) {
            Thread.sleep(10);
        }
        // The second press stops recording and stores the file name under the _b key even before
        // OK is pressed.
        dialog.findViewById(R.id.bt_record).performClick();
        assertEquals("Hello.wav", Remotecontrol.getDefaults("pref_btn_7_b", context));
        ByteBuffer header = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertTrue(wav.length() > 44);
        assertEquals("RIFF", new String(header.array(), 0, 4, "US-ASCII"));
        // Stopping must rewrite the header: the RIFF size at offset 4 is the file length minus 8
        // and the data size at offset 40 the length minus 44, so a 7100-byte file gives 7092 and
        // 7056.
        assertEquals(wav.length() - 8, header.getInt(4));
        assertEquals("data", new String(header.array(), 36, 4, "US-ASCII"));
        assertEquals(wav.length() - 44, header.getInt(40));

        dialog.findViewById(R.id.bt_ok).performClick();
        // After OK and the restart, a tap plays the recording from the screen's directory.
        button(reloaded(main), 7).performClick();
        assertEquals(DataSource.toDataSource(main.dirname + "/Hello.wav"), shadowOf(Music.mp).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(Music.mp).getState());
    }

    @Test
    public void optionsMenuOpensVoiceStoreSettingsAndExits() {
        Remotecontrol main = launch();
        // Drops the starts queued at launch so the next started activity read is the one the menu
        // item opens.
        shadowOf(main).clearNextStartedActivities();
        // The info item opens the store page of the speech engine.
        shadowOf(main).clickMenuItem(R.id.menu_info);
        assertEquals("https://play.google.com/store/apps/details?id=com.google.android.tts",
                shadowOf(main).getNextStartedActivity().getDataString());
        shadowOf(main).clickMenuItem(R.id.menu_prefs);
        assertEquals(PrefsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Settings open without finishing the main screen; exit on a first launch finishes at
        // once, because the rate dialog only comes from the fourth start.
        assertFalse(main.isFinishing());
        shadowOf(main).clickMenuItem(R.id.menu_exit);
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateDialogFromFourthStart() {
        // On each of the first three launches, back finishes the screen right away.
        for (int start = 1; start <= 3; start++) {
            Remotecontrol main = launch();
            main.onBackPressed();
            assertTrue(main.isFinishing());
        }
        Remotecontrol main = launch();
        shadowOf(main).clearNextStartedActivities();
        // On the fourth start back shows the rate dialog and keeps the screen open.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.lb_ratedialogsentence), shadowOf(rate).getMessage().toString());
        // The negative button finishes the screen and opens nothing; idling runs what the click
        // posted.
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Declining does not end the dialog: on the fifth start exit shows it again, and its
        // positive button opens the app's store page and finishes.
        main = launch();
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.menu_exit);
        assertFalse(main.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=de.melvono.remotecontrol", shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(main.isFinishing());
    }

    @Test
    public void pitchAndRateReachTextToSpeechOnResume() {
        Remotecontrol main = launch();
        // mParams is the TextToSpeech field read by reflection; with default settings the pitch is
        // 100.
        Bundle params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(100, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        // commit writes at once, so the next screen reads the new values during its setup.
        main.preferences.edit().putString("pref_listPitchPref", "15").putString("pref_listRatePref", "5").commit();
        // A fresh screen builds a new speech instance; the test expects ten times the list values,
        // so 15 gives pitch 150 and 5 gives rate 50.
        Robolectric.buildActivity(Remotecontrol.class).setup();
        params = ReflectionHelpers.getField(ShadowTextToSpeech.getLastTextToSpeechInstance(), "mParams");
        assertEquals(150, params.getInt(TextToSpeech.Engine.KEY_PARAM_PITCH));
        assertEquals(50, params.getInt(TextToSpeech.Engine.KEY_PARAM_RATE));
    }
}
