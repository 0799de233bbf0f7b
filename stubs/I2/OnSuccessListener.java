// Stand-in for Play services' OnSuccessListener: called with the task's result.
package I2;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
