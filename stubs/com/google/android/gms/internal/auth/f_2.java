// Stand-in for Play services' ProxyApi implementation (shrunk com.google.android.gms.internal.auth.f_2), declared only for the auth/* library copies.
package com.google.android.gms.internal.auth;

public class f_2 implements i2.a_2 {
}
