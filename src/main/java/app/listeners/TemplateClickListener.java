/*
 * Handles taps on the template views of SpectatorPackFragment so that at most one template stays
 * selected. Each instance is built in onCreateView with an index for its view and the fragment as
 * owner. A tap flips that template's tick and its "TemplateN" entry in the fragment's
 * selectedList, sets the download button's background to match, then hides every other tick and
 * drops every other name. The listener keeps no state of its own: it reads and writes the
 * fragment's public list and views through the fragment's static getters.
 */
package app.listeners;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.tcs.nychalf2014.R;

/**
 * Each instance serves one view; the index fixed at construction picks which branch of onClick
 * runs.
 */
public final class TemplateClickListener implements View.OnClickListener {

    /**
     * Indexes 0 to 3 select templates one to four, 4 is rlCard4 and also selects template four,
     * and 5 to 7 select templates five to seven. Any other value makes onClick do nothing.
     */
    private final int templateIndex;
    /**
     * Held as Object and cast to SpectatorPackFragment at each use, so an owner of any other type
     * throws ClassCastException on the first tap.
     */
    private final Object owner;

    /**
     * Stores both values as given and checks neither. A wrong index shows up only as a tap that
     * changes nothing.
     */
    public TemplateClickListener(final int templateIndex, final Object owner) {
        this.templateIndex = templateIndex;
        this.owner = owner;
    }

