/*
 * Holds a fixed table of named places, each a Search carrying a display name, a latitude and
 * longitude in signed decimal degrees, a country code and a separate value string. getSearchList
 * builds that table afresh on every call: it creates 382 entries with the five-argument
 * constructor and appends them to a new ArrayList in source order, so the index of an entry in the
 * returned list is exactly the position of its add call. The getters and setters each read or
 * replace one field, and the name can be set only through a constructor. Instances share no state,
 * and the only static member is the table-building method.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

/**
 * A mutable record for one place. Entries from getSearchList have all five fields set. The two
 * shorter constructors leave the unset fields at Java defaults: 0.0 for both coordinates and null
 * for the three strings. Code that reads a Search built that way must therefore expect null
 * strings and a position of 0.0, 0.0, which is indistinguishable from a real point at those
 * coordinates.
 */
public class Search {

    /**
     * Display text for the place, set only by a constructor; with no setter it stays fixed for the
     * object's life. Table names are mostly upper case, but some entries such as "Paris", "Tokyo"
     * and "San Juan, Batangas" use mixed case, so a case-sensitive comparison against "PARIS" does
     * not match the name of that entry.
     */
    private String cityName;
    /**
     * Longitude in signed decimal degrees, negative west of the prime meridian. Table values run
     * from -157.862 (HAWAII) to 174.773 (Wellington). Nothing checks the range, so setLogitude
     * accepts any double, including NaN.
     */
    private double Logitude;
    /**
     * Latitude in signed decimal degrees, negative south of the equator. Table values run from
     * -41.288 (Wellington) to 63.07 (ALASKA). As with the longitude, the setter accepts any double
     * without a check.
     */
    private double Latitude;
    /**
     * Country code exactly as written in the table. Most codes have two letters, such as "PH",
     * "CN" or "UK", but the United States entries, GUAM included, use the three-letter "USA", so
     * the field has no fixed length or format.
     */
    private String Country;
    /**
     * Second text key for the entry, kept apart from the name because it is not derived from it by
     * one rule. "Paris" gives "PARIS" and "CAPAS,TARLAC" gives "CAPAS-_TARLAC". "BOSTON, DAVAO
     * ORIENTAL" gives "BOSTON-_DAVAO_ORIENTAL", yet "CALGARY, CA" is kept unchanged and the second
     * CARMEN becomes "CARMEN-_BOHOL". Each new entry must therefore spell out its value rather
     * than rely on a conversion of the name.
     */
    private String cityValue;



    /**
     * Parameter order is name, latitude, longitude, country, value, while the field declarations
     * list Logitude before Latitude. The assignments match by parameter, not by position: the
     * ALABAMA row passes 32.595 then -86.679, which stores Latitude 32.595 and Logitude -86.679. A
     * new table row that swaps the two numbers compiles cleanly, because both are double, but
     * places the point elsewhere.
     */
    public Search(String name, double lat, double log, String country, String cityvalue) {
        cityName = name;
        Logitude = log;
        Latitude = lat;
        Country = country;
        cityValue = cityvalue;
    }

    /**
     * Sets only the name. Both coordinates stay 0.0, and the country and value stay null until
     * their setters are called. getCityValue on such an object returns null, not the name.
     */
    public Search(String city) {
        cityName = city;

    }

    /**
     * Leaves every field at its default. Because cityName has no setter, an object made this way
     * keeps a null name for good; only the coordinates, country and value can be filled in
     * afterwards.
     */
    public Search() {

    }


    /**
     * Returns the name given at construction, or null if the no-argument constructor was used.
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * Returns the stored longitude, which is 0.0 when no constructor or setter has supplied one.
     */
    public double getLogitude() {
        return Logitude;
    }

    /**
     * Replaces the longitude with no range check. getSearchList creates new objects on every call,
     * so a change made here affects only the entry in that one returned list.
     */
    public void setLogitude(double logitude) {
        Logitude = logitude;
    }

    /**
     * Returns the stored latitude, which is 0.0 when no constructor or setter has supplied one.
     */
    public double getLatitude() {
        return Latitude;
    }

    /**
     * Replaces the latitude with no range check. The change is limited to this object.
     */
    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    /**
     * Returns the country code as stored, which is null when the one- or zero-argument constructor
     * was used and no setter has run.
     */
    public String getCountry() {
        return Country;
    }

    /**
     * Replaces the country code. No format or length is enforced, so both "PH" and "USA" style
     * values are accepted.
     */
    public void setCountry(String country) {
        Country = country;
    }

    /**
     * Returns the value string as stored. It is null when none was supplied, and the name is never
     * used in its place.
     */
    public String getCityValue() {
        return cityValue;
    }

    /**
     * Replaces the value string. Nothing keeps it in step with the name, which cannot change.
     */
    public void setCityValue(String cityvalue) {
        cityValue = cityvalue;
    }


