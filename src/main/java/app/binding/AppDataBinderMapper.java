package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binder mapper for the app module; it has no bindings of its own and only lists its dependencies.
 */
public class AppDataBinderMapper extends DataBinderMapper {
  /**
   * Layout ids by tag.
   */
  public static class LayoutIds {
    /**
     * Empty, so getLayoutId returns 0 for every tag.
     */
    public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
  }

  /**
   * Binding codes by layout id; 0 means the layout has no binding.
   */
  public static final SparseIntArray layoutTags;

  static {
    // Empty table: get() falls back to 0 for every layout id, so no layout counts as having a
    // binding.
    layoutTags = new SparseIntArray(0);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With the empty table this is always 0, so the tag check never fires and null is returned.
    int code = layoutTags.get(layoutId);
    if (code > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    int code = layoutTags.get(layoutId);
    if (code > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unknown tags both map to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int id) {
    // The app declares no bindable properties of its own.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The two dependency mappers are returned in this fixed order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new gun0912.tedimagepicker.DataBinderMapperImpl());
    return result;
  }
}
