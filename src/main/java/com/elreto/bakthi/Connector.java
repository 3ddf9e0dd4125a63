package com.elreto.bakthi;

/**
 * Where the house ad (ad_image) leads.
 */
public class Connector {

    public static String getAdURL() {
        return "https://ads.example/house-ad";
    }
}
