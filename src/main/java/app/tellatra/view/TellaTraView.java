/*
 * View contract that shows template lists, sticker lists and plain messages, on top of error
 * display and context access.
 */
package app.tellatra.view;

import app.common.config.ContextErrorView;

import com.tcs.marathonproduct.cheercardsnative.beans.StickerList;
import com.tcs.marathonproduct.cheercardsnative.beans.TemplateList;

import java.util.ArrayList;

public interface TellaTraView extends ContextErrorView {
    void showTemplates(ArrayList<TemplateList> templateList);

    void showStickers(ArrayList<StickerList> stickerList);

    void showMessage(String msg);
}
