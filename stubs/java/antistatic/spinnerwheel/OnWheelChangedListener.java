// Stand-in for antistatic.spinnerwheel (android-spinnerwheel, not served here): told when the current item of
// a wheel changes.
package antistatic.spinnerwheel;

public interface OnWheelChangedListener {
    void onChanged(WheelVerticalView wheel, int oldValue, int newValue);
}
