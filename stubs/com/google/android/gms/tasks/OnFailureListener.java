// Stand-in for Play services' OnFailureListener: called with the task's error.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
