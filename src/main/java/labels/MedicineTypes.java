/*
 * Turns a fixed, ordered list of medicine type keys into a list of DosageResources objects, one
 * per key, each built with the caller's Context.
 */
package labels;

import android.content.Context;

import java.util.ArrayList;

import app.alarm.DosageResources;

/**
 * Lists the supported medicine types.
 */
public class MedicineTypes {

    public static final String[] MEDICINE_TYPE_KEYS = {
            "med_pills",
            "med_powder",
            "med_mixture",
            "med_drops",
            "med_ointment",
            "med_spray",
            "med_suppositories",
            "med_injections",
            "med_general"
    };

    /*
     Create a DosageResources instance for every supported type.
     */
    public static ArrayList<DosageResources> getMedicineTypes(Context context) {
        ArrayList<DosageResources> types = new ArrayList<>();
        for (String key : MEDICINE_TYPE_KEYS) {
            // Each key yields a fresh object, so the result keeps the key array's order and its
            // length of nine.
            types.add(new DosageResources(key, context));
        }
        return types;
    }
}
