/*
 * RecyclerView adapter that lists template images followed by one footer row holding an
 * open-gallery button. getItemCount and getItemViewType place the footer at position
 * templates.size(), and onCreateViewHolder picks the footer or template layout by that view type.
 * onBindViewHolder loads each template's source with Glide and wires its tap. A template tap sends
 * that template's source to the TemplateAdapterListener; a footer tap calls onGalleryOpen. The
 * footer captures the listener when its holder is created, so replacing the listener field later
 * does not reach footers that already exist.
 */
package app.daldetia.gallery;

import app.analytics.AppUtilsKt;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.util.Preconditions;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tcs.marathonproduct.cheercardsnative.beans.TemplateList;
import com.tcs.nychalf2014.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TemplateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Template rows use the default type from super.getItemViewType, which is 0, so the two types
     * never collide.
     */
    public final int footerViewType = 1;
    public Context context;
    public TemplateAdapterListener listener;
    /**
     * Starts empty for the no-argument constructor; the three-argument constructor replaces it
     * with the caller's list.
     */
    public ArrayList<TemplateList> templates = new ArrayList<>();

    public interface TemplateAdapterListener {
        void onGalleryOpen();

        void onTemplateSelected(String url);
    }

    public static final class GalleryFooterViewHolder extends RecyclerView.ViewHolder {
        public Button galleryButton;

        public static final class GalleryButtonClickListener implements View.OnClickListener {
            public final TemplateAdapterListener listener;

            public GalleryButtonClickListener(TemplateAdapterListener templateAdapterListener) {
                this.listener = templateAdapterListener;
            }

            @Override
            public final void onClick(View view) {
                TemplateAdapterListener templateAdapterListener = this.listener;
                if (templateAdapterListener != null) {
                    templateAdapterListener.onGalleryOpen();
                }
            }
        }

        /**
         * The click is wired once here rather than in onBindViewHolder, because the footer has no
         * per-position data to rebind.
         */
        public GalleryFooterViewHolder(View view, TemplateAdapterListener templateAdapterListener) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "itemView");
            View findViewById = view.findViewById(R.id.btn_open_gallery);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "itemView.findViewById(R.id.btn_open_gallery)");
            this.galleryButton = (Button) findViewById;
            this.galleryButton.setOnClickListener(new GalleryButtonClickListener(templateAdapterListener));
        }
    }

    public static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TemplateViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "v");
            View findViewById = view.findViewById(R.id.iv_template);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "v.findViewById(R.id.iv_template)");
            this.imageView = (ImageView) findViewById;
        }
    }

    /**
     * Leaves context and listener null, so template rows load no image and taps report nothing
     * until both fields are assigned.
     */
    public TemplateAdapter() {
    }

    // One extra item for the gallery footer, also shown when the list is empty.
    @Override
    public int getItemCount() {
        int i;
        ArrayList<TemplateList> arrayList = this.templates;
        if (arrayList != null) {
            // Example: 3 templates give 4 items, while a null list gives 0, so not even the footer
            // shows.
            if (arrayList.size() == 0) {
                i = 1;
            } else {
                i = arrayList.size() + 1;
            }
            return i;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<TemplateList> arrayList = this.templates;
        // With 3 templates, positions 0 to 2 are templates and position 3 equals size(), so it
        // gets footerViewType; a null list never produces the footer type.
        if (arrayList == null || position != arrayList.size()) {
            return super.getItemViewType(position);
        }
        return this.footerViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        TemplateList templateList;
        String src;
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        try {
            // Footer holders skip binding entirely, because their button was wired in their
            // constructor.
            if (holder instanceof TemplateViewHolder) {
                if (AppUtilsKt.isNotEmpty(this.templates)) {
                    ArrayList<TemplateList> arrayList = this.templates;
                    if (arrayList != null && (templateList = arrayList.get(i)) != null) {
                        src = templateList.getSrc();
                    } else {
                        src = null;
                    }
                    Context context = this.context;
                    // A null context stops the bind here; the catch below absorbs the exception,
                    // so the row gets neither an image nor a click handler.
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mContext");
                        throw null;
                    }
                    RequestBuilder<Drawable> request = Glide.with(context).load(src);
                    request.thumbnail(0.5F);
                    DrawableTransitionOptions transitionOptions = new DrawableTransitionOptions();
                    // 300 ms transition with cross-fading disabled.
                    DrawableCrossFadeFactory fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build();
                    Preconditions.checkNotNull(fadeFactory, "Argument must not be null");
                    transitionOptions.transition(fadeFactory);
                    Preconditions.checkNotNull(transitionOptions, "Argument must not be null");
                    request.transition(transitionOptions);
                    // Disk caching is off and the image loads at its original pixel size, not
                    // resized to the ImageView; gallery_default_image covers loading and failure.
                    request.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).error(R.drawable.gallery_default_image).placeholder(R.drawable.gallery_default_image).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)).into(((TemplateViewHolder) holder).imageView);
                }
                ((TemplateViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        TemplateAdapter adapter = TemplateAdapter.this;
                        TemplateAdapterListener templateAdapterListener = adapter.listener;
                        if (templateAdapterListener != null) {
                            ArrayList<TemplateList> list = adapter.templates;
                            TemplateList template;
                            String templateSrc;
                            if (list != null && (template = list.get(i)) != null) {
                                templateSrc = template.getSrc();
                            } else {
                                templateSrc = null;
                            }
                            templateAdapterListener.onTemplateSelected(templateSrc);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        // The footer holder receives whatever listener is set at creation time.
        if (i == this.footerViewType) {
            View footerView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_cheer_cards_template_footer_layout, viewGroup, false);
            Intrinsics.checkExpressionValueIsNotNull(footerView, "LayoutInflater.from(pare…er_layout, parent, false)");
            return new GalleryFooterViewHolder(footerView, this.listener);
        }
        View templateView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_cheer_cards_template_native_layout, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(templateView, "LayoutInflater.from(pare…ve_layout, parent, false)");
        return new TemplateViewHolder(templateView);
    }

    /**
     * All three arguments must be non-null. The list is kept by reference, so later changes to it
     * appear once the adapter is notified.
     */
    public TemplateAdapter(Context context, ArrayList<TemplateList> arrayList, TemplateAdapterListener templateAdapterListener) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(arrayList, "templateLists");
        Intrinsics.checkParameterIsNotNull(templateAdapterListener, "listener");
        this.context = context;
        this.templates = arrayList;
        this.listener = templateAdapterListener;
    }
}
