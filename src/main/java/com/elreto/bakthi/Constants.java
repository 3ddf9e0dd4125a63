package com.elreto.bakthi;

/**
 * VERSE is the verse shown on tapping the verse text, SONG_NAME the song's name shown on
 * tapping the song name.
 */
public class Constants {

    public static final String VERSE = "ஓம் சரவணபவ\nஆறுமுகா சரணம்";
    public static final String SONG_NAME = "சண்முக கவசம் - பாம்பன் சுவாமிகள்";
}
