/*
 * Hosts a grid of 36 configurable buttons plus volume-down and volume-up buttons; a click either
 * speaks the button's long text through TextToSpeech or plays a sound file from a folder on
 * external storage. Every button's texts live in the default SharedPreferences under keys built
 * from "pref_btn_<n>", with the suffixes "_a" (long text) and "_b" (recording name) and no suffix
 * for the label. A blank or missing value falls back to a string resource. setButtonValues is the
 * hub: onClick and onCreateContextMenu call it to load the pressed button's values into shared
 * fields. onContextItemSelected reads those fields to edit them in ChangeDialog or to clear them
 * and reload. A start counter kept in preferences decides whether leaving the screen first shows a
 * dialog asking the user to rate the app.
 */
package de.melvono.remotecontrol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.multidex.MultiDex;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.io.File;
import java.util.Locale;

public class Remotecontrol extends AppCompatActivity implements View.OnClickListener, TextToSpeech.OnInitListener {
	
	/**
	 * The length 36 must match the layout ids btn_0 to btn_35 and the buttontext array, because
	 * onCreate and onResume index both by the same loop counter.
	 */
	Button[] buttonarray = new Button[36];
	Resources res;
	ChangeDialog changedialog;
	SharedPreferences.Editor editor;
	String buttonid;
	/**
	 * Scratch fields written by setButtonValues: prefstring is the button label, prefstring_a the
	 * long text that is shown and spoken, prefstring_b the recording name. onClick and
	 * onContextItemSelected read them after that call, and the label loops in onCreate and
	 * onResume reuse prefstring as well.
	 */
	String prefstring = "", prefstring_a = "", prefstring_b = "";
	SharedPreferences preferences;
	int resourceId;
	FileHandling filehandling;
	/**
	 * Position of the volume bar, kept between 0 and 5 to match pb_vol.setMax(5); it starts at the
	 * top.
	 */
	private int pb_vol_Status = 5;
	int startcounter = 0;
	/**
	 * Speech pitch and rate, read in onResume as tenths from list preferences, so 1.0 is the
	 * normal value.
	 */
	float pitch, rate;
	/**
	 * Set only in onCreate, from the start counter; onBackPressed and the exit menu item check it
	 * before finishing.
	 */
	boolean showratedialog = false;
	File root = Environment.getExternalStorageDirectory();
	/**
	 * Folder that recordings are played from: the external storage root with "/.remote/" appended,
	 * so each file path is dirname plus the recording name.
	 */
	String dirname = root + "/.remote/";
	
	public MediaPlayer sound;
	public AudioManager audioManager;
	public TextView tv_lastcommand;
	public Button btn_voldown;
	public Button btn_volup;
	public Music music;
	private TextToSpeech mTts;
	
	private MenuItem menu_exit;
	private MenuItem menu_info;
	private MenuItem menu_prefs;
	private ProgressBar pb_vol;
	private Intent settingsActivity;
	private AlertDialog.Builder ratealertboxbuilder;
    String[] buttontext;
    public Intent adintent, animintent;
    
    
    
    /**
     * Builds the screen, starts the ad and animation screens unless the launching Intent turns
     * them off, wires all 38 buttons, prepares the rate dialog and updates the start counter.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		 // Installs MultiDex for this context before the layout is set and any library class is
		 // used.
		 MultiDex.install(this);
		setContentView(R.layout.main);	
	    
	      // Starts the mobile ads SDK with the app's ad id before the ad screen is launched
	      // further down.
	      MobileAds.initialize(getApplicationContext(), "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");
	      
	      // Gives VolumeBarPreference a reference to this activity; getcurVolume and getmaxVolume
	      // read the audio stream through the audioManager set on the next line.
	      VolumeBarPreference.setMainActivity(this);
	      audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	      
	      /* Volume ProgressBar */
	      pb_vol = findViewById(R.id.pb_vol);		
	      // The bar has six positions, 0 to 5, and starts full because pb_vol_Status starts at 5.
	      pb_vol.setMax(5);
	      pb_vol.setProgress(pb_vol_Status);
	      // Passes this as the OnInitListener, so onInit runs once the engine is ready and sets
	      // the language there.
	      mTts = new TextToSpeech(this, this);   
	      filehandling = new FileHandling(dirname);
	      res = getResources();
	      buttontext = res.getStringArray(R.array.buttontext);
	      preferences = PreferenceManager.getDefaultSharedPreferences(this);
	      
