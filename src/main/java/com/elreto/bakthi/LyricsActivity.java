package com.elreto.bakthi;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elreto.sivapuranam.R;

/**
 * Shows the lyrics, in English when the boolean extra "language" is true, else in Tamil. Back
 * starts ActivityShanmugam again with the "eTime" and "sTime" this screen was given, so that the
 * chant resumes there. ActivityPambanSwamigal and LyricMeaningActivity show their own text.
 */
public class LyricsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setPadding(32, 32, 32, 32);
        textView.setTextSize(20);
        textView.setText(textId(getIntent().getBooleanExtra("language", false)));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }

    public int textId(boolean english) {
        return english ? R.string.lyrics_en : R.string.lyrics_ta;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, ActivityShanmugam.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("eTime", getIntent().getIntExtra("eTime", 0));
        intent.putExtra("sTime", getIntent().getIntExtra("sTime", 0));
        intent.putExtra("lang", getIntent().getBooleanExtra("language", false) ? "en" : "ta");
        startActivity(intent);
        finish();
    }
}
