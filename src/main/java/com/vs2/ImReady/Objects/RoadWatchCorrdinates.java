/*
 * Holds the fixed geometry of the road-watch map, one row per road. Each row keeps the line and
 * road names, the road's point, its line's centre, and two polylines that the constructor parses
 * from text. getCoordinatesList builds all seventeen rows anew on each call, so each caller gets a
 * list of its own to filter by line and road.
 */
package com.vs2.ImReady.Objects;

import java.util.ArrayList;

/**
 * The map geometry of one road of a road-watch line: the road's own point, the centre of its
 * line, and the northbound and southbound polylines. Line and road names are the ones the
 * road-watch feeds send ("line" and "ShortName", or "secondary_road" and "tertiary_road" for the
 * Makati roads), so the map can match them ignoring case. Names hold no "/".
 */
public class RoadWatchCorrdinates {

    private String Line;
    private String Road;
    private double Latitude;
    private double Longitude;
    /**
     * All rows of one line repeat the same centre: the six EDSA rows carry 14.6040, 121.0371 and
     * the five C5 rows carry 14.6124, 121.0744.
     */
    private double LineLatitude;
    private double LineLongitude;
    /**
     * The NB and SB lists trace one course in opposite orders: Balintawak's NB runs from 14.6504
     * to 14.6575 in latitude, and its SB runs back from 14.6575 to 14.6504.
     */
    private ArrayList<CordinatesList> NBCoordinates;
    private ArrayList<CordinatesList> SBCoordinates;

    /**
     * The NB and SB points come as "lat,lon_lat,lon_..." and are parsed by
     * CordinatesList.getCoordinateList.
     */
    public RoadWatchCorrdinates(String line, String road, double latitude, double longitude,
            double lineLatitude, double lineLongitude, String nbCoordinates, String sbCoordinates) {
        Line = line;
        Road = road;
        Latitude = latitude;
        Longitude = longitude;
        LineLatitude = lineLatitude;
        LineLongitude = lineLongitude;
        // Parsing happens here, once per row, so each call of getCoordinatesList parses all
        // thirty-four point strings again.
        NBCoordinates = CordinatesList.getCoordinateList(nbCoordinates);
        SBCoordinates = CordinatesList.getCoordinateList(sbCoordinates);
    }

    public String getLine() {
        return Line;
    }

    public String getRoad() {
        return Road;
    }

