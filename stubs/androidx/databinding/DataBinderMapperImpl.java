package androidx.databinding;

/**
 * Stand-in for the class the data-binding compiler writes into every app that uses data binding
 * (DataBindingUtil loads it by this name): the app's mapper, app.binding.AppDataBinderMapper,
 * which brings in the mappers of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.binding.AppDataBinderMapper());
    }
}
