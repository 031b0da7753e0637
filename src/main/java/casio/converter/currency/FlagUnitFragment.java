package casio.converter.currency;

import casio.converter.ui.UnitConverterFragment;

/**
 * Converter for the currency category: its unit lists show a flag beside each currency, and the
 * converter menu offers the rate refresh and disclaimer items.
 */
public class FlagUnitFragment extends UnitConverterFragment {
}