    public double getLatitude() {
        return Latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLineLatitude() {
        return LineLatitude;
    }

    public double getLineLongitude() {
        return LineLongitude;
    }

    public ArrayList<CordinatesList> getNBCoordinates() {
        return NBCoordinates;
    }

    public ArrayList<CordinatesList> getSBCoordinates() {
        return SBCoordinates;
    }

    /**
     * Builds a new list on every call: every road of the EDSA and C5 lines, then the roads of the
     * Makati secondary roads, which stand as their own lines. The "Makati" line has no roads of
     * its own.
     */
    public static ArrayList<RoadWatchCorrdinates> getCoordinatesList() {
        // Seventeen rows: six on EDSA, five on C5, and three each on Ayala Avenue and Buendia.
        ArrayList<RoadWatchCorrdinates> list = new ArrayList<RoadWatchCorrdinates>();
        // Each NB point lies 0.0004 east in longitude of its matching SB point, with the road's
        // own point midway. Balintawak is at 121.0036, its NB end at 121.0038 and its SB start at
        // 121.0034, which keeps the two directions apart when drawn.
        list.add(new RoadWatchCorrdinates("EDSA", "Balintawak", 14.6575, 121.0036, 14.6040, 121.0371,
                "14.6504,121.0209_14.6575,121.0038",
                "14.6575,121.0034_14.6504,121.0205"));
        // Neighbouring roads share end points. Quezon Ave.'s NB ends at 14.6504,121.0209, where
        // Balintawak's NB begins, and the SB pair meets at 14.6504,121.0205, so a line's roads
        // join into one unbroken path.
        list.add(new RoadWatchCorrdinates("EDSA", "Quezon Ave.", 14.6433, 121.0378, 14.6040, 121.0371,
                "14.6313,121.0448_14.6433,121.0380_14.6504,121.0209",
                "14.6504,121.0205_14.6433,121.0376_14.6313,121.0444"));
        list.add(new RoadWatchCorrdinates("EDSA", "Cubao", 14.6193, 121.0514, 14.6040, 121.0371,
                "14.6035,121.0543_14.6193,121.0516_14.6313,121.0448",
                "14.6313,121.0444_14.6193,121.0512_14.6035,121.0538"));
        list.add(new RoadWatchCorrdinates("EDSA", "Ortigas", 14.5876, 121.0567, 14.6040, 121.0371,
                "14.5772,121.0513_14.5876,121.0569_14.6035,121.0543",
                "14.6035,121.0538_14.5876,121.0565_14.5772,121.0509"));
        list.add(new RoadWatchCorrdinates("EDSA", "Guadalupe", 14.5669, 121.0455, 14.6040, 121.0371,
                "14.5581,121.0369_14.5669,121.0457_14.5772,121.0513",
                "14.5772,121.0509_14.5669,121.0453_14.5581,121.0365"));
        list.add(new RoadWatchCorrdinates("EDSA", "Ayala Ave.", 14.5492, 121.0279, 14.6040, 121.0371,
                "14.5492,121.0281_14.5581,121.0369",
                "14.5581,121.0365_14.5492,121.0277"));
        list.add(new RoadWatchCorrdinates("C5", "Tandang Sora", 14.6690, 121.0760, 14.6124, 121.0744,
                "14.6510,121.0757_14.6690,121.0762",
                "14.6690,121.0758_14.6510,121.0753"));
        list.add(new RoadWatchCorrdinates("C5", "Katipunan", 14.6330, 121.0750, 14.6124, 121.0744,
                "14.6217,121.0780_14.6330,121.0752_14.6510,121.0757",
                "14.6510,121.0753_14.6330,121.0748_14.6217,121.0776"));
        list.add(new RoadWatchCorrdinates("C5", "Libis", 14.6105, 121.0805, 14.6124, 121.0744,
                "14.5991,121.0802_14.6105,121.0807_14.6217,121.0780",
                "14.6217,121.0776_14.6105,121.0803_14.5991,121.0798"));
        list.add(new RoadWatchCorrdinates("C5", "Ortigas Ave.", 14.5878, 121.0795, 14.6124, 121.0744,
                "14.5747,121.0705_14.5878,121.0797_14.5991,121.0802",
                "14.5991,121.0798_14.5878,121.0793_14.5747,121.0701"));
        list.add(new RoadWatchCorrdinates("C5", "Kalayaan", 14.5617, 121.0612, 14.6124, 121.0744,
                "14.5617,121.0614_14.5747,121.0705",
                "14.5747,121.0701_14.5617,121.0610"));
        // Road names repeat across lines. Ayala Ave. is a road on both EDSA and Buendia, Makati
        // Ave. is a road on both Ayala Avenue and Buendia, and Buendia is a line as well as a road
        // of Ayala Avenue, so a lookup must match line and road together.
        list.add(new RoadWatchCorrdinates("Ayala Avenue", "Paseo de Roxas", 14.5541, 121.0258, 14.5575, 121.0220,
                "14.5557,121.0248_14.5541,121.0260",
                "14.5541,121.0256_14.5557,121.0243"));
        list.add(new RoadWatchCorrdinates("Ayala Avenue", "Makati Ave.", 14.5573, 121.0233, 14.5575, 121.0220,
                "14.5591,121.0204_14.5573,121.0235_14.5557,121.0248",
                "14.5557,121.0243_14.5573,121.0231_14.5591,121.0199"));
        list.add(new RoadWatchCorrdinates("Ayala Avenue", "Buendia", 14.5610, 121.0170, 14.5575, 121.0220,
                "14.5610,121.0172_14.5591,121.0204",
                "14.5591,121.0199_14.5610,121.0168"));
        list.add(new RoadWatchCorrdinates("Buendia", "Pasong Tamo", 14.5608, 121.0112, 14.5620, 121.0165,
                "14.5614,121.0134_14.5608,121.0114",
                "14.5608,121.0110_14.5614,121.0130"));
        list.add(new RoadWatchCorrdinates("Buendia", "Ayala Ave.", 14.5619, 121.0152, 14.5620, 121.0165,
                "14.5625,121.0193_14.5619,121.0154_14.5614,121.0134",
                "14.5614,121.0130_14.5619,121.0150_14.5625,121.0189"));
        list.add(new RoadWatchCorrdinates("Buendia", "Makati Ave.", 14.5632, 121.0230, 14.5620, 121.0165,
                "14.5632,121.0232_14.5625,121.0193",
                "14.5625,121.0189_14.5632,121.0228"));
        return list;
    }
}
