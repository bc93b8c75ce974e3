// Stand-in for com.b.a.u, the profiling session of an obfuscated fraud-profiling library (not served).
// It contacts no profiling server: each profiling run gets a new session id and ends in a connection
// error, so callers send no session.
package com.b.a;

import android.content.Context;

import java.util.UUID;

public class u {
    private String sessionId;

    /** Profiles the device for orgId on the given server; returns the outcome. */
    public y a(Context context, String orgId, String server) {
        sessionId = UUID.randomUUID().toString().replace("-", "");
        return y.THM_Connection_Error;
    }

    /** The session id of the last profiling run. */
    public String a() {
        return sessionId;
    }
}
