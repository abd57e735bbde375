/*
 * View contract that shows a loaded event list, on top of error display and contexts.
 */
package app.cms.view;

import app.common.config.ContextErrorView;

import com.tcs.marathonproduct.common.beans.CommonEventBean;

import java.util.ArrayList;

public interface CmsEventsView extends ContextErrorView {
    void showEvents(ArrayList<CommonEventBean> list);
}
