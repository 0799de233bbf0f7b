// Stand-in for Play services' OnFailureListener: called with the task's error.
package I2;

public interface OnFailureListener {
    void onFailure(Exception e);
}
