/*
 * Adds the com.belleto.treeLetter.helpers mapper to the merged mapper when constructed, so its
 * layout lookups get consulted.
 */
package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates by name; it hands on to the app's own
 * mapper, which lists every module's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.belleto.treeLetter.helpers.DataBinderMapperImpl());
  }
}
