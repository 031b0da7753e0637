package casio.converter.ui;

/**
 * Converter for the categories of physical units.
 */
public class DefaultUnitFragment extends UnitConverterFragment {
}