	      // Both extras default to true, so a plain launch starts the ad screen and the animation
	      // screen; doReload puts false into them so a reload skips both.
	      if(getIntent().getBooleanExtra("ads", true)) {	    	  
	    	  adintent = new Intent(this,Remotecontrolads.class);
	    	  // The ad screen and the animation screen are both started with request code 0, so
	    	  // onActivityResult tells them apart only by the result code.
	    	  startActivityForResult(adintent,0);	    	  
	      }
	      
	      if(getIntent().getBooleanExtra("anim", true)) {
	    	  animintent = new Intent(this,StartAnimActivity.class);
		      startActivityForResult(animintent,0);
	      
	      }
	      
	      // Built once here and reused each time the preferences menu item is chosen.
	      settingsActivity = new Intent(getBaseContext(), PrefsActivity.class);
    
	      tv_lastcommand = findViewById(R.id.tv_lastcommand);
	      
	      btn_voldown = findViewById(R.id.btn_voldown);
	      btn_volup = findViewById(R.id.btn_volup);		
	      btn_voldown.setOnClickListener(this);
	      btn_volup.setOnClickListener(this);
	      // Registering for a context menu makes a long press open the change/reset menu built in
	      // onCreateContextMenu.
	      registerForContextMenu(btn_voldown);
	      registerForContextMenu(btn_volup);
	    
	    /* Buttons */
	    for (int x=0;x<buttonarray.length;x++) {	    	
	    	// Resolves each button by the name "btn_<x>" at run time; a saved label wins, and a
	    	// null or empty one falls back to buttontext[x]. Example: x = 7 with no saved key
	    	// gives the label buttontext[7].
	    	prefstring = getDefaults("pref_btn_"+x,getBaseContext());
			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[x];					
			resourceId = getResources().getIdentifier("btn_"+x, "id", getPackageName());
	    	buttonarray[x] = findViewById(resourceId);
	    	buttonarray[x].setOnClickListener(this);	 
	    	buttonarray[x].setText(prefstring);
	    	registerForContextMenu(buttonarray[x]);
	    }
	    
	    // Player used by onClick to play recordings out of dirname.
	    music = new Music();
	      
		    /* Set VolUp/VolDown */
		    prefstring = getDefaults("pref_btn_voldown",getBaseContext());
			btn_voldown.setText(prefstring);
			prefstring = getDefaults("pref_btn_volup",getBaseContext());
			btn_volup.setText(prefstring);
			

