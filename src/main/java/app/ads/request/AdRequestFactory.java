/*
 * Builds an AdRequest from twelve stored providers plus a listening executor obtained directly
 * from Y90.c(). Construction only stores the providers; nothing is read until b() runs. Each call
 * to b() reads every provider once, in a fixed order, and passes the results positionally to the
 * AdRequest constructor, so each call yields a new request.
 */
package app.ads.request;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.internal.ads.Au;
import com.google.android.gms.internal.ads.B80;
import com.google.android.gms.internal.ads.Fb0;
import com.google.android.gms.internal.ads.Gu;
import com.google.android.gms.internal.ads.Jl0;
import com.google.android.gms.internal.ads.Lz0;
import com.google.android.gms.internal.ads.M9;
import com.google.android.gms.internal.ads.Rf;
import com.google.android.gms.internal.ads.Sf;
import com.google.android.gms.internal.ads.Uu;
import com.google.android.gms.internal.ads.X80;
import com.google.android.gms.internal.ads.Y90;
import com.google.android.gms.internal.ads.YN;
import com.google.android.gms.internal.ads.cA0;

import java.util.concurrent.ScheduledExecutorService;

public final class AdRequestFactory implements Lz0 {
    /**
     * Each field keeps its provider until b() reads it; the declared types are only cA0, so the
     * concrete types these providers must produce are fixed by the casts in b().
     */
    private final cA0 adConfigProvider;
    private final cA0 contextProvider;
    private final cA0 eventProvider;
    private final cA0 clockProvider;
    private final cA0 executorProvider;
    private final cA0 signalsProvider;
    private final cA0 fbProvider;
    private final cA0 versionInfoProvider;
    private final cA0 adFormatSignalProvider;
    private final cA0 b80Provider;
    private final cA0 adFormatProvider;
    private final cA0 settingsProvider;

    public AdRequestFactory(cA0 au, cA0 context, cA0 m9, cA0 x80, cA0 notUsedProvider, cA0 exec, cA0 signals, cA0 fb, cA0 versionInfo, cA0 adFormatSignal, cA0 b80, cA0 adFormat, cA0 appConfig) {
        adConfigProvider = au;
        contextProvider = context;
        eventProvider = m9;
        clockProvider = x80;
        executorProvider = exec;
        signalsProvider = signals;
        fbProvider = fb;
        versionInfoProvider = versionInfo;
        adFormatSignalProvider = adFormatSignal;
        b80Provider = b80;
        adFormatProvider = adFormat;
        settingsProvider = appConfig;
    }

    @Override
    public final Object b() {
        Au au = (Au) adConfigProvider.b();
        // This provider is cast to Gu and read through a(), not b(), so any other cA0
        // implementation fails here with ClassCastException; the same holds for the Uu and Sf
        // casts below.
        Context context = ((Gu) contextProvider).a();
        M9 m9 = (M9) eventProvider.b();
        X80 x80 = (X80) clockProvider.b();
        // This executor comes from Y90.c() rather than from an injected provider, so it cannot be
        // replaced through the constructor.
        Jl0 listeningExecutor = Y90.c();
        ScheduledExecutorService exec = (ScheduledExecutorService) executorProvider.b();
        YN signals = (YN) signalsProvider.b();
        Fb0 fb0 = (Fb0) fbProvider.b();
        VersionInfoParcel versionInfo = ((Uu) versionInfoProvider).a();
        Rf rf = ((Sf) adFormatSignalProvider).b();
        B80 b80 = (B80) b80Provider.b();
        FormatSettings formatSettings = (FormatSettings) adFormatProvider.b();
        SignalSettings appConfig = (SignalSettings) settingsProvider.b();
        // Arguments must follow the AdRequest constructor's parameter order; swapping two values
        // of the same type would compile and pass them in the wrong places.
        return new AdRequest(au, context, m9, x80, listeningExecutor, exec, signals, fb0, versionInfo, rf, b80, formatSettings, appConfig);
    }
}
