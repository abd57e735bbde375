/*
 * Contract for the runner-name presenter: two entry points that start a request and four result
 * methods the model calls, each with a possibly null message.
 */
package app.belnenia.presenter;

import app.common.config.ContextToggleView;

import com.tcs.marathonproduct.runner_name_wall.beans.RecaptchaRequest;
import com.tcs.marathonproduct.runner_name_wall.beans.RunnerDorneVanRequest;

public interface RunnerDorneVanView extends ContextToggleView {
    void onRecaptchaRequested(RecaptchaRequest requestBody);
    void onRunnerNameSubmitted(RunnerDorneVanRequest requestBody);
    void showSuccess(String message);
    void showMessage(String message);
    void showError(String message);
    void showFailure(String message);
}
