/*
 * Displays the privacy policy page in a WebView and, on back, returns to HomeActivity.
 */
package com.calrafen.statusvideostikitok.Activites;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.calrafen.statusvideostikitok.R;

public class PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        WebView web = findViewById(R.id.policy);
        web.loadUrl("https://policy.example/privacy");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // HomeActivity finished itself when it opened this page, so it is started again here
        // rather than found underneath.
        startActivity(new Intent(getApplicationContext(), HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        finish();
    }
}