    /**
     * Builds the whole place table on each call and returns it. The list has 382 entries, from
     * "AGNO" at index 0 to "ZAMBOANGA" at index 381. Nothing sorts or removes duplicates, so list
     * order and repeats are exactly as written below. Every call allocates a new list and new
     * Search objects, so callers that call this repeatedly pay that cost each time. A caller may
     * change, reorder or clear its list without affecting later calls.
     */
    public static ArrayList<Search> getSearchList() {
        // A new, empty, growable list for each call. The caller owns the returned list and is free
        // to modify it.
        ArrayList<Search> searchlist = new ArrayList<Search>();


        // Every row follows the same pattern: build a Search with name, latitude, longitude,
        // country and value, then add it at once. Each local variable is used only by the add on
        // its own line, so the list alone holds the entries. A row appended here lands at index 0
        // and shifts every later entry up by one.
        Search search = new Search("AGNO", 16.109, 119.807, "PH","AGNO"); searchlist.add(search);
        Search search1 = new Search("AGUSAN", 8.7, 125.717, "PH","AGUSAN"); searchlist.add(search1);
        Search search2 = new Search("AJUY", 11.173, 123.02, "PH","AJUY"); searchlist.add(search2);
        // First "USA" entry. Its three-letter code differs in length from the two-letter codes
        // used for most other places. West-of-Greenwich longitudes such as -86.679 are stored as
        // negative numbers.
        Search search3 = new Search("ALABAMA", 32.595, -86.679, "USA","ALABAMA"); searchlist.add(search3);
        Search search4 = new Search("ALABAT", 14.109, 122.021, "PH","ALABAT"); searchlist.add(search4);
        Search search5 = new Search("ALAMINOS", 16.153, 119.979, "PH","ALAMINOS"); searchlist.add(search5);
        // Holds the largest latitude in the table, 63.07, and with -151.005 one of the most
        // negative longitudes.
        Search search6 = new Search("ALASKA", 63.07, -151.005, "USA","ALASKA"); searchlist.add(search6);
        Search search7 = new Search("ALBAY", 13.26, 123.75, "PH","ALBAY"); searchlist.add(search7);
        Search search8 = new Search("AMPATUAN", 6.84, 124.454, "PH","AMPATUAN"); searchlist.add(search8);
        // Spaces inside a name are kept as spaces in the value, as in "ANGAT DAM". Only some comma
        // forms are rewritten.
        Search search9 = new Search("ANGAT DAM", 14.871, 121.142, "PH","ANGAT DAM"); searchlist.add(search9);
        Search search10 = new Search("ANGELES", 15.153, 120.595, "PH","ANGELES"); searchlist.add(search10);
        Search search11 = new Search("ANTIPOLO", 14.586, 121.175, "PH","ANTIPOLO"); searchlist.add(search11);
        Search search12 = new Search("APARRI", 18.329, 121.601, "PH","APARRI"); searchlist.add(search12);
        Search search13 = new Search("ARIZONA", 34.216, -111.929, "USA","ARIZONA"); searchlist.add(search13);
        Search search14 = new Search("ARKANSAS", 34.775, -92.131, "USA","ARKANSAS"); searchlist.add(search14);
        Search search15 = new Search("AROROY", 12.375, 123.39, "PH","AROROY"); searchlist.add(search15);
        Search search16 = new Search("ATIMONAN", 13.997, 121.914, "PH","ATIMONAN"); searchlist.add(search16);
        Search search17 = new Search("BABUYAN", 19.516, 121.947, "PH","BABUYAN"); searchlist.add(search17);
        Search search18 = new Search("BACOLOD", 10.659, 123.007, "PH","BACOLOD"); searchlist.add(search18);
        Search search19 = new Search("BAGO", 10.536, 122.994, "PH","BAGO"); searchlist.add(search19);
        Search search20 = new Search("BAGUIO", 16.404, 120.604, "PH","BAGUIO"); searchlist.add(search20);
        Search search21 = new Search("BAIS", 9.616, 123.012, "PH","BAIS"); searchlist.add(search21);
        Search search22 = new Search("BALANGA", 14.695, 120.516, "PH","BALANGA"); searchlist.add(search22);
        Search search23 = new Search("BALER", 15.761, 121.562, "PH","BALER"); searchlist.add(search23);
        // First entry south of the equator, so its latitude is negative (-8.383). Its country code
        // is "ID".
        Search search24 = new Search("BALI", -8.383, 115.148, "ID","BALI"); searchlist.add(search24);
        // Country code "TH". Codes outside "PH" and "USA" each appear on only a handful of rows.
        Search search25 = new Search("BANGKOK", 13.715, 100.234, "TH","BANGKOK"); searchlist.add(search25);
        Search search26 = new Search("BANGUED", 17.601, 120.618, "PH","BANGUED"); searchlist.add(search26);
        Search search27 = new Search("BASA AIR BASE", 14.996, 120.484, "PH","BASA AIR BASE"); searchlist.add(search27);
        Search search28 = new Search("BASCO", 20.459, 121.989, "PH","BASCO"); searchlist.add(search28);
        Search search29 = new Search("BATAC", 18.053, 120.578, "PH","BATAC"); searchlist.add(search29);
        Search search30 = new Search("BAUNGON", 8.297, 124.774, "PH","BAUNGON"); searchlist.add(search30);
        Search search31 = new Search("BAYAWAN", 9.371, 122.794, "PH","BAYAWAN"); searchlist.add(search31);
        Search search32 = new Search("BAYBAY", 10.666, 124.82, "PH","BAYBAY"); searchlist.add(search32);
        Search search33 = new Search("BAYOMBONG", 16.486, 121.141, "PH","BAYOMBONG"); searchlist.add(search33);
        Search search34 = new Search("BEIJING", 39.913, 116.389, "CN","BEIJING"); searchlist.add(search34);
        Search search35 = new Search("BENGUET", 16.553, 120.671, "PH","BENGUET"); searchlist.add(search35);
        // Appears beside the later "NAVAL, BILIRAN" row. The two have different names and values,
        // so they do not clash.
        Search search36 = new Search("BILIRAN", 11.638, 124.435, "PH","BILIRAN"); searchlist.add(search36);
        Search search37 = new Search("BINAN", 14.3, 121.079, "PH","BINAN"); searchlist.add(search37);
        Search search38 = new Search("BISLIG", 8.22, 126.304, "PH","BISLIG"); searchlist.add(search38);
        Search search39 = new Search("BOAC", 13.437, 121.872, "PH","BOAC"); searchlist.add(search39);
        Search search40 = new Search("BOCAUE", 14.802, 120.927, "PH","BOCAUE"); searchlist.add(search40);
        Search search41 = new Search("BOGO", 11.023, 123.998, "PH","BOGO"); searchlist.add(search41);
        Search search42 = new Search("BOKOD", 16.473, 120.802, "PH","BOKOD"); searchlist.add(search42);
        Search search43 = new Search("BOLINAO", 16.331, 119.895, "PH","BOLINAO"); searchlist.add(search43);
        Search search44 = new Search("BONGABONG", 12.748, 121.485, "PH","BONGABONG"); searchlist.add(search44);
        Search search45 = new Search("BONGAO", 5.081, 119.826, "PH","BONGAO"); searchlist.add(search45);
        Search search46 = new Search("BONTOC", 17.067, 121.032, "PH","BONTOC"); searchlist.add(search46);
        Search search47 = new Search("BORACAY", 11.969, 121.927, "PH","BORACAY"); searchlist.add(search47);
        Search search48 = new Search("BORONGAN", 11.614, 125.434, "PH","BORONGAN"); searchlist.add(search48);
        // The value rewrites ", " as "-_" and then turns the remaining space into "_", giving
        // "BOSTON-_DAVAO_ORIENTAL". Other comma entries, such as SIATON, keep the later space, so
        // the value for a new comma entry cannot be copied from this pattern alone.
        Search search49 = new Search("BOSTON, DAVAO ORIENTAL", 7.871, 126.36, "PH","BOSTON-_DAVAO_ORIENTAL"); searchlist.add(search49);
        Search search50 = new Search("BUENAVISTA", 10.073, 124.126, "PH","BUENAVISTA"); searchlist.add(search50);
        Search search51 = new Search("BUGSUK", 8.254, 117.308, "PH","BUGSUK"); searchlist.add(search51);
        Search search52 = new Search("BULAN", 12.683, 123.885, "PH","BULAN"); searchlist.add(search52);
        Search search53 = new Search("BURIAS", 13.021, 123.065, "PH","BURIAS"); searchlist.add(search53);
        Search search54 = new Search("BUTUAN", 8.893, 125.556, "PH","BUTUAN"); searchlist.add(search54);
        Search search55 = new Search("CABADBARAN", 9.125, 125.577, "PH","CABADBARAN"); searchlist.add(search55);
        // A whole-degree longitude, written 121.0. Coordinates carry as many decimals as given,
        // from one up to six in other rows.
        Search search56 = new Search("CABANATUAN", 15.491, 121.0, "PH","CABANATUAN"); searchlist.add(search56);
        Search search57 = new Search("CABARROGUIS", 16.507, 121.583, "PH","CABARROGUIS"); searchlist.add(search57);
        Search search58 = new Search("CADIZ", 10.844, 123.279, "PH","CADIZ"); searchlist.add(search58);
        Search search59 = new Search("CAGAYAN DE ORO", 8.454, 124.612, "PH","CAGAYAN DE ORO"); searchlist.add(search59);
        Search search60 = new Search("CAINTA", 14.594, 121.112, "PH","CAINTA"); searchlist.add(search60);
        // Country code "EG". Latitude 30.06 and longitude 31.251 are both positive, since the
        // place is north of the equator and east of Greenwich.
        Search search61 = new Search("CAIRO", 30.06, 31.251, "EG","CAIRO"); searchlist.add(search61);
        Search search62 = new Search("CALAMBA", 14.189, 121.125, "PH","CALAMBA"); searchlist.add(search62);
        Search search63 = new Search("CALAPAN", 13.355, 121.193, "PH","CALAPAN"); searchlist.add(search63);
        Search search64 = new Search("CALAUAG", 13.963, 122.292, "PH","CALAUAG"); searchlist.add(search64);
        Search search65 = new Search("CALAYAN", 19.322, 121.459, "PH","CALAYAN"); searchlist.add(search65);
        Search search66 = new Search("CALBAYOG", 12.173, 124.565, "PH","CALBAYOG"); searchlist.add(search66);
        // The value keeps the comma and space unchanged, unlike the "-_" form used by most other
        // comma entries. The "CA" after the comma is part of the name and value, and it matches
        // the country code passed next to them.
        Search search67 = new Search("CALGARY, CA", 51.042, -114.059, "CA","CALGARY, CA"); searchlist.add(search67);
        Search search68 = new Search("CALIFORNIA", 37.42, -119.291, "USA","CALIFORNIA"); searchlist.add(search68);
        Search search69 = new Search("CALINOG", 11.157, 122.524, "PH","CALINOG"); searchlist.add(search69);
        Search search70 = new Search("CALIRAYA", 14.28, 121.532, "PH","CALIRAYA"); searchlist.add(search70);
        Search search71 = new Search("CALOOCAN", 14.756, 121.046, "PH","CALOOCAN"); searchlist.add(search71);
        Search search72 = new Search("CALUMPIT", 14.901, 120.771, "PH","CALUMPIT"); searchlist.add(search72);
        Search search73 = new Search("CAMIGUIN", 9.236, 124.711, "PH","CAMIGUIN"); searchlist.add(search73);
        Search search74 = new Search("CAMOTES", 10.667, 124.4, "PH","CAMOTES"); searchlist.add(search74);
        Search search75 = new Search("CANDON", 17.185, 120.46, "PH","CANDON"); searchlist.add(search75);
        Search search76 = new Search("CANLAON", 10.383, 123.219, "PH","CANLAON"); searchlist.add(search76);
        // No space follows the comma in the name, yet the value still becomes "CAPAS-_TARLAC". The
        // comma alone maps to "-_".
        Search search77 = new Search("CAPAS,TARLAC", 15.34, 120.593, "PH","CAPAS-_TARLAC"); searchlist.add(search77);
        Search search78 = new Search("CARAMOAN", 13.788, 123.856, "PH","CARAMOAN"); searchlist.add(search78);
        Search search79 = new Search("CARCAR", 10.105, 123.635, "PH","CARCAR"); searchlist.add(search79);
        Search search80 = new Search("CARLES, ILOILO", 11.558, 123.154, "PH","CARLES-_ILOILO"); searchlist.add(search80);
        // First of two rows named "CARMEN". Only this one has the value "CARMEN". The next row
        // uses "CARMEN-_BOHOL", so the two entries can be told apart by value though not by name.
        Search search81 = new Search("CARMEN", 7.359, 124.789, "PH","CARMEN"); searchlist.add(search81);
        // Same name as the row above but a different value and position. Any lookup by name alone
        // will see two matches.
        Search search82 = new Search("CARMEN", 9.833, 124.188, "PH","CARMEN-_BOHOL"); searchlist.add(search82);
        Search search83 = new Search("CASIGURAN", 16.244, 122.067, "PH","CASIGURAN"); searchlist.add(search83);
        Search search84 = new Search("CATANDUANES", 13.726, 124.255, "PH","CATANDUANES"); searchlist.add(search84);
        Search search85 = new Search("CATARMAN", 12.431, 124.64, "PH","CATARMAN"); searchlist.add(search85);
        Search search86 = new Search("CATBALOGAN", 11.82, 124.845, "PH","CATBALOGAN"); searchlist.add(search86);
        Search search87 = new Search("CATEEL", 7.791, 126.453, "PH","CATEEL"); searchlist.add(search87);
        Search search88 = new Search("CAUAYAN", 16.911, 121.803, "PH","CAUAYAN"); searchlist.add(search88);
        Search search89 = new Search("CAVITE", 14.481, 120.896, "PH","CAVITE"); searchlist.add(search89);
        Search search90 = new Search("CEBU", 10.342, 123.842, "PH","CEBU"); searchlist.add(search90);
        Search search91 = new Search("CLARK", 15.181, 120.543, "PH","CLARK"); searchlist.add(search91);
        Search search92 = new Search("COLORADO", 39.031, -105.551, "USA","COLORADO"); searchlist.add(search92);
        Search search93 = new Search("CONCEPCION", 11.211, 123.102, "PH","CONCEPCION"); searchlist.add(search93);
        // Latitude is written with four decimals (41.5051), more than most rows. Doubles keep
        // whatever precision is written.
        Search search94 = new Search("CONNECTICUT", 41.5051, -72.758, "USA","CONNECTICUT"); searchlist.add(search94);
        Search search95 = new Search("CORON", 12.008, 120.21, "PH","CORON"); searchlist.add(search95);
        Search search96 = new Search("COTABATO", 7.2, 124.249, "PH","COTABATO"); searchlist.add(search96);
        Search search97 = new Search("CULASI", 11.432, 122.061, "PH","CULASI"); searchlist.add(search97);
        Search search98 = new Search("CUTUD", 15.18, 120.626, "PH","CUTUD"); searchlist.add(search98);
        Search search99 = new Search("CUYO", 10.833, 121.028, "PH","CUYO"); searchlist.add(search99);
        Search search100 = new Search("DAET", 14.111, 122.947, "PH","DAET"); searchlist.add(search100);
        Search search101 = new Search("DAGUPAN", 16.05, 120.344, "PH","DAGUPAN"); searchlist.add(search101);
        // Comma entry whose value follows the "-_" pattern: "DALAGUETE, CEBU" becomes
        // "DALAGUETE-_CEBU".
        Search search102 = new Search("DALAGUETE, CEBU", 9.817, 123.49, "PH","DALAGUETE-_CEBU"); searchlist.add(search102);
        Search search103 = new Search("DANAO", 10.54, 123.961, "PH","DANAO"); searchlist.add(search103);
        Search search104 = new Search("DAPITAN", 8.612, 123.417, "PH","DAPITAN"); searchlist.add(search104);
        Search search105 = new Search("DASMARINAS", 14.317, 120.962, "PH","DASMARINAS"); searchlist.add(search105);
        Search search106 = new Search("DAVAO", 7.131, 125.645, "PH","DAVAO"); searchlist.add(search106);
        Search search107 = new Search("DELAWARE", 38.644, -75.609, "USA","DELAWARE"); searchlist.add(search107);
        Search search108 = new Search("DIGOS", 6.77, 125.312, "PH","DIGOS"); searchlist.add(search108);
        Search search109 = new Search("DINAGAT", 10.006, 125.601, "PH","DINAGAT"); searchlist.add(search109);
        Search search110 = new Search("DINGALAN", 15.386, 121.407, "PH","DINGALAN"); searchlist.add(search110);
        Search search111 = new Search("DINGRAS", 18.098, 120.71, "PH","DINGRAS"); searchlist.add(search111);
        Search search112 = new Search("DIPOLOG", 8.574, 123.339, "PH","DIPOLOG"); searchlist.add(search112);
        // Country code "AE". Longitude 55.319 lies far west of the Philippine entries, which
        // cluster around 117 to 127.
        Search search113 = new Search("DUBAI", 25.276, 55.319, "AE","DUBAI"); searchlist.add(search113);
        Search search114 = new Search("DUMAGUETE", 9.294, 123.285, "PH","DUMAGUETE"); searchlist.add(search114);
        Search search115 = new Search("ECHAGUE", 16.709, 121.67, "PH","ECHAGUE"); searchlist.add(search115);
        Search search116 = new Search("EL NIDO", 11.196, 119.407, "PH","EL NIDO"); searchlist.add(search116);
        Search search117 = new Search("EL SALVADOR", 8.529, 124.479, "PH","EL SALVADOR"); searchlist.add(search117);
        Search search118 = new Search("ESCALANTE", 10.804, 123.487, "PH","ESCALANTE"); searchlist.add(search118);
        Search search119 = new Search("ESTANCIA", 11.46, 123.151, "PH","ESTANCIA"); searchlist.add(search119);
        Search search120 = new Search("FERNANDO AIR BASE", 13.953, 121.124, "PH","FERNANDO AIR BASE"); searchlist.add(search120);
        Search search121 = new Search("FLORIDA", 28.564, -81.372, "USA","FLORIDA"); searchlist.add(search121);
        Search search122 = new Search("GAPAN", 15.276, 120.949, "PH","GAPAN"); searchlist.add(search122);
        Search search123 = new Search("GARCHITORENA", 13.866, 123.692, "PH","GARCHITORENA"); searchlist.add(search123);
        Search search124 = new Search("GENERAL SANTOS", 6.123, 125.159, "PH","GENERAL SANTOS"); searchlist.add(search124);
        Search search125 = new Search("GEORGIA", 32.708, -83.164, "USA","GEORGIA"); searchlist.add(search125);
        Search search126 = new Search("GINGOOG", 8.801, 125.105, "PH","GINGOOG"); searchlist.add(search126);
        Search search127 = new Search("GLAN", 5.738, 125.25, "PH","GLAN"); searchlist.add(search127);
        // Uses "USA" like the states but has a positive longitude, 144.771. The country code
        // therefore says nothing about the sign of the longitude.
        Search search128 = new Search("GUAM", 13.411, 144.771, "USA","GUAM"); searchlist.add(search128);
        Search search129 = new Search("GUIHULNGAN", 10.178, 123.272, "PH","GUIHULNGAN"); searchlist.add(search129);
        Search search130 = new Search("GUIMARAS", 10.544, 122.608, "PH","GUIMARAS"); searchlist.add(search130);
        Search search131 = new Search("GUIUAN", 11.036, 125.72, "PH","GUIUAN"); searchlist.add(search131);
        // Holds the most negative longitude in the table, -157.862.
        Search search132 = new Search("HAWAII", 21.321, -157.862, "USA","HAWAII"); searchlist.add(search132);
        Search search133 = new Search("HERMOSA", 14.837, 120.476, "PH","HERMOSA"); searchlist.add(search133);
        Search search134 = new Search("HIMAMAYLAN", 10.096, 122.939, "PH","HIMAMAYLAN"); searchlist.add(search134);
        Search search135 = new Search("HINATUAN", 8.394, 126.317, "PH","HINATUAN"); searchlist.add(search135);
        Search search136 = new Search("HINUNANGAN", 10.416, 125.188, "PH","HINUNANGAN"); searchlist.add(search136);
        Search search137 = new Search("HONG KONG", 22.269, 114.145, "HK","HONG KONG"); searchlist.add(search137);
        Search search138 = new Search("IBA", 15.314, 119.994, "PH","IBA"); searchlist.add(search138);
        Search search139 = new Search("IDAHO", 43.832, -115.833, "USA","IDAHO"); searchlist.add(search139);
        Search search140 = new Search("ILAGAN", 17.123, 121.884, "PH","ILAGAN"); searchlist.add(search140);
        Search search141 = new Search("ILIGAN", 8.207, 124.217, "PH","ILIGAN"); searchlist.add(search141);
        Search search142 = new Search("ILLINOIS", 39.794, -89.259, "USA","ILLINOIS"); searchlist.add(search142);
        Search search143 = new Search("ILOILO", 10.725, 122.55, "PH","ILOILO"); searchlist.add(search143);
        Search search144 = new Search("IMUS", 14.415, 120.939, "PH","IMUS"); searchlist.add(search144);
        Search search145 = new Search("INDIANA", 39.794, -86.441, "USA","INDIANA"); searchlist.add(search145);
        Search search146 = new Search("INFANTA", 14.719, 121.648, "PH","INFANTA"); searchlist.add(search146);
        Search search147 = new Search("IOWA", 41.592, -93.615, "USA","IOWA"); searchlist.add(search147);
        Search search148 = new Search("IPIL", 7.785, 122.587, "PH","IPIL"); searchlist.add(search148);
        Search search149 = new Search("IRIGA", 13.439, 123.407, "PH","IRIGA"); searchlist.add(search149);
        // First of two rows with the same name and value "ISABELA". They differ only in
        // coordinates (6.64, 121.992 here and 6.707, 122.012 next), so a lookup by name or value
        // alone cannot tell them apart.
        Search search150 = new Search("ISABELA", 6.64, 121.992, "PH","ISABELA"); searchlist.add(search150);
        // Second "ISABELA" row. It is the entry at the higher index of the pair.
        Search search151 = new Search("ISABELA", 6.707, 122.012, "PH","ISABELA"); searchlist.add(search151);
        Search search152 = new Search("ITBAYAT", 20.788, 121.85, "PH","ITBAYAT"); searchlist.add(search152);
        Search search153 = new Search("ITOGON", 16.373, 120.686, "PH","ITOGON"); searchlist.add(search153);
        Search search154 = new Search("IVANA", 20.38, 121.921, "PH","IVANA"); searchlist.add(search154);
        Search search155 = new Search("JINTOTOLO SEA", 11.867, 123.151, "PH","JINTOTOLO SEA"); searchlist.add(search155);
        Search search156 = new Search("JOLO", 6.051, 121.018, "PH","JOLO"); searchlist.add(search156);
        Search search157 = new Search("JORDAN", 10.618, 122.589, "PH","JORDAN"); searchlist.add(search157);
        Search search158 = new Search("JOSE ABAD SANTOS", 5.888, 125.626, "PH","JOSE ABAD SANTOS"); searchlist.add(search158);
        Search search159 = new Search("JOSE PANGANIBAN", 14.277, 122.662, "PH","JOSE PANGANIBAN"); searchlist.add(search159);
        Search search160 = new Search("KABANKALAN", 9.904, 122.851, "PH","KABANKALAN"); searchlist.add(search160);
        Search search161 = new Search("KABUGAO", 18.013, 121.189, "PH","KABUGAO"); searchlist.add(search161);
        Search search162 = new Search("KALIBO", 11.688, 122.383, "PH","KALIBO"); searchlist.add(search162);
        Search search163 = new Search("KANSAS", 38.513, -98.321, "USA","KANSAS"); searchlist.add(search163);
        Search search164 = new Search("KAWIT", 14.446, 120.902, "PH","KAWIT"); searchlist.add(search164);
        Search search165 = new Search("KENTUCKY", 37.834, -85.769, "USA","KENTUCKY"); searchlist.add(search165);
        Search search166 = new Search("KIDAPAWAN", 7.025, 125.097, "PH","KIDAPAWAN"); searchlist.add(search166);
        Search search167 = new Search("KORONADAL", 6.458, 124.881, "PH","KORONADAL"); searchlist.add(search167);
        Search search168 = new Search("LA CARLOTA", 10.408, 122.986, "PH","LA CARLOTA"); searchlist.add(search168);
        Search search169 = new Search("LA TRINIDAD", 16.463, 120.589, "PH","LA TRINIDAD"); searchlist.add(search169);
        Search search170 = new Search("LAGAWE", 16.808, 121.108, "PH","LAGAWE"); searchlist.add(search170);
        Search search171 = new Search("LAHUG", 10.321, 123.904, "PH","LAHUG"); searchlist.add(search171);
        Search search172 = new Search("LAMITAN", 6.681, 122.087, "PH","LAMITAN"); searchlist.add(search172);
        Search search173 = new Search("LAOAG", 18.201, 120.598, "PH","LAOAG"); searchlist.add(search173);
        // The hyphen here belongs to the name itself. A "-" in a value does not always come from a
        // rewritten comma.
        Search search174 = new Search("LAPU-LAPU", 10.292, 123.989, "PH","LAPU-LAPU"); searchlist.add(search174);
        Search search175 = new Search("LAS PINAS", 14.459, 120.994, "PH","LAS PINAS"); searchlist.add(search175);
        Search search176 = new Search("LEBAK", 6.736, 124.124, "PH","LEBAK"); searchlist.add(search176);
        Search search177 = new Search("LEGAZPI", 13.126, 123.73, "PH","LEGAZPI"); searchlist.add(search177);
        Search search178 = new Search("LINGAYEN", 16.017, 120.226, "PH","LINGAYEN"); searchlist.add(search178);
        Search search179 = new Search("LIPA", 13.966, 121.13, "PH","LIPA"); searchlist.add(search179);
        // Country code "UK". The longitude, -0.102, is only just negative, which shows that a sign
        // test on longitude is not a test of the country.
        Search search180 = new Search("LONDON", 51.519, -0.102, "UK","LONDON"); searchlist.add(search180);
        Search search181 = new Search("LOS ANGELES", 34.055, -118.241, "USA","LOS ANGELES"); searchlist.add(search181);
        Search search182 = new Search("LOUISIANA", 30.461, -92.466, "USA","LOUISIANA"); searchlist.add(search182);
        Search search183 = new Search("LUBAO", 14.938, 120.601, "PH","LUBAO"); searchlist.add(search183);
        Search search184 = new Search("LUCBAN", 14.111, 121.558, "PH","LUCBAN"); searchlist.add(search184);
        Search search185 = new Search("LUCENA", 13.934, 121.615, "PH","LUCENA"); searchlist.add(search185);
        Search search186 = new Search("LUMBAN", 14.306, 121.507, "PH","LUMBAN"); searchlist.add(search186);
        Search search187 = new Search("MAASIN", 10.187, 124.847, "PH","MAASIN"); searchlist.add(search187);
        Search search188 = new Search("MACARTHUR", 10.823, 124.937, "PH","MACARTHUR"); searchlist.add(search188);
        // Country code "MO". East Asian entries outside the Philippines each carry their own code,
        // as CN, HK, JP and TH do.
        Search search189 = new Search("MACAU", 22.197, 113.546, "MO","MACAU"); searchlist.add(search189);
        Search search190 = new Search("MACTAN", 10.289, 123.965, "PH","MACTAN"); searchlist.add(search190);
        Search search191 = new Search("MAGAT", 16.582, 121.361, "PH","MAGAT"); searchlist.add(search191);
        Search search192 = new Search("MAINE", 45.253, -68.986, "USA","MAINE"); searchlist.add(search192);
        Search search193 = new Search("MAITUM", 6.052, 124.493, "PH","MAITUM"); searchlist.add(search193);
        Search search194 = new Search("MAKATI", 14.554, 121.024, "PH","MAKATI"); searchlist.add(search194);
        Search search195 = new Search("MALABON", 14.664, 120.982, "PH","MALABON"); searchlist.add(search195);
        Search search196 = new Search("MALAYBALAY", 8.147, 125.137, "PH","MALAYBALAY"); searchlist.add(search196);
        Search search197 = new Search("MALITA", 6.431, 125.581, "PH","MALITA"); searchlist.add(search197);
        Search search198 = new Search("MALOLOS", 14.831, 120.817, "PH","MALOLOS"); searchlist.add(search198);
        Search search199 = new Search("MALUNGON", 6.288, 125.255, "PH","MALUNGON"); searchlist.add(search199);
        Search search200 = new Search("MAMBAJAO", 9.251, 124.715, "PH","MAMBAJAO"); searchlist.add(search200);
        Search search201 = new Search("MAMBURAO", 13.229, 120.599, "PH","MAMBURAO"); searchlist.add(search201);
        Search search202 = new Search("MANAY", 7.2, 126.428, "PH","MANAY"); searchlist.add(search202);
        Search search203 = new Search("MANDALUYONG", 14.582, 121.057, "PH","MANDALUYONG"); searchlist.add(search203);
        Search search204 = new Search("MANDAUE", 10.339, 123.949, "PH","MANDAUE"); searchlist.add(search204);
        Search search205 = new Search("MANILA", 14.587, 120.992, "PH","MANILA"); searchlist.add(search205);
        Search search206 = new Search("MARAMAG", 7.807, 125.015, "PH","MARAMAG"); searchlist.add(search206);
        // Whole-degree latitude, written 8.0.
        Search search207 = new Search("MARAWI", 8.0, 124.303, "PH","MARAWI"); searchlist.add(search207);
        Search search208 = new Search("MARIKINA", 14.646, 121.106, "PH","MARIKINA"); searchlist.add(search208);
        Search search209 = new Search("MARINDUQUE", 13.38, 121.996, "PH","MARINDUQUE"); searchlist.add(search209);
        Search search210 = new Search("MARIVELES", 14.46, 120.529, "PH","MARIVELES"); searchlist.add(search210);
        Search search211 = new Search("MARYLAND", 39.29, -76.613, "USA","MARYLAND"); searchlist.add(search211);
        Search search212 = new Search("MASBATE", 12.317, 123.562, "PH","MASBATE"); searchlist.add(search212);
        Search search213 = new Search("MASSACHUSETTS", 42.349, -71.064, "USA","MASSACHUSETTS"); searchlist.add(search213);
        Search search214 = new Search("MATI", 6.818, 126.198, "PH","MATI"); searchlist.add(search214);
        Search search215 = new Search("MATNOG", 12.569, 124.112, "PH","MATNOG"); searchlist.add(search215);
        Search search216 = new Search("MAUBAN", 14.183, 121.713, "PH","MAUBAN"); searchlist.add(search216);
        // Southern-hemisphere row with a negative latitude (-37.816) and a positive longitude
        // (144.961). Country code "AU", shared with Sydney further down.
        Search search217 = new Search("MELBOURNE", -37.816, 144.961, "AU","MELBOURNE"); searchlist.add(search217);
        // A separate entry from "MANILA" above, with its own coordinates. Both names contain
        // "MANILA", so a substring match on "MANILA" finds two rows.
        Search search218 = new Search("METRO MANILA", 14.644, 121.044, "PH","METRO MANILA"); searchlist.add(search218);
        Search search219 = new Search("MEXICO CITY", 19.42, -99.145, "MX","MEXICO CITY"); searchlist.add(search219);
        Search search220 = new Search("MEYCAUAYAN", 14.767, 120.994, "PH","MEYCAUAYAN"); searchlist.add(search220);
        Search search221 = new Search("MICHIGAN", 42.732, -84.554, "USA","MICHIGAN"); searchlist.add(search221);
        Search search222 = new Search("MIDSAYAP", 7.162, 124.514, "PH","MIDSAYAP"); searchlist.add(search222);
        Search search223 = new Search("MINNESOTA", 46.521, -93.356, "USA","MINNESOTA"); searchlist.add(search223);
        Search search224 = new Search("MISSISSIPPI", 32.598, -89.874, "USA","MISSISSIPPI"); searchlist.add(search224);
        Search search225 = new Search("MISSOURI", 38.341, -92.438, "USA","MISSOURI"); searchlist.add(search225);
        Search search226 = new Search("MONTANA", 46.729, -110.037, "USA","MONTANA"); searchlist.add(search226);
        // Name and value both keep the space after "MT.".
        Search search227 = new Search("MT. PULAG", 16.587, 120.899, "PH","MT. PULAG"); searchlist.add(search227);
        // The name has no space after "MT.", but the value "MT. BANAHAW" does. A name-to-value
        // conversion would not reproduce it.
        Search search228 = new Search("MT.BANAHAW", 14.067, 121.483, "PH","MT. BANAHAW"); searchlist.add(search228);
        Search search229 = new Search("MUNTINLUPA", 14.408, 121.041, "PH","MUNTINLUPA"); searchlist.add(search229);
        // Longitude has six decimals (125.966667). The extra precision is stored as given.
        Search search230 = new Search("NABUNTURAN", 7.6, 125.966667, "PH","NABUNTURAN"); searchlist.add(search230);
        Search search231 = new Search("NAGA", 13.641, 123.24, "PH","NAGA"); searchlist.add(search231);
        Search search232 = new Search("NAIA", 14.51, 121.011, "PH","NAIA"); searchlist.add(search232);
        Search search233 = new Search("NAIC", 14.322, 120.77, "PH","NAIC"); searchlist.add(search233);
        Search search234 = new Search("NARVACAN", 17.433, 120.471, "PH","NARVACAN"); searchlist.add(search234);
        Search search235 = new Search("NASUGBU", 14.074, 120.633, "PH","NASUGBU"); searchlist.add(search235);
        // Comma entry mapped to "NAVAL-_BILIRAN". It stays distinct from the plain "BILIRAN" row.
        Search search236 = new Search("NAVAL, BILIRAN", 11.595, 124.397, "PH","NAVAL-_BILIRAN"); searchlist.add(search236);
        Search search237 = new Search("NAVOTAS", 14.672, 120.938, "PH","NAVOTAS"); searchlist.add(search237);
        Search search238 = new Search("NEBRASKA", 41.519, -99.683, "USA","NEBRASKA"); searchlist.add(search238);
        Search search239 = new Search("NEGROS ORIENTAL", 9.628, 122.959, "PH","NEGROS ORIENTAL"); searchlist.add(search239);
        Search search240 = new Search("NEVADA", 38.591, -117.02, "USA","NEVADA"); searchlist.add(search240);
        Search search241 = new Search("NEW BATAAN", 7.554, 126.283, "PH","NEW BATAAN"); searchlist.add(search241);
        Search search242 = new Search("NEW HAMPSHIRE", 43.206, -71.538, "USA","NEW HAMPSHIRE"); searchlist.add(search242);
        Search search243 = new Search("NEW JERSEY", 39.632, -74.802, "USA","NEW JERSEY"); searchlist.add(search243);
        Search search244 = new Search("NEW MEXICO", 34.214, -106.028, "USA","NEW MEXICO"); searchlist.add(search244);
        // Distinct from the later "NY STATE" row, which has its own name, value and coordinates.
        Search search245 = new Search("NEW YORK", 40.711, -74.007, "USA","NEW YORK"); searchlist.add(search245);
        Search search246 = new Search("NORTH CAROLINA", 35.19, -79.854, "USA","NORTH CAROLINA"); searchlist.add(search246);
        Search search247 = new Search("NORTH DAKOTA", 47.488, -100.302, "USA","NORTH DAKOTA"); searchlist.add(search247);
        Search search248 = new Search("NORZAGARAY", 14.921, 121.085, "PH","NORZAGARAY"); searchlist.add(search248);
        // A separate entry from "NEW YORK", placed at its own point.
        Search search249 = new Search("NY STATE", 42.77, -75.688, "USA","NY STATE"); searchlist.add(search249);
        Search search250 = new Search("OHIO", 40.391, -82.666, "USA","OHIO"); searchlist.add(search250);
        Search search251 = new Search("OKLAHOMA", 35.473, -97.521, "USA","OKLAHOMA"); searchlist.add(search251);
        Search search252 = new Search("OLONGAPO", 14.848, 120.336, "PH","OLONGAPO"); searchlist.add(search252);
        Search search253 = new Search("ORAS", 12.163, 125.392, "PH","ORAS"); searchlist.add(search253);
        Search search254 = new Search("OREGON", 44.182, -120.555, "USA","OREGON"); searchlist.add(search254);
        Search search255 = new Search("ORMOC", 11.054, 124.601, "PH","ORMOC"); searchlist.add(search255);
        Search search256 = new Search("OROQUIETA", 8.462, 123.73, "PH","OROQUIETA"); searchlist.add(search256);
        Search search257 = new Search("OSLOB", 9.492, 123.396, "PH","OSLOB"); searchlist.add(search257);
        Search search258 = new Search("OZAMIS", 8.107, 123.781, "PH","OZAMIS"); searchlist.add(search258);
        Search search259 = new Search("PAGADIAN", 7.837, 123.301, "PH","PAGADIAN"); searchlist.add(search259);
        Search search260 = new Search("PAGUDPOD", 18.555, 120.782, "PH","PAGUDPOD"); searchlist.add(search260);
        Search search261 = new Search("PALANAN", 17.067, 122.417, "PH","PALANAN"); searchlist.add(search261);
        Search search262 = new Search("PALAPAG", 12.547, 125.119, "PH","PALAPAG"); searchlist.add(search262);
        Search search263 = new Search("PALAYAN", 15.548, 121.091, "PH","PALAYAN"); searchlist.add(search263);
        Search search264 = new Search("PALIMBANG", 6.245, 124.176, "PH","PALIMBANG"); searchlist.add(search264);
        Search search265 = new Search("PANABO", 7.346, 125.61, "PH","PANABO"); searchlist.add(search265);
        Search search266 = new Search("PANGANIBAN", 13.895, 124.27, "PH","PANGANIBAN"); searchlist.add(search266);
        Search search267 = new Search("PANIQUI, TARLAC", 15.664, 120.567, "PH","PANIQUI-_TARLAC"); searchlist.add(search267);
        Search search268 = new Search("PANTABANGAN", 15.841, 121.149, "PH","PANTABANGAN"); searchlist.add(search268);
        Search search269 = new Search("PANTUKAN", 7.15, 125.9, "PH","PANTUKAN"); searchlist.add(search269);
        Search search270 = new Search("PAOAY", 18.097, 120.53, "PH","PAOAY"); searchlist.add(search270);
        Search search271 = new Search("PARACALE", 14.272, 122.797, "PH","PARACALE"); searchlist.add(search271);
        Search search272 = new Search("PARANAQUE", 14.482, 121.019, "PH","PARANAQUE"); searchlist.add(search272);
        // Mixed-case name with an upper-case value, "PARIS". Country code "FR".
        Search search273 = new Search("Paris", 48.863, 2.343, "FR","PARIS"); searchlist.add(search273);
        Search search274 = new Search("PASAY", 14.533, 121.002, "PH","PASAY"); searchlist.add(search274);
        Search search275 = new Search("PASIG", 14.579, 121.104, "PH","PASIG"); searchlist.add(search275);
        Search search276 = new Search("PASSI", 11.172, 122.655, "PH","PASSI"); searchlist.add(search276);
        Search search277 = new Search("PATEROS", 14.546, 121.071, "PH","PATEROS"); searchlist.add(search277);
        Search search278 = new Search("PENNSYLVANNIA", 41.132, -77.605, "USA","PENNSYLVANNIA"); searchlist.add(search278);
        Search search279 = new Search("PIKIT", 7.048, 124.682, "PH","PIKIT"); searchlist.add(search279);
        Search search280 = new Search("PILI", 13.604, 123.281, "PH","PILI"); searchlist.add(search280);
        Search search281 = new Search("PLACER", 11.944, 123.894, "PH","PLACER"); searchlist.add(search281);
        Search search282 = new Search("POLILLO", 14.728, 121.958, "PH","POLILLO"); searchlist.add(search282);
        // Mixed-case name with a space. The value is the same text in upper case, and the negative
        // latitude, -9.473, places it south of the equator.
        Search search283 = new Search("Port Moresby", -9.473, 147.191, "PG","PORT MORESBY"); searchlist.add(search283);
        Search search284 = new Search("PROSPERIDAD", 8.583, 125.9, "PH","PROSPERIDAD"); searchlist.add(search284);
        Search search285 = new Search("PUERTO GALERA", 13.482, 120.913, "PH","PUERTO GALERA"); searchlist.add(search285);
        Search search286 = new Search("PUERTO PRINCESA", 9.648, 118.584, "PH","PUERTO PRINCESA"); searchlist.add(search286);
        Search search287 = new Search("PULILAN", 14.903, 120.852, "PH","PULILAN"); searchlist.add(search287);
        Search search288 = new Search("PULUPANDAN", 10.532, 122.835, "PH","PULUPANDAN"); searchlist.add(search288);
        Search search289 = new Search("QUEZON\u00A0CITY", 14.671, 121.061, "PH","QUEZON\u00A0CITY"); searchlist.add(search289);
        Search search290 = new Search("RAGAY", 13.833, 122.773, "PH","RAGAY"); searchlist.add(search290);
        Search search291 = new Search("RAMON ISABELA", 16.788, 121.513, "PH","RAMON ISABELA"); searchlist.add(search291);
        Search search292 = new Search("RHODE ISLAND", 41.525, -71.389, "USA","RHODE ISLAND"); searchlist.add(search292);
        // Mixed-case name with an upper-case value. The coordinates are negative in both axes, as
        // for any point south of the equator and west of Greenwich.
        Search search293 = new Search("Rio De Janeiro", -22.909, -43.197, "BR","RIO DE JANEIRO"); searchlist.add(search293);
        Search search294 = new Search("Riyadh", 24.645, 46.72, "SA","RIYADH"); searchlist.add(search294);
        Search search295 = new Search("RODRIGUEZ", 14.733, 121.174, "PH","RODRIGUEZ"); searchlist.add(search295);
        Search search296 = new Search("ROMBLON", 12.558, 122.293, "PH","ROMBLON"); searchlist.add(search296);
        // Latitude and longitude carry six and five decimals (41.892916, 12.48252). Country code
        // "IT".
        Search search297 = new Search("Rome", 41.892916, 12.48252, "IT","ROME"); searchlist.add(search297);
        Search search298 = new Search("ROXAS", 11.563, 122.758, "PH","ROXAS"); searchlist.add(search298);
        // Comma entry mapped to "ROXAS-_PALAWAN". The plain "ROXAS" row above it is a separate
        // entry.
        Search search299 = new Search("ROXAS, PALAWAN", 10.337, 119.353, "PH","ROXAS-_PALAWAN"); searchlist.add(search299);
        Search search300 = new Search("SABLAYAN", 12.843, 120.778, "PH","SABLAYAN"); searchlist.add(search300);
        Search search301 = new Search("SABTANG", 20.319, 121.854, "PH","SABTANG"); searchlist.add(search301);
        Search search302 = new Search("SAMAL", 7.047, 125.73, "PH","SAMAL"); searchlist.add(search302);
        // The comma maps to "-_" and the text after it, "ZAM", is kept as written.
        Search search303 = new Search("SAN ANTONIO, ZAM", 14.948, 120.089, "PH","SAN ANTONIO-_ZAM"); searchlist.add(search303);
        Search search304 = new Search("SAN CARLOS", 15.906, 120.315, "PH","SAN CARLOS"); searchlist.add(search304);
        // Differs from the "SAN CARLOS" row above by a no-break space before "CITY", in both the
        // name and the value. An ordinary-space spelling matches neither.
        Search search305 = new Search("SAN CARLOS\u00A0CITY", 10.52, 123.326, "PH","SAN CARLOS\u00A0CITY"); searchlist.add(search305);
        // Comma names with different suffixes produce different values: "SAN FERNANDO-_LU" here
        // and "SAN FERNANDO-_PA" on the next row.
        Search search306 = new Search("SAN FERNANDO, LU", 16.616, 120.317, "PH","SAN FERNANDO-_LU"); searchlist.add(search306);
        Search search307 = new Search("SAN FERNANDO, PA", 15.067, 120.665, "PH","SAN FERNANDO-_PA"); searchlist.add(search307);
        Search search308 = new Search("SAN FRANCISCO", 13.294, 122.574, "PH","SAN FRANCISCO"); searchlist.add(search308);
        Search search309 = new Search("SAN JOAQUIN", 10.573, 122.061, "PH","SAN JOAQUIN"); searchlist.add(search309);
        Search search310 = new Search("SAN JOSE", 10.769, 121.965, "PH","SAN JOSE"); searchlist.add(search310);
        // A second "SAN JOSE" with the same name and value as the previous line but different
        // coordinates.
        Search search311 = new Search("SAN JOSE", 15.79, 120.989, "PH","SAN JOSE"); searchlist.add(search311);
        // Four names begin with "SAN JOSE": the two above, this row and the next. A prefix match
        // on that text therefore returns several rows.
        Search search312 = new Search("SAN JOSE DEL MONTE", 14.814, 121.045, "PH","SAN JOSE DEL MONTE"); searchlist.add(search312);
        Search search313 = new Search("SAN JOSE MINDORO", 12.354, 121.067, "PH","SAN JOSE MINDORO"); searchlist.add(search313);
        Search search314 = new Search("SAN JUAN", 14.6, 121.037, "PH","SAN JUAN"); searchlist.add(search314);
        // Mixed-case comma name. The value is both upper-cased and rewritten: "San Juan, Batangas"
        // becomes "SAN JUAN-_BATANGAS".
        Search search315 = new Search("San Juan, Batangas", 13.823, 121.4, "PH","SAN JUAN-_BATANGAS"); searchlist.add(search315);
        Search search316 = new Search("SAN MIGUEL", 15.166, 120.969, "PH","SAN MIGUEL"); searchlist.add(search316);
        Search search317 = new Search("SAN PABLO", 14.056, 121.328, "PH","SAN PABLO"); searchlist.add(search317);
        // Both coordinates carry extra precision (13.8075 and 121.041944).
        Search search318 = new Search("SAN PASCUAL", 13.8075, 121.041944, "PH","SAN PASCUAL"); searchlist.add(search318);
        Search search319 = new Search("SAN ROQUE", 12.533, 124.867, "PH","SAN ROQUE"); searchlist.add(search319);
        Search search320 = new Search("SANGLEY POINT", 14.462, 120.923, "PH","SANGLEY POINT"); searchlist.add(search320);
        Search search321 = new Search("SANTA ANA", 18.482, 122.156, "PH","SANTA ANA"); searchlist.add(search321);
        Search search322 = new Search("SANTA CRUZ", 15.732, 119.91, "PH","SANTA CRUZ"); searchlist.add(search322);
        Search search323 = new Search("SANTA ROSA", 14.274, 121.091, "PH","SANTA ROSA"); searchlist.add(search323);
        Search search324 = new Search("SANTIAGO", 16.685, 121.553, "PH","SANTIAGO"); searchlist.add(search324);
        Search search325 = new Search("SARANGANI", 5.44, 125.464, "PH","SARANGANI"); searchlist.add(search325);
        // Mixes two no-break spaces with one ordinary space before "MUNOZ". A comparison must
        // reproduce each space character exactly.
        Search search326 = new Search("SCIENCE\u00A0CITY\u00A0OF MUNOZ", 15.736, 120.903, "PH","SCIENCE\u00A0CITY\u00A0OF MUNOZ"); searchlist.add(search326);
        // Both coordinates have six decimals.
        Search search327 = new Search("SEMIRARA ISLAND", 12.031897, 121.388467, "PH","SEMIRARA ISLAND"); searchlist.add(search327);
        Search search328 = new Search("SIARGAO", 9.901, 126.06, "PH","SIARGAO"); searchlist.add(search328);
        // The comma becomes "-_", but the later space is kept, giving "SIATON-_NEGROS ORIENTAL".
        // This differs from the BOSTON row, where that space became "_".
        Search search329 = new Search("SIATON, NEGROS ORIENTAL", 9.074, 123.055, "PH","SIATON-_NEGROS ORIENTAL"); searchlist.add(search329);
        Search search330 = new Search("SILANG", 14.222, 120.973, "PH","SILANG"); searchlist.add(search330);
        // No-break space before "CITY" in both the name and the value, as in the QUEZON and TAGUM
        // rows.
        Search search331 = new Search("SILAY\u00A0CITY", 10.798, 122.978, "PH","SILAY\u00A0CITY"); searchlist.add(search331);
        // Mixed-case name with an upper-case value. Latitude 1.3 is the smallest positive latitude
        // in the table.
        Search search332 = new Search("Singapore", 1.3, 103.85, "SG","SINGAPORE"); searchlist.add(search332);
        Search search333 = new Search("SIPALAY", 9.75, 122.42, "PH","SIPALAY"); searchlist.add(search333);
        Search search334 = new Search("SIQUIJOR", 9.178, 123.564, "PH","SIQUIJOR"); searchlist.add(search334);
        // A comma with no space, mapped to "SIQUIJOR-_SIQUIJOR". It is distinct from the plain
        // "SIQUIJOR" row above, with nearby but different coordinates.
        Search search335 = new Search("SIQUIJOR,SIQUIJOR", 9.19, 123.529, "PH","SIQUIJOR-_SIQUIJOR"); searchlist.add(search335);
        Search search336 = new Search("SORSOGON", 13.002, 124.104, "PH","SORSOGON"); searchlist.add(search336);
        Search search337 = new Search("SOUTH CAROLINA", 33.638, -80.901, "USA","SOUTH CAROLINA"); searchlist.add(search337);
        Search search338 = new Search("SOUTH DAKOTA", 44.238, -100.251, "USA","SOUTH DAKOTA"); searchlist.add(search338);
        Search search339 = new Search("SOUTHERN LEYTE", 10.257, 125.026, "PH","SOUTHERN LEYTE"); searchlist.add(search339);
        Search search340 = new Search("STA RITA", 15.01, 120.596, "PH","STA RITA"); searchlist.add(search340);
        Search search341 = new Search("STA. CRUZ", 14.263, 121.399, "PH","STA. CRUZ"); searchlist.add(search341);
        Search search342 = new Search("SUBIC", 14.906, 120.225, "PH","SUBIC"); searchlist.add(search342);
        Search search343 = new Search("SURIGAO", 9.766, 125.483, "PH","SURIGAO"); searchlist.add(search343);
        // Mixed-case name. Country code "AU" is also used by the MELBOURNE row.
        Search search344 = new Search("Sydney", -33.868, 151.209, "AU","SYDNEY"); searchlist.add(search344);
        Search search345 = new Search("TABUK", 17.41, 121.437, "PH","TABUK"); searchlist.add(search345);
        Search search346 = new Search("TACLOBAN", 11.259, 124.984, "PH","TACLOBAN"); searchlist.add(search346);
        Search search347 = new Search("TACURONG", 6.686, 124.676, "PH","TACURONG"); searchlist.add(search347);
        Search search348 = new Search("TAGAYTAY", 14.103, 120.933, "PH","TAGAYTAY"); searchlist.add(search348);
        Search search349 = new Search("TAGBILARAN", 9.648, 123.856, "PH","TAGBILARAN"); searchlist.add(search349);
        // Four-decimal coordinates (14.5176, 121.0508).
        Search search350 = new Search("TAGUIG", 14.5176, 121.0508, "PH","TAGUIG"); searchlist.add(search350);
        // No-break space before "CITY".
        Search search351 = new Search("TAGUM\u00A0CITY", 7.448, 125.808, "PH","TAGUM\u00A0CITY"); searchlist.add(search351);
        Search search352 = new Search("TALAVERA", 15.606, 120.909, "PH","TALAVERA"); searchlist.add(search352);
        Search search353 = new Search("TALIBON", 10.146, 124.325, "PH","TALIBON"); searchlist.add(search353);
        Search search354 = new Search("TALISAY", 10.253, 123.829, "PH","TALISAY"); searchlist.add(search354);
        Search search355 = new Search("TANDAG", 9.053, 126.111, "PH","TANDAG"); searchlist.add(search355);
        Search search356 = new Search("TAPAZ", 11.276, 122.542, "PH","TAPAZ"); searchlist.add(search356);
        Search search357 = new Search("TARLAC", 15.483, 120.591, "PH","TARLAC"); searchlist.add(search357);
        // The hyphen belongs to the name, like "LAPU-LAPU". It is not a rewritten comma.
        Search search358 = new Search("TAWI-TAWI", 5.187, 120.017, "PH","TAWI-TAWI"); searchlist.add(search358);
        Search search359 = new Search("TENNESSEE", 35.837, -85.981, "USA","TENNESSEE"); searchlist.add(search359);
        Search search360 = new Search("TEXAS", 29.754, -95.349, "USA","TEXAS"); searchlist.add(search360);
        Search search361 = new Search("Tokyo", 35.676, 139.77, "JP","TOKYO"); searchlist.add(search361);
        Search search362 = new Search("TUBBATAHA REEF", 8.877, 119.968, "PH","TUBBATAHA REEF"); searchlist.add(search362);
        Search search363 = new Search("TUGUEGARAO", 17.613, 121.727, "PH","TUGUEGARAO"); searchlist.add(search363);
        Search search364 = new Search("TUPI", 6.333, 124.949, "PH","TUPI"); searchlist.add(search364);
        Search search365 = new Search("UTAH", 39.551, -111.551, "USA","UTAH"); searchlist.add(search365);
        Search search366 = new Search("VALENZUELA", 14.7, 120.981, "PH","VALENZUELA"); searchlist.add(search366);
        // Country code "CA", the same code that CALGARY and Winnipeg carry.
        Search search367 = new Search("Vancouver", 49.284, -123.125, "CA","VANCOUVER"); searchlist.add(search367);
        Search search368 = new Search("VATICAN", 41.904, 12.456, "VA","VATICAN"); searchlist.add(search368);
        Search search369 = new Search("VERMONT", 43.883, -72.452, "USA","VERMONT"); searchlist.add(search369);
        Search search370 = new Search("VIGAN", 17.559, 120.38, "PH","VIGAN"); searchlist.add(search370);
        Search search371 = new Search("VIRAC", 13.622, 124.216, "PH","VIRAC"); searchlist.add(search371);
        // Separate from the "VIRAC" row above. The comma name maps to "VIRAC-_CATANDUANES", and
        // the coordinates differ slightly.
        Search search372 = new Search("VIRAC, CATANDUANES", 13.645, 124.193, "PH","VIRAC-_CATANDUANES"); searchlist.add(search372);
        Search search373 = new Search("VIRGINIA", 37.226, -77.401, "USA","VIRGINIA"); searchlist.add(search373);
        Search search374 = new Search("WASHINGTON", 47.301, -120.852, "USA","WASHINGTON"); searchlist.add(search374);
        // The comma maps to "-_" and the periods in "D.C." are kept, giving "WASHINGTON-_D.C.".
        Search search375 = new Search("WASHINGTON, D.C.", 38.901, -77.023, "USA","WASHINGTON-_D.C."); searchlist.add(search375);
        // Holds the most negative latitude (-41.288) and the largest longitude (174.773) in the
        // table. Country code "NZ".
        Search search376 = new Search("Wellington", -41.288, 174.773, "NZ","WELLINGTON"); searchlist.add(search376);
        Search search377 = new Search("WEST VIRGINIA", 38.939, -80.186, "USA","WEST VIRGINIA"); searchlist.add(search377);
        Search search378 = new Search("Winnipeg", 49.896, -97.14, "CA","WINNIPEG"); searchlist.add(search378);
        Search search379 = new Search("WISCONSIN", 44.952, -89.569, "USA","WISCONSIN"); searchlist.add(search379);
        Search search380 = new Search("WYOMING", 43.037, -107.555, "USA","WYOMING"); searchlist.add(search380);
        // Last row, stored at index 381, which brings the list to 382 entries.
        Search search381 = new Search("ZAMBOANGA", 7.006, 122.132, "PH","ZAMBOANGA"); searchlist.add(search381);

        // Returns the list just built. Nothing else keeps a reference to it, so the caller has the
        // only copy.
        return searchlist;


    }
}
