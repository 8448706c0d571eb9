package androidx.databinding;

/**
 * The merged mapper DataBindingUtil looks up: the app's mapper and, through its dependencies, the
 * base adapters' and com.fentefen.common's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new fakelocation.locationspoofer.DataBinderMapperImpl());
  }
}
