/*
 * Pairs a weather condition name with an Android drawable resource id and builds the full
 * catalogue of such pairs. Each entry's string is spelled the same as its R.drawable field, and
 * that convention is the only link between name and icon. getCloudImageList creates a fresh list
 * of 98 new objects on every call. Nothing is cached or shared between calls, and the setters
 * change only the instance they are called on.
 */
package com.vs2.ImReady.Objects;

import com.vs2.ImReady.R;

import java.util.ArrayList;

public class CloudImage {
    /**
     * Condition key, kept exactly as written. Most keys are lowercase words run together with no
     * separator.
     */
    private String Name;
    /**
     * Resource id from the generated R class, not the image itself. It has to be resolved through
     * Android resources before it can be drawn.
     */
    private int Icon;

    /**
     * Stores both values as given. Nothing checks that the name and the id belong together or that
     * the name is non-null.
     */
    public CloudImage(String imageName,int image) {
        this.Name = imageName;
        this.Icon = image;

    }
    public String getName() {
        return Name;
    }
    public void setName(String name) {
        Name = name;
    }
    public int getIcon() {
        return Icon;
    }
    /**
     * Replacing the id leaves Name untouched, so the pair can stop matching the naming convention.
     */
    public void setIcon(int icon) {
        Icon = icon;
    }
    /**
     * Returns the entries in the order they are added below. Every name appears once, so a search
     * by exact name finds at most one match. Each R.drawable reference must exist as a resource,
     * or the class will not compile.
     */
    public static ArrayList<CloudImage> getCloudImageList()
    {
        // Default-capacity list that grows as the 98 entries are added.
        ArrayList<CloudImage> cloudlist = new  ArrayList<CloudImage> ();
        // First entry, so it sits at position 0 of the result. It is the only key that contains an
        // underscore.
        CloudImage cloudimage = new CloudImage("default_weather",R.drawable.default_weather);
        cloudlist.add(cloudimage);
        // From here through thunderstorm the keys run in alphabetical order, grouped by sky cover:
        // cloudy, then day, mostlyclear, mostlycloudy, night and partlycloudy.
        cloudimage = new CloudImage("cloudy",R.drawable.cloudy);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyday",R.drawable.cloudyday);
        cloudlist.add(cloudimage);
        // The digit 2 sorts before letters, which is why heavy2rain comes before heavyrain. These
        // are separate keys with separate drawables. Only the cloudy group has heavy forms.
        cloudimage = new CloudImage("cloudyheavy2rain",R.drawable.cloudyheavy2rain);
        cloudlist.add(cloudimage);
        // A night variant is the day key with night appended. Not every key has one in the list,
        // so appending the suffix can produce a name that is absent.
        cloudimage = new CloudImage("cloudyheavy2rainnight",R.drawable.cloudyheavy2rainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyheavy2snow",R.drawable.cloudyheavy2snow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyheavy2snownight",R.drawable.cloudyheavy2snownight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyheavyrain",R.drawable.cloudyheavyrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyheavyrainnight",R.drawable.cloudyheavyrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyheavysnow",R.drawable.cloudyheavysnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyheavysnownight",R.drawable.cloudyheavysnownight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightfreezingrain",R.drawable.cloudylightfreezingrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightfreezingrainnight",R.drawable.cloudylightfreezingrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightmix",R.drawable.cloudylightmix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightmixnight",R.drawable.cloudylightmixnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightrain",R.drawable.cloudylightrain);
        cloudlist.add(cloudimage);
        // Keys stack their parts in a fixed order: sky cover, intensity (verylight, light, medium
        // or heavy), precipitation (rain, snow, mix or freezingrain), then optional lightning,
        // then optional night.
        cloudimage = new CloudImage("cloudylightrainlightning",R.drawable.cloudylightrainlightning);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightrainlightningnight",R.drawable.cloudylightrainlightningnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightrainnight",R.drawable.cloudylightrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightsnow",R.drawable.cloudylightsnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudylightsnownight",R.drawable.cloudylightsnownight);
        cloudlist.add(cloudimage);
        // The night form of this key is not in the alphabetical run; it is appended in the tail
        // section.
        cloudimage = new CloudImage("cloudymediumfreezingrain",R.drawable.cloudymediumfreezingrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudymediummix",R.drawable.cloudymediummix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudymediummixnight",R.drawable.cloudymediummixnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudymediumrain",R.drawable.cloudymediumrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudymediumrainlightning",R.drawable.cloudymediumrainlightning);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudymediumrainlightningnight",R.drawable.cloudymediumrainlightningnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudymediumrainnight",R.drawable.cloudymediumrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudymediumsnow",R.drawable.cloudymediumsnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudymediumsnownight",R.drawable.cloudymediumsnownight);
        cloudlist.add(cloudimage);
        // Night form of plain cloudy. It sorts after the medium entries because n follows m.
        cloudimage = new CloudImage("cloudynight",R.drawable.cloudynight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightfreezingrain",R.drawable.cloudyverylightfreezingrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightfreezingrainnight",R.drawable.cloudyverylightfreezingrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightmix",R.drawable.cloudyverylightmix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightmixnight",R.drawable.cloudyverylightmixnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightrain",R.drawable.cloudyverylightrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightrainlightning",R.drawable.cloudyverylightrainlightning);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightrainlightningnight",R.drawable.cloudyverylightrainlightningnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightrainnight",R.drawable.cloudyverylightrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightsnow",R.drawable.cloudyverylightsnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("cloudyverylightsnownight",R.drawable.cloudyverylightsnownight);
        cloudlist.add(cloudimage);
        // day and night stand alone as time-of-day keys with no sky cover prefix.
        cloudimage = new CloudImage("day",R.drawable.day);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclear",R.drawable.mostlyclear);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearlightmix",R.drawable.mostlyclearlightmix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearlightmixnight",R.drawable.mostlyclearlightmixnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearnight",R.drawable.mostlyclearnight);
        cloudlist.add(cloudimage);
        // This key and mostlyclearverylightsnownight near the end differ by one letter. They are
        // distinct keys, each mapped to its own drawable.
        cloudimage = new CloudImage("mostlyclearverylighsnownight",R.drawable.mostlyclearverylighsnownight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearverylightfreezingrain",R.drawable.mostlyclearverylightfreezingrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearverylightfreezingrainnight",R.drawable.mostlyclearverylightfreezingrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearverylightmix",R.drawable.mostlyclearverylightmix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearverylightmixnight",R.drawable.mostlyclearverylightmixnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearverylightrainnight",R.drawable.mostlyclearverylightrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudy",R.drawable.mostlycloudy);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightfreezingrainnight",R.drawable.mostlycloudylightfreezingrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightrain",R.drawable.mostlycloudylightrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightrainlightning",R.drawable.mostlycloudylightrainlightning);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightrainlightningnight",R.drawable.mostlycloudylightrainlightningnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightrainnight",R.drawable.mostlycloudylightrainnight);
        cloudlist.add(cloudimage);
        // mostlycloudylightsnonight and mostlycloudylightsnownight are both listed, each with its
        // own drawable. A name match has to use the exact string.
        cloudimage = new CloudImage("mostlycloudylightsnonight",R.drawable.mostlycloudylightsnonight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightsnow",R.drawable.mostlycloudylightsnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightsnownight",R.drawable.mostlycloudylightsnownight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudymediumrain",R.drawable.mostlycloudymediumrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudymediumsnownight",R.drawable.mostlycloudymediumsnownight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudynight",R.drawable.mostlycloudynight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudyverylightfreezingrainnight",R.drawable.mostlycloudyverylightfreezingrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudyverylightmix",R.drawable.mostlycloudyverylightmix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudyverylightmixnight",R.drawable.mostlycloudyverylightmixnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("night",R.drawable.night);
        cloudlist.add(cloudimage);
        // The partlycloudy run covers rain, snow, mix and freezing rain at very light to medium
        // strength, with no heavy forms.
        cloudimage = new CloudImage("partlycloudy",R.drawable.partlycloudy);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightfreezingrain",R.drawable.partlycloudylightfreezingrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightfreezingrainnight",R.drawable.partlycloudylightfreezingrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightmix",R.drawable.partlycloudylightmix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightmixnight",R.drawable.partlycloudylightmixnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightrain",R.drawable.partlycloudylightrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightrainlightning",R.drawable.partlycloudylightrainlightning);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightrainnight",R.drawable.partlycloudylightrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightsnow",R.drawable.partlycloudylightsnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudylightsnownight",R.drawable.partlycloudylightsnownight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudymediumrain",R.drawable.partlycloudymediumrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudymediumrainnight",R.drawable.partlycloudymediumrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudymediumsnow",R.drawable.partlycloudymediumsnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudynight",R.drawable.partlycloudynight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudyverylightfreezingrain",R.drawable.partlycloudyverylightfreezingrain);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudyverylightfreezingrainnight",R.drawable.partlycloudyverylightfreezingrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudyverylightmix",R.drawable.partlycloudyverylightmix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("partlycloudyverylightmixnight",R.drawable.partlycloudyverylightmixnight);
        cloudlist.add(cloudimage);
        // Last key of the alphabetical run. It carries no intensity or night part.
        cloudimage = new CloudImage("thunderstorm",R.drawable.thunderstorm);
        cloudlist.add(cloudimage);
        // Entries from here on are appended out of alphabetical order. Their order here sets only
        // their positions in the returned list.
        cloudimage = new CloudImage("clear",R.drawable.clear);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("clearnight",R.drawable.clearnight);
        cloudlist.add(cloudimage);
        // Night form of cloudymediumfreezingrain, which sits in the alphabetical run above.
        cloudimage = new CloudImage("cloudymediumfreezingrainnight",R.drawable.cloudymediumfreezingrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearverylightsnow",R.drawable.mostlyclearverylightsnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlyclearverylightsnownight",R.drawable.mostlyclearverylightsnownight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightmix",R.drawable.mostlycloudylightmix);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudylightmixnight",R.drawable.mostlycloudylightmixnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudymediumrainnight",R.drawable.mostlycloudymediumrainnight);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudymediumsnow",R.drawable.mostlycloudymediumsnow);
        cloudlist.add(cloudimage);
        cloudimage = new CloudImage("mostlycloudyverylightrain",R.drawable.mostlycloudyverylightrain);
        cloudlist.add(cloudimage);
        // Final entry, at position 97. Adding or removing an entry anywhere above changes the
        // count and shifts every later position.
        cloudimage = new CloudImage("partlycloudyverylightrain",R.drawable.partlycloudyverylightrain);
        cloudlist.add(cloudimage);
        // The caller receives the only reference to this newly built list.
        return cloudlist;
    }

}