    /**
     * The tapped view is not read; the stored index alone decides which template is flipped.
     */
    @Override
    public final void onClick(@Nullable View view) {
        // Each branch takes the same two steps: flip the tapped template, then clear the rest. The
        // tick's visibility, not the list, decides the flip, and every branch changes a tick and
        // its list entry together.
        switch (templateIndex) {
            // For ivTemplate1, a visible tick1 means Template1 is chosen, so the tap hides the
            // tick, removes the name and sets the unselected background. Otherwise it shows the
            // tick, adds the name and sets the submit background. Because the other names are
            // dropped right after, a deselect leaves nothing else selected, which matches the
            // unselected background.
            case 0:
                // Code from ivTemplate1 onClickListener ---------------------------------------------------------------------------------
                if (((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).getVisibility() == View.VISIBLE) {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template1");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_unselected));
                } else {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.VISIBLE);
                    ((SpectatorPackFragment) owner).selectedList.add("Template1");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_submit));
                }
                // This clearing runs whether the tap selected or deselected, so after the branch
                // selectedList holds at most "Template1". Example: starting from ["Template3"], a
                // tap here adds "Template1", then the Template3 check hides tick3, leaving
                // ["Template1"].
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template2") ) {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template2");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template3") ) {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template3");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template4") ) {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template4");
                }
                // Checking contains first means a name absent from the list leaves its tick as it
                // is; the ticks are hidden only alongside a name that is removed.
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template5") ) {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template5");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template6") ) {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template6");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template7") ) {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template7");
                }
                break;

            // Same steps for ivTemplate2 and Template2; the checks below then drop Template1 and
            // templates three to seven.
            case 1:
                //Code from ivTemplate2 onClickListener ----------------------------------------------------------------------------------
                if (((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).getVisibility() == View.VISIBLE) {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template2");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_unselected));
                } else {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.VISIBLE);
                    ((SpectatorPackFragment) owner).selectedList.add("Template2");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_submit));
                }
                // Example: starting from ["Template1"], a tap on the second template shows tick2
                // and adds "Template2", then this check hides tick1, leaving ["Template2"].
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template1") ) {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template1");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template3") ) {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template3");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template4") ) {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template4");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template5") ) {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template5");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template6") ) {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template6");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template7") ) {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template7");
                }
                break;

            // Same steps for ivTemplate3 and Template3. The clearing below checks Template2 before
            // Template1; the order does not change the result, since each check handles a
            // different name.
            case 2:
                // Code from ivTemplate3 onClickListener -----------------------------------------------------------------------------------
                if (((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).getVisibility() == View.VISIBLE) {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template3");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_unselected));
                } else {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.VISIBLE);
                    ((SpectatorPackFragment) owner).selectedList.add("Template3");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_submit));
                }
                // Example: tapping the third template twice first adds "Template3", then hides
                // tick3 and removes it. The checks below find nothing, and the list ends empty
                // with the unselected background.
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template2") ) {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template2");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template1") ) {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template1");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template4") ) {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template4");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template5") ) {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template5");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template6") ) {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template6");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template7") ) {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template7");
                }
                break;

            // ivTemplate4 flips Template4 through tick4, which it shares with the index 4 branch.
            case 3:
                // Code from ivTemplate4 onClickListener --------------------------------------------------------------------
                if (((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).getVisibility() == View.VISIBLE) {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template4");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_unselected));
                } else {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.VISIBLE);
                    ((SpectatorPackFragment) owner).selectedList.add("Template4");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_submit));
                }
                // Template4 is left out of the clearing here and in the index 4 branch, so neither
                // view clears a selection the other made; it is flipped above instead.
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template2") ) {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template2");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template3") ) {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template3");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template1") ) {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template1");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template5") ) {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template5");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template6") ) {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template6");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template7") ) {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template7");
                }
                break;

            // rlCard4 runs the same steps as index 3 on the same tick and name, so a tap on either
            // view flips the fourth template. Example: a tap on ivTemplate4 and then one on
            // rlCard4 first selects Template4, then deselects it.
            case 4:
                // Code from rlCard4 onClickListener -----------------------------------------------------------------------------
                if (((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).getVisibility() == View.VISIBLE) {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template4");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_unselected));
                } else {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.VISIBLE);
                    ((SpectatorPackFragment) owner).selectedList.add("Template4");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_submit));
                }
                // As in the index 3 branch, the checks below cover every name except Template4.
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template2") ) {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template2");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template3") ) {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template3");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template1") ) {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template1");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template5") ) {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template5");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template6") ) {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template6");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template7") ) {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template7");
                }
                break;

            // Same steps for ivTemplate5 and Template5. SaveTemplatesTask later draws this
            // template from a drawable rather than a PDF asset, but the selection rules here are
            // the same.
            case 5:
                // Code from ivTemplate5 onClickListener --------------------------------------------------------------------
                if (((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).getVisibility() == View.VISIBLE) {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template5");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_unselected));
                } else {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.VISIBLE);
                    ((SpectatorPackFragment) owner).selectedList.add("Template5");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_submit));
                }
                // Example: starting from ["Template7"], a tap here adds "Template5" and sets the
                // submit background, then the Template7 check at the end hides tick7, leaving
                // ["Template5"].
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template1") ) {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template1");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template2") ) {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template2");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template3") ) {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template3");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template4") ) {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template4");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template6") ) {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template6");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template7") ) {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template7");
                }
                break;

            // Same steps for ivTemplate6 and Template6; the checks below drop templates one to
            // five and seven.
            case 6:
                // Code from ivTemplate6 onClickListener ---------------------------------------------------------------------------------
                if (((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).getVisibility() == View.VISIBLE) {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template6");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_unselected));
                } else {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.VISIBLE);
                    ((SpectatorPackFragment) owner).selectedList.add("Template6");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_submit));
                }
                // Each check removes one name at most, so after the six checks only "Template6"
                // can remain, and only if this tap selected it.
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template1") ) {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template1");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template2") ) {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template2");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template3") ) {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template3");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template4") ) {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template4");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template5") ) {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template5");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template7") ) {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template7");
                }

                break;

            // Same steps for ivTemplate7 and Template7; the checks below drop templates one to
            // six.
            case 7:
                // Code from ivTemplate7 onClickListener -----------------------------------------------------------------------------
                if (((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).getVisibility() == View.VISIBLE) {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template7");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_unselected));
                } else {
                    ((SpectatorPackFragment) owner).getTick7((SpectatorPackFragment) owner).setVisibility(View.VISIBLE);
                    ((SpectatorPackFragment) owner).selectedList.add("Template7");
                    ((SpectatorPackFragment) owner).getBtnDownload((SpectatorPackFragment) owner).setBackground(ContextCompat.getDrawable(((SpectatorPackFragment) owner).getHostActivity(), R.drawable.common_btn_submit));
                }
                // Example: starting from ["Template2"], a tap here shows tick7 and adds
                // "Template7", then the Template2 check hides tick2, leaving ["Template7"] for
                // SaveTemplatesTask to copy as milemarker.pdf.
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template1") ) {
                    ((SpectatorPackFragment) owner).getTick1((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template1");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template2") ) {
                    ((SpectatorPackFragment) owner).getTick2((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template2");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template3") ) {
                    ((SpectatorPackFragment) owner).getTick3((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template3");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template4") ) {
                    ((SpectatorPackFragment) owner).getTick4((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template4");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template5") ) {
                    ((SpectatorPackFragment) owner).getTick5((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template5");
                }
                if ( ((SpectatorPackFragment) owner).selectedList.contains("Template6") ) {
                    ((SpectatorPackFragment) owner).getTick6((SpectatorPackFragment) owner).setVisibility(View.GONE);
                    ((SpectatorPackFragment) owner).selectedList.remove("Template6");
                }

                break;

            // An index outside 0 to 7 leaves the ticks, the list and the button as they were.
            default:
                //do nothing.
        }
    }
}
