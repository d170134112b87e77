// Stand-in for the EngageLab push SDK's global settings: keeps the country code.
package com.engagelab.privates.common.global;

public final class MTGlobal {
    public static String countryCode;

    public static void setCountryCode(String code) {
        countryCode = code;
    }
}
