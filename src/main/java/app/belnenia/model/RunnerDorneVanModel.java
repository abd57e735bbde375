/*
 * Contract for sending a runner-name request and a recaptcha check, with the toggle callback
 * inherited from ToggleListener.
 */
package app.belnenia.model;

import app.common.config.ToggleListener;

import com.tcs.marathonproduct.runner_name_wall.beans.RecaptchaRequest;
import com.tcs.marathonproduct.runner_name_wall.beans.RunnerDorneVanRequest;

public interface RunnerDorneVanModel extends ToggleListener {
    void submitRunnerName(RunnerDorneVanRequest requestBody);
    void verifyRecaptcha(RecaptchaRequest requestBody);
}
