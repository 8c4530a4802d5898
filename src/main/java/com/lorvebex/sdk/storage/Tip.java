/*
 * Models one tip loaded from server data as public text fields and derives display values from
 * them. fillData is the post-load step: it defaults rate, turns star and time into trust,
 * timestamps and a short day label, then recomputes trust from the odd and classifies the sport
 * from the league name. The score getters split a score such as "2-1" or "2-1 (1-0)" into home and
 * away parts, using the bracketed pair as a second value, and fall back to "?" or "" on bad input.
 * A lock state starts from price and can then be switched by setLocked and setUnlocked.
 */
package com.lorvebex.sdk.storage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class Tip {
    public String time;
    public String title;
    public String prediction;
    public String odd;
    public String league;
    public String star;
    public String score;
    public String win;
    public String win_all;
    public int sport;
    public int percent;
    public String rate;
    public String newrate;
    public int calculate;
    public int price = 0;
    private int price_local = -1;
    public Prediction[] predictions;
    public boolean showDate;
    public boolean isHistoryTip = false;
    public static final int TYPE_UNSET = -1;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_FOOTBALL = 1;
    public static final int TYPE_TENNIS = 2;
    public static final int TYPE_BASKET = 3;
    public static final int TYPE_HOCKEY = 4;
    public static final int TYPE_HANDBALL = 5;
    public static final int TYPE_VOLLEY = 6;
    public static final int TYPE_BASEBALL = 7;
    public static final int TYPE_SNOOKER = 8;
    public static final int TYPE_BADMINTON = 91;
    public static final int TYPE_TABLETENNIS = 92;
    public static final int TYPE_ESPORTS = 93;
    public static final int TYPE_DARTS = 94;
    public int sportType = TYPE_UNSET;
    public String newLeague = "";
    /**
     * These transient values are computed by fillData, not loaded with the other fields.
     */
    public transient float combinedOdd;
    public transient String formattedTime = "";
    public transient long timestamp;
    public transient long timestamp_day;
    public transient int trust = 0;
    public long ref_match_id;

    /**
     * True while the lock price is positive; after the first call, later changes to price have no
     * effect until setLocked runs.
     */
    public boolean isObfuscated() {
        setLocalPrice();
        return price_local > 0;
    }

    private void setLocalPrice() {
        if (price_local == -1) {
            price_local = price;
        }
    }

    public void setLocked() {
        price_local = price;
    }

    public void setUnlocked() {
        price_local = 0;
    }

    /**
     * Home score: "2-1 (1-0)" gives "2" and "3-0" gives "3"; any exception, including a null
     * score, gives "?".
     */
    public String getScore_1_1() {
        try {
            if (score.equalsIgnoreCase("?"))
                return "?";

            else if (score.split("-").length == 3) {
                // Removing spaces and ")" turns "2-1 (1-0)" into "2-1(1-0", and splitting on "("
                // yields "2-1" and "1-0".
                return score.replaceAll(" ", "").replaceAll("\\)", "").split("\\(")[0].trim().split("-")[0];
            } else return score.split("-")[0];
        } catch (Exception e) {
            return "?";
        }
    }

    /**
     * Home value of the bracketed pair, "(1)" for "2-1 (1-0)"; a score without brackets gives the
     * empty string.
     */
    public String getScore_1_2() {
        try {
            if (score.equalsIgnoreCase("?"))
                return "";

            else if (score.split("-").length == 3) {
                return "(" + score.replaceAll(" ", "").replaceAll("\\)", "").split("\\(")[1].trim().split("-")[0] + ")";
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Away score: "2-1 (1-0)" gives "1".
     */
    public String getScore_2_1() {
        try {
            if (score.equalsIgnoreCase("?"))
                return "?";
            else if (score.split("-").length == 3) {
                return score.replaceAll(" ", "").replaceAll("\\)", "").split("\\(")[0].trim().split("-")[1];
            } else return score.split("-")[1];
        } catch (Exception e) {
            return "?";
        }
    }

    /**
     * Away value of the bracketed pair, "(0)" for "2-1 (1-0)".
     */
    public String getScore_2_2() {
        try {
            if (score.equalsIgnoreCase("?"))
                return "";
            else if (score.split("-").length == 3) {
                return "(" + score.replaceAll(" ", "").replaceAll("\\)", "").split("\\(")[1].trim().split("-")[1] + ")";
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * Home values joined for one line: "2-1 (1-0)" gives "2 (1)".
     */
    public String getScoreUpper() {
        try {
            if (score.equalsIgnoreCase("?"))
                return "?";
            else if (score.split("-").length == 3) {
                String[] splt = score.replaceAll(" ", "").replaceAll("\\)", "").split("\\(");
                return splt[0].trim().split("-")[0] + " (" + splt[1].trim().split("-")[0] + ")";
            } else return score.split("-")[0];
        } catch (Exception e) {
            return "?";
        }
    }

    /**
     * Away values joined: "2-1 (1-0)" gives "1 (0)".
     */
    public String getScoreLower() {
        try {
            if (score.equalsIgnoreCase("?"))
                return "?";
            else if (score.split("-").length == 3) {
                String[] splt = score.replaceAll(" ", "").replaceAll("\\)", "").split("\\(");
                return splt[0].trim().split("-")[1] + " (" + splt[1].trim().split("-")[1] + ")";
            } else return score.split("-")[1];
        } catch (Exception e) {
            return "?";
        }
    }

    /**
     * A null or unparseable odd returns 0.
     */
    public float getOdd() {
        float num = 0;
        try {
            num = Float.parseFloat(odd);
        } catch (Exception e) {

        }
        return num;
    }


    /**
     * Maps the odd to a 1 to 5 trust level and copies it into star. With "push" removed, 1.30
     * falls below 1.35 and gives 4, while 1.25 is not below 1.25 and also gives 4. A parse failure
     * leaves both trust and star unchanged.
     */
    public void setTrustArtificial() {


        if (odd == null)
            return;
        try {
            double oddDouble = Float.parseFloat(odd.replace("push", "").replace("Push", ""));
            if (oddDouble < 1.25)
                trust = 5;
            else if (oddDouble < 1.35)
                trust = 4;
            else if (oddDouble < 1.45)
                trust = 3;
            else if (oddDouble < 1.6)
                trust = 2;
            else
                trust = 1;
            star = trust + "";
        } catch (Exception e) {

        }


    }

    public Tip(String title, String time, String league, String prediction, String odd, String score, String star, String win, boolean showDate) {
        this.title = title;
        this.time = time;
        this.league = league;
        this.prediction = prediction;
        this.odd = odd;
        this.score = score;
        this.star = star;
        this.win = win;
        this.showDate = showDate;
    }

    /**
     * Must run after the fields are filled, since every derived value comes from them.
     */
    public void fillData() {
        if (rate == null)
            rate = "0";

        if (star != null) {
            try {
                trust = Integer.parseInt(star);
            } catch (NumberFormatException e) {
            }
        }
        if (time != null) {
            try {
                // The pattern is parsed in the device default time zone; on failure timestamp
                // stays 0.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
                Date date = dateFormat.parse(time);
                timestamp = date.getTime();
                Calendar cal = GregorianCalendar.getInstance();
                cal.setTimeInMillis(timestamp);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                // Hour and minute are zeroed to give the start of that day; seconds are already 0
                // from the pattern.
                timestamp_day = cal.getTimeInMillis();

            } catch (Exception e) {
            }


            // Skipped when parsing failed, leaving formattedTime as "".
            if (timestamp > 0) {
                TimeZone deviceZone = Calendar.getInstance().getTimeZone();

                SimpleDateFormat dayFormat = new SimpleDateFormat("dd MMM");
                dayFormat.setTimeZone(deviceZone);
                TimeZone tz = TimeZone.getTimeZone("Europe/Bucharest");
                // Shifts by the raw offset difference between the device and Bucharest, ignoring
                // daylight saving; with the device at UTC and Bucharest at +2h, the shown day
                // comes from two hours earlier.
                long localDate = TimeZone.getDefault().getRawOffset() - tz.getRawOffset() + timestamp;
                formattedTime = dayFormat.format(new Date(localDate));
            }

        }


        // Runs after the star parse, so a parseable odd overrides the trust taken from star.
        setTrustArtificial();

        setSportType();

    }


    private void setSportType() {
        sportType = getSportType();
    }


    /**
     * Variant spellings, each matched as a substring of the lowercased league name.
     */
    private static final String[] football = new String[]{
            "football",
            "fotball",
            "footbal",
            "fotbal"};
    private static final String[] tennis = new String[]{
            "tennis",
            "tenis",
            "tenys"};
    private static final String[] basket = new String[]{
            "basketball",
            "basketbal",
            "basket",
            "baschetball",
            "baschetbal",
            "baschet"
    };
    private static final String[] hockey = new String[]{
            "hockey",
            "hokey",
            "hochey",
            "hockei",
            "hochei"
    };
    private static final String[] handball = new String[]{
            "handball",
            "handbal",
    };
    private static final String[] volley = new String[]{
            "volley",
            "voley",
            "vollei",
            "volei"
    };
    private static final String[] baseball = new String[]{
            "baseball",
            "basebal"
    };
    private static final String[] snooker = new String[]{
            "snooker",
            "snoker"
    };

    /**
     * Only codes above football are cached, so unset, unknown and football trigger a fresh scan.
     * Lists are tried in order football, tennis, basket, hockey, handball, volley, baseball,
     * snooker, and the first keyword found anywhere in the lowercased league wins. Codes 91 to 94
     * are never returned here.
     */
    public int getSportType() {
        if (league == null)
            return TYPE_UNKNOWN;

        if (sportType > TYPE_FOOTBALL)
            return sportType;

        for (String keyword : football) {
            if (league.toLowerCase().contains(keyword)) {
                newLeague = processSportText(league, keyword);
                return TYPE_FOOTBALL;
            }
        }
        for (String keyword : tennis) {
            if (league.toLowerCase().contains(keyword)) {
                newLeague = processSportText(league, keyword);
                return TYPE_TENNIS;
            }
        }
        for (String keyword : basket) {
            if (league.toLowerCase().contains(keyword)) {
                newLeague = processSportText(league, keyword);
                return TYPE_BASKET;
            }
        }
        for (String keyword : hockey) {
            if (league.toLowerCase().contains(keyword)) {
                newLeague = processSportText(league, keyword);
                return TYPE_HOCKEY;
            }
        }
        for (String keyword : handball) {
            if (league.toLowerCase().contains(keyword)) {
                newLeague = processSportText(league, keyword);
                return TYPE_HANDBALL;
            }
        }
        for (String keyword : volley) {
            if (league.toLowerCase().contains(keyword)) {
                newLeague = processSportText(league, keyword);
                return TYPE_VOLLEY;
            }
        }
        for (String keyword : baseball) {
            if (league.toLowerCase().contains(keyword)) {
                newLeague = processSportText(league, keyword);
                return TYPE_BASEBALL;
            }
        }
        for (String keyword : snooker) {
            if (league.toLowerCase().contains(keyword)) {
                newLeague = processSportText(league, keyword);
                return TYPE_SNOOKER;
            }
        }

        return TYPE_UNKNOWN;
    }

    /**
     * Cuts as many leading characters as the keyword has, wherever it matched, then drops a
     * leading dash: "Tennis - ATP Rome" with "tennis" gives "ATP Rome". If nothing is left, the
     * substring call throws and the trimmed empty text is returned.
     */
    private String processSportText(String league, String compared) {
        String toReturn = league;
        try {
            toReturn = toReturn.trim();
            toReturn = toReturn.substring(compared.length());
            toReturn = toReturn.trim();
            if (toReturn.substring(0, 1).equalsIgnoreCase("-")) {
                toReturn = toReturn.substring(1);
                toReturn = toReturn.trim();
            }
        } catch (Exception e) {

        }
        return toReturn;
    }


    /**
     * Returns 1.06 divided by the odd as a truncated percentage: odd 1.25 gives 0.848 and so
     * "84%". A null odd or an unparseable one throws, because nothing here catches it.
     */
    public String getWinRate() {
        float tip_price = 1.06f;
        float odd_tip;
        if (odd.toLowerCase().contains("push"))
            odd_tip = Float.parseFloat(odd.replaceAll("push", "").replaceAll("Push", "").trim());
        else odd_tip = Float.parseFloat(odd);
        float odd_win = tip_price / odd_tip;
        int rate = (int) (odd_win * 100);
        return "" + rate + "%";
    }

}