			// The rate dialog is built once and shown from onBackPressed or the exit menu item
			// when the rate check passes.
			ratealertboxbuilder = new AlertDialog.Builder(this);
			ratealertboxbuilder.setMessage(R.string.lb_ratedialogsentence);
			ratealertboxbuilder.setPositiveButton(R.string.lb_ok, new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {		        
		        // Opens the app's store page through a market URI, then resets the extras and
		        // closes the activity.
		        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=de.melvono.remotecontrol")));		        
		    	getIntent().putExtra("ads", true);
		    	getIntent().putExtra("anim", true);
		    	finish();
		      }
		      });
			
			// Choosing the negative button closes the activity without opening the store.
			ratealertboxbuilder.setNegativeButton(R.string.lb_end, new DialogInterface.OnClickListener() {
		      public void onClick(DialogInterface dialog, int which) {		
		    	  
		  		// clean up and close
		  		getIntent().putExtra("ads", true);
		  		getIntent().putExtra("anim", true);
		  		finish();
		      }
		});
		
			// The counter is stored as a string and parsed with Integer.parseInt, so a stored
			// value that is not a number throws here.
			editor = preferences.edit();		    	  
			startcounter = Integer.parseInt(preferences.getString("pref_counter", "0"));		     
	    	// Counts starts up to 3 and then stops counting. A first launch reads 0 and stores 1;
	    	// the fourth launch reads 3, stores nothing and turns the rate dialog on for that run
	    	// and every later one.
	    	if (startcounter < 3) {
	    		// count the starts, no rate dialog yet
	    		startcounter++;
	    		editor.putString("pref_counter",""+startcounter);
	    		// commit writes the counter right away, so the next start reads the new value.
	    		editor.commit();
	    		showratedialog = false;
	    	}
	    	else
	    	{
	    		showratedialog = true;	    		
	    	}
    }


	    
		/**
		 * Back shows the rate dialog when the user has not turned it off and the start counter has
		 * reached 3; otherwise it resets the extras and finishes.
		 */
		@Override
		public void onBackPressed() {		    
	    	// checkboxratePref defaults to true, so the dialog is on until the user unchecks it.
	    	if (preferences.getBoolean("checkboxratePref", true) && showratedialog)
		    {
	    	    ratealertboxbuilder.show();
		    }
		    else 
		    {
		    	// clean up and close
		    	
		    	getIntent().putExtra("ads", true);
		    	// Both extras go back to true on this Intent object, so any start that reuses it
		    	// goes through the ad and animation screens again, undoing what doReload set.
		    	getIntent().putExtra("anim", true);
	            finish();
		    }
		}

	
	/**
	 * Only calls the superclass; pausing keeps no state of its own.
	 */
	@Override
	public void onPause() {
		super.onPause();
	}

	
	/**
	 * Runs after onCreate and on each return to the screen, so labels and speech settings changed
	 * in another screen show up here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		/* Buttons */
	    for (int x=0;x<buttonarray.length;x++) {	    	
	    	// Same label lookup and fallback as in onCreate, but the views are already found and
	    	// are not registered again.
	    	prefstring = getDefaults("pref_btn_"+x,getBaseContext());
			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[x];					
	    	buttonarray[x].setText(prefstring);
	    }
	    
	  /* Set VolUp/VolDown */
	    prefstring = getDefaults("pref_btn_voldown",getBaseContext());
	    // Unlike onCreate, the volume labels fall back to the lb_voldown and lb_volup strings when
	    // no label is saved.
	    if (prefstring==null||prefstring.equals("")) prefstring = getText(R.string.lb_voldown).toString();
		btn_voldown.setText(prefstring);
		prefstring = getDefaults("pref_btn_volup",getBaseContext());	
		if (prefstring==null||prefstring.equals("")) prefstring = getText(R.string.lb_volup).toString();
		btn_volup.setText(prefstring);
		// The pitch list stores tenths, so "10" gives 1.0 and "15" gives 1.5; a value that is not
		// a number makes parseFloat throw.
		pitch = Float.parseFloat(preferences.getString("pref_listPitchPref", "10"));
		pitch = pitch / 10;
		rate = Float.parseFloat(preferences.getString("pref_listRatePref", "10"));
		rate = rate / 10;
		// Pitch and rate are set on the engine on every resume, so a change in preferences affects
		// the next utterance.
		mTts.setPitch(pitch);
		mTts.setSpeechRate(rate);
	}
	  
    	  
	/**
	 * Writes one string into the default preferences with a synchronous commit; the boolean result
	 * of commit is ignored.
	 */
	public static void setDefaults(String key, String value, Context context) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.putString(key, value);
	    editor.commit();
	}
	  
	/**
	 * Clears every key in the default preferences, so button texts, the start counter and all
	 * checkbox settings go back to their defaults together.
	 */
	public static void clearDefaults(Context context) {
	    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.clear();
	    editor.commit();
	}
	 
	 /**
	  * Returns null for a key that was never written; every caller treats null and "" the same way
	  * and uses its fallback.
	  */
	 public static String getDefaults(String key, Context context) {
	    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
	    return preferences.getString(key, null);
	 }
	 
	    /**
	     * Current level of the music stream, in the device's own steps.
	     */
	    public int getcurVolume(){
	    	return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    }
	    
	    /**
	     * Top level of the music stream, the upper bound for getcurVolume.
	     */
	    public int getmaxVolume(){
	    	return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    }

	    
	    /**
	     * Receives the results of both screens started in onCreate, since both use request code 0.
	     */
	    @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {        

	    	// Logs each result code, so it shows whether a returning screen sent
	    	// RESULT_FIRST_USER.
	    	Log.d("CheckStartActivity", "onActivityResult and resultCode = "+resultCode);

	    	super.onActivityResult(requestCode, resultCode, data);

	    	// The result code RESULT_FIRST_USER from a started activity stops what adintent names.
	    	if (resultCode==RESULT_FIRST_USER) {

	    		stopService(adintent);

	    	}


	    }
	    
	    // Implements TextToSpeech.OnInitListener.
	    @Override
	    public void onInit(int status) {
	        // status can be either TextToSpeech.SUCCESS or TextToSpeech.ERROR.
	        if (status == TextToSpeech.SUCCESS) {
	            // Use the device language.
	            // Note that a language may not be available, and the result will indicate this.
	            int result = mTts.setLanguage(Locale.getDefault());
	            if (result == TextToSpeech.LANG_MISSING_DATA ||
	                result == TextToSpeech.LANG_NOT_SUPPORTED) {
	               // Language data is missing or the language is not supported.
	                Log.e("Remotecontrol", "Language is not available.");
	            } 
	        } else {
	            // Initialization failed.
	            Log.e("Remotecontrol", "Could not initialize TextToSpeech.");
	        }
	    }
	    
	    /**
	     * Releases the speech engine before the activity goes away and resets the ad and animation
	     * extras on its Intent.
	     */
	    @Override
	    public void onDestroy() {
	        // Don't forget to shutdown tts!
	        if (mTts != null) {
	            mTts.stop();
	            mTts.shutdown();
	        }
	        // Same reset of both extras as in onBackPressed, on the activity's own Intent.
	        getIntent().putExtra("ads", true);
	    	getIntent().putExtra("anim", true);
	        super.onDestroy();
	    }
	    
	    /**
	     * Fills the options menu from R.menu.optionmenu; returning true makes it show.
	     */
	    @Override
	    public boolean onCreateOptionsMenu(Menu menu){
	    	
	        /**
	         * Inflate the options menu
	         */
	    	MenuInflater menuInflater = getMenuInflater();
	    	menuInflater.inflate(R.menu.optionmenu, menu);
	    	return true;    
	    }
	    
		
	    /**
	     * Looks up the three menu items each time the menu is about to show, so the fields point
	     * at the current Menu's items.
	     */
	    @Override
	    public boolean onPrepareOptionsMenu(Menu menu) {    	
	      super.onPrepareOptionsMenu(menu);
	      // Get options menu items
	      menu_exit = menu.findItem(R.id.menu_exit);
	      menu_info = menu.findItem(R.id.menu_info);
	      menu_prefs = menu.findItem(R.id.menu_prefs);
	      return true;
	    }	
	    
	    /**
	     * Builds the context menu for a button and loads
	     * the values of the pressed button.
	     * @param menu The context menu that is being built
	     * @param v The view that is being sent
	     * @param menuInfo The context menu info
	     */
	    @Override
	    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	        super.onCreateContextMenu(menu, v, menuInfo);
	               
	            // Add a menu header
	            menu.setHeaderTitle(String.valueOf(getText(R.string.lb_info)));
	            // Both items have item id 0 and differ only by group, so onContextItemSelected
	            // tells them apart by comparing titles against the same strings.
	            menu.add(0, 0, 0, String.valueOf(getText(R.string.lb_change)));
	            menu.add(1, 0, 0, String.valueOf(getText(R.string.lb_reset)));
	            // Loads this button's values and buttonid now, because onContextItemSelected only
	            // receives the menu item and not the view. It also moves the volume bar for vol- and
	            // vol+, so the bar is set back: only a click moves it.
	            int status = pb_vol_Status;
	            setButtonValues(v);
	            // Restores the saved bar position, which setButtonValues may have moved by one
	            // step for a volume button.
	            pb_vol_Status = status;
	            pb_vol.setProgress(pb_vol_Status);
	            Log.e(getClass().getSimpleName(), "buttonid: "+buttonid);
	                   
	    }    
	   
	    /**
	     * Handles the three options menu items; returns true for every item, even one no case
	     * matches.
	     */
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    	String ttspackage;
	    	switch (item.getItemId()) {
	    	
	    	case R.id.menu_info:	  
	    		   
	    		   // Store package of a speech voice, opened in the browser or store app; the
	    		   // lb_locale string replaces it with the other package for the locales de, en
	    		   // and es.
	    		   ttspackage = "com.svox.pico.voice.eng.usa"; 	
	    		  if (getResources().getString(R.string.lb_locale).equals("de")) ttspackage= "com.google.android.tts";
				  if (getResources().getString(R.string.lb_locale).equals("en")) ttspackage= "com.google.android.tts";
				  if (getResources().getString(R.string.lb_locale).equals("es")) ttspackage= "com.google.android.tts";
	    		   Intent intent = new Intent(Intent.ACTION_VIEW);
	    		    // The package name is appended to the store details URL, so the page shown
	    		    // depends on the locale chosen above.
	    		    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id="+ttspackage));
	    		    startActivity(intent);	
	    		    
	    		    break;

	    	case R.id.menu_prefs:
	    		
	    		  // Reuses the Intent built in onCreate to open PrefsActivity.
	    		  startActivity(settingsActivity); 
		    	break;
		    	
	    	case R.id.menu_exit:
	    	
	    		Log.d("MenuListener", "Exit Aplication");
	    	      
	    	    // Same exit rule as onBackPressed: the rate dialog when it is enabled and the
	    	    // counter has reached 3, otherwise reset the extras and finish.
	    	    if (preferences.getBoolean("checkboxratePref", true) && showratedialog) ratealertboxbuilder.show();
	    	    else
	    	    {
	    	    	getIntent().putExtra("ads", true);
		    		getIntent().putExtra("anim", true);
	    	    	finish();
	    	    }        
	    	    break;
		}
	    	return true;
	    }

	    
		/**
		 * Loads the clicked button's long text, recording name and label into the shared fields
		 * and sets buttonid to its preference key. A view id that matches no case leaves all four
		 * fields as the last call set them.
		 */
		public void setButtonValues(View v) {	 
			
    		switch (v.getId()) {	    		
    		
	    		// Each numbered case reads three keys with the same fallbacks: "_a" falls back to
	    		// buttontext[n], "_b" to the lb_record string and the plain key to buttontext[n].
	    		// Example: btn_0 with nothing saved gives long text buttontext[0], recording
	    		// lb_record and key "pref_btn_0".
	    		case R.id.btn_0:	         
	    			prefstring_a = getDefaults("pref_btn_0_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[0];
	    			prefstring_b = getDefaults("pref_btn_0_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);    			
	    			prefstring = getDefaults("pref_btn_0",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[0];
	    			buttonid = "pref_btn_0";
	    			break;
	    			    		
	    		case R.id.btn_1:	         
	    			prefstring_a = getDefaults("pref_btn_1_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[1];
	    			prefstring_b = getDefaults("pref_btn_1_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_1",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[1];
	    			buttonid = "pref_btn_1";
	    			break;
	    			    			    					
	    		case R.id.btn_2:	         
	    			prefstring_a = getDefaults("pref_btn_2_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[2];
	    			prefstring_b = getDefaults("pref_btn_2_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_2",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[2];
	    			buttonid = "pref_btn_2";
	    			break;
	    			    			    								
	    		case R.id.btn_3:	         
	    			prefstring_a = getDefaults("pref_btn_3_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[3];
	    			prefstring_b = getDefaults("pref_btn_3_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_3",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[3];
	    			buttonid = "pref_btn_3";
	    			break;
	    			    			    
	    		case R.id.btn_4:	         
	    			prefstring_a = getDefaults("pref_btn_4_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[4];
	    			prefstring_b = getDefaults("pref_btn_4_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_4",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[4];
	    			buttonid = "pref_btn_4";
	    			break;
	    			   
	    		case R.id.btn_5:	         
	    			prefstring_a = getDefaults("pref_btn_5_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[5];
	    			prefstring_b = getDefaults("pref_btn_5_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_5",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[5];
	    			buttonid = "pref_btn_5";
	    			break;
	    			   
	    		case R.id.btn_6:	         
	    			prefstring_a = getDefaults("pref_btn_6_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[6];
	    			prefstring_b = getDefaults("pref_btn_6_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_6",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[6];
	    			buttonid = "pref_btn_6";
	    			break;	    

	    		case R.id.btn_7:	         
	    			prefstring_a = getDefaults("pref_btn_7_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[7];
	    			prefstring_b = getDefaults("pref_btn_7_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_7",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[7];
	    			buttonid = "pref_btn_7";
	    			break;	 
	    			
	    		case R.id.btn_8:	         
	    			prefstring_a = getDefaults("pref_btn_8_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[8];
	    			prefstring_b = getDefaults("pref_btn_8_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_8",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[8];
	    			buttonid = "pref_btn_8";
	    			break;	 
	    			
	    		case R.id.btn_9:	         
	    			prefstring_a = getDefaults("pref_btn_9_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[9];
	    			prefstring_b = getDefaults("pref_btn_9_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_9",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[9];
	    			buttonid = "pref_btn_9";
	    			break;	 
	    			
	    		case R.id.btn_10:	         
	    			prefstring_a = getDefaults("pref_btn_10_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[10];
	    			prefstring_b = getDefaults("pref_btn_10_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_10",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[10];
	    			buttonid = "pref_btn_10";
	    			break;	 
	    			
	    		case R.id.btn_11:	         
	    			prefstring_a = getDefaults("pref_btn_11_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[11];
	    			prefstring_b = getDefaults("pref_btn_11_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_11",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[11];
	    			buttonid = "pref_btn_11";
	    			break;	 
	    			
	    		case R.id.btn_12:	         
	    			prefstring_a = getDefaults("pref_btn_12_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[12];
	    			prefstring_b = getDefaults("pref_btn_12_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_12",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[12];
	    			buttonid = "pref_btn_12";
	    			break;	 
	    			
	    		case R.id.btn_13:	         
	    			prefstring_a = getDefaults("pref_btn_13_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[13];
	    			prefstring_b = getDefaults("pref_btn_13_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_13",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[13];
	    			buttonid = "pref_btn_13";
	    			break;	 
	    			
	    		case R.id.btn_14:	         
	    			prefstring_a = getDefaults("pref_btn_14_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[14];
	    			prefstring_b = getDefaults("pref_btn_14_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_14",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[14];
	    			buttonid = "pref_btn_14";
	    			break;	 
	    			
	    		case R.id.btn_15:	         
	    			prefstring_a = getDefaults("pref_btn_15_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[15];
	    			prefstring_b = getDefaults("pref_btn_15_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_15",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[15];
	    			buttonid = "pref_btn_15";
	    			break;	 
	    			
	    		case R.id.btn_16:	         
	    			prefstring_a = getDefaults("pref_btn_16_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[16];
	    			prefstring_b = getDefaults("pref_btn_16_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_16",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[16];
	    			buttonid = "pref_btn_16";
	    			break;	 
	    			
	    		case R.id.btn_17:	         
	    			prefstring_a = getDefaults("pref_btn_17_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[17];
	    			prefstring_b = getDefaults("pref_btn_17_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_17",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[17];
	    			buttonid = "pref_btn_17";
	    			break;	 
	    			
	    		case R.id.btn_18:	         
	    			prefstring_a = getDefaults("pref_btn_18_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[18];
	    			prefstring_b = getDefaults("pref_btn_18_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_18",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[18];
	    			buttonid = "pref_btn_18";
	    			break;	 
	    			
	    		case R.id.btn_19:	         
	    			prefstring_a = getDefaults("pref_btn_19_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[19];
	    			prefstring_b = getDefaults("pref_btn_19_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_19",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[19];
	    			buttonid = "pref_btn_19";
	    			break;	 
	    			
	    		case R.id.btn_20:	         
	    			prefstring_a = getDefaults("pref_btn_20_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[20];
	    			prefstring_b = getDefaults("pref_btn_20_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_20",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[20];
	    			buttonid = "pref_btn_20";
	    			break;	 
	    			
	    		case R.id.btn_21:	         
	    			prefstring_a = getDefaults("pref_btn_21_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[21];
	    			prefstring_b = getDefaults("pref_btn_21_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_21",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[21];
	    			buttonid = "pref_btn_21";
	    			break;	 
	    			
	    		case R.id.btn_22:	         
	    			prefstring_a = getDefaults("pref_btn_22_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[22];
	    			prefstring_b = getDefaults("pref_btn_22_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_22",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[22];
	    			buttonid = "pref_btn_22";
	    			break;	 
	    			
	    		case R.id.btn_23:	         
	    			prefstring_a = getDefaults("pref_btn_23_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[23];
	    			prefstring_b = getDefaults("pref_btn_23_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_23",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[23];
	    			buttonid = "pref_btn_23";
	    			break;	 
	    			
	    		case R.id.btn_24:	         
	    			prefstring_a = getDefaults("pref_btn_24_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[24];
	    			prefstring_b = getDefaults("pref_btn_24_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_24",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[24];
	    			buttonid = "pref_btn_24";
	    			break;	 
	    			
	    		case R.id.btn_25:	         
	    			prefstring_a = getDefaults("pref_btn_25_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[25];
	    			prefstring_b = getDefaults("pref_btn_25_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_25",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[25];
	    			buttonid = "pref_btn_25";
	    			break;
	    			
	    		// setButtonValues also runs when a context menu opens. onCreateContextMenu then sets
	    		// the bar back, so a long press on a volume button leaves it as it was.
	    		case R.id.btn_voldown:
	    			// Lowers the bar one step and stops at 0: from 0 it goes to -1 and is set back
	    			// to 0. These cases move only the bar and do not change the audio stream.
	    			pb_vol_Status--;
	    			if (pb_vol_Status < 0) {
	    				pb_vol_Status = 0;
		    		}
	    			pb_vol.setProgress(pb_vol_Status);
	    			 prefstring_a = getDefaults("pref_btn_voldown_a",getBaseContext());
	    			// The volume buttons use the lb_voldown and lb_volup strings as fallbacks,
	    			// since buttontext has no entry for them.
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = getText(R.string.lb_voldown).toString();	    			
	    			prefstring_b = getDefaults("pref_btn_voldown_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_voldown",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = getText(R.string.lb_voldown).toString();
	    			buttonid = "pref_btn_voldown";
	    			break;
	    			   
	    		case R.id.btn_volup:
	    			pb_vol_Status++;
	    			// Raises the bar one step and stops at 5, the bar's maximum.
	    			if (pb_vol_Status > 5) {
	    				pb_vol_Status = 5;
		    		}
	    			pb_vol.setProgress(pb_vol_Status);
	    			prefstring_a = getDefaults("pref_btn_volup_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = getText(R.string.lb_volup).toString();
	    			prefstring_b = getDefaults("pref_btn_volup_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_volup",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = getText(R.string.lb_volup).toString();
	    			buttonid = "pref_btn_volup";
	    			break;	 	    			
	    			
	    		// Cases btn_26 to btn_35 follow the volume cases in the source; a switch matches
	    		// on the id, so their place in the list does not matter.
	    		case R.id.btn_26:	         
	    			prefstring_a = getDefaults("pref_btn_26_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[26];
	    			prefstring_b = getDefaults("pref_btn_26_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_26",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[26];
	    			buttonid = "pref_btn_26";
	    			break;	 	    				    			
	    			
	    		case R.id.btn_27:	         
	    			prefstring_a = getDefaults("pref_btn_27_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[27];
	    			prefstring_b = getDefaults("pref_btn_27_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_27",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[27];
	    			buttonid = "pref_btn_27";
	    			break;	 	    			    				    		
	    			
	    		case R.id.btn_28:	         
	    			prefstring_a = getDefaults("pref_btn_28_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[28];
	    			prefstring_b = getDefaults("pref_btn_28_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_28",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[28];
	    			buttonid = "pref_btn_28";
	    			break;	 	    				    			
	    			
	    		case R.id.btn_29:	         
	    			prefstring_a = getDefaults("pref_btn_29_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[29];
	    			prefstring_b = getDefaults("pref_btn_29_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_29",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[29];
	    			buttonid = "pref_btn_29";
	    			break;	 	    				    			
	    			
	    		case R.id.btn_30:	         
	    			prefstring_a = getDefaults("pref_btn_30_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[30];
	    			prefstring_b = getDefaults("pref_btn_30_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_30",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[30];
	    			buttonid = "pref_btn_30";
	    			break;	 	    				    					
	    			
	    		case R.id.btn_31:	         
	    			prefstring_a = getDefaults("pref_btn_31_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[31];
	    			prefstring_b = getDefaults("pref_btn_31_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_31",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[31];
	    			buttonid = "pref_btn_31";
	    			break;	 	    				    						
	    			
	    		case R.id.btn_32:	         
	    			prefstring_a = getDefaults("pref_btn_32_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[32];
	    			prefstring_b = getDefaults("pref_btn_32_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_32",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[32];
	    			buttonid = "pref_btn_32";
	    			break;	 	    				    						
	    			
	    		case R.id.btn_33:	         
	    			prefstring_a = getDefaults("pref_btn_33_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[33];
	    			prefstring_b = getDefaults("pref_btn_33_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_33",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[33];
	    			buttonid = "pref_btn_33";
	    			break;	 	    				    						
	    			
	    		case R.id.btn_34:	         
	    			prefstring_a = getDefaults("pref_btn_34_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[34];
	    			prefstring_b = getDefaults("pref_btn_34_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_34",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[34];
	    			buttonid = "pref_btn_34";
	    			break;	 	    				    					
	    			
	    		case R.id.btn_35:	         
	    			prefstring_a = getDefaults("pref_btn_35_a",getBaseContext());
	    			if (prefstring_a==null||prefstring_a.equals("")) prefstring_a = buttontext[35];
	    			prefstring_b = getDefaults("pref_btn_35_b",getBaseContext());
	    			if (prefstring_b==null||prefstring_b.equals("")) prefstring_b = getString(R.string.lb_record);
	    			prefstring = getDefaults("pref_btn_35",getBaseContext());
	    			if (prefstring==null||prefstring.equals("")) prefstring = buttontext[35];
	    			buttonid = "pref_btn_35";
	    			break;	 	    				    	
	    			
	    		}    		
			
		}
		/**
		 * Handles a click on any of the 38 buttons: loads its values, shows the long text, then
		 * speaks it or plays its recording.
		 */
		public void onClick(View v) {		
			Log.e("Remotecontrol", "v.getId()"+v.getId());		
			
			setButtonValues(v);
			
			// Shows the long text whichever output is chosen below.
			tv_lastcommand.setText(prefstring_a);
			
			// checkboxPref defaults to false; when it is checked every button speaks its long text
			// and recordings are never played.
			if(PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("checkboxPref", false)) {
				saytext(prefstring_a);
			}
			else {
				// play soundfile or Text to Speech
	        	Log.e(getClass().getName(), "play:"+dirname+prefstring_b);    	
	        	// An unset recording falls back to the lb_record string, so matching that string
	        	// means there is no file and the long text is spoken. A saved recording name equal
	        	// to that string is spoken too.
	        	if (prefstring_b.equals(getString(R.string.lb_record))) {
	        		saytext(prefstring_a);
	        	}
	        	else {
	        		// Plays the file named by prefstring_b inside the dirname folder.
	        		music.playSound(dirname,prefstring_b);
	        	}
			}
		}
			
			/**
			 * QUEUE_FLUSH drops any utterance still waiting or playing, so a fast second click
			 * cuts off the first.
			 */
			public void saytext(String message) {
				
				mTts.speak(message, TextToSpeech.QUEUE_FLUSH, null);		
				
			}
		       
	 /**
	  * Restarts this activity with its own Intent, with the ad and animation screens turned off
	  * and no transition animations, so the new labels show at once.
	  */
	 public void doReload() {
		    // just restart the activity
		    Intent intent = getIntent();
		    // The transition is overridden before finish and again before startActivity, so
		    // neither the exit nor the new start animates.
		    overridePendingTransition(0, 0);
		    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		    // intent is the same object getIntent returns, so both extras end up false on the
		    // Intent that is started again.
		    intent.putExtra("ads", false);
	    	getIntent().putExtra("anim", false);
		    finish();

		    overridePendingTransition(0, 0);
		    startActivity(intent);
	}
	    
	    /**
	     * Handles the change and reset items of the button context menu.
	     * @param item The selected item.
	     * @return always true
	     */
	    @Override
	    public boolean onContextItemSelected(MenuItem item) {	   	        
	    	
	    	// Relies on buttonid and the prefstring fields set by onCreateContextMenu for the
	    	// long-pressed button, because the MenuItem carries no view.
	    	if (String.valueOf(item.getTitle()).equals(String.valueOf(getText(R.string.lb_change)))) {
	    		changedialog = new ChangeDialog(Remotecontrol.this);
	    		Log.e(getClass().getSimpleName(),"id: "+buttonid+" prefstring:"+prefstring+" prefstring_a:"+prefstring_a+" prefstring_b:"+prefstring_b);
	    		changedialog.setlongtext(prefstring_a); 
	    		changedialog.setshorttext(prefstring);
	    		changedialog.setrecordtext(prefstring_b);
	    		// The key tells the dialog which "pref_btn_..." entry to update; the dialog also
	    		// gets this activity.
	    		changedialog.setPrefKey(buttonid);
	    		changedialog.setRemoteMainAct(this);
	    		changedialog.show();
	    	}
	    	if (String.valueOf(item.getTitle()).equals(String.valueOf(getText(R.string.lb_reset)))) {
	    		// Writes empty strings instead of removing the keys; getDefaults then returns ""
	    		// and every reader falls back to its default text.
	    		setDefaults(buttonid+"_a","",getBaseContext());
	    		setDefaults(buttonid+"_b","",getBaseContext());
	    		setDefaults(buttonid,"",getBaseContext());
	    		// Reloads so the cleared labels are read again from preferences.
	    		doReload();  
	    	}
	    	return true;
	    }		
	    
	
}
