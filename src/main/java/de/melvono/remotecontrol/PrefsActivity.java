/*
 * Shows 36 numbered button entries plus volume-up and volume-down entries. Each entry is titled
 * with its stored label, and its summary is the long text and the recording name joined by "#",
 * with resource text used where nothing is stored. A click opens a fresh ChangeDialog filled from
 * that title and summary. The dialog writes the new values and calls doReload, which restarts this
 * activity so that onResume rebuilds every entry. The prefstring fields are scratch values shared
 * by onResume and onPreferenceClick.
 */
package de.melvono.remotecontrol;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Preference screen for editing the button labels, texts and recordings.
 */
public class PrefsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener, Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * Index x maps to the key "pref_btn_" + x, so the preferences resource must hold pref_btn_0 to
     * pref_btn_35 and the buttontext array must have at least 36 items, or onResume fails.
     */
    Preference[] pref_btn = new Preference[36];
    Preference pref_btn_volup;
    Preference pref_btn_voldown;
    Resources res;
    String prefstring = "";
    String prefstring_a = "";
    String prefstring_b = "";
    String[] buttontext;
    ChangeDialog changedialog;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        res = getResources();
        // Read here because onResume, which runs after onCreate, uses it as the fallback label.
        buttontext = res.getStringArray(R.array.buttontext);
    }

    public static void setDefaults(String key, String value, final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * Clears every key in the default preferences, not just the ones this screen shows.
     */
    public static void clearDefaults(final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    public static String getDefaults(String key, final Context context) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        return p.getString(key, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The screen is built on every resume rather than in onCreate, so titles and summaries
        // show values saved while the activity was away. The screen of the previous resume is
        // dropped first, so the entries are not added twice.
        setPreferenceScreen(null);
        addPreferencesFromResource(R.xml.preferences);

        for (int x = 0; x < pref_btn.length; x++) {
            pref_btn[x] = getPreferenceScreen().findPreference("pref_btn_" + x);
            pref_btn[x].setOnPreferenceClickListener(this);
            prefstring = getDefaults("pref_btn_" + x, getBaseContext());
            // Missing and empty values count the same. Example: with nothing stored for x = 3, the
            // title is buttontext[3] and the summary is buttontext[3] + "#" + the record label.
            if (prefstring == null || prefstring.equals("")) {
                prefstring = buttontext[x];
            }
            prefstring_a = getDefaults("pref_btn_" + x + "_a", getBaseContext());
            if (prefstring_a == null || prefstring_a.equals("")) {
                prefstring_a = buttontext[x];
            }
            prefstring_b = getDefaults("pref_btn_" + x + "_b", getBaseContext());
            if (prefstring_b == null || prefstring_b.equals("")) {
                prefstring_b = getString(R.string.lb_record);
            }
            pref_btn[x].setTitle(prefstring);
            // onPreferenceClick splits this summary at the last "#", so a "#" in the long text is
            // kept, but one in the recording name would move the split.
            pref_btn[x].setSummary(prefstring_a + "#" + prefstring_b);
        }
        // The volume entries follow the same pattern, with their own string resources as
        // fallbacks.
        pref_btn_volup = getPreferenceScreen().findPreference("pref_btn_volup");
        pref_btn_volup.setOnPreferenceClickListener(this);
        prefstring = getDefaults("pref_btn_volup", getBaseContext());
        if (prefstring == null || prefstring.equals("")) {
            prefstring = getText(R.string.lb_volup).toString();
        }
        prefstring_a = getDefaults("pref_btn_volup_a", getBaseContext());
        if (prefstring_a == null || prefstring_a.equals("")) {
            prefstring_a = getText(R.string.lb_volup).toString();
        }
        prefstring_b = getDefaults("pref_btn_volup_b", getBaseContext());
        if (prefstring_b == null || prefstring_b.equals("")) {
            prefstring_b = getString(R.string.lb_record);
        }
        pref_btn_volup.setTitle(prefstring);
        pref_btn_volup.setSummary(prefstring_a + "#" + prefstring_b);

        pref_btn_voldown = getPreferenceScreen().findPreference("pref_btn_voldown");
        pref_btn_voldown.setOnPreferenceClickListener(this);
        prefstring = getDefaults("pref_btn_voldown", getBaseContext());
        if (prefstring == null || prefstring.equals("")) {
            prefstring = getText(R.string.lb_voldown).toString();
        }
        prefstring_a = getDefaults("pref_btn_voldown_a", getBaseContext());
        if (prefstring_a == null || prefstring_a.equals("")) {
            prefstring_a = getText(R.string.lb_voldown).toString();
        }
        prefstring_b = getDefaults("pref_btn_voldown_b", getBaseContext());
        if (prefstring_b == null || prefstring_b.equals("")) {
            prefstring_b = getString(R.string.lb_record);
        }
        pref_btn_voldown.setTitle(prefstring);
        pref_btn_voldown.setSummary(prefstring_a + "#" + prefstring_b);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Log.e(getClass().getName(), "Key:" + preference.getKey());
        changedialog = new ChangeDialog(this);
        prefstring = getDefaults(preference.getKey(), getBaseContext());
        prefstring_a = getDefaults(preference.getKey() + "_a", getBaseContext());
        prefstring_b = getDefaults(preference.getKey() + "_b", getBaseContext());
        // The dialog is filled from what is displayed, fallbacks included, so OK stores those
        // fallbacks. Example: the summary "Hi there#Hi.wav" gives the long text "Hi there" and the
        // record text "Hi.wav".
        this.changedialog.setlongtext(preference.getSummary().toString().substring(0, preference.getSummary().toString().lastIndexOf("#")));
        this.changedialog.setshorttext(preference.getTitle().toString());
        this.changedialog.setrecordtext(preference.getSummary().toString().substring(preference.getSummary().toString().lastIndexOf("#") + 1, preference.getSummary().toString().length()));
        this.changedialog.setPrefMainAct(this);
        // Called after the three setters because it copies their values into the dialog's views.
        this.changedialog.setPrefKey(preference.getKey());
        this.changedialog.show();
        // Returning false reports the click as not handled.
        return false;
    }

    /**
     * Finishes and restarts with the same intent, with transitions and animation turned off, so
     * the new instance runs onResume and shows the values just saved.
     */
    public void doReload() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        Log.e(getClass().getName(), "onContentChanged");
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Log.e(getClass().getName(), "onPreferenceChange");
        // Returning false tells the framework not to store a value changed through this listener.
        return false;
    }
}
