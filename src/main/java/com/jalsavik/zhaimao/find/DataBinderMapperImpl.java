/*
 * Data-binding mapper for a module with no bindings of its own. Lookups by layout id, view tag or
 * BR id resolve against tables that are empty or hold one entry. collectDependencies gives the
 * framework three other mappers to consult for layouts that live in those libraries.
 */
package com.jalsavik.zhaimao.find;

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
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These three mappers are returned so that binding lookups for layouts declared in those
    // libraries are resolved there rather than here.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.jalsavik.android.share.DataBinderMapperImpl());
    result.add(new com.jalsavik.zhaimao.common.DataBinderMapperImpl());
    return result;
  }

  private static final SparseIntArray bindingTagCounts = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // bindingTagCounts is empty, so get returns 0 for every layout id and this method returns null
    // at this check.
    if (bindingTagCounts.get(layoutId) <= 0) {
      return null;
    }
    if (view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view,
      int layoutId) {
    // A null or empty array returns null before the table check, so view[0] below is never read
    // out of range.
    if(view == null || view.length == 0) {
      return null;
    }
    if (bindingTagCounts.get(layoutId) <= 0) {
      return null;
    }
    if (view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, as "_all"; any other id yields null from the SparseArray.
    return BrIdNames.names.get(localId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.layouts.get(tag);
    // layouts is empty, so every non-null tag also resolves to 0, the same as a null tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layouts = new HashMap<String, Integer>(0);
  }

  private static class BrIdNames {
    static final SparseArray<String> names = new SparseArray<String>(1);
    static {
      names.put(0, "_all");
    }
  }
}
