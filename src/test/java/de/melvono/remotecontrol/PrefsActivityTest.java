/*
 * Drives the settings screen opened from the main screen's options menu: the per-button entries
 * and their change dialog, the two check boxes, the volume bar and the announcement dialog. Each
 * test launches the main screen first, then builds the settings activity from the intent the menu
 * started. Results are checked through saved preferences, the settings list or a fresh main
 * screen.
 */
package de.melvono.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {
    final Context context = RuntimeEnvironment.getApplication();
    final String[] buttontext = context.getResources().getStringArray(R.array.buttontext);

    /** Opens the settings from the main screen's options menu. */
    static PrefsActivity openSettings(Remotecontrol main) {
        // Clears the starts queued at launch so the next started activity read is the settings
        // screen.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.menu_prefs);
        return Robolectric.buildActivity(PrefsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Finds the row by preference key, clicks it and idles the main looper so posted work such as
     * showing a dialog runs before return; an unknown key fails the test.
     */
    static void tap(PrefsActivity prefs, String key) {
        ListView list = prefs.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                shadowOf(list).performItemClick(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no entry " + key);
    }

    @Test
    public void buttonEntriesShowSavedValuesAndOpenChangeDialog() {
        Remotecontrol.setDefaults("pref_btn_0", "Label", context);
        Remotecontrol.setDefaults("pref_btn_0_a", "Call #1", context);
        Remotecontrol.setDefaults("pref_btn_0_b", "zero.wav", context);
        PrefsActivity prefs = openSettings(MainScreenTest.launch());
        Preference entry = prefs.findPreference("pref_btn_0");
        // An entry's title is the saved label and its summary joins the long text and the file
        // name with "#".
        assertEquals("Label", entry.getTitle().toString());
        assertEquals("Call #1#zero.wav", entry.getSummary().toString());
        String text = buttontext[1];
        assertEquals(text, prefs.findPreference("pref_btn_1").getTitle().toString());
        // With nothing saved, title and long text fall back to the default label and the file part
        // to the record label.
        assertEquals(text + "#" + context.getString(R.string.lb_record), prefs.findPreference("pref_btn_1").getSummary().toString());
        assertEquals(context.getString(R.string.lb_volup), prefs.findPreference("pref_btn_volup").getTitle().toString());

        tap(prefs, "pref_btn_0");
        ChangeDialog dialog = (ChangeDialog) ShadowDialog.getLatestDialog();
        assertEquals("Label", dialog.getshorttext());
        assertEquals("Call #1", dialog.getlongtext());
        assertEquals("zero.wav", ((TextView) dialog.findViewById(R.id.tv_record)).getText().toString());
        ((EditText) dialog.findViewById(R.id.et_shorttext)).setText("Renamed");
        // OK saves and finishes the settings screen, which starts a new one showing the change.
        dialog.findViewById(R.id.bt_ok).performClick();
        assertEquals("Renamed", Remotecontrol.getDefaults("pref_btn_0", context));
        assertTrue(prefs.isFinishing());
        ActivityController<PrefsActivity> again = Robolectric.buildActivity(PrefsActivity.class, shadowOf(prefs).getNextStartedActivity()).setup();
        assertEquals("Renamed", again.get().findPreference("pref_btn_0").getTitle().toString());

        // Stopping, changing a label and restarting must refresh the title without adding rows, so
        // the row count stays the same.
        int entries = again.get().getListView().getAdapter().getCount();
        again.pause().stop();
        Remotecontrol.setDefaults("pref_btn_0", "Away", context);
        again.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(entries, again.get().getListView().getAdapter().getCount());
        assertEquals("Away", again.get().findPreference("pref_btn_0").getTitle().toString());
    }

    @Test
    public void checkBoxesChangeWhatTheMainScreenDoes() {
        Remotecontrol.setDefaults("pref_btn_1_b", "one.wav", context);
        // A counter of 3 puts these launches past the third start, so back would show the rate
        // dialog unless its box is turned off.
        Remotecontrol.setDefaults("pref_counter", "3", context);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PrefsActivity prefs = openSettings(MainScreenTest.launch());
        // Tapping a check box row toggles it from its default.
        tap(prefs, "checkboxPref");
        tap(prefs, "checkboxratePref");
        Remotecontrol main = MainScreenTest.launch();
        // Cleared so that a player set afterwards would show the tap played the file.
        Music.mp = null;
        MainScreenTest.button(main, 1).performClick();
        // With the box toggled, the tap speaks the default label even though one.wav is saved.
        assertEquals(buttontext[1], MainScreenTest.lastSpoken());
        assertEquals(null, Music.mp);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void volumeBarShowsAndSetsMusicVolume() {
        Remotecontrol main = MainScreenTest.launch();
        main.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        PrefsActivity prefs = openSettings(main);
        // getView builds the row through onCreateView: child 0 is the title view and child 1 the
        // bar.
        ViewGroup view = (ViewGroup) prefs.findPreference("pref_volume").getView(null, prefs.getListView());
        SeekBar bar = (SeekBar) view.getChildAt(1);
        assertEquals(main.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        // The bar's range is the music stream's maximum and it starts at the current volume, 3.
        assertEquals(3, bar.getProgress());
        // A right key moves the bar one step as a user change, so the listener sets the stream to
        // 4.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(4, main.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void announcementStoresLongTextUnderSecondButton() {
        PrefsActivity prefs = openSettings(MainScreenTest.launch());
        tap(prefs, "pref_announcement");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_longtext)).setText("Doors open at eight");
        // OK stores the typed text under pref_btn_1, the label key of the second button; idling
        // lets the dialog dismiss.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("Doors open at eight", Remotecontrol.getDefaults("pref_btn_1", context));

        tap(prefs, "pref_announcement");
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.et_longtext)).setText("Cancelled");
        // Cancel leaves the saved announcement as it was.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Doors open at eight", Remotecontrol.getDefaults("pref_btn_1", context));
    }
}
