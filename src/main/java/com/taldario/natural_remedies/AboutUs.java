/*
 * Shows the about screen. It sets up a toolbar with an up arrow and reports a screen view to
 * Google Analytics. It turns each contact row in the layout into a tap target that opens an email
 * composer or a web page through an ACTION_VIEW intent. Two text views are filled from Language by
 * the keys disclaimer and who__, and the view is recorded with AppStatsManager. The up arrow ends
 * the activity, which returns to whatever started it.
 */
package com.taldario.natural_remedies;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutUs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because the toolbar was made the action bar on
        // the line before. The home-as-up arrow it enables is what onOptionsItemSelected answers
        // with android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The tracker comes from the application object, so the manifest must declare
        // AnalyticsApplication as the application class or this cast throws. The screen name is
        // the full class name.
        Tracker mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        mTracker.setScreenName(this.getClass().getName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        RelativeLayout email = findViewById(R.id.email);
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW on a mailto URI lets the system pick any installed email app rather
                // than a fixed one.
                Uri uri = Uri.parse("mailto:info@remedies-team.example");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles mailto; the tap does nothing.
                }
            }
        });
        RelativeLayout www = findViewById(R.id.www);
        www.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row and the ones below each parse a fixed web address and open it with
                // ACTION_VIEW, so the browser or a matching installed app handles it.
                Uri uri = Uri.parse("http://www.remedies-team.example");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        RelativeLayout facebook = findViewById(R.id.facebook);
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://www.facebook.com/example.page");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        RelativeLayout twitter = findViewById(R.id.twitter);
        twitter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://twitter.com/Example_Team");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        RelativeLayout google_plus = findViewById(R.id.google_plus);
        google_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://plus.google.com/u/0/000000000000000000000");
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
            }
        });
        TextView disclaimer = (TextView) findViewById(R.id.disclaimer);
        disclaimer.setText(Language.getInstance(this).get_("disclaimer"));
        TextView chi = (TextView) findViewById(R.id.chi);
        chi.setText(Language.getInstance(this).get_("who__"));
        // The first getInstance call in the process builds the stats singleton from this activity;
        // later calls reuse it and ignore the argument.
        AppStatsManager.getInstance(this).StoreView("about");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // Only the home id is handled here. finish() closes this screen instead of navigating to a
        // declared parent, and any other item falls through to the superclass.
        switch ( item.getItemId() ) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
