/*
 * Lacks the library's abstract binding lookups.
 */
package androidx.databinding;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for DataBinderMapper of androidx.databinding:databinding-runtime, which no registry here
 * serves. It has only what com.drabelor.hawkmappro.DataBinderMapperImpl uses.
 */
public abstract class DataBinderMapper {
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
