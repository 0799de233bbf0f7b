// Stand-in for AdMob's AdLoadCallback<T>: the base of the full-screen ad load callbacks (only the library copies extend it).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
}
