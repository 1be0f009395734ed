/*
 * Shows a splash screen that a background thread closes five seconds after creation. The website
 * button and the logo both open the same web page. The back key is ignored, and the exit menu item
 * finishes at once and interrupts the timer thread.
 */
package de.melvono.remotecontrol;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

public class StartAnimActivity extends AppCompatActivity implements View.OnClickListener, Runnable {
    Button bt_website, bt_skip;
    private ImageView iv_crazylogo;
    Thread sthread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startanim);
        // The thread only sleeps and calls finish, so it does not depend on the views found below.
        sthread = new Thread(this);
        sthread.start();
        bt_website = this.findViewById(R.id.button_website);
        bt_website.setOnClickListener(this);
        iv_crazylogo = this.findViewById(R.id.crazylogo);
        iv_crazylogo.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.skipmenu, menu);
        return true;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key leaves the timer and the exit menu item as the only ways out.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_exit:
                this.finish();
                // Ends the timer thread now, so it no longer holds the closed splash screen.
                sthread.interrupt();
                break;
            default:
                break;
        }
        return true;
    }

    public void closeAct() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_website:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example")));
                break;
            case R.id.crazylogo:
                // The logo opens the same page as the website button.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example")));
                break;
        }
    }

    // Closes the splash screen after five seconds.
    @Override
    public void run() {
        try {
            // The five seconds count from onCreate and keep running while the opened web page is
            // in front, so the splash may already be closed when the user comes back.
            Thread.sleep(5000);
            this.finish();
        } catch (InterruptedException e) {
            // The exit menu item interrupts the thread after it has closed the splash screen, so
            // this finish changes nothing.
            this.finish();
            e.printStackTrace();
        }

    }

}
