// Stand-in for AdMob's internal ad request (app.ads.request.AdRequest) that AdRequestFactory builds (library copy, not reached).
package app.ads.request;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.Au;
import com.google.android.gms.internal.ads.B80;
import com.google.android.gms.internal.ads.Fb0;
import com.google.android.gms.internal.ads.Jl0;
import com.google.android.gms.internal.ads.M9;
import com.google.android.gms.internal.ads.Rf;
import com.google.android.gms.internal.ads.X80;
import com.google.android.gms.internal.ads.YN;

import java.util.concurrent.ScheduledExecutorService;

public class AdRequest {
    public AdRequest(Au au, Context context, M9 m9, X80 x80, Jl0 listeningExecutor, ScheduledExecutorService executor,
                     YN signals, Fb0 fb0, VersionInfoParcel versionInfo, Rf rf, B80 b80, FormatSettings formatSettings,
                     SignalSettings signalSettings) {
    }
}
