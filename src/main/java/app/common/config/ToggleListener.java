/*
 * Single-method callback that receives the new toggle state as a boolean.
 */
package app.common.config;

public interface ToggleListener {
    void onToggled(boolean isToggled);
}
