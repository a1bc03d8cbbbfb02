package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name, which the data binding compiler generates in an
 * Android build: it hands the app module's mapper on, and that one brings in the mappers of the
 * modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.privatra.lite.video.editor.DataBinderMapperImpl());
  }
}
