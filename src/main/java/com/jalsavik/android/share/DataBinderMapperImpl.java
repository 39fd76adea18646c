/*
 * Tells the data binding runtime how to build a binding for the one layout this module registers,
 * and maps tags and variable ids back to names. A lookup goes from layout id to an internal code,
 * then from the root view's tag to a concrete binding class. Unknown layouts yield null.
 */
package com.jalsavik.android.share;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout id to internal case code. SparseIntArray.get returns 0 for absent keys, which the
   * code > 0 checks read as an unknown layout.
   */
  private static final SparseIntArray layoutCodes;

  static {
    layoutCodes = new SparseIntArray(1);
    layoutCodes.put(R.layout.share_custom_activity, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> deps = new ArrayList<DataBinderMapper>(1);
    deps.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return deps;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return BrIdHolder.brIds.get(localId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    final int code = layoutCodes.get(layoutId);
    if(code > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(code) {
        case 1: {
          // The tag must match exactly; any other tag value fails here and is reported in the
          // message.
          if("layout/share_custom_activity_0".equals(tag)) {
            return new com.jalsavik.android.share.databinding.ShareCustomActivityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for share_custom_activity is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverse of the table: the tag layout/share_custom_activity_0 gives the layout id, and null
    // or unknown tags give 0.
    Integer tmpVal = LayoutIdHolder.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Every path here returns null or throws; for a known layout, only the first view's tag is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    final int code = layoutCodes.get(layoutId);
    if(code > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  private static class BrIdHolder {
    static final SparseArray<String> brIds;
    static {
      brIds = new SparseArray<String>(1);
      // Id 0 names _all; any other id returns null from SparseArray.get.
      brIds.put(0, "_all");
    }
  }

  private static class LayoutIdHolder {
    static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(1);
      layoutIds.put("layout/share_custom_activity_0", R.layout.share_custom_activity);
    }
  }
}
