/*
 * Looks up three Android resource ids by name in the app package: a drawable and a string, both
 * named after the key, and an array named after the key plus "_dosages". The constructor resolves
 * all three once, and resolveResources can be called again with another context to refresh them.
 */
package app.alarm;

import android.content.Context;
import android.content.res.Resources;

public class DosageResources {
    private int dosagesId;
    private int iconId;
    private String key;
    private int stringId;

    public DosageResources(String key, Context context) {
        this.key = key;
        resolveResources(context);
    }

    private int lookupDosagesId(Context context) {
        Resources resources = context.getResources();
        StringBuilder sb = new StringBuilder();
        sb.append(getKey());
        sb.append("_dosages");
        // getIdentifier returns 0 when no resource of that name and type exists, so any getter may
        // yield 0.
        return resources.getIdentifier(sb.toString(), "array", context.getPackageName());
    }

    private int lookupIconId(Context context) {
        return context.getResources().getIdentifier(getKey(), "drawable", context.getPackageName());
    }

    private int lookupStringId(Context context) {
        return context.getResources().getIdentifier(getKey(), "string", context.getPackageName());
    }

    public int getDosagesId() {
        return this.dosagesId;
    }

    public int getIconId() {
        return this.iconId;
    }

    public int getStringId() {
        return this.stringId;
    }

    public String getKey() {
        return this.key;
    }

    public void resolveResources(Context context) {
        this.iconId = lookupIconId(context);
        this.stringId = lookupStringId(context);
        this.dosagesId = lookupDosagesId(context);
    }
}
