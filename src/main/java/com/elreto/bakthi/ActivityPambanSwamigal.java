package com.elreto.bakthi;

import com.elreto.sivapuranam.R;

/**
 * About Pamban Swamigal, who sang the hymn. Back works as in LyricsActivity.
 */
public class ActivityPambanSwamigal extends LyricsActivity {

    @Override
    public int textId(boolean english) {
        return R.string.about_text;
    }
}
