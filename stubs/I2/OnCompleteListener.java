// Stand-in for Play services' OnCompleteListener: called with the finished task.
package I2;

public interface OnCompleteListener<T> {
    void onComplete(j_2<T> task);
}
