package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

/**
 * Stand-in for the mapper of androidx.databinding:databinding-adapters, which no registry here serves.
 * com.drabelor.hawkmappro.DataBinderMapperImpl only creates it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
}
