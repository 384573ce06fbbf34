/*
 * Maps the layouts fragment_login and fragment_map to internal ids 1 and 2 for data binding, and
 * hands lookups for library layouts to the base-adapters mapper listed as its one dependency.
 */
package com.drabelor.hawkmappro;

import android.util.SparseIntArray;

import androidx.databinding.DataBinderMapper;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_map, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
