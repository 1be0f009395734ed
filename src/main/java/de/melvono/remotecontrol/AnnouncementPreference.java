/*
 * Builds the dialog view of a settings entry from the shared edit layout and loads a banner ad
 * into it each time the view is created. onCreateDialogView has to run before onDialogClosed,
 * because it sets the editor and the long-text field that the close handler writes through. The
 * framework calls them in that order when the dialog opens and closes.
 */
package de.melvono.remotecontrol;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

/**
 * Dialog preference that reuses the changedialog layout. When closed with OK it stores only the
 * long-text field, under the key "pref_btn_1".
 */
public final class AnnouncementPreference extends DialogPreference {
    EditText et_shorttext;
    EditText et_longtext;
    Context maincontext;
    public AdView adView;
    public AdRequest adRequest;
    SharedPreferences preference;
    SharedPreferences.Editor editor;

    public AnnouncementPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        maincontext = context;
    }

    @Override
    protected View onCreateDialogView() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialog_view = li.inflate(R.layout.changedialog, null);
        MobileAds.initialize(maincontext, "ca-app-pub-0000000000000000~0000000000");
        adView = dialog_view.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The editor is kept in a field so that onDialogClosed can write without fetching the
        // preferences again.
        preference = PreferenceManager.getDefaultSharedPreferences(getContext());
        editor = preference.edit();
        et_longtext = dialog_view.findViewById(R.id.et_longtext);
        et_shorttext = dialog_view.findViewById(R.id.et_shorttext);
        return dialog_view;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        super.onDialogClosed(positiveResult);
        // Runs on every close, but the long text is written only when the dialog is closed with OK.
        if (positiveResult) {
            editor.putString("pref_btn_1", et_longtext.getText().toString());
            editor.commit();
        }
        // This is called on both OK and cancel, so listeners of this preference are told to
        // refresh either way.
        notifyChanged();

    }
}
