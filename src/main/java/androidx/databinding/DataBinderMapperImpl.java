// The data-binding entry mapper that DataBindingUtil loads: it hands on to the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.calvolia.calvolia.DataBinderMapperImpl());
  }
}
