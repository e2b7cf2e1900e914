package androidx.databinding;

/**
 * Test-only placeholder for the app-level mapper that the data-binding compiler generates and
 * DataBindingUtil instantiates (issue 2 writes the real one in src/main, handing on
 * com.belleto.treeLetter.helpers.DataBinderMapperImpl, once every module mapper compiles). Until then it
 * hands on the module mappers that compile. Delete this file when the src/main one lands.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belleto.mine.DataBinderMapperImpl());
    }
}
