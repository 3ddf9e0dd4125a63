package com.elreto.bakthi;

import com.elreto.sivapuranam.R;

/**
 * The meaning of the hymn. Back works as in LyricsActivity.
 */
public class LyricMeaningActivity extends LyricsActivity {

    @Override
    public int textId(boolean english) {
        return R.string.meaning_text;
    }
}
