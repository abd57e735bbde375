/*
 * Screen that lists cheer card templates in a two-column grid and opens the share-card activity
 * with either the chosen template or a gallery image. onCreate builds the presenter and its remote
 * loader, and onViewCreated asks the presenter for templates and stickers. The presenter reports
 * back through showTemplates, showStickers, showError and showMessage. The ViewFlipper shows child
 * 1 while waiting, child 0 once templates arrive and child 2 on error. The sticker list received
 * earlier is passed to every share-card launch, so it is null if a card is chosen before the
 * stickers arrive.
 */
package app.daldetia.template.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.dialog.ToolbarFragment;
import app.daldetia.data.DaldeTiaRemoteLoader;
import app.daldetia.gallery.TemplateAdapter;
import app.daldetia.presenter.DaldeTiaPresenter;
import app.daldetia.presenter.DaldeTiaView;
import app.tellatra.view.TellaTraView;

import com.brimeria.marathon2014.cheercardsnative.ShareCardNativeActivity;
import com.tcs.marathonproduct.cheercardsnative.beans.StickerList;
import com.tcs.marathonproduct.cheercardsnative.beans.TemplateList;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

/**
 * Provides information about the templates options.
 */
public final class TemplateCardFragment extends ToolbarFragment implements TellaTraView,
        TemplateAdapter.TemplateAdapterListener {

    /** The view flipper template cheer card. */
    public ViewFlipper viewFlipper;

    /** tvError. */
    public TextView errorText;

    /** The RecyclerView. */
    public RecyclerView templateRecyclerView;

    /** The DaldeTiaPresenter. */
    public DaldeTiaView presenter;

    /** The gallery request code. */
    public final int galleryRequestCode = 1;

    /** The stickers response model. */
    public ArrayList<StickerList> stickers;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_template_card_native, container, false);

        this.errorText = view.findViewById(R.id.tv_common_error_message);
        this.viewFlipper = view.findViewById(R.id.view_flipper_template_cheer_card);
        this.templateRecyclerView = view.findViewById(R.id.rv_template_cards);
        // An empty adapter stays attached until showTemplates replaces it with the filled,
        // animated one.
        this.templateRecyclerView.setAdapter(new TemplateAdapter());

        return view;
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This needs onCreateView to have run, since viewFlipper is assigned there; the presenter
        // is already set because onCreate runs before the view is created.
        this.viewFlipper.setDisplayedChild(1);

        if (this.presenter != null) {
            this.presenter.loadTemplates();
        }
        if (this.presenter != null) {
            this.presenter.loadStickers();
        }
    }

    @Override
    public void releaseResources() {
        // no release
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is built with the presenter, and the presenter's loader is then set to that
        // loader, so the two refer to each other.
        final DaldeTiaPresenter daldeTiaPresenter = new DaldeTiaPresenter(this);
        final DaldeTiaRemoteLoader daldeTiaRemoteLoader = new DaldeTiaRemoteLoader(daldeTiaPresenter);
        daldeTiaPresenter.loader = daldeTiaRemoteLoader;
        this.presenter = daldeTiaPresenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // DO Nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // DO Nothing
    }

    @Override
    public void showTemplates(final ArrayList<TemplateList> templateLists) {
        // Arriving templates switch the flipper to child 0 before the grid is built.
        this.viewFlipper.setDisplayedChild(0);
        final TemplateAdapter templateAdapter = new TemplateAdapter(getHostActivity(),
                templateLists, this);
        // The template adapter is wrapped first in an alpha animation adapter and then in a scale
        // one, while the span lookup still asks the inner template adapter for view types.
        final AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(templateAdapter);
        final ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);

        // Two columns: each template takes one span, and the footer view type takes both, as
        // TemplateSpanSizeLookup decides.
        final GridLayoutManager layoutManager = new GridLayoutManager(getHostActivity(), 2);
        this.templateRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new TemplateSpanSizeLookup(templateAdapter));
        this.templateRecyclerView.setAdapter(scaleAdapter);
    }

    @Override
    public void showStickers(final ArrayList<StickerList> stickerList) {
        // The list is only stored here; it is read when a share-card activity is started.
        this.stickers = stickerList;
    }

    @Override
    public void showError(final String error) {
        this.viewFlipper.setDisplayedChild(2);
        this.errorText.setText(error);
    }

    @Override
    public void onGalleryOpen() {
        final Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
        photoPickerIntent.setType("image/*");
        // The picked image comes back to onActivityResult under request code 1.
        startActivityForResult(photoPickerIntent, this.galleryRequestCode);
    }

    @Override
    public void showMessage(final String message) {
        // Only the text changes; the flipper stays on its current child.
        this.errorText.setText(message);
    }

    @Override
    public void onTemplateSelected(final String url) {
        final Intent intent = new Intent(getHostActivity(), ShareCardNativeActivity.class);
        intent.putExtra("url", url);
        intent.putParcelableArrayListExtra("cheer_cards_stickers_list", this.stickers);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == this.galleryRequestCode) {
            final Uri selectedImage;
            // A missing result intent gives a null Uri, which String.valueOf turns into the text
            // "null" for the url extra.
            if (data == null) {
                selectedImage = null;
            } else {
                selectedImage = data.getData();
            }

            final Intent intent = new Intent(getHostActivity(), ShareCardNativeActivity.class);
            intent.putExtra("url", String.valueOf(selectedImage));
            intent.putParcelableArrayListExtra("cheer_cards_stickers_list", this.stickers);
            // Only the gallery path adds this flag; onTemplateSelected sends the same url and
            // sticker extras without it.
            intent.putExtra("cheer_card_is_from_gallery", true);
            startActivity(intent);
        }
    }
}
