// Stand-in for AdMob's InitializationStatus: the opaque result handed to the initialisation listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
