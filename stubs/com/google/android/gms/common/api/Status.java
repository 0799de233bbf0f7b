// Stand-in for Play services' Status: a result status (only the unused sign-in result copy holds one).
package com.google.android.gms.common.api;

public final class Status {
}
