/*
 * Holds a Context, a list of AdLoadRequest items, a saved-state Bundle and a SessionConfig in
 * final fields, storing each reference exactly as passed to the constructor.
 */
package app.session;

import app.ads.mediation.AdLoadRequest;
import app.config.SessionConfig;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class SessionHolder{
    private final List items;
    private final SessionConfig config;
    private final Context context;
    private final Bundle savedState;

    public SessionHolder(Context context, List<AdLoadRequest> items, Bundle state, SessionConfig config){
        this.context = context;
        this.items = items;
        this.savedState = state;
        this.config = config;
    }
}
