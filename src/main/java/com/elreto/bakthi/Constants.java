package com.elreto.bakthi;

/**
 * stringVar1 is the verse shown on tapping the verse text, stringVar2 the song's name shown on
 * tapping the song name.
 */
public class Constants {

    public static final String stringVar1 = "ஓம் சரவணபவ\nஆறுமுகா சரணம்";
    public static final String stringVar2 = "சண்முக கவசம் - பாம்பன் சுவாமிகள்";
}
