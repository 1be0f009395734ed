/*
 * Edits one remote-control button: a label, a longer text and an optional voice recording, stored
 * under a base key and its "_a" and "_b" variants. The host fills it through setshorttext,
 * setlongtext and setrecordtext and then calls setPrefKey, which copies those values into the
 * views, so the key must be set last. The toggle starts and stops recording. OK saves both texts,
 * stops any running recording and asks the registered host to reload. The end button only stops
 * recording and closes.
 */
package de.melvono.remotecontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.io.File;

public class ChangeDialog extends Dialog implements View.OnClickListener {
    EditText et_longtext;
    EditText et_shorttext;
    Button bt_end;
    Button bt_ok;
    ToggleButton bt_record;
    TextView tv_record;
    final Context maincontext;
    Remotecontrol remotecontrol;
    PrefsActivity prefsactivity;
    public AdView adView;
    public AdRequest adRequest;
    String shorttextvalue, longtextvalue, recordtextvalue;
    String filename;
    /**
     * Stays empty until setPrefKey is called; with no key, saves go to "", "_a" and "_b".
     */
    String prefkey = "";
    private ExtAudioRecorder extAudioRecorder;
    private String mRecordFilePath;
    private boolean isrecording = false;
    File root = Environment.getExternalStorageDirectory();
    /**
     * Ends with a slash so that a file name can be appended directly, as the record path does.
     */
    String dirname = root + "/.remote/";

    /**
     * The content view is set before the findViewById calls, which would otherwise return null.
     */
    public ChangeDialog(Context context) {
        super(context);

        maincontext = context;
        setContentView(R.layout.changedialog);
        MobileAds.initialize(maincontext, "ca-app-pub-0000000000000000~0000000000");
        adView = this.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        et_longtext = this.findViewById(R.id.et_longtext);
        et_shorttext = this.findViewById(R.id.et_shorttext);
        bt_ok = this.findViewById(R.id.bt_ok);
        bt_end = this.findViewById(R.id.bt_end);
        bt_record = this.findViewById(R.id.bt_record);
        tv_record = this.findViewById(R.id.tv_record);
        bt_ok.setOnClickListener(this);
        bt_end.setOnClickListener(this);
        bt_record.setOnClickListener(this);

    }

    public static void setDefaults(String key, String value, final Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getDefaults(String key, final Context context) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns null when the key has never been written.
        return p.getString(key, null);
    }

    public void setPrefMainAct(PrefsActivity prefsact) {
        this.prefsactivity = prefsact;
    }

    public void setRemoteMainAct(Remotecontrol rem) {
        this.remotecontrol = rem;
    }

    public String getlongtext() {
        return et_longtext.getText().toString();
    }

    public String getshorttext() {
        return et_shorttext.getText().toString();
    }

    public void setlongtext(String longtext) {
        this.longtextvalue = longtext;
    }

    public void setshorttext(String shorttext) {
        this.shorttextvalue = shorttext;
    }

    public void setrecordtext(String recordtext) {
        this.recordtextvalue = recordtext;
    }

    public void setPrefKey(String key) {
        this.prefkey = key;
        et_shorttext.setText(shorttextvalue);
        et_longtext.setText(longtextvalue);
        tv_record.setText(recordtextvalue);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is swallowed, so the dialog closes only through OK or end, and both of
        // these stop a running recording first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_record:
                if (bt_record.isChecked()) {
                    try {
                        // The file is named after the current label: a label of "Hello" records to
                        // dirname + "Hello.wav".
                        mRecordFilePath = dirname + getshorttext() + ".wav";
                        isrecording = true;
                        extAudioRecorder = ExtAudioRecorder.getInstance(true);
                        extAudioRecorder.setOutputFile(mRecordFilePath);
                        extAudioRecorder.prepare();
                        extAudioRecorder.start();
                        // Only the file name, without the directory, is stored, and only when
                        // prepare and start did not throw. It is written at once, so it stays even
                        // if the dialog is later closed with end.
                        setDefaults(prefkey + "_b", getshorttext() + ".wav", maincontext);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        isrecording = false;
                        extAudioRecorder.stop();
                        extAudioRecorder.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.bt_ok:
                // The label goes under the base key and the long text under the "_a" key; the
                // recording name was already saved when recording began.
                setDefaults(prefkey, getshorttext(), maincontext);
                setDefaults(prefkey + "_a", getlongtext(), maincontext);
                if (isrecording) {
                    extAudioRecorder.stop();
                    extAudioRecorder.release();
                    isrecording = false;
                }
                // Each host registered through setPrefMainAct or setRemoteMainAct is reloaded so
                // that it shows the new values; PrefsActivity registers only itself.
                if (prefsactivity != null) {
                    prefsactivity.doReload();
                }
                if (remotecontrol != null) {
                    remotecontrol.doReload();
                }
                // dismiss() detaches the dialog from its window. PrefsActivity creates a new dialog
                // on every click.
                dismiss();
                break;
            case R.id.bt_end:
                // Nothing from the text fields is saved here.
                if (isrecording) {
                    extAudioRecorder.stop();
                    extAudioRecorder.release();
                    isrecording = false;
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
