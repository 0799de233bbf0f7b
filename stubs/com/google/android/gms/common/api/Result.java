// Stand-in for Play services' Result: a result with a status (c() stands for getStatus()), declared for the unused signin.SignInResult copy.
package com.google.android.gms.common.api;

public interface Result {
    Status c();
}
